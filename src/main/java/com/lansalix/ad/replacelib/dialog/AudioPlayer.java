/*
 * Starts playback of a file or URL on a caller-supplied MediaPlayer. prepare resets the player,
 * sets the source and prepares it asynchronously with this object as the prepared listener, so
 * onPrepared starts playback once preparation finishes. A blank path or a null player does
 * nothing, and errors thrown during setup are passed on unchanged.
 */
package com.lansalix.ad.replacelib.dialog;

import android.media.MediaPlayer;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioPlayer implements MediaPlayer.OnPreparedListener {

    public static volatile AudioPlayer instance;
    public static final Companion Companion = new Companion();

    public AudioPlayer() {
    }

    @Override
    public void onPrepared(@Nullable MediaPlayer it) {
            // The isPlaying check keeps a second prepared callback from restarting a player that
            // is already running.
            if (it != null && !it.isPlaying()) {
                it.start();
            }
    }

    public final void prepare(@Nullable MediaPlayer mediaPlayer,
                              @NotNull String path,
                              @Nullable MediaPlayer.OnCompletionListener completionListener) {
        try {
                if (StringsKt.isBlank(path)) {
                    return;
                }
                if (mediaPlayer != null) {
                    mediaPlayer.setOnPreparedListener(this);
                }
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(completionListener);
                }
                if (mediaPlayer != null) {
                    // reset returns the player to its idle state, which setDataSource requires, so
                    // the same player can be reused for a new path.
                    mediaPlayer.reset();
                }
                if (mediaPlayer != null) {
                    mediaPlayer.setDataSource(path);
                }
                if (mediaPlayer != null) {
                    mediaPlayer.prepareAsync();
                }

        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // passes checked exceptions on to the caller without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {

    }
}
