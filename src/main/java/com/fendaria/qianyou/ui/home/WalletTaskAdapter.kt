/*
 * Binds SignData task rows. Each row gets its title, description, point reward and button text.
 * item.status picks the button's pulse animation, background and text colour. When
 * useItemBackground is on, the first two positions also get top and bottom row backgrounds.
 */
package com.fendaria.qianyou.ui.home

import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import app.event.ImageLoader
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendaria.qianyou.R
import com.fendaria.qianyou.bean.SignData

class WalletTaskAdapter : BaseQuickAdapter<SignData, BaseViewHolder>(R.layout.item_wellet_task) {

    /**
     * When false, convert never touches the row background, so rows keep whatever the layout or an
     * earlier bind set.
     */
    private var useItemBackground = false

    fun getUseItemBackground() = useItemBackground

    fun setUseItemBackground(useItemBackground: Boolean) {
        this.useItemBackground = useItemBackground
    }

    override fun convert(helper: BaseViewHolder, item: SignData) {
        if (useItemBackground) {
            // Position 0 gets the top background and position 1 the bottom one; the rest are reset
            // to 0 so recycled holders lose them.
            when (helper.layoutPosition) {
                0 -> helper.setBackgroundRes(R.id.root_view, R.mipmap.item_top_bg)
                1 -> helper.setBackgroundRes(R.id.root_view, R.mipmap.item_bottom_bg)
                else -> helper.setBackgroundRes(R.id.root_view, 0)
            }
        }

        // The coin text is "+" plus point, so 50 shows "+50"; both the gold icon and coin text are
        // toggled on point != 0.
        helper.setText(R.id.atv_title, item.title)
            .setText(R.id.atv_subtitle, item.desc)
            .setText(R.id.atv_coin, "+${item.point}")
            .setText(R.id.atv_btn, item.button_text)
            .setGone(R.id.aiv_gold, item.point != 0)
            .setGone(R.id.atv_coin, item.point != 0)
            .addOnClickListener(R.id.root_view)

        val view = helper.getView<View>(R.id.atv_btn)
        // Only status 2 pulses the button; the other statuses clear the animation so a reused
        // holder stops pulsing.
        if (item.status == 2) {
            //第一、二个参数是x方向的起止缩放比例，第三、四个参数是y方向的，第5到8个参数控制缩放的轴心。
            val scaleAnimation = ScaleAnimation(
                0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnimation.interpolator = OvershootInterpolator()
            scaleAnimation.duration = 300
            scaleAnimation.repeatCount = Animation.INFINITE
            scaleAnimation.repeatMode = Animation.REVERSE
            view.startAnimation(scaleAnimation)
        } else
            view.clearAnimation()

        // Status 3 picks the super background when is_super is true and the normal one otherwise;
        // status 4 picks the finished background; any other status, including 2, uses the normal
        // background.
        val buttonBackground = when (item.status) {
            3 -> if (item.is_super) R.drawable.bg_wellet_super else R.drawable.bg_wellet_task
            4 -> R.drawable.bg_wellet_task_finish
            else -> R.drawable.bg_wellet_task
        }
        helper.setBackgroundRes(R.id.atv_btn, buttonBackground)
        // The button text is black for status 4 and the fixed colour "#FFFD4B4D" for every other
        // status.
        helper.setTextColor(
            R.id.atv_btn,
            if (item.status == 4) ColorUtils.getColor(R.color.black) else ColorUtils.string2Int("#FFFD4B4D")
        )
        // The task icon is loaded into civ_logo on each bind.
        ImageLoader.loadImage(mContext, item.icon, helper.getView(R.id.civ_logo))
    }
}
