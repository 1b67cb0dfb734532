package app.channel;

import android.text.TextUtils;

/**
 * The app's ad unit ids (placeholders until the real units are set) and the report key of a
 * reward scene.
 */
public class AdIdConfig {

    public static final String MAIN_AD_ID = "YOUR_TT_MAIN_CODE_ID";
    public static final String REWARD_AD_ID = "YOUR_TT_REWARD_CODE_ID";
    public static final String SPLASH_SLOT_ID = "YOUR_TT_SPLASH_CODE_ID";
    public static final String DEFAULT_SLOT_ID = "YOUR_TT_DEFAULT_CODE_ID";
    public static final String INTERSTITIAL_AD_ID = "YOUR_GDT_SPLASH_POS_ID";

    /** Pangle full-screen / interaction unit. */
    public static String getMainAdId() {
        return MAIN_AD_ID;
    }

    /** Pangle reward video unit: one unit serves every scene; the scene goes into the reports. */
    public static String getAdId(String scene) {
        return REWARD_AD_ID;
    }

    public static String getSplashSlotId() {
        return SPLASH_SLOT_ID;
    }

    public static String getDefaultSlotId() {
        return DEFAULT_SLOT_ID;
    }

    public static String getInterstitialAdId() {
        return INTERSTITIAL_AD_ID;
    }

    /** Name of the task a reward scene pays for. */
    public static String getTaskTitle(String scene) {
        if (scene == null) return "";
        return switch (scene) {
            case "FIRST_GET" -> "累计福利";
            case "TASK" -> "限时任务";
            case "PUNCH" -> "天天打卡";
            case "AUTO" -> "自动加金币";
            case "BUBBLE" -> "滚圈子宝箱";
            case "LIKE" -> "喜欢福利";
            case "SHARE_VIDEO" -> "视频分享";
            case "SUPER_MYSTERY", "SUPER_ROTOR" -> "超级翻倍";
            default -> scene;
        };
    }

    /** Report key of a reward scene: the scene, followed by the caller's extra when it has one. */
    public static String resolveAdId(String scene, String extra) {
        return TextUtils.isEmpty(extra) ? scene : scene + "_" + extra;
    }
}
