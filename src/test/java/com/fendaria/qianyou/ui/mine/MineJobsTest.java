/*
 * Robolectric tests of the Mine tab, each run against a local BackendServer started for that test.
 * Each test first builds server-side data through ApiClient calls (likes, profile edits, uploads,
 * follows) and waits for every answer. It then opens MainActivity's Mine tab and checks the
 * header, the lists and the screens its entries start. The helper answer turns an AdCallback into
 * a blocking result, and listed reads a list fragment's row count. The last test checks the
 * privacy screen's permission labels and the intent it sends to system settings.
 */
package com.fendaria.qianyou.ui.mine;

import static com.fendaria.qianyou.ui.UiTestSupport.login;
import static com.fendaria.qianyou.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.EditMe;
import com.fendaria.qianyou.bean.FocusType;
import com.fendaria.qianyou.bean.ToggleLikeBean;
import com.fendaria.qianyou.ui.UiTestSupport;
import com.fendaria.qianyou.ui.gift.H5Activity;
import com.fendaria.qianyou.ui.mine.notice.MessageActivity;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiClient;
import app.net.BaseResultObserver;
import app.net.PrefsStore;
import common.net.callback.AdCallback;
import server.BackendServer;

/** Jobs C1, C2 and C5: the Mine tab's header and lists, its entries, and privacy management. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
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
     * The activity is set up but not made visible; clicking the Mine tab brings up mineFragment,
     * which is returned.
     */
    private static MineFragment openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        return main.mineFragment;
    }

    /**
     * Turns a callback call into a blocking one: the AdCallback stores its data in an
     * AtomicReference, and waitFor polls until that is non-null. Only onSuccess is overridden, so
     * an answer that reaches any other callback method, or that carries null data, never meets the
     * wait's condition.
     */
    private static <T> T answer(java.util.function.Consumer<AdCallback<T>> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(new AdCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Reads the row count of the RecyclerView with id recycler inside a list fragment; the
     * fragment's view must already exist, or getView returns null and this throws.
     */
    private static int listed(Fragment list) {
        return ((RecyclerView) list.getView().findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    @Test
    public void headerShowsTheUserWalletNoticeBarAndTheLikedAndWorksTabs() throws Exception {
        // Builds what the header should show: one liked video, a signature set through
        // editUserInfo, and one submitted work.
        login("13800000021");
        AtomicReference<Boolean> liked = new AtomicReference<>();
        ApiClient.getInstance().toggleLike(1, new BaseResultObserver<BaseData<ToggleLikeBean>>() {
            @Override
            public void onDataReceived(BaseData<ToggleLikeBean> data) {
                liked.set(true);
            }
        });
        waitFor(() -> liked.get() != null);
        AtomicReference<EditMe> edited = new AtomicReference<>();
        // Only the fifth argument is filled, and the header's alternate text is later expected to
        // show it.
        ApiClient.getInstance().editUserInfo("", "", "", "", "每天一条", "", "", "", "", new BaseResultObserver<BaseData<EditMe>>() {
            @Override
            public void onDataReceived(BaseData<EditMe> data) {
                edited.set(data.getData());
            }
        });
        waitFor(() -> edited.get() != null);
        // An empty temp file is enough for the upload; the reply is JSON whose data.VideoId is
        // passed to submitVideo to publish the work.
        File clip = File.createTempFile("clip", ".mp4");
        String upload = answer(cb -> ApiClient.getInstance().uploadFile("clip.mp4", clip.getPath(), cb));
        String videoId = JsonParser.parseString(upload).getAsJsonObject().getAsJsonObject("data").get("VideoId").getAsString();
        // The result is discarded, so there is no assignment target, and the type argument is
        // given explicitly instead.
        MineJobsTest.<String>answer(cb -> ApiClient.getInstance().submitVideo("1", videoId, "我的作品", "", cb));
        // Notifications are turned off before the tab opens, and the notice bar is then expected
        // to be visible.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        MineFragment mine = openMine();
        waitFor(() -> "用户0021".equals(mine.nameText.getText().toString()));
        waitFor(() -> "每天一条".equals(mine.loginAltText.getText().toString()));
        // The expected text is built from ShuaApplication.balance, so the check follows whatever
        // balance the app holds after loading.
        waitFor(() -> mine.moneyText.getText().toString().equals("(约等于" + ShuaApplication.balance + "元)"));
        // The first two list fragments should each hold one row, matching the one like and the one
        // work created above.
        waitFor(() -> listed(mine.fragInList.get(0)) == 1 && listed(mine.fragInList.get(1)) == 1);

        View bar = mine.getView().findViewById(R.id.ll_notice);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Closing the bar makes it GONE, so it no longer takes up space.
        mine.getView().findViewById(R.id.ll_notice_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void entriesOpenTheirScreensBehindTheLoginCheck() throws Exception {
        // The first user signs in only to learn its id; the second user follows that id, then the
        // first signs in again so that its notices hold the follow.
        login("13800000031");
        int me = Integer.parseInt(PrefsStore.getInstance().getUserId());
        login("13800000032");
        AtomicReference<FocusType> follow = new AtomicReference<>();
        ApiClient.getInstance().follow(me, new BaseResultObserver<BaseData<FocusType>>() {
            @Override
            public void onDataReceived(BaseData<FocusType> data) {
                follow.set(data.getData());
            }
        });
        waitFor(() -> follow.get() != null);
        login("13800000031");

        MineFragment mine = openMine();
        // entries and screens are parallel arrays, where clicking entries[i] must start
        // screens[i]; the last two entries both open H5Activity.
        int[] entries = {R.id.imgAvatar, R.id.llFocus, R.id.llFans, R.id.flMyWorks, R.id.flMyLove, R.id.imgNotice,
                R.id.imgSetting, R.id.flKeFu, R.id.imgInvitationFriend};
        Class<?>[] screens = {EditPersonalActivity.class, FocusActivity.class, FansActivity.class, MyWorksActivity.class,
                MyLoveActivity.class, MessageActivity.class, SettingActivity.class, H5Activity.class, H5Activity.class};
        Intent messages = null;
        for (int i = 0; i < entries.length; i++) {
            mine.getView().findViewById(entries[i]).performClick();
            Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The message screen's intent is kept so that screen can be built after the loop.
            if (screens[i] == MessageActivity.class) messages = next;
        }
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class, messages).setup().get();
        RecyclerView list = page.getListFragment().getView().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list at a fixed 480x800 size makes the RecyclerView create
        // its child views, which do not exist before layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The single notice comes from the follow made above: its text ends with the follow phrase
        // and its unread marker is visible.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_notice_content)).getText().toString().endsWith("关注了你"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.view_notice_unread).getVisibility());

        // Clearing the in-memory token fails the login check, so every entry except settings
        // should now start LoginActivity.
        ShuaApplication.token = "";
        for (int i = 0; i < entries.length; i++) {
            mine.getView().findViewById(entries[i]).performClick();
            Class<?> expected = screens[i] == SettingActivity.class ? SettingActivity.class : LoginActivity.class;
            assertEquals(expected.getName(), shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void privacyManagementShowsPermissionStatesAndOpensTheAppSettings() {
        // Only the phone permission is granted, so its label reads as on and the camera label as
        // off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PrivacyManagementActivity page = Robolectric.buildActivity(PrivacyManagementActivity.class).setup().get();
        assertEquals("已开启", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("未开启", ((TextView) page.findViewById(R.id.tv_camera)).getText().toString());

        page.findViewById(R.id.ll_camera_authority).performClick();
        // Read from the application's queue, since the page starts the system settings screen for
        // this package's details.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
    }
}
