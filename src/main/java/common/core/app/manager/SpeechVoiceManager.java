package common.core.app.manager;

import android.app.Activity;
import android.widget.Toast;

import com.lansalix.ad.entrance.IVoiceResultListener;
import com.lansalix.ad.entrance.SpeechVoice;

import app.net.PrefsStore;

/**
 * The app's side of the voice red packet: whether it is on, the daily limit, and starting one reading
 * through the voice-ad SDK.
 */
public class SpeechVoiceManager {
    /** The app's id and secret on the voice-ad platform. */
    static final int APP_ID = 10086;
    static final String APP_SECRET = "qianyou-voice-secret";
    static final String REWARD = "语音红包";

    private static volatile SpeechVoiceManager instance;
    private boolean initialized;

    public static SpeechVoiceManager getInstance() {
        if (instance == null) {
            synchronized (SpeechVoiceManager.class) {
                if (instance == null) {
                    instance = new SpeechVoiceManager();
                }
            }
        }
        return instance;
    }

    /** On when the server's advert config turned the voice entry on. */
    public boolean isEnabled() {
        return Boolean.TRUE.equals(PrefsStore.getInstance().isVoiceOpen());
    }

    /** True once today's readings reach today's limit; no limit is set until the server sends one. */
    public boolean isLimitReached() {
        PrefsStore store = PrefsStore.getInstance();
        int limit = store.getVoiceLimitToday();
        return limit > 0 && store.getVoiceCountToday() >= limit;
    }

    public void start(final Activity activity) {
        if (!initialized) {
            SpeechVoice.Companion.init(activity.getApplication(), APP_ID, APP_SECRET);
            initialized = true;
        }
        SpeechVoice.Companion.loadRewardVoiceAd(activity, PrefsStore.getInstance().getUserId(), REWARD, 0, 0,
                new IVoiceResultListener() {
                    @Override
                    public void closeMediaVoice() {
                    }

                    @Override
                    public void openMediaVoice() {
                    }

                    @Override
                    public void voiceSuccess(int logId) {
                        PrefsStore store = PrefsStore.getInstance();
                        store.setVoiceCountToday(store.getVoiceCountToday() + 1);
                    }

                    @Override
                    public void voiceError(int errorCode, String message) {
                        if (!activity.isFinishing()) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void voiceClose() {
                    }
                });
    }
}
