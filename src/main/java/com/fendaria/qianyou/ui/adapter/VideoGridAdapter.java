/*
 * Registers one layout under item type 0 and binds the title, praise count and cover of each
 * HotVideoEntity. Entities shown here are expected to keep itemType 0. A tap hands the whole
 * entity to HotVideoDetailActivity.start.
 */
package com.fendaria.qianyou.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.fendaria.qianyou.ui.home.HotVideoDetailActivity;
import com.meis.base.mei.adapter.BaseMultiAdapter;

import app.event.ImageLoader;

/** Video cards (cover, title, likes) of the profile and search lists; a tap opens the video. */
public class VideoGridAdapter extends BaseMultiAdapter<HotVideoEntity> {
    public VideoGridAdapter() {
        addItemType(0, R.layout.item_video_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotVideoEntity item) {
        // A null title shows as empty text rather than the word null.
        helper.setText(R.id.tv_video_title, item.title == null ? "" : item.title);
        helper.setText(R.id.tv_video_praise, "♥ " + item.praise_count);
        ImageLoader.loadImage(mContext, item.cover_url, helper.getView(R.id.iv_video_cover));
        helper.itemView.setOnClickListener(v -> {
            // mContext may not be an Activity. In that case a tap does nothing, because the detail
            // screen's start method takes an Activity.
            if (mContext instanceof Activity) {
                HotVideoDetailActivity.start((Activity) mContext, item, null);
            }
        });
    }
}
