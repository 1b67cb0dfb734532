/*
 * Binds SignData rows that have two alternative layouts: root_view1 holds an ad and root_view2
 * holds the regular content. Every row first shows the regular layout. For type 6, a CoralDownload
 * ad is also requested. Its showCallback sets item.loadAdSuccess and swaps to the ad layout.
 * Clicks are registered on both roots, so the handler gets either id.
 */
package com.fendaria.qianyou.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.event.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendaria.qianyou.R
import com.fendaria.qianyou.advert.coral.CoralDownload
import com.fendaria.qianyou.bean.SignData
import com.fendaria.qianyou.utils.extension.gone
import com.fendaria.qianyou.utils.extension.visible
import com.tz.sdk.core.ui.ADContainer

class WalletTopAdapter : BaseQuickAdapter<SignData, BaseViewHolder>(R.layout.item_wellet_top) {
    override fun convert(helper: BaseViewHolder, item: SignData) {
        val adLayout = helper.getView<View>(R.id.root_view1)
        val realLayout = helper.getView<View>(R.id.root_view2)

        // Only type 6 rows request an ad, and each bind creates a new CoralDownload with the
        // PERSONAL_CENTER entry state.
        if (item.type == 6) {
            visible(realLayout)
            gone(adLayout)

            val coralDownload = CoralDownload(
                mContext,
                103,
                0,
                CoralDownload.CoralDownloadEnterState.PERSONAL_CENTER
            )
            // The callback runs only when the ad is shown; until then the row keeps the regular
            // layout.
            coralDownload.showCallback = {
                item.loadAdSuccess = true
                visible(adLayout)
                gone(realLayout)
            }
            // The ad's logo, title, container, mask layer and root_view1 views are passed in for
            // loadAd to use.
            coralDownload.loadAd(
                1,
                helper.getView<ImageView>(R.id.iv_ad_logo1),
                helper.getView<TextView>(R.id.tv_ad_title1),
                helper.getView<ADContainer>(R.id.ad_container1),
                helper.getView<View>(R.id.mask_layer1),
                helper.getView<View>(R.id.root_view1),
                false,
                true
            )
        } else {
            // Resetting other types to the regular layout keeps a recycled holder from still
            // showing a previous row's ad.
            visible(realLayout)
            gone(adLayout)
        }

        // top_hint takes icon_text and top_title takes title.
        helper.setText(R.id.top_hint, item.icon_text).setText(R.id.top_title, item.title).addOnClickListener(*intArrayOf(R.id.root_view1, R.id.root_view2))

        // The row icon is loaded into iv_logo on each bind.
        ImageLoader.loadImage(mContext, item.icon, helper.getView(R.id.iv_logo))
    }
}
