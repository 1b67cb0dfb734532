/*
 * Centered popup whose only button closes it and then, unless notJump is true, posts a JumpJson
 * tagged "ShanHu" on the default EventBus for some subscriber to act on.
 */
package com.fendaria.qianyou.advert.coral

import android.content.Context
import com.fendaria.qianyou.R
import com.fendaria.qianyou.bean.JumpJson
import com.fendaria.qianyou.utils.extension.orDefault
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.dialog_ad_withdraw.*
import org.greenrobot.eventbus.EventBus

/**
 * notJump defaults to false, so callers that omit it get the jump event.
 */
class AdWithdraw(context: Context, var notJump: Boolean? = false) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_ad_withdraw

    override fun onCreate() {
        tv_get_reward.setOnClickListener {
            dismiss()
            if(!notJump.orDefault()){
                EventBus.getDefault().post(JumpJson("ShanHu"))
            }
        }

    }
}
