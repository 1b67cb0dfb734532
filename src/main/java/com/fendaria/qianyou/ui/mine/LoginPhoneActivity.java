/*
 * Signs a user in with a phone number and an SMS code. initView wires the back, get-code and login
 * controls. sendCode checks the number, asks ApiClient to send a code, and on success disables the
 * button and starts a 60-second CountDownTimer that it keeps in the button's tag. login checks
 * number and code, shows a loading dialog, and when a token comes back saves it through PrefsStore
 * and finishes. onDestroy cancels the timer found in the tag and dismisses the dialog, so neither
 * outlives the screen.
 */
package com.fendaria.qianyou.ui.mine;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.base.BasicActivity;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.OtherLoginBean;
import com.fendaria.qianyou.databinding.ActivityLoginPhoneBinding;
import com.fendaria.qianyou.viewmodel.LoginViewModel;

import app.event.ToastUtil;
import app.main.core.loading.LoadingHelper;
import app.net.ApiClient;
import app.net.PrefsStore;
import common.net.callback.AdCallback;

/**
 * Phone login: the server sends a code to the number; number and code sign in, and the session
 * is saved as after the other logins.
 */
public class LoginPhoneActivity extends BasicActivity<ActivityLoginPhoneBinding, LoginViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public LoginViewModel createViewModel() {
        return ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    public void initView() {
        binding.back.setOnClickListener(v -> finish());
        // phone() is read at tap time, so whatever the field holds then, trimmed, is what gets
        // checked and sent.
        binding.tvGetCode.setOnClickListener(v -> sendCode(this, phone(), binding.tvGetCode));
        binding.btnLogin.setOnClickListener(v -> login());
    }

    private String phone() {
        return binding.etPhone.getText().toString().trim();
    }

    /**
     * Accepts exactly 11 digits whose first digit is 1. For example, "13800000000" passes,
     * "23800000000" fails on the first digit, and a 10-digit "1380000000" fails on length.
     */
    static boolean isPhone(String phone) {
        return phone.length() == 11 && phone.startsWith("1") && TextUtils.isDigitsOnly(phone);
    }

    /** Asks the server for a code to the number, then blocks the button for 60 s, counting down on it. */
    static void sendCode(Context context, String phone, TextView button) {
        // An invalid number stops here with a toast and makes no network call.
        if (!isPhone(phone)) {
            ToastUtil.show(context, "请输入正确的手机号");
            return;
        }
        ApiClient.getInstance().sendSmsCode(phone, new AdCallback<BaseData<String>>() {
            @Override
            public void onSuccess(BaseData<String> data) {
                // A false status shows the server's message. A null body shows nothing and leaves
                // the button enabled.
                if (data != null && data.isStatus()) {
                    ToastUtil.show(context, "验证码已发送");
                    // The button is disabled before the countdown starts, so a second tap cannot
                    // request another code while it runs.
                    button.setEnabled(false);
                    // The timer is kept only in the view's tag, which is where stopCodeCountdown
                    // looks for it later.
                    button.setTag(startCodeCountdown(button));
                } else if (data != null) {
                    ToastUtil.show(context, data.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The button stays enabled after a failure, so the user can retry at once.
                ToastUtil.show(context, "验证码发送失败，请重试");
            }
        });
    }

    static void stopCodeCountdown(TextView button) {
        // The instanceof check makes this a no-op when no code was sent and the tag is null.
        if (button.getTag() instanceof CountDownTimer) ((CountDownTimer) button.getTag()).cancel();
    }

    private static CountDownTimer startCodeCountdown(TextView button) {
        // Runs for 60,000 ms with a tick every 1,000 ms. onTick gets the remaining milliseconds,
        // and integer division turns 42,500 into "42s后重新获取".
        return new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished / 1000) + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Restores the button once the minute is over, so a new code can be requested.
                button.setEnabled(true);
                button.setText("获取验证码");
            }
        }.start();
    }

    private void login() {
        String code = binding.etCode.getText().toString().trim();
        if (!isPhone(phone())) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        // Both callbacks dismiss this dialog, as does onDestroy if the screen closes first.
        LoadingHelper.getInstance().show(this);
        ApiClient.getInstance().phoneLogin(phone(), code, new AdCallback<BaseData<OtherLoginBean>>() {
            @Override
            public void onSuccess(BaseData<OtherLoginBean> data) {
                LoadingHelper.getInstance().dismiss();
                // A null body, null data or an empty access token all count as failure. A null
                // body shows the generic text; otherwise the server's message is shown.
                OtherLoginBean bean = data == null ? null : data.getData();
                if (bean == null || TextUtils.isEmpty(bean.getAccess_token())) {
                    ToastUtil.show(LoginPhoneActivity.this, data == null ? "登录失败,请重试" : data.getMessage());
                    return;
                }
                // The session is stored with the login kind "phone", together with the token type,
                // the token and the user id exactly as the server sent them.
                PrefsStore.getInstance().loginByName(LoginPhoneActivity.this, bean.getToken_type(),
                        bean.getAccess_token(), "phone", bean.getLogin_user_id());
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingHelper.getInstance().dismiss();
                ToastUtil.show(LoginPhoneActivity.this, "登录失败,请重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to a view whose screen is gone. Dismissing covers a
        // login still pending at destroy.
        stopCodeCountdown(binding.tvGetCode);
        LoadingHelper.getInstance().dismiss();
        super.onDestroy();
    }
}
