/*
 * Binds each Action to a sign-in day card. The status icon, gold amount, day title and double
 * label all come from day_status, combined with is_super_day and whether SuperDoubleUtils reports
 * super double as open. Each bind first sets the shared views to a base state. The when on
 * day_status then adjusts them. Taps on root_view are registered as child clicks for the adapter's
 * listener.
 */
package com.fendaria.qianyou.advert.coral

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendaria.qianyou.R
import com.fendaria.qianyou.bean.Action
import app.event.SuperDoubleUtils

class CoralCardAdapter (data: List<Action>, sre: String? = null) :
        BaseQuickAdapter<Action, BaseViewHolder>(R.layout.item_coral_card_popup, data) {

    override fun convert(helper: BaseViewHolder, item: Action) {
        val aivSignStatue = helper.getView<AppCompatImageView>(R.id.aiv_sign_statue)
        val lavDoubleShow = helper.getView<AppCompatImageView>(R.id.lav_double_show)
        // Status 2 shows the double view instead of the status icon unless the day is a super day
        // while super double is open. For example, status 2 with is_super_day false shows
        // lav_double_show, and status 2 on an open super day shows aiv_sign_statue.
        if (item.day_status == 2 && (!item.is_super_day || !SuperDoubleUtils.isSuperDoubleOpen())) {
            lavDoubleShow.visibility = View.VISIBLE
            aivSignStatue.visibility = View.GONE
        } else {
            aivSignStatue.visibility = View.VISIBLE
            lavDoubleShow.visibility = View.GONE
        }
        // A recycled row may come from a status 2 row: the gold amount shows and the double label
        // hides unless the status 2 branch below sets them.
        helper.setText(R.id.atv_add_gold, item.point)
            .setText(R.id.atv_day, item.title)
            .addOnClickListener(R.id.root_view)
            .setVisible(R.id.atv_add_gold, true)
            .setVisible(R.id.atv_super_doubler, false)

        // A status outside 0 to 3 sets no image, so the icon keeps whatever image an earlier bind
        // gave this holder.
        when(item.day_status){
            0 -> {
                aivSignStatue.setImageResource(
                    R.mipmap.ic_user_no_sign
                )
            }
            // Statuses 1 and 3 bind the same way: a signed icon and the gold amount removed with
            // GONE.
            1 -> {
                aivSignStatue.setImageResource(
                    R.mipmap.ic_user_is_sign
                )
                helper.setGone(R.id.atv_add_gold, true)
            }
            2 -> {
                // This is the same test as the exception above, so this branch runs exactly when
                // aiv_sign_statue stays visible for status 2.
                if(item.is_super_day && SuperDoubleUtils.isSuperDoubleOpen()){
                    aivSignStatue.setImageResource(
                            R.mipmap.ic_user_is_sign_no_super
                    )
                    // On an open super day the gold amount gives way to a "超级翻倍" label with its
                    // own background and a gold text color.
                    helper.setText(R.id.atv_super_doubler, "超级翻倍")
                            .setVisible(R.id.atv_super_doubler, true)
                            .setVisible(R.id.atv_add_gold,false)
                            .setBackgroundRes(R.id.atv_super_doubler, R.mipmap.bg_user_sign_super_double)
                            .setTextColor(R.id.atv_super_doubler, Color.parseColor("#FFF3CF56"))
                }else{
                    aivSignStatue.setImageResource(
                            R.mipmap.ic_user_sign_normal_double
                    )
                    // In the ordinary double case the label reads "点我翻倍" on the normal background
                    // in white.
                    helper.setText(R.id.atv_super_doubler, "点我翻倍")
                            .setVisible(R.id.atv_super_doubler, true)
                            .setBackgroundRes(R.id.atv_super_doubler, R.mipmap.bg_user_sign_normal_double)
                            .setVisible(R.id.atv_add_gold,false)
                            .setTextColor(R.id.atv_super_doubler, Color.parseColor("#FFFFFFFF"))
                }
            }

            3 -> {
                aivSignStatue.setImageResource(
                    R.mipmap.ic_user_is_sign
                )
                helper.setGone(R.id.atv_add_gold, true)
            }
        }
    }
}
