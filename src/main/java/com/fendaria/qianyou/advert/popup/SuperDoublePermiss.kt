/*
 * Fills the common advert popup layout with a permission message and hides the gold line; the
 * close icon only dismisses. The confirm button dismisses, then starts the system usage-access
 * settings screen from the activity.
 */
package com.fendaria.qianyou.advert.popup

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.fendaria.qianyou.R
import com.lxj.xpopup.core.CenterPopupView

/** Asks for the usage-access permission that super double needs and opens its settings page. */
class SuperDoublePermiss(private val activity: Activity) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.popup_advert_common

    override fun onCreate() {
        super.onCreate()
        requireViewById<TextView>(R.id.tv_popup_title).text = "开启权限"
        requireViewById<View>(R.id.tv_popup_gold).visibility = View.GONE
        requireViewById<TextView>(R.id.tv_popup_desc).text = "请在设置中允许本应用访问使用情况，以便确认任务完成"
        requireViewById<View>(R.id.iv_popup_close).setOnClickListener { dismiss() }
        val confirm = requireViewById<TextView>(R.id.tv_popup_confirm)
        confirm.text = "去开启"
        confirm.setOnClickListener {
            // Dismissed first so the popup is gone when the user comes back from settings.
            dismiss()
            activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
    }
}
