/*
 * Speech-recogniser event hooks, each with a default body so an implementer overrides only the
 * events it needs. Volume and audio events go first to the recogniser-named methods, which by
 * default pass the same arguments on to the generic onVolumeChanged and onAudioData.
 */
package com.lansalix.ad.replacelib.dialog;

/**
 * Recogniser callbacks (see AsrEventListener) plus the raw volume and audio callbacks. All are optional.
 */
public interface AudioCallback {
    default void onAsrLoaded() {}

    default void onAsrUnloaded() {}

    default void onAsrReady() {}

    default void onAsrBegin() {}

    default void onAsrEnd() {}

    default void onAsrFinalResult(String[] results, RecogResult recogResult) {}

    default void onAsrPartialResult(String[] results, RecogResult recogResult) {}

    default void onAsrNluResult(String nluResult) {}

    default void onAsrFinishError(int errorCode, int subErrorCode, String description, RecogResult recogResult) {}

    default void onAsrFinish(RecogResult recogResult) {}

    default void onAsrLongFinish() {}

    default void onAsrExit() {}

    /**
     * Overriding this method instead of onVolumeChanged replaces the forwarding, so
     * onVolumeChanged is then not called for recogniser volume events.
     */
    default void onAsrVolume(int volumePercent, int volume) {
        onVolumeChanged(volumePercent, volume);
    }

    default void onAsrAudio(byte[] data, int offset, int length) {
        onAudioData(data, offset, length);
    }

    default void onVolumeChanged(int percent, int volume) {}

    default void onAudioData(byte[] data, int start, int length) {}
}
