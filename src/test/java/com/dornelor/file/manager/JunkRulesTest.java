/*
 * Checks the scanner's sorting rules directly on JunkCleanManager, and checks the total and the
 * selection through the clean screen. Extra files show which paths count as log junk and which do
 * not. An extra process shows that the app's own process is not listed. describe flattens each
 * JunkInfo to "packageName path size" so the results can be compared as strings.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.TextView;

import com.dornelor.file.manager.Activity.CleanActivity;
import com.mobile.clean.entity.JunkInfo;
import com.mobile.clean.junkcleancore.JunkCleanManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JunkRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from fresh singletons; only some tests add
        // the JunkHost junk.
        JunkHost.reset();
        Host.prepare();
    }

    @Test
    public void scanSortsTheStorageAndTheRunningAppsIntoFiveCategories() throws Exception {
        JunkHost.putJunk();
        // upload.tmp lies under logs and is listed as log junk, while notes.txt at the storage
        // root and trace.log in an installed app's files folder appear in no list.
        Host.file("logs/upload.tmp", 60);
        Host.file("notes.txt", 90);
        Host.file("Android/data/com.example.notes/files/trace.log", 30);
        ActivityManager am = (ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        // The app's own process, pid 77, runs too, but getAppJunk lists only the music app.
        processes.add(new ActivityManager.RunningAppProcessInfo(Host.app().getPackageName(), 77, new String[]{Host.app().getPackageName()}));
        shadowOf(am).setProcesses(processes);

        JunkCleanManager manager = JunkCleanManager.getInstance(Host.app());

        String storage = Host.storage().getAbsolutePath();
        // The cache entry carries the app's label in packageName, while the apk entry carries the
        // file name there and its full path in name.
        assertEquals(Arrays.asList("Notes " + JunkHost.cache + " 4500"), describe(manager.getCacheJunk()));
        assertEquals(Arrays.asList("game.apk " + JunkHost.apk + " 1500"), describe(manager.getApkJunk()));
        assertEquals(JunkHost.apk.getPath(), manager.getApkJunk().get(0).name);
        assertEquals(JunkInfo.TableType.APKFILE, manager.getApkJunk().get(0).type);
        // Sorted because the test does not fix the order in which the two logs are found.
        assertEquals(Arrays.asList("app.log " + JunkHost.log + " 300", "upload.tmp " + storage + "/logs/upload.tmp 60"),
                sorted(describe(manager.getLogJunk())));
        // 300 + 60 = 360, so the 30-byte trace.log is not counted.
        assertEquals(360, manager.getLogSize());
        assertEquals(Arrays.asList("com.gone.app " + JunkHost.leftover + " 3000"), describe(manager.getResidualJunk()));
        // A running app has a null packageName, which describe prints as null; its package is in
        // path, its size is 0 and its pid is in ids.
        assertEquals(Arrays.asList("null " + JunkHost.RUNNING + " 0"), describe(manager.getAppJunk()));
        assertEquals(Arrays.asList(JunkHost.RUNNING_PID), manager.getAppJunk().get(0).ids);
        assertEquals(JunkInfo.TableType.APP, manager.getAppJunk().get(0).type);
    }

    @Test
    public void totalCountsEachCategoryOnce() throws Exception {
        Host.file("Android/data/com.gone.app/files/data.bin", 3000);
        Host.file("Android/data/" + Host.app().getPackageName() + "/cache/pages.bin", 4500);
        ActivityController<CleanActivity> controller = openClean();

        // 3000 + 4500 bytes
        JunkHost.waitFor(() -> "7.32".equals(((TextView) controller.get().findViewById(R.id.tv_count)).getText().toString()));
        controller.destroy();
    }

    @Test
    public void checkedItemsOfTheFirstListReachTheSelection() throws Exception {
        JunkHost.putJunk();
        ActivityController<CleanActivity> controller = openClean();
        // After the click, calling clean on the same singleton deletes the Notes cache, which is a
        // row of the first list, so the screen's checked rows reached the manager.
        controller.get().findViewById(R.id.junk_button_clean).performClick();

        JunkCleanManager.getInstance(Host.app()).clean();
        assertFalse(JunkHost.cache.exists());
        controller.destroy();
    }

    private static ActivityController<CleanActivity> openClean() throws Exception {
        Activity home = Host.launch().get();
        return JunkHost.open(home.findViewById(R.id.iv_clean), CleanActivity.class);
    }

    /**
     * A null field prints as "null".
     */
    private static List<String> describe(List<JunkInfo> junks) {
        List<String> lines = new ArrayList<>();
        for (JunkInfo junk : junks) {
            lines.add(junk.packageName + " " + junk.path + " " + junk.size);
        }
        return lines;
    }

    private static List<String> sorted(List<String> lines) {
        Collections.sort(lines);
        return lines;
    }
}
