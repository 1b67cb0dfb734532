package com.lansalix.ad.entrance

import com.lansalix.ad.replacelib.dialog.AppUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the SDK's token and app id to every request. When a platform address is configured
 * ([baseUrl], or the system property [BASE_URL_PROPERTY]), requests to the platform hosts go there.
 */
class SpeechInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = try {
            AppUtils.getValue("speech_token", "") as String
        } catch (e: Exception) {
            ""
        }
        val builder = request.newBuilder()
            .header("token", token)
            .header("appId", SpeechVoice.mAppId.toString())
        return chain.proceed(builder.url(resolve(request.url())).build())
    }

    companion object {
        const val BASE_URL_PROPERTY = "lansalix.ad.baseUrl"

        @JvmField
        var baseUrl: String? = null

        private val PLATFORM_HOSTS = setOf("api.adplatform.example", "log.adplatform.example", "voiceh5.speechad.example")

        private fun resolve(url: HttpUrl): HttpUrl {
            val base = baseUrl ?: System.getProperty(BASE_URL_PROPERTY)
            val target = if (base.isNullOrEmpty()) null else HttpUrl.parse(base)
            if (target == null || url.host() !in PLATFORM_HOSTS) return url
            return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build()
        }

        /** The address a platform page is loaded from (the configured one, if any); used by the web pages. */
        @JvmStatic
        fun resolve(url: String): String = HttpUrl.parse(url)?.let { resolve(it).toString() } ?: url
    }
}
