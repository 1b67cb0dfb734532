package zzh6;

import static org.junit.Assert.*;

import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.SplashActivity;
import com.fendaria.qianyou.ui.mine.PrivacyManagementActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.net.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class H6ScratchTest {
    @Test
    public void mainStarts() {
        PrefsStore.instance = null;
        PrefsStore.getInstance().setPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(EventBus.getDefault().isRegistered(main));
    }

    @Test
    public void privacyScreenStarts() {
        Robolectric.buildActivity(PrivacyManagementActivity.class).setup().get();
    }

    @Test
    public void splashFresh() {
        PrefsStore.instance = null;
        Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }
}
