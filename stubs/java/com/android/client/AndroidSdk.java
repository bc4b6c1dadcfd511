/*
 * Stand-in for the ad SDK, which is not served: it keeps the calls the app makes and shows no ad.
 * GDPR does not apply here, and the extra data (ad intervals as JSON) is "{}" unless a test sets it.
 */
package com.android.client;

import android.app.Activity;

public class AndroidSdk {

    private static String extraData = "{}";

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
    }

    public static String getExtraData() {
        return extraData;
    }

    /** For tests: the interval settings that getExtraData answers. */
    public static void setExtraData(String json) {
        extraData = json;
    }

    public static boolean hasGDPR() {
        return false;
    }

    public static void resetGDPR() {
    }
}
