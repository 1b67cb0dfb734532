/*
 * On MediaPlayer completion, calls the static AdAudioPlayer.playSloganAudio with the stored
 * player, so the slogan audio follows the current clip.
 */
package com.lansalix.ad.replacelib.dialog;

import android.media.MediaPlayer;

public final class PlayerCompleteListener implements MediaPlayer.OnCompletionListener {

    public final AdAudioPlayer audioPlayer;

    public PlayerCompleteListener(AdAudioPlayer adAudioPlayer) {
        this.audioPlayer = adAudioPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AdAudioPlayer.playSloganAudio(this.audioPlayer);
    }
}
