/*
 * Base activity that forwards each lifecycle step to AndroidSdk after the platform's own handling,
 * and at creation on Lollipop and later sets a stable layout and the status bar color. Subclasses
 * also get showFullAdWithInterval, which limits full-screen ads using a per-key timestamp kept in
 * ShareDataPrefs.
 */
package com.dornelor.file.manager.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.client.AndroidSdk;
import com.dornelor.file.manager.R;
import com.dornelor.file.manager.Utils.ShareDataPrefs;

import org.json.JSONObject;

/**
 * 所有activity的基类
 */

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSdk.onCreate(this);
        // Setting the status bar color needs API 21, so older devices keep the default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.A2));
        }
    }

    protected void onStart() {
        super.onStart();
        AndroidSdk.onStart();
    }

    protected void onResume() {
        super.onResume();
        AndroidSdk.onResume(this);
    }

    protected void onStop() {
        super.onStop();
        AndroidSdk.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidSdk.onPause();
    }

    /**
     * Shows a full-screen ad, limited by the interval (in seconds) that the SDK's extra data
     * holds under timeKey; the last show time is stored in the preferences under the same key.
     */
    public void showFullAdWithInterval(String adKey, String timeKey) {
        // An empty key means no limit: the ad always shows and nothing is stored.
        if (TextUtils.isEmpty(timeKey)) {
            AndroidSdk.showFullAd(adKey);
        } else {
            long lastPopAdTime = (long) ShareDataPrefs.getShareData(this, timeKey,0l);
            // A stored -1 skips this one show and resets the key to 0, so the next call shows the
            // ad at once.
            if (lastPopAdTime == -1) {
                ShareDataPrefs.putShareData(this, timeKey, 0l);
                return;
            }
            long now = System.currentTimeMillis();
            // 0, which is also the default when the key was never written, means there has been no
            // earlier show.
            if (lastPopAdTime == 0) {
                AndroidSdk.showFullAd(adKey);
                ShareDataPrefs.putShareData(this, timeKey, now);
                return;
            }
            // If the extra data cannot be parsed, the exception is dropped, no ad shows and the
            // stored time stays unchanged.
            try {
                JSONObject extraJSON = new JSONObject(AndroidSdk.getExtraData());
                // optLong returns 0 for a missing key, which lets every call through. Example: an
                // interval of 30 needs now - last >= 30000 ms, so after 25000 ms nothing shows and
                // the old time is kept.
                long interval = extraJSON.optLong(timeKey);
                Log.e("klt","minute="+interval+"  time  ="+(now - lastPopAdTime));
                if (now - lastPopAdTime >= interval * 1000) {
                    Log.e("klt","====now - lastPopAdTime=====");

                    AndroidSdk.showFullAd(adKey);
                    ShareDataPrefs.putShareData(this, timeKey, now);
                }

            } catch (Exception e) {
            }
        }

    }
}
