/*
 * When a clip ends, the slogan plays again while owner.playCount is at most sloganPlayNum.
 * Otherwise the ad's advertise audio plays through VoicePlayer, or playEndAudio runs when that
 * audio is empty. For example, with sloganPlayNum 2, a completion at count 2 replays and one at 3
 * moves on.
 */
package com.lansalix.ad.replacelib.dialog

import android.media.MediaPlayer
import android.text.TextUtils
import com.lansalix.ad.bean.response.HelpReadBean
import com.lansalix.ad.bean.response.SingleAdDetailBean

class PlayCompletionListener(val helpRead: HelpReadBean, val owner: AdAudioPlayer) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer?) {
        // 宣传语未达到播放次数则继续播放，否则播放广告音频
        if (owner.playCount <= helpRead.sloganPlayNum) {
            AdAudioPlayer.playSloganAudio(owner)
        } else {
            val advertiseAudio = owner.adDetail?.data?.helpRead?.advertiseAudio
            if (TextUtils.isEmpty(advertiseAudio)) {
                owner.playEndAudio()
            } else {
                VoicePlayer.instance.play(advertiseAudio!!, AdvertiseAudioCallback(owner))
            }
        }
    }

}
