/*
 * Exercises single screens and fragments end to end against a test backend server started for each
 * test. It covers phone login, profile editing, follow lists, the home countdown and its reward
 * bubbles, the comment panel, search, the friend page, messages and video likes. Most tests sign
 * in with UiTestSupport.login, then host a fragment in a bare FragmentActivity or build the
 * activity under test. Server replies arrive asynchronously, so results are polled with waitFor,
 * and time-driven screens are moved on by idling the paused main looper. RecyclerView rows exist
 * only after a layout pass, so lists go through layout before their children are read.
 */
package com.fendaria.qianyou.ui;

import static com.fendaria.qianyou.ui.UiTestSupport.login;
import static com.fendaria.qianyou.ui.UiTestSupport.popup;
import static com.fendaria.qianyou.ui.UiTestSupport.smsCode;
import static com.fendaria.qianyou.ui.UiTestSupport.tap;
import static com.fendaria.qianyou.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.R;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.FocusType;
import com.fendaria.qianyou.bean.Me;
import com.fendaria.qianyou.bean.comment.CommentEntity;
import com.fendaria.qianyou.bean.home.HotVideoEntity;
import com.fendaria.qianyou.ui.custom.CountDownView;
import com.fendaria.qianyou.ui.home.HomeCommentFragment;
import com.fendaria.qianyou.ui.home.HomeFragment;
import com.fendaria.qianyou.ui.home.HotVideoDetailActivity;
import com.fendaria.qianyou.ui.home.PureHomeFragment;
import com.fendaria.qianyou.ui.mine.EditPersonalActivity;
import com.fendaria.qianyou.ui.mine.FocusActivity;
import com.fendaria.qianyou.ui.mine.LoginPhoneActivity;
import com.fendaria.qianyou.ui.popup.NetworkBGPopup;
import com.fendaria.qianyou.widget.GoldLayoutView;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.message.LikeChangedEvent;
import app.home.listener.HomeCommentListener;
import app.home.listener.HotVideoCommentListener;
import app.mine.ui.BirthdayPickerListener;
import app.net.ApiClient;
import app.net.BaseResultObserver;
import app.net.PrefsStore;
import com.fendaria.qianyou.ShuaApplication;
import server.BackendServer;

/** The Mine, login, home and video screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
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
     * Measures and lays out the view at a fixed 480 by 1600 pixels, so a RecyclerView attaches its
     * first rows and getChildAt(0) returns a row.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }


    @Test
    public void phoneLoginStoresTheSession() throws Exception {
        LoginPhoneActivity activity = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        String phone = "13800000001";
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etCode)).setText(smsCode(phone));
        activity.findViewById(R.id.btnLogin).performClick();
        // A successful login both stores the session and finishes the activity.
        waitFor(() -> PrefsStore.getInstance().isLogin() && activity.isFinishing());
    }

    @Test
    public void editProfileSavesOnTheServerAndSetsResultOk() throws Exception {
        login("13800000002");
        Me.DataBean user = new Me.DataBean();
        user.name = "旧名字";
        // The user passed in the intent seeds the form, so the name view shows it before any edit.
        EditPersonalActivity activity = Robolectric.buildActivity(EditPersonalActivity.class,
                new Intent().putExtra(EditPersonalActivity.EXTRA_USER, user)).setup().get();
        TextView name = EditPersonalActivity.getNameView(activity);
        assertEquals("旧名字", name.getText().toString());

        activity.findViewById(R.id.ll_edit_name).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("新名字");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "新名字".equals(name.getText().toString()));

        activity.findViewById(R.id.ll_edit_sex).performClick();
        // Item 1 of the sex list is expected to produce the second label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "女".equals(EditPersonalActivity.getSexView(activity).getText().toString()));

        // The date-set listener is called directly instead of driving a picker. The month is
        // zero-based as in DatePickerDialog, so (1999, 0, 5) is expected to show 1999-1-5 without
        // zero padding.
        new BirthdayPickerListener(activity).onDateSet(null, 1999, 0, 5);
        waitFor(() -> "1999-1-5".equals(EditPersonalActivity.getBirthdayView(activity).getText().toString()));
        // The saves are expected to set RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void focusListShowsFollowsAndTheButtonUnfollows() throws Exception {
        login("13800000003");
        AtomicBoolean followed = new AtomicBoolean();
        // Follows user 1 through the API and waits for a non-zero follow status, so the focus list
        // has exactly one row.
        ApiClient.getInstance().follow(1, new BaseResultObserver<BaseData<FocusType>>() {
            @Override
            public void onDataReceived(BaseData<FocusType> data) {
                followed.set(data.getData().getFollow_status() != 0);
            }
        });
        waitFor(followed::get);
        FocusActivity activity = Robolectric.buildActivity(FocusActivity.class).setup().get();
        RecyclerView list = activity.getListFragment().getView().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        TextView button = list.getChildAt(0).findViewById(R.id.tv_user_action);
        // The row starts with the followed label, and clicking unfollows, which brings back the
        // follow label after the server answers.
        assertEquals("已关注", button.getText().toString());
        button.performClick();
        waitFor(() -> "关注".equals(button.getText().toString()));
    }

    @Test
    public void pureHomeCountdownAddsABubbleThatCanBeCollected() throws Exception {
        login("13800000004");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PureHomeFragment fragment = new PureHomeFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        CountDownView countDown = fragment.getView().findViewById(R.id.count_down_view);
        // the countdown starts once the server's config (its length) has arrived
        waitFor(countDown::isStarted);
        // The test expects a bubble after 31 seconds of looper time, so the countdown length sent
        // by the server must fit within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        GoldLayoutView gold = PureHomeFragment.getGoldLayout(fragment);
        waitFor(() -> gold.getChildCount() == 1);
        // Clicking the bubble collects it, and it is removed once the server answers.
        gold.getChildAt(0).performClick();
        waitFor(() -> gold.getChildCount() == 0);
    }

    @Test
    public void pureHomeRingGoesOnAfterATabRoundTripAndABubbleComes() throws Exception {
        login("13800000005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CountDownView countDown = main.pureHomeFragment.getView().findViewById(R.id.count_down_view);
        waitFor(countDown::isStarted);
        // The time is split into 10 s on home, 5 s on the mine tab and 25 s back on home. A bubble
        // is still expected afterwards, so the ring must keep going across the tab round trip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        tap(main.findViewById(R.id.tab_mine));
        assertTrue(main.findViewById(R.id.txt_mine).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(main.findViewById(R.id.tab_home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        GoldLayoutView gold = PureHomeFragment.getGoldLayout(main.pureHomeFragment);
        waitFor(() -> gold.getChildCount() == 1);
    }

    @Test
    public void commentPanelPostsAComment() throws Exception {
        login("13800000005");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeCommentFragment fragment = HomeCommentFragment.newInstance("1", "0", 0, 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // reset() is expected to leave the panel showing. Comments load asynchronously, so the
        // count is taken only after loading ends.
        fragment.reset();
        assertTrue(fragment.isShowing());
        waitFor(() -> !HomeCommentFragment.getCommentDialog(fragment).isLoading());
        int before = HomeCommentFragment.getCommentDialog(fragment).getComments().size();
        ((EditText) HomeCommentFragment.getCommentDialog(fragment).findViewById(R.id.et_comment_input)).setText("好看");
        HomeCommentFragment.getCommentDialog(fragment).findViewById(R.id.tv_comment_send).performClick();
        // The sent comment is expected to be added at index 0, growing the list by one.
        waitFor(() -> HomeCommentFragment.getCommentDialog(fragment).getComments().size() == before + 1);
        assertEquals("好看", HomeCommentFragment.getCommentDialog(fragment).getComments().get(0).content);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's height, so that the 480dp panel fits
    public void commentAnsweredAfterItsPanelClosedLeavesTheScreenAsIs() throws Exception {
        login("13800000005");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeCommentFragment fragment = HomeCommentFragment.newInstance("1", "0", 0, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.reset();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the panel hides it before the late server answer below is delivered.
        tap(HomeCommentFragment.getCommentDialog(fragment).findViewById(R.id.iv_comment_close));
        assertFalse(fragment.isShowing());
        // the server's answer to a comment sent just before the panel closed
        new HomeCommentListener(fragment).onCommentResult(1, false, true, new CommentEntity());

        HotVideoEntity video = new HotVideoEntity();
        video.id = 1;
        HotVideoDetailActivity detail = Robolectric.buildActivity(HotVideoDetailActivity.class,
                new Intent().putExtra(HotVideoDetailActivity.EXTRA_VIDEO, video)).setup().get();
        // The detail screen drops its dialog reference on close, and its listener must then accept
        // a late result just like the home panel's.
        tap(detail.findViewById(R.id.iv_detail_comment));
        tap(HotVideoDetailActivity.getCommentDialog(detail).findViewById(R.id.iv_comment_close));
        assertEquals(null, HotVideoDetailActivity.getCommentDialog(detail));
        new HotVideoCommentListener(detail).onCommentResult(1, false, true, new CommentEntity());
    }

    @Test
    public void homeFeedBubbleIsCollectedIntoItsPopup() throws Exception {
        login("13800000007");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.fendaria.qianyou.ui.home.HomeFragment fragment = new com.fendaria.qianyou.ui.home.HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View countDown = fragment.getView().findViewById(R.id.count_down_view);
        // this build's AdPolicy turns the watch reward off: the config hides the coin
        waitFor(() -> countDown.getVisibility() == View.GONE);
        GoldLayoutView gold = com.fendaria.qianyou.ui.home.HomeFragment.getGoldLayout(fragment);
        java.util.concurrent.atomic.AtomicReference<String> point = new java.util.concurrent.atomic.AtomicReference<>();
        // The countdown is hidden here, so a bubble is added by hand using the video point value
        // fetched from the server.
        ApiClient.getInstance().getVideoPoint(new BaseResultObserver<BaseData<com.fendaria.qianyou.bean.VideoPointInfo>>() {
            @Override
            public void onDataReceived(BaseData<com.fendaria.qianyou.bean.VideoPointInfo> data) {
                point.set(data.getData().getValue());
            }
        });
        waitFor(() -> point.get() != null);
        gold.addBubble(point.get(), "", "0");
        assertEquals(1, gold.getChildCount());
        // Collecting the bubble removes it and is expected to open a ButtlePopup.
        gold.getChildAt(0).performClick();
        waitFor(() -> gold.getChildCount() == 0);
        waitFor(() -> popup(com.fendaria.qianyou.ui.popup.ButtlePopup.class) != null);
    }


    @Test
    public void homeScreenShowsTheServersBannerPopupToASignedInUser() throws Exception {
        login("13800000012");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home tab of the other branch of setupFragments
        main.loadMultipleRootFragment(R.id.container, MainActivity.TAB_HOME, new ISupportFragment[]{main.homeFragment = new HomeFragment()});
        // The popup counts only once its banner image has a drawable, since the image arrives
        // after the popup is created.
        waitFor(() -> popup(NetworkBGPopup.class) != null
                && ((ImageView) popup(NetworkBGPopup.class).findViewById(R.id.iv_banner)).getDrawable() != null);
        NetworkBGPopup popup = popup(NetworkBGPopup.class);
        tap(popup.findViewById(R.id.iv_popup_close));
        // The close button is expected to hide the popup.
        assertFalse(popup.isShow());
    }

    @Test
    public void searchedUserIsFollowedFromTheList() throws Exception {
        login("13800000011");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.fendaria.qianyou.ui.home.search.SearchUserListFragment fragment =
                com.fendaria.qianyou.ui.home.search.SearchUserListFragment.newInstance("小鹿");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        // Searching for the keyword is expected to return at least one user, and its first row
        // starts with the follow label.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        TextView button = list.getChildAt(0).findViewById(R.id.tv_user_action);
        assertEquals("关注", button.getText().toString());
        button.performClick();
        waitFor(() -> !"关注".equals(button.getText().toString()));
    }


    @Test
    public void friendPageAndMessagesShowTheServersData() throws Exception {
        // The first user's id is read first. The second user then follows it, which should give
        // the first user a friend page with a name and one message.
        login("13800000012");
        String me = PrefsStore.getInstance().getUserId();
        login("13800000013");
        AtomicBoolean followed = new AtomicBoolean();
        ApiClient.getInstance().follow(Integer.parseInt(me), new BaseResultObserver<BaseData<FocusType>>() {
            @Override
            public void onDataReceived(BaseData<FocusType> data) {
                followed.set(true);
            }
        });
        waitFor(followed::get);
        com.fendaria.qianyou.ui.mine.FriendsDetailsActivity friend = Robolectric.buildActivity(
                com.fendaria.qianyou.ui.mine.FriendsDetailsActivity.class, new Intent().putExtra("USER_ID", me)).setup().get();
        TextView name = friend.findViewById(R.id.tv_friend_name);
        waitFor(() -> name.getText().length() > 0);

        // Signing back in as the first user shows that single message with its unread marker
        // visible.
        login("13800000012");
        com.fendaria.qianyou.ui.mine.notice.MessageActivity messages =
                Robolectric.buildActivity(com.fendaria.qianyou.ui.mine.notice.MessageActivity.class).setup().get();
        RecyclerView list = messages.getListFragment().getView().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.view_notice_unread).getVisibility());
    }

    @Test
    public void hotVideoListOpensTheDetailAndTakesItsLikeBack() throws Exception {
        // This test signs no one in, so the hot list is loaded as a guest.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.fendaria.qianyou.ui.home.HotVideoFragment fragment = com.fendaria.qianyou.ui.home.HotVideoFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        list.getChildAt(0).findViewById(R.id.tv_hot_title).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Posting a LikeChangedEvent stands for the detail screen reporting back. The list's first
        // item takes the praise status and count synchronously.
        EventBus.getDefault().post(new LikeChangedEvent(true, 42));
        HotVideoEntity first = ((com.fendaria.qianyou.ui.adapter.HotVideoMultiAdapter) list.getAdapter()).getData().get(0);
        assertTrue(first.is_praise_user);
        assertEquals(42, first.praise_count);
    }

    /**
     * Keeps the last LikeChangedEvent posted while registered. The subscription is not sticky, so
     * it must be registered before the event is posted.
     */
    public static class LikeWatcher {
        LikeChangedEvent event;

        @Subscribe
        public void onLike(LikeChangedEvent e) {
            event = e;
        }
    }

    @Test
    public void detailLikeShowsTheServerAnswerAndTellsTheList() throws Exception {
        login("13800000006");
        HotVideoEntity video = new HotVideoEntity();
        video.id = 1;
        video.user_id = 1;
        video.title = "清晨的湖边";
        LikeWatcher watcher = new LikeWatcher();
        // Registered before the activity is built so no event is missed, and unregistered in
        // finally so it does not stay on the default bus.
        EventBus.getDefault().register(watcher);
        try {
            HotVideoDetailActivity activity = Robolectric.buildActivity(HotVideoDetailActivity.class,
                    new Intent().putExtra(HotVideoDetailActivity.EXTRA_VIDEO, video)).setup().get();
            activity.findViewById(R.id.iv_detail_like).performClick();
            waitFor(() -> watcher.event != null);
            // The server's answer sets the like status, and the count shown on the detail screen
            // must equal the count sent to the list.
            assertTrue(watcher.event.praiseStatus);
            assertEquals(String.valueOf(watcher.event.praiseCount),
                    HotVideoDetailActivity.getPraiseCountView(activity).getText().toString());
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
    }
}
