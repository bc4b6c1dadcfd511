/*
 * Reads the usage stats of the last five minutes, sorts them with LastUsedComparator and reports
 * the package of the first entry.
 */
package com.mobile.clean.utils;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.mobile.clean.entity.LastUsedComparator;

import java.util.Collections;
import java.util.List;

/**
 * Tells which app the user is in, from the usage stats of the last five minutes.
 */
public class ForegroundAppUtils {

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private static final long RECENT_TIME = 5 * 60 * 1000;

    /**
     * The package used most recently, or null when no app was used in that time (or usage access
     * is not granted).
     */
    public static String getForegroundPackage(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // INTERVAL_BEST lets the system choose the bucket size that fits the window.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - RECENT_TIME, now);
        if (stats == null || stats.isEmpty()) {
            return null;
        }
        // Sorts the returned list in place; the entry the comparator ranks first names the app.
        Collections.sort(stats, new LastUsedComparator());
        return stats.get(0).getPackageName();
    }
}
