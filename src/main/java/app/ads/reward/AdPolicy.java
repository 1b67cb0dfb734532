/*
 * Decides whether ads may show from three inputs: the channel code on ShuaApplication, today's
 * date against a fixed window per channel, and a per-channel disable flag. The per-channel checks
 * require all three: the right channel, a date inside that channel's window, and its flag unset.
 * isAdEnabled first consults isAlwaysEnabled, which returns true, so isAdEnabled and
 * isRewardDisabled return true without reaching the channel checks.
 */
package app.ads.reward;

import android.text.TextUtils;

import com.fendaria.qianyou.ShuaApplication;

import app.event.DateUtil;

import java.util.Date;

/**
 * Ad policy: channel- and date-based ad switches.
 */
public class AdPolicy {

    public static final String VERSION_FLAG = "3";

    // ==================== Campaign Date Configuration ====================

    public static final String PERIOD_START_A = "2021-10-27";
    /**
     * Window A covers vivo here and in isVivoEnabled, and both vivo and huawei in
     * isVivoOrHuaweiEnabled; each bound is a yyyy-MM-dd string handed to DateUtil.isBetween.
     */
    public static final String PERIOD_END_A = "2021-10-29";

    /**
     * Window B is read only for huawei, in isAdEnabled and isHuaweiEnabled.
     */
    public static final String PERIOD_START_B = "2021-10-27";
    public static final String PERIOD_END_B = "2021-10-29";

    /**
     * Window C is read only for xiaomi.
     */
    public static final String PERIOD_START_C = "2021-10-27";
    public static final String PERIOD_END_C = "2021-10-29";

    /**
     * Window D is read only by isOppoEnabled and closes one day before the other three.
     */
    public static final String PERIOD_START_D = "2021-10-27";
    public static final String PERIOD_END_D = "2021-10-28";

    // ==================== Ad Enable Rules ====================

    /**
     * Global ad enable check.
     */
    public static boolean isAdEnabled() {
        // isAlwaysEnabled returns true, so everything below runs only if that method changes.
        if (isAlwaysEnabled()) return true;
        // A null or empty channel code yields no ads.
        if (TextUtils.isEmpty(ShuaApplication.channelCode)) return false;

        if ("vivo".equals(ShuaApplication.channelCode)) {
            Date nowTime = new Date();
            return DateUtil.isBetween(nowTime, PERIOD_START_A, PERIOD_END_A) && !ShuaApplication.vivoAdDisabled;
        }
        if ("huawei".equals(ShuaApplication.channelCode)) {
            Date nowTime = new Date();
            return DateUtil.isBetween(nowTime, PERIOD_START_B, PERIOD_END_B) && !ShuaApplication.huaweiAdDisabled;
        }
        if ("xiaomi".equals(ShuaApplication.channelCode)) {
            Date nowTime = new Date();
            return DateUtil.isBetween(nowTime, PERIOD_START_C, PERIOD_END_C) && !ShuaApplication.xiaomiAdDisabled;
        }
        // Any other channel, oppo included, falls through to false here.
        return false;
    }

    /** Rewards follow the same switch as the ads. */
    public static boolean isRewardDisabled() {
        // Returns exactly the value of isAdEnabled.
        return isAdEnabled();
    }

    /** Always enabled. */
    public static boolean isAlwaysEnabled() {
        return true;
    }

    /**
     * Vivo or Huawei channel check.
     */
    public static boolean isVivoOrHuaweiEnabled() {
        if (TextUtils.isEmpty(ShuaApplication.channelCode)) return false;

        if ("vivo".equals(ShuaApplication.channelCode)) {
            Date nowTime = new Date();
            return DateUtil.isBetween(nowTime, PERIOD_START_A, PERIOD_END_A) && !ShuaApplication.vivoAdDisabled;
        }
        if ("huawei".equals(ShuaApplication.channelCode)) {
            Date nowTime = new Date();
            // Huawei is tested against window A here, while isHuaweiEnabled uses window B.
            return DateUtil.isBetween(nowTime, PERIOD_START_A, PERIOD_END_A) && !ShuaApplication.huaweiAdDisabled;
        }
        return false;
    }

    /** Huawei channel check. */
    public static boolean isHuaweiEnabled() {
        // Calling equals on the literal tolerates a null channel code, so no separate empty check
        // is needed.
        return "huawei".equals(ShuaApplication.channelCode) && DateUtil.isBetween(new Date(), PERIOD_START_B, PERIOD_END_B) && !ShuaApplication.huaweiAdDisabled;
    }

    /** Oppo channel check. */
    public static boolean isOppoEnabled() {
        return "oppo".equals(ShuaApplication.channelCode) && DateUtil.isBetween(new Date(), PERIOD_START_D, PERIOD_END_D) && !ShuaApplication.oppoAdDisabled;
    }

    /** Vivo channel check. */
    public static boolean isVivoEnabled() {
        return "vivo".equals(ShuaApplication.channelCode) && DateUtil.isBetween(new Date(), PERIOD_START_A, PERIOD_END_A) && !ShuaApplication.vivoAdDisabled;
    }

    /** Xiaomi channel check. */
    public static boolean isXiaomiEnabled() {
        return "xiaomi".equals(ShuaApplication.channelCode) && DateUtil.isBetween(new Date(), PERIOD_START_C, PERIOD_END_C) && !ShuaApplication.xiaomiAdDisabled;
    }
}
