/*
 * Checks the rating and update dialogs that the home screen shows on launch, driven by the
 * prise_index and isupdate preferences. Each test seeds prise_index with 1 so the rating dialog is
 * due. It then launches, answers the dialog, and launches again to see whether the dialog returns.
 * shown() tells the dialogs apart by the text of their yes button.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dornelor.file.manager.Utils.ShareDataPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePromptsTest {

    @Test
    public void ratingYesOpensTheStorePageAndEndsThePrompt() throws Exception {
        Host.prepare();
        // prise_index 1 makes the rating dialog show on this launch.
        ShareDataPrefs.putShareData(Host.app(), "prise_index", 1);
        Activity home = Host.launch().get();

        AlertDialog rating = shown(R.string.rate);
        // A touch outside cannot dismiss the dialog.
        assertFalse(shadowOf(rating).isCancelableOnTouchOutside());
        rating.findViewById(R.id.tv_yes).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link names the app by its package in the id query parameter.
        assertEquals(home.getPackageName(), store.getData().getQueryParameter("id"));
        // The looper is idled before the index is read, so work posted by the click has run.
        shadowOf(Looper.getMainLooper()).idle();
        // Yes sets prise_index to 4, after which a later launch shows no dialog.
        assertEquals(4, ShareDataPrefs.getShareData(home, "prise_index", 0));

        // reset clears the recorded dialog, so the check below sees only what the next launch
        // shows.
        ShadowAlertDialog.reset();
        Host.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ratingShowsUntilTwoDismissals() throws Exception {
        Host.prepare();
        ShareDataPrefs.putShareData(Host.app(), "prise_index", 1);
        Host.launch();
        // No on the first launch and back on the second are the two dismissals.
        Browse.tap(shown(R.string.rate).findViewById(R.id.tv_no));
        Host.launch();
        shown(R.string.rate).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Two dismissals take prise_index from 1 to 3, after which no dialog shows.
        assertEquals(3, ShareDataPrefs.getShareData(Host.app(), "prise_index", 0));

        ShadowAlertDialog.reset();
        Host.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateFlagShowsTheUpdateDialogOnEveryLaunchInstead() throws Exception {
        Host.prepare();
        ShareDataPrefs.putShareData(Host.app(), "prise_index", 1);
        // isupdate makes the update dialog show in place of the rating dialog.
        ShareDataPrefs.putShareData(Host.app(), "isupdate", true);
        Host.launch();
        AlertDialog update = shown(R.string.update);
        assertFalse(shadowOf(update).isCancelableOnTouchOutside());
        update.findViewById(R.id.tv_no).performClick();
        Host.launch();
        shown(R.string.update);
        // Dismissing the update dialog leaves prise_index at 1 and the dialog shows again on the
        // next launch.
        assertEquals(1, ShareDataPrefs.getShareData(Host.app(), "prise_index", 0));
    }

    /** The dialog on top, after checking that it shows and that its yes button reads yesText. */
    private static AlertDialog shown(int yesText) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Host.app().getString(yesText), ((TextView) dialog.findViewById(R.id.tv_yes)).getText().toString());
        return dialog;
    }
}
