/*
 * Creates one MediaPlayer on first use and reuses it for every later clip. play installs an error
 * handler that logs the failure and swallows it. It then prepares the path through AudioPlayer
 * with the completion listener, and sets the prepared listener if one is given. stop halts the
 * player only while it plays. AdvertiseAudioCallback starts the end audio when a clip completes.
 */
package com.lansalix.ad.replacelib.dialog

import android.media.MediaPlayer

/** One shared MediaPlayer for the SDK's audio (help-read, end and success audio). */
class VoicePlayer {
    var player: MediaPlayer? = null
    private val audioPlayer = AudioPlayer()

    fun play(path: String, onComplete: MediaPlayer.OnCompletionListener) = play(path, onComplete, null)

    fun play(path: String, onComplete: MediaPlayer.OnCompletionListener, onPrepared: MediaPlayer.OnPreparedListener?) {
        val mediaPlayer = player ?: MediaPlayer().also { player = it }
        // A clip that cannot play is skipped without reporting completion (the callers would replay it).
        mediaPlayer.setOnErrorListener { _, what, extra ->
            logError("播放失败 $path: $what/$extra")
            true
        }
        try {
            audioPlayer.prepare(mediaPlayer, path, onComplete)
            if (onPrepared != null) mediaPlayer.setOnPreparedListener(onPrepared)
        } catch (e: Throwable) {
            logError("播放失败 $path: $e")
        }
    }

    fun stop() {
        player?.let {
            try {
                // isPlaying can itself throw IllegalStateException when the player is in a bad
                // state, so the check sits inside the try.
                if (it.isPlaying) it.stop()
            } catch (_: IllegalStateException) {
            }
        }
    }

    companion object {
        @JvmField
        val instance = VoicePlayer()

        fun getInstance() = instance
    }
}

class AdvertiseAudioCallback(private val owner: AdAudioPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) = owner.playEndAudio()
}
