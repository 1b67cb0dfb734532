package app.ads.reward;

import android.text.TextUtils;

import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.ConfigInfo;

import app.net.ApiClient;
import app.net.BaseResultObserver;
import app.net.PrefsStore;

/**
 * The start ad's "mistake" mode (its skip button can't be pressed): on when the server's switch
 * advert_patch_mistake_open is on and the user is not in a tier-1 city. Kept in PrefsStore so the
 * next start reads it before any answer.
 */
public class MistakeAdManager {

    public static final String[] TIER_1_CITIES = {"北京", "上海", "广州", "深圳"};
    public static MistakeAdManager instance;
    public boolean startAdEnabled;

    public static MistakeAdManager getInstance() {
        if (instance == null) {
            synchronized (MistakeAdManager.class) {
                if (instance == null) {
                    instance = new MistakeAdManager();
                }
            }
        }
        return instance;
    }

    public void fetchConfig(String location) {
        boolean tier1 = false;
        for (String city : TIER_1_CITIES) {
            tier1 |= !TextUtils.isEmpty(location) && location.contains(city);
        }
        PrefsStore.getInstance().setTier1Cities(tier1);
        ApiClient.getInstance().loadConfig(new BaseResultObserver<BaseData<ConfigInfo>>() {
            @Override
            public void onDataReceived(BaseData<ConfigInfo> data) {
                if (data.getData() == null) return;
                PrefsStore.getInstance().setMistakeConfig(String.valueOf(data.getData().isAdvert_patch_mistake_open()));
                loadConfigFromCache();
            }
        });
    }

    public void loadConfigFromCache() {
        PrefsStore store = PrefsStore.getInstance();
        startAdEnabled = "true".equals(store.getMistakeConfig()) && !store.isTier1Cities();
    }

    public boolean isStartAdEnabled() {
        return startAdEnabled;
    }
}
