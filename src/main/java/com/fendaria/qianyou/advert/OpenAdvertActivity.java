/*
 * Shows a full-screen opening advert and closes itself when the ad ends, is skipped, fails or
 * times out. loadAdvertByConfig picks the source from the application's open config: a self-served
 * ad from the API (an image, or a video played by AliPlayer), a Tencent SplashAD, a Ks splash
 * view, or by default a TT splash. A Tencent no-fill falls back to TT. Each loader sets the slot
 * id, traceId and requestId that the later show, click and error reports read, and posts a request
 * report. Ad-end callbacks and the skip countdown close through tryFinish, which works with
 * onPause and onResume so that a close asked for while paused waits for the next resume; skip and
 * error paths call finish directly, and onDestroy cancels the countdown and releases the player.
 */
package com.fendaria.qianyou.advert;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.AdvertInfo;
import com.fendaria.qianyou.bean.AdvertList;
import com.fendaria.qianyou.bean.AdvertReport;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.advert.AdvertConfigBean;
import com.fendaria.qianyou.bean.advert.OpenConfigBean;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.channel.AdIdConfig;
import app.ads.reward.MistakeAdManager;
import app.ads.reward.AdSdkInitializer;
import app.ads.reward.AdvertReporter;
import app.net.ApiClient;
import app.core.AdReportDispatcher;
import app.core.AppDownloader;
import app.mine.ui.Logger;
import app.event.ScreenUtils;
import app.event.CryptoUtil;
import app.event.ImageLoader;
import app.client.base.web.UrlRouter;
import ui.bar.StatusBarHelper;
import common.net.callback.AdCallback;

public class OpenAdvertActivity extends AppCompatActivity implements SplashADListener{
    public TextView skipText;
    public SplashAD qqSplashAd;
    /**
     * Overwritten by loadTtSplashAd or loadKsSplashAd before any report reads it through
     * getCodeId.
     */
    public String codeId = "YOUR_TT_SPLASH_CODE_ID";
    /**
     * Set by fetchTencentSplash, and read only by the Tencent listener callbacks after that.
     */
    public String adId = "YOUR_GDT_SPLASH_POS_ID";

    /**
     * Chooses the slot size call in loadTtSplashAd: when true, the float screen size goes to
     * setExpressViewAcceptedSize; when false, the int display size goes to setImageAcceptedSize.
     */
    public boolean expressMode = false;//是否按Express尺寸请求广告

    /**
     * Raised by loadTtSplashAd and fetchTencentSplash. onNoAD reads it to cap the Tencent-to-TT
     * fallback: the Tencent fetch makes it 1, so the first no-fill retries TT, and at 2 or more
     * onNoAD just finishes.
     */
    public int loadCount = 0; //广告加载的次数
    public boolean skipDisabled = false; //是否禁用跳过功能

    public static final int SPLASH_TIMEOUT_MS = 4000;
    public static final String KS_POSITION_ID = "YOUR_KS_SPLASH_POS_ID";
    /**
     * Per-load ids passed with show and click events. Each loader overwrites them before its
     * callbacks can fire.
     */
    public String traceId;
    public String requestId;

    /*广告视图*/
    public FrameLayout advertContainer;
    public FrameLayout splashContainer;
    public ImageView adSignView;
    /**
     * Created only by showVideoAd. The surface callbacks read it through getPlayer, so they do
     * nothing once onDestroy has set it to null.
     */
    public AliPlayer player;

    /**
     * Two-step finish flag. It is true while the activity is resumed, and after a tryFinish() call
     * made while paused. A tryFinish() call while resumed closes the screen at once. A call while
     * paused is held until the next onResume().
     */
    public boolean pendingFinish = false; //当前是否有跳转请求等待
    public int skipSeconds = 5; //跳过倒计时读秒
    /**
     * Started only by startSkipCountdown. Its onFinish ends the screen through tryFinish, so
     * onDestroy must cancel it.
     */
    public SkipCountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the bottom_in enter animation is used. The finish
        // override adds the matching bottom_out exit.
        overridePendingTransition(R.anim.bottom_in, 0);
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTranslucent(this, true); //透明状态栏
        setContentView(R.layout.activity_open_advert);
        // Must run before loading, because every loader and callback uses splashContainer,
        // skipText and the other view fields set here.
        initView();
        loadAdvertByConfig();
    }

    /*根据开屏配置选择广告来源*/
    private void loadAdvertByConfig() {
        OpenConfigBean openConfigBean = ShuaApplication.openConfig;
        // A missing config, or one whose open list is null or empty, goes to the TT splash with an
        // empty id, which loadTtSplashAd replaces with AdIdConfig's default slot.
        if (openConfigBean != null && openConfigBean.getOpen()!=null && openConfigBean.getOpen().size() > 0) {
            AdvertConfigBean advertConfig = openConfigBean.getOpenConfig();
            String advertId = advertConfig.getOrigin_id();//获取id

            if (advertConfig.isSelf()) {
                loadAdvertList(advertId);
            } else if (advertConfig.isTencent()) {
                loadTencentAd(advertId);
            } else if (advertConfig.isKlein()) {
                loadKsSplashAd();
            } else if (advertConfig.isKs()) {
                loadKsSplashAd();
            } else {
                loadTtSplashAd(advertId);
            }
        } else {
            loadTtSplashAd("");
        }
    }

    public class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            onSplashFinished(OpenAdvertActivity.this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division, so this is integer seconds minus one. With
            // skipSeconds 5 the timer runs 6300 ms: a tick at about 6300 shows 05, then 04, 03,
            // 02, 01. At about 1300 the value is 0 and the text stays at 01 until onFinish.
            int second = ((int) millisUntilFinished / 1000) - 1;
            if (second > 0 && getSkipText(OpenAdvertActivity.this) != null) {
                getSkipText(OpenAdvertActivity.this).setText("跳过 0" + second);
            }
        }
    }

    /**
     * While resumed, pendingFinish is true and this closes at once. While paused it is false, so
     * this only sets it, and onResume later calls back in to close.
     */
    private void tryFinish() {
        if (pendingFinish) {
            finish();
        } else {
            pendingFinish = true;
        }
    }

    private void loadKsSplashAd() {
        traceId = CryptoUtil.generateId();
        requestId = CryptoUtil.generateId();
        codeId = KS_POSITION_ID;
        // Built with 0L as the scene id. The position id used for reports is KS_POSITION_ID.
        KsScene scene = new KsScene.Builder(0L).build(); //快手广告位id
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On a failed Ks load, the container is hidden and an error is reported with
                // platform id 17 before closing.
                getSplashContainer(OpenAdvertActivity.this).setVisibility(View.GONE);
                Logger.logInfo("开屏广告请求失败" + code + msg);
                reportAdFailure(OpenAdvertActivity.this, 17, KS_POSITION_ID, "" + code, msg);
                finish();
            }

            @Override
            public void onRequestResult(int code) {
                Logger.logInfo("开屏广告广告填充" + code);
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                getSplashContainer(OpenAdvertActivity.this).setVisibility(View.VISIBLE);

                Logger.logInfo("开始数据返回成功");
                showKsAdStatic(OpenAdvertActivity.this, ksSplashScreenAd);
                reportAdSuccessStatic(OpenAdvertActivity.this, 17, KS_POSITION_ID, 1);
            }
        });
        // The request report is posted after the load call is issued, so it does not wait for the
        // Ks result.
        reportAdRequest(17, KS_POSITION_ID);
    }

    private void startSkipCountdown() {

        /* 倒计时总时长比读秒多1.3秒*/
        skipText.setText("跳过 0" + skipSeconds);
        if (skipText.getVisibility() != View.VISIBLE) {
            skipText.setVisibility(View.VISIBLE);
        }
        // For the default 5 seconds the timer runs 5 × 1000 + 1300 = 6300 ms and ticks every
        // second. onFinish then closes through tryFinish.
        countDownTimer = new SkipCountDownTimer((skipSeconds*1000 + 1300), 1000);
        countDownTimer.start();
    }
    private void finishSafely() {
        // Runs finish on the UI thread. The TT callbacks reach it through finishActivity.
        runOnUiThread(() -> finish());
    }

    /*加载当前广告列表，只取第一条*/
    private void loadAdvertList(String advertId) {
        // Any failure, null payload or empty item list closes the screen without showing an ad.
        ApiClient.getInstance().getAdvertList(advertId, new AdCallback<BaseData<AdvertList>>() {
            @Override
            public void onSuccess(BaseData<AdvertList> data) {
                if (data != null && data.getData() != null) {
                    AdvertList advertList = data.getData();
                    if (advertList.getItems() == null || advertList.getItems().size() < 1) {
                        finish();
                        return;
                    }

                    // Only the first item is shown. The list's uuid is copied onto that item
                    // before it is passed to the show methods and their reports.
                    AdvertInfo advertInfo = advertList.getItems().get(0);
                    advertInfo.setUuid(advertList.getUuid());

                    if (advertInfo != null) {
                        // isVideo chooses AliPlayer playback. Any other item is shown as an image
                        // from its thumbnail.
                        if (advertInfo.isVideo()) {
                            showVideoAdStatic(OpenAdvertActivity.this, advertInfo);
                        } else {
                             showImageAdStatic(OpenAdvertActivity.this,advertInfo);
                        }
                    } else {
                        finish();
                    }

                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                finish();
            }
        });
    }

    /**
     * Static forwarders such as this one give the anonymous listeners a way to reach the private
     * instance methods and fields.
     */
    public static void reportAdFailure(OpenAdvertActivity activity, int platformId, String adId, String code, String message) {
        activity.reportError(platformId, adId, code, message);
    }

    public static void showImageAdStatic(OpenAdvertActivity activity, AdvertInfo advertInfo) {
        activity.showImageAd(advertInfo);
    }

    public static void showVideoAdStatic(OpenAdvertActivity activity, AdvertInfo advertInfo) {
        activity.showVideoAd(advertInfo);
    }

    private void showImageAd(AdvertInfo advertInfo) {
        // The self-served ad replaces the SDK area: the splash container is hidden and the advert
        // container with its ad sign is shown.
        splashContainer.setVisibility(View.GONE);
        advertContainer.setVisibility(View.VISIBLE);
        adSignView.setVisibility(View.VISIBLE);

        ImageView imageView = findViewById(R.id.ad_image);
        imageView.setVisibility(View.VISIBLE);
        // The show event is reported before displayImage is asked to load the thumbnail, not after
        // it has drawn.
        AdvertReporter.getInstance().report( advertInfo,AdvertReport.EventType.ImageShow, "1");
        ImageLoader.displayImage(this, advertInfo.thumbnail, imageView);

        imageView.setOnClickListener((view) -> {
            AdvertReporter.getInstance().report(advertInfo,AdvertReport.EventType.ImageClick, "1");
            // A click either starts a download of click_url or opens it through UrlRouter, as
            // isDownloadType decides. The screen stays open in both cases.
            if (advertInfo.isDownloadType()) {
                AppDownloader.getInstance().download(this, advertInfo.click_url);
            } else {
                UrlRouter.getInstance().openUrl(this, advertInfo.click_url);
            }
        });

        // For images the countdown starts at once with the default skipSeconds of 5.
        startSkipCountdown();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.bottom_out);
    }

    private void initView() {
        splashContainer = findViewById(R.id.splash_container);
        splashContainer.setVisibility(View.VISIBLE);

        advertContainer = findViewById(R.id.fl_advert);
        adSignView = findViewById(R.id.iv_ad_sign);

        skipText = findViewById(R.id.tv_skip);

        // setOnClickListener also makes the view clickable, so setClickable must come after it.
        // When the MistakeAdManager value is true, the skip text is left non-clickable and taps do
        // not finish.
        skipDisabled = MistakeAdManager.getInstance().isStartAdEnabled();
        skipText.setOnClickListener(v -> finish());
        skipText.setClickable(!skipDisabled);
    }

    private void loadTencentAd(String advertId) {
        this.fetchTencentSplash(this, this, 0, advertId);
    }

    @Override
    public void onADClicked() {
        // Tencent clicks are reported with traceId, the SplashAD-derived requestId, platform "2"
        // and the Tencent slot adId.
        AdvertReporter.getInstance().reportEvent(this.traceId, this.requestId, AdvertReport.EventType.ImageClick, "1", "2", this.adId);
    }

    @Override
    public void onADDismissed() {
        // A dismissed Tencent splash closes through tryFinish, so a dismissal while paused waits
        // for onResume.
        this.tryFinish();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    /**
     * A Tencent show goes to both reporters, each with the Tencent slot adId (platform "2").
     */
    @Override
    public void onADPresent() {
        AdvertReporter.getInstance().reportEvent(this.traceId, this.requestId, AdvertReport.EventType.ImageShow, "1", "2", this.adId);
        reportAdSuccess(2, adId, 1);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds to the nearest second. For example, 3499 ms shows 03 and 3500 ms shows 04. Below
        // 500 ms the result is 0, and updateSkipText leaves the text as it is.
        this.updateSkipText(Math.round((float) millisUntilFinished / 1000));
    }

    private void updateSkipText(int seconds) {
        if (seconds > 0) {
            skipText.setText("跳过 0" + seconds);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so these keys never reach the default handling.
        // The screen closes only through its own finish paths.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes any tryFinish while paused store a request instead of closing.
        this.pendingFinish = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check has to come before the flag is set to true. Otherwise a close stored while
        // paused could not be told apart from the normal resumed state.
        if (this.pendingFinish) {
            this.tryFinish();
        }
        this.pendingFinish = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from calling tryFinish on a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Any exception from stop or release is swallowed, so teardown always completes.
        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The work runs on the UI thread because it may start a new TT load or finish the
        // activity.
        runOnUiThread(() -> {
            if (OpenAdvertActivity.this.loadCount >= 2) {
                finish();
                return;
            }

            // The fallback uses an empty id, so the TT default slot is loaded. That load raises
            // loadCount to 2, so a later no-fill finishes instead of retrying.
            OpenAdvertActivity.this.loadTtSplashAd("");

            if (adError != null) {
                reportError(2, adId, "" + adError.getErrorCode(), "" + adError.getErrorMsg());
            }
        });
    }

    public static void onSplashFinished(OpenAdvertActivity activity) {
        activity.tryFinish();
    }
    public static void finishActivity(OpenAdvertActivity activity) {
        activity.finishSafely();
    }

    private void loadTtSplashAd(String originId) {
        // An empty or null originId falls back to AdIdConfig.getDefaultSlotId(). The chosen id
        // stays in codeId for every later report of this load.
        this.codeId = TextUtils.isEmpty(originId) ? AdIdConfig.getDefaultSlotId() : originId;
        this.loadCount += 1;
        this.traceId = CryptoUtil.generateId();
        TTAdNative adNative = AdSdkInitializer.getAdManager().createAdNative(this);
        AdSlot adSlot;
        if (expressMode) {
            float width = ScreenUtils.getScreenWidth(this);
            float height = ScreenUtils.getScreenHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
        } else {
            int pxWidth = ScreenUtils.getDisplayWidth(this);
            int pxHeight = ScreenUtils.getDisplayHeight(this);
            adSlot = new AdSlot.Builder().setCodeId(codeId)
                    .setImageAcceptedSize(pxWidth, pxHeight)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
        }

        // SPLASH_TIMEOUT_MS (4000 ms) is handed to the SDK as the load timeout. When it runs out,
        // onTimeout fires instead of onSplashAdLoad.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // finish only marks the activity as finishing, so the error report that follows
                // still runs and still reads the current codeId.
                finishActivity(OpenAdvertActivity.this);
                reportAdFailure(OpenAdvertActivity.this, 1, getCodeId(OpenAdvertActivity.this), "" + code, message);
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                if (ttSplashAd == null) {
                    finishActivity(OpenAdvertActivity.this);
                    // A null ad is reported as a show with code 0, while a placed view is reported
                    // with code 1.
                    reportAdSuccessStatic(OpenAdvertActivity.this, 1, getCodeId(OpenAdvertActivity.this), 0);
                    return;
                }
                // This local value shadows the requestId field. The TT click and show events use
                // it, while the field keeps any earlier value.
                String requestId = "" + System.identityHashCode(ttSplashAd);
                View view = ttSplashAd.getSplashView();
                // The view is only attached while the container exists and the activity is not
                // finishing. removeAllViews clears anything placed there by an earlier load.
                if (view != null && getSplashContainer(OpenAdvertActivity.this) != null && !OpenAdvertActivity.this.isFinishing()) {
                    getSplashContainer(OpenAdvertActivity.this).removeAllViews();
                    getSplashContainer(OpenAdvertActivity.this).addView(view);
                    reportAdSuccessStatic(OpenAdvertActivity.this, 1, OpenAdvertActivity.getCodeId(OpenAdvertActivity.this), 1);
                } else {
                    finishActivity(OpenAdvertActivity.this);
                    reportAdSuccessStatic(OpenAdvertActivity.this, 1, getCodeId(OpenAdvertActivity.this), 0);
                }

                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdvertReporter.getInstance().reportTtEvent(getTraceId(OpenAdvertActivity.this), requestId, AdvertReport.EventType.ImageClick, "1", getCodeId(OpenAdvertActivity.this));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdvertReporter.getInstance().reportTtEvent(getTraceId(OpenAdvertActivity.this), requestId, AdvertReport.EventType.ImageShow, "1", getCodeId(OpenAdvertActivity.this));
                    }

                    @Override
                    public void onAdSkip() {
                        // A TT skip closes at once. A natural time-over goes through tryFinish,
                        // which waits if the activity is paused.
                        OpenAdvertActivity.this.finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        onSplashFinished(OpenAdvertActivity.this);
                    }
                });

                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        public boolean downloadStarted = false;

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!this.downloadStarted) {
                                this.downloadStarted = true;
                            }
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            @Override
            @MainThread
            public void onTimeout() {
                finishActivity(OpenAdvertActivity.this);
                // A timeout is reported as code "408" with the message "time out", on platform id
                // 1 and the current codeId.
                reportAdFailure(OpenAdvertActivity.this, 1, getCodeId(OpenAdvertActivity.this), "408", "time out");
            }
        }, SPLASH_TIMEOUT_MS);
        reportAdRequest(1, codeId);
    }

    private void reportAdRequest(int platformId, String adId) {
        // Every request report from this screen passes the same fixed extra arguments. Only
        // platformId and adId change.
        AdReportDispatcher.getInstance().reportRequest(platformId, 1, adId, 1, "1");
    }

    private void reportAdSuccess(int platformId, String adId, int code) {
        AdReportDispatcher.getInstance().reportShow(platformId, 1, adId, code, "1");
    }

    public static void reportAdSuccessStatic(OpenAdvertActivity activity, int platformId, String adId, int code) {
        activity.reportAdSuccess(platformId, adId, code);
    }

    private void reportError(int platformId,String adId,String code,String message) {
        AdReportDispatcher.getInstance().reportError(platformId,1,adId,1,code,message,"1");
    }

    public static FrameLayout getSplashContainer(OpenAdvertActivity activity) {
        return activity.splashContainer;
    }
    public static TextView getSkipText(OpenAdvertActivity activity) {
        return activity.skipText;
    }
    public static AliPlayer getPlayer(OpenAdvertActivity activity) {
        return activity.player;
    }
    public static String getTraceId(OpenAdvertActivity activity) {
        return activity.traceId;
    }
    public static String getRequestId(OpenAdvertActivity activity) {
        return activity.requestId;
    }
    public static String getCodeId(OpenAdvertActivity activity) {
        return activity.codeId;
    }

    private void showVideoAd(AdvertInfo advertInfo) {
        splashContainer.setVisibility(View.GONE);
        advertContainer.setVisibility(View.VISIBLE);

        // The player is created before the surface callback is added, so surfaceCreated can attach
        // the display as soon as the surface exists.
        this.player = AliPlayerFactory.createAliPlayer(this);
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.setVisibility(View.VISIBLE);
        surfaceView.setOnClickListener((view) -> {
            AdvertReporter.getInstance().report( advertInfo, AdvertReport.EventType.VideoClick, "1");
            if (advertInfo.isDownloadType()) {
                AppDownloader.getInstance().download(this, advertInfo.click_url);
            } else {
                UrlRouter.getInstance().openUrl(this, advertInfo.click_url);
            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                if (getPlayer(OpenAdvertActivity.this) != null) {
                    getPlayer(OpenAdvertActivity.this).setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
                if (getPlayer(OpenAdvertActivity.this) != null) {
                    getPlayer(OpenAdvertActivity.this).redraw();
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                if (getPlayer(OpenAdvertActivity.this) != null) {
                    getPlayer(OpenAdvertActivity.this).setDisplay(null);
                }
            }
        });

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(advertInfo.origin_url);
        this.player.setDataSource(urlSource);

        // Completion only reports VideoEnd. Closing after a video is left to the countdown started
        // on the first rendered frame.
        this.player.setOnCompletionListener(() -> {
            AdvertReporter.getInstance().report(advertInfo, AdvertReport.EventType.VideoEnd, "1");
        });

        // Any playback error closes the screen directly, skipping tryFinish.
        this.player.setOnErrorListener(errorInfo -> {
            finish();
        });

        this.player.setOnPreparedListener(() -> {
       });

        // The countdown starts on the first rendered frame, so loading time does not use up the
        // skip time. With a length of 8, skipSeconds becomes 9 and the timer runs 9 × 1000 + 1300
        // = 10300 ms. A length of 0 or less keeps the current skipSeconds.
        this.player.setOnRenderingStartListener(() -> {
            adSignView.setVisibility(View.VISIBLE);
            AdvertReporter.getInstance().report(advertInfo, AdvertReport.EventType.VideoStart, "1");
            int length = advertInfo.length;
            if (length > 0) {
                skipSeconds = length + 1;
            }
            startSkipCountdown();
        });

        this.player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // start is called right after prepare. The prepared listener above does nothing.
        this.player.prepare();
        this.player.start();
    }

    public static void showKsAdStatic(OpenAdvertActivity openAdvertActivity, KsSplashScreenAd ksSplashScreenAd) {
        openAdvertActivity.showKsAd(ksSplashScreenAd);
    }

    private void showKsAd(KsSplashScreenAd ksSplashScreenAd) {
        View splashView = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.logInfo("开屏广告点击");
                AdvertReporter.getInstance().reportEvent(getTraceId(OpenAdvertActivity.this), getRequestId(OpenAdvertActivity.this), AdvertReport.EventType.ImageClick, "1", "17", getCodeId(OpenAdvertActivity.this));
            }

            @Override
            public void onAdShowEnd() {
                Logger.logInfo("开屏广告显示结束");
                // A natural end of the Ks ad goes through tryFinish. A skip or show error below
                // calls finish at once.
                onSplashFinished(OpenAdvertActivity.this);
            }

            @Override
            public void onAdShowError(int code, String extra) {
                Logger.logInfo("开屏广告显示错误 " + code + " extra " + extra);
                finish();
            }

            @Override
            public void onAdShowStart() {
                Logger.logInfo("开屏广告显示开始");
                AdvertReporter.getInstance().reportEvent(getTraceId(OpenAdvertActivity.this), getRequestId(OpenAdvertActivity.this), AdvertReport.EventType.ImageShow, "1", "17", getCodeId(OpenAdvertActivity.this));
            }

            @Override
            public void onSkippedAd() {
                Logger.logInfo("用户跳过开屏广告");
                finish();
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
        });

        // The view is added only when the activity is not finishing, sized to fill the
        // splash_container found by id. Any earlier children there are removed first.
        if (!isFinishing()) {
            ViewGroup viewGroup = findViewById(R.id.splash_container);
            viewGroup.removeAllViews();
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(splashView);
        }
    }

    private void fetchTencentSplash(Activity activity, SplashADListener listener, int fetchDelay, String advertId) {
        // An empty id falls back to AdIdConfig.getInterstitialAdId(). The chosen value stays in
        // adId for every later Tencent callback and report.
        this.adId = TextUtils.isEmpty(advertId) ? AdIdConfig.getInterstitialAdId() : advertId;
        this.loadCount++;
        this.traceId = CryptoUtil.generateId();

        this.qqSplashAd = new SplashAD(activity, this.adId, listener, fetchDelay);
        // The splash container is handed to the SDK, which loads the ad and shows it there, then
        // reports back through this activity's listener methods.
        qqSplashAd.fetchAndShowIn(splashContainer);

        // Unlike the Ks path, the requestId here comes from the SplashAD object's identity hash
        // rather than from CryptoUtil.
        this.requestId = "" + System.identityHashCode(qqSplashAd);
        reportAdRequest(2, adId);
    }
}
