/*
 * Raw Comparator that casts both arguments to UsageStats, so any other element type throws
 * ClassCastException.
 */
package com.mobile.clean.entity;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;

import java.util.Comparator;

/**
 * Orders usage stats by last time used, most recent first.
 *
 * @see java.util.Comparator
 */
public class LastUsedComparator implements Comparator{
	@TargetApi(21)
	@Override public int compare(Object object1, Object object2) {
		return compareLastUsed((UsageStats) object1, (UsageStats) object2);
	}

	@TargetApi(21)
    public int compareLastUsed(UsageStats first, UsageStats second) {
        // Compares with == and > instead of subtracting, so long times never overflow an int;
        // times 500 and 300 give -1.
        if (first.getLastTimeUsed() == second.getLastTimeUsed()) {
            return 0;
        }
        if (first.getLastTimeUsed() > second.getLastTimeUsed()) {
            return -1;
        }
        return 1;
    }


}
