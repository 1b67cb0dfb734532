/*
 * Shows a dialog whose texts come from ReadingPageExit, with a give-up link and a confirm button.
 * Building the views sends a no_reading_exit_view event. The link sends give_up_click, posts an
 * unread exit, dismisses and calls ActivityStack.finishAll. The button sends to_read_click and
 * runs onReadCallback. Event reports read the ad from SpeechVoice.mCurrentAdDetailBean, but the
 * unread exit uses the adDetail passed to this dialog.
 */
package com.lansalix.ad.replacelib.dialog

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.lansalix.ad.R
import com.lansalix.ad.bean.ReadingPageExit
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.request.UnreadExit
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

class ReadingExitDialog constructor(activity: Activity, val adDetail : SingleAdDetailBean?, val exitInfo: ReadingPageExit?) : BaseDialog(activity, R.style.Speech_voice_dialog) {
    /**
     * Set by the caller before the confirm button is clicked. When it is null, the click still
     * reports and dismisses.
     */
    var onReadCallback : (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.xzvoice_dialog_to_again
    }

    override fun initViews() {
        window!!.setWindowAnimations(R.style.Speech_voice_dialog_animation)
        makeNonCancelable()
        findViewById<TextView>(R.id.xzvoice_dialog_exit).apply {
            // ORs in the underline flag, so the paint flags the exit link already has are kept.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            // The view event is sent on each initViews call, and only when a current ad with data
            // exists. ts is Unix time in seconds: 1700000123456 ms becomes "1700000123".
            SpeechVoice.mCurrentAdDetailBean?.let {
                it.data?.let { singleAdDetailBean ->
                    val trackId = AppUtils.getSpValue("speech_track_id", "") as String
                    val adId = singleAdDetailBean.adId
                    val sloganId = singleAdDetailBean.sloganId
                    val ts = (System.currentTimeMillis() / 1000).toString()
                    val body =
                        ReportInfo(trackId, "no_reading_exit_view", "1", "3.0.0.0", adId, sloganId, ts, "")

                    AppUtils.post(ApiUrls.EVENT_REPORT_URL, JsonUtils.toJson(body), EventReportCallback())}

                }
            }
        // Without exitInfo, the layout's own texts remain. The title shows the reward in 【】: title
        // "Read" with reward 5 gives "Read【5】".
        exitInfo?.let {
            findViewById<TextView>(R.id.xz_voice_tv_title).text = it.title + "【" +  it.defaultReward + "】"
            findViewById<TextView>(R.id.xz_voice_tv_tip).text = it.tip.toString()
            findViewById<TextView>(R.id.xz_voice_tv_content).text = it.content.toString()
            findViewById<TextView>(R.id.xzvoice_dialog_confirm_btn).text = it.button.toString()
            findViewById<TextView>(R.id.xzvoice_dialog_exit).text = it.cancelButton.toString()
        }
        findViewById<TextView>(R.id.xzvoice_dialog_exit).apply {
            setOnClickListener(GiveUpClickListener(this, 800, this@ReadingExitDialog))
        }

        // 点击去读
        findViewById<TextView>(R.id.xzvoice_dialog_confirm_btn).apply {
            setOnClickListener(ReadClickListener(this, 800, this@ReadingExitDialog))
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object

    /**
     * Handles the give-up link. It reports, posts the unread exit with reason "close", dismisses,
     * then calls ActivityStack.finishAll.
     */
    class GiveUpClickListener constructor(private val view: View, private val clickInterval: Long, private val dialog: ReadingExitDialog) : View.OnClickListener {
        override fun onClick(it: View) {
            val currentTime = System.currentTimeMillis()
            // Repeat clicks within clickInterval ms of the last accepted click are ignored. With
            // 800, clicks at 1000, 1500 and 1900 ms fire at 1000 and 1900, because only accepted
            // clicks update the stored time. A Checkable view skips the check.
            if (currentTime - AppUtils.getLastClickTime(view) > clickInterval || view is Checkable) {
                AppUtils.setLastClickTime(view, currentTime)
                (view as TextView).apply {
                    val currentAd =  SpeechVoice.mCurrentAdDetailBean
                    currentAd?.data?.let { detail ->
                        val trackId = AppUtils.getSpValue("speech_track_id", "") as String
                        val adId = detail.adId
                        val sloganId = detail.sloganId
                        val ts = (System.currentTimeMillis() / 1000).toString()
                        val body =
                            ReportInfo(trackId, "give_up_click", "1", "3.0.0.0", adId, sloganId, ts, "")

                        AppUtils.post(ApiUrls.EVENT_REPORT_URL, JsonUtils.toJson(body), EventReportCallback())}

                    // 反馈退出
                    val body = JsonUtils.toJson( UnreadExit(
                        dialog.adDetail?.data?.adId,
                        "close"))
                    // Sent even when no current ad exists. adId is then null if the dialog's
                    // adDetail has no data.
                    AppUtils.post(ApiUrls.UNREAD_EXIT_URL, body, UnreadExitCallback())
                    dialog.dismiss()

                    ActivityStack.finishAll()
                }
            }
        }
    }

    /**
     * Uses the same 800 ms debounce as GiveUpClickListener. After reporting, it runs
     * onReadCallback before dismiss, while the dialog is still showing.
     */
    class ReadClickListener constructor(private val view: View, private val clickInterval: Long, private val dialog: ReadingExitDialog) : View.OnClickListener {
        override fun onClick(it: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - AppUtils.getLastClickTime(view) > clickInterval || view is Checkable) {
                AppUtils.setLastClickTime(view, currentTime)
                (view as TextView).apply {
                    val currentAd =  SpeechVoice.mCurrentAdDetailBean
                    currentAd?.data?.let { detail ->
                        val trackId = AppUtils.getSpValue("speech_track_id", "") as String
                        val adId = detail.adId
                        val sloganId = detail.sloganId
                        val ts = (System.currentTimeMillis() / 1000).toString()
                        val body =
                            ReportInfo(trackId, "to_read_click", "1", "3.0.0.0", adId, sloganId, ts, "")

                        AppUtils.post(ApiUrls.EVENT_REPORT_URL, JsonUtils.toJson(body), EventReportCallback())}

                    dialog.onReadCallback?.invoke()
                    dialog.dismiss()
                }
            }
        }
    }
}
