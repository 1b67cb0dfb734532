/*
 * Robolectric tests of the login screen, each run against a local BackendServer that setUp starts
 * and tearDown stops. The tests drive LoginActivity, MainActivity or SettingActivity through taps.
 * They check the result through PrefsStore session state, toasts and the intents each activity
 * started. Network answers arrive asynchronously and are awaited with UiTestSupport.waitFor.
 * LoginActivity opens its one-key page as a dialog when it starts, so loginScreen closes that
 * dialog first and the screen beneath it takes the taps.
 */
package com.fendaria.qianyou.ui.mine;

import static com.fendaria.qianyou.ui.UiTestSupport.login;
import static com.fendaria.qianyou.ui.UiTestSupport.tap;
import static com.fendaria.qianyou.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.ui.UiTestSupport;
import com.fendaria.qianyou.ui.home.WalletViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.core.loading.LoadingHelper;
import app.net.PrefsStore;
import server.BackendServer;

/** Jobs B1 and B3: the login screen's sign-in, logout, and the session's life. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Reassigned in sessionSurvivesARestartUntilTheServerAnswers401, so tearDown stops whichever
     * instance is current at the end.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = UiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Compares class names rather than Class objects because a started Intent carries only a
     * ComponentName; a null intent or component throws here and fails the test.
     */
    private static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Shows the login screen and goes back from the one-key page over it, as a user does to reach the screen. */
    private static LoginActivity loginScreen(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().visible().get();
        // Pressing back on the latest dialog closes the one-key page shown during setup, so later
        // taps reach the activity's own buttons.
        ShadowDialog.getLatestDialog().onBackPressed();
        return login;
    }

    @Test
    public void agreementBoxGatesTheSignInButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tap(main.findViewById(R.id.tab_mine));
        // While logged out, tapping the Mine tab starts LoginActivity, and that started intent is
        // replayed to build the screen.
        LoginActivity login = loginScreen(shadowOf(main).getNextStartedActivity());
        // Before agreeing, the mask over the sign-in buttons is visible, and a QQ tap only gives
        // the agreement toast: no session is stored and no activity starts.
        assertEquals(View.VISIBLE, login.findViewById(R.id.vMask).getVisibility());
        tap(login.findViewById(R.id.qqLogin));
        assertEquals("需先同意悦享用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsStore.getInstance().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
        tap(login.findViewById(R.id.chAgreement));
        // Checking the agreement box makes the mask INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.vMask).getVisibility());
        // once agreed, WeChat sends its auth request (the answer would come through the WeChat app)
        Object earlier = WXAPIFactory.getLastReq();
        tap(login.findViewById(R.id.wechatLogin));
        // assertNotSame proves the tap sent a new request object, not merely that some request is
        // left over from earlier tests.
        assertNotSame(earlier, WXAPIFactory.getLastReq());
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.getLastReq()).scope);
        // The screen finishes as soon as the request is sent, without waiting for any answer.
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqSignInSavesTheSessionAndMineShowsTheUser() throws Exception {
        LoginActivity login = loginScreen(null);
        tap(login.findViewById(R.id.chAgreement));
        tap(login.findViewById(R.id.qqLogin));
        // QQ sign-in goes to the local server; polling until the activity finishes means the
        // session has been stored by then.
        waitFor(login::isFinishing);
        assertTrue(PrefsStore.getInstance().isLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertStarted(MainActivity.class, next);

        // Building MainActivity from the intent LoginActivity started keeps whatever extras that
        // intent carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        tap(main.findViewById(R.id.tab_mine));
        // The name comes from the server and is loaded asynchronously, so the test waits for the
        // qq_ prefix; the second label then shows the profile-edit text instead of a sign-in
        // prompt.
        waitFor(() -> main.mineFragment.nameText.getText().toString().startsWith("qq_"));
        assertEquals("编辑资料", main.mineFragment.loginText.getText().toString());
    }

    @Test
    public void unreachableServerTakesTheLoaderDownAndStoresNoSession() throws Exception {
        // With the server stopped before the tap, the connection is refused quickly.
        server.stop();
        LoginActivity login = loginScreen(null);
        Dialog page = ShadowDialog.getLatestDialog();
        tap(login.findViewById(R.id.chAgreement));
        tap(login.findViewById(R.id.qqLogin));
        // the tap puts the loader up (the quick refusal may already have taken it down)
        assertNotSame(page, ShadowDialog.getLatestDialog());
        // After the failure the loader is hidden, no session is stored, and the screen stays open
        // for another try.
        waitFor(() -> !LoadingHelper.getInstance().isShowing());
        assertFalse(PrefsStore.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    /**
     * Depth-first search that returns the first CheckBox under view, or null if there is none; the
     * loop condition ends at once for leaf views that are not ViewGroups.
     */
    private static CheckBox checkBoxIn(View view) {
        if (view instanceof CheckBox) return (CheckBox) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox box = checkBoxIn(((ViewGroup) view).getChildAt(i));
            if (box != null) return box;
        }
        return null;
    }

    @Test
    public void weiboRowOfTheOneKeyPageReachesTheLoginScreen() throws Exception {
        // Unlike loginScreen, the activity is not made visible and the one-key page stays open so
        // that its own rows can be used.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the one-key page opens over the login screen, with the other-login row
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        page.findViewById(R.id.weibo_login).performClick();
        // While the page's checkbox is unticked, the Weibo row only shows a toast; the box is
        // found by walking the dialog's view tree rather than by id.
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        checkBoxIn(page.getWindow().getDecorView()).setChecked(true);
        page.findViewById(R.id.weibo_login).performClick();
        waitFor(login::isFinishing);
        // The stored token starts with "Bearer ", which shows that this row produced a server
        // session.
        assertTrue(PrefsStore.getInstance().getToken().startsWith("Bearer "));
    }

    @Test
    public void logoutFromSettingsLandsOnMainAsAGuest() throws Exception {
        login("13800000011");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_setting_logout).performClick();
        // Confirms the logout alert; idling the main looper then runs the logout work posted to
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefsStore.getInstance().isLogin());
        // After logout the stored token is the empty string, not null.
        assertEquals("", PrefsStore.getInstance().getToken());

        Intent toLogin = shadowOf(settings).getNextStartedActivity();
        // Settings hands over to LoginActivity with action=logout; in that case the login screen
        // finishes at once and starts MainActivity, without opening its one-key page.
        assertEquals("logout", toLogin.getStringExtra("action"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertTrue(login.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no one-key page opens over the hand-over
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // As a guest, tapping the Mine tab starts LoginActivity again.
        assertStarted(LoginActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sessionSurvivesARestartUntilTheServerAnswers401() throws Exception {
        login("13800000012");
        // Clearing the in-memory token and rerunning Application.onCreate acts as a restart; the
        // user-info request still succeeds, so the session is reloaded from PrefsStore.
        ShuaApplication.token = "";
        ((ShuaApplication) RuntimeEnvironment.getApplication()).onCreate();
        WalletViewModel wallet = new WalletViewModel();
        wallet.refreshUserInfo();
        waitFor(() -> wallet.getUserInfo().getValue() != null);
        assertEquals("用户0012", wallet.getUserInfo().getValue().getData().getName());

        // a new server knows no session: the main screen still starts, and the 401 ends the stored session
        server.stop();
        // A fresh server holds no sessions, so requests with the stored token now get a 401.
        server = UiTestSupport.startServer();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The fixed sleep lets the background answer arrive before the looper is idled to deliver
        // it.
        Thread.sleep(300); // the start-up's user-info answer (a 401) arrives
        shadowOf(Looper.getMainLooper()).idle();
        // A further refresh also meets a 401; polling goes on until the stored login flag is
        // cleared, and the access token is then empty.
        wallet.refreshUserInfo();
        waitFor(() -> !PrefsStore.getInstance().isLogin());
        assertEquals("", PrefsStore.getInstance().getAccessToken());
    }
}
