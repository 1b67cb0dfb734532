/*
 * Shows a non-cancelable prompt, built from AgainReadConfigBean, that offers to read again or to
 * exit. Opening it reports a page-view event, and each button reports its own click event with the
 * same ad_id and type JSON, which is built once in initViews and captured by both listeners. Exit
 * dismisses the dialog and calls ActivityStack.clear(). Confirm requests a single-ad detail and
 * hands the result to DetailLoadCallback, which closes this dialog only when that result parses.
 */
package com.lansalix.ad.replacelib.dialog

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.google.gson.JsonObject
import com.lansalix.ad.R
import com.lansalix.ad.bean.AgainReadConfigBean
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

class AgainReadDialog(context: Activity, val config: AgainReadConfigBean) : BaseDialog(context, R.style.Speech_voice_dialog) {

    override fun getLayoutId() = R.layout.xzvoice_dialog_again_read

    override fun initViews() {
        window!!.setWindowAnimations(R.style.Speech_voice_dialog_animation)
        makeNonCancelable()
        val exitBtn = findViewById<TextView>(R.id.xzvoice_dialog_exit)
        // Assigning flags replaces every paint flag the view had with only the underline flag,
        // rather than adding underline to them.
        exitBtn.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // Serialized once here and reused as the extra payload of all three reports, so the page
        // view and both clicks carry identical ad_id and type values.
        val params = JsonObject()
        params.addProperty("ad_id", config.adId)
        params.addProperty("type", config.pageMode)
        val json = params.toString()
        val detailBean = SpeechVoice.mCurrentAdDetailBean
        val singleAdBean =  detailBean?.data
        // The report is skipped when SpeechVoice holds no ad detail or its data is null; the rest
        // of the dialog is built either way.
        if (detailBean != null && singleAdBean != null) {

            // Timestamp is whole seconds: 12345678 ms divided by 1000 gives "12345".
            val requestBean = ReportInfo(
                AppUtils.get("speech_track_id", "") as String,
                "readagain_page_view",
                "1",
                "3.0.0.0",
                singleAdBean.adId,
                singleAdBean.sloganId,
                (System.currentTimeMillis() / 1000).toString(),
                json
            )
            AppUtils.postJson(ApiUrls.EVENT_REPORT_URL, JsonUtils.toJson(requestBean), EmptyDataCallback())
        }

        // A missing text config shows empty strings instead of failing on null.
        findViewById<TextView>(R.id.xzvoice_tv_tips).text = config.text?.tips ?: ""
        val confirmBtn = findViewById<TextView>(R.id.xzvoice_dialog_confirm_btn)
        confirmBtn.text = config.text?.buttonText ?: ""
        exitBtn.text = config.text?.exitText ?: ""
        // A null showExit counts as false, so the exit link is hidden unless it is enabled;
        // INVISIBLE keeps its layout space.
        if (!(config.showExit ?: false)) exitBtn.visibility = View.INVISIBLE
        exitBtn.setOnClickListener {
            // 800ms 内的重复点击不处理
            if (System.currentTimeMillis() - AppUtils.getLastClickTime(it) > 800 || it is Checkable) {
                // The click time is stored before any work, so a tap at 1700 ms after one at 1000
                // ms (700, not over 800) is ignored; Checkable views skip the check.
                AppUtils.setLastClickTime(it, System.currentTimeMillis())

                // The ad detail is read again at click time, so the report uses whatever
                // SpeechVoice holds then, not what it held when the dialog opened.
                val detailBean = SpeechVoice.mCurrentAdDetailBean
                val singleAdBean =  detailBean?.data
                if (detailBean != null && singleAdBean != null) {
                    val requestBean = ReportInfo(
                        AppUtils.get("speech_track_id", "") as String,
                        "readagain_quit_click",
                        "1",
                        "3.0.0.0",
                        singleAdBean.adId,
                        singleAdBean.sloganId,
                        (System.currentTimeMillis() / 1000).toString(),
                        json
                    )
                    AppUtils.postJson(ApiUrls.EVENT_REPORT_URL, JsonUtils.toJson(requestBean), EmptyDataCallback())
                }

                dismiss()
                ActivityStack.clear()
            }
        }
        confirmBtn.setOnClickListener {
            // 800ms 内的重复点击不处理
            if (System.currentTimeMillis() - AppUtils.getLastClickTime(it) > 800 || it is Checkable) {
                AppUtils.setLastClickTime(it, System.currentTimeMillis())

                val detailBean = SpeechVoice.mCurrentAdDetailBean
                val singleAdBean =  detailBean?.data
                if (detailBean != null && singleAdBean != null) {

                    val requestBean = ReportInfo(
                        AppUtils.get("speech_track_id", "") as String,
                        "readagain_read_click",
                        "1",
                        "3.0.0.0",
                        singleAdBean.adId,
                        singleAdBean.sloganId,
                        (System.currentTimeMillis() / 1000).toString(),
                        json
                    )
                    AppUtils.postJson(ApiUrls.EVENT_REPORT_URL, JsonUtils.toJson(requestBean), EmptyDataCallback())
                }

                // A null logId becomes "" and sourceId is then left out of the request.
                val logId = config.logId ?: ""
                val adId = ""

                val detailParams = JsonObject()
                detailParams.addProperty("page", 1)
                detailParams.addProperty("sourceType", 2)
                if (!TextUtils.isEmpty(logId)) {
                    detailParams.addProperty("sourceId", logId)
                }
                if (!TextUtils.isEmpty(adId)) {
                    detailParams.addProperty("adId", adId)
                }

                // The response is parsed as SingleAdDetailBean and passed to DetailLoadCallback;
                // if the request fails, that callback does nothing and this dialog stays open.
                AppUtils.postJsonWithType(ApiUrls.SINGLE_AD_URL, detailParams.toString(),  DetailLoadCallback(this), SingleAdDetailBean::class.java)
            }
        }
    }

}
