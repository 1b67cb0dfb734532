/*
 * Binds each Cash item to one cell of a sign-in strip. The amount text is sized, and item.status
 * switches between the claimed and unclaimed views. Connector colours come from comparing the cell
 * position with signData.count, and only position 6 gets a pulsing animation. signData is set
 * through setSignData or bindSignData. The list must be rebound after that call before the colours
 * reflect the new count.
 */
package com.fendaria.qianyou.ui.home

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import app.shared.core.event.text.toSizeSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendaria.qianyou.R
import com.fendaria.qianyou.bean.Cash
import com.fendaria.qianyou.bean.SignDataBean
import com.fendaria.qianyou.utils.extension.invisible
import com.fendaria.qianyou.utils.extension.orDefault
import com.fendaria.qianyou.utils.extension.visible

class SignAdapter : BaseQuickAdapter<Cash, BaseViewHolder>(R.layout.item_sign) {

    /**
     * Read only for its count, in convert; when signData or count is null, orDefault supplies the
     * value used.
     */
    private var signData: SignDataBean? = null

    fun getSignData(): SignDataBean? {
        return signData
    }

    fun setSignData(sign: SignDataBean?) {
        signData = sign
    }

    override fun convert(helper: BaseViewHolder, item: Cash) {
        // The span range is built from the amount's length; for value "0.3" the text is "0.3元" and
        // the range is 0..3. The tv_feed copy adds a 1.8f size argument.
        helper.setText(R.id.atv_sign_money, (item.value + "元").toSizeSpan(0..item.value.length))
                .setText(R.id.tv_feed, (item.value + "元").toSizeSpan(0..item.value.length, 1.8f))
                .setGone(R.id.tv_feed, !item.status)
                .setGone(R.id.atv_sign_money, item.status)
                .setGone(R.id.tv_is_get, item.status)
                .setBackgroundColor(R.id.is_sign_success_left, if (signData?.count.orDefault() < helper.layoutPosition) Color.parseColor("#C99758") else Color.parseColor("#EE2A38"))
                .setBackgroundColor(R.id.is_sign_success_right, if (signData?.count.orDefault() < helper.layoutPosition) Color.parseColor("#C99758") else Color.parseColor("#EE2A38"))
                .setImageResource(R.id.aiv_bg, if (item.status) R.mipmap.sign_check else R.mipmap.sign_normal)
                .addOnClickListener(R.id.root_view)
        // A connector gets the first colour when count < position, else the second; with count 3,
        // positions 0–3 get the second colour and 4 onward get the first.
        val rightConnector = helper.getView<View>(R.id.is_sign_success_right)
        // Position 6 pulses forever between 90% and 100% scale about its centre, overshooting and
        // reversing every 300 ms, and its right connector is hidden.
        if (helper.layoutPosition == 6) {
            val centerLayout = helper.getView<View>(R.id.rll_center_container)
            //第一、二个参数是x方向的起止缩放比例，第三、四个参数是y方向的，第5到8个参数控制缩放的轴心。
            val scaleAnimation = ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.interpolator = OvershootInterpolator()
            scaleAnimation.duration = 300
            scaleAnimation.repeatCount = Animation.INFINITE
            scaleAnimation.repeatMode = Animation.REVERSE
            centerLayout.startAnimation(scaleAnimation)
            invisible(rightConnector)
        } else {
            // Holders are recycled, so a holder that last showed position 6 would keep pulsing
            // without this clear.
            helper.getView<View>(R.id.rll_center_container).clearAnimation()
            visible(rightConnector)
        }

        val leftConnector = helper.getView<View>(R.id.is_sign_success_left)
        // The left connector is hidden only on the first cell, position 0, and restored on all
        // others because views are reused.
        if (helper.layoutPosition == 0) {
            invisible(leftConnector)

        } else {
            visible(leftConnector)
        }

        helper.addOnClickListener(R.id.root_view)
    }


    /**
     * Same effect as setSignData, but it accepts only a non-null bean.
     */
    fun bindSignData(sign: SignDataBean) {
        this.signData = sign
    }
}
