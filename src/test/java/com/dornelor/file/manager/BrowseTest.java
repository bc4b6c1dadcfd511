/*
 * Checks that the home screen's internal and SD rows open the browse screen on the right volume,
 * with its rows, sizes, dates and storage bar, and that breadcrumbs lead back up. Files and dates
 * are set before launch. The SD tests call Host.prepare and launch themselves, so they can make or
 * leave out the removable volume in between.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dornelor.file.manager.Activity.AllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;

import static com.dornelor.file.manager.Browse.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    @Test
    public void internalRowBrowsesStorageWithBreadcrumbs() throws Exception {
        Host.file("Music/Rock/song.mp3", 10);
        // 2048 bytes show as 2.00 KB, since 2048 / 1024 = 2.
        dated(Host.file("notes.txt", 2048), "2024-05-01 10:30:00");
        dated(new File(Host.storage(), "Music"), "2024-04-02 08:00:00");
        AllActivity all = openInternal(launch());

        assertEquals("Internal storage", text(all, R.id.tv_title));
        assertEquals(asList("Download", "Music", "notes.txt"), names(all));
        // Music holds one entry, Rock, so it shows 1 items, with the date set above.
        assertEquals("1 items | 2024-04-02 08:00:00", desc(all, "Music"));
        assertEquals("2.00 KB | 2024-05-01 10:30:00", desc(all, "notes.txt"));
        assertImage(R.mipmap.floder, (ImageView) row(all, "Music").findViewById(R.id.iv_icon));
        assertImage(R.mipmap.icon_txt, (ImageView) row(all, "notes.txt").findViewById(R.id.iv_icon));
        assertEquals("19.5GB", text(all, R.id.tv_available_gb));
        assertEquals("32.0GB", text(all, R.id.tv_total_gb));
        // 39 is the used share: (32.0 − 19.5) / 32.0 ≈ 0.39.
        assertEquals(39, ((ProgressBar) all.findViewById(R.id.progress_bottom)).getProgress());

        tap(row(all, "Music"));
        tap(row(all, "Rock"));
        assertEquals(asList("song.mp3"), names(all));
        assertEquals(asList("Music", "Rock"), crumbs(all));

        // Tapping the Music crumb drops Rock's crumb and lists Music again.
        tap(crumb(all, "Music"));
        assertEquals(asList("Rock"), names(all));
        assertEquals(asList("Music"), crumbs(all));

        tap(all, R.id.tv_path_start);
        assertEquals(asList("Download", "Music", "notes.txt"), names(all));
        assertEquals(Collections.emptyList(), crumbs(all));
    }

    @Test
    public void sdRowOpensTheRemovableVolume() throws Exception {
        Host.prepare();
        new File(Host.sdCard(), "DCIM").mkdirs();
        Activity home = Host.launch().get();

        // touch rather than a click, so the row is followed only if it is clickable.
        touch(home.findViewById(R.id.ll_sd));
        AllActivity all = (AllActivity) Host.start(shadowOf(Host.app()).getNextStartedActivity()).get();

        assertEquals("SD card", text(all, R.id.tv_title));
        assertEquals("SD card", text(all, R.id.tv_path_start));
        assertEquals(asList("DCIM"), names(all));
        assertEquals("12.0GB", text(all, R.id.tv_available_gb));
        assertEquals("16.0GB", text(all, R.id.tv_total_gb));
        // (16.0 − 12.0) / 16.0 = 0.25, shown as 25.
        assertEquals(25, ((ProgressBar) all.findViewById(R.id.progress_bottom)).getProgress());
    }

    @Test
    public void sdRowDoesNothingWithoutRemovableVolume() throws Exception {
        Host.prepare();
        Activity home = Host.launch().get();

        assertEquals(home.getString(R.string.no_sd_card), text(home, R.id.tv_sd));
        // With no removable volume, the row reads no_sd_card and a touch starts nothing.
        touch(home.findViewById(R.id.ll_sd));
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }
}
