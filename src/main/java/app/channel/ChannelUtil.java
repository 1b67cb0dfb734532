package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The market channel the app was built for ("vivo", "huawei", "xiaomi", "oppo", ...), from the
 * manifest meta-data UMENG_CHANNEL, in lower case; "official" when none is set.
 */
public class ChannelUtil {
    static final String META_KEY = "UMENG_CHANNEL";
    static final String DEFAULT_CHANNEL = "official";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(META_KEY);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                return value.toString().toLowerCase(Locale.ROOT);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // our own package is always installed
        }
        return DEFAULT_CHANNEL;
    }

    public static String getMarketId(Context context) {
        return getChannel(context);
    }
}
