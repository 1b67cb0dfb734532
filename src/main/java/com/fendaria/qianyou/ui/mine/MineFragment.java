/*
 * Runs the personal tab: it shows the user's profile, counts and wallet, a liked and works pager,
 * a notification-permission bar, and several ad slots and feature entries. initViews binds the
 * views, sends every click to one onClick switch, builds the two list pages and observes the view
 * model. onResume and onHiddenChanged re-read the login state, refresh profile and wallet data and
 * re-check the notice bar. Most clicks pass through ensureLoggedIn, and screens started for a
 * result come back through onActivityResult, which either refreshes the profile or switches
 * MainActivity tabs. Ad entry visibility follows PrefsStore flags that loadAdvertConfig rewrites
 * from the server config, and when AdPolicy.isAlwaysEnabled() is true most ad and money areas are
 * hidden.
 */
package com.fendaria.qianyou.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dhcw.sdk.BDAdvanceBaseAppNative;
import com.dhcw.sdk.BDAdvanceNativeRenderAd;
import com.dhcw.sdk.BDAdvanceNativeRenderItem;
import com.dhcw.sdk.BDAdvanceNativeRenderListener;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.advert.coral.CoralDownload;
import com.fendaria.qianyou.base.BaseFragment;
import com.fendaria.qianyou.bean.BannerBean;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.Me;
import com.fendaria.qianyou.bean.NotificationInfo;
import com.fendaria.qianyou.bean.Wallet;
import com.fendaria.qianyou.bean.advert.AdvertConfigBean;
import com.fendaria.qianyou.bean.advert.AdvertConfigList;
import com.fendaria.qianyou.bean.advert.CommonConfigBean;
import com.fendaria.qianyou.bean.advert.HorizontalConfigBean;
import com.fendaria.qianyou.bean.advert.ThirdAdOpen;
import com.fendaria.qianyou.ui.adapter.MineBannerAdapter;
import com.fendaria.qianyou.ui.gift.H5Activity;
import com.fendaria.qianyou.ui.mine.notice.MessageActivity;
import com.fendaria.qianyou.widget.ShadowLayout;
import com.meis.base.mei.utils.ParseJsonUtils;
import com.tz.sdk.core.ui.ADContainer;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseViewHolder;

import app.ads.reward.AdPolicy;
import app.ads.reward.AdRenderListener;
import app.ads.reward.RewardVideoLoader;
import app.ads.reward.TencentNativeAdManager;
import app.ads.feed.TTNativeAdCallback;
import app.ads.feed.TTNativeAdManager;
import common.net.callback.AdCallback;
import app.core.ActionCounter;
import app.core.FloatAdHandler;
import app.main.common.core.MoguAdHandler;
import app.core.PopupManager;
import app.core.analytics.EventTracker;
import app.event.ImageLoader;
import app.main.common.util.NotificationSettings;
import app.main.common.util.NotificationUtils;
import app.event.ScreenUtils;
import game.sdk.GameLauncher;
import app.net.ApiClient;
import app.net.AppConfig;
import app.net.BaseResultObserver;
import app.net.PrefsStore;
import app.ui.base.text.format.NumberFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick switch serves every view registered in initViews; registered views whose id has no
 * case, such as llZan, the voice frame and the kaixin frame, fall to default and do nothing.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the edit-profile screen; a RESULT_OK back reloads the user data with the
     * unread check.
     */
    public static final int PERSONAL_REQUEST_EDIT = 1;
    /**
     * Shared by the follow and fans lists, so returning RESULT_OK from either runs the same
     * profile refresh.
     */
    public static final int PERSONAL_REQUEST_FOLLOW = 2;
    /**
     * Intent extra key that carries userData to the edit-profile and settings screens.
     */
    public static final String EDIT_PERSONAL_EXTRA = "EditPersonalActivity";
    /**
     * Request code used when opening SettingActivity from the settings icon.
     */
    public static final int REQUEST_SETTING = 3;
    /**
     * Loan page address opened in H5Activity from the loan entry with request code 4; unlike the
     * other web entries it is not built from AppConfig.webUrl and carries no token.
     */
    public static final String LOAN_URL = "http://h5.loan.example/module/fanZhou.html?operate_code=ord210201_ywsp_1&position_code=ads210201_ywsp_1";
    public ImageView topBgImage;
    /**
     * Request code whose result carries a "taskType" extra that handleTaskType routes.
     */
    public static final int REQUEST_TASK_TYPE = 8;
    /**
     * Item delivered by the native render ad loader; it stays null until a load succeeds, after
     * which refreshAdVisibility resumes it instead of reloading, and onDestroy destroys it.
     */
    public BDAdvanceNativeRenderItem nativeRenderItem;

    /**
     * Created in initViewModel; initViews observes its LiveData, so it must be assigned before
     * initViews runs.
     */
    public MineFragmVM viewModel;
    /**
     * Holds the horizontal feed ad; both loaders clear it before adding views, so only the latest
     * ad shows.
     */
    public FrameLayout advertFrame;
    public FrameLayout waimaiAdFrame;
    public FrameLayout gameAdFrame;
    public FrameLayout voiceAdFrame;
    public FrameLayout kaixinAdFrame;
    public FrameLayout moguAdFrame;
    public FrameLayout yaoqingAdFrame;

    public LinearLayout noticeCloseLayout;
    public ImageView unreadImage;
    public LinearLayout withdrawLayout;
    /**
     * Three separate loaders, each filling its own numbered ad block of logo, title, container,
     * mask and root view in onLoadData.
     */
    public CoralDownload coralDownload;
    public CoralDownload coralDownload2;
    public CoralDownload coralDownload3;
    /**
     * Read once when the fragment is built, so later changes to intervalSeconds do not apply; with
     * intervalSeconds of 30 the gap is 30000 ms.
     */
    public long adShowInterval = ShuaApplication.intervalSeconds * 1000L; // 时间间隔
    /**
     * Starting at 0 means the first eligible onLoadData always passes the interval check.
     */
    public long lastAdShowTime = 0L; // 上次调用loadAd的时间

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * 检查登录状态，未登录则跳转到登录页面
     * @return true 表示未登录且已跳转登录页，false 表示已登录可以继续操作
     */
    private boolean ensureLoggedIn() {
        // Only PrefsStore is consulted; the login screen starts without a result code, so the
        // tapped action is not resumed after login.
        if (!PrefsStore.getInstance().isLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Resource ids are not constants in library modules, which is what this lint check warns
     * about; the suppression keeps the switch on ids.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the service entry and the edit icon open the feedback page; the event is
            // tracked before the login check, so it also counts taps from logged-out users.
            case R.id.flKeFu:
            case R.id.imgEdit:
                EventTracker.getInstance().track("My_problem");
                if (!ensureLoggedIn()) {
                    startActivity(new Intent(hostActivity, H5Activity.class)
                            .putExtra("money", AppConfig.webUrl + "feedback")
                            .putExtra("title", "问题反馈"));
                }
                break;
            case R.id.imgAvatar:
                if (!ensureLoggedIn()) {
                    Intent intent = new Intent(hostActivity, EditPersonalActivity.class);
                    // Passes the last bound profile; before bindUserInfo has run, this is the
                    // empty DataBean created with the field.
                    intent.putExtra(EDIT_PERSONAL_EXTRA, userData);
                    startActivityForResult(intent, PERSONAL_REQUEST_EDIT);
                }
                break;
            case R.id.tvLogin:
            // loginAltText, found in initViews, routes here as well.
            case R.id.tv_login_hint:
                // The label's current text works as the login flag, because refreshLoginState sets
                // it to 登录 only when logged out; the inner ensureLoggedIn still covers a stale
                // label.
                if (loginText.getText().toString().equals("登录")) {
                    startActivity(new Intent(hostActivity, LoginActivity.class));
                } else {
                    if (!ensureLoggedIn()) {
                        Intent intent = new Intent(hostActivity, EditPersonalActivity.class);
                        intent.putExtra(EDIT_PERSONAL_EXTRA, userData);
                        startActivityForResult(intent, PERSONAL_REQUEST_EDIT);
                    }
                }
                break;
            case R.id.llFocus:
                if (!ensureLoggedIn()) {
                    // Both list screens use PERSONAL_REQUEST_FOLLOW, so a follow change made there
                    // reloads the counts on return.
                    startActivityForResult(new Intent(hostActivity, FocusActivity.class), PERSONAL_REQUEST_FOLLOW);
                }
                break;
            case R.id.llFans:
                if (!ensureLoggedIn()) {
                    startActivityForResult(new Intent(hostActivity, FansActivity.class), PERSONAL_REQUEST_FOLLOW);
                }
                break;
            case R.id.flMyWorks:
            case R.id.rll_video_container:
                if (!ensureLoggedIn()) {
                    startActivity(new Intent(hostActivity, MyWorksActivity.class));
                }
                break;
            case R.id.flMyLove:
            case R.id.rll_lick_container:
                if (!ensureLoggedIn()) {
                    startActivity(new Intent(hostActivity, MyLoveActivity.class));
                }
                break;
            case R.id.llWallet:
                // Only the login redirect happens here; a tap from a logged-in user does nothing
                // else.
                ensureLoggedIn();
                break;
            case R.id.imgNotice:
                if (!ensureLoggedIn()) {
                    // Literal code 10; a RESULT_OK from the message screen switches MainActivity
                    // to the home tab.
                    startActivityForResult(new Intent(hostActivity, MessageActivity.class), 10);
                }
                break;
            case R.id.imgSetting: {
                // Settings opens without a login check, unlike most entries, and receives the
                // current userData.
                Intent intent = new Intent(hostActivity, SettingActivity.class);
                intent.putExtra(EDIT_PERSONAL_EXTRA, userData);
                startActivityForResult(intent, REQUEST_SETTING);
                break;
            }
            case R.id.flAdWaiMai:
                // The delivery entry has no login check.
                FloatAdHandler.getInstance().openWaimai(hostActivity);
                break;
            case R.id.flAdGame:
                if (!ensureLoggedIn()) {
                    // Launches the game for the stored user id; the third argument is 0 here and
                    // in handleTaskType alike.
                    GameLauncher.getInstance().launchGame(hostActivity, PrefsStore.getInstance().getUserId(), 0);
                }
                break;
            case R.id.flAdMoGu:
                if (!ensureLoggedIn()) {
                    MoguAdHandler.getInstance().open(hostActivity,this.getContext());
                }
                break;
            case R.id.flAdYaoQing:
                if (!ensureLoggedIn()) {
                    startActivity(new Intent(hostActivity, H5Activity.class)
                            .putExtra("money", AppConfig.webUrl + "helpEarn")
                            .putExtra("title", "邀请好友"));
                }
                break;
            case R.id.imgInvitationFriend:
                if (!ensureLoggedIn()) {
                    // This entry appends the access token to the invite URL, while the flAdYaoQing
                    // entry opens the same path without it.
                    reportEvent("My_shoutu");
                    startActivity(new Intent(hostActivity, H5Activity.class)
                            .putExtra("money", AppConfig.webUrl + "helpEarn?token=" + ShuaApplication.accessToken)
                            .putExtra("title", "邀请好友"));
                }
                break;
            case R.id.ll_loan:
                // The loan page needs no login; a RESULT_OK under code 4 sends the user to the
                // home tab.
                EventTracker.getInstance().track("My_money");
                startActivityForResult(new Intent(hostActivity, H5Activity.class)
                        .putExtra("money", LOAN_URL)
                        .putExtra("title", "在线借款申请"), 4);
                break;
            case R.id.rtv_subsidy_invitation_code:
                if (!ensureLoggedIn()) {
                    // Passes Refresh as true to H5Activity along with the invite-code page.
                    startActivityForResult(new Intent(hostActivity, H5Activity.class)
                            .putExtra("money", AppConfig.webUrl + "invite")
                            .putExtra("title", "补填邀请码")
                            .putExtra("Refresh", true), 5);
                }
                break;
            case R.id.ll_notice_close:
                EventTracker.getInstance().track("My_push_off");
                // Hiding the bar and setting noticeClosed makes refreshNoticeBar skip it for the
                // rest of this fragment instance.
                noticeLayout.setVisibility(View.GONE);
                noticeClosed = true;
                break;
            case R.id.tv_notice_open:
                EventTracker.getInstance().track("My_push_open");
                // Opens the system notification settings; the bar is re-checked on the next
                // onResume through refreshNoticeBar.
                NotificationSettings.open(hostActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native render item only if a load ever succeeded.
        if (null != nativeRenderItem) {
            nativeRenderItem.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Besides the named constants, this switch handles the literal codes 4 (loan page) and 10
        // (messages) from onClick. Results for REQUEST_SETTING and for code 5 have no case and
        // are ignored here.
        switch (requestCode) {
            case PERSONAL_REQUEST_EDIT:
            case PERSONAL_REQUEST_FOLLOW:
                // Only RESULT_OK refreshes; a cancelled screen leaves the shown profile as it was.
                if (resultCode == Activity.RESULT_OK) {
                    refreshUserData(true);
                }
                break;
            case 4:
                // The cast to MainActivity in these branches assumes the fragment is hosted there;
                // any other host would throw ClassCastException.
                if (resultCode == Activity.RESULT_OK) {
                    ((MainActivity) hostActivity).openHome();
                }
                break;
            case REQUEST_TASK_TYPE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // data may be null or lack the extra; a NullPointerException here, or any
                        // exception thrown by handleTaskType, lands in the catch and opens home.
                        handleTaskType(data.getStringExtra("taskType"));
                    } catch (Exception e) {
                        ((MainActivity) hostActivity).openHome();
                    }
                }
                break;
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    ((MainActivity) hostActivity).openHome();
                }
                break;
        }
    }

    /**
     * Maps a task type to navigation: null, empty or "task" open the task tab theTaskMod, "friend"
     * opens the invite page, "home" and "game" go where named, and any other value does nothing.
     */
    private void handleTaskType(String taskType) {
        if (TextUtils.isEmpty(taskType)) {
            ((MainActivity) hostActivity).openTask();
            ((MainActivity) hostActivity).openTaskTab("theTaskMod");
        } else if ("task".equals(taskType)) {
            ((MainActivity) hostActivity).openTask();
            ((MainActivity) hostActivity).openTaskTab("theTaskMod");
        } else if ("friend".equals(taskType)) {
            // The invite page still checks login, so a logged-out user lands on the login screen
            // instead.
            openInviteFriendPage();
        } else if ("home".equals(taskType)) {
            ((MainActivity) hostActivity).openHome();
        } else if ("game".equals(taskType)) {
            // Unlike the flAdGame click, this launch runs without a login check.
            GameLauncher.getInstance().launchGame(hostActivity, PrefsStore.getInstance().getUserId(), 0);
        }
    }

    /**
     * Opens the invite page with Refresh set, without the token parameter that the
     * imgInvitationFriend entry adds.
     */
    private void openInviteFriendPage() {
        if (!ensureLoggedIn()) {
            startActivity(new Intent(hostActivity, H5Activity.class).putExtra("money", AppConfig.webUrl + "helpEarn")
                    .putExtra("title", "邀请好友")
                    .putExtra("Refresh", true));
        }
    }

    /**
     * Thin wrapper over EventTracker.track; other click cases call the tracker directly.
     */
    private void reportEvent(String name) {
        EventTracker.getInstance().track(name);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Work runs only when the tab becomes visible; hiding does nothing. refreshUserData(false)
        // skips the unread-message fetch that onResume performs.
        if (!hidden) {
            refreshLoginState();
            refreshUserData(false);
            refreshNoticeBar();
            // The liked and works lists load again too, so a just-uploaded clip stands among the works.
            for (Fragment list : fragInList) {
                // Pages whose view is not created yet are skipped; the cast requires every page in
                // fragInList to be a CommListFragment.
                if (list.getView() != null) ((CommListFragment<?>) list).reload();
            }
            // Asks PopupManager for the popup keyed popup_mine each time the tab is shown again.
            PopupManager.getInstance().show(hostActivity, "popup_mine");
        }
    }

    public RoundLinearLayout worksContainer;
    public RoundLinearLayout likeContainer;
    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;
    public MyPagerAdapter pagerAdapter;
    /**
     * Titles by pager position: index 0 labels the liked page and index 1 the works page, matching
     * the order in which initViews fills fragInList.
     */
    public String[] tabTitles = {"喜欢", "作品"};
    /**
     * Filled once in initViews; the pager adapter reads it directly, so its size must not exceed
     * the number of tabTitles.
     */
    public ArrayList<Fragment> fragInList = new ArrayList<Fragment>();
    public TextView nameText;
    public TextView videoCountText;
    public TextView likeCountText;
    public ImageView editImage;

    public TextView focusCountText;
    public TextView fansCountText;
    public TextView praiseCountText;
    public LinearLayout focusLayout;
    public LinearLayout fansLayout;
    public LinearLayout zanLayout;
    public TextView balancePointText;
    public TextView moneyText;
    public TextView walletText;
    public TextView pointText;
    public TextView loginText;
    public TextView loginAltText;
    public LinearLayout noticeLayout;
    public TextView noticeOpenText;
    /**
     * Set when the user closes the notice bar; it is a plain field, so a new fragment instance
     * starts with it false.
     */
    public boolean noticeClosed;
    public RoundTextView invitationCodeButton;
    public ImageView avatarImage;
    public BannerViewPager<BannerBean, BaseViewHolder<BannerBean>> bannerPager;
    public ImageView settingImage;
    public ImageView invitationImage;
    public ShadowLayout keFuLayout;
    /**
     * Starts as an empty bean so the edit and settings screens always get a non-null extra until
     * bindUserInfo replaces it.
     */
    public Me.DataBean userData = new Me.DataBean();

    private void refreshNoticeBar() {
        if (noticeClosed) {
            return;
        }
        // The bar shows only while notifications are disabled, so enabling them in system settings
        // hides it on the next refresh.
        boolean enabled = NotificationUtils.isEnabled(hostActivity);
        noticeLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    private void refreshLoginState() {
        // The labels set below double as state: onClick compares loginText with 登录 to choose the
        // login route.
        boolean logged = PrefsStore.getInstance().isLogin();
        if (logged) {
            nameText.setVisibility(View.VISIBLE);
            loginText.setText("编辑资料");
            // bindUserInfo may overwrite this hint with the user's signature when one is set.
            loginAltText.setText("点击添加个人介绍");
        } else {
            nameText.setVisibility(View.GONE);
            loginText.setText("登录");
            loginAltText.setText("点击登录，登录后体验更佳");
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Ad entry visibility is refreshed first, whatever happens with the coral ads below.
        refreshAdVisibility();

        int successCount = PrefsStore.getInstance().getSuccessCount();
        // Coral ads load only when AdPolicy is not always-enabled, the stored success count is
        // under advertShanhuCount and both shanhu flags are on; otherwise the center container is
        // hidden. With advertShanhuCount 5 and a success count of 5, the else branch runs.
        if (!AdPolicy.isAlwaysEnabled() && (successCount < ShuaApplication.advertShanhuCount)
                && PrefsStore.getInstance().isShanhuOpen()
                && PrefsStore.getInstance().isAdvertShanhuHomeOpen()) {
            // A countLeft of 0 still passes: with 3 allowed and 3 done it proceeds, with 4 done it
            // gives -1 and nothing happens, leaving the container's visibility as it was.
            int countLeft = ShuaApplication.coralTasksAllowed - ShuaApplication.coralTasksDone;
            if (countLeft >= 0) {
                // The early returns here also leave center_mine_container with whatever visibility
                // it already had.
                if(PrefsStore.getInstance().getCoralLoadCount() >= ShuaApplication.coralLoadLimit){//防止超上限
                    return;
                }
                if (!PrefsStore.getInstance().isLogin()) {
                    return;
                }
                // 频控
                long nowStamp = System.currentTimeMillis();
                // With a 30000 ms interval, a call 10 s after the last load returns here, and a
                // call 31 s after it proceeds.
                if (nowStamp - lastAdShowTime < adShowInterval) return; // 忽略间隔内的请求
                // The time is stored before loading, so a failed load still starts the interval.
                lastAdShowTime = nowStamp; // 保存时间
                // 加载广告
                findView(R.id.center_mine_container).setVisibility(View.VISIBLE);
                if(null != coralDownload){
                    // Each loader is paired with the view set of the same suffix, so loaders 1 to
                    // 3 fill layout blocks 1 to 3.
                    coralDownload.loadAd(1, (ImageView) findView(R.id.iv_ad_logo1), (TextView) findView(R.id.tv_ad_title1), (ADContainer) findView(R.id.ad_container1), findView(R.id.mask_layer1), findView(R.id.root_view1), false, true);
                }
                if(null != coralDownload2){
                    coralDownload2.loadAd(1, (ImageView) findView(R.id.iv_ad_logo2), (TextView) findView(R.id.tv_ad_title2), (ADContainer) findView(R.id.ad_container2), findView(R.id.mask_layer2), findView(R.id.root_view2), false, true);
                }
                if(null != coralDownload3){
                    coralDownload3.loadAd(1, (ImageView) findView(R.id.iv_ad_logo3), (TextView) findView(R.id.tv_ad_title3), (ADContainer) findView(R.id.ad_container3), findView(R.id.mask_layer3), findView(R.id.root_view3), false, true);
                }
            }
        } else {
            findView(R.id.center_mine_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from any screen opened here, so profile and
        // wallet reload even when no result code matched.
        refreshLoginState();
        refreshUserData(true);
        refreshNoticeBar();
    }

    private void loadAdvertConfig() {
        if (AdPolicy.isAlwaysEnabled()) {
            return;
        }
        // Each null level in the response ends the callback silently, leaving the stored flags
        // unchanged.
        ApiClient.getInstance().fetchAdvertConfig(new BaseResultObserver<BaseData<AdvertConfigList>>() {
            @Override
            public void onDataReceived(BaseData<AdvertConfigList> responseBody) {
                if (responseBody == null)
                    return;
                AdvertConfigList list = responseBody.getData();
                if (list == null)
                    return;
                CommonConfigBean common = list.getCommon();
                if (null == common)
                    return;
                ThirdAdOpen bean = common.getAdvert_third_ad_open();
                if (common.getAdvert_third_ad_open() != null) {
                    PrefsStore ps = PrefsStore.getInstance();
                    // Only a value of 1 means on; 0 or any other value stores false.
                    ps.setVoiceOpen(bean.getAdvert_voice_open() == 1);
                    ps.setGameOpen(bean.getAdvert_game_open() == 1);
                    ps.setWaimaiOpen(bean.getAdvert_waimai_open() == 1);
                    // Visibility is reapplied at once, so the entries match the new flags without
                    // waiting for the next onLoadData.
                    refreshAdVisibility();
                }
            }
        });
    }

    private void refreshAdVisibility() {
        if (AdPolicy.isAlwaysEnabled()) {
            findView(R.id.ll_ad_content).setVisibility(View.GONE);
            return;
        }
        // Only the voice, game, delivery and mogu frames are toggled below; the kaixin and yaoqing
        // frames keep their layout visibility.
        findView(R.id.ll_ad_content).setVisibility(View.VISIBLE);
        // 语音入口始终隐藏
        voiceAdFrame.setVisibility(View.GONE);
        // 游戏入口
        if (PrefsStore.getInstance().getGameOpen()) {
            gameAdFrame.setVisibility(View.VISIBLE);
        } else {
            gameAdFrame.setVisibility(View.GONE);
        }
        // 外卖入口
        if (PrefsStore.getInstance().isWaimaiOpen()) {
            waimaiAdFrame.setVisibility(View.VISIBLE);
        } else {
            waimaiAdFrame.setVisibility(View.GONE);
        }
        if (PrefsStore.getInstance().isMoguOpen()) {
            moguAdFrame.setVisibility(View.VISIBLE);
        } else {
            moguAdFrame.setVisibility(View.GONE);
        }
        // While no load has succeeded, every call requests the render ad again; once an item
        // exists, later calls only resume it.
        if (null == nativeRenderItem) {
            loadNativeRenderAd();
        } else if (nativeRenderItem != null) {
            nativeRenderItem.resume();
        }
    }

    private void refreshUserData(boolean isShowAd) {
        // The config is fetched even for logged-out users, because it runs before the login check.
        loadAdvertConfig(); // 配置拉取

        if (!PrefsStore.getInstance().isLogin()) {
            return;
        }

        // The view model result comes back through the LiveData observed in initViews, which calls
        // bindUserInfo.
        viewModel.refresh();
        ApiClient.getInstance().fetchWallet(new BaseResultObserver<BaseData<Wallet>>() {
            @Override
            public void onDataReceived(BaseData<Wallet> responseBody) {
                // Only a true status updates the wallet views, and the balance is also kept in a
                // static field on ShuaApplication.
                if (responseBody.isStatus()) {
                    ShuaApplication.balance = responseBody.getData().getBalance();
                    // The balance is shown as an approximate yuan amount in brackets, so a balance
                    // of 1.5 renders as (约等于1.5元).
                    moneyText.setText("(约等于" + responseBody.getData().getBalance() + "元)");
                    balancePointText.setText(responseBody.getData().getBalance_point());
                    // Appending an empty string turns the point value into text; passing a bare
                    // int to setText would be read as a resource id.
                    pointText.setText(responseBody.getData().getPoint() + "");
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        // When isShowAd is false, as from onHiddenChanged, the unread check is skipped and the
        // unread dot keeps its last state.
        if (AdPolicy.isAlwaysEnabled() || !isShowAd) {
            return;
        }

        ApiClient.getInstance().fetchNotification(new BaseResultObserver<BaseData<NotificationInfo>>() {
            @Override
            public void onDataReceived(BaseData<NotificationInfo> responseBody) {
                if (responseBody != null && responseBody.isStatus() && responseBody.getData() != null) {
                    NotificationInfo data = responseBody.getData();
                    // The unread dot follows the server flag; failed or empty responses leave it
                    // unchanged.
                    unreadImage.setVisibility(data.hasUnread() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    @Override
    public void initViews(View rootView) {
        // The three coral loaders take the same arguments and entry state; they differ only in the
        // view set each gets in onLoadData.
        coralDownload = new CoralDownload(hostActivity, 103, 0, CoralDownload.CoralDownloadEnterState.PERSONAL_CENTER);
        coralDownload2 = new CoralDownload(hostActivity, 103, 0, CoralDownload.CoralDownloadEnterState.PERSONAL_CENTER);
        coralDownload3 = new CoralDownload(hostActivity, 103, 0, CoralDownload.CoralDownloadEnterState.PERSONAL_CENTER);
        viewPager = rootView.findViewById(R.id.vp);
        slidingTabLayout = rootView.findViewById(R.id.tl);
        // The child fragment manager ties the list pages to this fragment's lifecycle.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());

        avatarImage = rootView.findViewById(R.id.imgAvatar);
        nameText = rootView.findViewById(R.id.tvName);
        videoCountText = rootView.findViewById(R.id.tv_video);
        likeCountText = rootView.findViewById(R.id.tv_like);
        editImage = rootView.findViewById(R.id.imgEdit);
        worksContainer = rootView.findViewById(R.id.rll_video_container);
        likeContainer = rootView.findViewById(R.id.rll_lick_container);
        invitationCodeButton = rootView.findViewById(R.id.rtv_subsidy_invitation_code);
        invitationCodeButton.setOnClickListener(this);
        likeContainer.setOnClickListener(this);
        worksContainer.setOnClickListener(this);

        unreadImage = rootView.findViewById(R.id.imgUnread);
        focusCountText = rootView.findViewById(R.id.tvFocus);
        fansCountText = rootView.findViewById(R.id.tvIsFocus);
        praiseCountText = rootView.findViewById(R.id.tvZan);
        loginText = rootView.findViewById(R.id.tvLogin);
        loginAltText = rootView.findViewById(R.id.tv_login_hint);
        // Both login labels share the handler, which reads loginText in either case.
        loginAltText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        focusLayout = rootView.findViewById(R.id.llFocus);
        fansLayout = rootView.findViewById(R.id.llFans);
        zanLayout = rootView.findViewById(R.id.llZan);
        balancePointText = rootView.findViewById(R.id.tvBalancePoint);
        moneyText = rootView.findViewById(R.id.tvMoney);
        walletText = rootView.findViewById(R.id.llWallet);
        pointText = rootView.findViewById(R.id.tvPoint);
        noticeLayout = rootView.findViewById(R.id.ll_notice);
        noticeCloseLayout = rootView.findViewById(R.id.ll_notice_close);
        noticeOpenText = rootView.findViewById(R.id.tv_notice_open);
        invitationImage = rootView.findViewById(R.id.imgInvitationFriend);
        settingImage = rootView.findViewById(R.id.imgSetting);
        topBgImage = rootView.findViewById(R.id.top_bg);
        bannerPager = rootView.findViewById(R.id.banner_view);

        withdrawLayout = rootView.findViewById(R.id.ll_withdraw);
        keFuLayout = rootView.findViewById(R.id.flKeFu);
        advertFrame = rootView.findViewById(R.id.flAdvert);
        waimaiAdFrame = rootView.findViewById(R.id.flAdWaiMai);
        gameAdFrame = rootView.findViewById(R.id.flAdGame);
        voiceAdFrame = rootView.findViewById(R.id.flAdVoiceo);
        kaixinAdFrame = rootView.findViewById(R.id.flAdKaiXin);
        moguAdFrame = rootView.findViewById(R.id.flAdMoGu);
        yaoqingAdFrame = rootView.findViewById(R.id.flAdYaoQing);


        editImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        walletText.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        noticeCloseLayout.setOnClickListener(this);
        noticeOpenText.setOnClickListener(this);
        keFuLayout.setOnClickListener(this);
        waimaiAdFrame.setOnClickListener(this);
        gameAdFrame.setOnClickListener(this);
        voiceAdFrame.setOnClickListener(this);
        kaixinAdFrame.setOnClickListener(this);
        moguAdFrame.setOnClickListener(this);
        yaoqingAdFrame.setOnClickListener(this);
        rootView.findViewById(R.id.ll_loan).setOnClickListener(this);
        rootView.findViewById(R.id.imgNotice).setOnClickListener(this);
        rootView.findViewById(R.id.flMyWorks).setOnClickListener(this);
        rootView.findViewById(R.id.flMyLove).setOnClickListener(this);
        rootView.findViewById(R.id.flKeFu).setOnClickListener(this);
        invitationImage.setOnClickListener(this);

        //初始化Fragment

        fragInList.add(MineLikeVideoFragment.newInstance(""));
        fragInList.add(MineListVideoFragment.newInstance(""));

        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager, tabTitles);

        // Labels are set before any user info arrives, so the header reads correctly on first
        // show.
        refreshLoginState();
        // Observed with the fragment as owner; each successful Me with data rebinds the header,
        // and failed or empty responses are ignored.
        viewModel.getUserInfoLiveData().observe(this, me -> {
            if (me != null && me.isStatus() && me.getData() != null) {
                bindUserInfo(me);
            }
        });

        // In always-enabled mode the money, banner, service, message and works entries are hidden
        // and no horizontal ad is requested.
        if (AdPolicy.isAlwaysEnabled()) {
            withdrawLayout.setVisibility(View.GONE);
            bannerPager.setVisibility(View.GONE);
            keFuLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.imgNotice).setVisibility(View.GONE);
            rootView.findViewById(R.id.flMyWorks).setVisibility(View.GONE);
        } else {
            loadHorizontalAd();
        }
    }

    public void bindUserInfo(Me me) {
        PrefsStore prefs = PrefsStore.getInstance();
        prefs.setAgentCode(me.getData().getAgent_code() + "");
        prefs.setUserName(me.getData().getName());
        if (!AdPolicy.isAlwaysEnabled()) {
            // The invite-code button shows only to users who have not filled in an agent code; in
            // always-enabled mode its visibility is left as it was.
            if (me.getData().isFill_in_agent_code_status()) {
                invitationCodeButton.setVisibility(View.GONE);
            } else {
                invitationCodeButton.setVisibility(View.VISIBLE);
            }
        }

        nameText.setText(me.getData().getName());
        // Counts go through NumberFormatUtil for display instead of being shown as raw numbers.
        focusCountText.setText(NumberFormatUtil.instance.format(me.getData().getFollow_count()));
        fansCountText.setText(NumberFormatUtil.instance.format(me.getData().getFans_count()));
        praiseCountText.setText(NumberFormatUtil.instance.format(me.getData().getPraise_count()));
        // An empty signature keeps the hint that refreshLoginState set.
        if (!TextUtils.isEmpty(me.getData().getSignature())) loginAltText.setText(me.getData().getSignature());
        ImageLoader.load(hostActivity, me.getData().getAvatar(), avatarImage);
        // The same avatar is loaded through the circle loader into the top background image.
        ImageLoader.circleLoader.load(hostActivity, me.getData().getAvatar(), topBgImage);
        // Stored last, so screens opened afterwards receive the latest profile.
        userData = me.getData();
    }

    private void loadNativeRenderAd() {
        try {
            // The ad renders into kaixinAdFrame; any exception from setup or loading is caught and
            // dropped, leaving nativeRenderItem null so the next refreshAdVisibility tries again.
            BDAdvanceNativeRenderAd nativeAdRender = new BDAdvanceNativeRenderAd(hostActivity, kaixinAdFrame, "YOUR_NATIVE_RENDER_AD_ID");
            nativeAdRender.setBdAdvanceNativeRenderListener(new BDAdvanceNativeRenderListener() {

                @Override
                public void onLoadAd(List<BDAdvanceNativeRenderItem> list) {
                    // Only the first item is used; it is kept for resume in refreshAdVisibility
                    // and destroy in onDestroy.
                    nativeRenderItem = list.get(0);
                    FrameLayout adContent = kaixinAdFrame;
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(adContent);
                    // The whole frame is registered as the clickable area.
                    nativeRenderItem.registerViewForInteraction(adContent, clickViews, new BDAdvanceNativeRenderListener.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClicked(View adView) {
                        }

                        @Override
                        public void onClick(int position, String desc) {
                            // Position 1 loads a reward video tied to this item and position 2
                            // shows it, so a load must come before a show; other positions are
                            // ignored.
                            if (position == 1) {
                                RewardVideoLoader.getInstance().loadAd(hostActivity, (BDAdvanceBaseAppNative) nativeRenderItem);
                            } else if (position == 2) {
                                RewardVideoLoader.getInstance().showAd(hostActivity);
                            }
                        }

                        @Override
                        public void onActivityClosed() {
                        }
                    });
                }

                @Override
                public void onAdFailed() {
                }
            });
            nativeAdRender.loadAD();
        } catch (Exception e) {
        }
    }

    private void loadHorizontalAd() {
        // All horizontal ads are skipped once ActionCounter reports its limit.
        if (ActionCounter.getInstance().isOverLimit()) {
            return;
        }
        HorizontalConfigBean horizontal = ShuaApplication.horizontalConfig;
        if (horizontal != null) {
            AdvertConfigBean bean = horizontal.getCommonHorizontalConfig();
            if (null != bean) {
                String originId = bean.getOrigin_id();
                // The config flag chooses between the native loader and the express loader, and
                // both get the config's origin id.
                if (bean.isTencent()) {
                    loadNativeAd(originId);
                } else {
                    loadExpressAd(originId);
                }
            }
        }
    }

    private void loadBanner() {
        if (AdPolicy.isAlwaysEnabled()) {
            return;
        }
        ApiClient.getInstance().fetchBanner(null, new AdCallback<String>() {
            @Override
            public void onSuccess(final String res) {
                if (!TextUtils.isEmpty(res)) {
                    // The banner is built only while bannerPager has no adapter. Responses after
                    // the first successful setup are ignored.
                    if (bannerPager.getAdapter() == null) {
                        // Parses the "data" array of the response into BannerBean items.
                        List<BannerBean> banners = ParseJsonUtils.parseList(res, "data", BannerBean.class);
                        if (!banners.isEmpty()) {
                            bannerPager.setVisibility(View.VISIBLE);
                            // Only the first banner's image is fetched, as a bitmap used to size
                            // the pager; that height then applies to every banner.
                            Glide.with(getActivity()).asBitmap().load(ImageLoader.buildUrl(banners.get(0).banner_url)).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    // 按屏幕宽度等比缩放出横幅高度
                                    int height = (int) (ScreenUtils.getScreenWidth(getActivity()) / (float) bitmap.getWidth() * bitmap.getHeight());

                                    bannerPager.getLayoutParams().height = height;
                                    setupBanner(bannerPager, height);
                                    // Data is handed over only after setupBanner has created the
                                    // adapter.
                                    bannerPager.refreshData(banners);
                                }
                            });
                        } else {
                            bannerPager.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String reason) {
                // 网络错误则静默
            }
        });
    }

    private void setupBanner(BannerViewPager viewPager, int radius) {
        // Auto-plays every 3000 ms with a 600 ms scroll, and the indicator switches between the
        // grey and theme colours from resources.
        viewPager
                .setScrollDuration(600)
                .setIndicatorStyle(0)
                .setIndicatorSlideMode(0)
                .setInterval(3000)
                .setRoundCorner(0)
                .setIndicatorMargin(0, 10, 0, 0)
                .setAutoPlay(true)
                .setIndicatorSliderColor(getActivity().getResources().getColor(R.color.col_D8D8D8), getActivity().getResources().getColor(R.color.theme_green))
                .setAdapter(new MineBannerAdapter(radius, new MineBannerAdapter.OnItemClick() {
                    @Override
                    public void itemClick(final String url, final String title) {
                        // Banner taps need login; a url starting with http opens as given, while
                        // any other url is appended to AppConfig.webUrl with the token, so "task"
                        // becomes webUrl + "task?token=" + accessToken.
                        if (!ensureLoggedIn()) {
                            reportEvent("My_shoutu");
                            if (url.startsWith("http")) {
                                startActivity(new Intent(hostActivity, H5Activity.class)
                                        .putExtra("money", url).putExtra("title", title));
                            } else {
                                startActivity(new Intent(hostActivity, H5Activity.class)
                                        .putExtra("money", AppConfig.webUrl + url + "?token=" + ShuaApplication.accessToken)
                                        .putExtra("title", title));
                            }
                        }
                    }
                }))
                .create();
    }

    private void loadDefaultExpressAd() {
        // An empty id makes loadExpressAd fall back to its default position id.
        loadExpressAd("");
    }

    private void loadExpressAd(String posId) {
        if (AdPolicy.isAdEnabled()) {
            return;
        }

        // Empty ids fall back to the default position id.
        if (TextUtils.isEmpty(posId)) {
            posId = "YOUR_DEFAULT_AD_POS_ID";
        }

        // Requests one ad for the "native_hot" slot.
        TTNativeAdManager.getInstance().loadAd(hostActivity, "native_hot", posId, 1, new TTNativeAdCallback() {
            @Override
            public void onADLoaded(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() >= 1) {
                    // Earlier ads are cleared first, so repeated loads do not stack in the frame.
                    advertFrame.removeAllViews();
                    for (TTNativeExpressAd ad : ads) {
                        advertFrame.addView(ad.getExpressAdView());
                    }
                }
            }

            @Override
            public void onAdDisliked(TTNativeExpressAd ad) {
                // A dislike removes every view in the frame and destroys the disliked ad.
                advertFrame.removeAllViews();
                ad.destroy();
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    private void loadNativeAd(String posId) {
        if (AdPolicy.isAdEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(posId)) {
            posId = "YOUR_DEFAULT_AD_POS_ID";
        }

        TencentNativeAdManager.getInstance().loadAdWithPosIdAndSize(hostActivity, "native_hot", posId, new AdRenderListener() {
            @Override
            public void onViewRendered(View view) {
                // The rendered view is added after a 400 ms delay and replaces whatever the frame
                // held.
                advertFrame.postDelayed(() -> {
                    advertFrame.removeAllViews();
                    advertFrame.addView(view);
                }, 400);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so the LiveData observed in initViews lives
        // as long as the fragment.
        viewModel = ViewModelProviders.of(this).get(MineFragmVM.class);
    }

    /**
     * Pages and titles come straight from the outer fragment's fragInList and tabTitles;
     * FragmentPagerAdapter calls getItem only for pages it has not created yet.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from fragInList, so tabTitles needs at least that many entries or
            // getPageTitle throws ArrayIndexOutOfBoundsException.
            return fragInList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragInList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
