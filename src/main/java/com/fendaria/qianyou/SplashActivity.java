/*
 * Runs the launch screen: privacy consent, device environment checks, a server SIM-status check
 * and runtime permissions, and then one splash ad before MainActivity opens. The ad source comes
 * from an open-ad config, either cached in PrefsStore or fetched from ApiClient, and is the app's
 * own backend (image or video), Tencent's SplashAD, the Ks SDK or the TT SDK. The fields
 * transactionId, adId, codeId and adPositionId carry the ids of the current request into the
 * reporting calls. requestCount caps the Tencent-to-TT fallback, and the resumed flag makes
 * resumeWhenLoadAd wait for both ad end and foreground before leaving. Failure and no-fill paths
 * call startMainActivity, and the blocking error dialogs finish the activity.
 */
package com.fendaria.qianyou;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fendaria.qianyou.bean.AdvertInfo;
import com.fendaria.qianyou.bean.AdvertList;
import com.fendaria.qianyou.bean.AdvertReport;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.ExtraBean;
import com.fendaria.qianyou.bean.SimStatus;
import com.fendaria.qianyou.bean.advert.AdvertConfigBean;
import com.fendaria.qianyou.bean.advert.AdvertConfigList;
import com.fendaria.qianyou.bean.advert.DrawConfigBean;
import com.fendaria.qianyou.bean.advert.HorizontalConfigBean;
import com.fendaria.qianyou.bean.advert.OpenConfigBean;
import com.fendaria.qianyou.ui.home.PrivacyPopup;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lxj.xpopup.XPopup;
import com.meis.base.mei.utils.ParseJsonUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import app.channel.AdIdConfig;
import app.ads.reward.MistakeAdManager;
import app.ads.reward.AdSdkInitializer;
import app.ads.reward.AdvertReporter;
import app.ads.reward.AdConfigLoader;
import app.ads.reward.AdPolicy;
import app.net.BaseResultObserver;
import app.net.PrefsStore;
import app.net.ApiClient;
import modules.app.core.link.LinkOpener;
import modules.app.core.manager.LaunchManager;
import app.core.FloatPopupManager;
import app.core.AdReportDispatcher;
import app.core.AppDownloader;
import app.core.analytics.EventTracker;
import app.mine.ui.Logger;
import common.core.app.ui.listener.PopupListener;
import app.event.ScreenUtils;
import app.event.CryptoUtil;
import modules.app.core.util.device.check.EnvironmentChecker;
import app.event.RootDetector;
import app.event.ImageLoader;
import modules.ui.base.window.style.WindowStyle;
import modules.framework.widget.dialog.DialogUtil;
import modules.framework.data.analytics.AnalyticsHelper;
import common.net.callback.AdCallback;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏页
 */
public class SplashActivity extends UmengNotifyClickActivity implements SplashADListener {
    /**
     * Passed as the load timeout to the TT SDK's loadSplashAd in loadTTAd, so TT either delivers
     * or times out within 4000 ms.
     */
    public static final int TIMEOUT_MS = 4000; // 开屏广告拉去超时时长
    /**
     * Fixed Ks slot id. It is reported as the advert id, and loadKsSplashAd builds its KsScene
     * from the same digits as a long literal, so the two must be changed together.
     */
    public static final String AD_POSITION_ID = "5310001158";

    /**
     * TT or Ks slot id of the current request. loadTTAd overwrites it with the configured or
     * default slot, and loadKsSplashAd sets it to AD_POSITION_ID, so reports read whichever
     * network loaded last.
     */
    public String codeId = "887583357";//开屏广告code
    /**
     * Tencent slot id. loadTencentSplashAD replaces it before each request, and the
     * SplashADListener callbacks report against it.
     */
    public String adPositionId = "8072943420074788";//开屏广告
    public boolean isExpress = false;//是否请求模板广告
    /**
     * Serves two purposes. onResume and onPause track foreground state with it, and
     * resumeWhenLoadAd uses it as a two-step gate, so the launch moves on only when the ad has
     * ended and the activity is in front.
     */
    public boolean resumed = false;
    public SplashAD splashAD;//开屏广告
    /**
     * Held so that onDestroy can cancel it; otherwise onFinish could still call resumeWhenLoadAd
     * after the activity is gone.
     */
    public SkipCountDownTimer timer;
    public ImageView ad_sign;//广告标识
    public FrameLayout fl_advert;
    public FrameLayout splash_container;
    public AliPlayer aliyunVodPlayer;
    /**
     * Seconds shown on the own-backend skip label. showVideoAdv replaces it with the video length
     * plus one before the countdown starts.
     */
    public int skipSeconds = 5;//点击跳过秒数
    /**
     * Incremented by each Tencent and TT request. onNoAD falls back to TT only while it is below
     * 2, so a Tencent miss gets one TT retry, and a second miss goes straight to MainActivity.
     */
    public int requestCount = 0;//请求次数统计
    public boolean alreadyPermission = false;
    public TextView skipView;
    /**
     * Set from MistakeAdManager in initView. When true, the skip label stays unclickable.
     */
    public boolean mForbidSkip = false;
    public boolean adClick = false;
    public int delayMillis = 2000;
    /**
     * Regenerated by each Tencent, TT and Ks request, and passed to AdvertReporter together with
     * adId so that show and click events can be matched to one request.
     */
    public String transactionId;
    public String adId;
    /**
     * Set by checkDeviceSafety or by a failed SIM check, and sent as the "reason" of the
     * device_abnormal event.
     */
    public String abnormalReason;


    /**
     * Loads a Ks splash ad from the fixed slot. Fresh transactionId and adId are generated first
     * so that the show and click reports from showKsAd carry this request's ids.
     */
    private void loadKsSplashAd() {
        transactionId = CryptoUtil.generateId();
        adId = CryptoUtil.generateId();
        codeId = AD_POSITION_ID;
        // The long here has the same digits as AD_POSITION_ID. Any configured id is ignored on
        // this path.
        KsScene scene = new KsScene.Builder(5310001158L).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                //广告请求失败回调
                splash_container.setVisibility(View.GONE);
                Logger.logInfo("开屏广告请求失败" + code + msg);
                reportAdError(17, AD_POSITION_ID, code + "", msg);
                // Ks has no fallback network: an error hides the container and goes straight to
                // MainActivity.
                startMainActivity();
            }

            @Override
            public void onRequestResult(int adNumber) {
                //广告请求成功回调
                Logger.logInfo("开屏广告广告填充" + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd splashScreenAd) {
                //广告加载成功回调
                splash_container.setVisibility(View.VISIBLE);
                Logger.logInfo("开始数据返回成功");
                // The result report comes after showKsAd, so it is sent even when showKsAd skips
                // adding the view because the activity is finishing.
                showKsAd(splashScreenAd);
                reportAdResult(17, AD_POSITION_ID, 1);
            }
        });
        // Sent after loadSplashScreenAd is started. The load is asynchronous, so callbacks
        // normally run after this line.
        reportAdRequest(17, AD_POSITION_ID);

    }

    /**
     * Shown only while PrefsStore has no privacy consent. Both buttons end this screen's wait:
     * confirm continues the launch and close finishes the activity.
     */
    private void showPolicy() {
        //配置全局动画时长
        XPopup.setAnimationDuration(10);
        PrivacyPopup privacyPopup = new PrivacyPopup(this);
        privacyPopup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {
                Handler handler = new Handler();
                // checkSim(true) runs 100 ms after confirm, on the main looper of this Handler, so
                // the popup can go away before setContentView replaces the screen. The true flag
                // makes checkSim call LaunchManager.startLaunch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkSim(true);

                    }
                }, 100);

            }

            @Override
            public void onClose() {
                // Closing the privacy popup finishes the activity without opening MainActivity, so
                // the app does not start without consent.
                finish();
            }
        });
        // Neither an outside touch nor Back dismisses the popup, so the only exits are its confirm
        // and close callbacks.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)//点击外部消失
                .dismissOnBackPressed(false)  //点击返回键消失
                .asCustom(privacyPopup)
                .show();
    }

    //展示Root提示框
    private void showRootDialog() {
        // Not cancelable, so the only way out is the button, which finishes the activity and stops
        // the launch on a rooted device.
        DialogUtil.createDialog(this, "提醒", "你的手机已经被Root，不能使用本产品，请关闭Root之后再试")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }


    //开始倒计时
    private void startSkipCountdown() {
        // The leading "0" is literal text, so a value of 10 or more shows as "010".
        skipView.setText("跳过 0" + skipSeconds);
        if (!(skipView.getVisibility() == View.VISIBLE)) {
            skipView.setVisibility(View.VISIBLE);
        }
        // With skipSeconds 5 the timer runs 6300 ms and ticks at about 6300, 5300 and so on down to
        // 1300 ms left. onTick shows whole seconds minus one, so the label goes 05, 04, 03, 02,
        // 01, and onFinish follows about 300 ms later. The extra 1300 ms is what makes the first
        // label equal skipSeconds.
        timer = new SkipCountDownTimer(skipSeconds * 1000 + 1300, 1000);
        timer.start();
    }

    /**
     * Copies cached settings from PrefsStore into the static fields of ShuaApplication before the
     * splash ad is chosen. Draw and horizontal configs are built only from non-empty cached lists
     * and only when the static field is still null, so an existing config is never replaced here.
     */
    private void loadLocalConfig() {
        PrefsStore storage = PrefsStore.getInstance();
        ShuaApplication.lastLocation = storage.getLastLocation();//位置
        // The value is copied from the flag as stored, with no change.
        ShuaApplication.vivoAdDisabled = storage.isVivoOpen();
        ShuaApplication.huaweiAdDisabled = storage.isHuaweiOpen();

        List<AdvertConfigBean> drawList = storage.getAdvertDraw();
        if (drawList != null && drawList.size() > 0) {
            DrawConfigBean configBean = new DrawConfigBean();
            configBean.setDrawing(drawList);
            // The stored draw index is attached only when this config becomes the shared one.
            if (ShuaApplication.drawConfig == null) {
                configBean.setIndexDraw(PrefsStore.getInstance().getIndexDraw());
                ShuaApplication.drawConfig = configBean;
            }
        }
        ShuaApplication.advertShanhuCount = PrefsStore.getInstance().getAdvertShanhuCount();
        ShuaApplication.coralTaskNum = PrefsStore.getInstance().getCoralTaskNum();
        List<AdvertConfigBean> horizontals = storage.getAdvertHorizontal();
        if (horizontals != null && horizontals.size() > 0) {
            HorizontalConfigBean configBean = new HorizontalConfigBean();
            configBean.setHorizontal(horizontals);
            if (ShuaApplication.horizontalConfig == null) {
                ShuaApplication.horizontalConfig = configBean;
            }
        }
    }

    /**
     * Drives the skip label of own-backend ads. Its finish feeds the same resumeWhenLoadAd gate as
     * the end of a Tencent or Ks ad.
     */
    public class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The countdown does not open MainActivity directly. If a click sent the user away,
            // the gate waits for onResume instead.
            resumeWhenLoadAd();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies to millisUntilFinished before the division. For example, 3300 ms
            // gives 3 - 1 = 2, so "跳过 02" is shown. At 1300 ms the value 0 fails the check and the
            // label keeps "01".
            if ((int) millisUntilFinished / 1000 - 1 > 0 && skipView != null) {
                skipView.setText("跳过 0" + ((int) millisUntilFinished / 1000 - 1));
            }

        }
    }


    /**
     * Used on every failure and no-fill path. It only posts startMainActivity to the UI thread.
     */
    private void startMainActivityOnUiThread() {
        runOnUiThread(this::startMainActivity);
    }


    @Override
    public void onADClicked() {
        // Tencent clicks are reported with the transactionId and identity-hash adId set in
        // loadTencentSplashAD.
        AdvertReporter.getInstance().reportEvent(transactionId, adId, AdvertReport.EventType.ImageClick, "1", "2", adPositionId);
    }

    @Override
    public void onADDismissed() {
        // Sends Tencent's dismiss through the two-step gate, the same way as the end of the
        // own-backend countdown.
        resumeWhenLoadAd();
    }

    @Override
    public void onADPresent() {
        // Tencent counts as filled only when its ad is presented, so reportAdResult is sent from
        // here, not when the request is made.
        AdvertReporter.getInstance().reportEvent(transactionId, adId, AdvertReport.EventType.ImageShow, "1", "2", adPositionId);
        reportAdResult(2, adPositionId, 1);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds to the nearest second: 4600 ms gives 5 and 4400 ms gives 4. updateSkipText
        // ignores the 0 from the last ticks.
        updateSkipText(Math.round(millisUntilFinished / 1000f));
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    /**
     * The layout is not set here. checkSim or enterSplash sets it later, so no view lookups may
     * run before one of them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyle.apply(this, true);
        // Without stored consent, the rest of the launch waits for the popup's confirm.
        if (!PrefsStore.getInstance().isPrivacy()) {
            showPolicy();
        } else {
            checkSim(false);
        }
    }


    /**
     * Cancelling the timer stops a late onFinish from starting MainActivity after destruction. The
     * player is stopped and released so that video playback and its resources do not outlive the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Exceptions from stopping or releasing the player are swallowed, so destruction always
        // completes.
        try {
            if (aliyunVodPlayer != null) {
                aliyunVodPlayer.stop();
                aliyunVodPlayer.release();
                aliyunVodPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键和Home键无效
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consuming Back keeps the user from leaving the splash while an ad or a check is
            // running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        //此方法为友盟推送点击后的回调，用于自定义点击通知栏后的跳转路由
        if (intent != null) {
            // The body extra is parsed into a UMessage whose extra is read as JSON. Types 1, 2 and
            // 3 also need open_id, user_id or video_id. If that key or type is missing, the
            // JSONException is caught and nothing is posted as a sticky event. Types 4 to 7 carry only
            // the type, and other types are ignored.
            String body = intent.getStringExtra("body");
            if (body != null) {
                // ParseJsonUtils turns the raw body string into a UMessage, and its extra string
                // is read as the JSON with the routing keys.
                UMessage uMessage = ParseJsonUtils.parseObject(body, UMessage.class);
                try {
                    JSONObject jsonObject = new JSONObject(uMessage.extra);
                    int type = jsonObject.getInt("type");//获取到自定义参数
                    if (type == 1) {
                        ExtraBean ex = new ExtraBean();
                        ex.setType(type);
                        ex.setOpen_id(jsonObject.getInt("open_id"));
                        // A sticky post keeps the last event of this type in EventBus, so a
                        // subscriber that registers later, such as a screen opened after the
                        // splash, still receives it.
                        EventBus.getDefault().postSticky(ex);
                    } else if (type == 2) {
                        ExtraBean ex = new ExtraBean();
                        ex.setType(type);
                        ex.setUser_id(jsonObject.getInt("user_id"));
                        EventBus.getDefault().postSticky(ex);
                    } else if (type == 3) {
                        ExtraBean ex = new ExtraBean();
                        ex.setType(type);
                        ex.setVideo_id(jsonObject.getInt("video_id"));
                        EventBus.getDefault().postSticky(ex);
                    } else if (type == 4) {
                        ExtraBean ex = new ExtraBean();
                        ex.setType(type);
                        EventBus.getDefault().postSticky(ex);
                    } else if (type == 5) {
                        ExtraBean ex = new ExtraBean();
                        ex.setType(type);
                        EventBus.getDefault().postSticky(ex);
                    } else if (type == 6) {
                        ExtraBean ex = new ExtraBean();
                        ex.setType(type);
                        EventBus.getDefault().postSticky(ex);
                    } else if (type == 7) {
                        ExtraBean ex = new ExtraBean();
                        ex.setType(type);
                        EventBus.getDefault().postSticky(ex);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Called when Tencent has no fill. Work moves to the UI thread because the fallback touches
     * views and may start an activity.
     */
    @Override
    public void onNoAD(AdError adError) {
        runOnUiThread(() -> {
            // After the first Tencent request requestCount is 1, so the fallback runs loadTTAd,
            // which raises the count to 2. Any later no-fill leaves the splash at once.
            if (requestCount >= 2) {
                startMainActivity();
            } else {
                loadTTAd("");
                if (adError != null)
                    reportAdError(2, adPositionId, adError.getErrorCode() + "", adError.getErrorMsg() + "");
            }
        });
    }

    /**
     * Clearing the flag here means an ad that ends while the user is away (for example after a
     * click) does not open MainActivity in the background. It only arms the gate for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * The first onResume only sets the flag. A later resume after a pause calls resumeWhenLoadAd,
     * which opens MainActivity if an ad already ended while the activity was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            resumeWhenLoadAd();
        }
        resumed = true;
    }

    //检查设备是否安全
    private boolean checkDeviceSafety() {
        // Each check that fails sets abnormalReason and shows a blocking dialog before returning
        // false. Checks run in order, so only the first failure is recorded.
        try {
            // When the always-enabled policy holds, every environment check is skipped.
            if (AdPolicy.isAlwaysEnabled()) {
                return true;
            }
            // Either detector alone is enough to block the launch.
            if (EmulatorDetectUtil.b() || DeviceUtils.isEmulator()) {
                abnormalReason = "模拟器";
                showErrorDialog("你使用的是模拟器，请关闭");
                return false;
            }
            if (RootDetector.isRooted()) {
                abnormalReason = "root";
                showRootDialog();
                return false;
            }
            if (EnvironmentChecker.isXposed()) {
                abnormalReason = "xPose";
                showErrorDialog("你使用的是Xposed设备，请关闭");
                return false;
            }
            // A non-empty return is treated as an enabled accessibility service, and that string
            // itself becomes abnormalReason.
            String accService = EnvironmentChecker.getAccessibilityService(SplashActivity.this);
            if (!TextUtils.isEmpty(accService)) {
                abnormalReason = accService;
                showErrorDialog("请关闭所有无障碍辅助功能");
                return false;
            }
            if (EnvironmentChecker.isUsbDebugEnabled(SplashActivity.this)) {
                abnormalReason = "USB调试";
                showErrorDialog("检查到您的手机打开了USB调试，\n请关闭USB调试后继续使用本软件");
                return false;
            }
            String model = CryptoUtil.getDeviceModel();
            if ("Unsupported MI Cancro".equals(model)) {
                abnormalReason = "不支持的设备机型：" + model;
                showErrorDialog("该设备不支持");
                return false;
            }
        } catch (Exception e) {
            // If a detector throws, the launch goes ahead, so an exception never blocks the user.
            return true;//本地环境不正常，不拦截
        }

        return true;
    }

    /**
     * Runs after the SIM check and the permission request. It initialises analytics and ad
     * configs, records a start event, and then chooses the splash ad.
     */
    private void initAllSDK() {
        try {
            AnalyticsHelper.init();
            // loadAdConfigs releases FloatPopupManager, so the show call below must come after it,
            // not before.
            loadAdConfigs();
            //友盟统计初始化
            MobclickAgent.onEvent(SplashActivity.this, "start", "启动次数统计");
            // FloatPopupManager is shown only below API 29.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                FloatPopupManager.getInstance().show(SplashActivity.this);
            }
            loadSplashAd();
        } catch (Exception e) {
            // On any exception the launch is stopped in LaunchManager, and the configs and splash
            // are tried once more without analytics or the float popup. An exception here is not
            // caught.
            LaunchManager.getInstance().stopLaunch(SplashActivity.this);
            loadAdConfigs();
            loadSplashAd();
        }
    }

    /**
     * 按开屏广告配置拉取广告
     */
    private void loadSplashAd() {
        // Copies the cached config into ShuaApplication before any branch, so MainActivity gets it
        // even when no ad is shown.
        loadLocalConfig();
        // The always-enabled policy skips splash ads completely.
        if (AdPolicy.isAlwaysEnabled()) {
            startMainActivity();
            return;
        }
        // A cached open-ad list avoids a network round trip. Only an empty or missing cache
        // triggers fetchAdvertConfig.
        List<AdvertConfigBean> splashList = PrefsStore.getInstance().getAdvertOpen();
        if (splashList != null && splashList.size() > 0) {
            loadAdvertByConfig(splashList);
        } else {
            // fetchAdvertConfig is asynchronous, so the splash stays on screen until its callback
            // picks an ad or leaves.
            fetchAdvertConfig();
        }
    }

    /**
     * Asks AdConfigLoader to load every ad config, then releases the FloatPopupManager popup.
     */
    private void loadAdConfigs() {
        AdConfigLoader.getInstance().loadAllConfigs();
        FloatPopupManager.getInstance().release();
    }

    /**
     * Finishing right after startActivity removes the splash from the back stack. Repeat calls
     * start MainActivity again, because nothing here guards against that.
     */
    private void startMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Without finish, Back from MainActivity would land on the splash again.
        finish();
    }

    /**
     * Needs the activity_splash layout set first, as checkSim and enterSplash do. The container
     * starts visible, and the ad loaders hide it or fill it later.
     */
    private void initView() {
        splash_container = findViewById(R.id.splash_container);
        splash_container.setVisibility(View.VISIBLE);
        fl_advert = findViewById(R.id.fl_advert);
        ad_sign = findViewById(R.id.iv_ad_sign);
        skipView = findViewById(R.id.tv_skip);
        MistakeAdManager.getInstance().loadConfigFromCache();
        // The cache is loaded first, so isStartAdEnabled reads the cached config.
        mForbidSkip = MistakeAdManager.getInstance().isStartAdEnabled();
        skipView.setOnClickListener(v -> startMainActivity());
        // setOnClickListener on a View makes it clickable, so this call must come after it, or the
        // forbid setting would be overridden.
        skipView.setClickable(!mForbidSkip);
    }

    /**
     * Fetches the ad config from the server and stores it through AdConfigLoader, then picks the
     * splash ad from the stored list. A network error skips the ad.
     */
    private void fetchAdvertConfig() {
        ApiClient.getInstance().fetchAdvertConfig(new BaseResultObserver<BaseData<AdvertConfigList>>() {
            @Override
            public void onDataReceived(BaseData<AdvertConfigList> response) {
                AdConfigLoader.getInstance().applyAdvertConfig(response);
                // If any of these three policy flags is set after the config is applied, no splash
                // ad is requested.
                if (AdPolicy.isVivoEnabled() || AdPolicy.isHuaweiEnabled() || AdPolicy.isXiaomiEnabled()) {
                    startMainActivity();
                } else {
                    // Read from PrefsStore again after applyAdvertConfig, so the outcome depends
                    // on what that call stored.
                    List<AdvertConfigBean> splashList = PrefsStore.getInstance().getAdvertOpen();
                    if (splashList != null && splashList.size() > 0) {
                        loadAdvertByConfig(splashList);
                    } else {
                        // An empty string makes loadTTAd use AdIdConfig's default splash slot.
                        loadTTAd("");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed config request does not block the launch: MainActivity opens without an
                // ad.
                startMainActivity();
            }
        });
    }


    // 第二次调用时才进入主页
    private void resumeWhenLoadAd() {
        // The first call only sets the flag, and the second opens MainActivity. For example, if a
        // Tencent ad is dismissed while the activity is paused after a click, onPause has cleared
        // the flag, so this call sets it, and the next onResume makes the second call.
        if (resumed) {
            startMainActivity();
        } else {
            resumed = true;
        }
    }

    /**
     * Requests the five permissions only while PrefsStore has no stored flag. Granted or denied,
     * the flag is set and the launch goes on, so the system prompt runs at most once until the
     * stored flag is cleared.
     */
    private void requestStartPermissions() {
        if (!PrefsStore.getInstance().isPermission()) {
            PermissionUtils.permission(android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    PrefsStore.getInstance().setPermission(true);
                    initAllSDK();
                }

                @Override
                public void onDenied() {
                    // Denial is stored like a grant, so a refusal is not asked again and does not
                    // block the launch.
                    PrefsStore.getInstance().setPermission(true);
                    initAllSDK();
                }
            }).request();
        } else {
            initAllSDK();
        }
    }

    /**
     * Wraps the list in an OpenConfigBean with the stored open index, and publishes it through
     * ShuaApplication.openConfig before one entry is picked for this launch.
     */
    private void loadAdvertByConfig(List<AdvertConfigBean> splashList) {
        OpenConfigBean openConfigBean = new OpenConfigBean();
        openConfigBean.setOpen(splashList);
        // The index stored in PrefsStore goes into the bean before getOpenConfig picks from the
        // list.
        openConfigBean.setIndexOpen(PrefsStore.getInstance().getIndexOpen());
        ShuaApplication.openConfig = openConfigBean;
        AdvertConfigBean bean = openConfigBean.getOpenConfig();
        // The bean picked by getOpenConfig decides the network. Klein and Ks both go to loadKsSplashAd,
        // which ignores id and uses its fixed slot. Anything that is not self, Tencent, Klein or
        // Ks goes to TT with the configured id.
        String id = bean.getOrigin_id();
        if (bean.isSelf()) {
            loadAdvert(id);
        } else if (bean.isTencent()) {
            loadTencentGDT(id);
        } else if (bean.isKlein()) {
            loadKsSplashAd();
        } else if (bean.isKs()) {
            loadKsSplashAd();
        } else {
            loadTTAd(id);
        }
    }

    /**
     * 显示图片
     *
     * @param advert
     */
    private void showImgAdv(final AdvertInfo advert) {
        // Image ads use fl_advert, not the SDK container, so the container is hidden and the
        // image, ad mark and skip label take the screen.
        splash_container.setVisibility(View.GONE);
        fl_advert.setVisibility(View.VISIBLE);
        ad_sign.setVisibility(View.VISIBLE);
        ImageView ad_image = findViewById(R.id.ad_image);
        ad_image.setVisibility(View.VISIBLE);
        //埋点-展示次数
        AdvertReporter.getInstance().report(advert, AdvertReport.EventType.ImageShow, "1");
        ImageLoader.loadImage(SplashActivity.this, advert.thumbnail, ad_image);
        // A click sets adClick and leaves the screen for a download or a link. The countdown keeps
        // running, and the resumed gate holds MainActivity back until the user returns.
        ad_image.setOnClickListener(view -> {
            adClick = true;
            //点击次数
            AdvertReporter.getInstance().report(advert, AdvertReport.EventType.ImageClick, "1");
            if (advert.isDownloadType()) {
                AppDownloader.getInstance().download(SplashActivity.this, advert.click_url);
            } else {
                LinkOpener.getInstance().openLink(SplashActivity.this, advert.click_url);
            }
        });
        // The countdown starts when the image is first shown, not when it loads, so a slow image
        // shortens its visible time.
        startSkipCountdown();
    }

    /**
     * Blocking dialog with no cancel: its only button finishes the activity, so every caller ends
     * the launch without MainActivity.
     */
    private void showErrorDialog(String tips) {
        DialogUtil.createDialog(this, "提醒", tips)
                .setCancelable(false)
                .setPositiveButton("确定",
                        (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }).show();
    }

    /**
     * 加载自家后台开屏
     *
     * @param id
     */
    private void loadAdvert(String id) {
        // Requests own-backend ads for the configured id. Only the first item is shown, and an
        // empty list, null data or a failed request falls through to MainActivity.
        ApiClient.getInstance().fetchAdvertList(id, new AdCallback<BaseData<AdvertList>>() {
            @Override
            public void onSuccess(BaseData<AdvertList> response) {
                if (response != null && response.getData() != null) {
                    AdvertList datas = response.getData();
                    // The uuid of the list is copied onto the chosen item, so its show and click
                    // reports carry it.
                    if (datas.getItems() != null && datas.getItems().size() >= 1) {
                        AdvertInfo advert = datas.getItems().get(0);
                        advert.setUuid(datas.getUuid());
                        if (advert != null) {
                            if (advert.isVideo()) {
                                showVideoAdv(advert);
                            } else {
                                showImgAdv(advert);
                            }
                        } else {
                            startMainActivity();
                        }
                    } else {
                        startMainActivity();
                    }
                } else {
                    startMainActivity();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                startMainActivity();
            }
        });
    }


    /**
     * Each of these three helpers passes its source and id to AdReportDispatcher with the same
     * fixed extra values, so call sites only choose the source code and the advert id.
     */
    private void reportAdRequest(int source, String advertid) {
        AdReportDispatcher.getInstance().reportRequest(source, 1, advertid, 1, "1");
    }

    /**
     * state is 1 for a filled ad and 0 for an empty TT load in this class.
     */
    private void reportAdResult(int source, String advertid, int state) {
        AdReportDispatcher.getInstance().reportResult(source, 1, advertid, state, "1");

    }

    /**
     * The error code arrives as a string, so callers convert the SDK's int code with string
     * concatenation.
     */
    private void reportAdError(int source, String advertid, String errcode, String errmessage) {
        AdReportDispatcher.getInstance().reportError(source, 1, advertid, 1, errcode, errmessage, "1");

    }


    /**
     * Adds the Ks ad view to splash_container full size. Ks's show-end callback goes through the
     * resumed gate, while skip and show errors leave right away.
     */
    private void showKsAd(KsSplashScreenAd splashScreenAd) {

        KsSplashScreenAd.SplashScreenAdInteractionListener splashInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.logInfo("开屏广告点击");
                AdvertReporter.getInstance().reportEvent(transactionId, adId, AdvertReport.EventType.ImageClick, "1", "17", codeId);
            }

            @Override
            public void onAdShowError(int code, String extra) {
                Logger.logInfo("开屏广告显示错误 " + code + " extra " + extra);
                // A display error does not fall back to another network; the splash ends here.
                startMainActivity();
            }

            @Override
            public void onAdShowStart() {
                Logger.logInfo("开屏广告显示开始");
                AdvertReporter.getInstance().reportEvent(transactionId, adId, AdvertReport.EventType.ImageShow, "1", "17", codeId);
            }

            @Override
            public void onAdShowEnd() {
                Logger.logInfo("开屏广告显示结束");
                // Show-end goes through the gate like the other ad endings, so a user away after a
                // click is not sent to MainActivity in the background.
                resumeWhenLoadAd();
            }

            @Override
            public void onSkippedAd() {
                Logger.logInfo("用户跳过开屏广告");
                // An explicit skip does not go through the gate and opens MainActivity at once.
                startMainActivity();
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        };

        View splashView = splashScreenAd.getView(SplashActivity.this, splashInteractionListener);
        // The view is created before the finishing check, but it is attached only while the
        // activity is alive.
        if (!isFinishing()) {
            // 添加广告 View
            ViewGroup viewGroup = findViewById(R.id.splash_container);
            // Clearing the container first keeps only one ad view in it.
            viewGroup.removeAllViews();
            splashView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(splashView);

        }
    }

    /**
     * Updates the label only for counts above zero, so Tencent's last ticks never show "跳过 00".
     */
    private void updateSkipText(int countdownSec) {
        if (countdownSec > 0) {
            skipView.setText("跳过 0" + countdownSec);
        }
    }


    /**
     * 拉取开屏广告，开屏广告的构造方法有3种，详细说明请参考开发者文档。
     *
     * @param activity      展示广告的activity
     * @param listener      开屏广告拉取监听器
     * @param fetchDelay    拉取广告的超时时长：取值范围[3000, 5000]，设为0表示使用广点通SDK默认的超时时长。
     * @param positionId    广告位id，为空时使用默认id
     */
    private void loadTencentSplashAD(Activity activity, SplashADListener listener, int fetchDelay, String positionId) {
        // An empty positionId falls back to AdIdConfig.getInterstitialAdId, which is the default
        // used by Tencent's no-fill path.
        adPositionId = TextUtils.isEmpty(positionId) ? AdIdConfig.getInterstitialAdId() : positionId;
        // The count goes up before the fetch, so onNoAD sees 1 after this first request.
        requestCount++;
        transactionId = CryptoUtil.generateId();
        splash_container.setVisibility(View.VISIBLE);
        splashAD = new SplashAD(activity, adPositionId, listener, fetchDelay);
        splashAD.fetchAndShowIn(splash_container);
        // adId is the identity hash of this SplashAD object, so reports from two requests in one
        // process get different ids.
        adId = System.identityHashCode(splashAD) + "";
        // Sent right after fetchAndShowIn starts the asynchronous fetch. Source 2 matches the
        // Tencent result and error reports.
        reportAdRequest(2, adPositionId);
    }


    /**
     * 检测sim是否可用
     */
    private void checkSim(boolean fromPrivacyPopup) {
        // A failed safety check has already shown its blocking dialog, so only the abnormal event
        // is tracked below.
        if (checkDeviceSafety()) {
            if (AdPolicy.isAlwaysEnabled()) {
                enterSplash(fromPrivacyPopup);
            } else {
                setContentView(R.layout.activity_splash);
                // The counter goes up only while it is 0 or 1, so it moves 0 to 1 to 2 over the
                // first launches and then stays at 2.
                if (PrefsStore.getInstance().getNewUserTpAd() <= 1) {
                    PrefsStore.getInstance().setNewUserTpAd(PrefsStore.getInstance().getNewUserTpAd() + 1);
                }
                // fromPrivacyPopup is true only when coming from the privacy popup's confirm, so
                // startLaunch runs only on that path.
                if (fromPrivacyPopup) {
                    LaunchManager.getInstance().startLaunch(SplashActivity.this);
                }

                // Must follow setContentView, because initView looks up views in activity_splash.
                initView();
                try {
                    // Analytics failures are swallowed here, so they cannot stop the SIM check.
                    // initAllSDK calls init again later.
                    AnalyticsHelper.init();
                } catch (Exception e) {
                }
                // Asks the server whether the SIM is usable. Only a true status lets the launch go
                // on to permissions and SDK setup.
                ApiClient.getInstance().checkSimStatus(new BaseResultObserver<BaseData<SimStatus>>() {
                    @Override
                    public void onDataReceived(BaseData<SimStatus> response) {
                        if (response != null && response.getData() != null) {
                            // A false status blocks the launch with the server's tips text, and
                            // the same text is tracked as abnormalReason.
                            boolean status = response.getData().isStatus();
                            if (status) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestStartPermissions();
                                } else {
                                    initAllSDK();
                                }
                            } else {
                                String tips = response.getData().getTips();
                                // A missing server message falls back to the default SIM prompt,
                                // so the dialog and the event never get an empty reason.
                                if (TextUtils.isEmpty(tips)) tips = "请检查sim卡";
                                abnormalReason = tips;
                                showErrorDialog(tips);
                                Map<String, Object> params = new HashMap<>();
                                params.put("reason", abnormalReason);
                                EventTracker.getInstance().track("device_abnormal", params);
                            }
                        } else {
                            // A reply without its SIM status is taken as no answer, like onError.
                            showErrorDialog("请检查网络");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // A network failure of the SIM check blocks the launch with the network
                        // dialog, which finishes on confirm.
                        showErrorDialog("请检查网络");
                    }
                });
            }
        } else {
            // 不安全
            Map<String, Object> params = new HashMap<>();
            // abnormalReason was set by the first failing check in checkDeviceSafety.
            params.put("reason", abnormalReason);
            EventTracker.getInstance().track("device_abnormal", params);
        }
    }

    /**
     * Like the safe branch of checkSim but without the SIM request and the separate analytics
     * init. It is used when the always-enabled policy holds, so permissions and initAllSDK follow
     * directly.
     */
    private void enterSplash(boolean fromPrivacyPopup) {
        setContentView(R.layout.activity_splash);
        if (PrefsStore.getInstance().getNewUserTpAd() <= 1) {
            PrefsStore.getInstance().setNewUserTpAd(PrefsStore.getInstance().getNewUserTpAd() + 1);
        }
        if (fromPrivacyPopup) {
            LaunchManager.getInstance().startLaunch(SplashActivity.this);
        }

        initView();
        // Runtime permissions exist only from API 23 (M). Older devices go straight to initAllSDK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStartPermissions();
        } else {
            initAllSDK();
        }
    }

    /**
     * Loads a TT splash ad. An empty positionId uses AdIdConfig's default slot, and an SDK that
     * failed to start sends the user straight to MainActivity.
     */
    private void loadTTAd(String positionId) {
        // No request is made and nothing is reported when the TT SDK did not start.
        if (!TTAdSdk.isInitSuccess()) {
            startMainActivity();
            return;
        }
        // 拉取开屏广告
        codeId = TextUtils.isEmpty(positionId) ? AdIdConfig.getSplashSlotId() : positionId;
        // Counted like Tencent requests, so a TT request made after a Tencent no-fill makes later
        // onNoAD calls go to MainActivity.
        requestCount++;
        //step3:创建TTAdNative对象,用于调用广告请求接口
        transactionId = CryptoUtil.generateId();
        // A fresh transactionId per TT request keeps its reports apart from an earlier Tencent
        // attempt.
        TTAdNative adNative = AdSdkInitializer.getAdManager().createAdNative(this);

        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot;
        // isExpress is false in this class, so the px size branch below runs unless the field is
        // changed.
        if (isExpress) {//模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
            float dpWidth = ScreenUtils.getDpWidth(this);//full screen width
            float dpHeight = ScreenUtils.getDpHeight(this);//full screen height
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
        } else {
            int pxWidth = ScreenUtils.getPxWidth(this);
            int pxHeight = ScreenUtils.getPxHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(pxWidth, pxHeight)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
        }
        //step5:请求广告,调用开屏广告异步请求接口,对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Error and timeout both leave through startMainActivityOnUiThread before reporting.
            // TT has no further fallback.
            @MainThread
            @Override
            public void onError(int code, String message) {
                startMainActivityOnUiThread();
                // The report runs after startMainActivity, so it is still sent while the activity
                // finishes.
                reportAdError(1, codeId, code + "", message);
            }

            @MainThread
            @Override
            public void onTimeout() {
                startMainActivityOnUiThread();
                reportAdError(1, codeId, "408", "time out");
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad counts as no fill: result state 0 and straight to MainActivity.
                if (ad == null) {
                    startMainActivityOnUiThread();
                    reportAdResult(1, codeId, 0);
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only if the container exists and the activity is still
                // alive. Otherwise the load counts as unfilled.
                if (splash_container != null && !SplashActivity.this.isFinishing()) {
                    splash_container.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    splash_container.addView(view);
                    reportAdResult(1, codeId, 1);
                    // This local adId hides the field, so TT show and click reports use this ad's
                    // identity hash while the field keeps its earlier value.
                    String adId = System.identityHashCode(ad) + "";
                    //设置广告互动监听回调
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        // In these callbacks, skip and time-over open MainActivity directly
                        // without the resumed gate, unlike the Tencent and Ks endings.
                        @Override
                        public void onAdClicked(View view, int type) {
                            adClick = true;
                            AdvertReporter.getInstance().reportEvent(transactionId, adId, AdvertReport.EventType.ImageClick, "1", codeId);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AdvertReporter.getInstance().reportEvent(transactionId, adId, AdvertReport.EventType.ImageShow, "1", codeId);
                        }

                        @Override
                        public void onAdSkip() {
                            startMainActivity();
                        }

                        @Override
                        public void onAdTimeOver() {
                            startMainActivity();
                        }
                    });
                    //如果是下载类型的广告，可以注册下载监听器，也可以使用* setDownloadListener(TTAppDownloadListener listener)*统一设置下载监听
                    if (ad.getInteractionType() == 4) {
                        // The download listener is registered only for interaction type 4 ads. Its
                        // callbacks do not change the splash flow.
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            public boolean hasShow = false;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!hasShow) {
                                    hasShow = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                } else {
                    // The ad arrived too late to show, so it is counted as unfilled.
                    startMainActivityOnUiThread();
                    reportAdResult(1, codeId, 0);
                }
            }

        }, TIMEOUT_MS);
        // The request report is sent after loadSplashAd starts; the callbacks are asynchronous.
        reportAdRequest(1, codeId);
    }


    /**
     * 请求加载广点通开屏广告
     *
     * @param id
     */
    private void loadTencentGDT(String id) {
        // This activity is both the host and the SplashADListener, so the Tencent results arrive
        // in onADPresent, onNoAD and the other overrides of this class.
        loadTencentSplashAD(this, this, 0, id);
    }


    /**
     * 显示视频
     *
     * @param advert
     */
    private void showVideoAdv(final AdvertInfo advert) {
        // Video ads play in fl_advert's SurfaceView with their own player, so the SDK container is
        // hidden.
        splash_container.setVisibility(View.GONE);
        fl_advert.setVisibility(View.VISIBLE);
        // The player is stored in a field so that the surface callbacks and onDestroy can reach
        // it. onDestroy stops and releases it.
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(SplashActivity.this);
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.setVisibility(View.VISIBLE);
        // Like the image click, this leaves the screen while playback and the countdown go on, and
        // the resumed gate holds the exit until the user returns.
        surfaceView.setOnClickListener(v -> {
            adClick = true;
            AdvertReporter.getInstance().report(advert, AdvertReport.EventType.VideoClick, "1");
            if (advert.isDownloadType()) {
                AppDownloader.getInstance().download(SplashActivity.this, advert.click_url);
            } else {
                LinkOpener.getInstance().openLink(SplashActivity.this, advert.click_url);
            }
        });

        //设置SurfaceView回调，必须添加此代码。
        SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The player draws only once it has a surface. Creating or re-creating the surface
                // reattaches it, and destroying it detaches it.
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.setDisplay(surfaceHolder);
                }
                //surfaceview创建成功
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
                                       int width, int height) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.redraw();
                }
                //surfaceview大小改变
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.setDisplay(null);
                }
            }
        };
        surfaceView.getHolder().addCallback(surfaceCallback);

        //第一步：创建urlSource对象。
        UrlSource urlSource = new UrlSource();
        //第二步：设置待播放的视频资源。
        urlSource.setUri(advert.origin_url);
        //第三步：将UrlSource对象设置给播放器。
        aliyunVodPlayer.setDataSource(urlSource);
        // Completion only reports. Leaving the splash is driven by the countdown started at first
        // render.
        aliyunVodPlayer.setOnCompletionListener(() -> {
            AdvertReporter.getInstance().report(advert, AdvertReport.EventType.VideoEnd, "1");

        });
        // Any playback error abandons the video and opens MainActivity.
        aliyunVodPlayer.setOnErrorListener(errorInfo -> startMainActivity());
        aliyunVodPlayer.setOnPreparedListener(() -> {

        });
        // The ad mark, the start report and the countdown wait for the first rendered frame, so
        // buffering time does not count against the skip timer.
        aliyunVodPlayer.setOnRenderingStartListener(() -> {
            ad_sign.setVisibility(View.VISIBLE);
            AdvertReporter.getInstance().report(advert, AdvertReport.EventType.VideoStart, "1");
            // A positive advert.length sets the countdown to length plus one, e.g. 15 gives skipSeconds
            // 16. Zero or less keeps the current skipSeconds.
            if (advert.length > 0) {
                skipSeconds = advert.length + 1;
            }
            startSkipCountdown();
        });
        // SCALE_ASPECT_FIT keeps the video's aspect ratio inside the surface, with bars where the
        // ratios differ.
        aliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // prepare and start are both called at once, with data source and listeners set before
        // them.
        aliyunVodPlayer.prepare();
        aliyunVodPlayer.start();
    }
}
