/*
 * Process-wide switches. debug turns on the SDK's Log.d output.
 */
package com.lansalix.ad.replacelib.dialog

object AppConfig {
    var debug = false
    var showToast = false
}
