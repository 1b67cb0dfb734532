/*
 * Keeps the app's persisted settings and session state in one private SharedPreferences file named
 * by SP_NAME, reached through a lazily created shared instance. Most members are getter and setter
 * pairs over a single key, and every write uses apply(), which updates the in-memory map at once
 * and writes to disk in the background. Some keys are built from a prefix plus the current user id
 * and today's formatted date, so those counters and flags start fresh each day and for each
 * account. Three advert config lists are stored as JSON text through Gson. login() writes the
 * session into the ShuaApplication statics and the file, fetches the profile, and opens
 * MainActivity, while the three logout methods share resetUserData() and differ only in where they
 * navigate.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendaria.qianyou.MainActivity;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.ConfigInfo;
import com.fendaria.qianyou.bean.LoginBean;
import com.fendaria.qianyou.bean.Me;
import com.fendaria.qianyou.bean.SuperDouble;
import com.fendaria.qianyou.bean.advert.AdvertConfigBean;
import com.fendaria.qianyou.bean.advert.FloatConfig;
import com.fendaria.qianyou.ui.mine.LoginActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import app.event.DateUtil;
import app.event.ToastUtil;
import app.mine.ui.Logger;
import common.net.callback.AdCallback;

import java.util.Date;
import java.util.List;

/**
 * SharedPreferences 封装单例
 */
public class PrefsStore {
    /**
     * Created on the first getInstance() call. The null check, the class lock and the second check
     * inside it let two threads that race on that first call end up with a single instance.
     */
    public static PrefsStore instance;
    /**
     * Opened once in the constructor. Every accessor reads and writes through this handle, so all
     * keys live in the same file.
     */
    public SharedPreferences prefs;
    public static int cachedCount;
    public static int cachedIndex;

    /**
     * Returns the shared instance and builds it on first use. Accessors can be called right after
     * this returns, since the constructor has already opened the preferences file.
     */
    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public PrefsStore() {
        // Calls ShuaApplication.getContext() directly, so the first getInstance() call has to come
        // after that context is available. MODE_PRIVATE limits the file to this app.
        prefs = ShuaApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Clears the login state on every logout path. Emptying token makes isLogin() false at
     * once, and the stored token and access token are blanked. USER_ID itself is left in place.
     */
    private void resetUserData() {
        // isLogin() checks only this static, so it becomes false the moment this line runs. The
        // stored copies are blanked next, so the file no longer holds the session either.
        ShuaApplication.token = "";
        setToken("");
        ShuaApplication.accessToken = "";
        setAccessToken("");
        // Both battle guide flags go back to false, their unset default. The next account that
        // signs in therefore sees them in the same state as on a fresh install.
        setBattleFirstGuide(false);
        setBattleLastGuide(false);
        // Records the account that is leaving. Example: user "42" logs out, so LAST_USER_ID
        // becomes "42". If "42" logs in again, login() leaves the four guide flags as they are. If
        // user 7 logs in, they are reset to true.
        setLastUserId(getUserId());
    }

    /**
     * Key strings for the preferences file. Readers look only under these exact strings, so
     * changing any value leaves data already stored under the old string unreachable.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String NEW_USER = "is_new_user";
    public static final String TOKEN = "token";
    public static final String PERMISSION = "isPermission";
    public static final String PRIVACY = "isPRIVACY";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_PHONE = "user_phone";
    public static final String VIDEO_ID = "video_id";
    public static final String AD_OPEN = "is_ad_open";
    public static final String AD_OLD_OPEN = "is_ad_old_open";
    public static final String AD_NEW_OPEN = "is_ad_new_open";
    public static final String FIRST_AD = "first_ad";
    public static final String FLOAT_CONFIG = "float_config";
    public static final String GAME_OPEN = "is_game_open";
    public static final String HWAD_OPEN = "is_hw_ad_open";
    public static final String XIAOMI_OPEN = "is_xiaomi_open";
    public static final String LEJUYUN_OPEN = "is_lejuyun_open";
    public static final String HUAWEI_OPEN = "is_huawei_open";
    public static final String VIVO_OPEN = "is_vivo_open";
    public static final String SHANHU_OPEN = "is_shanhu_open";
    public static final String WAIMAI_OPEN = "is_waimai_open";
    public static final String VOICE_OPEN = "is_voice_open";
    public static final String KAIXIN_OPEN = "is_kaixin_open";
    public static final String ADMOBILE_OPEN = "is_admobile_open";
    public static final String MOGU_OPEN = "is_mogu_open";
    public static final String TUIA_TAK_OPEN = "is_tuia_tak_open";
    public static final String BXM_OPEN = "is_bxm_open";
    public static final String OPPO_OPEN = "is_oppo_open";///oppo开关
    public static final String YAOQING_OPEN = "is_yaoqing_open";///邀请
    public static final String ADVERT_OPEN = "advert_open";///广告开关
    public static final String REMIND_LOCATION = "is_remind_location";///定位
    public static final String ADVERT_COUNT = "advert_count";
    public static final String PROXY = "is_proxy";
    public static final String WEBCHAT_NAME = "webchat_name";
    /**
     * Used only as a prefix. isTodaySign() and setTodaySign() append the user id and today's
     * formatted date to it.
     */
    public static final String TODAY_IS_SIGN = "today_is_sign";
    public static final String CALENDAR_REMIND = "calendar_is_remind";
    public static final String FIRST_START = "is_first_start";
    public static final String PAOPAO_TIME = "is_paopao_time";
    public static final String NEW_USER_TP_AD = "new_user_tp_ad";
    public static final String TP_AD = "TP_AD";
    public static final String BACK_TASKS_TIME = "back_tasks_time";
    public static final String BACK_TASKS_POPUP_DAY = "back_tasks_pupop_day";
    public static final String BACK_TASKS_POPUP_SUM = "back_tasks_pupop_sum";
    public static final String BACK_TASKS_POPUP_WHICH_DAY = "BACK_TASKS_PUPOP_WHICHDAY";
    public static final String NEW_USER_POPUP = "IS_NEWUSER_POPUOP";
    public static final String LAST_LOCATION = "last_location";
    public static final String AD_SKIP_TIME = "ad_skip_time";///跳过广告时间
    public static final String ADVERT_HORIZONTAL = "advert_horizontal";
    public static final String ADVERT_DRAW = "advert_draw";
    public static final String ADVERT_RATE = "advert_rate";
    public static final String HORIZONTAL_RATE = "horizontal_rate";
    public static final String MISTAKE_CONFIG = "mistake_config";
    public static final String AGENT_CODE = "agent_code";
    public static final String SUCCESS_COUNT = "SUCCESS_COUNT";
    public static final String SUCCESS_CORAL_1 = "success_coral1";
    public static final String SUCCESS_CORAL_2 = "success_coral2";
    public static final String SUCCESS_CORAL_3 = "success_coral3";
    public static final String CORAL_LOAD_COUNT = "coral_load_count";
    public static final String CORAL_TASK_NUM = "coral_task_num";
    public static final String ADVERT_SHANHU_COUNT = "advert_shanhu_count";
    public static final String H5_VERSION = "h5_version";
    public static final String LAST_USER_ID = "last_user_id";
    public static final String CLICK_BUBBLE = "clickbubble";
    public static final String TUIA_HOME_OPEN = "tuia_home_open";
    public static final String INDEX_POPUP_HOME = "index_popup_home";
    public static final String INDEX_POPUP_HOT = "index_popup_hot";
    public static final String INDEX_POPUP_GAME = "index_popup_game";
    public static final String INDEX_POPUP_GIFT = "index_popup_gift";
    public static final String INDEX_POPUP_MINE = "index_popup_mine";
    public static final String INDEX_OPEN = "index_open";
    public static final String INDEX_DRAW = "index_draw";
    public static final String INDEX_BATTLE = "index_buttle";
    public static final String INDEX_COMMON = "index_common";
    public static final String INDEX_NATIVE_REWARD = "index_native_reward";
    public static final String INDEX_NATIVE_CASH = "index_native_cash";
    public static final String INDEX_NATIVE_COMMON = "index_native_common";
    public static final String BATTLE_FIRST_GUIDE = "buttle_fist_guide";
    public static final String BATTLE_LAST_GUIDE = "buttle_last_guide";
    public static final String GIFT_NEW_USER_POINT = "gift_new_user_point";
    public static final String ADVERT_SHANHU_INDEX_OPEN = "advert_shanhu_index_open";
    public static final String ADVERT_SHANHU_HOME_OPEN = "advert_shanhu_home_open";
    public static final String NEW_DOUCLICK = "new_douclick";
    public static final String AUTO_PLAY_GUIDE = "auto_play_guide";
    public static final String SUPER_DOUBLE_KEY = "super_double";
    public static final String SUPER_END_RATE = "super_end_rate";
    public static final String SUPER_START_RATE = "super_start_rate";
    public static final String SUPER_LIMIT = "super_limit";
    /**
     * SUPER_COUNT, VOICE_COUNT, VOICE_LIMIT and ADVERT_COUNT are prefixes too. Their real keys add
     * the user id and the formatted date, so each holds one value per account per day.
     */
    public static final String SUPER_COUNT = "super_count";
    public static final String VOICE_COUNT = "voice_count";
    public static final String VOICE_LIMIT = "voice_limit";
    public static final String SUPER_DOUBLE_GIFT_OPEN = "super_double_gift_open";
    public static final String USER_GIFT_SECOND_CYCLE = "user_gift_second_cycle";
    /**
     * Prefix that isGoldGuide() and setGoldGuide() extend with the user id only. The flag is kept
     * per account but does not reset by day.
     */
    public static final String GOLD_GUIDE = "is_gold_guide";
    public static final String GUIDE_DOUBLE = "is_guide_double";
    public static final String SUPER_CASH = "super_cash";
    public static final String NEW_LOCK_VIDEO = "new_lock_video";
    public static final String NEW_OR_OLD = "new_or_old";
    public static final String TIER_1_CITIES = "is_tier_1_cities";
    public static final String NEW_REWARD = "new_Reward";

    //宝箱引导页
    public static final String HOME_TOTIXIAN_GUIDE = "home_totixian_guide";//首页提现引导
    public static final String GIFT_SHARE_GUIDE = "gift_share_guide";//宝箱分享好友；
    public static final String GIFT_BUBBLE_GUIDE = "gift_bubble_guide";//宝箱气泡
    public static final String GIFT_LIKE_GUIDE = "gift_like_guide";


    /**
     * Returns 0 when nothing has been stored yet.
     */
    public int getSuccessCount() {
        return prefs.getInt(SUCCESS_COUNT, 0);
    }

    public void setSuccessCount(int successCount) {
        prefs.edit().putInt(SUCCESS_COUNT, successCount).apply();
    }

    /**
     * Returns the raw stored text, or an empty string when unset. This class never parses it.
     */
    public String getMistakeConfig() {
        return prefs.getString(MISTAKE_CONFIG, "");
    }

    public void setMistakeConfig(String open) {
        prefs.edit().putString(MISTAKE_CONFIG, open).apply();
    }

    /**
     * Defaults to true until something stores false.
     */
    public boolean isClickBubble() {
        return prefs.getBoolean(CLICK_BUBBLE, true);
    }

    public void setClickBubble(boolean bubble) {
        prefs.edit().putBoolean(CLICK_BUBBLE, bubble).apply();
    }


    public void setFloatConfig(FloatConfig config) {
        // A null config returns early, so whatever config was stored before stays in place. This
        // method cannot clear it.
        if (config == null) return;
        // Stored as JSON text. getFloatConfig() reverses it with the same GsonUtils, and any field
        // missing from older stored JSON is simply left unset by Gson.
        String value = GsonUtils.toJson(config);
        prefs.edit().putString(FLOAT_CONFIG, value).apply();
    }


    public FloatConfig getFloatConfig() {
        String json = prefs.getString(FLOAT_CONFIG, "");
        // An empty string means nothing was ever stored, so null is returned without parsing and
        // callers must handle null. Parse errors are not caught here, unlike in the advert list
        // readers further down.
        if (TextUtils.isEmpty(json)) return null;
        return GsonUtils.fromJson(json, FloatConfig.class);
    }

    public void setSuperDouble(SuperDouble superDouble) {
        // As with the float config, null is ignored and the previous value is kept.
        if (superDouble == null) return;
        String value = GsonUtils.toJson(superDouble);
        prefs.edit().putString(SUPER_DOUBLE_KEY, value).apply();
    }

    public SuperDouble getSuperDouble() {
        String json = prefs.getString(SUPER_DOUBLE_KEY, "");
        // Empty means never stored, so the method returns null instead of parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return GsonUtils.fromJson(json, SuperDouble.class);
        }
    }

    public boolean isNewUserTpAdUnderLimit() {
        // True while the stored count is 0 or 1, false from 2 upward. Example: unset reads 0, so
        // this is true. After setNewUserTpAd(2) it is false.
        return getNewUserTpAd() <= 1;
    }

    public int getNewUserTpAd() {
        return prefs.getInt(NEW_USER_TP_AD, 0);
    }

    /**
     * Reads only the in-memory token set by login() and cleared by resetUserData(). It does
     * not look at the stored TOKEN.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(ShuaApplication.token);
    }

    /**
     * This provider switch and the others below default to false, so each one stays off until a
     * value is stored for it.
     */
    public Boolean isAdmobileOpen() {
        return prefs.getBoolean(ADMOBILE_OPEN, false);
    }

    /**
     * Takes a boxed Boolean that putBoolean unboxes. Passing null throws NullPointerException
     * before anything is written, and the same holds for every Boolean setter here.
     */
    public void setAdmobileOpen(Boolean open) {
        prefs.edit().putBoolean(ADMOBILE_OPEN, open).apply();
    }

    public Boolean isTuiaTakOpen() {
        return prefs.getBoolean(TUIA_TAK_OPEN, false);
    }

    public void setTuiaTakOpen(Boolean open) {
        prefs.edit().putBoolean(TUIA_TAK_OPEN, open).apply();
    }

    public Boolean isBxmOpen() {
        return prefs.getBoolean(BXM_OPEN, false);
    }

    public void setBxmOpen(Boolean open) {
        prefs.edit().putBoolean(BXM_OPEN, open).apply();
    }

    public Boolean isWaimaiOpen() {
        return prefs.getBoolean(WAIMAI_OPEN, false);
    }

    public void setWaimaiOpen(Boolean open) {
        prefs.edit().putBoolean(WAIMAI_OPEN, open).apply();
    }

    public Boolean isLejuyunOpen() {
        return prefs.getBoolean(LEJUYUN_OPEN, false);
    }

    public void setLejuyunOpen(Boolean open) {
        prefs.edit().putBoolean(LEJUYUN_OPEN, open).apply();
    }

    public Boolean isXiaomiOpen() {
        return prefs.getBoolean(XIAOMI_OPEN, false);
    }

    public void setXiaomiOpen(Boolean open) {
        prefs.edit().putBoolean(XIAOMI_OPEN, open).apply();
    }

    public Boolean isKaixinOpen() {
        return prefs.getBoolean(KAIXIN_OPEN, false);
    }

    public void setKaixinOpen(Boolean open) {
        prefs.edit().putBoolean(KAIXIN_OPEN, open).apply();
    }

    public Boolean isOppoOpen() {
        return prefs.getBoolean(OPPO_OPEN, false);
    }

    public void setOppoOpen(Boolean open) {
        prefs.edit().putBoolean(OPPO_OPEN, open).apply();
    }

    public Boolean isHwAdOpen() {
        return prefs.getBoolean(HWAD_OPEN, false);
    }

    public void setHwAdOpen(Boolean open) {
        prefs.edit().putBoolean(HWAD_OPEN, open).apply();
    }

    public Boolean isHuaweiOpen() {
        return prefs.getBoolean(HUAWEI_OPEN, false);
    }

    public void setHuaweiOpen(Boolean open) {
        prefs.edit().putBoolean(HUAWEI_OPEN, open).apply();
    }

    public Boolean isVivoOpen() {
        return prefs.getBoolean(VIVO_OPEN, false);
    }

    public void setVivoOpen(Boolean open) {
        prefs.edit().putBoolean(VIVO_OPEN, open).apply();
    }

    public Boolean isShanhuOpen() {
        return prefs.getBoolean(SHANHU_OPEN, false);
    }

    public void setShanhuOpen(Boolean open) {
        prefs.edit().putBoolean(SHANHU_OPEN, open).apply();
    }

    public Boolean isVoiceOpen() {
        return prefs.getBoolean(VOICE_OPEN, false);
    }

    public void setVoiceOpen(Boolean open) {
        prefs.edit().putBoolean(VOICE_OPEN, open).apply();
    }

    public Boolean isMoguOpen() {
        return prefs.getBoolean(MOGU_OPEN, false);
    }

    public void setMoguOpen(Boolean open) {
        prefs.edit().putBoolean(MOGU_OPEN, open).apply();
    }

    /**
     * Defaults to false until setPermission() stores a value.
     */
    public Boolean isPermission() {
        return prefs.getBoolean(PERMISSION, false);
    }

    public Boolean isPrivacy() {
        return prefs.getBoolean(PRIVACY, false);
    }

    public void setPermission(Boolean isPermission) {
        prefs.edit().putBoolean(PERMISSION, isPermission).apply();
    }

    public void setPrivacy(Boolean isPrivacy) {
        prefs.edit().putBoolean(PRIVACY, isPrivacy).apply();
    }

    public Boolean isAdOpen() {
        return prefs.getBoolean(AD_OPEN, false);
    }

    public void setAdOpen(Boolean isAdOpen) {
        prefs.edit().putBoolean(AD_OPEN, isAdOpen).apply();
    }

    public int getAdSkipTime() {
        // Defaults to 2 when unset.
        return prefs.getInt(AD_SKIP_TIME, 2);
    }

    public void setAdSkipTime(int time) {
        prefs.edit().putInt(AD_SKIP_TIME, time).apply();
    }

    public int getAdvertRate() {
        // Defaults to 4. applyConfig() also stores 4 when the server value is not positive, so an
        // unset key and a rejected value read back the same.
        return prefs.getInt(ADVERT_RATE, 4);
    }

    public void setAdvertRate(int advertRate) {
        prefs.edit().putInt(ADVERT_RATE, advertRate).apply();
    }

    public int getHorizontalRate() {
        // Defaults to 4 when unset, but applyConfig() stores 1 for a non-positive server value. An
        // unset key and a rejected value therefore read back differently.
        return prefs.getInt(HORIZONTAL_RATE, 4);
    }

    public void setHorizontalRate(int horizontalRate) {
        prefs.edit().putInt(HORIZONTAL_RATE, horizontalRate).apply();
    }

    /**
     * Returns -1 when no version was ever stored.
     */
    public int getH5Version() {
        return prefs.getInt(H5_VERSION, -1);
    }

    public void setH5Version(int h5Version) {
        prefs.edit().putInt(H5_VERSION, h5Version).apply();
    }

    public String getToken() {
        // Holds the full session string built in login(): name, a space, then the token. The bare
        // token is stored under ACCESS_TOKEN.
        return prefs.getString(TOKEN, "");
    }

    public void setToken(String token) {
        prefs.edit().putString(TOKEN, token).apply();
    }

    public String getUserPhone() {
        return prefs.getString(USER_PHONE, "");
    }

    public void setUserPhone(String userPhone) {
        prefs.edit().putString(USER_PHONE, userPhone).apply();
    }

    public String getUserId() {
        // Empty when unset. This value is spliced into every per-user key, so while it is empty
        // those keys carry only the prefix and the date.
        return prefs.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        // Changing the id switches which per-user daily keys are read. Values stored under the
        // previous id stay in the file under their old keys.
        prefs.edit().putString(USER_ID, userId).apply();
    }

    /**
     * Written by resetUserData() on logout and read by login().
     */
    public void setLastUserId(String userId) {
        prefs.edit().putString(LAST_USER_ID, userId).apply();
    }

    public String getLastUserId() {
        // Empty until the first logout writes it. A user id string built by Integer.toString is
        // never empty, so the first login on a device always counts as a different account in
        // login().
        return prefs.getString(LAST_USER_ID, "");
    }


    public String getUserName() {
        return prefs.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        prefs.edit().putString(USER_NAME, userName).apply();
    }

    public String getAccessToken() {
        return prefs.getString(ACCESS_TOKEN, "");
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }


    public void setNewUser(Boolean isNewUser) {
        prefs.edit().putBoolean(NEW_USER, isNewUser).apply();
    }

    public Boolean isNewUser() {
        return prefs.getBoolean(NEW_USER, false);
    }

    public Boolean getGameOpen() {
        return prefs.getBoolean(GAME_OPEN, false);
    }

    public void setGameOpen(Boolean open) {
        prefs.edit().putBoolean(GAME_OPEN, open).apply();
    }

    public void setVideoId(String videoId) {
        prefs.edit().putString(VIDEO_ID, videoId).apply();
    }

    public String getVideoId() {
        return prefs.getString(VIDEO_ID, "");
    }

    public void setPaopaoTime(String time) {
        prefs.edit().putString(PAOPAO_TIME, time).apply();
    }

    public String getPaopaoTime() {
        return prefs.getString(PAOPAO_TIME, "");
    }

    public void setBackTasksTime(String time) {
        prefs.edit().putString(BACK_TASKS_TIME, time).apply();
    }

    public String getBackTasksTime() {
        return prefs.getString(BACK_TASKS_TIME, "");
    }

    public void setBackTasksPopupDay(int day) {
        prefs.edit().putInt(BACK_TASKS_POPUP_DAY, day).apply();
    }

    public void setBackTasksPopupSum(int sum) {
        prefs.edit().putInt(BACK_TASKS_POPUP_SUM, sum).apply();
    }

    public int getBackTasksPopupDay() {
        // Both the popup day and the popup sum read -1 when nothing was stored, so a caller can
        // tell them apart from a stored 0.
        return prefs.getInt(BACK_TASKS_POPUP_DAY, -1);
    }

    public int getBackTasksPopupSum() {
        return prefs.getInt(BACK_TASKS_POPUP_SUM, -1);
    }

    public void setBackTasksPopupWhichDay(String whichDay) {
        prefs.edit().putString(BACK_TASKS_POPUP_WHICH_DAY, whichDay).apply();
    }

    public String getBackTasksPopupWhichDay() {
        return prefs.getString(BACK_TASKS_POPUP_WHICH_DAY, "");
    }

    public Boolean isTodaySign() {
        // The key is TODAY_IS_SIGN, then the user id, then DateUtil.formatDate of now. Example:
        // user "42" reads "today_is_sign42" followed by the date text. Once the date text changes,
        // a new key is read and the result falls back to false.
        return prefs.getBoolean(TODAY_IS_SIGN + getUserId() + DateUtil.formatDate(new Date()), false);
    }

    public void setTodaySign(boolean isTodaySign) {
        // Must build the key exactly as isTodaySign() does, or the write and the read land on
        // different keys. Nothing here removes the keys left from earlier days.
        prefs.edit().putBoolean(TODAY_IS_SIGN + getUserId() + DateUtil.formatDate(new Date()), isTodaySign).apply();
    }

    public Boolean isFirstAd() {
        return prefs.getBoolean(FIRST_AD, false);
    }

    public void setFirstAd(Boolean isFirst) {
        prefs.edit().putBoolean(FIRST_AD, isFirst).apply();
    }

    public String getLastLocation() {
        return prefs.getString(LAST_LOCATION, "");
    }

    public void setLastLocation(String location) {
        prefs.edit().putString(LAST_LOCATION, location).apply();
    }

    public Boolean isFirstStart() {
        return prefs.getBoolean(FIRST_START, false);
    }

    public void setFirstStart(Boolean isFirst) {
        prefs.edit().putBoolean(FIRST_START, isFirst).apply();
    }

    public String getWebchatName() {
        return prefs.getString(WEBCHAT_NAME, "");
    }

    public void setWebchatName(String name) {
        prefs.edit().putString(WEBCHAT_NAME, name).apply();
    }

    public boolean isProxy() {
        return prefs.getBoolean(PROXY, false);
    }

    public void setProxy(boolean isProxy) {
        prefs.edit().putBoolean(PROXY, isProxy).apply();
    }

    public boolean isCalendarRemind() {
        return prefs.getBoolean(CALENDAR_REMIND, false);
    }

    public void setCalendarRemind(boolean isRemind) {
        prefs.edit().putBoolean(CALENDAR_REMIND, isRemind).apply();
    }


    public Boolean isRemindLocation() {
        return prefs.getBoolean(REMIND_LOCATION, false);
    }

    public void setRemindLocation(Boolean isRemindLocation) {
        prefs.edit().putBoolean(REMIND_LOCATION, isRemindLocation).apply();
    }

    public Boolean isNewUserPopup() {
        return prefs.getBoolean(NEW_USER_POPUP, false);
    }

    public void setNewUserPopup(Boolean isNewUserPopup) {
        prefs.edit().putBoolean(NEW_USER_POPUP, isNewUserPopup).apply();
    }

    public int getIntValue(String key) {
        // Returns 0 for a missing key. The daily counters below rely on this, so a new day's count
        // starts at 0.
        return prefs.getInt(key, 0);
    }

    public void setIntValue(String key, int value) {
        // Writes under any caller-supplied key. It is also the write path for the composite
        // per-user, per-day keys.
        prefs.edit().putInt(key, value).apply();
    }

    public void setTpAd(boolean tpAd) {
        prefs.edit().putBoolean(TP_AD, tpAd).apply();
    }

    public void setAgentCode(String code) {
        prefs.edit().putString(AGENT_CODE, code).apply();
    }

    public String getAgentCode() {
        return prefs.getString(AGENT_CODE, "");
    }

    public void setSuperEndRate(int superEndRate) {
        prefs.edit().putInt(SUPER_END_RATE, superEndRate).apply();
    }

    public int getSuperEndRate() {
        return prefs.getInt(SUPER_END_RATE, 0);
    }

    public void setSuperStartRate(int superStartRate) {
        prefs.edit().putInt(SUPER_START_RATE, superStartRate).apply();
    }

    public int getSuperStartRate() {
        return prefs.getInt(SUPER_START_RATE, 0);
    }

    public void setSuperLimit(int superLimit) {
        prefs.edit().putInt(SUPER_LIMIT, superLimit).apply();
    }

    public int getSuperLimit() {
        return prefs.getInt(SUPER_LIMIT, 0);
    }

    public void setSuperCountToday(int superCount) {
        // Example: user "42" stores under "super_count42" followed by today's date text. The next
        // day a different key is built, so getSuperCountToday() reads 0 until a new value is
        // stored.
        String today = DateUtil.formatDate(new Date());
        setIntValue(SUPER_COUNT + getUserId() + today, superCount);
    }

    public int getSuperCountToday() {
        // Rebuilds the same prefix, id and date key as the setter. The date is taken again at call
        // time, so a read just after midnight no longer sees the count written the day before.
        String today = DateUtil.formatDate(new Date());
        return getIntValue(SUPER_COUNT + getUserId() + today);
    }
    public void setVoiceCountToday(int voiceCount) {
        // Same per-user, per-day pattern with VOICE_COUNT as the prefix.
        String today = DateUtil.formatDate(new Date());
        setIntValue(VOICE_COUNT + getUserId() + today, voiceCount);
    }

    public int getVoiceCountToday() {
        String today = DateUtil.formatDate(new Date());
        return getIntValue(VOICE_COUNT + getUserId() + today);
    }
    public void setVoiceLimitToday(int voiceLimit) {
        // The limit is also stored per user and per day. It reads 0 on each new day until it is
        // stored again.
        String today = DateUtil.formatDate(new Date());
        setIntValue(VOICE_LIMIT + getUserId() + today, voiceLimit);
    }

    public int getVoiceLimitToday() {
        String today = DateUtil.formatDate(new Date());
        return getIntValue(VOICE_LIMIT + getUserId() + today);
    }

    public void setSuperDoubleGiftOpen(int open) {
        prefs.edit().putInt(SUPER_DOUBLE_GIFT_OPEN, open).apply();
    }

    public int getSuperDoubleGiftOpen() {
        return prefs.getInt(SUPER_DOUBLE_GIFT_OPEN, 0);
    }

    public void setNewUserTpAd(int count) {
        prefs.edit().putInt(NEW_USER_TP_AD, count).apply();
    }

    public boolean isTodayFlag(String key) {
        // Generic per-user, per-day flag built from the caller's key, the user id and the date. It
        // reads false on any day it was not set for this account.
        String today = DateUtil.formatDate(new Date());
        String dayKey = key + getUserId() + today;
        return prefs.getBoolean(dayKey, false);
    }

    public void setTodayFlag(String key, boolean flag) {
        // Must match the key that isTodayFlag() builds, including the current user id at the time
        // of the call.
        String today = DateUtil.formatDate(new Date());
        String dayKey = key + getUserId() + today;
        prefs.edit().putBoolean(dayKey, flag).apply();
    }

    public int getTodayCount(String key) {
        // Unlike isTodayFlag(), this key carries only the caller's key and the date, with no user
        // id. Every account on the device shares one count per day.
        return getIntValue(key + DateUtil.formatDate(new Date()));
    }

    public void setTodayCount(String key, int count) {
        setIntValue(key + DateUtil.formatDate(new Date()), count);
    }


    public int getIndexOpen() {
        // Reads -1 when nothing was stored. The other index getters below use the same -1 default.
        return prefs.getInt(INDEX_OPEN, -1);
    }

    public void setIndexOpen(int value) {
        prefs.edit().putInt(INDEX_OPEN, value).apply();
    }

    public int getTuiaHomeOpen() {
        return prefs.getInt(TUIA_HOME_OPEN, 0);
    }

    public void setTuiaHomeOpen(int value) {
        prefs.edit().putInt(TUIA_HOME_OPEN, value).apply();
    }

    public int getIndexDraw() {
        return prefs.getInt(INDEX_DRAW, -1);
    }

    public void setIndexDraw(int value) {
        prefs.edit().putInt(INDEX_DRAW, value).apply();
    }

    public int getGiftNewUserPoint() {
        // Defaults to 30000 when unset.
        return prefs.getInt(GIFT_NEW_USER_POINT, 30000);
    }

    public void setGiftNewUserPoint(int value) {
        prefs.edit().putInt(GIFT_NEW_USER_POINT, value).apply();
    }

    /**
     * Defaults to 2.
     */
    public void setAdvertShanhuCount(int value) {
        prefs.edit().putInt(ADVERT_SHANHU_COUNT, value).apply();
    }

    public int getAdvertShanhuCount() {
        return prefs.getInt(ADVERT_SHANHU_COUNT, 2);
    }

    public void setCoralLoadCount(int value) {
        prefs.edit().putInt(CORAL_LOAD_COUNT, value).apply();
    }

    public int getCoralLoadCount() {
        return prefs.getInt(CORAL_LOAD_COUNT, 0);
    }

    public void setCoralTaskNum(int value) {
        prefs.edit().putInt(CORAL_TASK_NUM, value).apply();
    }

    public int getCoralTaskNum() {
        // Defaults to 1 when unset, while the coral load count defaults to 0.
        return prefs.getInt(CORAL_TASK_NUM, 1);
    }

    public Boolean isAdvertShanhuIndexOpen() {
        return prefs.getBoolean(ADVERT_SHANHU_INDEX_OPEN, false);
    }

    public void setAdvertShanhuIndexOpen(Boolean open) {
        prefs.edit().putBoolean(ADVERT_SHANHU_INDEX_OPEN, open).apply();
    }

    public Boolean isAdvertShanhuHomeOpen() {
        return prefs.getBoolean(ADVERT_SHANHU_HOME_OPEN, false);
    }

    public void setAdvertShanhuHomeOpen(Boolean open) {
        prefs.edit().putBoolean(ADVERT_SHANHU_HOME_OPEN, open).apply();
    }


    public int getIndexPopupHome() {
        return prefs.getInt(INDEX_POPUP_HOME, -1);
    }

    public void setIndexPopupHome(int value) {
        prefs.edit().putInt(INDEX_POPUP_HOME, value).apply();
    }

    public int getIndexPopupHot() {
        return prefs.getInt(INDEX_POPUP_HOT, -1);
    }

    public void setIndexPopupHot(int value) {
        prefs.edit().putInt(INDEX_POPUP_HOT, value).apply();
    }

    public int getIndexPopupGift() {
        return prefs.getInt(INDEX_POPUP_GIFT, -1);
    }

    public void setIndexPopupGift(int value) {
        prefs.edit().putInt(INDEX_POPUP_GIFT, value).apply();
    }

    public int getIndexPopupMine() {
        return prefs.getInt(INDEX_POPUP_MINE, -1);
    }

    public void setIndexPopupMine(int value) {
        prefs.edit().putInt(INDEX_POPUP_MINE, value).apply();
    }

    public int getIndexPopupGame() {
        return prefs.getInt(INDEX_POPUP_GAME, -1);
    }

    public void setIndexPopupGame(int value) {
        prefs.edit().putInt(INDEX_POPUP_GAME, value).apply();
    }

    public int getIndexBattle() {
        return prefs.getInt(INDEX_BATTLE, -1);
    }

    public void setIndexBattle(int value) {
        prefs.edit().putInt(INDEX_BATTLE, value).apply();
    }

    public int getIndexCommon() {
        return prefs.getInt(INDEX_COMMON, -1);
    }

    public void setIndexCommon(int value) {
        prefs.edit().putInt(INDEX_COMMON, value).apply();
    }

    public int getIndexNativeReward() {
        return prefs.getInt(INDEX_NATIVE_REWARD, -1);
    }

    public void setIndexNativeReward(int value) {
        prefs.edit().putInt(INDEX_NATIVE_REWARD, value).apply();
    }

    public int getIndexNativeCash() {
        return prefs.getInt(INDEX_NATIVE_CASH, -1);
    }

    public void setIndexNativeCash(int value) {
        prefs.edit().putInt(INDEX_NATIVE_CASH, value).apply();
    }

    public int getIndexNativeCommon() {
        return prefs.getInt(INDEX_NATIVE_COMMON, -1);
    }

    public void setIndexNativeCommon(int value) {
        prefs.edit().putInt(INDEX_NATIVE_COMMON, value).apply();
    }

    public void setAdvertCountToday(int count) {
        // Per-user daily advert counter. The key is ADVERT_COUNT plus the user id plus the date,
        // so it starts from 0 each day.
        String today = DateUtil.formatDate(new Date());
        setIntValue(ADVERT_COUNT + getUserId() + today, count);
    }

    public int getAdvertCountToday() {
        String today = DateUtil.formatDate(new Date());
        return getIntValue(ADVERT_COUNT + getUserId() + today);
    }


    public void applyConfig(ConfigInfo configInfo) {
        // A null config is ignored, and both stored rates keep their previous values.
        if (configInfo == null) return;
        // A non-positive server rate is replaced with 4. Example: 0 stores 4, -3 stores 4, and 6
        // stores 6.
        setAdvertRate(configInfo.getHome_ad_refresh_rate() <= 0 ? 4 : configInfo.getHome_ad_refresh_rate());
        // A non-positive video ad count is replaced with 1. Example: 0 stores 1 and 3 stores 3.
        setHorizontalRate(configInfo.getAdvert_video_ad_num() <= 0 ? 1 : configInfo.getAdvert_video_ad_num());
    }

    public Boolean isAdOldOpen() {
        return prefs.getBoolean(AD_OLD_OPEN, false);
    }

    public void setAdOldOpen(Boolean open) {
        prefs.edit().putBoolean(AD_OLD_OPEN, open).apply();
    }

    public Boolean isAdNewOpen() {
        return prefs.getBoolean(AD_NEW_OPEN, false);
    }

    public void setAdNewOpen(Boolean open) {
        prefs.edit().putBoolean(AD_NEW_OPEN, open).apply();
    }

    public boolean isBattleFirstGuide() {
        // Defaults to false. resetUserData() writes false again on every logout path.
        return prefs.getBoolean(BATTLE_FIRST_GUIDE, false);
    }

    public void setBattleFirstGuide(Boolean isBattleFirstGuide) {
        prefs.edit().putBoolean(BATTLE_FIRST_GUIDE, isBattleFirstGuide).apply();
    }

    public boolean isBattleLastGuide() {
        return prefs.getBoolean(BATTLE_LAST_GUIDE, false);
    }

    public void setBattleLastGuide(Boolean isBattleLastGuide) {
        prefs.edit().putBoolean(BATTLE_LAST_GUIDE, isBattleLastGuide).apply();
    }

    public boolean isAutoPlayGuide() {
        // Defaults to true, so the guide counts as pending until something stores false. The same
        // holds for the other true-default flags below.
        return prefs.getBoolean(AUTO_PLAY_GUIDE, true);
    }

    public void setAutoPlayGuide(boolean isAutoPlayGuide) {
        prefs.edit().putBoolean(AUTO_PLAY_GUIDE, isAutoPlayGuide).apply();
    }

    public boolean isNewDouclick() {
        return prefs.getBoolean(NEW_DOUCLICK, true);
    }

    public void setNewDouclick(boolean isNewDouclick) {
        prefs.edit().putBoolean(NEW_DOUCLICK, isNewDouclick).apply();
    }

    public boolean isUserGiftSecondCycle() {
        return prefs.getBoolean(USER_GIFT_SECOND_CYCLE, false);
    }

    public void setUserGiftSecondCycle(boolean isUserGiftSecondCycle) {
        prefs.edit().putBoolean(USER_GIFT_SECOND_CYCLE, isUserGiftSecondCycle).apply();
    }

    public boolean isGoldGuide() {
        // Keyed by GOLD_GUIDE plus the current user id. Each account starts at true, and the flag
        // does not reset by day.
        return prefs.getBoolean(GOLD_GUIDE +getUserId(), true);
    }

    public void setGoldGuide(boolean isGoldGuide) {
        prefs.edit().putBoolean(GOLD_GUIDE + getUserId(), isGoldGuide).apply();
    }
    public boolean isGuideDouble() {
        return prefs.getBoolean(GUIDE_DOUBLE, false);
    }

    public void setGuideDouble(boolean isGuideDouble) {
        prefs.edit().putBoolean(GUIDE_DOUBLE, isGuideDouble).apply();
    }

    public int getSuperCash() {
        // Defaults to 3 when unset.
        return prefs.getInt(SUPER_CASH, 3);
    }

    public void setSuperCash(int cash) {
        prefs.edit().putInt(SUPER_CASH, cash).apply();
    }

    public boolean isNewLockVideo() {
        return prefs.getBoolean(NEW_LOCK_VIDEO, true);
    }

    public void setNewLockVideo(boolean isNewLockVideo) {
        prefs.edit().putBoolean(NEW_LOCK_VIDEO, isNewLockVideo).apply();
    }

    public void setNewOrOld(boolean isNewOrOld) {
        prefs.edit().putBoolean(NEW_OR_OLD, isNewOrOld).apply();
    }

    public boolean isNewOrOld() {
        return prefs.getBoolean(NEW_OR_OLD, false);
    }

    public boolean isTier1Cities() {
        // Defaults to true when unset.
        return prefs.getBoolean(TIER_1_CITIES, true);
    }

    public void setTier1Cities(boolean isTier1Cities) {
        prefs.edit().putBoolean(TIER_1_CITIES, isTier1Cities).apply();
    }
    public boolean isNewReward() {
        return prefs.getBoolean(NEW_REWARD, true);
    }

    public void setNewReward(boolean isNewReward) {
        prefs.edit().putBoolean(NEW_REWARD, isNewReward).apply();
    }


    public boolean isHomeWithdrawGuide() {
        // This flag and the three gift guide flags below default to true. login() sets all four
        // back to true when a different account signs in.
        return prefs.getBoolean(HOME_TOTIXIAN_GUIDE, true);
    }

    public void setHomeWithdrawGuide(boolean homeWithdrawGuide) {
        prefs.edit().putBoolean(HOME_TOTIXIAN_GUIDE, homeWithdrawGuide).apply();
    }
    public boolean isGiftShareGuide() {
        return prefs.getBoolean(GIFT_SHARE_GUIDE, true);
    }

    public void setGiftShareGuide(boolean giftShareGuide) {
        prefs.edit().putBoolean(GIFT_SHARE_GUIDE, giftShareGuide).apply();
    }

    public boolean isGiftBubbleGuide() {
        return prefs.getBoolean(GIFT_BUBBLE_GUIDE,	true);
    }

    public void setGiftBubbleGuide(boolean giftBubbleGuide) {
        prefs.edit().putBoolean(GIFT_BUBBLE_GUIDE, giftBubbleGuide).apply();
    }

    public boolean isGiftLikeGuide() {
        return prefs.getBoolean(GIFT_LIKE_GUIDE,	true);
    }

    public void setGiftLikeGuide(boolean giftLikeGuide) {
        prefs.edit().putBoolean(GIFT_LIKE_GUIDE, giftLikeGuide).apply();
    }


    public List<AdvertConfigBean> getAdvertDraw() {
        // Returns null both when nothing is stored and when parsing throws, so callers cannot tell
        // a missing list from a broken one.
        try {
            String json = prefs.getString(ADVERT_DRAW, "");
            if (TextUtils.isEmpty(json)) return null;
            // The anonymous TypeToken subclass keeps List<AdvertConfigBean> available at runtime.
            // Passing a plain List class would lose the element type.
            return new Gson().fromJson(json, new TypeToken<List<AdvertConfigBean>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public void setAdvertDraw(List<AdvertConfigBean> adverts) {
        // A null or empty list returns early. An empty list from the server therefore leaves the
        // previously stored list in place rather than clearing it.
        if (adverts == null || adverts.size() < 1) return;
        try {
            // A serialization failure is swallowed, and the previously stored JSON stays
            // untouched.
            String json = new Gson().toJson(adverts);
            prefs.edit().putString(ADVERT_DRAW, json).apply();
        } catch (Exception ignored) {
        }
    }

    public List<AdvertConfigBean> getAdvertOpen() {
        // Same read path as getAdvertDraw(), under the ADVERT_OPEN key.
        try {
            String json = prefs.getString(ADVERT_OPEN, "");
            if (TextUtils.isEmpty(json)) return null;
            return new Gson().fromJson(json, new TypeToken<List<AdvertConfigBean>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public void setAdvertOpen(List<AdvertConfigBean> adverts) {
        // Same guard as setAdvertDraw(): null or empty input keeps the old stored list.
        if (adverts == null || adverts.size() < 1) return;
        try {
            String json = new Gson().toJson(adverts);
            prefs.edit().putString(ADVERT_OPEN, json).apply();
        } catch (Exception ignored) {
        }
    }

    public List<AdvertConfigBean> getAdvertHorizontal() {
        // Same read path, under ADVERT_HORIZONTAL. It returns null on an empty value or a parse
        // failure.
        try {
            String json = prefs.getString(ADVERT_HORIZONTAL, "");
            if (TextUtils.isEmpty(json)) return null;
            return new Gson().fromJson(json, new TypeToken<List<AdvertConfigBean>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public void setAdvertHorizontal(List<AdvertConfigBean> adverts) {
        // Null or empty input is ignored, so the stored horizontal list can only be replaced,
        // never cleared, through this method.
        if (adverts == null || adverts.size() < 1) return;
        try {
            String json = new Gson().toJson(adverts);
            prefs.edit().putString(ADVERT_HORIZONTAL, json).apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Name of the preferences file opened in the constructor. Changing it points every accessor at
     * a new, empty file.
     */
    public static final String SP_NAME = "sp_rx";
    public static final String LOGIN_REWARD = "login_reward";

    /** Reward (yuan) shown on the WeChat login button; 0 until the server sets one. */
    public int getLoginReward() {
        return prefs.getInt(LOGIN_REWARD, 0);
    }

    /**
     * Delegates to login() with a null user, so the started MainActivity gets no "loginDataBean"
     * extra.
     */
    public void loginByName(final Context context, String name, String token,
                            final String action, final int userId) {
        login(context, name, token, null, action, userId);
    }

    /**
     * Sets up the session, then asks the server for the profile. The profile callback refines the
     * user id, flags and guides, while the toast and navigation at the end run without waiting
     * inside that callback.
     */
    public void login(final Context context, String name, String token, final LoginBean.DataBean user,
                      final String action, final int userId) {
        // The session string is name, one space, then token. For example, name "a" and token "b"
        // give "a b". isLogin() is true from here on, and the same string is persisted as TOKEN.
        // The bare token goes separately to accessToken and ACCESS_TOKEN.
        ShuaApplication.token = name + " " + token;
        setToken(ShuaApplication.token);
        // The int id is stored as text, for example 42 becomes "42". A successful profile response
        // overwrites it with the server's login user id.
        setUserId("" + userId);
        ShuaApplication.accessToken = token;
        setAccessToken(token);
        // Only the success path with a true status changes any state. The profile data drives the
        // statics, the stored new-or-old flag, the nickname and the guide reset.
        ApiClient.getInstance().getUserInfo(new AdCallback<Me>() {
            @Override
            public void onSuccess(Me me) {
                // A response whose status is false is ignored entirely, leaving the session
                // written above in place.
                if (me.isStatus()) {
                    // Binds the push alias to the server user id under the type
                    // "ALIAS_TYPE_LOGIN". The result callback does nothing with its arguments.
                    PushAgent.getInstance(context).setAlias("" + me.getData().getLogin_user_id(), "ALIAS_TYPE_LOGIN"
                            , (isSuccess, message) -> {
                            });
                    ShuaApplication.gameStatus = me.getData().isGame_status();
                    ShuaApplication.newThreeCashStatus = me.getData().isNew_three_cash_status();
                    PrefsStore.getInstance().setNewOrOld(me.getData().isNew_or_old());
                    MobclickAgent.onProfileSignIn(action, me.getData().getLogin_user_id() + "");
                    // Overwrites the id written before the request. The per-user daily keys follow
                    // the server's id from here on.
                    PrefsStore.this.setUserId(me.getData().getLogin_user_id() + "");
                    ShuaApplication.bindWechat = (me.getData().isIs_bind_wechat());
                    PrefsStore.getInstance().setWebchatName(me.getData().getWechat_nick_name());
                    // a different account logged in: show the guides again
                    if (!Integer.toString(me.getData().getLogin_user_id()).equals(getLastUserId())) {
                        // Example: LAST_USER_ID "42" and server id 7 give "7", which is not "42",
                        // so all four guide flags are reset to true. Server id 42 leaves them as
                        // they were.
                        setGiftBubbleGuide(true);
                        setGiftShareGuide(true);
                        setGiftLikeGuide(true);
                        setHomeWithdrawGuide(true);
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are only logged. The token and id stored above stay put, so isLogin()
                // remains true even when the profile fetch fails.
                Logger.logMessage(msg);
            }
        });
        // Runs right after getUserInfo() returns, inside neither callback. The user reaches
        // MainActivity whether or not the profile request succeeds.
        ToastUtil.show(context, "登录成功");
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK drops the existing task, so Back cannot return to the login screens. NEW_TASK
        // is what lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (user != null) {
            // Only added when a user object was passed. loginByName() never adds it.
            intent.putExtra("loginDataBean", user);
        }
        context.startActivity(intent);

    }

    /**
     * Signs off analytics, clears the session, and restarts on LoginActivity in a cleared task.
     */
    public void logout(Context context) {
        MobclickAgent.onProfileSignOff();
        resetUserData();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // LoginActivity receives an "action" extra of "logout". The other two logout paths send
        // none.
        intent.putExtra("action", "logout");
        context.startActivity(intent);
    }

    /**
     * Clears the session like logout(), but starts LoginActivity with no flags. The existing back
     * stack stays, which is why this takes an Activity.
     */
    public void logoutToLogin(Activity context) {
        MobclickAgent.onProfileSignOff();
        resetUserData();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Signs off and clears the session without any navigation, leaving the screen change to the
     * caller.
     */
    public void logoutCleanup(Context context) {
        MobclickAgent.onProfileSignOff();
        resetUserData();
    }
}
