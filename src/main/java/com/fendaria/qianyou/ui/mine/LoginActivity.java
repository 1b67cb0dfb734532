/*
 * Runs the login screen. A consent checkbox gates the WeChat, Weibo and QQ buttons, and the same
 * three logins can also be requested as strings on the ThirdPartyLoginManager event stream, which
 * initData subscribes to after opening the one-key login page. A WeChat button tap goes straight
 * to the WeChat open SDK through sendWechatAuth and closes the screen. Weibo, QQ and
 * stream-requested WeChat logins use UMShareAPI.getPlatformInfo, whose results reach authListener
 * through onActivityResult forwarding. authListener normalises the profile fields, sets loginType
 * and calls ApiClient.thirdPartyLogin; a response with an open id and access token is saved
 * through PrefsStore.loginByName and the screen finishes.
 */
package com.fendaria.qianyou.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.base.BasicActivity;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.OtherLoginBean;
import com.fendaria.qianyou.databinding.ActivityLoginBinding;
import com.fendaria.qianyou.ui.gift.H5Activity;
import com.fendaria.qianyou.viewmodel.LoginViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.ads.reward.AdPolicy;
import app.net.AppConfig;
import app.net.ApiClient;
import app.net.PrefsStore;
import app.event.ToastUtil;
import app.core.analytics.EventTracker;
import common.net.callback.AdCallback;
import app.main.core.loading.LoadingHelper;
import app.main.core.login.event.ThirdPartyLoginManager;
import app.sdk.login.OneKeyLoginSdk;

import ui.bar.StatusBarHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class LoginActivity extends BasicActivity<ActivityLoginBinding, LoginViewModel>  {
    /**
     * Created and registered in initView before the buttons are bound, so it is ready by the time
     * the WeChat button can be tapped.
     */
    public IWXAPI wxApi;
    /**
     * Written by authListener.onComplete and read again inside the asynchronous success callback,
     * so that callback sees whatever value the field holds when the response arrives.
     */
    public String loginType;
    /**
     * Set by onComplete from the SDK's "name" entry, or to an empty string when that entry is
     * missing; avatarUrl is filled the same way from "iconurl".
     */
    public String nickname;
    public String avatarUrl;
    /**
     * Holds the event-stream subscription made in initData so that onDestroy can dispose of it.
     */
    public Disposable eventSubscription;

    /**
     * Passes the policy URL under the "money" extra key, the same key openUserAgreement uses, so
     * both pages open through one H5Activity intent shape.
     */
    private void openPrivacyPolicy() {
        Intent i = new Intent(this, H5Activity.class);
        i.putExtra("money", AppConfig.POLICY_URL);
        i.putExtra("title", "悦享隐私政策");
        startActivity(i);
    }

    private void openUserAgreement() {
        Intent i = new Intent(this, H5Activity.class);
        i.putExtra("money", AppConfig.PROTOCOL_URL);
        i.putExtra("title", "悦享用户协议");
        startActivity(i);
    }

    /**
     * The consent check returns early with a hint, so neither the tracking event nor the auth
     * request runs until the checkbox is ticked.
     */
    private void bindWechatLoginButton() {
        binding.wechatLogin.setOnClickListener(v -> {
            if (!binding.chAgreement.isChecked()) {
                ToastUtil.showHint(LoginActivity.this, "需先同意悦享用户协议和隐私政策");
                return;
            }
            trackEvent("Login_wechat");
            sendWechatAuth(wxApi);
        });
    }

    /**
     * The share config is reset on every tap so that fetching user info also requires
     * authorisation. The loading overlay is shown only when the SDK call is actually made; when
     * the client is missing, a toast appears instead.
     */
    private void bindWeiboLoginButton() {
        binding.weiboLogin.setOnClickListener(v -> {
            if (!binding.chAgreement.isChecked()) {
                ToastUtil.showHint(LoginActivity.this, "需先同意悦享用户协议和隐私政策");
                return;
            }
            trackEvent("Login_blog");
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            if (UMShareAPI.get(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.SINA)) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                LoadingHelper.getInstance().show(LoginActivity.this);
            } else {
                Toast.makeText(LoginActivity.this, "您的设备未安装微博客户端", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as the Weibo button, with the QQ platform and QQ-specific event and toast text.
     */
    private void bindQqLoginButton() {
        binding.qqLogin.setOnClickListener(v -> {
            if (!binding.chAgreement.isChecked()) {
                ToastUtil.showHint(LoginActivity.this, "需先同意悦享用户协议和隐私政策");
                return;
            }
            trackEvent("Login_qq");
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            if (UMShareAPI.get(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                LoadingHelper.getInstance().show(LoginActivity.this);
            } else {
                Toast.makeText(LoginActivity.this, "您的设备未安装QQ客户端", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * A single listener shared by the button paths and the event-stream paths; every outcome ends
     * by dismissing the LoadingHelper overlay, either directly or inside the API callback.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // QQ and Weibo take their id from "uid". WeChat replaces it with "openid" below, so a
            // WeChat map that holds only openid "abc" first yields "" and then "abc".
            String openid = data.get("uid");
            openid = openid == null ? "" : openid;
            nickname = data.get("name");
            if (nickname == null) {
                nickname = "";
            }
            avatarUrl = data.get("iconurl");
            if (avatarUrl == null) {
                avatarUrl = "";
            }
            String gender = data.get("gender");
            gender = gender == null ? "" : gender;
            String city = data.get("city");
            city = city == null ? "" : city;

            // For a platform other than these three, loginType is left unchanged and still holds
            // its previous value.
            if (SHARE_MEDIA.QQ == platform) {
                loginType = "qq";
            }
            else if (SHARE_MEDIA.SINA == platform) {
                loginType = "weibo";
            }
            else if (SHARE_MEDIA.WEIXIN == platform) {
                // The stream-requested WeChat login shows no overlay before calling the SDK, so it
                // is shown here, but only while the activity is not finishing or destroyed.
                if (isActivityAlive()) {
                    LoadingHelper.getInstance().show(LoginActivity.this);
                }
                loginType = "wechat";
                openid = data.get("openid");
                openid = openid == null ? "" : openid;
            }

            // The four trailing arguments are always sent as empty strings.
            ApiClient.getInstance().thirdPartyLogin(loginType, openid, nickname, avatarUrl, gender, city, "", "",
                    "", "", new AdCallback<BaseData<OtherLoginBean>>() {
                        @Override
                        public void onSuccess(BaseData<OtherLoginBean> response) {
                            // Dismissed before any checks, so the overlay closes on every
                            // success-path branch.
                            LoadingHelper.getInstance().dismiss();
                            if (null == response || null == response.getData()) {
                                ToastUtil.showError(LoginActivity.this, "登录失败,请重试");
                                return;
                            }
                            OtherLoginBean bean = response.getData();
                            // A response without an open id or access token returns silently. The
                            // screen stays open and no toast is shown.
                            if (TextUtils.isEmpty(bean.getOpen_id()) || TextUtils.isEmpty(bean.getAccess_token())) {
                                return;
                            }
                            // Stores the token type, access token, login type and user id, then
                            // closes the screen.
                            PrefsStore.getInstance().loginByName(LoginActivity.this,
                                    bean.getToken_type(),
                                    bean.getAccess_token(),
                                    loginType,
                                    bean.getLogin_user_id());
                            LoginActivity.this.finish();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failure only closes the overlay. No message is shown and the
                            // screen stays open for another try.
                            LoadingHelper.getInstance().dismiss();
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingHelper.getInstance().dismiss();
            Toast.makeText(LoginActivity.this, "登录失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingHelper.getInstance().dismiss();
            Toast.makeText(LoginActivity.this, "登录取消了", Toast.LENGTH_LONG).show();
        }
    };

    private void startPhoneLogin(View v) {
        Intent i = new Intent(this, LoginPhoneActivity.class);
        startActivity(i);
    }

    /**
     * Packs the login type, nickname, icon URL and open id under the "type", "name", "iconUrl" and
     * "openid" extras for BindPhoneActivity.
     */
    private void startBindPhone(String type, String nickname, String iconurl, String openid) {
        Intent i = new Intent(this, BindPhoneActivity.class);
        i.putExtra("type", type);
        i.putExtra("name", nickname);
        i.putExtra("iconUrl", iconurl);
        i.putExtra("openid", openid);
        startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public void initView() {
        StatusBarHelper.setup(this, true, false);

        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        // registerApp uses the same id string that created the API object, and it runs before any
        // sendReq call made through wxApi.
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        binding.back.setOnClickListener(v -> {
            trackEvent("Login_return");
            finish();
        });

        binding.txtUserAgreement.setOnClickListener(v -> openUserAgreement());

        binding.txtPrivAgreement.setOnClickListener(v -> openPrivacyPolicy());

        bindWechatLoginButton();

        bindWeiboLoginButton();

        bindQqLoginButton();

        // Keeps vMask visible while consent is unticked and hides it once the box is checked.
        binding.chAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.vMask.setVisibility(View.INVISIBLE);
                } else {
                    binding.vMask.setVisibility(View.VISIBLE);
                }
            }
        });



        int reward = PrefsStore.getInstance().getLoginReward();
        // A stored reward of zero or less falls back to 88, so 0 gives 88, -3 gives 88 and 5 gives
        // 5.
        int finalReward = reward <= 0 ? 88 : reward;
        String btnText = "微信登录";
        if (!AdPolicy.isRewardDisabled()) {
            // The reward label is built but the button keeps the plain text
            String rewardText = "微信登录领" + finalReward + "元";
        }
        binding.tvWechatLogin.setText(btnText);
    }
    @Override
    public void initData() {
        super.initData();
        // With action "logout" the screen opens MainActivity and finishes at once, but the
        // subscription below is still registered and is later disposed in onDestroy.
        String action = getIntent().getStringExtra("action");
        if ("logout".equals(action)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // The one-key page opens over this screen when it stays; its other-login row sends the requests below.
            OneKeyLoginSdk.getInstance().openLoginPage(this);
        }

        // Requests are strings posted on the ThirdPartyLoginManager stream; each one repeats a
        // button's flow without the consent check.
        eventSubscription = ThirdPartyLoginManager.getInstance().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String request) {
                // Null requests are dropped, and unknown strings fall through to the default
                // branch and do nothing.
                if (request == null) {
                    return;
                }
                switch (request) {
                    case "weixin_login":
                        trackEvent("Login_wechat");
                        // config is declared in this case and reassigned in the later ones, which
                        // Java allows because all cases share one switch block; moving this
                        // declaration breaks the Weibo and QQ branches.
                        UMShareConfig config = new UMShareConfig();
                        config.isNeedAuthOnGetUserInfo(true);
                        UMShareAPI.get(LoginActivity.this).setShareConfig(config);
                        if (UMShareAPI.get(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                            // No overlay is shown here; onComplete shows it once the WeChat
                            // profile arrives.
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        } else {
                            Toast.makeText(LoginActivity.this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "weibo_login":
                        trackEvent("Login_blog");
                        config = new UMShareConfig();
                        config.isNeedAuthOnGetUserInfo(true);
                        UMShareAPI.get(LoginActivity.this).setShareConfig(config);
                        if (UMShareAPI.get(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.SINA)) {
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
                            LoadingHelper.getInstance().show(LoginActivity.this);
                        } else {
                            Toast.makeText(LoginActivity.this, "您的设备未安装微博客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "qq_login":
                        trackEvent("Login_qq");
                        config = new UMShareConfig();
                        config.isNeedAuthOnGetUserInfo(true);
                        UMShareAPI.get(LoginActivity.this).setShareConfig(config);
                        if (UMShareAPI.get(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                            LoadingHelper.getInstance().show(LoginActivity.this);
                        } else {
                            Toast.makeText(LoginActivity.this, "您的设备未安装QQ客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Stops with a toast when WeChat is not installed. Otherwise it sends a userinfo-scope auth
     * request with a fixed state string and finishes right away; the reply does not come back
     * through authListener, because this path bypasses UMShareAPI.
     */
    private void sendWechatAuth(IWXAPI api) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("You have not installed the wechat client!");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
        finish();
    }
    @Override
    public LoginViewModel createViewModel() {
        // ViewModelProviders returns the instance scoped to this activity, so repeated calls give
        // the same view model.
        return ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so QQ and Weibo authorisations can be delivered to
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Disposing first stops stream requests from starting new logins while the SDKs are
        // released below.
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
        }

        // Closes any overlay left open by a login still in flight, then releases the one-key and
        // share SDKs before the superclass teardown.
        LoadingHelper.getInstance().dismiss();
        OneKeyLoginSdk.getInstance().release();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    /**
     * True only while the activity is neither destroyed nor finishing; onComplete uses it before
     * showing the overlay.
     */
    public boolean isActivityAlive() {
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Sends the given event id through the EventTracker singleton; called from the button, back
     * and event-stream handlers.
     */
    private void trackEvent(String eventId) {
        EventTracker.getInstance().onEvent(eventId);
    }

}
