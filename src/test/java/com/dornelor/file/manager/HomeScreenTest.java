/*
 * Launches the app with Host's default storage of 32 GiB, 19.5 of it free, and no removable
 * volume, then checks the figures on the home screen.
 */
package com.dornelor.file.manager;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.dornelor.file.manager.Browse.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    @Test
    public void launcherOpensHomeWithStorageFigures() throws Exception {
        Host.prepare();
        Activity home = Host.launch().get();

        // Used is 32.0 minus 19.5, so 12.5 GB; 12.5 over 32 is 39.06 percent, shown as 39.
        assertEquals("12.5GB", text(home, R.id.mCurrentView));
        assertEquals("32.0GB", text(home, R.id.mTotalView));
        assertEquals("12.5GB/32.0GB", text(home, R.id.tv_local));
        assertEquals("39", text(home, R.id.tv_percent));
        // With no removable volume registered, the SD line shows the no_sd_card text.
        assertEquals(home.getString(R.string.no_sd_card), text(home, R.id.tv_sd));
    }
}
