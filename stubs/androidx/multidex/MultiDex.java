// Stand-in for androidx.multidex: API 21+ runtimes load all dex files themselves, so install has nothing to do.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
