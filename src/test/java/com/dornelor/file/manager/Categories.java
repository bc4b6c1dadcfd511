/*
 * Helpers the category tests share. home launches the app on prepared storage, and open follows a
 * tile or row to the activity it starts. click runs the main looper after each click. The download
 * helpers write into the Download folder that FileUtils keeps.
 */
package com.dornelor.file.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dornelor.file.manager.Activity.MainActivity;
import com.dornelor.file.manager.Utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps of the category tests: the start from the launcher, taps, and what the lists show.
 */
final class Categories {

    private Categories() {
    }

    static MainActivity home() throws Exception {
        Host.prepare();
        return (MainActivity) Host.launch().get();
    }

    /**
     * FileUtils fixes the Download path in a run's first test, so a test that reads it empties it
     * first.
     */
    static File emptyDownload() {
        File download = new File(FileUtils.downloadPath);
        FileUtils.deletePath(download.getPath());
        // Making the folder again after the delete leaves an empty folder that download can write
        // into.
        download.mkdirs();
        return download;
    }

    static void download(String path, int size) throws IOException {
        File file = new File(FileUtils.downloadPath, path);
        // Parent folders are made first, so a path like old/log.bin works. The file holds size
        // zero bytes and replaces any earlier file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
    }

    /**
     * Clicks a view and lets the screen settle. ButterKnife drops a click that comes before the
     * main looper has run again after the previous one.
     */
    static void click(View view) {
        view.performClick();
        Host.settle();
    }

    /**
     * Clicks a view and starts the activity that the click asked for.
     */
    static <T extends Activity> T open(View view, Class<T> type) throws Exception {
        click(view);
        Intent started = shadowOf(Host.app()).getNextStartedActivity();
        // The started class is checked before the activity starts, so a tile that opens the wrong
        // screen fails here and not at the cast.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return type.cast(Host.start(started).get());
    }

    /**
     * The text of the view with this id in each row the list shows.
     */
    static List<String> rowTexts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows laid out in the list are read.
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
