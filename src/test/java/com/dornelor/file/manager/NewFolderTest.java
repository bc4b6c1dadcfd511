/*
 * Checks that the more menu's new-folder action creates the folder inside the folder being shown,
 * here Work, and that the list then shows it beside the existing file. Browse's helpers tap the
 * views and answer the name dialog.
 */
package com.dornelor.file.manager;

import android.view.View;

import com.dornelor.file.manager.Activity.AllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.dornelor.file.manager.Browse.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewFolderTest {

    @Test
    public void moreMenuCreatesFolderInFolderShown() throws Exception {
        Host.file("Work/plan.txt", 1);
        AllActivity all = openInternal(launch());
        tap(row(all, "Work"));

        tap(all, R.id.iv_more);
        assertEquals(View.VISIBLE, all.findViewById(R.id.pop_window).getVisibility());
        tap(all, R.id.tv_new_folder);
        answer("Drafts");

        assertTrue(new File(Host.storage(), "Work/Drafts").isDirectory());
        // The list updates in place: Drafts appears without Work being reopened.
        assertEquals(asList("Drafts", "plan.txt"), names(all));
    }
}
