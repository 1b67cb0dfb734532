/*
 * Runs the app's home screen: it embeds a KsAdSDK content-page video feed and pays gold bubbles
 * for watch time. A countdown runs only while a feed video plays. When it finishes, a logged-in
 * user's HomeViewModel video-point request adds a bubble to GoldLayoutView. Tapping a bubble goes
 * through a 4-second click gate, the receiveBubble call, a multiplier popup or the super-double
 * dialog, then a reward-video ad and an extra-reward request. Config loads through the view model
 * and is retried every 5 s by the handler while missing or disabled; the static rewardTimeMillis
 * carries its countdown length to the video listener. The fragment also handles a draggable,
 * edge-snapping gold button, newbie guides, ad refresh throttling and sticky EventBus navigation
 * events.
 */
package com.fendaria.qianyou.ui.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.advert.coral.CoralDownload;
import com.fendaria.qianyou.advert.popup.SuperDoubleManger;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.ButtleDoubleStatus;
import com.fendaria.qianyou.bean.DailyJson;
import com.fendaria.qianyou.bean.ExtraBean;
import com.fendaria.qianyou.bean.GoldBean;
import com.fendaria.qianyou.bean.Reward;
import com.fendaria.qianyou.bean.SuperDouble;
import com.fendaria.qianyou.bean.VideoPointInfo;
import com.fendaria.qianyou.bean.advert.ActivityPopupConfigBean;
import com.fendaria.qianyou.ui.custom.CountDownView;
import com.fendaria.qianyou.ui.gift.H5Activity;
import com.fendaria.qianyou.ui.mine.FriendsDetailsActivity;
import com.fendaria.qianyou.ui.mine.LoginActivity;
import com.fendaria.qianyou.ui.mine.notice.MessageActivity;
import com.fendaria.qianyou.ui.popup.AutoPlayPopup;
import com.fendaria.qianyou.ui.popup.ButtleLimitPopup;
import com.fendaria.qianyou.ui.popup.ButtlePopup;
import com.fendaria.qianyou.ui.popup.CommonPopup;
import com.fendaria.qianyou.ui.popup.LoginPopup;
import com.fendaria.qianyou.ui.popup.NetworkBGPopup;
import com.fendaria.qianyou.ui.popup.OpenNoticePopup;
import com.fendaria.qianyou.widget.GoldLayoutView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.meis.base.mei.base.BaseFragment;
import com.tz.sdk.core.ui.ADContainer;

import common.net.callback.AdCallback;
import app.shua.core.ad.AdSwitch;
import app.shua.core.ad.NativeAdCallback;
import app.ads.reward.NativeAdLoader;
import app.ads.reward.FullScreenAdListener;
import app.shua.core.ad.RewardVideoLoader;
import app.shua.core.data.ApiService;
import app.net.AppConfig;
import app.net.BaseResultObserver;
import app.net.PrefsStore;
import app.shua.core.event.GoldRewardVideoEvent;
import app.shua.core.event.UpdateCommentNumberEvent;
import app.shua.core.manager.ActivityPopupManager;
import app.shua.core.manager.AdLimitManager;
import app.shua.core.manager.ConfigManager;
import app.core.analytics.EventTracker;
import app.shua.core.observer.ObserverManager;
import app.shua.core.util.ConfigHelper;
import app.event.DateUtil;
import app.shua.core.util.StatHelper;
import app.event.ToastUtil;
import app.shua.core.view.anim.SnapEdgeAnimatorListener;
import app.shua.core.view.log.ErrorLogger;
import common.core.app.ui.listener.PopupListener;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements ObserverManager.Observer {
    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;
    /**
     * The only message code the handler acts on; the config observer posts it with a 5000 ms delay
     * to make the view model fetch config again.
     */
    private static final int MSG_RELOAD_CONFIG = 3;
    /**
     * Assigned in onLazyInit before any observer is registered or any reload message is posted, so
     * the handler callback and the observers always see it set.
     */
    HomeViewModel viewModel;
    //奖励积分
    private ImageView rewardView;
    //倒数时长
    private CountDownView countDownView;
    //是否展示弹框
    private boolean loginPopupShown;
    //指引
    private View guideView;
    /**
     * The callback handles only MSG_RELOAD_CONFIG; returning false lets Handler.handleMessage run
     * as well, which does nothing by default. onDestroy clears all pending messages so no reload
     * fires after the fragment is gone.
     */
    private Handler handler = new Handler(msg -> {
        if (msg.what == MSG_RELOAD_CONFIG) {
            viewModel.loadConfig();
        }
        return false;
    });

    /**
     * autoPlayEnabled gates the feature: setAutoPlay returns early while it is false, and
     * initViews shows the auto-play button only when it is true. autoPlaying is the current mode
     * and picks both the icon and what a tap on the button does.
     */
    private boolean autoPlayEnabled = false;
    private boolean autoPlaying = false;
    private GoldLayoutView goldLayoutView;

    /**
     * Static accessor that takes the fragment instance and returns its bubble layout, which is
     * null until onLazyInit has run initViews.
     */
    public static GoldLayoutView getGoldLayout(HomeFragment fragment) {
        return fragment.goldLayoutView;
    }
    private ImageView buttleGuideView;
    private ImageView publishView;
    private ImageView autoPlayView;
    private RelativeLayout rootContainer;
    private FrameLayout goldFrame;
    /**
     * Both flags start from stored preferences in onLazyInit. The video-point observer sets each
     * one true 1600 ms after its condition is met: an empty bubble layout for the first, a full
     * one for the second.
     */
    private boolean emptyGuideShown;
    private boolean fullGuideShown;
    /**
     * Countdown length in milliseconds taken from config, or -1 when rewards are off. It is static
     * so the KsAdSDK video listener can read it through getRewardTimeMillis. For example, a config
     * value of "30" seconds becomes 30000.
     */
    static long rewardTimeMillis = -1; // 小金币出现时间
    private ValueAnimator animator;
    /**
     * Raw screen coordinates of the previous touch event. Each ACTION_MOVE turns them into a drag
     * delta and then overwrites them.
     */
    private float lastX;
    private float lastY;

    private void onPublishClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onEnterState() {
    }

    @Override
    public void onLeaveState() {

    }

    @Override
    public void onExitState() {
    }


    /**
     * 评论数更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentNumberEvent(UpdateCommentNumberEvent event) {

    }

    /**
     * 金币奖励视频事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldRewardVideoEvent(GoldRewardVideoEvent event) {

    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // the home screen is up: a signed-in user gets the server's banner popup if it offers one
        ObserverManager.getInstance().notifyLoadNetworkBanner();
    }

    /**
     * 首页网络广告弹窗
     */
    @Override
    public void loadNetworkBanner() {
        // Only logged-in users get a request. The popup appears only when status is true, code is
        // 200, the popup flag is set and the banner string is non-empty; errors are ignored.
        if (PrefsStore.getInstance().isLogin()) {
            ApiService.getInstance().getNetworkBanner(new AdCallback<BaseData<Reward>>() {
                @Override
                public void onSuccess(BaseData<Reward> data) {
                    if (data.isStatus() && data.getCode() == 200
                            && data.getData().isPopup() && !TextUtils.isEmpty(data.getData().getBanner())) {
                        NetworkBGPopup banner = new NetworkBGPopup(activity, data.getData().getBanner());
                        new XPopup.Builder(activity)
                                .asCustom(banner)
                                .show();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }

    @Override
    public void onLazyInit() {
        // Once per calendar day: if the stored date string differs from today's formatted date,
        // store today and switch the gold-guide flag back on so the finger hint can show again
        // with the next bubble.
        Date date = new Date();
        String today = DateUtil.format(date);
        if (!PrefsStore.getInstance().getPaopaoTime().equals(today)) {
            PrefsStore.getInstance().setPaopaoTime(today);
            PrefsStore.getInstance().setGoldGuide(true);
        }
        // Order matters here: the view model must exist before the observers are registered and
        // config is loaded, and initViews must run before initContentPage, initCountDown and the
        // guide-flag reads, because those use the views it looks up.
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        ObserverManager.getInstance().register(this);
        initViews();
        emptyGuideShown = PrefsStore.getInstance().isBattleFirstGuide();
        fullGuideShown = PrefsStore.getInstance().isBattleLastGuide();
        initContentPage();
        loadCachedPrefs();
        initObservers();
        initCountDown();
        // The result arrives in the config observer set up in initObservers, which sets
        // rewardTimeMillis and the countdown's visibility.
        viewModel.loadConfig();
        // Reads the gold frame's y position after a 600 ms delay, once the frame has been laid
        // out, and uses it as the starting height for new bubbles until a drag replaces it.
        countDownView.postDelayed(() -> {
            goldLayoutView.setDefaultStartHeight((int) goldFrame.getY());
        }, 600);
        // Each bubble tap passes its index, server token and super-double flag into the
        // rate-limited claim path; the position argument is not used.
        goldLayoutView.setOnItemClickListener((index, token, doubleType, position) -> {
            onGoldClick(index, token, doubleType);
        });
        initGoldDrag();

        //相关弹窗判断
        showRewardGuide();
        loadActivityPopup();

        // Created last in onLazyInit; onRefreshAd checks for null, so a refresh that arrives
        // before this point loads nothing.
        coralDownload = new CoralDownload(activity, 103, 0, CoralDownload.CoralDownloadEnterState.HOME_PAGE);

    }

    /**
     * 增加内容页
     */
    KsContentPage contentPage;

    CoralDownload coralDownload;

    /**
     * Builds a KsScene with a fixed position id and loads the content page. The listeners are
     * attached before the page's fragment is placed into fl_container, so no playback callback is
     * missed.
     */
    private void initContentPage() {
        KsScene scene = new KsScene.Builder(5310001160L).build();
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        initContentListeners();
        loadChildFragment(R.id.fl_container, contentPage.getFragment());

    }

    private void initContentListeners() {
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
            }
        });

        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                //播放开始
                if (getRewardTimeMillis() > 0) {
                    if (countDownView.isStarted()) {
                        countDownView.resume();
                    } else {
                        countDownView.start(getRewardTimeMillis());
                    }
                }
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                //播放暂停
                countDownView.pause();
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                //播放恢复
                if (getRewardTimeMillis() > 0) {
                    if (countDownView.isStarted()) {
                        countDownView.resume();
                    } else {
                        countDownView.start(getRewardTimeMillis());
                    }
                }
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                //播放错误
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                //播放完成
                countDownView.pause();
            }
        });
        contentPage.setShareListener(item -> {

        });
    }

    @Override
    public void onResume() {
        super.onResume();

        StatHelper.onPageResume();
    }

    /**
     * Runs when a countdown completes. A logged-in user triggers requestVideoPoint, whose reply
     * reaches the video-point observer and becomes a bubble. A logged-out user sees the login
     * popup once, unless the new-user popup flag is set. Later completions show a tip instead.
     * While the new-user flag is set, loginPopupShown stays false, so neither the popup nor the
     * tip appears. Any exception is swallowed.
     */
    private void initCountDown() {
        countDownView.setCountDownViewListener(() -> {
            try {
                if (PrefsStore.getInstance().isLogin()) {
                    viewModel.requestVideoPoint();
                } else {
                    if (!loginPopupShown) {
                        if (!PrefsStore.getInstance().isNewUserPopup()) {
                            showLoginPopup();
                            loginPopupShown = true;
                        }
                    } else {
                        ToastUtil.showTip(activity, "登录后观看视频即可获得金豆哦");
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    private void initObservers() {
        //视频积分结果
        viewModel.getVideoPointData().observe(this, response -> {
            // Both the response and its data must be non-null, and the value must be present;
            // otherwise no bubble is added.
            if (response != null && response.getData() != null) {
                VideoPointInfo data = response.getData();
                if (data != null && data.getValue() != null) {
                    // The server value must be an integer string; the bubble shows it as text.
                    int value = Integer.parseInt(data.getValue());
                    if (null != goldLayoutView) {
                        try {
                            // The child count is checked before addBubble below, so this marks the
                            // first-bubble guide only when the layout was empty, 1600 ms later.
                            if (!emptyGuideShown && goldLayoutView.getChildCount() == 0) {
                                goldLayoutView.postDelayed(() -> {
                                    emptyGuideShown = true;
                                    PrefsStore.getInstance().setBattleFirstGuide(true);
                                }, 1600);
                            }
                            // Marks the full-layout guide only when the layout already holds
                            // GoldLayoutView.MAX_BUBBLES bubbles and the finger hint is not on
                            // screen.
                            if (!fullGuideShown && goldLayoutView.getChildCount() == GoldLayoutView.MAX_BUBBLES && buttleGuideView.getVisibility() != View.VISIBLE) {
                                goldLayoutView.postDelayed(() -> {
                                    fullGuideShown = true;
                                    PrefsStore.getInstance().setBattleLastGuide(true);
                                }, 1600);
                            }
                        } catch (Exception e) {

                        }
                        // App-wide bubble counter, incremented once per bubble added by this
                        // observer.
                        ShuaApplication.bubbleCount++;
                        // The bubble gets the point value, the formatted super-bubble count and
                        // the configured super-bubble point value.
                        goldLayoutView.addBubble(value + "", ConfigHelper.formatSuperCount(goldLayoutView.getSuperCount()), ConfigHelper.getConfig().getSuper_bubble_point() + "");
                        // The flag is read now but applied 1600 ms later. If set, the finger hint
                        // becomes visible and its frame animation starts; onGoldClick clears the
                        // flag and hides the hint on the first accepted tap.
                        boolean showGoldGuide = PrefsStore.getInstance().isGoldGuide();
                        goldLayoutView.postDelayed(() -> {
                            buttleGuideView.setVisibility(showGoldGuide ? View.VISIBLE : View.GONE);
                            if (buttleGuideView.getVisibility() == View.VISIBLE) {
                                buttleGuideView.setBackgroundResource(R.drawable.home_gold_guide_click_list);
                                AnimationDrawable drawable = (AnimationDrawable) buttleGuideView.getBackground();
                                drawable.start();
                            }
                        }, 1600);
                    }
                }
            }
        });
        //配置信息
        viewModel.getConfigData().observe(this, config -> {
            // No config yet: try again in 5 seconds and leave the reward views unchanged.
            if (config == null) {
                handler.sendEmptyMessageDelayed(MSG_RELOAD_CONFIG, 5000);
                return;
            }
            // Converts the seconds string to milliseconds, so "30" becomes 30000. An empty or
            // non-numeric value leaves -1, which disables rewards below.
            int millis = -1;
            String seconds = config.getVideo_play_get_point_time();
            if (!TextUtils.isEmpty(seconds)) {
                try {
                    millis = Integer.parseInt(seconds) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A non-positive time or hidden reward ads hides the countdown and reward icon and
            // schedules another reload. This repeats every 5 s for as long as config keeps coming
            // back disabled.
            if (millis <= 0 || AdSwitch.isRewardHidden()) {
                rewardTimeMillis = -1;
                countDownView.setVisibility(View.GONE);
                rewardView.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(MSG_RELOAD_CONFIG, 5000);
            } else {
                rewardTimeMillis = millis;
                countDownView.setVisibility(View.VISIBLE);
                rewardView.setVisibility(View.VISIBLE);
            }


            // Copies config into app-wide statics. The register award and daily cash count are
            // overwritten only by positive values, so a zero keeps the previous ones.
            ShuaApplication.h5Version = config.getH5_version();
            if (config.getZc_award_point() > 0) {
                ShuaApplication.zcAwardPoint = (config.getZc_award_point());
            }

            if (config.getDay_cash_times() > 0) {
                ShuaApplication.dayCashTimes = (config.getDay_cash_times());
            }
            // All four steps share one try. If multiple_min or multiple_max is not a number, the
            // later steps, including ConfigManager.setConfig, are skipped, while the ad limit
            // already set stays in place.
            try {
                AdLimitManager.getInstance().setTotalLimit(config.getAdvert_ask_total_limit());
                ShuaApplication.multipleMin = Integer.parseInt(config.getMultiple_min());
                ShuaApplication.multipleMax = Integer.parseInt(config.getMultiple_max());
                ConfigManager.getInstance().setConfig(config);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Reset to true on each touch down and set false once a drag moves 5 px or more, so releasing
     * after a drag does not count as a tap on the gold frame.
     */
    private boolean clickable = true;

    private ImageView adLogoView; //广告logo
    private TextView adTitleView;//广告标题
    private ADContainer adContainer;

    private void initViews() {

        // Tapping view_record adds a bubble with the fixed value "66" directly to the layout, with
        // no server request.
        getView().findViewById(R.id.view_record).setOnClickListener(view -> {
            goldLayoutView.addBubble("66", ConfigHelper.formatSuperCount(goldLayoutView.getSuperCount()), ConfigHelper.getConfig().getSuper_bubble_point() + "");

        });
        rootContainer = getView().findViewById(R.id.rl_container);
        //奖励积分
        rewardView = getView().findViewById(R.id.reward_view);
        //金币蓄力
        goldFrame = getView().findViewById(R.id.fl_gold);
        //倒数时长
        countDownView = getView().findViewById(R.id.count_down_view);
        //手指点击引导
        buttleGuideView = getView().findViewById(R.id.img_buttle_guide);
        //广告logo
        adLogoView = getView().findViewById(R.id.iv_ad_logo);
        //标题
        adTitleView = getView().findViewById(R.id.tv_ad_title);
        //广告布局
        adContainer = getView().findViewById(R.id.ad_container);
        //自动播放
        autoPlayView = getView().findViewById(R.id.auto_play);
        // On its own this GONE does not last: the visibility call just below replaces it.
        if (AdSwitch.isAdHidden()) {
            autoPlayView.setVisibility(View.GONE);
        }
        guideView = getView().findViewById(R.id.view_guide);
        goldLayoutView = getView().findViewById(R.id.gl_view);
        publishView = getView().findViewById(R.id.iv_publish);
        publishView.setOnClickListener(view -> onPublishClick());

        // This is the visibility that takes effect: visible only when auto-play is enabled and ads
        // are not hidden, otherwise INVISIBLE, which keeps its space in the layout.
        if (autoPlayEnabled && !AdSwitch.isAdHidden()) {
            autoPlayView.setVisibility(View.VISIBLE);
        } else {
            autoPlayView.setVisibility(View.INVISIBLE);
        }
        updateAutoPlayIcon();
        // Logged-out taps open the login screen. Otherwise a tap offers auto-play through the
        // popup when it is off, and turns it off directly when it is on, recording an analytics
        // event either way.
        autoPlayView.setOnClickListener(view -> {

            if (!PrefsStore.getInstance().isLogin()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                return;
            }
            if (!autoPlaying) {
                showAutoPlayPopup();
                track("Home_autoplay");
            } else {
                setAutoPlay(false);
                track("Home_manual");
            }

        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initGoldDrag() {
        // Opening the task page requires the reward icon to be visible and the touch not to have
        // turned into a drag; logged-out users are sent to login instead.
        goldFrame.setOnClickListener(view -> {
            if (rewardView.getVisibility() == View.VISIBLE) {
                if (clickable) {
                    if (!PrefsStore.getInstance().isLogin()) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        return;
                    }
                    ((MainActivity) activity).openTask();
                }
            }
        });
        goldFrame.setEnabled(true);
        // Returns false for every event so the view's own touch handling still runs and produces
        // the click above. While the snap animation is running, touches are ignored.
        goldFrame.setOnTouchListener((view, motionEvent) -> {
            if (animator != null && animator.isRunning()) {
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts out as a possible tap. The parent is asked not to
                    // intercept, so it cannot take the drag over from this view.
                    clickable = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    lastX = motionEvent.getRawX();
                    lastY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float translationX = motionEvent.getRawX() - lastX;
                    float translationY = motionEvent.getRawY() - lastY;
                    // Movement of 5 px or more on either axis since the previous event turns the
                    // gesture into a drag for the rest of the touch.
                    if (clickable && (Math.abs(translationX) >= 5.0f || Math.abs(translationY) >= 5.0f)) {
                        clickable = false;
                    }
                    float x = view.getX() + translationX;
                    float y = view.getY() + translationY;
                    // Clamps the new position inside rootContainer. For example, with a width of
                    // 1080 and a view 150 wide, x is limited to 0..930.
                    if (x <= 0) x = 0;
                    if (y <= 0) y = 0;
                    if (x >= rootContainer.getWidth() - view.getWidth())
                        x = rootContainer.getWidth() - view.getWidth();
                    if (y >= rootContainer.getHeight() - view.getHeight())
                        y = rootContainer.getHeight() - view.getHeight();
                    view.setX(x);
                    view.setY(y);
                    lastX = motionEvent.getRawX();
                    lastY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    int width = rootContainer.getWidth();
                    rootContainer.getHeight();
                    // The release point becomes the start position for new bubbles, so they appear
                    // from where the button was dropped.
                    goldLayoutView.setDefaultStartHeight((int) view.getY());
                    goldLayoutView.setDefaultStartWidth((int) view.getX());
                    // A button already resting at the left or right edge is not animated.
                    if (view.getX() != 0 && view.getX() != width - view.getWidth()) {
                        // 松手后吸附到最近的左右边缘
                        int endX = 0;
                        // Snaps to whichever edge the button's center is nearer. With x 600, width
                        // 150 and container width 1080, the center is 675, which is at least 540,
                        // so endX becomes 930. A center below half the width gives 0.
                        float centerX = view.getX() + view.getWidth() / 2;
                        if (centerX >= width / 2) {
                            endX = width - view.getWidth();
                        }
                        animator = ValueAnimator.ofInt((int) view.getX(), endX);
                        animator.setDuration(400);
                        // Each frame moves the view to the animated x; the running animator also
                        // blocks touches through the check at the top of the listener.
                        animator.addUpdateListener(animation -> view.setX((Integer) animation.getAnimatedValue()));
                        animator.addListener(new SnapEdgeAnimatorListener(this, view));
                        animator.start();
                    }
                    break;
            }
            return false;
        });
    }

    /**
     * One-second lock shared by showAutoPlayPopup and showSuperDoubleDialog. A call to either
     * while it is held returns without showing anything. It is released by a delayed post on
     * autoPlayView.
     */
    private boolean clickLocked = false;

    private synchronized void showAutoPlayPopup() {
        if (clickLocked) return;
        clickLocked = true;
        autoPlayView.postDelayed(() -> clickLocked = false, 1000);

        AutoPlayPopup autoPlayPopup = new AutoPlayPopup(activity);
        autoPlayPopup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {
                // Confirming plays the "AUTO" reward video. Auto-play is switched on only when
                // that ad closes, and the popup is dismissed right after the ad is requested.
                RewardVideoLoader.getInstance().show(activity, "AUTO", new FullScreenAdListener() {


                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {
                        setAutoPlay(true);
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }
                });
                autoPlayPopup.dismiss();
                track("Home_open");
            }

            @Override
            public void onClose() {
                autoPlayPopup.dismiss();
                track("Home_off");
            }
        });
        // The popup cannot be dismissed by back or an outside tap. Once it is shown, a native ad
        // sized to its advert width is loaded into it, and the advert area is hidden if loading
        // fails.
        new XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                        NativeAdLoader.getInstance().load(activity, autoPlayPopup.getAdvertWidth(), new NativeAdCallback() {
                            @Override
                            public void onAdLoaded(View view) {

                                autoPlayPopup.showAdvert(view);
                            }

                            @Override
                            public void onError() {

                                autoPlayPopup.hideAdvert();
                            }
                        });
                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .asCustom(autoPlayPopup)
                .show();
    }

    /**
     * Shown when the server refuses another doubled bubble. It cannot be dismissed by back or an
     * outside tap, and it loads a "native_withdraw" scene ad into its advert area once shown.
     */
    private void showButtleLimitPopup() {
        ButtleLimitPopup buttleLimitPopup = new ButtleLimitPopup(activity);
        buttleLimitPopup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onClose() {

            }
        });
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        NativeAdLoader.getInstance().loadForScene(activity, "native_withdraw", buttleLimitPopup.getAdvertWidth(), new NativeAdCallback() {
                            @Override
                            public void onAdLoaded(View view) {

                                buttleLimitPopup.showAdvert(view);
                            }

                            @Override
                            public void onError() {

                                buttleLimitPopup.hideAdvert();
                            }
                        });
                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .asCustom(buttleLimitPopup)
                .show();
    }

    /**
     * Confirming closes the popup and opens the login screen; closing does nothing.
     */
    private void showLoginPopup() {
        LoginPopup loginPopup = new LoginPopup(activity);
        loginPopup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {
                loginPopup.dismiss();
                startActivity(new Intent(activity, LoginActivity.class));
            }

            @Override
            public void onClose() {

            }
        });

        new XPopup.Builder(activity)
                .asCustom(loginPopup)
                .show();
    }

    /**
     * auto_play_sel is shown while auto-play is off and auto_play_nor while it is on.
     */
    private void updateAutoPlayIcon() {
        autoPlayView.setImageResource(!autoPlaying ? R.drawable.auto_play_sel : R.drawable.auto_play_nor);
    }

    /**
     * Passed to NewbieGuide.alwaysShow for the click and reward guides; the gift-bubble guide
     * passes true instead and relies on its own stored flag.
     */
    private boolean alwaysShowGuide = false;
    /**
     * Copies the stored user id and token into app-wide statics during onLazyInit, before any
     * server call made from this screen.
     */
    private void loadCachedPrefs() {
        PrefsStore prefs = PrefsStore.getInstance();
        ShuaApplication.userId = prefs.getUserId();
        ShuaApplication.token = prefs.getToken();

    }

    /**
     * Read by the video listener on every play or resume, so a config change affects the next
     * countdown start.
     */
    public static long getRewardTimeMillis() {
        return rewardTimeMillis;
    }

    @Override
    public void onDestroy() {
        // Clears pending config reloads and removes this fragment from ObserverManager, so neither
        // can call back into a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        ObserverManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPauseTimer() {
        super.onPauseTimer();
        // The countdown view only exists after onLazyInit, so a pause before then is skipped.
        if (countDownView != null) countDownView.pause();
    }

    @Override
    public void onRefreshAd() {
        super.onRefreshAd();
        // If ads are hidden, the success count has reached advertShanhuCount, or either coral
        // switch is off, the native ad area is hidden and nothing loads.
        if (AdSwitch.isAdHidden() || PrefsStore.getInstance().getSuccessCount() >= ShuaApplication.advertShanhuCount
                || !PrefsStore.getInstance().isShanhuOpen() || !PrefsStore.getInstance().isAdvertShanhuIndexOpen()) {
            findView(R.id.native_layout).setVisibility(View.GONE);
            findView(R.id.root_view).setVisibility(View.GONE);
            return;
        }
        // Also returns without loading, leaving the layouts as they are, when allowed tasks minus
        // done tasks is negative, the stored load count has reached coralLoadLimit, or the user is
        // logged out.
        if (ShuaApplication.coralTasksAllowed - ShuaApplication.coralTasksDone < 0 || PrefsStore.getInstance().getCoralLoadCount() >= ShuaApplication.coralLoadLimit || !PrefsStore.getInstance().isLogin()) {
            return;
        }
        if (coralDownload != null) {
            long now = System.currentTimeMillis();
            // Throttles loads to one per adInterval. With intervalSeconds 30, a refresh 10 000 ms
            // after the last load returns, and one after 30 000 ms loads.
            if (now - lastAdTime < adInterval) {
                return;
            }
            lastAdTime = now;
            coralDownload.loadAd(2, (ImageView) findView(R.id.iv_ad_logo),
                    (TextView) findView(R.id.tv_ad_title), (ADContainer) findView(R.id.ad_container),
                    findView(R.id.native_layout), findView(R.id.root_view)
                    , false, true);
        }
    }

    private long lastAdTime = 0L;
    /**
     * Computed once, when the fragment object is created, so later changes to
     * ShuaApplication.intervalSeconds do not affect this instance.
     */
    private long adInterval = ShuaApplication.intervalSeconds * 1000L;

    private LittleMineVideoInfo.VideoListBean videoListBean = new LittleMineVideoInfo.VideoListBean();

    /**
     * Accepts at most one bubble tap per 4 seconds, measured from the last accepted tap. For
     * example, taps at 0 s and 4.1 s go through and a tap at 2 s is rejected. The rejection toast
     * appears only when no claim request is in flight, so taps during a request are dropped
     * silently.
     */
    private synchronized void onGoldClick(int index, String token, boolean doubleType) {
        if (lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime) < 4000) {
            if (!bubbleRequesting) {
                ToastUtil.show(activity, "点击太频繁，请稍后再试");
            }
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // The first accepted tap ends the finger hint for the day: it is hidden and the stored
        // flag is cleared.
        if (buttleGuideView.getVisibility() == View.VISIBLE) {
            PrefsStore.getInstance().setGoldGuide(false);
            buttleGuideView.setVisibility(View.GONE);
        }
        requestBubble(index, token, doubleType);
    }

    private long lastClickTime = 0;
    private boolean bubbleRequesting = false;

    /**
     * bubbleRequesting is set here and cleared on every failure path: null response, non-200 or
     * false status, empty value, or error. On success it stays set until showButtleDialog releases
     * it. The analytics event is recorded as soon as the request is sent, whatever the outcome.
     */
    private synchronized void requestBubble(int index, String token, boolean doubleType) {

        bubbleRequesting = true;
        ApiService.getInstance().receiveBubble(token, new BaseResultObserver<BaseData<GoldBean>>() {
            @Override
            public void onDataReceived(BaseData<GoldBean> response) {
                // Assumes a successful response carries data; an empty value ends the claim
                // without a popup.
                String value = response.getData().getValue();
                if (!TextUtils.isEmpty(value)) {
                    showButtleDialog(index, value, doubleType);
                } else {
                    bubbleRequesting = false;
                }
            }

            @Override
            public void onResult(BaseData<GoldBean> response) {
                if (response == null) {
                    bubbleRequesting = false;
                    return;
                }
                // Only a true status with code 200 goes on to the popup; any other response shows
                // the server's message.
                if (response.isStatus() && response.getCode() == 200) {
                    onDataReceived(response);
                } else {
                    bubbleRequesting = false;
                    ToastUtil.show(activity, response.getMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                bubbleRequesting = false;
            }
        });
        track("Home_bubble");
    }

    /**
     * Holds at most one multiplier popup; a new bubble dismisses the previous one before replacing
     * it.
     */
    private ButtlePopup buttlePopup;

    /**
     * 气泡点击
     */
    private void showButtleDialog(int index, String value, boolean doubleType) {
        int multiple = randomMultiple();
        goldLayoutView.removeBubble(index);
        if (buttlePopup != null) {
            buttlePopup.dismiss();
            buttlePopup = null;
        }
        buttlePopup = new ButtlePopup(activity, value, multiple);
        buttlePopup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {
                // Confirm switches the popup to its loading state and checks with the server
                // whether doubling is still allowed.
                if (buttlePopup != null) {
                    buttlePopup.showLoading();
                }
                requestBubbleDouble(value, multiple);
            }

            @Override
            public void onClose() {
            }
        });
        // Super-double bubbles go to SuperDoubleManger instead of the multiplier popup and release
        // bubbleRequesting at once. Normal bubbles release it when the popup is shown.
        if (doubleType) {
            //超级翻倍
            bubbleRequesting = false;
            showSuperDoubleDialog(value);
        } else {
            new XPopup.Builder(activity)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            bubbleRequesting = false;
                        }

                        @Override
                        public void beforeShow() {
                        }

                        @Override
                        public boolean onBackPressed() {
                            return false;
                        }

                        @Override
                        public void onCreated() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).asCustom(buttlePopup)
                    .show();
        }
    }

    /**
     * Because of the shared one-second lock, a super-double bubble claimed within a second of
     * opening the auto-play popup or another super-double dialog is removed without any dialog. A
     * missing SuperDouble config sends an empty weixin string.
     */
    private void showSuperDoubleDialog(String data) {
        if (clickLocked) return;
        clickLocked = true;
        autoPlayView.postDelayed(() -> clickLocked = false, 1000);
        SuperDouble superDouble = ShuaApplication.superDouble;
        String weixin = superDouble == null ? "" : superDouble.getSuper_double_weixin();
        SuperDoubleManger.Companion.getInstance()
                .showDialog(activity, ConfigHelper.getConfig().getSuper_bubble_point() + "", weixin, 1,
                        SuperDoubleManger.EnterState.HOME_BUBBLE);
    }

    /**
     * Picks a whole number between min and max inclusive. For min 2 and max 5, Math.random() times
     * 4 truncates to 0..3, giving 2..5. Both bounds come from config and are set in the config
     * observer.
     */
    private int randomMultiple() {
        int min = ShuaApplication.multipleMin;
        int max = ShuaApplication.multipleMax;
        return min + (int) (Math.random() * (max - min + 1));
    }

    /**
     * 看完广告后领取额外奖励
     */
    private void showBubbleAd(String value, int multiple) {
        RewardVideoLoader.getInstance().show(activity, "BUBBLE", new FullScreenAdListener() {


            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                int coins = Integer.parseInt(value);
                int totalNum = coins * multiple;
                ApiService.getInstance().getExtraReward(totalNum + "", true, new BaseResultObserver<BaseData<GoldBean>>() {
                    @Override
                    public void onDataReceived(BaseData<GoldBean> dataBaseData) {
                        // The popup shows the amount the server returns, which can differ from the
                        // total sent. It has no close button and cannot be dismissed by back or an
                        // outside tap, only by its confirm button. A "native_common" scene ad is
                        // loaded into it once shown.
                        String reward = dataBaseData.getData().getValue();
                        if (!TextUtils.isEmpty(reward)) {
                            CommonPopup commonPopup = new CommonPopup(activity, "额外奖励", "我知道了",
                                    reward, "0");
                            commonPopup.setPopupListener(new PopupListener() {
                                @Override
                                public void onConfirm() {
                                    commonPopup.dismiss();
                                }

                                @Override
                                public void onClose() {

                                }
                            });
                            commonPopup.setHideClose(true);
                            new XPopup.Builder(activity)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onShow() {

                                            NativeAdLoader.getInstance().loadForScene(activity, "native_common", commonPopup.getAdvertWidth(), new NativeAdCallback() {
                                                @Override
                                                public void onAdLoaded(View view) {

                                                    commonPopup.showAdvert(view);
                                                }

                                                @Override
                                                public void onError() {

                                                    commonPopup.hideAdvert();
                                                }
                                            });
                                        }

                                        @Override
                                        public void beforeShow() {

                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            return false;
                                        }

                                        @Override
                                        public void onCreated() {

                                        }

                                        @Override
                                        public void onDismiss() {

                                        }
                                    })
                                    .asCustom(commonPopup)
                                    .show();
                        }
                    }

                    @Override
                    public void onResult(BaseData<GoldBean> dataBaseData) {
                        // A null reply is ignored; a reply that is not status true with code 200
                        // shows the server message instead of the popup.
                        if (dataBaseData == null) {
                            return;
                        }
                        if (dataBaseData.isStatus() && dataBaseData.getCode() == 200) {
                            onDataReceived(dataBaseData);
                        } else {

                            ToastUtil.showMessage(activity, dataBaseData.getMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onVideoComplete() {

            }
        });
        track("Home_bubble_double");
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered. Type 1
     * switches tabs by open_id (1 home, 2 task, 3 mine, anything else home). Type 2 opens a user's
     * detail page. Type 4 only sends logged-out users to login. Types 5 to 7 require login and
     * then open messages, open an H5 page, or claim the push-notification reward. Other types do
     * nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVideoIdEvent(ExtraBean extra) {
        if (extra.getType() == 1) {
            if (extra.getOpen_id() == 1) {
                ((MainActivity) activity).openHome();
            } else if (extra.getOpen_id() == 2) {
                ((MainActivity) activity).openTask();
            } else if (extra.getOpen_id() == 3) {
                ((MainActivity) activity).selectMineTab();
            } else {
                ((MainActivity) activity).openHome();
            }
        } else if (extra.getType() == 2) {
            Intent intent = new Intent(activity, FriendsDetailsActivity.class);
            // The user id is passed as a string extra under "USER_ID", converted from the event's
            // value.
            intent.putExtra("USER_ID", extra.getUser_id() + "");
            activity.startActivity(intent);
        } else if (extra.getType() == 4) {
            if (!PrefsStore.getInstance().isLogin()) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }

        } else if (extra.getType() == 5) {
            if (!PrefsStore.getInstance().isLogin()) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                Intent intent = new Intent(activity, MessageActivity.class);
                activity.startActivity(intent);
            }
        } else if (extra.getType() == 6) {
            if (!PrefsStore.getInstance().isLogin()) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                Intent intent = new Intent(activity, H5Activity.class);
                // The H5 page's address is built from the configured web base URL plus a fixed
                // path, passed under the "money" key along with a title.
                intent.putExtra("money", AppConfig.webUrl + "activity_dwj");
                intent.putExtra("title", "端午活动");
                activity.startActivity(intent);
            }
        } else if (extra.getType() == 7) {
            if (!PrefsStore.getInstance().isLogin()) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                ApiService.getInstance().getPushReward(new BaseResultObserver<BaseData<GoldBean>>() {
                    @Override
                    public void onDataReceived(BaseData<GoldBean> dataBaseData) {
                        // A non-empty reward value opens a popup whose confirm button switches to
                        // the home tab and closes it; an empty value shows nothing.
                        String reward = dataBaseData.getData().getValue();
                        if (!TextUtils.isEmpty(reward)) {
                            OpenNoticePopup openNoticePopup = new OpenNoticePopup(activity, reward, "开启推送奖励");
                            openNoticePopup.setPopupListener(new PopupListener() {
                                @Override
                                public void onConfirm() {
                                    ((MainActivity) activity).openHome();
                                    openNoticePopup.dismiss();
                                }

                                @Override
                                public void onClose() {

                                }
                            });
                            new XPopup.Builder(activity)
                                    .asCustom(openNoticePopup)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        }
        // The sticky event is removed after handling, whatever its type, so it is not delivered
        // again on the next registration.
        EventBus.getDefault().removeStickyEvent(extra);
    }

    /**
     * Only the "bubble" jump type does anything here, starting the gift-bubble guide; other types
     * and null or empty types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpHomeEvent(DailyJson jump) {
        if (jump != null) {
            if (!TextUtils.isEmpty(jump.getType())) {
                switch (jump.getType()) {
                    case "bubble":
                        showBubbleGuide();
                        break;
                }
            }
        }
    }

    /**
     * For logged-in users, the server popup config is merged with the locally stored per-tab
     * indexes and handed to ActivityPopupManager. The home popup is requested 400 ms later, and
     * only if the fragment is visible at that moment. Errors are just logged.
     */
    private void loadActivityPopup() {
        if (PrefsStore.getInstance().isLogin()) {
            ApiService.getInstance().getActivityPopupConfig(new BaseResultObserver<BaseData<ActivityPopupConfigBean>>() {
                @Override
                public void onDataReceived(BaseData<ActivityPopupConfigBean> data) {
                    if (data.getCode() == 200 && data.getData() != null) {
                        ActivityPopupConfigBean configBean = data.getData();
                        configBean.setIndexHome(PrefsStore.getInstance().getIndexPopupHome());
                        configBean.setIndexHot(PrefsStore.getInstance().getIndexPopupHot());
                        configBean.setIndexGift(PrefsStore.getInstance().getIndexPopupGift());
                        configBean.setIndexGame(PrefsStore.getInstance().getIndexPopupGame());
                        configBean.setIndexMine(PrefsStore.getInstance().getIndexPopupMine());
                        ActivityPopupManager.getInstance().setConfig(configBean);
                        countDownView.postDelayed(() -> {
                            if (HomeFragment.this.isVisible()) {
                                ActivityPopupManager.getInstance().showPopup(activity, "popup_home");
                            }
                        }, 400);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ErrorLogger.log(msg);
                }
            });
        }
    }

    /**
     * Shows the one-page bubble-tap guide only to logged-in users when both stored flags allow it
     * and the page is visible. The guide removes itself after 5 s if still showing, and the flag
     * is cleared so it is not offered again.
     */
    public void showClickBubbleGuide() {
        try {
            if (PrefsStore.getInstance().isLogin() && PrefsStore.getInstance().isNewOrOld()
                    && PrefsStore.getInstance().isClickBubble() && isPageVisible()) {
                Animation showAnimation = new AlphaAnimation(0F, 1F);
                Animation hideAnimation = new AlphaAnimation(1F, 0F);
                showAnimation.setDuration(100);
                showAnimation.setFillAfter(true);
                hideAnimation.setDuration(100);
                hideAnimation.setFillAfter(true);
                Controller clickGuide = NewbieGuide.with(this)
                        .setLabel("initClickBubbleGuide")
                        .alwaysShow(alwaysShowGuide)
                        .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.popup_guide_5).setEnterAnimation(showAnimation).setExitAnimation(hideAnimation)).show();
                rewardView.postDelayed(() -> {
                    if (clickGuide.isShowing()) {
                        clickGuide.remove();
                    }
                }, 5000);
                PrefsStore.getInstance().setClickBubble(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All checks run inside the 400 ms delayed task, so they see the state at that moment; the
     * surrounding try covers only the posting, not the task. When the countdown is on screen, a
     * video point is requested so a real bubble arrives alongside the two-page guide. The stored
     * flag is cleared afterwards, which keeps the guide one-time even though alwaysShow is true.
     */
    public void showBubbleGuide() {
        try {
            rewardView.postDelayed(() -> {
                if (PrefsStore.getInstance().isLogin() && PrefsStore.getInstance().isGiftBubbleGuide()) {
                    if (countDownView != null && countDownView.isShown()) {
                        requestReward();
                        Animation showAnimation = new AlphaAnimation(0F, 1F);
                        Animation hideAnimation = new AlphaAnimation(1F, 0F);
                        showAnimation.setDuration(100);
                        showAnimation.setFillAfter(true);
                        hideAnimation.setDuration(100);
                        hideAnimation.setFillAfter(true);
                        // Draws a white dashed ring, 10 px wide with 20 px dashes and gaps, around
                        // the countdown, with a radius of half the highlight width plus 10.
                        HighlightOptions shape = new HighlightOptions.Builder()
                                .setOnHighlightDrewListener((canvas, rectF) -> {
                                    Paint paint = new Paint();
                                    paint.setColor(Color.WHITE);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setStrokeWidth(10);
                                    paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                                    canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 + 10,
                                            paint);
                                })
                                .build();
                        NewbieGuide.with(HomeFragment.this)
                                .setLabel("initGitfPaoPaoGuide")
                                .alwaysShow(true)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLightWithOptions(countDownView, HighLight.Shape.CIRCLE, shape)
                                        .addHighLight(countDownView, HighLight.Shape.CIRCLE, new RelativeGuide(R.layout.popup_guide_3, Gravity.BOTTOM)).setEnterAnimation(showAnimation).setExitAnimation(hideAnimation))
                                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.popup_guide_6).setEnterAnimation(showAnimation).setExitAnimation(hideAnimation)).show();
                        PrefsStore.getInstance().setGiftBubbleGuide(false);
                    }
                }
            }, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 2 s before checking. The guide needs login, both new-reward flags and a visible
     * countdown. It highlights the countdown with the same dashed ring, removes itself after 5 s
     * if still showing, and clears the new-reward flag.
     */
    public void showRewardGuide() {
        try {
            rewardView.postDelayed(() -> {
                if (PrefsStore.getInstance().isLogin() && PrefsStore.getInstance().isNewOrOld() && PrefsStore.getInstance().isNewReward()) {
                    if (countDownView != null && countDownView.isShown()) {
                        Animation showAnimation = new AlphaAnimation(0F, 1F);
                        Animation hideAnimation = new AlphaAnimation(1F, 0F);
                        showAnimation.setDuration(100);
                        showAnimation.setFillAfter(true);
                        hideAnimation.setDuration(100);
                        hideAnimation.setFillAfter(true);
                        HighlightOptions shape = new HighlightOptions.Builder()
                                .setOnHighlightDrewListener((canvas, rectF) -> {
                                    Paint paint = new Paint();
                                    paint.setColor(Color.WHITE);
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setStrokeWidth(10);
                                    paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
                                    canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 + 10,
                                            paint);
                                })
                                .build();
                        Controller rewardGuide = NewbieGuide.with(HomeFragment.this)
                                .setLabel("initRewardGuide")
                                .alwaysShow(alwaysShowGuide)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLightWithOptions(countDownView, HighLight.Shape.CIRCLE, shape)
                                        .addHighLight(countDownView, HighLight.Shape.CIRCLE, new RelativeGuide(R.layout.popup_guide_3, Gravity.BOTTOM)).setEnterAnimation(showAnimation).setExitAnimation(hideAnimation)).show();
                        rewardView.postDelayed(() -> {
                            if (rewardGuide.isShowing()) {
                                rewardGuide.remove();
                            }
                        }, 5000);
                        PrefsStore.getInstance().setNewReward(false);
                    }
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each time the home tab becomes visible again, ActivityPopupManager is asked to show the home
     * popup.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ActivityPopupManager.getInstance().showPopup(activity, "popup_home");
        }
    }

    /**
     * Requests a video point directly, as if a countdown had finished, without checking login; the
     * reply goes to the same observer and adds a bubble.
     */
    private void requestReward() {
        viewModel.requestVideoPoint();
    }

    private void track(String key) {
        EventTracker.getInstance().track(key);
    }

    /**
     * Does nothing unless auto-play is enabled. Otherwise it stores the mode, toasts the change
     * and refreshes the button icon.
     */
    private void setAutoPlay(boolean auto) {
        if (!autoPlayEnabled) {
            return;
        }
        autoPlaying = auto;
        if (auto) {
            ToastUtil.showToast(activity, "已为你开启自动播放模式");
        } else {
            ToastUtil.showToast(activity, "已关闭自动播放模式");
        }
        updateAutoPlayIcon();
    }

    /**
     * 气泡点击调用 双倍领取广告
     */
    public void requestBubbleDouble(String value, int multiple) {
        ApiService.getInstance().getBubbleDoubleStatus(new BaseResultObserver<BaseData<ButtleDoubleStatus>>() {
            @Override
            public void onDataReceived(BaseData<ButtleDoubleStatus> baseData) {
                if (baseData != null && baseData.getData() != null) {

                    if (baseData.getData().isStatus()) {
                        showBubbleAd(value, multiple);
                    } else {
                        showButtleLimitPopup();
                    }
                }
            }
        });
    }
}
