/*
 * Centered privacy consent popup that shows a fixed list of permission uses and a title whose two
 * bracketed names link to the agreement and policy pages. The separate policy and protocol text
 * views open the same two pages. Confirm stores acceptance in PrefsStore, tells the optional
 * PopupListener, and closes; cancel finishes the host Activity instead. The Activity passed to the
 * constructor is kept so the links and cancel can start and finish it.
 */
package com.fendaria.qianyou.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ui.gift.H5Activity;
import com.lxj.xpopup.core.CenterPopupView;

import app.net.AppConfig;
import app.net.PrefsStore;
import common.core.app.ui.listener.PopupListener;

/**
 * 说明 ：隐私弹窗
 */
public class PrivacyPopup extends CenterPopupView {
    public TextView contentText;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView policyText;
    public TextView protocolText;
    public TextView titleText;
    /**
     * Host activity, used to open the H5 pages and closed by cancel.
     */
    public Activity activity;
    /**
     * Optional; set through setPopupListener, and only confirm calls it.
     */
    public PopupListener listener;//监听

    public void setPopupListener(PopupListener listener) {
        this.listener = listener;
    }

    public PrivacyPopup(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.privacy_popup;
    }

    /**
     * 设置Title部分点击后的跳转
     */
    private SpannableString getClickableSpan() {
        // Span offsets are character indexes into this exact title, which is 37 characters long:
        // 20 to 28 covers the first bracketed name with its brackets, and 29 to 37 the second. Any
        // change to the wording means recounting all six ranges.
        String title = "为了让您更好地使用乐影，请充分阅读并理解《用户服务协议》和《隐私政策协议》";
        SpannableString spanStr = new SpannableString(title);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanStr.setSpan(underlineSpan, 20, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The page address goes under the extra key "money", and H5Activity reads it from
                // there.
                activity.startActivity(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.PROTOCOL_URL).putExtra("title", "乐影用户协议"));
            }
        }, 20, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#55AEE2")), 20, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new UnderlineSpan(), 29, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.POLICY_URL).putExtra("title", "乐影隐私政策"));
            }
        }, 29, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#55AEE2")), 29, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String value = "　　1.在仅浏览时,为保障服务所需,我们会申请系统权限收集设备信息、日志信息,用于信息推送和安全风控,并申请存储权限,用于下载短视频及缓存相关文件。\n" +
                "　　2.为了基于你的所在位置向你推荐内容、在你的个人主页显示位置信息,或经你选择在你发布的视频中显示位置信息,我们可能会申请位置权限。\n" +
                "　　3.为了帮你发现更多好友,我们可能会申请通讯录权限。\n" +
                "　　4.我们尊重你的选择权,如果你不希望被推荐给好友,你可以在“我设置-隐私设置”中随时关闭。\n" +
                "　　5.为帮助你在APP中拨打投诉电话或其他咨询热线,我们可能会申请拨打电话权限,该权限不会收集隐私信息,且仅在你使用前述功能时使用。\n" +
                "　　6.通讯录、GPS、 摄像头、麦克风、相册等敏感权限均不会默认开启,只有经过明示授权才会为实现功能或服务时使用,你均可以拒绝且不影响你继续使用乐影。";
        contentText = findViewById(R.id.tvContent);
        cancelButton = findViewById(R.id.tvCancel);
        confirmButton = findViewById(R.id.tvConfirm);
        policyText = findViewById(R.id.tvtoPolicy);
        protocolText = findViewById(R.id.tvtoProtocol);
        titleText = findViewById(R.id.tvTitle1);

        contentText.setText(value);
        // The content text is a plain string with no spans, so this has no links to act on there.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        titleText.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans in the title would draw but not receive
        // taps.
        titleText.setMovementMethod(LinkMovementMethod.getInstance());

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the listener runs, so code in onConfirm already sees
                // privacy as accepted.
                PrefsStore.getInstance().setPrivacy(true);
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        // These two text views open the same pages as the title's spans, with the same extras.
        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.POLICY_URL).putExtra("title", "乐影隐私政策"));
            }
        });
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.PROTOCOL_URL).putExtra("title", "乐影用户协议"));
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not dismiss the popup or call the listener; it ends the whole host
                // activity.
                activity.finish();
            }
        });


    }
}
