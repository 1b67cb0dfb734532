/*
 * Handles a click in the more-ads list. It takes the clicked entry from SpeechMoreAdActivity's
 * items and requests that ad's detail. On success it stores the detail as SpeechVoice's current
 * ad, posts a click event report, opens the voice page in mode 2 and finishes the list page. A
 * failed detail request does nothing, and an exception raised while picking the entry or building
 * the request is swallowed.
 */
package com.lansalix.ad.replacelib.dialog

import android.text.TextUtils
import com.google.gson.JsonObject
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.HomeRedPackageBean
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.activity.SpeechMoreAdActivity
import com.lansalix.ad.ui.activity.SpeechVoiceActivity

/**
 * 更多广告页面中item的点击监听
 */
class MoreAdItemClickListener(val activity: SpeechMoreAdActivity): ItemClickListener {
    override fun onItemClick(position: Int) {
        try {
            SpeechMoreAdActivity.getItems(activity).let { items ->
                (items[position] as HomeRedPackageBean.DataBean).let { bean ->
                    val callback = object : DataCallback {
                        override fun getDataSuccess(data: Any?) {
                            (data as? SingleAdDetailBean)?.let { single ->

                                SpeechVoice.mCurrentAdDetailBean = single

                                // extJson holds only the ad id and becomes the report's last
                                // field.
                                val extJson = JsonObject().apply {
                                    addProperty("adId", single.data.adId)
                                }.toString()


                                //上报埋点
                                SpeechVoice.mCurrentAdDetailBean?.data?.let {bean ->
                                    val trackId = getSpValue("speech_track_id", "") as String
                                    // The report is built from the bean just stored, so its adId
                                    // and sloganId match the ad about to open; the time is in
                                    // whole seconds, e.g. 12345678 ms becomes "12345".
                                    val reportInfo = ReportInfo(
                                        trackId,
                                        "moread_choice_click",
                                        "1",
                                        "3.0.0.0",
                                        bean.adId,
                                        bean.sloganId,
                                        "${System.currentTimeMillis() / 1000}",
                                        extJson
                                    )

                                    // The report's answer is not used; EmptyDataCallback receives
                                    // it.
                                    post(ApiUrls.EVENT_REPORT_URL, JsonUtils.toJson(reportInfo), EmptyDataCallback())
                                }


                                SpeechVoiceActivity.launcher.start(activity,
                                    single,
                                    2
                                )

                                // The list page finishes right after starting the voice page, so
                                // leaving the voice page does not return to this list.
                                activity.finish()
                            }
                        }

                        override fun getDataFail(msg: String?, code: Int) {
                        }

                    }

                    val logId = bean.logId.toString()
                    val adId = bean.adId
                    // page 1 and sourceType 3 are always sent; sourceId and adId are added only
                    // when their text is non-empty.
                    val params = JsonObject().apply {
                        addProperty("page", 1)
                        addProperty("sourceType", 3)
                        if (!TextUtils.isEmpty(logId)) addProperty("sourceId", logId)
                        if (!TextUtils.isEmpty(adId)) addProperty("adId", adId)
                    }.toString()

                    // The answer is parsed as SingleAdDetailBean; the safe cast in getDataSuccess
                    // drops any other type without acting.
                    request(ApiUrls.SINGLE_AD_URL, params, callback, SingleAdDetailBean::class.java)
                }
            }
        } catch (_: Throwable) {
        }
    }
}
