/*
 * Robolectric tests for BaseActivity.showFullAdWithInterval and for the consent icon. Each test
 * calls Host.prepare, sets the remote data through AndroidSdk and launches an activity with
 * Host.launch. It then checks the ads recorded in AndroidSdk.shownAds or the icon's visibility.
 */
package com.dornelor.file.manager;

import android.view.View;

import com.android.client.AndroidSdk;
import com.dornelor.file.manager.Activity.BaseActivity;
import com.dornelor.file.manager.Utils.ShareDataPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdRulesTest {

    /**
     * This string is both the key in the remote JSON, holding the interval in seconds, and the
     * preferences key holding the last show time in milliseconds.
     */
    private static final String KEY = "full_return_interval";

    @Test
    public void intervalAdShowsFirstThenOnlyOnceItsSecondsHavePassed() throws Exception {
        Host.prepare();
        AndroidSdk.setExtraData("{\"" + KEY + "\":60}");
        BaseActivity home = (BaseActivity) Host.launch().get();

        home.showFullAdWithInterval("full_return", KEY);
        home.showFullAdWithInterval("full_return", KEY);
        assertEquals(Collections.singletonList("full_return"), AndroidSdk.shownAds());

        ShareDataPrefs.putShareData(home, KEY, System.currentTimeMillis() - 59 * 1000L);
        home.showFullAdWithInterval("full_return", KEY);
        assertEquals(1, AndroidSdk.shownAds().size());
        ShareDataPrefs.putShareData(home, KEY, System.currentTimeMillis() - 61 * 1000L);
        home.showFullAdWithInterval("full_return", KEY);
        assertEquals(2, AndroidSdk.shownAds().size());
    }

    @Test
    public void storedMinusOneSkipsOneCallAndTheNextShows() throws Exception {
        Host.prepare();
        AndroidSdk.setExtraData("{\"" + KEY + "\":600}");
        BaseActivity home = (BaseActivity) Host.launch().get();
        // A stored -1 makes the next call skip without showing; the call after it shows.
        ShareDataPrefs.putShareData(home, KEY, -1L);

        home.showFullAdWithInterval("full_return", KEY);
        assertEquals(0, AndroidSdk.shownAds().size());
        home.showFullAdWithInterval("full_return", KEY);
        assertEquals(Collections.singletonList("full_return"), AndroidSdk.shownAds());
    }

    @Test
    public void unreadableExtraDataShowsOnlyTheFirstTime() throws Exception {
        Host.prepare();
        AndroidSdk.setExtraData("not json");
        BaseActivity home = (BaseActivity) Host.launch().get();
        home.showFullAdWithInterval("full_return", KEY);
        // A stored time of 1 ms after the epoch is long past any interval, yet no second ad
        // appears, so without a readable interval only the first call shows.
        ShareDataPrefs.putShareData(home, KEY, 1L);
        home.showFullAdWithInterval("full_return", KEY);
        assertEquals(Collections.singletonList("full_return"), AndroidSdk.shownAds());
    }

    @Test
    public void consentIconShowsOnlyWhereGdprApplies() throws Exception {
        Host.prepare();
        // The icon stays hidden until setGDPR(true); a fresh launch after that shows it.
        assertEquals(View.GONE, Host.launch().get().findViewById(R.id.iv_gdpr).getVisibility());
        AndroidSdk.setGDPR(true);
        assertEquals(View.VISIBLE, Host.launch().get().findViewById(R.id.iv_gdpr).getVisibility());
    }
}
