/*
 * Non-cancelable prompt asking for microphone access, whose four texts come from MicPermission or
 * stay as the layout defaults when it is null. Disagree only closes the dialog. Agree closes it,
 * reports a voice_auth_click event for the ad currently held in SpeechVoice, then asks the system
 * for RECORD_AUDIO with request code 1. The outcome of that request arrives in the activity's
 * onRequestPermissionsResult, not in this dialog.
 */
package com.lansalix.ad.replacelib.dialog

import android.Manifest
import android.app.Activity
import android.graphics.Paint
import android.widget.Checkable
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.lansalix.ad.R
import com.lansalix.ad.bean.MicPermission
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.entrance.SpeechVoice

class MicPermissionDialog(val activity: Activity, val permission: MicPermission?) : BaseDialog(activity, R.style.Speech_voice_dialog) {

    override fun getLayoutId() = R.layout.xzvoice_dialog_microphone_permission

    override fun initViews() {
        permission?.let {
            findViewById<TextView>(R.id.xz_voice_tv_title).text = it.title
            findViewById<TextView>(R.id.xz_voice_tv_content).text = it.tip
            findViewById<TextView>(R.id.xz_voice_tv_agree).text = it.btn
            findViewById<TextView>(R.id.xz_voice_tv_disagree).text = it.cancelBtn
        }

        // With cancelable off, the back key cannot close the dialog, so only the two buttons
        // dismiss it.
        setCancelable(false)
        findViewById<TextView>(R.id.xz_voice_tv_disagree).apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                // 800ms 内的重复点击不处理
                if (System.currentTimeMillis() - AppUtils.getLastClickTime(this@apply) > 800 || this@apply is Checkable) {
                    // Inside apply, this@apply is the disagree TextView, the same view the click
                    // arrives on, so its click time is stored and checked like the others.
                    AppUtils.setLastClickTime(this@apply, System.currentTimeMillis())
                    dismiss()
                }
            }
        }
        findViewById<TextView>(R.id.xz_voice_tv_agree).setOnClickListener {
            // 800ms 内的重复点击不处理
            if (System.currentTimeMillis() - AppUtils.getLastClickTime(it) > 800 || it is Checkable) {
                AppUtils.setLastClickTime(it, System.currentTimeMillis())
                dismiss()

                val detailBean = SpeechVoice.mCurrentAdDetailBean
                val singleAdBean =  detailBean?.data
                if (detailBean != null && singleAdBean != null) {
                    // Unlike the re-read reports, this one sends an empty string as its extra
                    // payload.
                    val requestBean = ReportInfo(
                        AppUtils.get("speech_track_id", "") as String,
                        "voice_auth_click",
                        "1",
                        "3.0.0.0",
                        singleAdBean.adId,
                        singleAdBean.sloganId,
                        (System.currentTimeMillis() / 1000).toString(),
                        ""
                    )
                    AppUtils.postJson(ApiUrls.EVENT_REPORT_URL, JsonUtils.toJson(requestBean), EmptyDataCallback())
                }
                // The permission is requested even when the report was skipped for lack of ad
                // data; request code 1 is what the activity sees in its result.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 1)
            }
        }
    }
}
