package com.fendaria.qianyou.advert.popup

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.fendaria.qianyou.R
import com.fendaria.qianyou.bean.SuperDoubleBean
import com.lxj.xpopup.core.CenterPopupView

/**
 * Super double, second step: the app just installed must be used for 15 s. The button opens it;
 * the reward follows when the user comes back after the 15 s.
 */
class OpenApp15sPopup(
    private val activity: Activity,
    private val bean: SuperDoubleBean,
    private val onClick: () -> Unit
) : CenterPopupView(activity) {

    var packageName: String? = null

    override fun getImplLayoutId(): Int = R.layout.popup_advert_common

    override fun onCreate() {
        super.onCreate()
        requireViewById<TextView>(R.id.tv_popup_title).text = "打开应用体验15秒"
        requireViewById<TextView>(R.id.tv_popup_gold).text = "+" + reward(bean) + "金豆"
        requireViewById<TextView>(R.id.tv_popup_desc).text = "体验满15秒后返回即可领取奖励"
        requireViewById<View>(R.id.iv_popup_close).setOnClickListener { dismiss() }
        val confirm = requireViewById<TextView>(R.id.tv_popup_confirm)
        confirm.text = "去体验"
        confirm.setOnClickListener {
            onClick()
            val launch = packageName?.let { activity.packageManager.getLaunchIntentForPackage(it) }
            if (launch != null) activity.startActivity(launch)
        }
    }
}

/** The super-double reward of a bean: gold beans times the multiple. */
internal fun reward(bean: SuperDoubleBean): Int = (bean.goldBeans.toIntOrNull() ?: 0) * bean.multiple
