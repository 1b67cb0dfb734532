/*
 * Hosts the app's bottom-tab shell. It builds one set of root fragments, switches between them
 * when a tab is tapped, and routes jumps from EventBus events, new intents, activity results and
 * pending push URLs to a tab or an H5 page. AdPolicy.isAlwaysEnabled() chooses between two
 * fragment sets: a two-fragment set (pure home and mine) with the game tab hidden, or a
 * four-fragment set (home, voice, turntable, wallet). The open* helpers return early when their
 * fragment was never created. Startup loads remote config into ShuaApplication statics and
 * PrefsStore, starts a 90-second device check, shows the floating icon from config and requests
 * the OAID. A clip path passed to onNewIntent starts a chained upload: auth, then cover image,
 * then the VOD file, then a submit call.
 */
package com.fendaria.qianyou;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.sts.StsInfoManager;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dhcw.sdk.BDAdvanceFloatIconAd;
import com.dhcw.sdk.BDAdvanceFloatIconListener;
import com.dhcw.sdk.BDAppNativeOnClickListener;
import com.fendaria.qianyou.advert.RewardAdvertFragment;
import com.fendaria.qianyou.advert.popup.SuperDoubleManger;
import com.fendaria.qianyou.base.BaseHostActivity;
import com.fendaria.qianyou.bean.ActiveConfig;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.ConfigInfo;
import com.fendaria.qianyou.bean.ExtraBean;
import com.fendaria.qianyou.bean.InviteStatus;
import com.fendaria.qianyou.bean.JumpJson;
import com.fendaria.qianyou.bean.LoginBean;
import com.fendaria.qianyou.bean.Me;
import com.fendaria.qianyou.bean.UpImage;
import com.fendaria.qianyou.bean.UploadAuthBean;
import com.fendaria.qianyou.bean.advert.FloatBean;
import com.fendaria.qianyou.bean.advert.FloatConfig;
import com.fendaria.qianyou.ui.gift.H5Activity;
import com.fendaria.qianyou.ui.gift.TurntableFragment;
import com.fendaria.qianyou.ui.home.HomeCommentFragment;
import com.fendaria.qianyou.ui.home.HomeFragment;
import com.fendaria.qianyou.ui.home.PureHomeFragment;
import com.fendaria.qianyou.ui.home.VoiceFragment;
import com.fendaria.qianyou.ui.home.WalletFragment;
import com.fendaria.qianyou.ui.mine.LoginActivity;
import com.fendaria.qianyou.ui.mine.MineFragment;
import com.fendaria.qianyou.ui.popup.ExitPopup;
import com.fendaria.qianyou.widget.CircleProgressView;
import com.meis.base.mei.entity.Result;
import com.meis.base.mei.utils.ParseJsonUtils;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.lansalix.ad.entrance.JSpeechVoice;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.socialize.UMShareAPI;

import app.ads.reward.AdConfigLoader;
import app.ads.reward.AdPolicy;
import app.ads.reward.AdvertCache;
import app.ads.reward.MistakeAdManager;
import app.ads.reward.RewardVideoLoader;
import app.core.ActionCounter;
import app.core.FloatAdHandler;
import app.core.LocationCallback;
import app.core.LocationHelper;
import app.core.LoginManager;
import app.core.FloatPopupManager;
import app.core.PrivacyManager;
import app.core.ScreenRateConfig;
import app.core.analytics.EventTracker;
import app.event.ImageLoader;
import app.event.PushUrlManager;
import app.event.RootDetector;
import app.event.ToastUtil;
import app.event.security.EnvironmentChecker;
import app.net.ApiClient;
import app.net.AppConfig;
import app.net.BaseResultObserver;
import app.net.PrefsStore;
import app.popup.dialog.ClaimRewardDialog;
import app.popup.dialog.DialogListener;
import app.popup.dialog.InviteDialog;
import app.popup.dialog.LocationDialog;
import app.service.ServiceHelper;

import common.net.callback.AdCallback;
import game.sdk.GameLauncher;
import modules.framework.widget.dialog.DialogUtil;
import ui.bar.StatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面
 */
public class MainActivity extends BaseHostActivity implements View.OnClickListener {
    /**
     * Tab indices used by currentTab, getTabFragment and onClick. TAB_TASK has no branch in
     * getTabFragment, so it falls through to homeFragment.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_TURNTABLE = 1;
    public static final int TAB_TASK = 2;
    public static final int TAB_GAME = 3;
    public static final int TAB_MINE = 4;
    /**
     * Request code checked in onActivityResult; a RESULT_OK result is routed by its "taskType"
     * extra through handleRouteTarget.
     */
    public static final int REQUEST_TASK_TYPE = 8;
    /**
     * Action string that openMineSign forwards to the wallet fragment; it matches the "mine_sign"
     * jump type.
     */
    public static final String EVENT_MINE_SIGN = "mine_sign";
    //线性Tab
    public LinearLayout homeTab, mineTab, bottomLayout, gameTab;
    //文字Tab
    public TextView homeText, gameText, mineText;
    /**
     * Set by showCommentFragment and checked for null by closeComment, removeCommentFragment,
     * resetCommentPanel and the back handler, so those calls do nothing before the first comment
     * panel is shown.
     */
    public HomeCommentFragment commentFragment;
    //文字集合
    public final ArrayList<TextView> textViews = new ArrayList<>();
    //Tab图标
    public ImageView homeIcon, welfareIcon, mineIcon;
    /**
     * Cleared at the start of every onClick; no other write appears here.
     */
    public boolean tabChanging;
    //图标集合
    public final ArrayList<ImageView> iconViews = new ArrayList<>();
    /**
     * Created only in the full set by setupFragments; it stays null when
     * AdPolicy.isAlwaysEnabled() is true, and pureHomeFragment takes its place.
     */
    public HomeFragment homeFragment;
    /**
     * Created only in the ad-free set, together with mineFragment.
     */
    public PureHomeFragment pureHomeFragment;
    /**
     * Serves as the mine-tab fragment in the full set. openTask and openMineSign check it for null
     * to detect the ad-free set.
     */
    public WalletFragment walletFragment;
    /**
     * Mine-tab fragment of the ad-free set, returned for TAB_MINE by getTabFragment when
     * AdPolicy.isAlwaysEnabled() is true.
     */
    public MineFragment mineFragment;
    //提现引导
    public ImageView withdrawGuideImage;
    //漂浮广告容器
    public FrameLayout adContainer;
    //漂浮视图
    public ImageView floatIconView;
    //漂浮广告类
    public BDAdvanceFloatIconAd floatIconAd;

    //当前位置，默认首页
    public int currentTab = 0;
    //语音动态页面
    public VoiceFragment voiceFragment;
    //幸运大转盘
    public TurntableFragment turntableFragment;
    //上传容器
    public FrameLayout uploadContainer;
    //缩略图
    public ImageView thumbView;
    //视频上传进度
    public CircleProgressView uploadProgressView;
    //包名广播
    public final BroadcastReceiver packageReceiver = SuperDoubleManger.Companion.getPackageReceiver();
    /**
     * Subscription to the 90-second device check. startDeviceCheckTimer uses it to avoid
     * subscribing twice, and onDestroy disposes it.
     */
    public Disposable deviceCheckDisposable;
    //是否需要刷新
    public boolean pendingRefresh = false;
    //是否首次选中首页
    public boolean firstTabSelect = true;
    //退出二次确认
    public ExitPopup exitPopup;

    /**
     * Holds the cause found by the last failed checkDeviceSafe call; the timer sends it as the
     * "reason" parameter of the device_abnormal event.
     */
    public String abnormalReason;

    /**
     * Requests the OAID and, when a non-empty value arrives, stores it on ShuaApplication, passes
     * it to JSpeechVoice and only then shows the floating popups. A null or empty value changes
     * nothing.
     */
    private void initOaid() {
        initOaidSdk(new Consumer<String>() {
            @Override
            public void accept(String oaid) throws Exception {

                if (!TextUtils.isEmpty(oaid)) {
                    ShuaApplication.oaid = oaid;
                    JSpeechVoice.refreshOaid(oaid);
                    FloatPopupManager.getInstance().showPopups(MainActivity.this);
                }
            }
        });
    }

    /**
     * Listens for app install, replace and removal. The "package" data scheme is required because
     * these broadcasts carry the package name as package: URI data, and a filter without a scheme
     * would not match them. onDestroy unregisters the receiver.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    /**
     * Runs only for a logged-in user. A successful response with data copies game status, the
     * new-user cash flag and the WeChat binding into ShuaApplication statics, saves the nickname
     * and the new/old flag, and sets the push alias to the login user id. A failed request or an
     * empty payload leaves every cached value as it was.
     */
    private void refreshUserInfo() {
        if (PrefsStore.getInstance().isLogin()) {
            ApiClient.getInstance().getUserInfo(new AdCallback<Me>() {
                @Override
                public void onSuccess(Me meResponse) {
                    if (meResponse.isStatus() && meResponse.getData() != null) {
                        ShuaApplication.gameStatus = meResponse.getData().isGame_status();
                        ShuaApplication.newThreeCashStatus = meResponse.getData().isNew_three_cash_status();
                        ShuaApplication.bindWechat = meResponse.getData().isIs_bind_wechat();
                        PrefsStore.getInstance().setWebchatName(meResponse.getData().getWechat_nick_name());
                        PrefsStore.getInstance().setNewOrOld(meResponse.getData().isNew_or_old());
                        // The string concatenation turns the numeric login id into the alias text;
                        // the alias callback result is ignored.
                        PushAgent.getInstance(MainActivity.this).setAlias("" + meResponse.getData().getLogin_user_id(),
                                "ALIAS_TYPE_LOGIN", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, String message) {
                                    }
                                });
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                }
            });
        }
    }

    public String inviteCode = "";
    public String shareUrl = "";

    /**
     * 打开邀请好友
     */
    private void openInviteFriends() {
        //未登录跳转登录
        if (ensureLoggedIn()) return;
        // Invite page opened through H5Activity; the URL travels in the "money" extra, which is
        // how this activity passes the page URL to H5Activity throughout.
        startActivity(new Intent(this, H5Activity.class)
                .putExtra("money", AppConfig.webUrl + "helpEarn")
                .putExtra("title", "邀请好友")
                .putExtra("Refresh", true));
    }

    /**
     * Builds the floating icon ad once; later calls return because floatIconAd is already set.
     * Native click type 1 preloads a reward video for this ad and type 2 shows the loaded one;
     * other types are ignored.
     */
    private void loadFloatIconAd() {
        if (floatIconAd != null) return;
        floatIconAd = new BDAdvanceFloatIconAd(this, adContainer, "YOUR_FLOAT_ICON_AD_ID");
        floatIconAd.setBdAdvanceFloatIconListener(new BDAdvanceFloatIconListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onActivityClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        floatIconAd.setBdAppNativeOnClickListener(new BDAppNativeOnClickListener() {
            @Override
            public void onClick(int type, String desc) {
                if (type == 1) {
                    RewardVideoLoader.getInstance().loadAd(MainActivity.this, floatIconAd);
                } else if (type == 2) {
                    RewardVideoLoader.getInstance().showAd(MainActivity.this);
                }
            }

            @Override
            public void onActivityClosed() {
            }
        });
        floatIconAd.loadAd();
    }

    public String defaultRefreshRate = "4";
    public String fallbackRate = "300";


    /**
     * Chooses the floating icon from FloatConfig.getIndex(). The method returns without showing
     * anything when AdPolicy.isAdEnabled() is true. Types 0, 1 and 2 show nothing. Types 4 and 5
     * always show the icon. Type 6 shows it only if FloatPopupManager has a popup. Any other type
     * needs both an image and a link. Each shown case makes floatIconView visible and hides
     * adContainer before showFloatAd binds the image and the click.
     */
    private void showFloatIconByConfig() {
        if (AdPolicy.isAdEnabled()) {
            return;
        }
        //漂浮广告显隐
        FloatConfig floatConfig = ShuaApplication.getFloatConfig();
        if (floatConfig != null && floatConfig.getIndex() != null) {
            FloatBean floatBean = floatConfig.getIndex();
            if (floatBean.getType() == 0) {
                // 不展示
            } else if (floatBean.getType() == 1 || floatBean.getType() == 2) {
                // 这两种类型不展示
            } else if (floatBean.getType() == 4) {
                floatIconView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                showFloatAd(floatBean);
            } else if (floatBean.getType() == 5) {
                floatIconView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                showFloatAd(floatBean);
            } else if (floatBean.getType() == 6) {
                if (FloatPopupManager.getInstance().hasPopup()) {
                    floatIconView.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    showFloatAd(floatBean);
                }
            } else {
                if (!TextUtils.isEmpty(floatBean.getImg()) && !TextUtils.isEmpty(floatBean.getLink())) {
                    floatIconView.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    showFloatAd(floatBean);
                }
            }
        }
    }

    /**
     * Skipped in the ad-free set. On Android M and above, READ_PHONE_STATE is requested with code
     * 2 only while it is not granted and no rationale is due. After the user has refused once, so
     * that the system wants a rationale, no request is made.
     */
    private void requestPhonePermission() {
        if (AdPolicy.isAlwaysEnabled()) return;
        //动态申请读取手机状态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
            }
        }
    }

    /**
     * 显示领取奖励弹框
     */
    private void showClaimRewardDialog() {
        // Both buttons set the new-user popup flag, which makes setupFragments show this dialog
        // only until the user answers it once; confirming also opens login.
        if (AdPolicy.isAlwaysEnabled()) return;
        ClaimRewardDialog claimRewardDialog = new ClaimRewardDialog(this, "立即领取");
        claimRewardDialog.setDialogListener(new DialogListener() {
            @Override
            public void onConfirm() {
                PrefsStore.getInstance().setNewUserPopup(true);
                //跳转登陆页
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }

            @Override
            public void onClose() {
                PrefsStore.getInstance().setNewUserPopup(true);
            }
        });
        claimRewardDialog.show();
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows the toast.
     */
    public long lastBackPressTime = 0;

    /**
     * 打开任务中心
     */
    public void openTask() {
        // the ad-free build has no task centre
        if (walletFragment == null) return;
        selectMineTab();
    }

    /** The wallet's newbie guide hands on here when it ends: the new user goes on on the home tab. */
    public void continueGuide(String guide) {
        // Any other guide name is ignored.
        if ("NewUser".equals(guide)) openHome();
    }

    /**
     * 首页配置数据
     */
    private void loadConfigInfo() {
        // Copies the home config into statics and prefs. A response with no data changes nothing.
        // Non-positive values get defaults: a refresh rate of 0 becomes 4 and 6 stays 6; an ad
        // interval of 0 or -2 becomes 1.
        ApiClient.getInstance().loadConfig(
                new BaseResultObserver<BaseData<ConfigInfo>>() {
                    @Override
                    public void onDataReceived(BaseData<ConfigInfo> configInfoBaseData) {
                        ConfigInfo info = configInfoBaseData.getData();
                        if (info == null) {
                            return;
                        }
                        int refreshRate = info.getHome_ad_refresh_rate();
                        ShuaApplication.homeAdRefreshRate = refreshRate <= 0 ? 4 : refreshRate;
                        int adInterval = info.getAdvert_video_ad_num();
                        int normalizedInterval = adInterval <= 0 ? 1 : adInterval;
                        ShuaApplication.h5Version = info.getH5_version();
                        ShuaApplication.adEnabled = info.isEnable_advert_start();
                        PrefsStore.getInstance().setVoiceLimitToday(info.getVoice_limit());
                        PrefsStore.getInstance();
                        ShuaApplication.videoAdInterval = normalizedInterval;
                        if (info.getSuper_double() != null) {
                            ShuaApplication.superDouble = info.getSuper_double();
                            PrefsStore.getInstance().setSuperDouble(ShuaApplication.superDouble);
                        }
                        if (info.getZc_award_point() > 0) {
                            ShuaApplication.zcAwardPoint = info.getZc_award_point();
                        }
                        if (info.getDay_cash_times() > 0) {
                            ShuaApplication.dayCashTimes = info.getDay_cash_times();
                        }
                        // The steps in this try run in order, so a non-numeric multiple_min makes
                        // parseInt throw and skips multipleMax and the screen-rate update, while
                        // the ask limit set just before it is kept.
                        try {
                            ActionCounter.getInstance().setLimit(info.getAdvert_ask_total_limit());
                            ShuaApplication.multipleMin = Integer.parseInt(info.getMultiple_min());
                            ShuaApplication.multipleMax = Integer.parseInt(info.getMultiple_max());
                            ScreenRateConfig.getInstance().updateConfig(info);
                        } catch (Exception e) {
                        }
                        // Outside the try, so prefs get the config even when the number parsing
                        // above failed.
                        PrefsStore.getInstance().applyConfig(info);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    /**
     * Starts the home config and the ad config requests together; neither waits for the other.
     */
    private void loadStartupConfig() {
        loadConfigInfo();
        AdConfigLoader.getInstance().loadAdvertConfig();
    }

    /**
     * Must run after initView has found gameTab and mineText, because the ad-free branch hides and
     * relabels them. loadMultipleRootFragment shows TAB_HOME and hides the rest. The array order
     * does not need to match the tab constants, because getTabFragment maps indices to fields
     * directly.
     */
    private void setupFragments() {
        if (AdPolicy.isAlwaysEnabled()) {
            pureHomeFragment = new PureHomeFragment();
            mineFragment = new MineFragment();
            gameTab.setVisibility(View.GONE);
            mineText.setText("我的");
            loadMultipleRootFragment(R.id.container, TAB_HOME, new ISupportFragment[]{pureHomeFragment, mineFragment});
        } else {
            homeFragment = new HomeFragment();
            voiceFragment = VoiceFragment.newInstance();
            turntableFragment = TurntableFragment.newInstance();
            walletFragment = new WalletFragment();
            loadMultipleRootFragment(R.id.container, TAB_HOME,
                    new ISupportFragment[]{homeFragment, voiceFragment, turntableFragment, walletFragment});
        }
        // Shows the new-user reward dialog until the flag is set by one of its buttons.
        if (!PrefsStore.getInstance().isNewUserPopup()) {
            showClaimRewardDialog();
        }
    }

    @Override
    public void initData() {
        // Registers the package receiver, refreshes the user, fetches location-dependent ad config
        // and prompts for location once. The in-app card message is skipped in the ad-free set,
        // and all ad configs load only for a logged-in user.
        Beta.checkUpgrade(false, false);
        PrivacyManager.getInstance().init();
        EventTracker.getInstance().trackEvent("Login_start");
        registerPackageReceiver();
        refreshUserInfo();
        fetchAppStartData();
        if (!AdPolicy.isAlwaysEnabled()) {
            InAppMessageManager.getInstance(this).showCardMessage(this, "main", () -> {
            });
        }
        initOptionalModules();
        checkLocationSettings();
        LoginManager.getInstance().verifySdk();
        if (PrefsStore.getInstance().isLogin()) {
            AdConfigLoader.getInstance().loadAllConfigs();
        }
    }


    /**
     * Asks the comment fragment to close itself; the dismiss callback set in showCommentFragment
     * then removes it.
     */
    public void closeComment() {
        if (commentFragment == null) return;
        commentFragment.dismiss();
    }

    public void removeCommentFragment() {
        if (commentFragment == null) return;
        removeFragment(commentFragment);
    }

    /**
     * Static setter that returns the value it stored.
     */
    public static boolean setPendingRefresh(MainActivity activity, boolean value) {
        activity.pendingRefresh = value;
        return value;
    }

    /**
     * All four cleanup steps share one try, so an exception in an earlier step skips the ones
     * after it and is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        try {
            //停止服务
            ServiceHelper.getInstance().stopService(this);
            AdvertCache.getInstance().unregister(this);
            unregisterReceiver(packageReceiver);
            if (deviceCheckDisposable != null && !deviceCheckDisposable.isDisposed()) {
                deviceCheckDisposable.dispose();
            }
        } catch (Exception e) {
        }
    }

    /**
     * EventBus delivers jumps on the main thread. A null event or an empty type is ignored, as is
     * any type not listed below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JumpJson jumpJson) {
        if (jumpJson == null || TextUtils.isEmpty(jumpJson.getType())) return;
        switch (jumpJson.getType()) {
            case "home": openHome(); break;
            case "welfare": openGame();
            // 继续执行 friend 分支，打开邀请好友页
            case "friend": startActivity(new Intent(this, H5Activity.class).putExtra("money", AppConfig.webUrl + "helpEarn").putExtra("title", "邀请好友").putExtra("Refresh", true)); break;
            case "task": openTask(); break;
            case "hot_share": showHotShare(); break;
            // Opens the mine tab and, in the full set, asks the wallet to show its sign-in part.
            case "mine_sign":openMineSign(EVENT_MINE_SIGN);break;
            case "xdraw": openGame(); break;
            case "jiangchi": startActivity(new Intent(this, H5Activity.class).putExtra("money", AppConfig.webUrl + "activity_jiangchi").putExtra("title", "瓜分千万金豆")); break;
            case "turntable": startActivity(new Intent(this, H5Activity.class).putExtra("money", AppConfig.webUrl + "activity_turntable").putExtra("title","幸运大转盘"));break;
            // Passes the event's H5 type to the game tab; "ShanHu" below is the same call with a
            // fixed type.
            case "Super":
                openGameTab(jumpJson.getH5Type());
                break;
            case "ShanHu": openGameTab("ShanHu");break;
        }
    }

    /**
     * 打开分享页面
     */
    public void showHotShare() {
        // Posts an empty action to the UI thread, so the share page currently shows nothing.
        runOnUiThread(() -> {

        });

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent() return this one, which onResume reads for
        // login and extra data and uploadVideo reads for the thumbnail, description and record
        // flag.
        setIntent(intent);
        // A clip from the recorder ("video_path") is uploaded; other intents carry none.
        uploadVideoFromIntent(intent);
        // "hot" opens the game tab and "task" opens the task centre; a missing or other value
        // returns to home.
        String targetTab = intent.getStringExtra("action");
        if ("hot".equals(targetTab)) {
            openGame();
        } else if ("task".equals(targetTab)) {
            openTask();
        } else {
            openHome();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Install state for the super-double feature is checked on every resume unless
        // ActiveConfig.state is -1.
        if (ActiveConfig.state != -1) {
            SuperDoubleManger.Companion.getInstance().checkInstallState();
        }
        if (pendingRefresh) {
            // 用户从系统定位设置页返回时重新获取首屏业务依赖的数据。
            fetchAppStartData();
        }
        Intent data = getIntent();
        if (data != null) {
            // Login results and notification extras arrive as Serializable extras and are handled
            // once. After use each is overwritten with the string "null", which fails the
            // instanceof checks on the next resume.
            Serializable loginSerializable = data.getSerializableExtra("loginDataBean");
            Serializable extraSerializable = data.getSerializableExtra("bean");
            if (loginSerializable instanceof LoginBean.DataBean) {
                EventTracker.getInstance().trackEvent("Register_succeed");
                data.putExtra("loginDataBean", "null");
                // The reward dialog is shown only for a new user outside the ad-free set, so
                // walletFragment exists when onConfirm uses it.
                if (((LoginBean.DataBean) loginSerializable).isIs_new_user() && !AdPolicy.isAlwaysEnabled()) {
                    ClaimRewardDialog claimRewardDialog = new ClaimRewardDialog(this, "立即领取");
                    claimRewardDialog.setDialogListener(new DialogListener() {
                        @Override
                        public void onConfirm() {
                            selectMineTab();
                            walletFragment.showNewbieGuide();
                            PrefsStore.getInstance().setHomeWithdrawGuide(false);
                        }

                        @Override
                        public void onClose() {
                            // With the home withdraw guide still pending, the guide image shows
                            // for 3000 ms, then hides and clears the flag. Otherwise the guide
                            // stays hidden.
                            if (PrefsStore.getInstance().isHomeWithdrawGuide()) {
                                getWithdrawGuide(MainActivity.this).setVisibility(View.VISIBLE);
                                getWithdrawGuide(MainActivity.this).postDelayed(() -> {
                                    getWithdrawGuide(MainActivity.this).setVisibility(View.GONE);
                                    PrefsStore.getInstance().setHomeWithdrawGuide(false);
                                }, 3000);
                            } else {
                                getWithdrawGuide(MainActivity.this).setVisibility(View.GONE);
                            }
                        }
                    });
                    claimRewardDialog.show();
                }
            } else if (extraSerializable instanceof ExtraBean) {
                ExtraBean extraBean = (ExtraBean) extraSerializable;
                data.putExtra("bean", "null");
                // open_id 1 opens home, 2 the task centre, 3 the mine tab, and any other value
                // home.
                if (extraBean.getOpen_id() == 1) {
                    openHome();
                } else if (extraBean.getOpen_id() == 2) {
                    openTask();
                } else if (extraBean.getOpen_id() == 3) {
                    selectMineTab();
                } else {
                    openHome();
                }
            }
        }

        // Runs on every resume, after the tab switches above.
        dispatchPendingUrl();
    }

    /**
     * Waits 400 ms on the decor view before reading the pending push URL.
     */
    private void dispatchPendingUrl() {
        getWindow().getDecorView().postDelayed(() -> handleInviteUrl(PushUrlManager.getPendingUrl()), 400);
    }

    /**
     * A logged-in user first gets pending push URLs dispatched. Only a non-empty URL containing
     * AppConfig.APP_DISPLAY_NAME is sent as an invite request, and the invite dialog appears only
     * when the response says isShow.
     */
    public void handleInviteUrl(String url) {
        if (PrefsStore.getInstance().isLogin()) {
            PushUrlManager.dispatchPending();
        }
        if (TextUtils.isEmpty(url)) return;
        if (url.contains(AppConfig.APP_DISPLAY_NAME)) {
            ApiClient.getInstance().requestInvite(
                    url,
                    new BaseResultObserver<BaseData<InviteStatus>>() {
                        @Override
                        public void onDataReceived(BaseData<InviteStatus> inviteStatusBaseData) {
                            if (inviteStatusBaseData != null && inviteStatusBaseData.getData() != null
                                    && inviteStatusBaseData.getData().isShow()) {
                                showInvitePopup(MainActivity.this, inviteStatusBaseData.getData());
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        }
    }

    /**
     * Static bridge that lets the observer call the private showInviteDialog.
     */
    public static void showInvitePopup(MainActivity activity, InviteStatus status) {
        activity.showInviteDialog(status);
    }

    /**
     * When already on the game tab, the target goes straight to the fragment. Otherwise
     * handleOpenTarget stores it before the tab switch, so the fragment can act on it when it is
     * shown.
     */
    public void openGameTab(String type) {
        // the ad-free build has no game tab
        if (voiceFragment == null) return;
        if (currentTab == TAB_GAME) {
            voiceFragment.onActionEvent(type);
        } else {
            voiceFragment.handleOpenTarget(type);
            openGame();
        }

    }

    /**
     * Returns without forwarding the type when the mine tab is current; otherwise it switches tab
     * first and then, in the full set, passes the type to the wallet.
     */
    public void openMineSign(String type){
        if (currentTab == TAB_MINE) {
            return;
        }
        selectMineTab();
        if (!TextUtils.isEmpty(type) && walletFragment != null) {
            walletFragment.onActionEvent(type);
        }
    }

    /**
     * Same as selectMineTab: both simulate a tap on the mine tab, so login checks and tab
     * switching go through onClick.
     */
    public void showMineTab() {
        runOnUiThread(() -> mineTab.performClick());
    }

    public void selectMineTab() {
        runOnUiThread(() -> mineTab.performClick());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Finds the tab views and registers them in textViews and iconViews, which the selection
     * helpers scan by id. It then builds the fragments, taps home to set the initial tab, and
     * starts config loading, services, the permission request, the device timer, the floating icon
     * and OAID.
     */
    @Override
    public void initView() {
        homeTab = findViewById(R.id.tab_home);
        gameTab = findViewById(R.id.tab_game);
        mineTab = findViewById(R.id.tab_mine);
        homeText = findViewById(R.id.txt_home);
        gameText = findViewById(R.id.txt_game);
        mineText = findViewById(R.id.txt_mine);
        textViews.add(homeText);
        textViews.add(gameText);
        textViews.add(mineText);

        updateTextSelection(R.id.txt_home);

        homeTab.setOnClickListener(this);
        gameTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);

        homeIcon = findViewById(R.id.img_home);
        welfareIcon = findViewById(R.id.img_welfare);
        mineIcon = findViewById(R.id.img_mine);
        iconViews.add(homeIcon);
        iconViews.add(welfareIcon);
        iconViews.add(mineIcon);

        bottomLayout = findViewById(R.id.ll_bottom);
        withdrawGuideImage = findViewById(R.id.imgTotixianGuide);
        adContainer = findViewById(R.id.fl_ad_container);
        floatIconView = findViewById(R.id.icDwj);
        uploadContainer = findViewById(R.id.fl_upload);
        thumbView = findViewById(R.id.iv_thumb);
        uploadProgressView = findViewById(R.id.progress_view);

        setupFragments();

        // Selects home through onClick. currentTab is already TAB_HOME, so no fragment is swapped;
        // the click sets the status bar and schedules the floating icon.
        homeTab.performClick();

        initExtras();
        loadStartupConfig();

        ServiceHelper.getInstance().startService(this);
        LittleHttpManager.getInstance().init(this);
        AlivcLittleUserManager.getInstance().init(this);
        StsInfoManager.getInstance().getStsToken();
        requestPhonePermission();
        initSdkModules();
        FloatPopupManager.getInstance().init();
        startDeviceCheckTimer();
        showFloatIconByConfig();
        initOaid();
    }

    /**
     * Returns true at once in the ad-free set. Otherwise it tests emulator, root, Xposed, enabled
     * accessibility services and USB debugging in that order. The first hit stores its reason,
     * opens a blocking dialog that finishes the activity, and returns false; the later checks are
     * not run.
     */
    private boolean checkDeviceSafe() {
        if (AdPolicy.isAlwaysEnabled()) return true;
        if (EmulatorDetectUtil.b() || DeviceUtils.isEmulator()) {
            abnormalReason = "模拟器";
            showWarningDialog("你使用的是模拟器，请关闭");
            return false;
        }

        if (RootDetector.isRooted()) {
            abnormalReason = "root";
            showWarningDialog("你的手机已经被Root，不能使用本产品，请关闭Root之后再试");
            return false;
        }

        if (EnvironmentChecker.Companion.isXposed()) {
            abnormalReason = "xPose";
            showWarningDialog("你使用的是Xposed设备，请关闭");
            return false;
        }

        String serviceInfo = EnvironmentChecker.Companion.getAccessibilityServices(this);

        // A non-empty description of enabled accessibility services counts as unsafe and becomes
        // the reported reason itself.
        if (!TextUtils.isEmpty(serviceInfo)) {
            abnormalReason = serviceInfo;
            showWarningDialog("请关闭所有无障碍辅助功能");
            return false;
        }

        //判断USB调试是否打开
        if (EnvironmentChecker.Companion.isUsbDebugEnabled(this)) {
            abnormalReason = "USB调试";
            showWarningDialog("检查到您的手机打开了USB调试，\n请关闭USB调试后继续使用本软件");
            return false;
        }

        return true;
    }


    /**
     * Does nothing while a live subscription exists. Otherwise the first tick comes 90 seconds
     * after start and then one every 90 seconds. A failed check is also tracked as device_abnormal
     * with abnormalReason. retry resubscribes if the stream errors.
     */
    private void startDeviceCheckTimer() {
        if (deviceCheckDisposable != null && !deviceCheckDisposable.isDisposed()) return;
        deviceCheckDisposable = Observable.interval(90, 90, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .retry()
                .subscribe(aLong -> {
                    if (!checkDeviceSafe()) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("reason", abnormalReason);
                        EventTracker.getInstance().trackEvent("device_abnormal", params);
                    }
                });
    }

    /**
     * Prompts at most once: the remind flag is saved before the dialog shows, so a later launch
     * skips the check even if the user closed the dialog.
     */
    private void checkLocationSettings() {
        if (PrefsStore.getInstance().isRemindLocation()) return;
        try {
            if (!isLocationEnabled()) {
                PrefsStore.getInstance().setRemindLocation(true);
                LocationDialog locationDialog = new LocationDialog(this);
                locationDialog.setDialogListener(new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // Marks a refresh so the next onResume, after returning from the system
                        // location settings, fetches the location-based data again.
                        pendingRefresh = true;
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onClose() {

                    }
                });
                locationDialog.show();
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Both outcomes load the mistake-ad config and the super-double conditions. A failed location
     * request falls back to the last stored location, so the requests go out either way.
     */
    private void fetchAppStartData() {
        LocationHelper.getInstance().requestLocation(this, new LocationCallback() {
            @Override
            public void onSuccess(String location) {
                MistakeAdManager.getInstance().fetchConfig(location);
                AdConfigLoader.getInstance().loadSuperDoubleCond();
            }

            @Override
            public void onFail() {
                String location = PrefsStore.getInstance().getLastLocation();
                MistakeAdManager.getInstance().fetchConfig(location);
                AdConfigLoader.getInstance().loadSuperDoubleCond();
            }
        });
    }

    /**
     * Maps a tab index to its fragment in the current set. TAB_HOME and TAB_MINE depend on
     * AdPolicy.isAlwaysEnabled(). TAB_TURNTABLE and TAB_GAME give null in the ad-free set. Any
     * other index gives homeFragment.
     */
    private ISupportFragment getTabFragment(int index) {
        if (index == TAB_HOME) {
            return AdPolicy.isAlwaysEnabled() ? pureHomeFragment : homeFragment;
        }
        if (index == TAB_TURNTABLE) return turntableFragment;
        if (index == TAB_MINE) return AdPolicy.isAlwaysEnabled() ? mineFragment : walletFragment;
        if (index == TAB_GAME) return voiceFragment;
        return homeFragment;
    }

    /**
     * On KitKat and above, reads LOCATION_MODE: a missing setting counts as off, and any mode
     * other than LOCATION_MODE_OFF counts as on. Older versions treat a non-empty
     * allowed-providers list as on.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private void initExtras() {
    }

    private void initOptionalModules() {
    }

    private void initSdkModules() {
    }

    /**
     * An empty tab and "task" both open the task centre. "friend" opens the invite page, or login
     * when logged out. "game" launches the game with the stored user id. Other values do nothing.
     */
    private void handleRouteTarget(String tab) {
        if (TextUtils.isEmpty(tab)) {
            openTask();
            openTaskTab("theTaskMod");
            return;
        }
        if ("task".equals(tab)) {
            openTask();
            openTaskTab("theTaskMod");
        } else if ("friend".equals(tab)) {
            openInviteFriends();
        } else if ("home".equals(tab)) {
            openHome();
        } else if ("game".equals(tab)) {
            GameLauncher.getInstance().launchGame(this, PrefsStore.getInstance().getUserId(), 0);
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is its button, which finishes the
     * activity.
     */
    private void showWarningDialog(String message) {
        DialogUtil.createDialog(this, "提醒", message)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }

    /**
     * Returns true when the user was not logged in, after starting LoginActivity, so callers stop
     * and do not open the logged-in page.
     */
    private boolean ensureLoggedIn() {
        if (!PrefsStore.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        return false;
    }

    public void openHome() {
        runOnUiThread(() -> homeTab.performClick());
    }

    /**
     * 打开游戏
     */
    public void openGame() {
        // Returns in the ad-free set, where the game tab is hidden and voiceFragment is null.
        if (voiceFragment == null) return;
        runOnUiThread(() -> gameTab.performClick());
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    /**
     * Forwards every result to the share SDK first. Request 4 returns home on success. For
     * REQUEST_TASK_TYPE, a missing data intent makes getStringExtra throw, and the catch falls
     * back to home.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                openHome();
            }
        } else if (requestCode == REQUEST_TASK_TYPE && resultCode == RESULT_OK) {
            try {
                handleRouteTarget(data.getStringExtra("taskType"));
            } catch (Exception e) {
                openHome();
            }
        }
    }

    /**
     * Updates the icon and text selection and returns the index to make it the next tab.
     */
    private int switchTab(int index, int iconId, boolean hideStatusBar, int textId) {
        updateIconSelection(iconId);
        updateTextSelection(textId);
        return index;
    }

    /**
     * nextTab starts as TAB_HOME, so a game or mine tap while logged out opens login and shows
     * home. For example, with currentTab at 4 and the session logged out, tapping mine switches to
     * the home fragment. Those two tabs also hide the floating ad. Fragments are swapped only when
     * the index changes, and currentTab is then updated.
     */
    @Override
    public void onClick(View v) {
        int nextTab = TAB_HOME;
        tabChanging = false;
        if (v.getId() == R.id.tab_home) {
            StatusBarHelper.setStatusBarDarkFont(this, true, false);
            nextTab = switchTab(TAB_HOME, R.id.img_home, false, R.id.txt_home);
            // On the first home selection the floating icon waits 800 ms; later home taps show it
            // at once.
            if (firstTabSelect) {
                homeText.postDelayed(this::showFloatIconByConfig, 800);
                firstTabSelect = false;
            } else {
                showFloatIconByConfig();
            }
        } else if (v.getId() == R.id.tab_game) {
            EventTracker.getInstance().trackEvent("weal_into");
            if (!ensureLoggedIn()) {
                StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.col_bar_main), false);
                nextTab = switchTab(TAB_GAME, R.id.img_welfare, true, R.id.txt_game);
            }
            hideFloatAd();
        } else if (v.getId() == R.id.tab_mine) {
            if (!ensureLoggedIn()) {
                StatusBarHelper.setStatusBarDarkFont(this, true, false);
                nextTab = switchTab(TAB_MINE, R.id.img_mine, false, R.id.txt_mine);
            }
            hideFloatAd();
        }
        if (currentTab != nextTab) {
            showHideFragment(getTabFragment(nextTab), getTabFragment(currentTab));
        }
        currentTab = nextTab;
    }

    /**
     * Selects the one view whose id matches and deselects the others; an id not in the list clears
     * them all.
     */
    private void updateIconSelection(int viewId) {
        for (ImageView iconView : iconViews) {
            iconView.setSelected(iconView.getId() == viewId);
        }
    }

    private void updateTextSelection(int viewId) {
        for (TextView textView : textViews) {
            textView.setSelected(textView.getId() == viewId);
        }
    }

    private void hideFloatAd() {
        adContainer.setVisibility(View.GONE);
        floatIconView.setVisibility(View.GONE);
    }

    /**
     * Loads the config image into the icon and binds its click to the type: 4 opens the float ad,
     * 5 its link, 6 the popup. Any other type needs a login and a link. A link starting with
     * "http" is used as is; any other link is appended to AppConfig.webUrl. Clicks are ignored
     * while the icon is hidden.
     */
    private void showFloatAd(FloatBean config) {
        ImageLoader.loadImage(this, config.getImg(), floatIconView);
        floatIconView.setOnClickListener(v -> {
            if (floatIconView.getVisibility() == View.VISIBLE) {
                if (config.getType() == 4) {
                    FloatAdHandler.getInstance().openFloatAd(this);
                } else if (config.getType() == 5) {
                    FloatAdHandler.getInstance().openFloatLink(this);
                } else if (config.getType() == 6) {
                    FloatPopupManager.getInstance().showPopup(this);
                } else {
                    if (!ensureLoggedIn() && !TextUtils.isEmpty(config.getLink())) {
                        String url = config.getLink().startsWith("http") ? config.getLink() : AppConfig.webUrl + config.getLink();
                        startActivity(new Intent(this, H5Activity.class).putExtra("money", url).putExtra("title", config.getTitle()));
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Loads a new comment panel into fl_comment and keeps it in commentFragment. Its dismiss
     * callback removes it, and resetCommentPanel runs 200 ms later.
     */
    public void showCommentFragment(String videoId, String commentCount, int copyrightType, int pageType) {
        loadRootFragment(R.id.fl_comment, commentFragment = HomeCommentFragment.newInstance(videoId, commentCount, copyrightType, pageType), false);
        commentFragment.setCommentListener(new HomeCommentFragment.CommentListener() {
            @Override
            public void onDismiss() {
                removeCommentFragment();
            }

            @Override
            public void onCommentProgress(float offset) {
            }
        });
        homeTab.postDelayed(() -> resetCommentPanel(), 200);
    }

    public void resetCommentPanel() {
        if (commentFragment == null) return;
        commentFragment.reset();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.col_bar_main;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    private void showInviteDialog(InviteStatus status) {
        EventTracker.getInstance().trackEvent("Home_invite_pop");
        InviteDialog inviteDialog = new InviteDialog(this, status.getAvatar(), status.getName());
        inviteDialog.setDialogListener(new DialogListener() {
            @Override
            public void onConfirm() {
                EventTracker.getInstance().trackEvent("Home_invite_go");
                startActivity(new Intent(mContext, H5Activity.class).putExtra("money", AppConfig.webUrl + "invite_help?shareInviteCode=" + status.getInvite_code()).putExtra("title", "邀新送礼"));
            }

            @Override
            public void onClose() {
                EventTracker.getInstance().trackEvent("Home_invite_close");
            }
        });
        inviteDialog.show();
    }

    /**
     * Needs a "video_path" extra. The file name after the last slash names the object:
     * "/sdcard/a/clip.mp4" gives "android/clip.mp4", and a path with no slash is used whole. The
     * auth upload starts the chain only when the response parses with code 200 and non-null data.
     */
    private void uploadVideoFromIntent(Intent data) {
        if (data == null) return;
        String videoPath = data.getStringExtra("video_path");
        if (TextUtils.isEmpty(videoPath)) return;

        String fileName = "video.mp4";
        try {
            int index = videoPath.lastIndexOf("/");
            fileName = videoPath.substring(index + 1);
        } catch (Exception e) {
        }
        ApiClient.getInstance().uploadFile("android/" + fileName, videoPath, new AdCallback<String>() {
            @Override
            public void onSuccess(String authResponse) {
                if (TextUtils.isEmpty(authResponse)) return;

                Result authResult = ParseJsonUtils.parseResult(authResponse, UploadAuthBean.class);
                if (authResult.code != 200) {
                    return;
                }
                if (authResult.data == null) return;
                startVideoUpload(MainActivity.this, data, (UploadAuthBean) authResult.data);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * Reads the thumbnail, description and record flag from getIntent(), shows the upload panel at
     * progress 1, and uploads the cover first. An empty image response, a failed request or a
     * missing file hides the panel and shows a failure toast.
     */
    private void uploadVideo(Intent data, UploadAuthBean uploadAuthBean) {
        uploadProgressView.setProgress(1);
        String videoPath = data.getStringExtra("video_path");
        uploadContainer.setVisibility(View.VISIBLE);
        String imgThumbnail = getIntent().getStringExtra("video_thumbnail");
        getIntent().getFloatExtra("key_param_video_ratio", 0);
        String desc = getIntent().getStringExtra("video_desc");
        boolean isRecord = getIntent().getBooleanExtra("key_param_is_record_video", false);
        if (!TextUtils.isEmpty(imgThumbnail)) {
            ImageLoader.loadImage(this, imgThumbnail, thumbView);
        }
        File cover = new File(imgThumbnail == null ? "" : imgThumbnail);
        // The VOD upload starts only after the cover upload succeeds, because its URL becomes the
        // video's cover. Without a cover file the upload ends as failed.
        if (cover.exists()) {
            ApiClient.getInstance().uploadImage(cover, new AdCallback<UpImage>() {
                @Override
                public void onSuccess(UpImage upImage) {
                    if (upImage == null || upImage.getData() == null) {
                        uploadContainer.setVisibility(View.GONE);
                        ToastUtils.show(getBaseContext(), "上传失败");
                        return;
                    }
                    startVodUpload(MainActivity.this, uploadAuthBean, videoPath, upImage.getData().getUrl(), desc, isRecord);
                }

                @Override
                public void onFail(int code, String message) {
                    // The failure callback posts to the UI thread before touching the upload
                    // panel.
                    runOnUiThread(() -> {

                        uploadContainer.setVisibility(View.GONE);
                        ToastUtils.show(getBaseContext(), "上传失败");
                    });

                }
            });
        } else {
            uploadContainer.setVisibility(View.GONE);
            ToastUtils.show(getBaseContext(), "上传失败");
        }
    }

    public static void startVideoUpload(MainActivity activity, Intent data, UploadAuthBean uploadAuthBean) {
        activity.uploadVideo(data, uploadAuthBean);
    }

    /**
     * Creates a new VOD client per upload and sends the file with the cover URL and description.
     * On success it submits the video id with type "1" for a recorded clip and "2" otherwise. The
     * panel hides when submission ends either way, and the success toast appears only for a
     * response code of "200".
     */
    private void uploadVodVideo(UploadAuthBean uploadAuthBean, String videoPath, String imgUrl, String desc, boolean isRecord) {
        VODUploadClient vodUploadClient = new VODUploadClientImpl(getApplicationContext());
        vodUploadClient.init(new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                super.onUploadSucceed(info);
                ApiClient.getInstance().submitVideo(isRecord ? "1" : "2",
                        uploadAuthBean.VideoId, desc, imgUrl, new AdCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                uploadContainer.setVisibility(View.GONE);
                                String code = ParseJsonUtils.getString(response, "code");
                                if (code.equals("200")) {
                                    ToastUtil.showToast(getBaseContext(), "视频上传成功");
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                uploadContainer.setVisibility(View.GONE);
                                ToastUtil.showToast(getBaseContext(), "视频上传失败");
                            }
                        });
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                super.onUploadFailed(info, code, message);
                runOnUiThread(() -> {
                    uploadContainer.setVisibility(View.GONE);
                    ToastUtils.show(getBaseContext(), "上传失败");
                });

            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                super.onUploadProgress(info, uploadedSize, totalSize);
                // Converts bytes to percent before posting to the UI thread: 3,000,000 of
                // 12,000,000 uploaded gives 25.
                int value = (int) (uploadedSize * 100 / totalSize);
                runOnUiThread(() -> {
                    uploadProgressView.setProgress(value);
                });
            }

            @Override
            public void onUploadTokenExpired() {
                super.onUploadTokenExpired();
                // An expired token ends the visible upload by hiding the panel; no new auth is
                // requested here.
                runOnUiThread(() -> uploadContainer.setVisibility(View.GONE));
            }

            @Override
            public void onUploadRetry(String code, String message) {
                super.onUploadRetry(code, message);
            }

            @Override
            public void onUploadRetryResume() {
                super.onUploadRetryResume();
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                super.onUploadStarted(info);
                // The upload auth and address from the auth call are attached when the file
                // starts, which lets the client send it.
                vodUploadClient.setUploadAuthAndAddress(info, uploadAuthBean.UploadAuth, uploadAuthBean.UploadAddress);
            }
        });
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("android短视频");
        vodInfo.setDesc(desc);
        vodInfo.setCateId(19);
        vodInfo.setCoverUrl(imgUrl);
        vodUploadClient.addFile(videoPath, vodInfo);
        vodUploadClient.start();
    }

    public static void startVodUpload(MainActivity activity, UploadAuthBean uploadAuthBean, String videoPath, String imgUrl, String desc, boolean isRecord) {
        activity.uploadVodVideo(uploadAuthBean, videoPath, imgUrl, desc, isRecord);
    }

    public static ImageView getWithdrawGuide(MainActivity activity) {
        return activity.withdrawGuideImage;
    }

    /**
     * Back does nothing while a reward ad fragment shows, and closes an open comment panel first.
     * Otherwise two presses within 2000 ms exit. A press at 10,000 ms shows the toast, a press at
     * 11,500 ms exits, and a press at 12,500 ms would show the toast again.
     */
    @Override
    public void onBackPressedSupport() {
        if (isFragmentShowing(RewardAdvertFragment.class.getName())) {
            return;
        }
        if (commentFragment != null && commentFragment.isShowing()) {
            commentFragment.dismiss();
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showInCenter(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Reports the kill to analytics before finishing and ending the process.
            MobclickAgent.onKillProcess(getApplicationContext());
            finish();
            System.exit(0);
        }
    }

    /**
     * On Android P and above, the MDID SDK reports through OnSupport; a supported supplier passes
     * its OAID first, and null is then passed as well. Below P the callback gets null at once.
     * initOaid's consumer ignores null, so only a real OAID has an effect there.
     */
    private void initOaidSdk(final Consumer<String> resultcallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MdidSdkHelper.InitSdk(mContext, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier supplier) {
                    if (supplier != null && supplier.isSupported()) {
                        try {
                            resultcallback.accept(supplier.getOAID());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        resultcallback.accept(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            try {
                resultcallback.accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openTaskTab(String theTaskMod) {
    }

}
