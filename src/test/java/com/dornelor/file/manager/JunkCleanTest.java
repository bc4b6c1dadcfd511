/*
 * Drives a full clean through the screens and then through the background cleaning service. The
 * JunkHost junk is scanned, the log row is unchecked and the clean button is pressed. The files
 * stay on disk until the service's looper runs with the launcher as the most recently used app and
 * five more minutes on the clock. The test then checks that the apk, cache and leftover folder are
 * gone, that the unchecked log survives, and that the running app's package and pid were killed.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dornelor.file.manager.Activity.CleanActivity;
import com.dornelor.file.manager.Activity.CompleteActivity;
import com.dornelor.file.manager.Utils.ShareDataPrefs;
import com.mobile.clean.junkcleancore.CleanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JunkCleanTest {

    @Test
    public void checkedJunkGoesWhenTheServiceRunsBehindAnotherApp() throws Exception {
        JunkHost.reset();
        JunkHost.putJunk();
        Host.prepare();
        Activity home = Host.launch().get();
        // App.startWork asked for the services; the system creates the cleaning one.
        Intent work;
        // The started-service queue may hold other services ahead of the cleaning one, and this
        // loop drops them; if the cleaning one never started, the queue runs dry,
        // getNextStartedService gives null and the loop fails on it.
        do {
            work = shadowOf(Host.app()).getNextStartedService();
        } while (!work.getComponent().getClassName().equals(CleanService.class.getName()));
        ServiceController<CleanService> service = Robolectric.buildService(CleanService.class, work).create();
        // Lets the new service's looper run what it posted on creation before the clean screen
        // opens.
        JunkHost.idleBackground();

        ActivityController<CleanActivity> controller = JunkHost.open(home.findViewById(R.id.iv_clean), CleanActivity.class);
        CleanActivity clean = controller.get();
        ListView logs = (ListView) clean.findViewById(R.id.junk_unload_list);
        // Row 0 of this list is the 300-byte log, and clicking it unchecks it, which is why the
        // log still exists at the end.
        logs.getAdapter().getView(0, null, logs).performClick();
        clean.findViewById(R.id.junk_button_clean).performClick();

        assertNotEquals(0L, ShareDataPrefs.getShareData(clean, "clean_size", 0L));
        assertNotEquals(0L, ShareDataPrefs.getShareData(clean, "clean_time", 0L));
        assertEquals(CompleteActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        // Right after the click the apk is still on disk, so the files are removed later by the
        // service and not by the screen.
        assertTrue(JunkHost.apk.exists());

        UsageStatsManager usage = (UsageStatsManager) Host.app().getSystemService(Context.USAGE_STATS_SERVICE);
        // Makes the launcher the most recently used package, so the app under test is no longer
        // the one in front.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.android.launcher").setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE)
                .setLastTimeUsed(System.currentTimeMillis()).build());
        // The deletions show only after both this clock step and the idle of the background
        // loopers; the test needs both.
        ShadowSystemClock.advanceBy(5, TimeUnit.MINUTES);
        JunkHost.idleBackground();

        assertFalse(JunkHost.apk.exists());
        assertFalse(JunkHost.cache.exists());
        assertFalse(JunkHost.leftover.exists());
        assertTrue(JunkHost.log.exists());
        ActivityManager am = (ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE);
        // ShadowActivityManager records the package given to killBackgroundProcesses, and
        // ShadowProcess records the pids given to killProcess, so the music app was stopped both
        // ways.
        assertEquals(JunkHost.RUNNING, shadowOf(am).getBackgroundPackage());
        assertTrue(ShadowProcess.wasKilled(JunkHost.RUNNING_PID));
        controller.destroy();
        service.destroy();
    }
}
