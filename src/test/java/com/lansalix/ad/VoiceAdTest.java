/*
 * Robolectric tests that drive the voice-ad SDK through its public SpeechVoice calls. A local
 * HttpServer, set up once per class by VoicePlatform.register, answers the SDK's requests and
 * records their bodies for checks. Each test initialises the SDK with a bare Application and a
 * plain host Activity. The tests then follow the flow from login and ad load (openVoicePage) to
 * reading aloud, to download and install, and to the more-ads list. readAloud feeds the
 * recogniser's text and presses the record button, and waitFor steps the main looper's clock while
 * real threads finish network work.
 */
package com.lansalix.ad;

import static com.fendaria.qianyou.ui.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.speech.EventManagerFactory;
import com.lansalix.ad.bean.response.SingleAdDetailBean;
import com.lansalix.ad.entrance.IVoiceCheckStatusListener;
import com.lansalix.ad.entrance.IVoiceResultListener;
import com.lansalix.ad.entrance.JSpeechVoice;
import com.lansalix.ad.entrance.SpeechInterceptor;
import com.lansalix.ad.entrance.SpeechVoice;
import com.lansalix.ad.receiver.NotificationBroadcastReceiver;
import com.lansalix.ad.replacelib.dialog.AgainReadDialog;
import com.lansalix.ad.replacelib.dialog.DeviceInfo;
import com.lansalix.ad.replacelib.dialog.MicPermissionDialog;
import com.lansalix.ad.replacelib.dialog.RetryInstallDialog;
import com.lansalix.ad.replacelib.dialog.VoiceEngine;
import com.lansalix.ad.replacelib.dialog.VoicePlayer;
import com.lansalix.ad.replacelib.dialog.VoiceResultCallback;
import com.lansalix.ad.ui.activity.SpeechMoreAdActivity;
import com.lansalix.ad.ui.activity.SpeechVoiceActivity;
import com.lansalix.ad.ui.activity.SpeechWebViewActivity;
import com.lansalix.ad.utils.download.Speech_MyDownloadService;
import com.sun.net.httpserver.HttpServer;

import net.http.okhttp.utils.HttpClientUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.VoicePlatform;

/** The voice-ad SDK through its public calls, against the voice-platform stand-in on a local port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceAdTest {
    /**
     * The ad's slogan as the platform serves it; the voice page shows this text, and reading
     * exactly it earns the reward.
     */
    private static final String SLOGAN = "晨光阅读，每天读点好书";
    /**
     * Shared by all tests; binding to port 0 lets the system pick a free port.
     */
    private static HttpServer server;

    private Application app;
    private Activity host;
    /**
     * Kept so tests can pause, resume or destroy the voice page; openVoicePage and the read-again
     * test replace it.
     */
    private ActivityController<SpeechVoiceActivity> voicePage;
    private final Listener listener = new Listener();

    /**
     * Records SDK callbacks for assertions. status stays 0 until a check answers, then becomes 1
     * on success or -1 on failure; closedMedia and closed count calls, and rewardedLogId and
     * errorCode keep the last value.
     */
    static class Listener implements IVoiceResultListener, IVoiceCheckStatusListener {
        int rewardedLogId, errorCode, closedMedia, status, closed;

        public void closeMediaVoice() { closedMedia++; }
        public void openMediaVoice() { }
        public void voiceSuccess(int logId) { rewardedLogId = logId; }
        public void voiceError(int code, String message) { errorCode = code; }
        public void voiceClose() { closed++; }
        public void checkStatusSuccess() { status = 1; }
        public void checkStatusFail() { status = -1; }
    }

    @BeforeClass
    public static void startPlatform() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        VoicePlatform.register(server);
        server.start();
        // The SDK's base URL is pointed at the port actually bound, so its requests reach this
        // server.
        SpeechInterceptor.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopPlatform() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each one starts from the same application and credentials.
        SpeechVoice.Companion.init(app, 10086, "qianyou-voice-secret");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for at most 10 s. */
    private static void waitFor(String what, BooleanSupplier condition) {
        // Deadline of 10 s of real time. Each round moves the looper's clock forward by 100 ms, so
        // delayed messages fire without real waiting, and sleeps 10 ms of real time so background
        // threads can post their answers.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity of that class started (others are skipped). */
    private static Intent nextStarted(Class<?> type) {
        // The one-element array lets the lambda store what it finds; each poll takes one started
        // intent off the queue, so intents for other classes are consumed and dropped.
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** F2 path: load a reward ad and open the voice screen it starts. */
    private SpeechVoiceActivity openVoicePage() {
        // Loading logs the user in on the platform and then starts SpeechVoiceActivity;
        // Robolectric only records that start, so the activity is built here from the recorded
        // intent.
        SpeechVoice.Companion.loadRewardVoiceAd(host, "user-1", "0.3元", 20, 1, listener);
        Intent next = nextStarted(SpeechVoiceActivity.class);
        voicePage = Robolectric.buildActivity(SpeechVoiceActivity.class, next).setup();
        return voicePage.get();
    }

    private void readAloud(SpeechVoiceActivity page, String recognised) {
        // Granting the microphone skips the permission dialog, and the recogniser is set to return
        // the given text.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EventManagerFactory.setRecognisedText(recognised);
        View button = page.findViewById(R.id.detail_record_btn);
        long down = SystemClock.uptimeMillis();
        // Idling the looper between down and up lets the recording start before the release, whose
        // event time lies 1.5 s after the press.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static String tip(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_tip)).getText().toString();
    }

    @Test
    public void f1_initSetsUpClientOaidAndSettings() throws Exception {
        // init alone yields a non-empty OAID, and refreshOaid replaces it with the value given.
        assertFalse(SpeechVoice.Companion.getMOaid().isEmpty());
        JSpeechVoice.refreshOaid("oaid-from-app");
        assertEquals("oaid-from-app", SpeechVoice.Companion.getMOaid());
        // The SDK's shared HTTP client has SpeechInterceptor first in its chain.
        assertTrue(HttpClientUtils.getClient().interceptors().get(0) instanceof SpeechInterceptor);
        assertTrue(SpeechVoice.Companion.getDownloadPath().endsWith("Download"));
        SpeechVoice.Companion.setDebugMode(true);
        assertEquals(app, SpeechVoice.Companion.getApplication());
    }

    @Test
    public void f1_imeisOfBothSimSlotsAreKept() {
        // Both SIM slots get an IMEI, and getImei joins them with a comma in slot order.
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setDeviceId("860000000000011");
        phone.setImei(0, "860000000000011");
        phone.setImei(1, "860000000000022");
        phone.setDeviceId(1, "860000000000022");
        assertEquals("860000000000011,860000000000022", DeviceInfo.Companion.getInstance().getImei(host));
    }

    @Test
    public void f2_loadRewardAdLogsInAndOpensVoicePage() {
        SpeechVoiceActivity page = openVoicePage();
        assertTrue(SpeechVoice.Companion.checkLogin());
        // The login request body sent to the platform contains the user id given to
        // loadRewardVoiceAd.
        assertTrue(VoicePlatform.received("/v1/user/login").stream().anyMatch(b -> b.contains("user-1")));
        // By the time the page is open, the loading dialog is gone. The name and slogan come from
        // the ad detail the platform served, and the host was asked once to close its own media
        // audio.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("晨光阅读", ((TextView) page.findViewById(R.id.tv_ad_name)).getText().toString());
        assertEquals(SLOGAN, ((TextView) page.findViewById(R.id.xz_voice_slogan)).getText().toString());
        assertEquals(1, listener.closedMedia);
    }

    @Test
    public void f2_aSecondLoadWhileLoggingInLeavesNoLoadingDialogUp() {
        // This first load is still logging in when openVoicePage starts a second one; afterwards
        // no dialog shown during the test may still be showing.
        SpeechVoice.Companion.loadRewardVoiceAd(host, "user-1", "0.3元", 20, 1, listener);
        openVoicePage();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void f3_recogniserErrorIsReportedOnce() {
        List<Integer> codes = new ArrayList<>();
        // The engine is built without the activity. Its recogniser listener is fed a finish event
        // that carries an error, and after release the callback must have seen the sub_error code
        // exactly once.
        VoiceEngine engine = new VoiceEngine();
        engine.init(host, new VoiceResultCallback() {
            public void onUploadError(int code, String message) { codes.add(code); }
            public void onVoiceResult(String result) { }
        });
        engine.getAsrManager().listener.onEvent("asr.finish", "{\"error\":2,\"sub_error\":2004,\"desc\":\"network\"}", null, 0, 0);
        engine.release();
        assertEquals(List.of(2004), codes);
    }

    @Test
    public void f3_readingTheSloganEarnsTheReward() {
        SpeechVoiceActivity page = openVoicePage();
        int logId = page.getAdDetail().data.logId;
        // With the microphone denied, a press opens MicPermissionDialog, and agreeing reports
        // voice_auth_click to the platform.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        long down = SystemClock.uptimeMillis();
        page.findViewById(R.id.detail_record_btn).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Dialog mic = ShadowDialog.getLatestDialog();
        assertTrue(mic instanceof MicPermissionDialog && mic.isShowing());
        mic.findViewById(R.id.xz_voice_tv_agree).performClick();
        waitFor("auth report", () -> VoicePlatform.received("/v1/behavior/event-report").stream().anyMatch(b -> b.contains("voice_auth_click")));

        // Reading the exact slogan sends the text to the spot-voice check, passes the ad's logId
        // to the reward callback, shows the reward tip, and opens the landing page in
        // SpeechWebViewActivity.
        readAloud(page, SLOGAN);
        waitFor("reward", () -> listener.rewardedLogId != 0);
        assertEquals(logId, listener.rewardedLogId);
        assertTrue(page.getRewarded());
        assertEquals(page.getString(R.string.xz_voice_tip_reward), tip(page));
        assertTrue(VoicePlatform.received("/v1/ad/spot-voice").stream().anyMatch(b -> b.contains(SLOGAN)));
        assertEquals(SpeechInterceptor.baseUrl + "/landing/3001",
                nextStarted(SpeechWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void f3_wrongTextIsRefused() {
        SpeechVoiceActivity page = openVoicePage();
        // Counted first, so that exactly one more check request shows the wrong text was sent and
        // refused.
        int checks = VoicePlatform.received("/v1/ad/spot-voice").size();
        readAloud(page, "今天天气很好");
        waitFor("mismatch tip", () -> tip(page).equals(page.getString(R.string.xz_voice_tip_mismatch)));
        assertEquals(checks + 1, VoicePlatform.received("/v1/ad/spot-voice").size());
        assertEquals(0, listener.rewardedLogId);
        assertFalse(page.getRewarded());
    }

    @Test
    public void f3_readAgainPagePlaysOnAndTheHostHearsOneCloseAtTheEnd() throws Exception {
        // clips long enough to outlast the page's fade-in, which moves the clock while the page is set up
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        SpeechVoiceActivity page = openVoicePage();
        ActivityController<SpeechVoiceActivity> first = voicePage;
        // Three mismatches in a row bring up AgainReadDialog; confirming it starts a new voice
        // page in mode 3 and finishes the first one.
        for (int i = 0; i < 3; i++) {
            readAloud(page, "今天天气很好");
            waitFor("mismatch tip", () -> tip(page).equals(page.getString(R.string.xz_voice_tip_mismatch)));
        }
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof AgainReadDialog && again.isShowing());
        tap(again.findViewById(R.id.xzvoice_dialog_confirm_btn));
        Intent next = nextStarted(SpeechVoiceActivity.class);
        assertEquals(3, next.getIntExtra(SpeechVoiceActivity.EXTRA_MODE, 0));
        voicePage = Robolectric.buildActivity(SpeechVoiceActivity.class, next).setup();
        SingleAdDetailBean.DataBean ad = voicePage.get().getAdDetail().data;
        assertTrue(page.isFinishing());
        // The first controller is destroyed by hand. The shared VoicePlayer must still be playing
        // the new ad's slogan audio, and no close may be reported yet.
        first.destroy();

        MediaPlayer player = VoicePlayer.instance.getPlayer();
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(ad.helpRead.sloganAudio), shadowOf(player).getDataSource());
        assertEquals(0, listener.closed);
        // The icon and slogan-audio URLs served with the ad answer 200 from the local server.
        for (String url : new String[]{ad.iconUrl, ad.helpRead.sloganAudio}) {
            assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }
        // Destroying the last page stops the player and reports voiceClose exactly once.
        voicePage.destroy();
        assertFalse(player.isPlaying());
        assertEquals(1, listener.closed);
    }

    @Test
    public void f4_adClickDownloadsWithNotificationAndInstalls() {
        SpeechVoiceActivity page = openVoicePage();
        SingleAdDetailBean.DataBean ad = page.getAdDetail().data;
        // The action button starts Speech_MyDownloadService; Robolectric only records that intent,
        // so the service is created and started by hand.
        page.findViewById(R.id.btn_action).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        Robolectric.buildService(Speech_MyDownloadService.class, start).create().startCommand(0, 1);
        // The APK is saved as the ad name plus .apk under the SDK's download path, and once it is
        // written an ACTION_VIEW intent with the package-archive MIME type starts.
        File apk = new File(SpeechVoice.Companion.getDownloadPath(), ad.adName + ".apk");
        waitFor("apk", apk::isFile);
        Intent[] install = new Intent[1];
        waitFor("install", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        waitFor("click report", () -> VoicePlatform.received("/v1/ad/click-up").size() > 0);
        waitFor("download end report", () -> VoicePlatform.received("/v1/ad/notify-download-end").size() > 0);

        // Moving the clock 2 s forward lets the posted notification update run; the notification
        // is keyed by the ad's logId.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("下载完成，点击安装", shadowOf(nm).getNotification(ad.logId).extras.getString("android.title"));
        // The receiver starts the install again and cancels the notification.
        new NotificationBroadcastReceiver().onReceive(app, new Intent()
                .putExtra("filename", ad.adName).putExtra("notifyId", ad.logId).putExtra("logId", ad.logId));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(nm).getNotification(ad.logId));

        // Pausing and resuming the page after the download brings up RetryInstallDialog, whose
        // button starts the install once more.
        voicePage.pause().resume();
        waitFor("retry install", () -> ShadowDialog.getLatestDialog() instanceof RetryInstallDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_button).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void f5_statusAndMoreAdsOpenTheChosenAd() {
        // The status check gets a success answer from the platform.
        SpeechVoice.Companion.checkAdSpeechStatus(host, "user-1", "0.3元", 20, 1, listener);
        waitFor("status", () -> listener.status != 0);
        assertEquals(1, listener.status);

        openVoicePage();
        // The more-ads page lists two ads; clicking the second starts a voice page that carries
        // that ad, with id 3002, in mode 2, and finishes the list page.
        SpeechMoreAdActivity more = Robolectric.buildActivity(SpeechMoreAdActivity.class).setup().get();
        LinearLayout list = more.findViewById(R.id.ll_ad_list);
        waitFor("ad list", () -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        Intent next = nextStarted(SpeechVoiceActivity.class);
        SingleAdDetailBean chosen = (SingleAdDetailBean) next.getSerializableExtra(SpeechVoiceActivity.EXTRA_AD);
        assertEquals("3002", chosen.data.adId);
        assertEquals(2, next.getIntExtra(SpeechVoiceActivity.EXTRA_MODE, 0));
        assertTrue(more.isFinishing());
    }
}
