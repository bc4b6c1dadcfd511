/*
 * Checks three rules of the file categories: MainActivity's private countFilesIn, reached by
 * reflection, returns the running count unchanged for a folder with nothing to count;
 * MyFileCategoryHelper's Picture query keeps only files whose last extension is a picture type, in
 * any letter case, ordered by size; and FileTypeUtils gives no type for an unknown or absent
 * extension.
 */
package com.dornelor.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.dornelor.file.manager.Activity.MainActivity;
import com.dornelor.file.manager.Utils.AceMobiFileSortHelper;
import com.dornelor.file.manager.Utils.FileTypeUtils;
import com.dornelor.file.manager.Utils.MyFileCategoryHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryRulesTest {

    /**
     * An empty or unlistable subfolder adds nothing to the running count.
     */
    @Test
    public void emptyFolderKeepsTheRunningCount() throws Exception {
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty");
        empty.mkdir();
        // countFilesIn is private, so the test looks it up by its (int, File) signature and opens
        // it for the call.
        Method countFilesIn = MainActivity.class.getDeclaredMethod("countFilesIn", int.class, File.class);
        countFilesIn.setAccessible(true);
        // get() builds the activity without driving its lifecycle, so no screen is set up before
        // the call.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();

        assertEquals(2, countFilesIn.invoke(main, 2, empty));
        assertEquals(2, countFilesIn.invoke(main, 2, new File(empty, "missing")));
    }

    /**
     * A category takes a file by its extension in any case, and lists the largest first.
     */
    @Test
    public void categorySelectsByExtension() throws Exception {
        Host.file("a.JPG", 10);
        Host.file("DCIM/b.jpeg", 30);
        // c.jpg.txt ends in .txt and the file named jpg has no extension, so neither counts as a
        // picture although both are larger than a.JPG.
        Host.file("c.jpg.txt", 20);
        Host.file("jpg", 40);
        Host.prepare();

        Cursor cursor = new MyFileCategoryHelper(RuntimeEnvironment.getApplication())
                .query(MyFileCategoryHelper.FileCategory.Picture, AceMobiFileSortHelper.SortMethod.size);
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 1 of the cursor holds the file path; only its last segment is compared.
            names.add(new File(cursor.getString(1)).getName());
        }
        cursor.close();
        // Size order puts b.jpeg (30 bytes) before a.JPG (10 bytes).
        assertEquals(Arrays.asList("b.jpeg", "a.JPG"), names);
    }

    @Test
    public void unknownExtensionHasNoType() {
        assertNull(FileTypeUtils.getFileTypeInfo("/sdcard/setup.bin"));
        assertNull(FileTypeUtils.getFileTypeInfo("/sdcard/README"));
    }
}
