/*
 * Centered popup asking the user to confirm giving up: the reward text only closes it, while the
 * underlined give-up text closes it and then runs onCancelListener.
 */
package com.fendaria.qianyou.advert.coral

import android.content.Context
import android.graphics.Paint
import com.fendaria.qianyou.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.dialog_ad_dissmiss.*

class AdDismissDialog(
        context: Context,
        val onCancelListener: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_ad_dissmiss

    override fun onCreate() {
        // Assigning flags replaces every other paint flag, so anti-aliasing has to be switched
        // back on afterwards.
        tv_give_up.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_give_up.paint.isAntiAlias = true
        tv_get_reward.setOnClickListener { dismiss() }
        tv_give_up.setOnClickListener{
            dismiss()
            onCancelListener()
        }
    }
}
