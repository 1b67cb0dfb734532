/*
 * Binds each HotVideoEntity to one of two layouts registered by item type, and hands taps back
 * through the OnItemClickListener supplied with the Activity. For video rows it sets up the row's
 * player with url, cover, play tag and position, so playback can be tied to this list and this
 * row. Taps on the title, avatar and follow button report the row's current layout position.
 */
package com.fendaria.qianyou.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.fendaria.qianyou.widget.SampleCoverVideo;
import com.meis.base.mei.adapter.BaseMultiAdapter;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import app.event.ImageLoader;
import app.net.PrefsStore;

/**
 * Rows of the hot-video list: a video (author, follow button, title, inline player, likes and
 * comments) or, for itemType 1, a native ad view. Each row's view carries its position as tag;
 * players play under the tag "HotVideoMultiAdapter".
 */
public class HotVideoMultiAdapter extends BaseMultiAdapter<HotVideoEntity> {
    public static final String PLAY_TAG = "HotVideoMultiAdapter";

    public interface OnItemClickListener {
        void onVideoClick(SampleCoverVideo video, GSYVideoViewBridge coverBridge, HotVideoEntity hotVideoEntity, int position);

        void onAvatarClick(int user_id, int pos);

        void onFollowClick(int user_id, int pos);
    }

    private final Activity activity;
    private final OnItemClickListener listener;

    public HotVideoMultiAdapter(Activity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Types 0 and 1 here must match the itemType values the entities carry. Any other value
        // has no registered layout.
        addItemType(0, R.layout.item_hot_video);
        addItemType(1, R.layout.item_hot_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotVideoEntity item) {
        int position = helper.getLayoutPosition();
        // The tag is the position as a string, taken when the row binds. It is refreshed only on
        // the next bind.
        helper.itemView.setTag(position + "");
        if (item.getItemType() == 1) {
            FrameLayout adLayout = helper.getView(R.id.fl_hot_ad);
            // Cleared first because a recycled holder may still hold the ad view of a different
            // row.
            adLayout.removeAllViews();
            if (item.view != null) {
                // An Android view can have only one parent, so the ad view is detached from its
                // old container first. Otherwise addView would throw.
                if (item.view.getParent() instanceof ViewGroup) ((ViewGroup) item.view.getParent()).removeView(item.view);
                adLayout.addView(item.view);
            }
            return;
        }
        helper.setText(R.id.tv_hot_name, item.name == null ? "" : item.name);
        helper.setText(R.id.tv_hot_title, item.title == null ? "" : item.title);
        helper.setText(R.id.tv_hot_praise, "赞 " + item.praise_count);
        helper.setText(R.id.tv_hot_comment, "评论 " + item.comment_count);
        ImageLoader.loadAvatar(activity, item.avatar, helper.getView(R.id.iv_hot_avatar));
        // Compares the stored user id string with the author id as text, so "15" equals 15 + "".
        // getUserId must not return null here, since equals is called on it.
        boolean own = PrefsStore.getInstance().getUserId().equals(item.user_id + "");
        // The follow button shows only for status 0 on another user's video. Any other status, or
        // the user's own video, hides it.
        helper.getView(R.id.tv_hot_follow).setVisibility(item.follow_status == 0 && !own ? View.VISIBLE : View.GONE);
        // The listeners read getLayoutPosition when tapped, not the bound position, so they report
        // where the row is at that moment.
        helper.getView(R.id.tv_hot_follow).setOnClickListener(v -> listener.onFollowClick(item.user_id, helper.getLayoutPosition()));
        helper.getView(R.id.iv_hot_avatar).setOnClickListener(v -> listener.onAvatarClick(item.user_id, helper.getLayoutPosition()));

        SampleCoverVideo player = helper.getView(R.id.video_layout);
        player.setUp(item.video_url, true, item.title);
        player.loadCoverImage(item.cover_url);
        // Tag and position together identify this row's player. The position is the bind-time
        // value, the same one stored in the item view tag.
        player.setPlayTag(PLAY_TAG);
        player.setPlayPosition(position);
        // Passes the player and its video manager so the listener can act on this row's playback.
        helper.getView(R.id.tv_hot_title).setOnClickListener(v ->
                listener.onVideoClick(player, player.getGSYVideoManager(), item, helper.getLayoutPosition()));
    }
}
