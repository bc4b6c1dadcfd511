/*
 * Checks that the home screen starts the two cleaning services only once storage permission is
 * granted, and only once. The grant starts both services and stores haswork as true in
 * ShareDataPrefs. A later launch starts none.
 */
package com.dornelor.file.manager;

import android.Manifest;
import android.content.pm.PackageManager;

import com.dornelor.file.manager.Activity.MainActivity;
import com.dornelor.file.manager.Utils.ShareDataPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JunkWorkStartTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void firstGrantStartsBothServicesOnce() throws Exception {
        Host.prepare();
        // With both permissions denied, launching home asks for them under request code 1 and
        // starts no service.
        shadowOf(Host.app()).denyPermissions(READ, WRITE);
        MainActivity home = (MainActivity) Host.launch().get();

        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(WRITE));
        assertNull(shadowOf(Host.app()).getNextStartedService());

        shadowOf(Host.app()).grantPermissions(READ, WRITE);
        // Robolectric does not deliver the result of a permission request, so the test grants the
        // permissions and then calls the callback itself.
        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Host.settle();
        // Compared as sets because the test does not fix the order of the two starts; the two
        // CleanService classes share a simple name but sit in different packages.
        assertEquals(new HashSet<>(Arrays.asList(
                com.dornelor.file.manager.junkcleancore.CleanService.class.getName(),
                com.mobile.clean.junkcleancore.CleanService.class.getName())),
                new HashSet<>(Arrays.asList(
                        shadowOf(Host.app()).getNextStartedService().getComponent().getClassName(),
                        shadowOf(Host.app()).getNextStartedService().getComponent().getClassName())));
        assertEquals(true, ShareDataPrefs.getShareData(home, "haswork", false));

        Host.launch();
        // haswork is already true, and this second launch starts no service.
        assertNull(shadowOf(Host.app()).getNextStartedService());
    }
}
