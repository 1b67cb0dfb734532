/*
 * Checks how the splash and main screens handle outside input, each test against a freshly started
 * test server. The inputs are a push payload in the splash intent's "body" extra, an invite link
 * on the clipboard, and a float config stored in PrefsStore together with the device OAID. Dialogs
 * are looked up in Robolectric's record of shown dialogs. A sticky EventBus event is read by
 * registering a watcher after it was posted.
 */
package com.fendaria.qianyou;

import static com.fendaria.qianyou.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fendaria.qianyou.bean.ExtraBean;
import com.fendaria.qianyou.bean.advert.FloatBean;
import com.fendaria.qianyou.bean.advert.FloatConfig;
import com.fendaria.qianyou.ui.UiTestSupport;
import com.fendaria.qianyou.ui.gift.H5Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.net.AppConfig;
import app.net.PrefsStore;
import app.popup.dialog.InviteDialog;
import server.BackendServer;

/** Jobs A5 and A6: a push click, an invite link, the float config and the OAID. */
@RunWith(RobolectricTestRunner.class)
public class PushAndInviteTest {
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
     * Scans every recorded dialog and returns the first one of the given class that is still
     * showing, or null, so it can serve as a waitFor condition.
     */
    private static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        return null;
    }

    /**
     * Keeps the last ExtraBean delivered. Because the subscription is sticky, EventBus hands it
     * the latest sticky ExtraBean as soon as it registers.
     */
    public static class PushWatcher {
        ExtraBean bean;

        @Subscribe(sticky = true)
        public void onPush(ExtraBean bean) {
            this.bean = bean;
        }
    }

    @Test
    public void pushClickPostsTheExtraBeanForTheHomeScreen() {
        // The JSON body carries type and user_id as strings inside "extra", and the test expects
        // them read back as the numbers 2 and 7.
        Intent push = new Intent().putExtra("body", "{\"title\":\"新粉丝\",\"extra\":{\"type\":\"2\",\"user_id\":\"7\"}}");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // sticky: kept for the home screen, which subscribes after the splash
        PushWatcher home = new PushWatcher();
        // Sticky delivery happens inside register on the calling thread, so the bean is set before
        // the asserts without idling again.
        EventBus.getDefault().register(home);
        assertEquals(2, home.bean.getType());
        assertEquals(7, home.bean.getUser_id());
    }

    @Test
    public void inviteLinkOpensTheDialogThenTheInvitePage() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip text embeds an invite URL with a shareInviteCode, and confirming the dialog
        // should open invite_help with the same code.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "快来" + AppConfig.APP_DISPLAY_NAME
                + "一起看视频 " + AppConfig.webUrl + "invite?shareInviteCode=LY0001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The clipboard is read after start-up work, so 500 ms are advanced and the test then
        // polls until the invite dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> shown(InviteDialog.class) != null);

        shown(InviteDialog.class).findViewById(R.id.tv_dialog_confirm).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConfig.webUrl + "invite_help?shareInviteCode=LY0001", page.getStringExtra("money"));
    }

    @Test
    public void oaidReachesTheAppStateAndShowsTheFloatConfigsPopupButNoFloatIcon() throws Exception {
        FloatBean popup = new FloatBean();
        popup.type = 6;
        popup.img = AppConfig.baseUrl + "h5/img/v1.png";
        FloatConfig config = new FloatConfig();
        config.index = popup;
        PrefsStore.getInstance().setFloatConfig(config); // stored by an earlier run
        // An empty OAID lets the wait below detect the value written at start-up.
        ShuaApplication.oaid = "";
        ShuaApplication.floatConfig = null; // a new process: the stored one until the server's arrives

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !ShuaApplication.oaid.isEmpty());
        // The OAID in the app state must match the one stored in the "msa_oaid" preferences under
        // "oaid".
        assertEquals(RuntimeEnvironment.getApplication().getSharedPreferences("msa_oaid", Context.MODE_PRIVATE)
                .getString("oaid", null), ShuaApplication.oaid);
        // The latest dialog is expected to be the banner popup built from the stored float config
        // of type 6, which has an iv_banner view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.iv_banner) != null);
        // the ad-free build keeps the float icon itself off whatever the config says
        assertEquals(View.GONE, main.findViewById(R.id.icDwj).getVisibility());
    }
}
