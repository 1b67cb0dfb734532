/*
 * Drives the wallet, rewards, gift, super-double, clip-upload and coral screens of the app under
 * Robolectric against a local backend server that setUp starts for every test. Most tests log a
 * phone user in, put coins on the account by direct API calls, then host a screen inside a fresh
 * MainActivity. They act on it with taps or clicks and assert on view text, on popups found
 * through the dialog shadow, on started intents and on the balance the server reports. Server
 * answers arrive on other threads, so every check waits with waitFor, which keeps running the main
 * looper. The fields main and controller are filled by host or by a test itself and are used later
 * by tapGuideOver and pause/resume. The field jumps is filled by the EventBus subscriber while the
 * coral test has it registered.
 */
package com.fendaria.qianyou.ui.home;

import static com.fendaria.qianyou.ui.UiTestSupport.login;
import static com.fendaria.qianyou.ui.UiTestSupport.popup;
import static com.fendaria.qianyou.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.advert.coral.AdWithdraw;
import com.fendaria.qianyou.advert.coral.CoralCardAdapter;
import com.fendaria.qianyou.advert.coral.CoralDownload;
import com.fendaria.qianyou.advert.coral.CoralDownloadNextTaskDialog;
import com.fendaria.qianyou.advert.popup.MissionRewardsPopup;
import com.fendaria.qianyou.advert.popup.OpenApp15sPopup;
import com.fendaria.qianyou.advert.popup.SuperDoubleManger;
import com.fendaria.qianyou.advert.popup.SuperDoublePopup;
import com.fendaria.qianyou.bean.Action;
import com.fendaria.qianyou.bean.ActiveConfig;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.GoldBean;
import com.fendaria.qianyou.bean.SuperBean;
import com.fendaria.qianyou.bean.JumpJson;
import com.fendaria.qianyou.bean.SignData;
import com.fendaria.qianyou.bean.VideoPointInfo;
import com.fendaria.qianyou.bean.Wallet;
import com.fendaria.qianyou.ui.UiTestSupport;
import com.fendaria.qianyou.ui.custom.H5Fragment2;
import com.fendaria.qianyou.ui.gift.GiftFragment;
import com.fendaria.qianyou.ui.gift.H5Activity;
import com.fendaria.qianyou.ui.gift.TurntableFragment;
import com.fendaria.qianyou.ui.popup.BillFailPopup;
import com.fendaria.qianyou.ui.popup.BillSuccessPopup;
import com.fendaria.qianyou.ui.popup.CommonPopup;
import com.fendaria.qianyou.ui.popup.WithdrawTipPopup;
import com.fendaria.qianyou.ui.record.AlivcRecordSettingActivity;
import com.lansalix.ad.entrance.SpeechInterceptor;
import com.lansalix.ad.ui.activity.SpeechVoiceActivity;
import com.lxj.xpopup.core.BasePopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiClient;
import app.net.AppConfig;
import app.net.BaseResultObserver;
import app.net.PrefsStore;
import kotlin.Unit;
import me.yokeyword.fragmentation.ISupportFragment;
import server.BackendServer;

/** Jobs E1-E6: the wallet and rewards screens, each entered the way MainActivity's other branch enters it. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private BackendServer server;
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = UiTestSupport.startServer();
        // Uses the port the server actually bound, so the voice module's requests reach the same
        // local server as the app's own client.
        SpeechInterceptor.baseUrl = "http://127.0.0.1:" + server.port();
        // A static flag that outlives tests; false makes e2's first withdraw press show the WeChat
        // binding step.
        ShuaApplication.bindWechat = false;
        // commit writes synchronously, so the cleared keys are gone before the activity built
        // later reads them.
        PrefsStore.getInstance().prefs.edit().clear().commit(); // the store outlives each test's app
        // The manager is a singleton, so its state from an earlier test is reset here.
        SuperDoubleManger.Companion.getInstance().reset();
    }

    @After
    public void tearDown() {
        // Frees the server's port and threads; the next test's setUp starts a new server.
        server.stop();
    }

    /** Puts the fragment into a MainActivity's container with the call setupFragments uses. */
    private <T extends ISupportFragment> T host(T fragment) {
        // A new MainActivity is built on every call, and controller and main are replaced, so
        // helpers and pause/resume always act on the latest host.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Index 0 makes the only fragment in the array the one shown.
        main.loadMultipleRootFragment(R.id.container, 0, new ISupportFragment[]{fragment});
        // Advancing the looper clock by 100 ms runs delayed posts, such as first layout and
        // view-model fetch callbacks, before the caller looks at views.
        idle(100);
        return fragment;
    }

    private static void idle(long ms) {
        // idleFor moves the paused looper's clock forward and runs tasks due in that span; waitFor
        // only runs tasks already due, and sleeps in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends BasePopupView> T awaitPopup(Class<T> type) throws InterruptedException {
        // The condition already proves a match exists, so the second popup call returns that same
        // newest popup.
        waitFor(() -> popup(type) != null);
        return popup(type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(WalletFragment wallet, int list, int position) {
        // getChildAt counts laid-out rows, so position equals the adapter position only while the
        // list's first row is on screen.
        return ((RecyclerView) wallet.findCachedView(list)).getChildAt(position);
    }

    /** Collects n gold bubbles as the home screen does; three unlock the daily video task. */
    private static void collectBubbles(int n) throws InterruptedException {
        // Each bubble takes two chained calls: getVideoPoint supplies the value that receiveBubble
        // then claims.
        AtomicInteger done = new AtomicInteger();
        for (int i = 0; i < n; i++) {
            ApiClient.getInstance().getVideoPoint(new BaseResultObserver<BaseData<VideoPointInfo>>() {
                @Override
                public void onDataReceived(BaseData<VideoPointInfo> data) {
                    ApiClient.getInstance().receiveBubble(data.getData().getValue(), new BaseResultObserver<BaseData<GoldBean>>() {
                        @Override
                        public void onDataReceived(BaseData<GoldBean> gold) {
                            done.incrementAndGet();
                        }
                    });
                }
            });
            // A copy of i + 1 is needed because the lambda cannot capture the changing loop
            // variable; waiting before the next round keeps the bubbles strictly in order, so for
            // n = 3 the waits are for 1, 2 and 3.
            int want = i + 1;
            waitFor(() -> done.get() == want);
        }
    }

    /** Taps the guide's highlight over the given view. */
    private void tapGuideOver(View target) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The guide is taken as the decor view's last child, the view added on top most recently.
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        int[] g = new int[2];
        int[] t = new int[2];
        guide.getLocationInWindow(g);
        target.getLocationInWindow(t);
        // The window coordinates are turned into guide-local ones: a target at window (100, 400)
        // sized 200 by 80 inside a guide at (0, 0) gives (200, 440).
        float x = t[0] - g[0] + target.getWidth() / 2f;
        float y = t[1] - g[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, straight to onTouchEvent and bypassing dispatch, so this works
        // only while the guide reacts to the up event alone.
        guide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The reward video on screen (the ad SDK's full-screen box), or null. */
    private static Dialog rewardVideo() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // XPopup dialogs hold a BasePopupView as content; a dialog whose content is a bare
            // TextView is taken to be the reward video. Unlike popup, the oldest match wins.
            if (d.isShowing() && ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof TextView) return d;
        }
        return null;
    }

    /** Closes the reward video on screen once it was watched. */
    private static void closeRewardVideo() throws InterruptedException {
        waitFor(() -> rewardVideo() != null);
        // Dismissing stands for the user closing a watched video; the tests then expect the reward
        // flow to continue from that close.
        rewardVideo().dismiss();
    }

    /** The next started activity of that class (others are skipped). */
    private static Intent started(Class<?> type) throws InterruptedException {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitFor(() -> {
            // getNextStartedActivity removes the intent from the queue, so each poll drops one
            // start, and starts of other classes are consumed on the way.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) found.set(next);
            return found.get() != null;
        });
        return found.get();
    }

    private static int balance() throws InterruptedException {
        AtomicReference<Wallet> wallet = new AtomicReference<>();
        ApiClient.getInstance().fetchWallet(new BaseResultObserver<BaseData<Wallet>>() {
            @Override
            public void onDataReceived(BaseData<Wallet> data) {
                wallet.set(data.getData());
            }
        });
        waitFor(() -> wallet.get() != null);
        // The server sends balance_point as a string, for example "1360", which becomes the int
        // 1360.
        return Integer.parseInt(wallet.get().balance_point);
    }

    private static void earn(String event) throws InterruptedException {
        AtomicInteger done = new AtomicInteger();
        BaseResultObserver<BaseData<GoldBean>> counter = new BaseResultObserver<BaseData<GoldBean>>() {
            @Override
            public void onDataReceived(BaseData<GoldBean> data) {
                done.incrementAndGet();
            }
        };
        // A null event claims the extra reward with "2000", which e2's arithmetic shows adds 2000
        // coins; a name claims that event's gold instead.
        if (event == null) ApiClient.getInstance().getExtraReward("2000", true, counter);
        else ApiClient.getInstance().receiveGold(false, event, counter);
        // Exactly one answer is expected, since each earn sends a single request.
        waitFor(() -> done.get() == 1);
    }

    private WalletFragment openWallet(int rows) throws InterruptedException {
        WalletFragment wallet = host(new WalletFragment());
        // Both the sign data and the full task list must have arrived; every caller passes 4 rows.
        waitFor(() -> wallet.getViewModel().getSignData().getValue() != null
                && wallet.getWalletTaskAdapter().getItemCount() == rows);
        // Lets the adapters lay out their rows before callers read them through row.
        idle(100);
        return wallet;
    }

    /** Scrolls the view into sight and touches its centre as a user would: DOWN and UP through its window. */
    private static void tap(View view) {
        // immediate = true asks scrolling parents to jump, with no animation, so the view's bounds
        // are on screen before the touch hits its centre.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(50);
        // The enclosing class's tap is named explicitly because this private tap hides it.
        UiTestSupport.tap(view);
        idle(100);
    }

    private static int httpStatus(String url) throws Exception {
        // Asks the local server directly; 200 shows that the page path the app opens is served.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    private static void click(View root, int id) {
        // performClick runs the listener directly, with no touch, scrolling or hit test, unlike
        // tap.
        root.findViewById(id).performClick();
        idle(50);
    }

    @Test
    public void e1_walletShowsUserTasksCalendarAndSignInMarksTodayWithTheServersCoins() throws Exception {
        login("13800000901");
        // Three bubbles are what unlock the daily video task listed first in task_rv.
        collectBubbles(3);
        WalletFragment wallet = host(new WalletFragment());
        WalletViewModel model = wallet.getViewModel();
        waitFor(() -> model.getSignData().getValue() != null && model.getTaskData().getValue() != null
                && model.getUserInfo().getValue() != null);
        idle(100);
        // The 60 coins come from the three bubbles collected above.
        assertEquals("60", text(wallet.getView(), R.id.rtv_gold));
        assertEquals("看视频领金豆", text(row(wallet, R.id.task_rv, 0), R.id.atv_title));
        assertEquals("领取", text(row(wallet, R.id.task_rv, 0), R.id.atv_btn));
        assertEquals("大转盘", text(row(wallet, R.id.rv_task, 0), R.id.top_title));
        assertEquals(7, ((RecyclerView) wallet.findCachedView(R.id.sign_rv)).getChildCount());
        // Before sign-in, the first calendar day's claimed mark is hidden.
        assertEquals(View.GONE, row(wallet, R.id.sign_rv, 0).findViewById(R.id.tv_is_get).getVisibility());
        assertEquals("去签到", text(wallet.getView(), R.id.tv_sign));

        // "去签到" shows the task guide over the first task; its highlight runs that task: the sign-in.
        wallet.findCachedView(R.id.tv_sign).performClick();
        // Gives the guide time to be added to the decor view before tapGuideOver takes it.
        idle(200);
        tapGuideOver(wallet.findCachedView(R.id.view_show));
        CommonPopup gold = awaitPopup(CommonPopup.class);
        assertEquals("+300金豆", text(gold, R.id.tv_popup_gold));
        assertEquals("领取翻倍奖励", text(gold, R.id.tv_popup_confirm));
        // 60 coins plus the 300 shown in the popup gives 360 on the wallet.
        waitFor(() -> "360".equals(text(wallet.getView(), R.id.rtv_gold)));
        waitFor(() -> row(wallet, R.id.sign_rv, 0).findViewById(R.id.tv_is_get).getVisibility() == View.VISIBLE);
        // The server's sign task now counts as finished in the view model.
        assertEquals(1, model.getSignData().getValue().task.is_finish);
    }

    @Test
    public void e1_topGridTileOpensItsPage() throws Exception {
        login("13800000906");
        WalletFragment wallet = openWallet(4);
        View turntable = row(wallet, R.id.rv_task, 0);
        assertEquals("大转盘", text(turntable, R.id.top_title));
        tap(turntable.findViewById(R.id.root_view2));
        // The tile opens H5Activity with the title and page URL as extras.
        Intent page = started(H5Activity.class);
        assertEquals("大转盘", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("money").endsWith("h5/activity_turntable"));
        // The URL in the money extra is a page the server really serves.
        assertEquals(200, httpStatus(page.getStringExtra("money")));
    }

    @Test
    public void e2_withdrawBindsWeChatFirstThenShowsTheRefusalOrLowersTheBalance() throws Exception {
        login("13800000902");
        collectBubbles(3);
        earn("day_watch_video"); // signed in today: 360 coins, the 0.3 yuan needs 3000
        PrefsStore.getInstance().setVoiceOpen(true); // as the advert config loaded at start-up does
        WalletFragment wallet = openWallet(4);
        assertEquals("看视频提现", text(wallet.getView(), R.id.tv_sign));

        // With bindWechat false, the first press asks for a receiving WeChat account instead of
        // withdrawing.
        click(wallet.getView(), R.id.tv_sign);
        WithdrawTipPopup bind = awaitPopup(WithdrawTipPopup.class);
        assertEquals("请选择收款微信", text(bind, R.id.tv_popup_title));
        click(bind, R.id.tv_popup_confirm);
        waitFor(() -> ShuaApplication.bindWechat);
        String nick = PrefsStore.getInstance().getWebchatName();
        // The binding stores the nickname that the next confirm popup shows.
        assertTrue(nick.startsWith("weixin_"));

        click(wallet.getView(), R.id.tv_sign);
        WithdrawTipPopup ask = awaitPopup(WithdrawTipPopup.class);
        assertEquals("是否提现到\n" + nick, text(ask, R.id.tv_popup_title));
        click(ask, R.id.tv_popup_confirm);
        // The withdraw request is sent only after the reward video closes.
        closeRewardVideo();
        BillFailPopup fail = awaitPopup(BillFailPopup.class);
        // 3000 needed less the 360 held leaves 2640 coins, which at 3000 coins to 0.30 yuan shows
        // as 0.26.
        assertEquals("余额不足，还差0.26元", text(fail, R.id.tv_popup_desc));
        fail.dismiss();

        // Two extra rewards of 2000 raise the balance from 360 to 4360.
        earn(null);
        earn(null);
        controller.pause().resume(); // back on the wallet
        waitFor(() -> "立即提现".equals(text(wallet.getView(), R.id.tv_sign)));
        click(wallet.getView(), R.id.tv_sign);
        click(awaitPopup(WithdrawTipPopup.class), R.id.tv_popup_confirm);
        BillSuccessPopup success = awaitPopup(BillSuccessPopup.class);
        assertEquals("提现成功，0.30元将转入微信", text(success, R.id.tv_popup_desc));
        // 4360 less the 3000 coins of the 0.30 yuan leaves 1360.
        waitFor(() -> "1360".equals(text(wallet.getView(), R.id.rtv_gold)));
        // The server's own balance agrees with the wallet header.
        assertEquals(1360, balance());
    }

    @Test
    public void e3_tasksPayAfterTheVideoDoubleTheGoldAndReachTheVoiceModule() throws Exception {
        login("13800000903");
        PrefsStore.getInstance().setVoiceOpen(true); // as the advert config loaded at start-up does
        collectBubbles(3);
        WalletFragment wallet = openWallet(4);

        // Row 1's reward pays 500 after its video: 60 plus 500 is 560, with no double offered.
        click(row(wallet, R.id.task_rv, 1), R.id.root_view); // reward video task
        closeRewardVideo();
        CommonPopup gold = awaitPopup(CommonPopup.class);
        assertEquals("+500金豆", text(gold, R.id.tv_popup_gold));
        assertEquals("我知道了", text(gold, R.id.tv_popup_confirm));
        waitFor(() -> "560".equals(text(wallet.getView(), R.id.rtv_gold)));
        click(gold, R.id.tv_popup_confirm);

        // Row 0 claims 300 and offers the double, which after its video adds another 300: 560 plus
        // 600 is 1160.
        click(row(wallet, R.id.task_rv, 0), R.id.root_view); // daily task: the gold popup offers the double
        gold = awaitPopup(CommonPopup.class);
        assertEquals("领取翻倍奖励", text(gold, R.id.tv_popup_confirm));
        click(gold, R.id.tv_popup_confirm);
        closeRewardVideo();
        waitFor(() -> "1160".equals(text(wallet.getView(), R.id.rtv_gold)));
        // Once doubled, the popup only offers to close.
        assertEquals("我知道了", text(awaitPopup(CommonPopup.class), R.id.tv_popup_confirm));

        // Row 3 is a web task; its page URL rides in the money extra.
        click(row(wallet, R.id.task_rv, 3), R.id.root_view); // web page task
        Intent page = started(H5Activity.class);
        assertEquals("邀请好友", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("money").endsWith("h5/invite"));

        click(row(wallet, R.id.task_rv, 2), R.id.root_view); // voice red packet
        // Row 2 starts the ad SDK's voice activity, which the voice switch set above lets through.
        assertNotNull(started(SpeechVoiceActivity.class));
    }

    @Test
    public void e3_topGridDoubleTileDoublesTheClaimAfterItsVideo() throws Exception {
        login("13800000910");
        collectBubbles(3);
        earn("day_watch_video"); // claimed, not yet doubled
        WalletFragment wallet = openWallet(4);
        // The daily task is taken from the wallet's task list and reused as a top-grid tile.
        SignData daily = (SignData) wallet.getWalletTaskAdapter().getData().get(0);
        daily.is_super = false; // the plain double, as a tile of the top grid
        // setValue on the main thread makes the top grid rebind at once with this single tile.
        wallet.getViewModel().getPromoteList().setValue(new ArrayList<>(List.of(daily)));
        idle(100);
        tap(row(wallet, R.id.rv_task, 0).findViewById(R.id.root_view2));
        closeRewardVideo();
        // 360 after the claim plus the 300 double gives 660.
        waitFor(() -> "660".equals(text(wallet.getView(), R.id.rtv_gold)));
    }

    @Test
    public void e4_superDoublePaysOnlyAfterFifteenSecondsOfUse() throws Exception {
        login("13800000904");
        // Only the activity is needed; the super-double popup is shown on it directly.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        // Grants the usage-stats operation so the app can read foreground time for the installed
        // game.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        AtomicInteger rewards = new AtomicInteger();
        AtomicInteger closes = new AtomicInteger();
        // Offers a super double of 300 for the daily video task; the counters record whether the
        // reward and close callbacks fire.
        SuperDoubleManger.Companion.getInstance()
                .show(main, "300", "", 1, SuperDoubleManger.EnterState.DAY_WATCH_VIDEO)
                .onReward(() -> {
                    rewards.incrementAndGet();
                    return Unit.INSTANCE;
                })
                .onClose(() -> {
                    closes.incrementAndGet();
                    return Unit.INSTANCE;
                });
        // layout_double picks the super double, which plays a video first.
        click(awaitPopup(SuperDoublePopup.class), R.id.layout_double);
        closeRewardVideo();
        waitFor(() -> closes.get() == 1);

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        // The install broadcast for the new package moves the task into state 1, waiting on use.
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        idle(100);
        assertEquals(1, ActiveConfig.state);

        controller.pause().resume(); // back before 15 s of use: asked to use the app
        assertNotNull(awaitPopup(OpenApp15sPopup.class));
        assertEquals(0, rewards.get());
        // No bubbles were collected, so the account is still at 0 and nothing was paid yet.
        assertEquals(0, balance());

        // 20 000 ms in the foreground is past the 15 s the task asks for.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.game")
                        .setFirstTimeStamp(1).setLastTimeStamp(2).setTotalTimeInForeground(20_000).build());
        controller.pause().resume();
        // With enough use recorded, resuming now pays the 300 promised at the start.
        MissionRewardsPopup done = awaitPopup(MissionRewardsPopup.class);
        assertEquals("+300金豆", text(done, R.id.tv_popup_gold));
        waitFor(() -> rewards.get() == 1);
        assertEquals(300, balance());
        click(done, R.id.tv_popup_confirm);
        // Confirming the reward returns the state to -1.
        assertEquals(-1, ActiveConfig.state);
    }

    @Test
    public void e4_walletOffersSuperDoubleUntilTheDaysCountIsUsed() throws Exception {
        login("13800000907");
        collectBubbles(3);
        earn("day_watch_video"); // claimed, not yet doubled
        WalletFragment wallet = openWallet(4);
        // The daily task is claimed but not doubled, so its button offers the super double.
        assertEquals("超级翻倍", text(row(wallet, R.id.task_rv, 0), R.id.atv_btn));
        tap(row(wallet, R.id.task_rv, 0).findViewById(R.id.root_view));
        // Dismissing leaves the day's count untouched.
        awaitPopup(SuperDoublePopup.class).dismiss();

        AtomicInteger used = new AtomicInteger(); // the day's three super doubles, taken on home bubbles
        for (int i = 0; i < 3; i++) {
            ApiClient.getInstance().requestSuperReward("home_bubble", "200", new BaseResultObserver<BaseData<SuperBean>>() {
                @Override
                public void onDataReceived(BaseData<SuperBean> data) {
                    used.incrementAndGet();
                }
            });
            int want = i + 1;
            // One request at a time, so each count is reached in order.
            waitFor(() -> used.get() == want);
        }
        controller.pause().resume(); // back on the wallet
        // With the day's three super doubles used, the row shows it finished.
        waitFor(() -> "已完成".equals(text(row(wallet, R.id.task_rv, 0), R.id.atv_btn)));
    }

    @Test
    public void e5_recordedClipIsUploadedAndListedAmongTheUsersWorks() throws Exception {
        login("13800000908");
        GiftFragment gift = host(new GiftFragment());
        // The gift page is the gift fragment's first child fragment.
        H5Fragment2 giftPage = (H5Fragment2) gift.getChildFragmentManager().getFragments().get(0);
        // The URL the web view loaded is served by the local server.
        assertEquals(200, httpStatus(shadowOf(giftPage.getWebView()).getLastLoadedUrl()));
        tap(gift.getView().findViewById(R.id.shot));
        Intent settings = started(AlivcRecordSettingActivity.class);
        assertEquals("svideo", settings.getStringExtra("entrance"));
        // Robolectric only records the start, so the settings activity is built here from the
        // recorded intent.
        Activity recorder = Robolectric.buildActivity(AlivcRecordSettingActivity.class, settings).setup().get();
        // The record button starts the camera for a result.
        tap(recorder.findViewById(R.id.tv_record_start));

        // The camera's result as the host hands it back: the clip's content URI.
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        Uri clip = Uri.parse("content://media/external/video/media/1");
        // The clip's content is 4096 zero bytes registered for its URI.
        shadowOf(recorder.getContentResolver()).registerInputStream(clip, new ByteArrayInputStream(new byte[4096]));
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(clip));
        controller.newIntent(started(MainActivity.class)); // singleTask: the running MainActivity gets it
        // The upload finishing is seen through the success toast.
        waitFor(() -> "视频上传成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(main.findViewById(R.id.tab_mine));
        // The second page of the mine tab lists the user's works; the new clip makes one entry.
        RecyclerView works = main.mineFragment.fragInList.get(1).getView().findViewById(R.id.recycler);
        waitFor(() -> works.getAdapter().getItemCount() == 1);
    }

    @Test
    public void e5_clipWithoutItsCoverFileEndsTheUploadAsFailed() throws Exception {
        login("13800000909");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // A 4096-byte clip file that exists, so only the cover decides the failure.
        File clip = new File(main.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        // no cover extra, then a cover that is not there (its folder is gone too: the host's image
        // decoder creates a missing file in a folder that stands)
        for (String cover : new String[]{null, new File(main.getCacheDir(), "gone/cover.jpg").getPath()}) {
            // Clearing toasts keeps the first round's failure toast from passing the second
            // round's wait.
            ShadowToast.reset();
            controller.newIntent(new Intent(main, MainActivity.class).putExtra("video_path", clip.getPath())
                    .putExtra("video_thumbnail", cover));
            waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            // After a failure the upload overlay is hidden again.
            assertEquals(View.GONE, main.findViewById(R.id.fl_upload).getVisibility());
        }
    }

    private static Object callPage(ShadowWebView page, String method, String arg) throws Exception {
        // The page's bridge is the object the web view registered under the name android.
        Object bridge = page.getJavascriptInterface("android");
        // Reflection with setAccessible reaches the bridge method whether or not it is public.
        Method m = bridge.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        Object result = m.invoke(bridge, arg);
        // 500 ms lets the work the bridge posts to the main thread run before the caller checks
        // it.
        idle(500);
        return result;
    }

    @Test
    public void e5_giftTurntableAndVoiceTabsRunTheirPages() throws Exception {
        login("13800000905"); // a video's reward goes to an account
        GiftFragment gift = host(new GiftFragment());
        H5Fragment2 giftPage = (H5Fragment2) gift.getChildFragmentManager().getFragments().get(0);
        // The gift page loads AppConfig.webUrl itself; the turntable below appends
        // activity_turntable to it.
        assertEquals(AppConfig.webUrl, shadowOf(giftPage.getWebView()).getLastLoadedUrl());

        TurntableFragment wheel = TurntableFragment.newInstance();
        // Loads into the MainActivity that host built above, replacing the gift fragment as root.
        main.loadMultipleRootFragment(R.id.container, 0, new ISupportFragment[]{wheel});
        idle(100);
        assertEquals(AppConfig.webUrl + "activity_turntable", shadowOf(wheel.getWebView()).getLastLoadedUrl());

        VoiceFragment voice = VoiceFragment.newInstance();
        main.loadMultipleRootFragment(R.id.container, 0, new ISupportFragment[]{voice});
        idle(100);
        ShadowWebView page = shadowOf(voice.getWebView());
        callPage(page, "showRewardVideo", "GAME");
        closeRewardVideo();
        // Closing the video reports the result back to the page as onAdResult('true').
        waitFor(() -> "javascript:onAdResult('true')".equals(page.getLastEvaluatedJavascript()));
        callPage(page, "loadNativeAd", "native_game"); // no feed ads in this build: the slot stays hidden
        // The voice fragment's second child is the native ad slot.
        assertEquals(View.GONE, ((ViewGroup) voice.getView()).getChildAt(1).getVisibility());
        // popType 2 first shows the gift box; confirming opens the cash red packet, and the page
        // is told with the same type.
        callPage(page, "showGift", "{\"popType\":2}");
        CommonPopup box = awaitPopup(CommonPopup.class);
        assertEquals("恭喜获得礼包", text(box, R.id.tv_popup_title));
        click(box, R.id.tv_popup_confirm);
        assertEquals("现金红包", text(awaitPopup(CommonPopup.class), R.id.tv_popup_title));
        assertEquals("javascript:onGiftOpened('2')", page.getLastEvaluatedJavascript());
    }

    @Subscribe
    public void onJump(JumpJson jump) {
        jumps.set(jump.type);
    }

    private final AtomicReference<String> jumps = new AtomicReference<>();

    @Test
    public void e6_coralTasksShowTheNextTaskPopupThenTheWithdrawOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both statics are saved here and restored in finally, so later tests see the values they
        // had.
        long interval = ShuaApplication.advertShanhuCount;
        long period = ShuaApplication.coralTaskNum;
        ShuaApplication.advertShanhuCount = 2; // the coral config: the withdraw popup after every second task
        ShuaApplication.coralTaskNum = 2;
        EventBus.getDefault().register(this);
        try {
            // The first task finishes at once and counts one success on the store.
            new CoralDownload(host, 103, 0, CoralDownload.CoralDownloadEnterState.GIFT_PAGE)
                    .start(3, null, null, null, null, null, false, true);
            CoralDownloadNextTaskDialog next = awaitPopup(CoralDownloadNextTaskDialog.class);
            assertEquals(1, PrefsStore.getInstance().getSuccessCount());
            // With coralTaskNum at 2 and one done, 2 - 1 = 1 task remains.
            assertTrue(text(next, R.id.tv_gold_num).contains("继续完成 1 次"));
            click(next, R.id.tv_cta);
            // The call to action closes the popup without leaving a download running.
            assertTrue(!next.isShow() && !CoralDownload.isDownloading());

            // A coral card as the wallet's top grid loads it; its mask starts the task.
            View card = LayoutInflater.from(host).inflate(R.layout.item_wellet_top, null);
            // Attaching the card to a window lets its views lay out and take clicks.
            host.setContentView(card);
            CoralDownload download = new CoralDownload(host, 103, 0, CoralDownload.CoralDownloadEnterState.PERSONAL_CENTER);
            AtomicInteger shown = new AtomicInteger();
            download.setShowCallback(() -> {
                shown.incrementAndGet();
                return Unit.INSTANCE;
            });
            download.loadAd(1, card.findViewById(R.id.iv_ad_logo1), card.findViewById(R.id.tv_ad_title1),
                    card.findViewById(R.id.ad_container1), card.findViewById(R.id.mask_layer1),
                    card.findViewById(R.id.root_view1), false, true);
            // The show callback fires once the ad fills the card's slot 1.
            waitFor(() -> shown.get() == 1);
            assertEquals(View.VISIBLE, card.findViewById(R.id.root_view1).getVisibility());
            // The second task reaches advertShanhuCount 2, so the withdraw popup appears instead
            // of the next-task one.
            click(card, R.id.mask_layer1);
            click(awaitPopup(AdWithdraw.class), R.id.tv_get_reward);
            assertEquals(2, PrefsStore.getInstance().getSuccessCount());
            // Claiming posts a jump of type ShanHu on the event bus.
            assertEquals("ShanHu", jumps.get());
        } finally {
            // Runs even when an assertion fails, so the subscriber and the coral statics never
            // leak into later tests.
            EventBus.getDefault().unregister(this);
            ShuaApplication.advertShanhuCount = interval;
            ShuaApplication.coralTaskNum = period;
        }
    }

    @Test
    public void e6_coralCardRowRecycledFromADoubleDayShowsItsOwnDay() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Action> days = new ArrayList<>();
        // Double days (status 2) alternate with plain ones, so every rebind flips the row's views.
        for (int status : new int[]{2, 0, 2, 1}) {
            Action day = new Action();
            day.day_status = status;
            days.add(day);
        }
        CoralCardAdapter adapter = new CoralCardAdapter(days, null);
        // A single holder stands for one row that the list recycles.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        for (int i = 0; i < days.size(); i++) {
            adapter.onBindViewHolder(row, i); // one recycled row for every day
            boolean doubleDay = days.get(i).day_status == 2;
            // Binding index 1 (status 0) after index 0 (status 2) must hide the super-double badge
            // again and show the coin line.
            assertEquals(doubleDay ? View.VISIBLE : View.INVISIBLE, row.getView(R.id.atv_super_doubler).getVisibility());
            assertEquals(doubleDay ? View.INVISIBLE : View.VISIBLE, row.getView(R.id.atv_add_gold).getVisibility());
        }
    }
}
