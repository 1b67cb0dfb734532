/*
 * Shows a column of setting rows whose taps open other screens. Edit profile and black list first
 * send a logged-out user to LoginActivity. The black list is not a separate screen: showBlackList
 * hides the rows and adds BlackListFragment in a container, and onBackPressed removes it and
 * restores the rows and title before back can close the activity. A RESULT_OK from the profile
 * editor becomes this activity's own result.
 */
package com.fendaria.qianyou.ui.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ui.gift.H5Activity;

import java.io.Serializable;

import app.net.AppConfig;
import app.net.PrefsStore;

/**
 * Settings: edit the profile passed in extra "EditPersonalActivity", the black list, privacy
 * management, the agreement pages, and logout (which takes the user back to the main screen as a
 * guest).
 */
public class SettingActivity extends FragmentActivity {
    private View rows;
    private BlackListFragment blackListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_title_name)).setText("设置");
        findViewById(R.id.iv_title_back).setOnClickListener(v -> onBackPressed());
        rows = findViewById(R.id.ll_setting_rows);
        // The login state is read once, so logging in from one of the rows does not show the
        // logout row until the activity is created again.
        boolean logged = PrefsStore.getInstance().isLogin();

        findViewById(R.id.tv_setting_edit).setOnClickListener(v -> {
            if (ensureLoggedIn()) {
                // The user object is taken from this activity's own intent and passed on
                // unchanged. If the caller gave none, it is null.
                Serializable user = getIntent().getSerializableExtra(EditPersonalActivity.EXTRA_USER);
                // Request code 1 is never checked; onActivityResult looks only at the result code.
                startActivityForResult(new Intent(this, EditPersonalActivity.class)
                        .putExtra(EditPersonalActivity.EXTRA_USER, user), 1);
            }
        });
        findViewById(R.id.tv_setting_black).setOnClickListener(v -> {
            if (ensureLoggedIn()) showBlackList();
        });
        findViewById(R.id.tv_setting_privacy).setOnClickListener(v ->
                startActivity(new Intent(this, PrivacyManagementActivity.class)));
        // H5Activity receives the page URL under the extra "money" and the page title under
        // "title".
        findViewById(R.id.tv_setting_protocol).setOnClickListener(v -> startActivity(new Intent(this, H5Activity.class)
                .putExtra("money", AppConfig.PROTOCOL_URL).putExtra("title", "用户协议")));
        findViewById(R.id.tv_setting_policy).setOnClickListener(v -> startActivity(new Intent(this, H5Activity.class)
                .putExtra("money", AppConfig.POLICY_URL).putExtra("title", "隐私政策")));
        View logout = findViewById(R.id.tv_setting_logout);
        logout.setVisibility(logged ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("确定退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", (dialog, which) -> {
                    // Logout goes through PrefsStore, and the screen then finishes.
                    PrefsStore.getInstance().logout(this);
                    finish();
                })
                .show());
    }

    private boolean ensureLoggedIn() {
        // Returns false after opening the login screen, so the caller skips its action and the
        // user must tap the row again after logging in.
        if (PrefsStore.getInstance().isLogin()) return true;
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    private void showBlackList() {
        rows.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title_name)).setText("黑名单");
        // The field doubles as the flag that onBackPressed checks. commitNow attaches the fragment
        // synchronously, before any later back press.
        blackListFragment = BlackListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_setting_container, blackListFragment).commitNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed up, so the screen that opened settings learns the profile
        // changed. Any other result leaves this activity's result unset.
        if (resultCode == RESULT_OK) setResult(RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        // A non-null field means the black list is showing, so back closes the list instead of the
        // activity.
        if (blackListFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(blackListFragment).commitNow();
            blackListFragment = null;
            rows.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_title_name)).setText("设置");
            return;
        }
        super.onBackPressed();
    }
}
