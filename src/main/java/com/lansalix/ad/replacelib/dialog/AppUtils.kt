/*
 * Shared helpers of the SDK. They store preferences in one private file, log debug and error
 * messages, format JSON, keep last-click times in view tags, load images with Glide and send POST
 * or upload requests through HttpClientUtils. The AppUtils object mostly forwards to the top-level
 * functions under other names. Preferences are opened from SpeechVoice.getApplication(), so that
 * must be available before any get or put. Typed requests wrap the caller's callback so the body
 * is parsed with JsonUtils before it arrives.
 */
package com.lansalix.ad.replacelib.dialog

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.lansalix.ad.R
import com.lansalix.ad.entrance.SpeechVoice
import net.http.okhttp.utils.HttpClientUtils
import java.io.File

private const val TAG = "SpeechVoice"
private const val SP_NAME = "speech_voice_sp"

object AppUtils {
    /**
     * Stores the value according to its runtime type, and null removes the key; see putSpValue.
     */
    fun putValue(key: String, value: Any?) = putSpValue(key, value)

    fun getValue(key: String, default: Any): Any = getSpValue(key, default)

    fun log(msg: String) {
        // Logs only when AppConfig.debug is on. logError logs in every case.
        if (AppConfig.debug) Log.d(TAG, msg)
    }

    fun showError(msg: String?) {
        if (msg.isNullOrEmpty()) return
        // Uses the current activity as the toast context when there is one, and the application
        // otherwise. A null or empty message shows nothing.
        Toast.makeText(SpeechVoice.getActivity() ?: SpeechVoice.getApplication(), msg, Toast.LENGTH_SHORT).show()
    }

    fun postData(url: String, json: String, cb: DataCallback, clazz: Class<*>) = post(url, json, cb, clazz)

    // The same helpers under the names the dialogs use.
    fun get(key: String, def: Any): Any = getSpValue(key, def)

    /**
     * The fully qualified name calls the top-level function and not this member, which would call
     * itself.
     */
    fun getSpValue(key: String, def: Any): Any = com.lansalix.ad.replacelib.dialog.getSpValue(key, def)

    /**
     * Qualified for the same reason: an untyped POST whose callback gets the raw body.
     */
    fun post(url: String, json: String, cb: DataCallback) = com.lansalix.ad.replacelib.dialog.post(url, json, cb)

    fun postJson(url: String, json: String, cb: DataCallback) = post(url, json, cb)

    fun postJsonWithType(url: String, json: String, cb: DataCallback, clazz: Class<*>) =
        com.lansalix.ad.replacelib.dialog.post(url, json, cb, clazz)

    /**
     * Forwards to the top-level helper that reads the view's tag.
     */
    fun getLastClickTime(view: View): Long = com.lansalix.ad.replacelib.dialog.getLastClickTime(view)

    fun setLastClickTime(view: View, time: Long) = com.lansalix.ad.replacelib.dialog.setLastClickTime(view, time)

    @JvmStatic
    fun logError(msg: String) = com.lansalix.ad.replacelib.dialog.logError(msg)

    @JvmStatic
    fun formatJson(json: String): String = try {
        // Re-indents valid JSON. Input that fails to parse comes back unchanged.
        GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json))
    } catch (e: Exception) {
        json
    }
}

fun log(msg: String) {
    if (AppConfig.debug) Log.d(TAG, msg)
}

fun logError(msg: String) {
    Log.e(TAG, msg)
}

/**
 * Uses the system display density, so 8 dp at density 2.75 gives 22 px.
 */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/**
 * A view that was never tagged, or whose tag is not a Long, reads as 0.
 */
fun getLastClickTime(view: View): Long = view.getTag(R.id.xz_voice_last_click_time) as? Long ?: 0L

fun setLastClickTime(view: View, time: Long) = view.setTag(R.id.xz_voice_last_click_time, time)

/**
 * One private preferences file holds every SDK key. It is opened from the SpeechVoice application
 * on each call.
 */
private fun prefs(): SharedPreferences =
    SpeechVoice.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

fun getSpValue(key: String, def: Any): Any {
    val sp = prefs()
    // The type of def picks the getter, so asking for "speech_token" with "" reads a String. A def
    // type with no case of its own returns whatever the map holds for the key, of any type.
    return when (def) {
        is String -> sp.getString(key, def) ?: def
        is Int -> sp.getInt(key, def)
        is Long -> sp.getLong(key, def)
        is Boolean -> sp.getBoolean(key, def)
        is Float -> sp.getFloat(key, def)
        else -> sp.all[key] ?: def
    }
}

fun putSpValue(key: String, value: Any?) {
    val editor = prefs().edit()
    when (value) {
        // Null removes the key. Types with no case of their own, Double among them, are stored as
        // their toString, so reading them back needs a String default.
        null -> editor.remove(key)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Float -> editor.putFloat(key, value)
        else -> editor.putString(key, value.toString())
    }
    // apply writes to disk in the background, but a get right after it in the same process already
    // sees the new value.
    editor.apply()
}

fun toJson(value: Any): String = JsonUtils.toJson(value)

/** Untyped POST: the callback gets the response body. */
fun post(url: String, json: String, cb: DataCallback) =
    HttpClientUtils.postJson(url, json, ResponseCallback(cb, url))

/** Typed POST: the callback gets the body parsed into [clazz]. */
fun post(url: String, json: String, cb: DataCallback, clazz: Class<*>) =
    HttpClientUtils.postJson(url, json, ResponseCallback(TypedDataCallback(cb, clazz), url))

/**
 * Another name for the typed post.
 */
fun request(url: String, json: String, cb: DataCallback, clazz: Class<*>) = post(url, json, cb, clazz)

/** Multipart POST of [file] with the JSON [json] as the "params" part. */
fun upload(url: String, json: String, file: File, cb: DataCallback) =
    HttpClientUtils.postFile(url, json, file, ResponseCallback(cb, url))

fun loadImage(activity: Activity, url: String, imageView: ImageView) {
    Glide.with(activity as Context).load(url).into(imageView)
}

/**
 * Parses the raw body into clazz before passing it on. A body that is not a String reaches
 * JsonUtils.fromJson as null, and failures pass through unchanged.
 */
private class TypedDataCallback(val cb: DataCallback, val clazz: Class<*>) : DataCallback {
    override fun getDataSuccess(data: Any?) = cb.getDataSuccess(JsonUtils.fromJson(data as? String, clazz))

    override fun getDataFail(errMsg: String?, code: Int) = cb.getDataFail(errMsg, code)
}
