/*
 * Fills the common advert popup layout: title and confirm text, the gold line from reward(bean),
 * description hidden. Confirm and the close icon both only dismiss, and onClose runs from
 * onDismiss, so it fires however the popup goes away.
 */
package com.fendaria.qianyou.advert.popup

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.fendaria.qianyou.R
import com.fendaria.qianyou.bean.SuperDoubleBean
import com.lxj.xpopup.core.CenterPopupView

/** Super double, done: shows the reward received; closing it runs onClose. */
class MissionRewardsPopup(
    activity: Activity,
    private val bean: SuperDoubleBean,
    private val onClose: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.popup_advert_common

    override fun onCreate() {
        super.onCreate()
        requireViewById<TextView>(R.id.tv_popup_title).text = "恭喜获得超级翻倍奖励"
        // Example: goldBeans "50" with multiple 3 shows "+150金豆"; a non-numeric goldBeans reads as
        // 0.
        requireViewById<TextView>(R.id.tv_popup_gold).text = "+" + reward(bean) + "金豆"
        requireViewById<View>(R.id.tv_popup_desc).visibility = View.GONE
        val confirm = requireViewById<TextView>(R.id.tv_popup_confirm)
        confirm.text = "我知道了"
        confirm.setOnClickListener { dismiss() }
        requireViewById<View>(R.id.iv_popup_close).setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        onClose()
    }
}
