/*
 * Sends HTTP requests for callers that hold a StringCallback. postJson and postFile build POST
 * requests and pass them to execute, which enqueues them on a shared OkHttpClient and posts every
 * outcome to the main looper. The client is built lazily with SpeechInterceptor on first use
 * unless initClient has stored one before, so initClient has to run before the first request for
 * its client to be used. Transport failures, body read failures and non-2xx codes all reach
 * onError, only 2xx bodies reach onResponse, and the id passed to the callback is always 0.
 */
package net.http.okhttp.utils

import android.os.Handler
import android.os.Looper
import com.lansalix.ad.entrance.SpeechInterceptor
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * The voice SDK's HTTP client (okhttputils style): requests run on OkHttp's threads and the
 * StringCallback is called on the main thread.
 */
object HttpClientUtils {
    private val JSON = MediaType.parse("application/json; charset=utf-8")
    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var client: OkHttpClient? = null

    @JvmStatic
    fun initClient(okHttpClient: OkHttpClient) {
        client = okHttpClient
    }

    /**
     * Without an earlier initClient, the first call builds a client and caches it, and later calls
     * reuse whichever client is stored.
     */
    @JvmStatic
    fun getClient(): OkHttpClient =
        client ?: OkHttpClient.Builder().addInterceptor(SpeechInterceptor()).build().also { client = it }

    @JvmStatic
    fun postJson(url: String, json: String, callback: StringCallback) =
        execute(Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callback)

    @JvmStatic
    fun postFile(url: String, json: String, file: File, callback: StringCallback) {
        // The JSON goes in a "params" form field next to the file part, which carries the file's
        // own name.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("params", json)
            .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
            .build()
        execute(Request.Builder().url(url).post(body).build(), callback)
    }

    @JvmStatic
    fun execute(request: Request, callback: StringCallback) {
        getClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onError(call, e, 0) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read to a string and the response closed here on OkHttp's thread,
                // because the main-thread post only captures the string. A missing body becomes
                // "".
                val body = try {
                    response.body()?.string() ?: ""
                } catch (e: IOException) {
                    // A read failure reuses onFailure, so the caller still hears onError on the
                    // main thread.
                    onFailure(call, e)
                    return
                } finally {
                    response.close()
                }
                main.post {
                    // isSuccessful is the 2xx check. For example, a 404 goes to onError with the
                    // message "HTTP 404", and the body that was read is dropped.
                    if (response.isSuccessful) callback.onResponse(body, 0)
                    else callback.onError(call, IOException("HTTP ${response.code()}"), 0)
                }
            }
        })
    }
}
