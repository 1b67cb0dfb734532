/*
 * Shows another user's profile, counts and follow button, and loads that user's videos into a
 * child fragment. The profile comes from getOtherUserInfo, and the button sends a follow request
 * using the user id as a number.
 */
package com.fendaria.qianyou.ui.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.FocusType;
import com.fendaria.qianyou.bean.Me;

import app.event.ImageLoader;
import app.event.ToastUtil;
import app.mine.ui.Logger;
import app.net.ApiClient;
import app.net.BaseResultObserver;
import common.net.callback.AdCallback;

/** Another user's page (extra "USER_ID"): profile from the server, follow button, their videos. */
public class FriendsDetailsActivity extends FragmentActivity {
    public static final String EXTRA_USER_ID = "USER_ID";

    private String userId;
    private TextView nameView;
    private TextView signatureView;
    private TextView countsView;
    private TextView followView;
    private ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_details);
        // May be null if the extra is missing; it is still passed to the video list and the
        // profile request.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        nameView = findViewById(R.id.tv_friend_name);
        signatureView = findViewById(R.id.tv_friend_signature);
        countsView = findViewById(R.id.tv_friend_counts);
        followView = findViewById(R.id.tv_friend_follow);
        avatarView = findViewById(R.id.iv_friend_avatar);
        followView.setOnClickListener(v -> follow());
        // commitNow attaches the video list at once, before the profile request starts.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_friend_videos, MineListVideoFragment.newInstance(userId)).commitNow();
        loadUser();
    }

    private void loadUser() {
        ApiClient.getInstance().getOtherUserInfo(userId, new AdCallback<BaseData<Me.DataBean>>() {
            @Override
            public void onSuccess(BaseData<Me.DataBean> data) {
                // A missing answer leaves the views as the layout defined them.
                if (data == null || data.getData() == null) return;
                Me.DataBean user = data.getData();
                ((TextView) findViewById(R.id.tv_title_name)).setText(user.getName());
                nameView.setText(user.getName());
                signatureView.setText(user.getSignature());
                // Example: counts 3, 5 and 10 give "关注 3   粉丝 5   获赞 10".
                countsView.setText("关注 " + user.getFollow_count() + "   粉丝 " + user.getFans_count()
                        + "   获赞 " + user.getPraise_count());
                ImageLoader.loadAvatar(FriendsDetailsActivity.this, user.getAvatar(), avatarView);
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.logMessage(msg);
            }
        });
    }

    private void follow() {
        int id;
        try {
            // The follow request needs an int id; a null or non-numeric id such as "abc" throws
            // here, and the method returns without sending.
            id = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            return;
        }
        ApiClient.getInstance().follow(id, new BaseResultObserver<BaseData<FocusType>>() {
            @Override
            public void onDataReceived(BaseData<FocusType> data) {
                if (data == null || data.getData() == null) return;
                // Any nonzero status counts as followed.
                boolean followed = data.getData().getFollow_status() != 0;
                followView.setText(followed ? "已关注" : "关注");
                followView.setBackgroundResource(followed ? R.drawable.fans_no : R.drawable.fans_off);
                // The toast appears only on a follow, not on an unfollow.
                if (followed) ToastUtil.show(FriendsDetailsActivity.this, "关注成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.logMessage(msg);
            }
        });
    }
}
