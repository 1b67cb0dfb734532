/*
 * Exercises the preferences store on a fresh instance for each test: the static instance is
 * nulled, the backing prefs are cleared with a synchronous commit, and the global token is
 * emptied. The tests check that day keys hold the date only, that per-user counters are keyed by
 * user id plus date, and that a device-wide count is shared by users. They also check how login
 * and logout change the token, the user ids and the next activity started, and that two stored
 * objects keep separate keys.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.SuperDouble;
import com.fendaria.qianyou.bean.advert.FloatConfig;
import com.fendaria.qianyou.ui.mine.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.core.ActionCounter;
import app.event.DateUtil;

/**
 * The store's rules that its callers rest on: per-day keys (date only, per user where the key says
 * so), the session (login, restart, logout) and one key per stored object.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    private Application app;
    private PrefsStore store;

    @Before
    public void freshStore() {
        app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        store = PrefsStore.getInstance();
        // commit is used because it writes synchronously, so the clear is done before the test
        // reads anything.
        store.prefs.edit().clear().commit();
        ShuaApplication.token = "";
    }

    private static String today() {
        // This uses the same yyyy-MM-dd form that DateUtil.formatDate produces below, so the test
        // can build stored keys itself.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    @Test
    public void dayKeysHoldTheDateOnly() {
        Calendar morning = Calendar.getInstance();
        // 00:01 and 23:59 on one day must give the same key, and 00:01 on the next day a different
        // one.
        morning.set(2024, Calendar.MARCH, 5, 0, 1, 0);
        Calendar night = Calendar.getInstance();
        night.set(2024, Calendar.MARCH, 5, 23, 59, 0);
        Calendar nextDay = Calendar.getInstance();
        nextDay.set(2024, Calendar.MARCH, 6, 0, 1, 0);
        assertEquals("2024-03-05", DateUtil.formatDate(morning.getTime()));
        assertEquals(DateUtil.formatDate(morning.getTime()), DateUtil.formatDate(night.getTime()));
        assertFalse(DateUtil.formatDate(night.getTime()).equals(DateUtil.formatDate(nextDay.getTime())));
        // A time late on the start date lies inside the range, while a time on the day after the
        // end date does not.
        assertTrue(DateUtil.isBetween(night.getTime(), "2024-03-05", "2024-03-06"));
        assertFalse(DateUtil.isBetween(nextDay.getTime(), "2024-03-01", "2024-03-05"));
    }

    @Test
    public void perUserCountersCountTodayOnly() {
        store.setUserId("7");
        store.setSuperCountToday(3);
        store.setTodaySign(true);
        assertEquals(3, store.getSuperCountToday());
        assertTrue(store.isTodaySign());
        // The raw key is SUPER_COUNT, then the user id, then the date, for example SUPER_COUNT +
        // "7" + "2024-03-05".
        assertEquals(3, store.prefs.getInt(PrefsStore.SUPER_COUNT + "7" + today(), -1));

        // yesterday's count is not today's
        store.prefs.edit().putInt(PrefsStore.SUPER_COUNT + "7" + "2000-01-01", 9).commit();
        // The count is still 3, because the entry under an old date is a different key and is not
        // read.
        assertEquals(3, store.getSuperCountToday());

        // another user starts at zero
        store.setUserId("8");
        // A new user id changes the key, so user 8 reads 0 and has not signed in.
        assertEquals(0, store.getSuperCountToday());
        assertFalse(store.isTodaySign());
    }

    @Test
    public void deviceCountIsSharedByUsersAndCapsAdRequests() {
        store.setUserId("7");
        store.setTodayCount("k", 2);
        store.setUserId("8");
        // The key for getTodayCount holds no user id, so user 8 reads the 2 that was set as user
        // 7.
        assertEquals(2, store.getTodayCount("k"));

        ActionCounter counter = ActionCounter.getInstance();
        // With a limit of 2, the first increment leaves the counter under the limit and the second
        // reaches it. A limit of 0 turns the check off.
        counter.setLimit(2);
        counter.increment();
        assertFalse(counter.isOverLimit());
        counter.increment();
        assertTrue(counter.isOverLimit());
        counter.setLimit(0);
        assertFalse(counter.isOverLimit());
    }

    @Test
    public void loginStartsSessionAndOpensMain() {
        assertFalse(store.isLogin());
        // The arguments are type, access token, provider and user id. The token becomes "type
        // token" and the id is stored as text.
        store.loginByName(app, "Bearer", "tok", "qq", 42);

        assertTrue(store.isLogin());
        assertEquals("Bearer tok", ShuaApplication.token);
        assertEquals("Bearer tok", store.getToken());
        assertEquals("tok", store.getAccessToken());
        assertEquals("42", store.getUserId());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the login leaves no earlier screen behind MainActivity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // a restart reads the session back from the file
        PrefsStore.instance = null;
        assertEquals("Bearer tok", PrefsStore.getInstance().getToken());
    }

    @Test
    public void logoutEndsSessionAndKeepsLastUser() {
        store.loginByName(app, "Bearer", "tok", "qq", 42);
        // This drops the start from login, so the next check sees only what logout does.
        shadowOf(app).clearNextStartedActivities();

        // logoutCleanup ends the session without starting any activity and keeps 42 as the last
        // user id.
        store.logoutCleanup(app);
        assertFalse(store.isLogin());
        assertEquals("", store.getToken());
        assertEquals("", store.getAccessToken());
        assertEquals("42", store.getLastUserId());
        assertNull(shadowOf(app).getNextStartedActivity());

        store.loginByName(app, "Bearer", "tok2", "qq", 43);
        shadowOf(app).clearNextStartedActivities();
        // Unlike logoutCleanup, logout also opens LoginActivity with the action extra "logout".
        store.logout(app);
        assertFalse(store.isLogin());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("logout", next.getStringExtra("action"));
    }

    @Test
    public void floatConfigAndSuperDoubleKeepTheirOwnKeys() {
        SuperDouble superDouble = new SuperDouble();
        superDouble.is_open = 1;
        superDouble.super_double_count = 5;
        store.setSuperDouble(superDouble);
        // Storing a SuperDouble must not create a FloatConfig, and storing a FloatConfig
        // afterwards must leave the SuperDouble readable.
        assertNull(store.getFloatConfig());

        store.setFloatConfig(new FloatConfig());
        SuperDouble read = store.getSuperDouble();
        assertNotNull(read);
        assertEquals(5, read.super_double_count);
        assertNotNull(store.getFloatConfig());
    }
}
