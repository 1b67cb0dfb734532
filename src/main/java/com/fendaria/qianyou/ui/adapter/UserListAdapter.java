package com.fendaria.qianyou.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ui.mine.FriendsDetailsActivity;
import com.meis.base.mei.adapter.BaseMultiAdapter;

import app.event.ImageLoader;

/**
 * User rows (avatar, name, signature) with an action button; a tap on the row opens the user's
 * page, a tap on the button goes to the action listener. Without a fixed action text the button
 * shows the row's follow state.
 */
public class UserListAdapter extends BaseMultiAdapter<UserListAdapter.UserRow> {
    /** One user as the server lists them. */
    public static class UserRow {
        public int user_id;
        public String name;
        public String avatar;
        public String signature;
        public int follow_status;
        public String follow_status_text;
    }

    public interface OnActionListener {
        void onAction(UserRow user, View button, int position);
    }

    private final String actionText;
    private final OnActionListener actionListener;

    public UserListAdapter(String actionText, OnActionListener actionListener) {
        this.actionText = actionText;
        this.actionListener = actionListener;
        addItemType(0, R.layout.item_user_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRow item) {
        helper.setText(R.id.tv_user_name, item.name == null ? "" : item.name);
        helper.setText(R.id.tv_user_signature, item.signature == null ? "" : item.signature);
        View button = helper.getView(R.id.tv_user_action);
        if (actionText != null) {
            helper.setText(R.id.tv_user_action, actionText);
        } else {
            helper.setText(R.id.tv_user_action, TextUtils.isEmpty(item.follow_status_text) ? "关注" : item.follow_status_text);
            button.setBackgroundResource(item.follow_status == 0 ? R.drawable.fans_off : R.drawable.fans_no);
        }
        ImageLoader.loadAvatar(mContext, item.avatar, helper.getView(R.id.iv_user_avatar));
        button.setOnClickListener(v -> actionListener.onAction(item, v, helper.getLayoutPosition()));
        helper.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, FriendsDetailsActivity.class)
                .putExtra("USER_ID", item.user_id + "")));
    }
}
