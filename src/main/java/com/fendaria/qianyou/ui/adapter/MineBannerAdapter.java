/*
 * Extends the bannerview adapter: every view type uses one page layout, and createViewHolder wraps
 * each page in BannerHolder. Each holder clips its view to a rounded outline using the radius
 * given to the adapter. Binding then loads the banner image through ImageLoader.buildUrl and sets
 * the tap handler.
 */
package com.fendaria.qianyou.ui.adapter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.BannerBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import app.event.ImageLoader;

/** The Mine tab's banner pages: each image with rounded corners; a tap passes its link and title. */
public class MineBannerAdapter extends BaseBannerAdapter<BannerBean, MineBannerAdapter.BannerHolder> {
    public interface OnItemClick {
        void itemClick(String url, String title);
    }

    private final int radius;
    private final OnItemClick onItemClick;

    public MineBannerAdapter(int radius, OnItemClick onItemClick) {
        this.radius = radius;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mine_banner;
    }

    @Override
    public BannerHolder createViewHolder(View itemView, int viewType) {
        return new BannerHolder(itemView);
    }

    public class BannerHolder extends BaseViewHolder<BannerBean> {
        BannerHolder(View itemView) {
            super(itemView);
            // The outline is computed from the view's size whenever it is asked for, so the
            // corners follow the real width and height after layout. The radius is taken in pixels
            // as passed.
            itemView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            // Without clipToOutline, the outline shapes only the shadow, not the drawn image.
            itemView.setClipToOutline(true);
        }

        @Override
        public void bindData(BannerBean data, int position, int pageSize) {
            // Casts itemView to ImageView, so the root of the page layout must be an ImageView.
            ImageLoader.load(itemView.getContext(), ImageLoader.buildUrl(data.banner_url), (ImageView) itemView);
            itemView.setOnClickListener(v -> {
                // A tap with no listener or a null link does nothing. A null title is passed
                // through as it is.
                if (onItemClick != null && data.url != null) onItemClick.itemClick(data.url, data.title);
            });
        }
    }
}
