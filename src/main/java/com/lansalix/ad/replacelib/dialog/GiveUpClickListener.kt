/*
 * Debounces taps on a give-up button. A tap counts only when more than intervalMillis has passed
 * since the last recorded tap on the view, or when the view is Checkable. A counted tap clears the
 * activity stack and, when a current ad detail exists, posts a quit-click event carrying its ad id
 * and slogan id.
 */
package com.lansalix.ad.replacelib.dialog

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.lansalix.ad.bean.request.ReportInfo
import com.lansalix.ad.entrance.SpeechVoice

/**
 * 放弃按钮防抖点击监听
 */
class GiveUpClickListener(val view: View, val intervalMillis: Long): View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()//记录系统当前的时间
        //这里判断控件是否为Checkable类型,如果为该类型,则不进行限制点击
        if ((currentClickTime - getLastClickTime(view)) > intervalMillis || view is Checkable) {
            //设置当前时间
            setLastClickTime(view, currentClickTime)
            (view as ImageView).let {
                //清除activity栈中activity
                ActivityStack.clear()

                //上报埋点
                SpeechVoice.mCurrentAdDetailBean?.data?.let {bean ->
                    val trackId = getSpValue("speech_track_id", "") as String
                    // The time field is in whole seconds; for example, 1700000123456 ms becomes
                    // "1700000123".
                    val reportInfo = ReportInfo(
                        trackId,
                        "moread_quit_click",
                        "1",
                        "3.0.0.0",
                        bean.adId,
                        bean.sloganId,
                        "${System.currentTimeMillis() / 1000}",
                        ""
                    )

                    post(ApiUrls.EVENT_REPORT_URL, JsonUtils.toJson(reportInfo), EmptyDataCallback())
                }
            }
        }
    }
}
