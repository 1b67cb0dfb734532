/*
 * Drives the ad loaders and reporters under Robolectric against a local BackendServer, started
 * once on a free port for the whole class, and checks the results through the server's per-key ad
 * counters. setUp resets the prefs store and the session token and points AppConfig at that server
 * before building a fresh activity, so each test runs as a guest unless it logs in. A shown video
 * is a dialog: closeShownVideo takes the latest one and dismisses it, and the tests then wait for
 * onAdClose or for a server count. Several tests clear a loader's activityRef to model an activity
 * that has gone away before its answer arrives.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.fendaria.qianyou.ui.UiTestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fendaria.qianyou.bean.AdvertInfo;
import com.fendaria.qianyou.bean.AdvertReport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.feed.GdtNativeAdCallback;
import app.ads.feed.GdtNativeAdManager;
import app.ads.feed.TTNativeAdCallback;
import app.ads.feed.TTNativeAdManager;
import app.ads.reward.AdRenderListener;
import app.ads.reward.AdvertReporter;
import app.ads.reward.FullScreenAdListener;
import app.ads.reward.FullScreenVideoAdLoader;
import app.ads.reward.FullScreenVideoAdManager;
import app.ads.reward.KsRewardAd;
import app.ads.reward.NativeAdLoader;
import app.ads.reward.RewardVideoManager;
import app.ads.reward.TencentNativeAdManager;
import app.ads.reward.TtRewardAd;
import app.core.AdReportDispatcher;
import app.net.AppConfig;
import app.net.PrefsStore;
import com.fendaria.qianyou.ShuaApplication;
import app.shua.core.ad.NativeAdCallback;
import com.fendaria.qianyou.ui.UiTestSupport;
import server.BackendServer;

/** Reward video, feed ads and ad reports, through the loaders' public calls. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
    /**
     * A single server serves every test, so its counters accumulate across tests.
     */
    private static BackendServer server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Both values are static, so they are reset here to keep one test's login from reaching
        // the next.
        PrefsStore.instance = null;
        ShuaApplication.token = "";
        AppConfig.setBaseUrl("http://127.0.0.1:" + server.port());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper for 3 s, so that answers still on their way land. */
    private static void settle() throws InterruptedException {
        // Unlike waitFor, this always runs the full 3 s. It is used where a test checks that
        // nothing happens, so there is no condition to stop on.
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end) {
            // Idling runs whatever has been posted to the main looper in the meantime, and the
            // short sleep lets the network threads move on.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A reward listener that counts onAdClose. */
    private static FullScreenAdListener closeCounter(AtomicInteger closes) {
        return new FullScreenAdListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                closes.incrementAndGet();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }
        };
    }

    /** Lets the loaded video play to its end and closes it. */
    private static void closeShownVideo() {
        ShadowLooper.idleMainLooper();
        // assertNotNull fails the test right here when the load opened no dialog.
        Dialog video = ShadowDialog.getLatestDialog();
        assertNotNull("the video is shown", video);
        video.dismiss();
    }

    /** Shows a reward video, watches it to the end and closes it; returns how often onAdClose came. */
    private AtomicInteger watchRewardVideo() throws InterruptedException {
        AtomicInteger closes = new AtomicInteger();
        // "TASK" is the placement passed to the manager, and the returned counter is read later
        // once the answer arrives.
        RewardVideoManager.getInstance().showRewardVideo(activity, "TASK", closeCounter(closes));
        closeShownVideo();
        return closes;
    }

    @Test
    public void g1_rewardLandsAfterServerConfirmsVideoEnd() throws Exception {
        UiTestSupport.login("13800000007");
        AtomicInteger closes = watchRewardVideo();
        // Keys take the form plan|id|event, as the own-ad test at the end shows. Here the plan
        // part is empty and the reward ad's requestId fills the middle, so the key counts VideoEnd
        // reports for this video only.
        String key = "|" + TtRewardAd.getInstance().requestId + "|VideoEnd";
        // The close comes only after the server's answer, so the test waits for it before reading
        // the count.
        waitFor(() -> closes.get() == 1);
        assertEquals(1, server.adCount(key));
    }

    @Test
    public void g1_noRewardWhenServerRefusesVideoEnd() throws Exception {
        // a guest's video end is refused: the reward has no account to go to
        AtomicInteger closes = watchRewardVideo();
        String key = "|" + TtRewardAd.getInstance().requestId + "|VideoEnd";
        // When the server refuses, there is no event to wait for, so settle runs the looper for
        // the full 3 s before the test checks that onAdClose never came and nothing was counted.
        settle();
        assertEquals(0, closes.get());
        assertEquals(0, server.adCount(key));
    }

    @Test
    public void g1_rewardLandsWhenTheServerAnswersAfterTheActivityIsGone() throws Exception {
        UiTestSupport.login("13800000007");
        AtomicInteger closes = watchRewardVideo();
        // Clearing the weak reference after the video has closed models the activity going away
        // while the VideoEnd answer is still pending. The close is still expected to arrive.
        TtRewardAd.getInstance().activityRef.clear();
        waitFor(() -> closes.get() == 1);

        // The same counter is reused, so each later loader has to raise the total by exactly one,
        // to 2 and then to 3.
        KsRewardAd.getInstance().loadAd(activity, "TASK", "", "", closeCounter(closes));
        closeShownVideo();
        KsRewardAd.getInstance().activityRef.clear();
        waitFor(() -> closes.get() == 2);

        FullScreenVideoAdManager.getInstance().loadAd(activity, "TASK", "", closeCounter(closes));
        closeShownVideo();
        FullScreenVideoAdManager.getInstance().activityRef.clear();
        waitFor(() -> closes.get() == 3);
    }

    @Test
    public void g1_videoEndReportWithNoAnswerStillClosesTheAd() throws Exception {
        AtomicInteger closes = new AtomicInteger();
        FullScreenVideoAdManager.getInstance().loadAd(activity, "TASK", "", closeCounter(closes));
        // The switch to port 1 happens after the load but before the close, so only the VideoEnd
        // report goes unanswered.
        AppConfig.setBaseUrl("http://127.0.0.1:1"); // nothing listens: the video end gets no answer
        closeShownVideo();
        waitFor(() -> closes.get() == 1);
    }

    @Test
    public void g1_loadAnsweredAfterTheActivityIsGoneShowsNothing() throws Exception {
        // The count carries over from earlier tests, so the test takes the current value and
        // expects exactly one more.
        int results = server.adCount("stat|result|17|2");
        FullScreenVideoAdLoader.getInstance().load(activity);
        FullScreenVideoAdLoader.getInstance().activityRef.clear();
        TtRewardAd.getInstance().loadAd(activity, "TASK", "", closeCounter(new AtomicInteger()));
        TtRewardAd.getInstance().activityRef.clear();
        KsRewardAd.getInstance().loadAd(activity, "TASK", "", "", closeCounter(new AtomicInteger()));
        KsRewardAd.getInstance().activityRef.clear();
        FullScreenVideoAdManager.getInstance().loadAd(activity, "TASK", "", closeCounter(new AtomicInteger()));
        FullScreenVideoAdManager.getInstance().activityRef.clear();
        // One idle runs all queued main-thread work. None of the four loads may show a dialog once
        // its activity is gone.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        // the Kuaishou load result is still counted
        waitFor(() -> server.adCount("stat|result|17|2") == results + 1);
    }

    @Test
    public void g2_nativeAdErrorsReachTheirCallbackAfterTheActivityIsGone() {
        AtomicInteger errors = new AtomicInteger();
        TencentNativeAdManager tencent = TencentNativeAdManager.getInstance();
        // A WeakReference to null models an activity that is already gone when the SDK answers.
        tencent.activityRef = new WeakReference<>(null);
        tencent.callback = new AdRenderListener() {
            @Override
            public void onViewRendered(View view) {
            }

            @Override
            public void onError() {
                errors.incrementAndGet();
            }
        };
        // the SDK's answers: no ad, a failed render, a video error
        tencent.onNoAD(null);
        tencent.onRenderFail(null);
        tencent.mediaListener.onVideoError(null, null);
        GdtNativeAdManager gdt = GdtNativeAdManager.getInstance();
        gdt.activityRef = new WeakReference<>(null);
        gdt.callback = new GdtNativeAdCallback() {
            @Override
            public void onADLoaded(List<com.qq.e.ads.nativ.NativeExpressADView> ads) {
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError error) {
                errors.incrementAndGet();
            }
        };
        gdt.onNoAD(null);
        // Three Tencent answers plus one Gdt answer make 4. Each one reaches its callback even
        // without an activity.
        assertEquals(4, errors.get());
    }

    @Test
    public void g2_feedAdReachesListenerWithView() throws Exception {
        AtomicReference<List<TTNativeExpressAd>> loaded = new AtomicReference<>();
        // The test asks for 2 ads and expects exactly 2 back, each with an express view.
        TTNativeAdManager.getInstance().loadAd(activity, "native_hot", "slot_feed", 2, new TTNativeAdCallback() {
            @Override
            public void onADLoaded(List<TTNativeExpressAd> ads) {
                loaded.set(ads);
            }

            @Override
            public void onAdDisliked(TTNativeExpressAd ad) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        waitFor(() -> loaded.get() != null);
        assertEquals(2, loaded.get().size());
        assertNotNull(loaded.get().get(0).getExpressAdView());
        // The >= allows for counts left over from other tests. Reaching 1 shows that the load
        // result was reported.
        waitFor(() -> server.adCount("stat|result|1|4") >= 1);

        // A Tencent native view reaches its listener once rendered, and its show is reported.
        AtomicReference<View> rendered = new AtomicReference<>();
        TencentNativeAdManager.getInstance().loadAdWithPosIdAndSize(activity, "native_hot", "pos_g2", new AdRenderListener() {
            @Override
            public void onViewRendered(View view) {
                rendered.set(view);
            }

            @Override
            public void onError() {
            }
        });
        waitFor(() -> rendered.get() != null);
        // The Tencent manager's traceId forms the show key, in the same way requestId does for
        // reward videos.
        String show = "|" + TencentNativeAdManager.getInstance().traceId + "|ImageShow";
        waitFor(() -> server.adCount(show) == 1);

        // The popup loader is switched off by AdPolicy in this build: its caller hears onError.
        AtomicInteger errors = new AtomicInteger();
        NativeAdLoader.getInstance().load(activity, 270, new NativeAdCallback() {
            @Override
            public void onAdLoaded(View view) {
            }

            @Override
            public void onError() {
                errors.incrementAndGet();
            }
        });
        // There is no waiting here, so onError must be called from inside load itself.
        assertEquals(1, errors.get());
    }

    @Test
    public void g3_ownAdReportsReachServer() throws Exception {
        AdvertInfo info = new AdvertInfo();
        info.plan_id = 7;
        info.uuid = "own-ad";
        // Own ads are keyed by plan_id and uuid, so this report is counted under
        // 7|own-ad|ImageShow.
        AdvertReporter.getInstance().report(info, AdvertReport.EventType.ImageShow, "1");
        AdReportDispatcher.getInstance().reportShow(17, 1, "own_slot", 1, "1");
        waitFor(() -> server.adCount("7|own-ad|ImageShow") == 1);
        // The slot report goes to a separate stat|result key built from its first two numbers.
        waitFor(() -> server.adCount("stat|result|17|1") == 1);
    }
}
