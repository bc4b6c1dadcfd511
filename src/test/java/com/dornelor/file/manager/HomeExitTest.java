/*
 * Checks two overlays on the home screen. Back opens an exit dialog and shows the full_exit ad
 * each time. The gift button plays a large animation that ends in the gift ad. AndroidSdk.shownAds
 * records each ad by name, and the tests compare that record after their steps.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.android.client.AndroidSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeExitTest {

    @Test
    public void backShowsTheExitAdAndDialogWhoseNoStaysAndYesFinishes() throws Exception {
        Host.prepare();
        Activity home = Host.launch().get();

        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // No closes the dialog and keeps the activity.
        exit.findViewById(R.id.tv_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(home.isFinishing());
        // Each of the two back presses shows the exit ad once.
        assertEquals(Arrays.asList("full_exit", "full_exit"), AndroidSdk.shownAds());
    }

    @Test
    public void giftShowsTheLargeAnimationThenItsAdAndBackCancelsIt() throws Exception {
        Host.prepare();
        Activity home = Host.launch().get();
        View large = home.findViewById(R.id.fl_large_lottie);

        home.findViewById(R.id.ll_lottie).performClick();
        assertEquals(View.VISIBLE, large.getVisibility());
        // After 2 s of looper time the animation has ended, the large view is hidden again and the
        // gift ad has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, large.getVisibility());
        assertEquals(Collections.singletonList("gift"), AndroidSdk.shownAds());

        home.findViewById(R.id.ll_lottie).performClick();
        // Back during the animation hides it at once. The 3 s that follow show that no ad comes
        // later and that this back opened no exit dialog.
        home.onBackPressed();
        assertEquals(View.GONE, large.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList("gift"), AndroidSdk.shownAds());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
