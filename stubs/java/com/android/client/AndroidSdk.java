/*
 * Stand-in for the ad SDK, which is not served: it keeps the calls the app makes and shows no ad,
 * only noting the tag of each full-screen ad asked for. GDPR does not apply here, and the extra
 * data (ad intervals as JSON) is "{}", unless a test sets them.
 */
package com.android.client;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AndroidSdk {

    private static String extraData = "{}";
    private static boolean gdpr;
    private static final List<String> shownAds = new ArrayList<>();

    public static void onCreate(Activity activity) {
    }

    public static void onStart() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void showFullAd(String tag) {
        shownAds.add(tag);
    }

    /** For tests: the tags of the full-screen ads asked for so far, oldest first. */
    public static List<String> shownAds() {
        return shownAds;
    }

    public static String getExtraData() {
        return extraData;
    }

    /** For tests: the interval settings that getExtraData answers. */
    public static void setExtraData(String json) {
        extraData = json;
    }

    public static boolean hasGDPR() {
        return gdpr;
    }

    /** For tests: whether hasGDPR answers that GDPR applies. */
    public static void setGDPR(boolean applies) {
        gdpr = applies;
    }

    public static void resetGDPR() {
    }
}
