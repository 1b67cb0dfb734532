/*
 * Builds the one-key login page for the ShanYan SDK and wires a row of extra login buttons placed
 * under it. createLoginPage inflates that row, binds its buttons and keeps the built config in
 * loginPage. listenAuthState keeps isAgreed in step with the agreement checkbox. Each third-party
 * button starts a login only while isAgreed is true, and clears it first. Within this class, only
 * listenAuthState ever sets isAgreed to true.
 */
package app.mine.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ui.mine.LoginPhoneActivity;

import app.net.AppConfig;
import app.main.core.login.event.ThirdPartyLoginManager;
import app.event.DensityUtil;

public class LoginHelper {

    /**
     * Holds the config from the most recent createLoginPage call; each call overwrites it.
     */
    public static ShanYanUIConfig loginPage;
    /**
     * Starts false. A third-party button that starts a login resets it to false, so each new
     * attempt needs another agreement event.
     */
    public static boolean isAgreed = false;

    @SuppressLint("UseCompatLoadingForDrawables")
    public static ShanYanUIConfig createLoginPage(Context context) {

        Drawable checkDrawable = context.getResources().getDrawable(R.drawable.shape_btn_check);
        Drawable navigationDrawable = context.getResources().getDrawable(R.mipmap.ic_arrow_left_white);
        Drawable logoDrawable = context.getResources().getDrawable(R.mipmap.ic_changdou);
        Drawable loginBtnDrawable = context.getResources().getDrawable(R.drawable.shape_one_login_bg);
        // The row is inflated without a parent, so its layout params are set by hand to pin it
        // bottom-centre with a 40 dp bottom margin.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_other_login_item, null);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, 0, 0, DensityUtil.dp2px(context, 40.0F));
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(relativeParams);
        // The buttons are bound before the row goes to the builder, and their listeners keep this
        // context for toasts and for starting the phone login screen.
        bindLoginButtons(context, linearLayout);
        loginPage = new ShanYanUIConfig.Builder()
                .setNavText("")
                .r(-2)
                .n(-2)
                .setNavReturnImgPath(navigationDrawable)
                .setLogBtnImgPath(loginBtnDrawable)
                .f(true)
                .D(true)
                .G(true)
                .l(-2)
                .h(-2)
                .setLogoImgPath(logoDrawable)
                .k(31)
                .i(false)
                .setNumberColor(context.getResources().getColor(com.lansalix.ad.R.color.white))
                .x(190)
                .A(25)
                .l(true)
                .X(0xFF666666)
                .W(0)
                .Y(15)
                .B(true)
                // 设置一键登录按钮文字
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .c(checkDrawable)
                .d(252)
                .f(18)
                .g(250)
                .a(40)
                .h(true)
                // 设置自定义的协议名称和链接
                .setAppPrivacyOne("小鹿用户协议", AppConfig.PROTOCOL_URL)
                .setAppPrivacyTwo("小鹿隐私政策", AppConfig.POLICY_URL)
                .setAppPrivacyColor(0xFF666666, 0xFF00B48E)
                .setPrivacyText("已阅读并同意", "和", "、", "、", "并使用本机号码登录").N(12)
                // 复选框选中状态的样式
                .setCheckedImgPath(context.getResources().getDrawable(R.mipmap.ic_check))
                .setCheckBoxWH(30, 30)
                // 复选框未选中状态的样式
                .setUncheckedImgPath(context.getResources().getDrawable(R.mipmap.ic_uncheck))
                .setPrivacyState(false)
                .v(false)
                .z(true)
                .L(312)
                // 添加自定义的其他登录按钮
                .c(0, -5).addCustomView(linearLayout, false, false, null).build();
        return loginPage;
    }

    public static void listenAuthState() {
        OneKeyLoginManager.getInstance().setActionListener((eventType, resultCode, msg) -> {
            // 更新协议勾选状态
            if (eventType == 2) {
                isAgreed = resultCode == 1;
            }
        });
    }

    public static void bindLoginButtons(Context context, LinearLayout linearLayout) {
        // All four views must exist in the inflated row; findViewById returns null for a missing
        // id, and the matching setOnClickListener would then throw.
        LinearLayout llWeixinLogin = linearLayout.findViewById(R.id.weixin_login);
        LinearLayout llWeiboLogin = linearLayout.findViewById(R.id.weibo_login);
        LinearLayout llQqLogin = linearLayout.findViewById(R.id.qq_login);
        TextView tvPhone = linearLayout.findViewById(R.id.tvPhone);

        // The first button logs in with key weixin_login only when isAgreed is true, clearing the
        // flag first; otherwise it only shows a toast asking for the agreement to be ticked.
        llWeixinLogin.setOnClickListener((v) -> {
            if (isAgreed) {
                isAgreed = false;
                ThirdPartyLoginManager.getInstance().login("weixin_login");
            } else {
                DensityUtil.showToast(context, "请勾选协议");
            }
        });
        // Follows the same rule, with the key weibo_login.
        llWeiboLogin.setOnClickListener(v -> {
            if (isAgreed) {
                isAgreed = false;
                ThirdPartyLoginManager.getInstance().login("weibo_login");
            } else {
                DensityUtil.showToast(context, "请勾选协议");
            }
        });
        // Follows the same rule, with the key qq_login.
        llQqLogin.setOnClickListener(v -> {
            if (isAgreed) {
                isAgreed = false;
                ThirdPartyLoginManager.getInstance().login("qq_login");
            } else {
                DensityUtil.showToast(context, "请勾选协议");
            }
        });
        // The phone option skips the agreement check. It closes the auth page first, then opens
        // LoginPhoneActivity.
        tvPhone.setOnClickListener(v -> {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            Intent intent = new Intent(context, LoginPhoneActivity.class);
            context.startActivity(intent);
        });
    }
}
