/*
 * Checks the clean screen's scan display: the total in tv_count with its unit, each category
 * header's count-up, each list's rows with icon and title, the toggle of a list, and the size on
 * the clean button as rows are unchecked. Count-ups run on their own threads, so every value is
 * awaited with waitFor rather than read once. With no junk, the screen moves straight on to the
 * result.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelor.file.manager.Activity.CleanActivity;
import com.dornelor.file.manager.Activity.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dornelor.file.manager.Browse.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JunkScanTest {

    @Before
    public void setUp() throws Exception {
        JunkHost.reset();
        Host.prepare();
    }

    @Test
    public void cleanButtonScansAndListsTheJunk() throws Exception {
        JunkHost.putJunk();
        Activity home = Host.launch().get();
        ActivityController<CleanActivity> controller = JunkHost.open(home.findViewById(R.id.iv_clean), CleanActivity.class);
        final CleanActivity clean = controller.get();

        // 4500 cache + 1500 apk + 300 log + 3000 leftover: the host reports no memory for the app
        JunkHost.waitFor(() -> "9.08".equals(text(clean, R.id.tv_count)));
        assertEquals("KB", text(clean, R.id.tv_unit));
        // Each header counts up on its own thread, which may end after the total's.
        JunkHost.waitFor(() -> "4.39 KB".equals(text(clean, R.id.junk_system_size)));
        JunkHost.waitFor(() -> "1.46 KB".equals(text(clean, R.id.junk_apk_size)));
        JunkHost.waitFor(() -> "300 B".equals(text(clean, R.id.junk_unload_size)));
        JunkHost.waitFor(() -> "2.93 KB".equals(text(clean, R.id.junk_user_size)));
        // The lists as their ids have them: junk_system_list holds caches, junk_apk_list apks,
        // junk_unload_list logs, junk_log_list running apps and junk_user_list leftovers.
        assertEquals(Arrays.asList("Notes"), titles(clean, R.id.junk_system_list));
        assertEquals(Arrays.asList("game.apk"), titles(clean, R.id.junk_apk_list));
        assertEquals(Arrays.asList("app.log"), titles(clean, R.id.junk_unload_list));
        assertEquals(Arrays.asList("Music Player"), titles(clean, R.id.junk_log_list));
        assertEquals(Arrays.asList("com.gone.app"), titles(clean, R.id.junk_user_list));

        // Each click on this header button flips the log list between shown and hidden.
        clean.findViewById(R.id.junk_button_unload).performClick();
        assertEquals(View.VISIBLE, clean.findViewById(R.id.junk_unload_list).getVisibility());
        clean.findViewById(R.id.junk_button_unload).performClick();
        assertEquals(View.GONE, clean.findViewById(R.id.junk_unload_list).getVisibility());

        final String button = clean.getString(R.string.junk_button) + ":";
        // Waits for the button's own count-up to reach 9.08 KB before a row is clicked.
        JunkHost.waitFor(() -> (button + "9.08 KB").equals(text(clean, R.id.junk_button_clean)));
        row(clean, R.id.junk_unload_list, 0).performClick();
        // Read at once with no wait: unchecking the 300-byte log drops the button to 9000 bytes,
        // 8.79 KB, within the click.
        assertEquals(button + "8.79 KB", text(clean, R.id.junk_button_clean));

        controller.destroy();
    }

    @Test
    public void countUpsEndOnTheirSizes() throws Exception {
        // 1010 bytes in all is under 1024, so the total and the headers stay in bytes with no
        // decimals.
        Host.file("Download/game.apk", 1000);
        Host.file("logs/app.log", 10);
        Activity home = Host.launch().get();
        ActivityController<CleanActivity> controller = JunkHost.open(home.findViewById(R.id.iv_clean), CleanActivity.class);
        final CleanActivity clean = controller.get();

        // 1000 and 10 are not multiples of 15, and 10 / 15 is 0.
        JunkHost.waitFor(() -> "1010".equals(text(clean, R.id.tv_count)));
        JunkHost.waitFor(() -> "1000 B".equals(text(clean, R.id.junk_apk_size)));
        JunkHost.waitFor(() -> "10 B".equals(text(clean, R.id.junk_unload_size)));
        JunkHost.waitFor(() -> (clean.getString(R.string.junk_button) + ":1010 B").equals(text(clean, R.id.junk_button_clean)));
        controller.destroy();
    }

    @Test
    public void noJunkOpensTheResult() throws Exception {
        // No junk file is written, so the clean screen moves on to the result screen.
        Activity home = Host.launch().get();
        ActivityController<CleanActivity> controller = JunkHost.open(home.findViewById(R.id.iv_clean), CleanActivity.class);
        JunkHost.follow(ResultActivity.class);
        controller.destroy();
    }

    /**
     * getView with no view to reuse builds a fresh row that is not attached to the list, so
     * clicking it relies on the row's own click handling rather than the list's item click.
     */
    private static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> titles(Activity activity, int id) {
        List<String> titles = new ArrayList<>();
        // Every row must have an icon drawable, and its title is taken from junk_item_lable.
        for (int i = 0; i < ((ListView) activity.findViewById(id)).getAdapter().getCount(); i++) {
            View row = row(activity, id, i);
            assertNotNull(((ImageView) row.findViewById(R.id.junk_item_icon)).getDrawable());
            titles.add(((TextView) row.findViewById(R.id.junk_item_lable)).getText().toString());
        }
        return titles;
    }
}
