// Stand-in for the antifake emulator check (its native probe is not here): b() judges by the build properties that
// emulator images carry.
package com.snail.antifake.jni;

import android.os.Build;

public class EmulatorDetectUtil {
    public static boolean b() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.equals("goldfish") || hardware.equals("ranchu")
                || String.valueOf(Build.PRODUCT).startsWith("sdk_gphone")
                || String.valueOf(Build.MODEL).contains("Android SDK built for");
    }
}
