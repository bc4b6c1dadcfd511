/*
 * Follows the screens after a clean: the complete screen shows storage totals and hands over to
 * the result screen, whose rating prompt stores its answer under prise_index. The first test also
 * covers a second visit inside the 30-minute window, where the clean button goes straight to the
 * complete screen. The second test checks that an unchecked row is left out of both the stored
 * clean size and the result text.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dornelor.file.manager.Activity.CleanActivity;
import com.dornelor.file.manager.Activity.CompleteActivity;
import com.dornelor.file.manager.Activity.ResultActivity;
import com.dornelor.file.manager.Utils.ShareDataPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.dornelor.file.manager.Browse.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JunkResultTest {

    @Test
    public void completeShowsTotalsThenResultWithItsRatingPrompt() throws Exception {
        JunkHost.reset();
        JunkHost.putJunk();
        Host.prepare();
        Activity home = Host.launch().get();
        ActivityController<CleanActivity> clean = JunkHost.open(home.findViewById(R.id.iv_clean), CleanActivity.class);
        clean.get().findViewById(R.id.junk_button_clean).performClick();

        CompleteActivity complete = JunkHost.follow(CompleteActivity.class).get();
        assertEquals(complete.getString(R.string.total_of) + " 32.0GB, " + complete.getString(R.string.remaining) + " 19.5GB",
                text(complete, R.id.tv_clean_bottom));
        ResultActivity result = JunkHost.follow(ResultActivity.class).get();
        // All 9300 bytes were cleaned: 9300 / 1024 = 9.082, shown as 9.08 KB.
        assertEquals("9.08 KB " + result.getString(R.string.has_been_clean_up), text(result, R.id.tv_result_top));
        // Declining hides the prompt and stores 1 in prise_index.
        result.findViewById(R.id.tv_no).performClick();
        assertEquals(View.GONE, result.findViewById(R.id.ll_dialog_root).getVisibility());
        assertEquals(1, ShareDataPrefs.getShareData(result, "prise_index", 0));
        clean.destroy();

        // Within 30 minutes of the clean, the home screen's clean button counts to 100 instead.
        home = Host.launch().get();
        // This launch opens CompleteActivity rather than CleanActivity, because the clean above
        // happened moments ago.
        final CompleteActivity counting = JunkHost.open(home.findViewById(R.id.iv_clean), CompleteActivity.class).get();
        JunkHost.waitFor(() -> "100".equals(text(counting, R.id.tv_percent)));
        result = JunkHost.follow(ResultActivity.class).get();
        // The prompt shows again even though it was declined once and prise_index holds 1.
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_dialog_root).getVisibility());
        result.findViewById(R.id.tv_yes).performClick();
        Intent store = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data ends with id= followed by the app's own package name.
        assertTrue(store.getDataString().endsWith("id=" + home.getPackageName()));
        assertEquals(View.GONE, result.findViewById(R.id.ll_dialog_root).getVisibility());
        // Accepting stores 5 and hides the prompt, as declining did.
        assertEquals(5, ShareDataPrefs.getShareData(result, "prise_index", 0));
    }

    @Test
    public void uncheckedJunkIsLeftOutOfTheCleanedSize() throws Exception {
        JunkHost.reset();
        JunkHost.putJunk();
        Host.prepare();
        Activity home = Host.launch().get();
        ActivityController<CleanActivity> controller = JunkHost.open(home.findViewById(R.id.iv_clean), CleanActivity.class);
        CleanActivity clean = controller.get();
        ListView logs = (ListView) clean.findViewById(R.id.junk_unload_list);
        // Row 0 of the log list is app.log, and clicking it unchecks it before the clean.
        logs.getAdapter().getView(0, null, logs).performClick();
        clean.findViewById(R.id.junk_button_clean).performClick();

        // 9300 bytes less the 300-byte log
        assertEquals(9000L, ShareDataPrefs.getShareData(clean, "clean_size", 0L));
        JunkHost.follow(CompleteActivity.class);
        ResultActivity result = JunkHost.follow(ResultActivity.class).get();
        // 9000 / 1024 = 8.789, rounded to two places as 8.79 KB.
        assertEquals("8.79 KB " + result.getString(R.string.has_been_clean_up), text(result, R.id.tv_result_top));
        controller.destroy();
    }
}
