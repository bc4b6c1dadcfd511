/*
 * Picks the largest unit, up to GB, at which the value reaches at least 1, then prints the scaled
 * value with or without that unit.
 */
package com.mobile.clean.utils;

import java.text.DecimalFormat;

/**
 * Byte counts as text, 1024-based: 1536 gives "1.50 KB", or "1.50" without the unit.
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private static int unitIndex(long bytes) {
        int index = 0;
        double value = bytes;
        // GB is the cap, so 5 TB prints as "5120.00 GB"; a negative count stays in bytes.
        while (value >= 1024 && index < UNITS.length - 1) {
            value /= 1024;
            index++;
        }
        return index;
    }

    public static String formatSize(long bytes, boolean withUnit) {
        int index = unitIndex(bytes);
        // Whole bytes print without decimals: 512 gives "512 B".
        String number = new DecimalFormat(index == 0 ? "0" : "0.00").format(bytes / Math.pow(1024, index));
        return withUnit ? number + " " + UNITS[index] : number;
    }

    public static String formatUnit(long bytes) {
        return UNITS[unitIndex(bytes)];
    }
}
