/*
 * Shows a sponsor app card with a countdown that moves on to the APK install screen, plus close
 * and install buttons. initViews fills the card and starts a JumpCountDownTimer for waitTime
 * seconds. The timer rewrites the highlighted countdown each second and starts the install when it
 * finishes. The timer lives in countDownTimer, which dismiss, the close button and the install
 * button all cancel and clear, so the countdown cannot start an install after the dialog is
 * closed.
 */
package com.lansalix.ad.replacelib.dialog

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.lansalix.ad.R
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.bean.response.RetryInstallResponseBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.custom.XzVoiceRoundImageView

class RetryInstallDialog constructor(private val context: Context, val response : RetryInstallResponseBean) : BaseDialog(context, R.style.Speech_voice_dialog) {

    /**
     * Non-null only from initViews until the timer is cancelled. Clearing it means a closed dialog
     * holds no running timer.
     */
    var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_speech_retry_install
    }

    override fun initViews() {
        response.data.let { data ->
            Glide.with(context).load(data.sponsorLogo).apply(RequestOptions().fitCenter())
                .into(findViewById<XzVoiceRoundImageView>(R.id.dialog_icon_iv))
            findViewById<TextView>(R.id.dialog_app_name_tv).text = data.sponsorName
            findViewById<TextView>(R.id.dialog_app_desc_tv).text = data.advertDetail
            // A waitTime of 5 gives "5S后自动跳转到安装界面", with "5S" drawn in the highlight color. onTick
            // rewrites this text the same way.
            val message = "${data.waitTime}S后自动跳转到安装界面"
            val highlightMessage = "${data.waitTime}S"
            val highlightColor = Color.parseColor("#5952F2")
            findViewById<TextView>(R.id.dialog_jump_time_tv).text =
                TextHighlighter.highlight(message, highlightMessage, highlightColor)
            // The total length is waitTime × 1000 ms, ticking every 1000 ms, so a waitTime of 5
            // gives a 5000 ms countdown.
            countDownTimer = JumpCountDownTimer(response, 1000L * data.waitTime, 1000, this).apply {
                start()
            }
            makeNonCancelable()
            findViewById<ImageView>(R.id.dialog_close_iv).apply {
                setOnClickListener(CloseClickListener(this, 800, this@RetryInstallDialog))
            }
            findViewById<Button>(R.id.dialog_action_button).apply {
                setOnClickListener(InstallClickListener(this, 800, response, this@RetryInstallDialog))
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object

    class JumpCountDownTimer constructor(private val bean: RetryInstallResponseBean, millisInFuture: Long, countDownInterval: Long, private val dialog: RetryInstallDialog)
        : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            dialog.findViewById<TextView>(R.id.dialog_jump_time_tv)?.let {
                // Rounds the remaining time up to whole seconds: 4998 ms left shows 5S and 998 ms
                // shows 1S. The label therefore never reads 0S while ticking.
                val second = ((millisUntilFinished / 1000) + 1)
                val message = "${second}S后自动跳转到安装界面"
                val highlightMessage = "${second}S"
                val highlightColor = Color.parseColor("#5952F2")
                it.text = TextHighlighter.highlight(message, highlightMessage, highlightColor)
            }
        }

        override fun onFinish() {
            // The isShowing check keeps a countdown that ends after the dialog is gone from
            // starting the install.
            if (dialog.isShowing) {
                ApkInstallHelper.startInstall(dialog.context, bean.data.sponsorName, bean.data.logId)
                dialog.dismiss()
            }
        }
    }

    /**
     * The close button uses the same 800 ms debounce as the other listeners. It stops the
     * countdown so no install starts, then dismisses.
     */
    class CloseClickListener constructor(private val view: View, private val clickInterval: Long, private val dialog: RetryInstallDialog) : View.OnClickListener {
        override fun onClick(it: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - AppUtils.getLastClickTime(view) > clickInterval || view is Checkable) {
                AppUtils.setLastClickTime(view, currentTime)
                (view as ImageView).apply {
                    dialog.countDownTimer?.cancel()
                    dialog.countDownTimer = null
                    dialog.dismiss()
                }
            }
        }
    }

    class InstallClickListener constructor(private val view: View, private val clickInterval: Long, private val bean: RetryInstallResponseBean, private val dialog: RetryInstallDialog) : View.OnClickListener {
        override fun onClick(it: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - AppUtils.getLastClickTime(view) > clickInterval || view is Checkable) {
                AppUtils.setLastClickTime(view, currentTime)
                (view as Button).apply {
                    bean.data.let { data ->
                        val packageName = data.packageName
                        // The extra field carries the package as {"pkage": packageName} and is
                        // sent only with the install_start_monitor event.
                        val extra = JsonObject()
                        extra.addProperty("pkage", packageName)
                        val extraStr = extra.toString()

                        val currentAd = SpeechVoice.mCurrentAdDetailBean
                        // The event is sent only when a current ad with data exists. The install
                        // below starts regardless.
                        currentAd?.data?.let { detail ->
                            val trackId = AppUtils.getSpValue("speech_track_id", "") as String
                            val adId = detail.adId
                            val sloganId = detail.sloganId
                            val ts = (System.currentTimeMillis() / 1000).toString()
                            val body =
                                ReportInfo(trackId, "install_start_monitor", "1", "3.0.0.0", adId, sloganId, ts, extraStr)

                            AppUtils.post(ApiUrls.EVENT_REPORT_URL, JsonUtils.toJson(body), EventReportCallback())
                        }
                        // 取消定时器
                        dialog.countDownTimer?.cancel()
                        dialog.countDownTimer = null
                        // The timer is stopped before the install starts, so onFinish cannot
                        // launch the install a second time.
                        ApkInstallHelper.startInstall(dialog.context, data.sponsorName, data.logId)
                    }
                    // dismiss finds countDownTimer already null here, so this call only closes the
                    // dialog.
                    dialog.dismiss()
                }
            }
        }
    }
}
