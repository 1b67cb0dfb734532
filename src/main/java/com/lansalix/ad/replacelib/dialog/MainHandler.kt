/*
 * Handler bound to the main looper, for posting work to the UI thread.
 */
package com.lansalix.ad.replacelib.dialog

import android.os.Handler
import android.os.Looper

class MainHandler {
    companion object {
        @JvmField
        val main = Handler(Looper.getMainLooper())
    }
}
