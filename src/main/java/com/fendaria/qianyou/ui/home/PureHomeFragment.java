/*
 * Places the KsAdSDK content page under a draggable coin and turns watching time into server
 * points. The feed's play callbacks drive a CountDownView, whose length comes from the config
 * loaded through HomeViewModel. When the countdown finishes, a logged-in user gets a points
 * request, and its result appears as a bubble on GoldLayoutView; tapping a bubble claims it
 * through receiveBubble. videoPlaying and rewardTimeMillis are shared by the play callbacks, the
 * config observer and hide/show handling, so whichever of these comes last can start the timer.
 * The touch handler tells taps from drags and snaps the coin to a side.
 */
package com.fendaria.qianyou.ui.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.GoldBean;
import com.fendaria.qianyou.bean.VideoPointInfo;
import com.fendaria.qianyou.ui.custom.CountDownView;
import com.fendaria.qianyou.ui.mine.LoginActivity;
import com.fendaria.qianyou.ui.popup.CommonPopup;
import com.fendaria.qianyou.ui.popup.LoginPopup;
import com.fendaria.qianyou.widget.GoldLayoutView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.lxj.xpopup.XPopup;
import com.meis.base.mei.base.BaseFragment;

import app.event.ToastUtil;
import app.home.listener.PureHomeAnimListener;
import app.net.ApiClient;
import app.net.BaseResultObserver;
import app.net.PrefsStore;
import common.core.app.ui.listener.PopupListener;

/**
 * The home tab of the ad-free build: the video feed with the watch-to-earn coin. While a video
 * plays the ring fills; when it is full the server's points come as a bubble, and a tap on a
 * bubble collects it. The coin can be dragged and snaps to the nearer side. No ads, no doubling.
 */
public class PureHomeFragment extends BaseFragment {
    private HomeViewModel viewModel;
    private RelativeLayout rootContainer;
    private FrameLayout goldFrame;
    private ImageView rewardView;
    private CountDownView countDownView;
    private GoldLayoutView goldLayoutView;
    private KsContentPage contentPage;
    private ValueAnimator animator;
    /**
     * Countdown length in milliseconds. It is -1 until the config arrives, and any value of 0 or
     * less keeps the timer from starting.
     */
    private long rewardTimeMillis = -1;
    /**
     * The login popup appears only for the first logged-out countdown; later ones show a toast
     * instead.
     */
    private boolean loginPopupShown;
    private boolean videoPlaying;
    /**
     * Becomes false once a touch moves 5 px or more, so the click that ends a drag does not open
     * the login screen.
     */
    private boolean clickable = true;
    /**
     * Set while a bubble claim is in flight, which blocks further claims until a response or
     * failure arrives.
     */
    private boolean bubbleRequesting;
    private long lastClickTime;
    /**
     * Raw screen coordinates of the previous touch event, used to compute the movement since the
     * last event.
     */
    private float lastX;
    private float lastY;

    public static GoldLayoutView getGoldLayout(PureHomeFragment fragment) {
        return fragment.goldLayoutView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pure_home;
    }

    @Override
    public void onLazyInit() {
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        rootContainer = (RelativeLayout) findView(R.id.rl_container);
        goldFrame = (FrameLayout) findView(R.id.fl_gold);
        rewardView = (ImageView) findView(R.id.reward_view);
        countDownView = (CountDownView) findView(R.id.count_down_view);
        goldLayoutView = (GoldLayoutView) findView(R.id.gl_view);
        initContentPage();
        initObservers();
        countDownView.setCountDownViewListener(this::onCountDownFinished);
        goldLayoutView.setOnItemClickListener((index, token, doubleType, position) -> onGoldClick(index, token));
        // The coin's Y is read after 600 ms, which gives layout time to place goldFrame, and it
        // becomes the bubbles' start height.
        countDownView.postDelayed(() -> goldLayoutView.setDefaultStartHeight((int) goldFrame.getY()), 600);
        initGoldDrag();
        viewModel.loadConfig();
    }

    private void initContentPage() {
        // The content page is loaded once per lazy init, and its fragment goes into fl_container.
        // Its video callbacks are the only code here that calls setPlaying.
        contentPage = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(5310001160L).build());
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem item) {
                setPlaying(true);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem item) {
                setPlaying(false);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem item) {
                setPlaying(true);
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
                setPlaying(false);
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra) {
                setPlaying(false);
            }
        });
        loadChildFragment(R.id.fl_container, contentPage.getFragment());
    }

    /**
     * Pause, completion and error all pause the countdown without resetting it, so watched time
     * carries over to the next play.
     */
    private void setPlaying(boolean playing) {
        videoPlaying = playing;
        if (playing) {
            startOrResume();
        } else {
            countDownView.pause();
        }
    }

    private void startOrResume() {
        // Nothing starts before the config gives a positive time. The config observer calls this
        // again once it does, if a video is playing.
        if (rewardTimeMillis <= 0) return;
        // A started timer continues from where it paused; otherwise a new one runs for the full
        // rewardTimeMillis.
        if (countDownView.isStarted()) {
            countDownView.resume();
        } else {
            countDownView.start(rewardTimeMillis);
        }
    }

    private void initObservers() {
        viewModel.getConfigData().observe(this, config -> {
            int millis = -1;
            if (config != null && !TextUtils.isEmpty(config.getVideo_play_get_point_time())) {
                try {
                    // The config gives seconds, so "30" becomes 30000 ms. An empty or non-numeric
                    // value leaves -1, which hides the coin and the countdown.
                    millis = Integer.parseInt(config.getVideo_play_get_point_time()) * 1000;
                } catch (NumberFormatException ignored) {
                }
            }
            rewardTimeMillis = millis;
            int visibility = millis > 0 ? View.VISIBLE : View.GONE;
            countDownView.setVisibility(visibility);
            rewardView.setVisibility(visibility);
            // The config can arrive after playback has begun, so a video that is already playing
            // starts the timer here.
            if (videoPlaying) startOrResume();
        });
        viewModel.getVideoPointData().observe(this, response -> {
            VideoPointInfo data = response == null ? null : response.getData();
            if (data != null && !TextUtils.isEmpty(data.getValue())) {
                goldLayoutView.addBubble(data.getValue(), "", "0");
            }
        });
    }

    private void onCountDownFinished() {
        // A logged-in user gets the points requested. A logged-out user is asked to log in, by
        // popup the first time and by toast after that.
        if (PrefsStore.getInstance().isLogin()) {
            viewModel.requestVideoPoint();
        } else if (!loginPopupShown) {
            loginPopupShown = true;
            LoginPopup popup = new LoginPopup(activity);
            popup.setPopupListener(new PopupListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(activity, LoginActivity.class));
                }

                @Override
                public void onClose() {
                }
            });
            new XPopup.Builder(activity).asCustom(popup).show();
        } else {
            ToastUtil.showTip(activity, "登录后观看视频即可获得金豆哦");
        }
    }

    private void onGoldClick(int index, String token) {
        // Claims are throttled to one in flight and 4 s between taps. For example, a tap at 10.0 s
        // after one at 7.5 s is refused. The tap time is recorded even if the request later fails.
        if (bubbleRequesting || System.currentTimeMillis() - lastClickTime < 4000) {
            ToastUtil.showTip(activity, "点击太频繁，请稍后再试");
            return;
        }
        lastClickTime = System.currentTimeMillis();
        bubbleRequesting = true;
        ApiClient.getInstance().receiveBubble(token, new BaseResultObserver<BaseData<GoldBean>>() {
            @Override
            public void onDataReceived(BaseData<GoldBean> response) {
                // The flag is cleared before any check, so a response without a value still allows
                // another claim. The bubble is removed only when a value came back.
                bubbleRequesting = false;
                String value = response.getData() == null ? null : response.getData().getValue();
                if (TextUtils.isEmpty(value)) return;
                goldLayoutView.removeBubble(index);
                CommonPopup popup = new CommonPopup(activity, "恭喜获得", "我知道了", value, "0");
                new XPopup.Builder(activity).asCustom(popup).show();
            }

            @Override
            public void onFailure(int code, String msg) {
                bubbleRequesting = false;
                if (!TextUtils.isEmpty(msg)) ToastUtil.showTip(activity, msg);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initGoldDrag() {
        goldFrame.setOnClickListener(view -> {
            // A tap opens the login screen only when it was not a drag, the reward coin is visible
            // and no one is logged in.
            if (clickable && rewardView.getVisibility() == View.VISIBLE && !PrefsStore.getInstance().isLogin()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        goldFrame.setOnTouchListener((view, event) -> {
            // While the snap animation runs, touches are not tracked, so the coin cannot be
            // dragged mid-animation.
            if (animator != null && animator.isRunning()) return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickable = true;
                    // Stops parent views from taking over the gesture while the coin is being
                    // held.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    if (clickable && (Math.abs(dx) >= 5.0f || Math.abs(dy) >= 5.0f)) clickable = false;
                    // The position is clamped to the container: x stays between 0 and the
                    // container width minus the coin width, and y is limited the same way by
                    // height.
                    float x = Math.max(0, Math.min(view.getX() + dx, rootContainer.getWidth() - view.getWidth()));
                    float y = Math.max(0, Math.min(view.getY() + dy, rootContainer.getHeight() - view.getHeight()));
                    view.setX(x);
                    view.setY(y);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    int width = rootContainer.getWidth();
                    // The drop point, taken before any snap, becomes the bubbles' start position;
                    // the snap animation does not change it here.
                    goldLayoutView.setDefaultStartHeight((int) view.getY());
                    goldLayoutView.setDefaultStartWidth((int) view.getX());
                    // A coin already flush with either side stays where it is; otherwise it snaps
                    // to the side its centre is nearer. For example, with width 1080 and a 120 px
                    // coin at x 600, the centre 660 is at least 540, so the coin ends at 960.
                    if (view.getX() != 0 && view.getX() != width - view.getWidth()) {
                        int endX = view.getX() + view.getWidth() / 2f >= width / 2f ? width - view.getWidth() : 0;
                        animator = ValueAnimator.ofInt((int) view.getX(), endX);
                        animator.setDuration(400);
                        animator.addUpdateListener(animation -> view.setX((Integer) animation.getAnimatedValue()));
                        animator.addListener(new PureHomeAnimListener(this, view));
                        animator.start();
                    }
                    break;
            }
            // Returning false lets the view's own touch handling run as well, and that handling
            // delivers the click listener set above.
            return false;
        });
    }

    @Override
    public void onPauseTimer() {
        super.onPauseTimer();
        // The pause keeps the countdown's progress; a play callback or the tab being shown again
        // resumes it.
        if (countDownView != null) countDownView.pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the countdown, and showing resumes it only if the feed reports a video
        // playing.
        if (hidden && countDownView != null) countDownView.pause();
        else if (!hidden && videoPlaying) startOrResume();
    }
}
