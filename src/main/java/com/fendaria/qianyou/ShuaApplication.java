/*
 * Holds process-wide configuration and session state in statics, and reopens the splash ad when
 * the user comes back to the app. onCreate sets app, fills the statics from PrefsStore, registers
 * activity lifecycle callbacks and configures RxJava and WebView. It then starts either
 * AppStarter, when privacy is accepted, or ServiceManager, in secondary processes. The callbacks
 * count started activities; when the count falls to zero the time is recorded and inBackground is
 * set. The next resume then runs showOpenAdIfEligible, which checks a chain of conditions before
 * opening OpenAdvertActivity. Static helpers read ad switches from thirdAdOpen, falling back to
 * PrefsStore while it is null, and derive coral task numbers from the success count.
 */
package com.fendaria.qianyou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.fendaria.qianyou.advert.OpenAdvertActivity;
import com.fendaria.qianyou.advert.coral.CoralDownload;
import com.fendaria.qianyou.bean.ActiveConfig;
import com.fendaria.qianyou.bean.SuperDouble;
import com.fendaria.qianyou.bean.advert.AdvertConfigList;
import com.fendaria.qianyou.bean.advert.DrawConfigBean;
import com.fendaria.qianyou.bean.advert.FloatConfig;
import com.fendaria.qianyou.bean.advert.HorizontalConfigBean;
import com.fendaria.qianyou.bean.advert.OpenConfigBean;
import com.fendaria.qianyou.bean.advert.ThirdAdOpen;

import app.channel.ChannelUtil;
import app.ads.reward.AdPolicy;
import app.core.ActionCounter;
import app.lib.base.core.AppStarter;
import app.event.CryptoUtil;
import app.net.PrefsStore;
import app.lib.base.service.ServiceManager;

import io.reactivex.plugins.RxJavaPlugins;

public class ShuaApplication extends Application {

    public static int homeAdRefreshRate = 4;

    public static int videoAdInterval = 3;

    public static boolean vivoAdDisabled = false;

    public static boolean huaweiAdDisabled = false;

    public static boolean xiaomiAdDisabled = false;

    public static boolean oppoAdDisabled = false;

    /**
     * Both tokens start empty, and onCreate replaces them with the values saved in PrefsStore.
     */
    public static String token = "";
    public static String accessToken = "";
    public static boolean bindWechat;
    // Coral download tasks done and allowed; the coral slots load while done <= allowed.
    public static int coralTasksDone;
    public static int coralTasksAllowed;
    public static int bubbleCount;
    public static String userId = "";

    public static Application app;

    public static String balance = "";

    public static boolean flagP = false;

    public static boolean flagQ = false;

    public static boolean flagV = false;

    public static boolean flagW = false;

    public static boolean flagZ = false;

    public static int typeCode;

    public static int adCount;

    public static int rewardCount;

    /**
     * multipleMin, multipleMax and the values below are defaults that this class never reads,
     * except advertShanhuCount and coralTaskNum, which the coral helpers at the end use.
     */
    public static int multipleMin = 3;

    public static int multipleMax = 7;

    public static long intervalSeconds = 120L;

    public static long advertShanhuCount = 2L;

    /**
     * coralTaskNum is the divisor in isCoralWithdrawDue and remainingCoralTasks; a value of 0
     * sends both into their catch blocks.
     */
    public static long coralTaskNum = 1L;

    public static long timeoutSeconds = 15L;

    public static int zcAwardPoint = 100;

    public static int coralLoadLimit = 15;

    public static int dayCashTimes = 2;

    public static String channelCode;

    public static String lastLocation;

    public static SuperDouble superDouble;
    public static AdvertConfigList advertConfig;
    public static DrawConfigBean drawConfig;
    public static OpenConfigBean openConfig;
    public static FloatConfig floatConfig;
    public static HorizontalConfigBean horizontalConfig;
    /**
     * While thirdAdOpen is null, each is...Enabled method below falls back to the switch saved in
     * PrefsStore; once it is set, only a value of exactly 1 counts as enabled.
     */
    public static ThirdAdOpen thirdAdOpen;

    public static boolean isBianxianmaoAdEnabled() {
        if (thirdAdOpen == null) {
            return PrefsStore.getInstance().isBxmOpen();
        }
        return thirdAdOpen.getAdvert_bianxianmao_open() == 1;
    }

    public static boolean isLejuyunAdEnabled() {
        if (thirdAdOpen == null) {
            return PrefsStore.getInstance().isLejuyunOpen();
        }
        return thirdAdOpen.getAdvert_lejuyun_open() == 1;
    }

    public static boolean isHuaweiChannelAdEnabled() {
        if (thirdAdOpen == null) {
            return PrefsStore.getInstance().isHwAdOpen();
        }
        return thirdAdOpen.getAdvert_huaweiqudaoguanggao_open() == 1;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install reads the secondary dex files through the base context, so it must run
        // after super.attachBaseContext and before any class from those files is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // app is assigned first because setWebViewDataDirectorySuffix and the ChannelUtil and
        // CryptoUtil calls below use it as the context.
        app = this;
        loadFeatureFlags();
        token = PrefsStore.getInstance().getToken();
        accessToken = PrefsStore.getInstance().getAccessToken();
        registerLifecycleCallbacks();
        firstStart = PrefsStore.getInstance().isFirstStart();
        setupRxErrorHandler();
        setWebViewDataDirectorySuffix();
        channelCode = ChannelUtil.getChannel(app);
        // With privacy accepted, AppStarter starts in every process. Without it, only processes
        // whose name differs from the package name start ServiceManager, and the main process
        // starts neither.
        if (PrefsStore.getInstance().isPrivacy()) {
            AppStarter.getInstance().start(this);
        }
        else {
            if (!getApplicationContext().getPackageName().equals(CryptoUtil.getProcessName(app))) {
                ServiceManager.getInstance().start();
            }
        }
    }


    private void loadFeatureFlags() {
        // Copies the four vendor switches saved in PrefsStore into statics that can be read
        // without the store.
        PrefsStore prefs = PrefsStore.getInstance();
        vivoAdDisabled = prefs.isVivoOpen();
        huaweiAdDisabled = prefs.isHuaweiOpen();
        xiaomiAdDisabled = prefs.isXiaomiOpen();
        oppoAdDisabled = prefs.isOppoOpen();
    }

    private void setupRxErrorHandler() {
        // With a handler installed, RxJava passes errors it cannot deliver to this lambda, which
        // drops them, instead of handing them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(error -> { });
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Moving between two activities starts the new one before the old one stops, so
                // the count stays above zero and no background time is recorded.
                activeActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the first resume after onEnterBackground considers an ad, because
                // showOpenAdIfEligible clears inBackground before any check.
                if (isInBackground(ShuaApplication.this)) showOpenAdIfEligible(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeActivityCount--;
                // Zero means no activity is started, which marks the app as being in the
                // background.
                if (getActiveActivityCount(ShuaApplication.this) == 0) {
                    onEnterBackground(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }
        });
    }

    private void onEnterBackground(Activity activity) {
        backgroundTimestamp = System.currentTimeMillis();
        inBackground = true;
    }

    // Opens the splash ad again after the app has been in the background long enough.
    private void showOpenAdIfEligible(Activity activity) {
        // Cleared before the checks, so a resume that is turned down does not retry on the next
        // resume.
        inBackground = false;
        if (!adEnabled) return;
        try {
            if (activity == null) return;
            // Each early return skips the ad without touching lastAdShownTime.
            if (ActionCounter.getInstance().isOverLimit()) return;
            if (AdPolicy.isAlwaysEnabled()) return;
            if (AdPolicy.isOppoEnabled()) return;
            if (CoralDownload.Companion.isDownloading()) return;

            // Example: coming back after 15 s gives 15000 <= 20000 with the default
            // backgroundAdDelay, so no ad; after 25 s this check passes, and the next one needs
            // more than 61000 ms since the last ad.
            if (System.currentTimeMillis() - backgroundTimestamp <= backgroundAdDelay) return;
            if (System.currentTimeMillis() - lastAdShownTime <= backgroundAdInterval) return;
            // An ad shows only while ActiveConfig.state is -1 and isSupering is false.
            if (ActiveConfig.state != -1 || ActiveConfig.isSupering) return;
            // The time is stamped before the launch is posted, so the interval check applies even
            // if the activity never starts.
            lastAdShownTime = System.currentTimeMillis();
            // The launch is posted to the decor view and runs on the main thread 400 ms later,
            // with the resumed activity as the Intent's context.
            activity.getWindow()
                .getDecorView()
                .postDelayed(() ->
                        activity.startActivity(new Intent(activity, OpenAdvertActivity.class)), 400);
        } catch (Exception ignored) {
        }
    }

    public int activeActivityCount;
    /**
     * Minimum gap in milliseconds between two resume ads.
     */
    public int backgroundAdInterval = 61000;
    public long backgroundTimestamp;

    public static int getActiveActivityCount(ShuaApplication app) {
        return app.activeActivityCount;
    }

    public static int incrementActiveCount(ShuaApplication app) {
        // Post-increment returns the count before the change; for example, it returns 2 when the
        // count becomes 3. The decrement helper below does the same.
        return app.activeActivityCount++;
    }

    public static int decrementActiveCount(ShuaApplication app) {
        return app.activeActivityCount--;
    }

    public static boolean isInBackground(ShuaApplication app) {
        return app.inBackground;
    }

    /**
     * Runs the ad checks directly, without the inBackground test that the resume callback applies.
     */
    public static void onActivityResumedStatic(ShuaApplication app, Activity activity) {
        app.showOpenAdIfEligible(activity);
    }

    public static void onActivityStoppedStatic(ShuaApplication app, Activity activity) {
        app.onEnterBackground(activity);
    }

    private void setWebViewDataDirectorySuffix() {
        // From Android P a WebView data directory cannot be shared by several processes, so each
        // process other than the main one gets its own process name as suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = CryptoUtil.getProcessName(app);
            if (!"com.fendaria.qianyou".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public boolean inBackground;
    /**
     * Starts false and is only read here, so showOpenAdIfEligible does nothing while it stays
     * false.
     */
    public static boolean adEnabled;
    /**
     * Minimum time in milliseconds the app must stay in the background before a resume ad.
     */
    public static int backgroundAdDelay = 20000;
    public static String userAgent = "";
    public static boolean firstStart = false;
    public static String oaid = "";
    public static boolean newThreeCashStatus = false;
    public static boolean gameStatus = false;
    public static int h5Version = 0;
    public static int taskCount;
    /**
     * With 0, the first interval check passes at once, since the current time exceeds 61000.
     */
    public static long lastAdShownTime = 0;
    public static FloatConfig getFloatConfig() {
        return floatConfig == null ? PrefsStore.getInstance().getFloatConfig() : floatConfig;
    }

    public static String umengKey;
    public static String pushKey;

    public static String adPosition = "";
    public static String appVersion = "";

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return app;
    }

    /**
     * Java's % keeps the dividend's sign. For example, (2 - 5) % 3 is 0, which gives true. With
     * coralTaskNum 1 this is always true, and coralTaskNum 0 throws, which yields false.
     */
    public static boolean isCoralWithdrawDue() {
        try {
            return (advertShanhuCount - PrefsStore.getInstance().getSuccessCount()) % coralTaskNum == 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static long remainingCoralTasks() {
        try {
            // For a non-negative count the result lies in 1..coralTaskNum. For example, 3 tasks
            // with count 4 gives 2.
            return coralTaskNum - PrefsStore.getInstance().getSuccessCount() % coralTaskNum;
        } catch (Exception ignored) {
            // Reached when coralTaskNum is 0, which throws on division by zero, or when the store
            // call throws.
            return 1L;
        }
    }

}
