/*
 * Sets up the device side of a Robolectric run before the app starts, then drives each start to a
 * steady screen. prepare must run before launch or start. It grants storage permissions, registers
 * StatFs figures, installs the media provider, pauses the choreographer and resets the AndroidSdk
 * stub. sdCard and file add storage content on top. start builds an activity through its setup,
 * then settle advances the main looper so posted work and frames finish before a test reads the
 * views.
 */
package com.dornelor.file.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.android.client.AndroidSdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import stubs.media.MediaIndexProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, which a device does for the app: storage access granted, StatFs
 * figures for the device storage, the media index, and the ad SDK as it is at install. Shared by
 * the start command and the tests.
 */
public final class Host {

    /** 32 GiB of storage in 4 KiB blocks, 19.5 GiB of it free: 12.5 GB used, 39 percent. */
    public static final int TOTAL_BLOCKS = 8 * 1024 * 1024;
    /**
     * 8388608 total minus 5111808 free leaves 3276800 used blocks. At 4 KiB each that is 12.5 GiB,
     * and 3276800 / 8388608 is 39.06 percent.
     */
    public static final int FREE_BLOCKS = 5111808;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static File storage() {
        return Environment.getExternalStorageDirectory();
    }

    public static void prepare() throws ReflectiveOperationException {
        // A test that ended inside a bound click leaves ButterKnife's click guard shut for the run.
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        // The field is static, so null is passed as the target.
        guard.setBoolean(null, true);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ShadowStatFs reports 4 KiB blocks, so these counts give the sizes stated in the field
        // comment.
        ShadowStatFs.registerStats(storage(), TOTAL_BLOCKS, FREE_BLOCKS, FREE_BLOCKS);
        // The stub provider answers the media authority, which is where the app's media queries
        // go.
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
        // With the choreographer paused, frame callbacks run only as the main looper's clock
        // moves, and settle moves it step by step.
        ShadowChoreographer.setPaused(true);
        // The recorded ads are cleared, so each test's assertions see only the ads its own steps
        // showed.
        AndroidSdk.shownAds().clear();
        AndroidSdk.setExtraData("{}");
        AndroidSdk.setGDPR(false);
    }

    /** Mounts a removable volume of 16 GiB in 4 KiB blocks, 12 GiB of it free: 4.0 GB used. */
    public static File sdCard() {
        File sd = new File(app().getFilesDir(), "sdcard");
        sd.mkdirs();
        StorageManager storage = (StorageManager) app().getSystemService(Context.STORAGE_SERVICE);
        // The volume is registered with the StorageManager shadow as removable and mounted.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sd", sd, "SD card",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        // 4194304 blocks total and 3145728 free leave 1048576 used, that is 4 GiB used out of 16
        // GiB.
        ShadowStatFs.registerStats(sd, 4 * 1024 * 1024, 3 * 1024 * 1024, 3 * 1024 * 1024);
        return sd;
    }

    /** Writes a file of the given size under the device storage, making its folders. */
    public static File file(String relativePath, int size) throws IOException {
        File file = new File(storage(), relativePath);
        // The parent lies under storage(). An existing file at the path is overwritten with zeros.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** Starts the app as its launcher does and lets the screen settle. */
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        // The launch intent names the launcher activity declared in the manifest.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names, as the system would, and lets it settle. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> start(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by name from the intent's component, which must be set.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create and resume, and makes the window visible.
        ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    /**
     * Runs the main looper for 3 s in short steps, so that background work posts its results.
     * Each step draws one frame, and a view's change holds back the messages after it until then.
     */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            // 50 steps of 60 ms of looper time give the 3 s.
            shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.MILLISECONDS);
            try {
                // The short real sleep gives background threads wall-clock time to finish and post
                // to the main looper before the next step.
                Thread.sleep(6);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on.
                Thread.currentThread().interrupt();
            }
        }
    }
}
