/*
 * Covers the edit mode of AllActivity. A long press enters it and taps toggle rows in and out of
 * the selection. The toolbar enables send only for a single file and rename only for a single
 * entry, and back leaves the mode without closing the screen. Further tests run send, rename and
 * delete against a real folder in Robolectric's storage, then check both the disk and the listed
 * names.
 */
package com.dornelor.file.manager;

import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import com.dornelor.file.manager.Activity.AllActivity;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {

    @Test
    public void longPressSelectsRowsTapsToggleAndBackLeavesEditMode() throws Exception {
        folder("Pics");
        Host.file("a.txt", 1);
        Host.file("b.txt", 1);
        AllActivity all = openInternal(launch());
        View send = all.findViewById(R.id.ll_send);

        longPress(row(all, "a.txt"));
        assertEquals(View.VISIBLE, all.findViewById(R.id.fl_edit_root).getVisibility());
        // With a.txt as the only entry selected, send is enabled.
        assertTrue(send.isClickable());
        tap(row(all, "b.txt"));
        // A second selected file disables send, greys its icon and disables rename.
        assertFalse(send.isClickable());
        assertImage(R.mipmap.send_gray, (ImageView) all.findViewById(R.id.iv_send));
        assertFalse(all.findViewById(R.id.ll_rename).isClickable());
        tap(row(all, "b.txt"));
        tap(row(all, "a.txt"));
        // Tapping b.txt and a.txt again drops them, leaving only the Pics folder selected: rename
        // works on it, send does not.
        tap(row(all, "Pics"));
        assertFalse(send.isClickable());
        assertTrue(all.findViewById(R.id.ll_rename).isClickable());

        // more marks every row as selected.
        tap(all, R.id.iv_more);
        for (String name : names(all)) {
            assertImage(R.mipmap.selected, (ImageView) row(all, name).findViewById(R.id.iv_arrows));
        }
        // After the second tap on more, the delete that follows leaves a.txt on disk.
        tap(all, R.id.iv_more);
        tap(all, R.id.ll_delete);
        assertTrue(new File(Host.storage(), "a.txt").exists());

        // Back leaves edit mode, clears the row marks and keeps the activity open.
        tap(all, R.id.iv_back);
        assertEquals(View.GONE, all.findViewById(R.id.fl_edit_root).getVisibility());
        assertImage(R.mipmap.arrows_gray, (ImageView) row(all, "a.txt").findViewById(R.id.iv_arrows));
        assertFalse(all.isFinishing());
    }

    @Test
    public void sendSharesTheFileInAChooser() throws Exception {
        File file = Host.file("a.txt", 1);
        AllActivity all = openInternal(launch());

        longPress(row(all, "a.txt"));
        // The policy that Android sets for an app that targets SDK 24 or later.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure()
                .penaltyDeathOnFileUriExposure().build());
        try {
            tap(all, R.id.ll_send);
        } finally {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }

        assertShared(all, file);
    }

    @Test
    public void renameKeepsTheExtension() throws Exception {
        Host.file("report.txt", 1);
        AllActivity all = openInternal(launch());

        longPress(row(all, "report.txt"));
        tap(all, R.id.ll_rename);
        // Only the base name is typed; the .txt extension is kept.
        answer("summary");

        assertTrue(new File(Host.storage(), "summary.txt").exists());
        assertFalse(new File(Host.storage(), "report.txt").exists());
        assertEquals(asList("Download", "summary.txt"), names(all));
    }

    @Test
    public void deleteRemovesSelectedFilesAndFolders() throws Exception {
        Host.file("Old/inner/x.txt", 1);
        Host.file("a.txt", 1);
        Host.file("keep.txt", 1);
        AllActivity all = openInternal(launch());

        longPress(row(all, "a.txt"));
        tap(row(all, "Old"));
        // Delete removes the Old folder together with its nested folder and file.
        tap(all, R.id.ll_delete);

        assertFalse(new File(Host.storage(), "Old").exists());
        assertFalse(new File(Host.storage(), "a.txt").exists());
        assertEquals(asList("Download", "keep.txt"), names(all));
    }
}
