/*
 * Plays an ad's slogan audio and its end audio through the shared VoicePlayer, reporting each
 * stage to the SingleAdCallback in listener. Callers set listener and adDetail first.
 * playSloganAudio hands the player itself to its completion and prepared listeners. playEndAudio
 * ends by calling onAudioFinished.
 */
package com.lansalix.ad.replacelib.dialog

import android.media.MediaPlayer
import com.lansalix.ad.bean.response.SingleAdDetailBean

/**
 * 广告导读音频与结束音频的播放
 */
class AdAudioPlayer {
    var listener: SingleAdCallback? = null
    var adDetail: SingleAdDetailBean? = null
    var playCount = 1

    fun playEndAudio() {
        listener?.onEndAudioStart()
        // An empty or missing end audio skips playback but still reports onAudioFinished, so the
        // callback sees the same finish either way. Nothing is reported when adDetail is null.
        val endAudio = adDetail?.data?.helpRead?.endAudio ?: ""
        if (endAudio.isEmpty()) {
            listener?.let {
                adDetail?.let { ad -> it.onAudioFinished(ad) }
            }
            return
        }

        VoicePlayer.getInstance().play(
            endAudio,
            MediaPlayer.OnCompletionListener {
                listener?.let {
                    adDetail?.let { ad -> it.onAudioFinished(ad) }
                }
            }
        )
    }

    companion object {
        @JvmStatic
        fun playSloganAudio(audioPlayer: AdAudioPlayer) {
            audioPlayer.listener?.onHelpReadStart()
            audioPlayer.adDetail?.data?.helpRead?.let { helpRead ->
                // 播放导读音频
                VoicePlayer.getInstance().play(
                    helpRead.sloganAudio,
                    PlayCompletionListener(helpRead, audioPlayer),
                    PreparedListener(helpRead, audioPlayer)
                )
            }
        }
    }
}
