/*
 * Takes a phone number and code, logs in with them, saves the session, then binds the third-party
 * account named in the intent extras. The code button delegates to LoginPhoneActivity, which also
 * stops its countdown when this page is destroyed. The page finishes only when binding succeeds;
 * every failure shows a toast and leaves the page open.
 */
package com.fendaria.qianyou.ui.mine;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.base.BasicActivity;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.BindWX;
import com.fendaria.qianyou.bean.OtherLoginBean;
import com.fendaria.qianyou.databinding.ActivityBindPhoneBinding;
import com.fendaria.qianyou.viewmodel.LoginViewModel;

import app.event.ToastUtil;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.PrefsStore;
import common.net.callback.AdCallback;

/**
 * Binds a phone number to a third-party account (extras "type", "name", "iconUrl", "openid"):
 * signs in with the number and its code, then attaches the account and saves the session.
 */
public class BindPhoneActivity extends BasicActivity<ActivityBindPhoneBinding, LoginViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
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
        // Sends a code for the trimmed number; the button is passed so its countdown can be
        // stopped in onDestroy.
        binding.tvGetCode.setOnClickListener(v -> LoginPhoneActivity.sendCode(this,
                binding.etPhone.getText().toString().trim(), binding.tvGetCode));
        binding.btnBind.setOnClickListener(v -> bind());
    }

    private void bind() {
        String phone = binding.etPhone.getText().toString().trim();
        String code = binding.etCode.getText().toString().trim();
        // Both checks must pass before any request; a bad number or an empty code shows one toast.
        if (!LoginPhoneActivity.isPhone(phone) || TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入手机号和验证码");
            return;
        }
        ApiClient.getInstance().phoneLogin(phone, code, new AdCallback<BaseData<OtherLoginBean>>() {
            @Override
            public void onSuccess(BaseData<OtherLoginBean> data) {
                // A null answer or missing data counts as failure, and so does an empty access
                // token.
                OtherLoginBean bean = data == null ? null : data.getData();
                if (bean == null || TextUtils.isEmpty(bean.getAccess_token())) {
                    // Shows the server's message when there is an answer, otherwise the fixed
                    // retry text.
                    ToastUtil.show(BindPhoneActivity.this, data == null ? "绑定失败,请重试" : data.getMessage());
                    return;
                }
                String type = getIntent().getStringExtra("type");
                // The session is saved before the bind request, so it stays saved even if binding
                // fails; a null "type" extra is stored as "phone".
                PrefsStore.getInstance().loginByName(BindPhoneActivity.this, bean.getToken_type(),
                        bean.getAccess_token(), type == null ? "phone" : type, bean.getLogin_user_id());
                // The raw "type" extra is sent here, null included, along with the openid, name
                // and icon extras; the remaining arguments are empty strings.
                ApiClient.getInstance().bindAccount(type, getIntent().getStringExtra("openid"),
                        getIntent().getStringExtra("name"), getIntent().getStringExtra("iconUrl"), "", "",
                        "", "", "", "", new ApiCallback<BindWX>() {
                            @Override
                            public void onSuccess(BindWX result) {
                                // Leaves the page only after the bind succeeds.
                                finish();
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                ToastUtil.show(BindPhoneActivity.this, "绑定失败,请重试");
                            }
                        });
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(BindPhoneActivity.this, "绑定失败,请重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started from the code button before the activity goes away.
        LoginPhoneActivity.stopCodeCountdown(binding.tvGetCode);
        super.onDestroy();
    }
}
