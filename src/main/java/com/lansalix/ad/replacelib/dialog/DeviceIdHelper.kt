/*
 * Gathers device identifiers and caches them under keys through getSpValue and putSpValue.
 * collectImei starts from the default device id, adds the slot 0 and slot 1 IMEIs read by
 * reflection, then passes the builder to appendDeviceIds, which adds device ids for indexes 1 and
 * 2. Each value already in the text is skipped, giving a comma-separated string. getCachedImei and
 * getAndroidId return a stored value when it is not blank and otherwise compute and store a fresh
 * one.
 */
package com.lansalix.ad.replacelib.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import java.lang.reflect.Method

class DeviceIdHelper {

    companion object {

        /**
         * 收集IMEI
         */
        @Suppress("DiscouragedPrivateApi")
        fun collectImei(context: Context): String {
            return try{
                val result = StringBuilder()
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val imei = telephonyManager.deviceId
                val method: Method = telephonyManager.javaClass.getMethod("getImei", Int::class.javaPrimitiveType)
                val imei1 = method.invoke(telephonyManager, 0) as String?
                val imei2 = method.invoke(telephonyManager, 1) as String?

                result.append(imei)
                // contains checks for substrings, so a value already present in the text is not
                // appended again; for example, ids "111", "111" and "222" give "111,222".
                if (imei1 != null && !result.contains(imei1)) result.append(",").append(imei1)
                if (imei2 != null && !result.contains(imei2)) result.append(",").append(imei2)

                // The returned string is whatever appendDeviceIds yields, so a failure there gives
                // an empty result even though IMEIs were already gathered.
                appendDeviceIds(result, context)
            }catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        @Suppress("DiscouragedPrivateApi")
        fun appendDeviceIds(result: StringBuilder, context: Context): String {
            return try {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val method: Method = telephonyManager.javaClass.getMethod("getDeviceId", Int::class.javaPrimitiveType)
                val imei1 = method.invoke(telephonyManager, 1) as String?
                val imei2 = method.invoke(telephonyManager, 2) as String?

                if (imei1 != null && !result.contains(imei1)) result.append(",").append(imei1)
                if (imei2 != null && !result.contains(imei2)) result.append(",").append(imei2)

                result.toString()
            } catch (_: Exception) {
                return ""
            }
        }

        /**
         * 获取androidId
         */
        fun getAndroidId(context: Context): String {
            val androidId = getSpValue("speech_android_key", "") as String
            // A blank stored value counts as not cached, so an empty id read from settings is
            // stored as empty and read again on the next call.
            if (androidId.isNotBlank()) return androidId

            val android_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

            putSpValue("speech_android_key", android_id)

            return android_id
        }

        /**
         * 获取imeiAll
         */
        @SuppressLint("MissingPermission")
        fun getCachedImei(context: Context): String {
            var storedImei = getSpValue("speech_imei_all_key", "") as String
            if (storedImei.isNotBlank()) return storedImei

            return try {
                val imeiAll = collectImei(context)
                putSpValue("speech_imei_all_key", imeiAll)
                imeiAll
            } catch (_: Throwable) {
                // A failure stores an empty string, which is blank, so the next call tries
                // collecting again.
                putSpValue("speech_imei_all_key", "")
                ""
            }
        }
    }
}
