/*
 * Both public methods go through installInfo, which gives the PackageInfo or null when the context
 * is null, the name is empty or the package is not installed. getUsageSeconds uses that info's
 * firstInstallTime as the start of the usage query, up to now.
 */
package app.usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Map;

/**
 * Whether an app is installed and how long it has been in the foreground since it was installed
 * (needs the usage-access permission; without it the time reads 0).
 */
public class AppUsageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        return installInfo(context, packageName) != null;
    }

    public static long getUsageSeconds(Context context, String packageName) {
        PackageInfo info = installInfo(context, packageName);
        // A package that is not installed and a missing UsageStatsManager both end as 0 below.
        UsageStatsManager manager = info == null ? null
                : (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return 0;
        }
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(info.firstInstallTime,
                System.currentTimeMillis());
        UsageStats usage = stats == null ? null : stats.get(packageName);
        // Milliseconds become whole seconds, rounding down: 15999 ms gives 15.
        return usage == null ? 0 : usage.getTotalTimeInForeground() / 1000;
    }

    private static PackageInfo installInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
