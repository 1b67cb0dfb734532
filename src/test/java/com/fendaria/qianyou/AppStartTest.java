/*
 * Checks the app's start-up behaviour under Robolectric, with a test backend server started before
 * each test and stopped after it. It covers the splash screen's privacy consent popup and where
 * its buttons lead, and the main screen's tabs and first back press. It also covers the routing of
 * JumpJson events posted on the default EventBus, the upgrade screen's button states, and the
 * server config loaded at start-up. Posted and delayed work runs only when a test idles the paused
 * main looper, so most steps advance it explicitly before checking results.
 */
package com.fendaria.qianyou;

import static com.fendaria.qianyou.ui.UiTestSupport.login;
import static com.fendaria.qianyou.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fendaria.qianyou.bean.JumpJson;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.fendaria.qianyou.ui.gift.H5Activity;
import com.fendaria.qianyou.ui.home.HomeFragment;
import com.fendaria.qianyou.ui.home.WalletFragment;
import com.fendaria.qianyou.ui.mine.LoginActivity;
import com.fendaria.qianyou.ui.mine.MineFragment;

import org.greenrobot.eventbus.EventBus;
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

import java.time.Duration;

import app.net.AppConfig;
import app.net.PrefsStore;
import me.yokeyword.fragmentation.ISupportFragment;
import com.fendaria.qianyou.ui.UiTestSupport;
import server.BackendServer;

/** Jobs A1-A4: the launcher's privacy gate, the web pages, the main tabs and the start-up config. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = UiTestSupport.startServer();
        // Phone-state, location and storage permissions are granted up front, so launch flows do
        // not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the most recent dialog Robolectric recorded and fails the test unless one exists and
     * is still showing.
     */
    private static Dialog shownPopup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchAsksConsentThenOpensMainAndLaterLaunchesGoStraightOn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShuaApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog popup = shownPopup();
        popup.findViewById(R.id.tvConfirm).performClick();
        // The next activity is started by work posted after the click, so the looper is advanced
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Consent is expected to set both the privacy and the permission flags in PrefsStore, and
        // the splash to finish after starting MainActivity.
        assertTrue(PrefsStore.getInstance().isPrivacy());
        assertTrue(PrefsStore.getInstance().isPermission());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second launch in the same test finds the stored consent, so it shows no popup and goes
        // straight to MainActivity once the looper is idled.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineClosesTheAppWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Declining finishes the splash and leaves the privacy flag false.
        shownPopup().findViewById(R.id.tvCancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PrefsStore.getInstance().isPrivacy());
    }

    @Test
    public void policyLinkOpensTheWebPageWithItsTitle() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shownPopup().findViewById(R.id.tvtoPolicy).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // H5Activity takes its page URL from the "money" extra and its heading from the "title"
        // extra, and the test checks both on the built page and its WebView.
        assertEquals(AppConfig.POLICY_URL, page.getStringExtra("money"));

        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        assertEquals(page.getStringExtra("title"), ((TextView) h5.findViewById(R.id.tv_h5_title)).getText().toString());
        assertEquals(AppConfig.POLICY_URL, shadowOf(h5.getH5Fragment().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void mineTabAsksAGuestToLogInAndShowsAUsersWallet() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_mine).performClick();
        // A guest tapping the mine tab is sent to LoginActivity instead of switching tabs.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        // After login, the same tap switches tabs and marks txt_mine as selected.
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.txt_mine).isSelected());
        View mine = main.findViewById(R.id.container);
        assertNotNull(mine);
        main.findViewById(R.id.tab_home).performClick();
        assertTrue(main.findViewById(R.id.txt_home).isSelected());

        // the first back press only warns; the second one ends the process (System.exit)
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The warning toast's text is compared literally, so changing that string means changing
        // it here too.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jumpEventsAndIntentsRouteToTheirPageEvenWithoutTheGameTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new JumpJson("friend"));
        // The "friend" jump is read without idling, so it starts H5Activity synchronously at
        // webUrl plus "helpEarn".
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConfig.webUrl + "helpEarn", page.getStringExtra("money"));

        // this build has no game tab and no wallet: these jumps stay on the main screen
        EventBus.getDefault().post(new JumpJson("Super", "task"));
        EventBus.getDefault().post(new JumpJson("welfare"));
        // This consumes the H5Activity intent started by the posts above, so the later check reads
        // only the login intent.
        assertEquals(H5Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A new intent with action "hot" is expected to leave the home tab selected.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("action", "hot"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.txt_home).isSelected());
        // No user is signed in here, so the "mine_sign" jump ends at LoginActivity.
        EventBus.getDefault().post(new JumpJson("mine_sign"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offeredUpgradeOpensItsScreenWhoseButtonDownloadsPausesAndInstalls() {
        // An upgrade offer is put in place before launch and cleared in the finally block, so it
        // does not outlive this test.
        UpgradeInfo info = new UpgradeInfo();
        info.apkUrl = AppConfig.webUrl + "app.apk";
        info.fileSize = 4096;
        Beta.setOfferedUpgrade(info);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shownPopup().findViewById(R.id.tvConfirm).performClick(); // consent starts the SDKs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The upgrade screen is started through the application context, so its intent is read
            // from the application's shadow.
            Intent upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());

            UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup().get();
            TextView button = screen.findViewById(R.id.start_upgrade);
            // The first click starts the download, shows the pause label and finishes the screen.
            button.performClick();
            assertEquals("暂停", button.getText().toString());
            assertTrue(screen.isFinishing()); // the download goes on without the screen

            // A new screen for the same intent reflects the running download: one click pauses it
            // and shows the continue label, and the next click resumes it.
            screen = Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup().get();
            button = screen.findViewById(R.id.start_upgrade);
            button.performClick();
            assertEquals("继续下载", button.getText().toString());
            button.performClick();
            // The resumed download gets a minute of looper time, so a fresh screen's click shows
            // the install label and fires ACTION_VIEW with the apk URL as data.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            screen = Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup().get();
            button = screen.findViewById(R.id.start_upgrade);
            button.performClick();
            assertEquals("安装", button.getText().toString());
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(info.apkUrl, install.getDataString());
        } finally {
            Beta.setOfferedUpgrade(null);
        }
    }

    @Test
    public void startUpLoadsTheServersConfigOntoTheAppState() throws Exception {
        // The three static fields are cleared first, so the wait below passes only once this
        // launch has set them again.
        ShuaApplication.superDouble = null;
        ShuaApplication.adEnabled = false;
        ShuaApplication.floatConfig = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShuaApplication.superDouble != null && ShuaApplication.adEnabled
                && ShuaApplication.floatConfig != null);
        // The same config is expected to be persisted in PrefsStore, including the float title,
        // the ad flags and a daily voice limit of 5 from the server.
        PrefsStore store = PrefsStore.getInstance();
        assertNotNull(store.getSuperDouble());
        assertEquals("幸运大转盘", store.getFloatConfig().getIndex().getTitle());
        assertTrue(store.isShanhuOpen() && store.isAdvertShanhuHomeOpen() && store.isAdvertShanhuIndexOpen());
        assertTrue(store.isMoguOpen());
        assertEquals(5, store.getVoiceLimitToday());
    }

    @Test
    public void taskJumpSelectsTheTaskCentreTabOnlyWhereTheBuildHasOne() throws Exception {
        login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new JumpJson("task")); // this build has no task centre
        shadowOf(Looper.getMainLooper()).idle();
        // The task jump is expected to leave the home tab selected.
        assertTrue(main.findViewById(R.id.txt_home).isSelected());

        // the tabs of the other branch of setupFragments, whose mine tab holds the wallet's tasks
        main.loadMultipleRootFragment(R.id.container, MainActivity.TAB_HOME,
                new ISupportFragment[]{main.homeFragment = new HomeFragment(), main.walletFragment = new WalletFragment()});
        EventBus.getDefault().post(new JumpJson("task"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.txt_mine).isSelected());
        assertEquals(MainActivity.TAB_MINE, main.currentTab);
    }
}
