package com.lansalix.ad.replacelib.dialog

import android.view.View
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/** The same helpers as AppUtils.kt, under the names the dialogs use. */
object AppUtils2 {
    fun get(key: String, def: Any): Any = getSpValue(key, def)

    fun getSpValue(key: String, def: Any): Any = com.lansalix.ad.replacelib.dialog.getSpValue(key, def)

    fun post(url: String, json: String, cb: DataCallback) = com.lansalix.ad.replacelib.dialog.post(url, json, cb)

    fun postJson(url: String, json: String, cb: DataCallback) = post(url, json, cb)

    fun postJsonWithType(url: String, json: String, cb: DataCallback, clazz: Class<*>) =
        com.lansalix.ad.replacelib.dialog.post(url, json, cb, clazz)

    fun getLastClickTime(view: View): Long = com.lansalix.ad.replacelib.dialog.getLastClickTime(view)

    fun setLastClickTime(view: View, time: Long) = com.lansalix.ad.replacelib.dialog.setLastClickTime(view, time)

    @JvmStatic
    fun log(msg: String) = com.lansalix.ad.replacelib.dialog.log(msg)

    @JvmStatic
    fun logError(msg: String) = com.lansalix.ad.replacelib.dialog.logError(msg)

    @JvmStatic
    fun formatJson(json: String): String = try {
        GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json))
    } catch (e: Exception) {
        json
    }
}
