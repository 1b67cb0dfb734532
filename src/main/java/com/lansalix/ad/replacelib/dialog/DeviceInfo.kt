package com.lansalix.ad.replacelib.dialog

import android.app.Activity

/** Device ids for the SDK's requests, cached by DeviceIdHelper. */
class DeviceInfo {
    fun getImei(activity: Activity): String = DeviceIdHelper.getCachedImei(activity)

    fun getAndroidId(activity: Activity): String = DeviceIdHelper.getAndroidId(activity)

    companion object {
        val instance = DeviceInfo()
    }
}
