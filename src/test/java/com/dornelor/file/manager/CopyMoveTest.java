/*
 * Drives the copy and move pickers through the UI. A selection is made in AllActivity and handed
 * to SelectActivity, where the user walks folders. Pasting or cancelling then brings the flow back
 * to AllActivity. The files on disk are checked only after returnTo has run.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.view.View;

import com.dornelor.file.manager.Activity.AllActivity;
import com.dornelor.file.manager.Activity.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.dornelor.file.manager.Browse.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CopyMoveTest {

    @Test
    public void copyToPastesSelectionIntoFolderPickedWithBreadcrumbs() throws Exception {
        Host.file("Box/Inner/i.txt", 1);
        Host.file("Stuff/s.txt", 1);
        Host.file("a.txt", 1);
        AllActivity all = openInternal(launch());
        // The long press starts selection with a.txt, and the tap on Stuff adds the folder to it
        // rather than opening it.
        longPress(row(all, "a.txt"));
        tap(row(all, "Stuff"));

        SelectActivity picker = openPicker(all, R.id.ll_copy);
        assertEquals("Copy to", text(picker, R.id.tv_title));
        // The picker opens at the storage root and lists folders and files alike; Download sits
        // there beside the test's own entries.
        assertEquals(asList("Box", "Download", "Stuff", "a.txt"), names(picker));
        tap(row(picker, "Box"));
        tap(row(picker, "Inner"));
        // Tapping the Box crumb goes back from Inner to Box, so the paste targets Box, not
        // Box/Inner.
        tap(crumb(picker, "Box"));
        assertEquals(asList("Box"), crumbs(picker));
        assertEquals(asList("Inner"), names(picker));
        tap(picker, R.id.ll_paste);
        // A paste finishes the picker with result code 1100.
        assertEquals(1100, shadowOf(picker).getResultCode());
        returnTo(all, picker);

        // The copy leaves the sources in place, and the Stuff folder is copied with its contents.
        assertTrue(new File(Host.storage(), "Box/a.txt").exists());
        assertTrue(new File(Host.storage(), "Box/Stuff/s.txt").exists());
        assertTrue(new File(Host.storage(), "a.txt").exists());
        assertTrue(new File(Host.storage(), "Stuff/s.txt").exists());
        // After the paste, the list screen still answers the more button.
        tap(all, R.id.iv_more);
        assertEquals(View.VISIBLE, all.findViewById(R.id.pop_window).getVisibility());
    }

    @Test
    public void moveToPastesIntoStorageRootAndRemovesSelection() throws Exception {
        Host.file("Box/m.txt", 1);
        Host.file("Box/Sub/n.txt", 1);
        AllActivity all = openInternal(launch());
        tap(row(all, "Box"));
        longPress(row(all, "m.txt"));
        // Box is opened first, so m.txt and the Sub folder are picked inside it.
        tap(row(all, "Sub"));

        SelectActivity picker = openPicker(all, R.id.ll_move);
        assertEquals("Move to", text(picker, R.id.tv_title));
        // Pasting without walking anywhere moves the selection to the storage root the picker
        // starts at.
        tap(picker, R.id.ll_paste);
        returnTo(all, picker);

        assertTrue(new File(Host.storage(), "m.txt").exists());
        assertTrue(new File(Host.storage(), "Sub/n.txt").exists());
        // Both entries left Box. The list still shows Box, which is now empty.
        assertEquals(0, new File(Host.storage(), "Box").list().length);
        assertEquals(asList(), names(all));

        // Box holds a folder named m.txt, so the copy fails and the move keeps its source.
        folder("Box/m.txt");
        // tv_path_start returns the list to the storage root, where the moved m.txt now is.
        tap(all, R.id.tv_path_start);
        longPress(row(all, "m.txt"));
        picker = openPicker(all, R.id.ll_move);
        tap(row(picker, "Box"));
        tap(picker, R.id.ll_paste);
        returnTo(all, picker);
        // isFile shows that the source is still the original file and was not replaced by a
        // folder.
        assertTrue(new File(Host.storage(), "m.txt").isFile());
    }

    @Test
    public void pickerCreatesFolderSortsAndCancelReturnsNothing() throws Exception {
        Host.file("Box/a.txt", 1);
        Host.file("Box/b.bin", 1);
        Host.file("c.txt", 1);
        AllActivity all = openInternal(launch());
        longPress(row(all, "c.txt"));
        SelectActivity picker = openPicker(all, R.id.ll_copy);
        tap(row(picker, "Box"));

        tap(picker, R.id.ll_new);
        answer("New");
        assertTrue(new File(Host.storage(), "Box/New").isDirectory());
        // The new folder is listed first, ahead of the files in name order.
        assertEquals(asList("New", "a.txt", "b.bin"), names(picker));
        tap(picker, R.id.ll_rank);
        // Sorting by type puts b.bin ahead of a.txt.
        tap(dialog().findViewById(R.id.tv_type));
        assertEquals(asList("New", "b.bin", "a.txt"), names(picker));

        tap(picker, R.id.ll_cancel);
        // Cancel finishes the picker with RESULT_CANCELED. Nothing is copied, and AllActivity
        // stays in edit mode.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        returnTo(all, picker);
        assertFalse(new File(Host.storage(), "Box/c.txt").exists());
        assertEquals(View.VISIBLE, all.findViewById(R.id.fl_edit_root).getVisibility());
    }
}
