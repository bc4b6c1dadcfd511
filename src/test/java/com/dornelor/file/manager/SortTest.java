/*
 * Checks that the sort dialog's largest-first choice reorders the folder being shown and is kept.
 * A newly opened list of the same folder starts in that order, and its dialog marks that choice
 * instead of the name choice.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.dornelor.file.manager.Activity.AllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.dornelor.file.manager.Browse.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SortTest {

    @Test
    public void sortDialogReordersFolderAndChoiceIsRemembered() throws Exception {
        // The sizes 3000, 10 and 200000 bytes put the files in a different order from their names,
        // so the two sort orders can be told apart.
        Host.file("Songs/a.txt", 3000);
        Host.file("Songs/b.txt", 10);
        Host.file("Songs/c.txt", 200000);
        Activity home = launch();
        AllActivity all = openInternal(home);
        tap(row(all, "Songs"));
        assertEquals(asList("a.txt", "b.txt", "c.txt"), names(all));

        tap(all, R.id.iv_more);
        tap(all, R.id.tv_sort);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.iv_arrows_name).getVisibility());
        tap(dialog().findViewById(R.id.tv_to_small));
        // Largest first: c.txt (200000), a.txt (3000), b.txt (10).
        assertEquals(asList("c.txt", "a.txt", "b.txt"), names(all));

        // A new AllActivity from the same home screen, so the order must be read back rather than
        // kept in the old screen.
        AllActivity again = openInternal(home);
        tap(row(again, "Songs"));
        assertEquals(asList("c.txt", "a.txt", "b.txt"), names(again));
        tap(again, R.id.iv_more);
        tap(again, R.id.tv_sort);
        AlertDialog dialog = dialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_arrows_tosmall).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_arrows_name).getVisibility());
    }
}
