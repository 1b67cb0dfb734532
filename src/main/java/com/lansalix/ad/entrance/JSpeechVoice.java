package com.lansalix.ad.entrance;

/** Java-facing entry of the SDK. */
public final class JSpeechVoice {
    private JSpeechVoice() {
    }

    public static void refreshOaid(String oaid) {
        SpeechVoice.Companion.refreshOaid(oaid);
    }
}
