/*
 * Opens each category from its home tile and checks the list it shows: layout, rows, descriptions,
 * sort order, the blank state, edit mode on grids, and the view intent a tap sends. Files are made
 * before Categories.home, since the counts and lists are read from storage then, and only a
 * refresh picks up later changes. Tiles are opened through the private list helper, which also
 * checks the name_id extra the tile passes.
 */
package com.dornelor.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dornelor.file.manager.Activity.ClassifyActivity;
import com.dornelor.file.manager.Activity.MainActivity;
import com.dornelor.file.manager.Utils.ShareDataPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryListsTest {

    @Test
    public void eachTileListsItsCategory() throws Exception {
        Host.file("DCIM/a.jpg", 10);
        Host.file("DCIM/b.png", 20);
        Host.file("Movies/clip.mp4", 30);
        Host.file("Music/song.mp3", 40);
        Host.file("Documents/report.pdf", 50);
        // pack.zip and app.apk sit at the storage top, outside any media folder, and still appear
        // in their categories.
        Host.file("pack.zip", 60);
        Host.file("app.apk", 70);
        // Download is emptied so that files left by earlier tests do not show in its list.
        Categories.emptyDownload();
        Categories.download("setup.bin", 80);
        // A file one folder down, old/log.bin, also shows in the Download list.
        Categories.download("old/log.bin", 90);
        MainActivity main = Categories.home();

        RecyclerView pictures = list(main, R.id.ll_pic, "picture");
        // Pictures use a 4-column grid and videos a 2-column one; the categories below use a
        // linear list.
        assertEquals(4, ((GridLayoutManager) pictures.getLayoutManager()).getSpanCount());
        assertEquals(2, pictures.getAdapter().getItemCount());
        RecyclerView videos = list(main, R.id.ll_video, "video");
        assertEquals(2, ((GridLayoutManager) videos.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("clip.mp4"), Categories.rowTexts(videos, R.id.tv_name));

        int[] tiles = {R.id.ll_music, R.id.ll_document, R.id.ll_archive, R.id.ll_apk};
        String[] nameIds = {"music", "document", "zip", "apk"};
        String[] names = {"song.mp3", "report.pdf", "pack.zip", "app.apk"};
        for (int i = 0; i < tiles.length; i++) {
            RecyclerView rows = list(main, tiles[i], nameIds[i]);
            assertTrue(rows.getLayoutManager() instanceof LinearLayoutManager);
            assertEquals(Arrays.asList(names[i]), Categories.rowTexts(rows, R.id.tv_name));
            // Each description reads as a size, then " | ", then the file's time in the
            // Browse.TIME form.
            assertTrue(Categories.rowTexts(rows, R.id.tv_desc).get(0)
                    .matches(".+ \\| \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
        List<String> downloads = Categories.rowTexts(list(main, R.id.ll_download, "download"), R.id.tv_name);
        // Sorted, because the test does not rely on the order of the two downloads.
        Collections.sort(downloads);
        assertEquals(Arrays.asList("log.bin", "setup.bin"), downloads);
    }

    @Test
    public void sortChoiceReordersTheListAndIsRemembered() throws Exception {
        Host.file("Music/b.mp3", 3000);
        Host.file("Music/a.mp3", 100);
        Host.file("Music/c.mp3", 2000);
        ClassifyActivity music = Categories.open(Categories.home().findViewById(R.id.ll_music),
                ClassifyActivity.class);
        RecyclerView rv = music.findViewById(R.id.rv);
        // The default order is largest first: 3000, 2000, 100 bytes.
        assertEquals(Arrays.asList("b.mp3", "c.mp3", "a.mp3"), Categories.rowTexts(rv, R.id.tv_name));

        Categories.click(music.findViewById(R.id.iv_more));
        Categories.click(music.findViewById(R.id.tv_sort));
        Categories.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_name));

        assertEquals(Arrays.asList("a.mp3", "b.mp3", "c.mp3"), Categories.rowTexts(rv, R.id.tv_name));
        // The name choice is stored in ShareDataPrefs under sort_index as 1.
        assertEquals(1, ShareDataPrefs.getShareData(music, "sort_index", 0));

        Categories.click(music.findViewById(R.id.iv_more));
        Categories.click(music.findViewById(R.id.tv_sort));
        Categories.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_large));
        // To large gives smallest first (100, 2000, 3000), and to small gives the reverse.
        assertEquals(Arrays.asList("a.mp3", "c.mp3", "b.mp3"), Categories.rowTexts(rv, R.id.tv_name));
        Categories.click(music.findViewById(R.id.iv_more));
        Categories.click(music.findViewById(R.id.tv_sort));
        Categories.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_small));
        assertEquals(Arrays.asList("b.mp3", "c.mp3", "a.mp3"), Categories.rowTexts(rv, R.id.tv_name));
    }

    @Test
    public void emptyCategoryShowsBlankAndRefreshReloads() throws Exception {
        ClassifyActivity zips = Categories.open(Categories.home().findViewById(R.id.ll_archive),
                ClassifyActivity.class);
        ImageView blank = zips.findViewById(R.id.iv_load);
        // With no archives, the load area shows the blank image.
        assertEquals(R.mipmap.img_blank, shadowOf(blank.getDrawable()).getCreatedFromResId());

        // The zip is made after the list opened, so only the refresh can bring it in.
        Host.file("pack.zip", 60);
        Categories.click(zips.findViewById(R.id.iv_more));
        Categories.click(zips.findViewById(R.id.tv_refresh));

        RecyclerView rv = zips.findViewById(R.id.rv);
        assertEquals(Arrays.asList("pack.zip"), Categories.rowTexts(rv, R.id.tv_name));
        assertEquals(View.GONE, zips.findViewById(R.id.ll_load).getVisibility());
    }

    /**
     * A long press on a picture or video tile enters edit mode, which back then leaves.
     */
    @Test
    public void longPressOnAGridTileEntersEditMode() throws Exception {
        Host.file("DCIM/a.jpg", 10);
        Host.file("Movies/clip.mp4", 30);
        MainActivity main = Categories.home();
        for (int tile : new int[] {R.id.ll_pic, R.id.ll_video}) {
            ClassifyActivity grid = Categories.open(main.findViewById(tile), ClassifyActivity.class);
            RecyclerView rv = grid.findViewById(R.id.rv);
            rv.getChildAt(0).findViewById(R.id.ll_root).performLongClick();
            Host.settle();
            // Edit mode swaps more to the select-all icon and back to cancel.
            Browse.assertImage(R.mipmap.allpick, (ImageView) grid.findViewById(R.id.iv_more));
            Browse.assertImage(R.mipmap.cancel, (ImageView) grid.findViewById(R.id.iv_back));

            grid.onBackPressed();
            // Back in edit mode leaves edit mode and keeps the screen open.
            assertFalse(grid.isFinishing());
            assertEquals(View.GONE, grid.findViewById(R.id.fl_edit_root).getVisibility());
        }
    }

    @Test
    public void refreshAfterTheLastVideoIsGoneShowsTheBlankImage() throws Exception {
        File clip = Host.file("Movies/clip.mp4", 30);
        ClassifyActivity videos = Categories.open(Categories.home().findViewById(R.id.ll_video),
                ClassifyActivity.class);
        // The only video is deleted after the list opened. The refresh then empties the list and
        // shows the blank state again.
        clip.delete();
        Categories.click(videos.findViewById(R.id.iv_more));
        Categories.click(videos.findViewById(R.id.tv_refresh));

        assertEquals(0, ((RecyclerView) videos.findViewById(R.id.rv)).getChildCount());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.ll_load).getVisibility());
        Browse.assertImage(R.mipmap.img_blank, (ImageView) videos.findViewById(R.id.iv_load));
    }

    @Test
    public void tappingAFileStartsAViewIntentForItsContentUri() throws Exception {
        File[] files = {Host.file("DCIM/a.jpg", 10), Host.file("Music/song.mp3", 40),
                Host.file("Movies/clip.mp4", 30), Host.file("Documents/report.pdf", 50)};
        int[] tiles = {R.id.ll_pic, R.id.ll_music, R.id.ll_video, R.id.ll_document};
        String[] types = {"image/*", "audio/*", "video/*", "text/*"};
        MainActivity main = Categories.home();
        for (int i = 0; i < tiles.length; i++) {
            ClassifyActivity category = Categories.open(main.findViewById(tiles[i]), ClassifyActivity.class);
            RecyclerView rv = category.findViewById(R.id.rv);
            Categories.click(rv.getChildAt(0).findViewById(R.id.ll_root));

            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The expected URI is built from the same provider authority and file, so equality
            // means the intent carries that file's content URI.
            assertEquals(FileProvider.getUriForFile(main, "com.dornelor.file.manager.fileprovider", files[i]),
                    view.getData());
            assertEquals(types[i], view.getType());
        }
    }

    /**
     * Opens the tile's category, checks the name_id extra it was started with, and returns its
     * list.
     */
    private static RecyclerView list(MainActivity main, int tile, String nameId) throws Exception {
        ClassifyActivity category = Categories.open(main.findViewById(tile), ClassifyActivity.class);
        assertEquals(nameId, category.getIntent().getStringExtra("name_id"));
        return category.findViewById(R.id.rv);
    }
}
