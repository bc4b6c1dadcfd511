/*
 * Sets up the device state that the junk-cleaner tests share and moves through their screens the
 * way the system would. reset clears the cleaner's singletons. putJunk writes 9300 bytes of junk,
 * installs two packages and sets one running process. The tests call both before Host.prepare and
 * the launch of home. open, follow and waitFor step from one started activity to the next while
 * pumping the main looper, and idleBackground runs the services' loopers.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.mobile.clean.junkcleancore.JunkCleanManager;
import com.mobile.clean.utils.AppInfoLoader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The junk a device holds for the junk cleaner's tests, and the steps a user takes between its
 * screens.
 */
final class JunkHost {

    static final String RUNNING = "com.example.music";
    static final int RUNNING_PID = 4321;

    /**
     * Set by putJunk and read by the tests afterwards; until putJunk runs again they still point
     * at the previous test's files.
     */
    static File apk, log, leftover, cache;

    private JunkHost() {
    }

    /**
     * One instance serves each app, so a test starts the cleaner's singletons afresh.
     */
    static void reset() throws Exception {
        // Both classes must keep a static field named instance, or getDeclaredField throws
        // NoSuchFieldException and every test that calls reset fails; set takes null as its target
        // because the field is static.
        for (Class<?> type : new Class<?>[]{JunkCleanManager.class, AppInfoLoader.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * An .apk, a .log, a leftover folder of an uninstalled package, the cache of an installed app,
     * and a running app that is installed too.
     */
    static void putJunk() throws Exception {
        // The four sizes add up to 9300 bytes (1500 + 300 + 3000 + 4500), which is the 9.08 KB the
        // scan tests expect.
        apk = Host.file("Download/game.apk", 1500);
        log = Host.file("logs/app.log", 300);
        // Two parents up from data.bin is Android/data/com.gone.app, a package that is never
        // installed, so the whole folder is the leftover.
        leftover = Host.file("Android/data/com.gone.app/files/data.bin", 3000).getParentFile().getParentFile();
        // One parent up is the cache folder of com.example.notes, which is installed below, so the
        // scan lists it under the label Notes.
        cache = Host.file("Android/data/com.example.notes/cache/pages.bin", 4500).getParentFile();
        install("com.example.notes", "Notes");
        install(RUNNING, "Music Player");
        // The icon gives the running app's row a drawable, which JunkScanTest asserts for every
        // row.
        shadowOf(Host.app().getPackageManager()).setApplicationIcon(RUNNING, new ColorDrawable(Color.RED));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(RUNNING, RUNNING_PID, new String[]{RUNNING});
        ActivityManager am = (ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE);
        // setProcesses replaces the whole list, so only this process runs unless a test adds more.
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is the label that PackageManager reports for the app, seen as the row
        // titles Notes and Music Player.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(Host.app().getPackageManager()).installPackage(info);
    }

    /**
     * Clicks a view and builds the activity that the click started, as the system would.
     */
    static <T extends Activity> ActivityController<T> open(View view, Class<T> type) throws Exception {
        view.performClick();
        return follow(type);
    }

    /**
     * Waits for the activity that the current screen starts, then builds it.
     */
    static <T extends Activity> ActivityController<T> follow(Class<T> type) throws Exception {
        // peek leaves the intent queued, and getNextStartedActivity then takes it off, so the next
        // follow sees the next activity.
        waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        Intent started = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup runs create, start, postCreate and resume and makes the activity visible, as a
        // real launch would.
        ActivityController<T> controller = Robolectric.buildActivity(type, started).setup();
        Host.settle();
        return controller;
    }

    /**
     * Runs the main looper until the condition holds; the screens count up on their own threads.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds, each of 50 ms of looper time plus 20 ms of real sleep, which is
        // about 4 s of wall time for the screens' own threads to post their updates; a condition
        // that is already true returns at once without idling.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Checked once more, so a timeout fails here with an assertion and the test does not go
        // on.
        assertTrue(condition.call());
    }

    /**
     * Lets every background looper (the services' threads) run what is due.
     */
    static void idleBackground() {
        // The main looper is skipped, so only background work runs and the screens stay where they
        // are.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
    }
}
