/*
 * Checks the storage card on the home screen. The circular progress counts up to the used percent,
 * the card background is chosen by that percent, and the SD line shows the removable volume that
 * Host.sdCard mounts. Each case registers its own StatFs figures before launching, then settles so
 * the count-up finishes.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import static com.dornelor.file.manager.Browse.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCardTest {

    @Test
    public void cardCountsUpToTheUsedPercentAndShowsBothVolumes() throws Exception {
        Host.prepare();
        Host.sdCard();
        Activity home = Host.launch().get();

        // 12.5 GB of 32 GB is 39.06 percent, shown as 39. That is under 40, so the first
        // background is used.
        assertEquals(39, ((ProgressBar) home.findViewById(R.id.progress_circle)).getProgress());
        assertEquals(R.drawable.card_back_1, cardBack(home));
        assertEquals("4.0GB/16.0GB", text(home, R.id.tv_sd));
        assertTrue(home.findViewById(R.id.ll_sd).isClickable());
    }

    @Test
    public void cardBackChangesAtFortyAndSeventyPercent() throws Exception {
        Host.prepare();
        // Each pair is a used percent and the background expected for it: 40 and 69 both fall in
        // the middle band, and 70 starts the top one.
        int[][] cases = {{40, R.drawable.card_back_2}, {69, R.drawable.card_back_2}, {70, R.drawable.card_back_3}};
        for (int[] c : cases) {
            // 100,000 blocks, so each percent is 1,000 used blocks; 10 more keep float rounding above it.
            int free = 100000 - c[0] * 1000 - 10;
            ShadowStatFs.registerStats(Host.storage(), 100000, free, free);
            Activity home = Host.launch().get();
            // The count-up draws a frame a step, and a settle runs 50 of them.
            Host.settle();
            assertEquals(c[0] + "", text(home, R.id.tv_percent));
            assertEquals(c[1], cardBack(home));
        }
    }

    private static int cardBack(Activity home) {
        // The resource id the background drawable was created from identifies which card back is
        // set.
        return shadowOf(home.findViewById(R.id.ll_card_root).getBackground()).getCreatedFromResId();
    }
}
