/*
 * Fetches two server configs asynchronously and copies their fields into static fields of
 * ShuaApplication and into PrefsStore. loadAllConfigs starts both requests one after the other
 * without waiting, so their answers arrive through BaseResultObserver callbacks in whatever order
 * the network returns them. applyAdvertConfig is public and takes a response directly, so a
 * response already in hand can be applied without a request. Each stage stops at the first missing
 * sub-object, and every setting after that point keeps its previous value.
 */
package app.ads.reward;

import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.BaseData;
import com.fendaria.qianyou.bean.ConfigInfo;
import com.fendaria.qianyou.bean.SuperDouble;
import com.fendaria.qianyou.bean.advert.AdvertConfigList;
import com.fendaria.qianyou.bean.advert.CommonConfigBean;
import com.fendaria.qianyou.bean.advert.ThirdAdOpen;

import app.net.ApiClient;
import app.net.BaseResultObserver;
import app.net.PrefsStore;

/**
 * Loads the server's ad config and keeps it on the app state and in PrefsStore, where the splash,
 * main and mine screens read it back.
 */
public class AdConfigLoader {

    /**
     * Shared instance, created on first call to getInstance.
     */
    public static AdConfigLoader instance;

    public static AdConfigLoader getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (AdConfigLoader.class) {
                if (instance == null) {
                    instance = new AdConfigLoader();
                }
            }
        }
        return instance;
    }

    public void loadAllConfigs() {
        loadAdvertConfig();
        loadSuperDoubleCond();
    }

    public void loadAdvertConfig() {
        // Only onDataReceived is overridden here, and every response it gets passes through
        // applyAdvertConfig's guard before anything is stored.
        ApiClient.getInstance().fetchAdvertConfig(new BaseResultObserver<BaseData<AdvertConfigList>>() {
            @Override
            public void onDataReceived(BaseData<AdvertConfigList> data) {
                applyAdvertConfig(data);
            }
        });
    }

    /**
     * Stores the ad source lists, the float icon, the channel review flags and the coral and
     * third-party switches.
     */
    public void applyAdvertConfig(BaseData<AdvertConfigList> response) {
        // A null response, a false status or a missing payload returns before any write, so the
        // previously stored config stays in effect.
        if (response == null || !response.isStatus() || response.getData() == null) return;
        AdvertConfigList config = response.getData();
        // The whole list is kept on the app state first; the prefs below hold its parts for the
        // next start.
        ShuaApplication.advertConfig = config;
        PrefsStore store = PrefsStore.getInstance();
        store.setAdvertOpen(config.getOpen());
        store.setAdvertDraw(config.getDrawing());
        store.setAdvertHorizontal(config.getHorizontal());
        // The assignment inside the call sets ShuaApplication.floatConfig and passes that same
        // value to the store, so the two stay in step.
        store.setFloatConfig(ShuaApplication.floatConfig = config.getFloat_config());
        CommonConfigBean common = config.getCommon();
        // Without a common block, the source lists and float config above are already saved, but
        // none of the channel, coral or third-party switches below change.
        if (common == null) return;
        // The server sends integers, and only exactly 1 becomes true: 0, 2 or -1 all give false.
        // Each line writes the flag to the app state and the store in one expression.
        store.setVivoOpen(ShuaApplication.vivoAdDisabled = common.is_vivo_open == 1);
        store.setHuaweiOpen(ShuaApplication.huaweiAdDisabled = common.is_huawei_open == 1);
        store.setXiaomiOpen(ShuaApplication.xiaomiAdDisabled = common.is_xiaomi_open == 1);
        store.setOppoOpen(ShuaApplication.oppoAdDisabled = common.is_oppo_open == 1);
        store.setShanhuOpen(common.advert_shanhu_open == 1);
        store.setAdvertShanhuHomeOpen(common.advert_shanhu_home_open == 1);
        store.setAdvertShanhuIndexOpen(common.advert_shanhu_index_open == 1);
        // Counts and the skip time are stored as sent, with no range check.
        store.setAdvertShanhuCount(common.advert_shanhu_count);
        store.setCoralTaskNum(common.coral_task_num);
        store.setAdSkipTime(common.ad_skip_time);
        ThirdAdOpen third = common.getAdvert_third_ad_open();
        // With no third-party block, ShuaApplication.thirdAdOpen and the seven third-party
        // switches keep their earlier values.
        if (third == null) return;
        ShuaApplication.thirdAdOpen = third;
        store.setVoiceOpen(third.getAdvert_voice_open() == 1);
        store.setGameOpen(third.getAdvert_game_open() == 1);
        store.setWaimaiOpen(third.getAdvert_waimai_open() == 1);
        store.setBxmOpen(third.getAdvert_bianxianmao_open() == 1);
        store.setLejuyunOpen(third.getAdvert_lejuyun_open() == 1);
        store.setHwAdOpen(third.getAdvert_huaweiqudaoguanggao_open() == 1);
        store.setMoguOpen(third.getAdvert_mogu_open() == 1);
    }

    /** Stores the super-double conditions of the app config. */
    public void loadSuperDoubleCond() {
        ApiClient.getInstance().loadConfig(new BaseResultObserver<BaseData<ConfigInfo>>() {
            @Override
            public void onDataReceived(BaseData<ConfigInfo> data) {
                // Only the payload is tested for null here; the response's status flag is not
                // read, so a payload that arrives is applied.
                ConfigInfo info = data.getData();
                if (info == null) return;
                PrefsStore store = PrefsStore.getInstance();
                // The rates are saved before the super_double check, so they are stored even when
                // that block is missing.
                store.setSuperStartRate(info.getTable_screen_start_rate());
                store.setSuperEndRate(info.getTable_screen_end_rate());
                SuperDouble superDouble = info.getSuper_double();
                if (superDouble == null) return;
                ShuaApplication.superDouble = superDouble;
                // The whole object goes into the store, and its count and open flag are also
                // stored as separate values.
                store.setSuperDouble(superDouble);
                store.setSuperLimit(superDouble.getSuper_double_count());
                store.setSuperDoubleGiftOpen(superDouble.getIs_open());
            }
        });
    }
}
