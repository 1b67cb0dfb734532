package app.core;

import com.fendaria.qianyou.ShuaApplication;
import com.umeng.commonsdk.UMConfigure;

import app.net.PrefsStore;

/** Tells the analytics SDK whether the user has accepted the privacy policy. */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        UMConfigure.submitPolicyGrantResult(ShuaApplication.getContext(), PrefsStore.getInstance().isPrivacy());
    }
}
