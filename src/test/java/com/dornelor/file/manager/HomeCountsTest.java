/*
 * Checks the counts on the home tiles, which come from the files in the device storage and the
 * Download folder. Categories sets up that folder and launches MainActivity.
 */
package com.dornelor.file.manager;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dornelor.file.manager.Activity.ClassifyActivity;
import com.dornelor.file.manager.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCountsTest {

    @Test
    public void tilesCountTheFilesInTheStorage() throws Exception {
        // These are three pictures in two letter cases, two videos, one song, two documents, one
        // archive and one APK. k.bin has no category and is counted nowhere.
        for (String path : new String[]{"DCIM/a.jpg", "DCIM/b.PNG", "Pictures/c.webp",
                "Movies/d.mp4", "Movies/e.mkv", "Music/f.mp3", "Documents/g.pdf",
                "Documents/h.txt", "i.zip", "j.apk", "k.bin"}) {
            Host.file(path, 10);
        }
        File download = Categories.emptyDownload();
        Categories.download("setup.bin", 10);
        Categories.download("notes", 10);
        // Downloads count every file whatever its type, including one in a subfolder, so
        // setup.bin, notes and old/log.bin give 3; the empty folder adds none.
        Categories.download("old/log.bin", 10);
        new File(download, "empty").mkdir();

        MainActivity main = Categories.home();

        List<String> counts = new ArrayList<>();
        for (int id : new int[]{R.id.tv_count_pic, R.id.tv_count_video, R.id.tv_count_music,
                R.id.tv_count_document, R.id.tv_count_archive, R.id.tv_count_apk,
                R.id.tv_count_download}) {
            counts.add(((TextView) main.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("3", "2", "1", "2", "1", "1", "3"), counts);
    }

    @Test
    public void aPlainFileNamedDownloadCountsNoDownloads() throws Exception {
        File download = Categories.emptyDownload();
        // Download is replaced by a plain 10-byte file of the same name.
        download.delete();
        Files.write(download.toPath(), new byte[10]);
        Host.file("DCIM/a.jpg", 10);

        MainActivity main = Categories.home();

        assertEquals("1", Browse.text(main, R.id.tv_count_pic));
        // A Download that is not a folder gives a count of 0 and an empty downloads list, while
        // the picture count is unaffected.
        assertEquals("0", Browse.text(main, R.id.tv_count_download));
        ClassifyActivity downloads = Categories.open(main.findViewById(R.id.ll_download), ClassifyActivity.class);
        assertEquals(0, ((RecyclerView) downloads.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
