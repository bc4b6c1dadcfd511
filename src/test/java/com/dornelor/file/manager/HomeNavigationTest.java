/*
 * Checks where the home screen's buttons lead. Each category tile starts ClassifyActivity for a
 * result, passing the category's name. A result from that screen shows the return ad. The clean
 * button opens the completed screen when a clean ran recently.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.content.Intent;

import com.android.client.AndroidSdk;
import com.dornelor.file.manager.Activity.ClassifyActivity;
import com.dornelor.file.manager.Activity.CompleteActivity;
import com.dornelor.file.manager.Utils.ShareDataPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeNavigationTest {

    @Test
    public void categoryTilesAndARecentCleanOpenTheirScreens() throws Exception {
        Host.prepare();
        Activity home = Host.launch().get();
        ShadowActivity shadow = shadowOf(home);

        int[] tiles = {R.id.ll_pic, R.id.ll_video, R.id.ll_music, R.id.ll_document, R.id.ll_download,
                R.id.ll_archive, R.id.ll_apk};
        // names[i] is the name_id extra expected for tiles[i]; the archive tile sends zip.
        String[] names = {"picture", "video", "music", "document", "download", "zip", "apk"};
        ShadowActivity.IntentForResult category = null;
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            category = shadow.getNextStartedActivityForResult();
            assertEquals(ClassifyActivity.class.getName(), category.intent.getComponent().getClassName());
            assertEquals(names[i], category.intent.getStringExtra("name_id"));
            // All tiles use request code 1100.
            assertEquals(1100, category.requestCode);
        }
        // Only the last tile's request is answered; a RESULT_OK for it shows the full_return ad
        // once.
        shadow.receiveResult(category.intent, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("full_return"), AndroidSdk.shownAds());

        // A clean less than 30 minutes ago opens the completed screen instead of a new clean.
        ShareDataPrefs.putShareData(home, "clean_time", System.currentTimeMillis() - 29 * 60 * 1000L);
        home.findViewById(R.id.iv_clean).performClick();
        Intent complete = shadow.getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertTrue(complete.getBooleanExtra("isMain", false));
    }
}
