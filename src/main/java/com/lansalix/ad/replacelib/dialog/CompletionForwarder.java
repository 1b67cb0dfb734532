/*
 * Forwards a MediaPlayer completion to playEndAudio on the AdAudioPlayer it was built with,
 * whichever player finished.
 */
package com.lansalix.ad.replacelib.dialog;

import android.media.MediaPlayer;

public final class CompletionForwarder implements MediaPlayer.OnCompletionListener {

    public final AdAudioPlayer audioPlayer;

    public CompletionForwarder(AdAudioPlayer adAudioPlayer) {
        this.audioPlayer = adAudioPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.audioPlayer.playEndAudio();
    }
}
