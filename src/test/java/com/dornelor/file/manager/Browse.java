/*
 * Drives the browse screen and the folder picker through Robolectric the way a user would, and
 * reads back what they show. launch and openInternal bring up the home screen and then the browse
 * screen it asks for. openPicker and returnTo carry one copy or move request to the picker and its
 * answer back, and must be called in that order. Row, crumb and dialog readers look only at views
 * laid out at that moment, and every tap helper runs the main looper through idle, so the next
 * read sees a settled screen.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelor.file.manager.Activity.AllActivity;
import com.dornelor.file.manager.Activity.SelectActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does and sees on the browse screen and the folder picker, shared by their tests.
 */
final class Browse {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Browse() {
    }

    /**
     * Starts the app on a storage that has the Download folder a device has (the home screen makes
     * it only in the storage of a run's first test).
     */
    static Activity launch() throws Exception {
        // Download is made after prepare and before launch, so it already exists when the home
        // screen first reads storage.
        Host.prepare();
        folder("Download");
        return Host.launch().get();
    }

    /** Taps the home screen's internal storage row and starts the screen it asks for. */
    static AllActivity openInternal(Activity home) throws Exception {
        home.findViewById(R.id.ll_local).performClick();
        // getNextStartedActivity removes the intent from the application's queue, so each call
        // sees the next start.
        return (AllActivity) Host.start(shadowOf(Host.app()).getNextStartedActivity()).get();
    }

    /** Taps copy or move in the edit bar and starts the folder picker the screen asks for. */
    static SelectActivity openPicker(AllActivity all, int button) throws Exception {
        tap(all, button);
        // peek leaves the request queued, so returnTo later takes this same intent.
        return (SelectActivity) Host.start(shadowOf(all).peekNextStartedActivityForResult().intent).get();
    }

    /** Hands the result the picker finished with back to the browse screen that asked for it. */
    static void returnTo(AllActivity all, SelectActivity picker) {
        // Takes the request that openPicker only peeked, so the picker's result code and intent
        // reach the browse screen as the answer to that request.
        Intent request = shadowOf(all).getNextStartedActivityForResult().intent;
        shadowOf(all).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Dates a file or folder, in the form the rows show. */
    static File dated(File file, String time) throws Exception {
        // SimpleDateFormat parses in the default time zone, and a time not in the TIME form throws
        // ParseException.
        file.setLastModified(new SimpleDateFormat(TIME).parse(time).getTime());
        return file;
    }

    /**
     * Creates the folder and any missing parents under the test storage; a folder that already
     * exists is left as it is and still returned.
     */
    static File folder(String relativePath) {
        File folder = new File(Host.storage(), relativePath);
        folder.mkdirs();
        return folder;
    }

    /** The names of the rows shown, top to bottom. */
    static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(screen);
        // getChildCount counts only rows attached to the RecyclerView, so rows scrolled out of
        // view are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    static View row(Activity screen, String name) {
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        // A missing row fails with the names that are shown, so the failure tells what the list
        // held.
        throw new AssertionError("no row " + name + " in " + names(screen));
    }

    static String desc(Activity screen, String name) {
        return ((TextView) row(screen, name).findViewById(R.id.tv_desc)).getText().toString();
    }

    /** The breadcrumbs after the root crumb, without their arrows. */
    static List<String> crumbs(Activity screen) {
        LinearLayout path = screen.findViewById(R.id.ll_path);
        List<String> crumbs = new ArrayList<>();
        // Child 0 is the root crumb. Later crumbs read like "> Music", which becomes "Music".
        for (int i = 1; i < path.getChildCount(); i++) {
            crumbs.add(((TextView) path.getChildAt(i)).getText().toString().replace(">", "").trim());
        }
        return crumbs;
    }

    static View crumb(Activity screen, String name) {
        LinearLayout path = screen.findViewById(R.id.ll_path);
        // If the name is not a crumb, indexOf gives -1, and the root crumb at child 0 is returned.
        return path.getChildAt(crumbs(screen).indexOf(name) + 1);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Checks that the screen started a share chooser whose send intent hands out the file's content URI. */
    static void assertShared(Activity screen, File file) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FileProvider.getUriForFile(screen, "com.dornelor.file.manager.fileprovider", file),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static void longPress(View view) {
        view.performLongClick();
        idle();
    }

    /** A finger's tap: down and up on the view, which only a clickable view turns into a click. */
    static void touch(View view) {
        // performClick calls a listener even on a view that is not clickable. This path goes
        // through the view's touch handling, so the SD row tests can tell a clickable row from one
        // that is not.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static AlertDialog dialog() {
        // Casts the latest dialog shown; a plain Dialog here throws ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types a name into the dialog shown and taps its OK. */
    static void answer(String name) {
        // The new-folder and rename dialogs both use et_rename and tv_yes, so one helper answers
        // either.
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_rename)).setText(name);
        tap(dialog.findViewById(R.id.tv_yes));
    }

    static void assertImage(int resource, ImageView view) {
        // Drawables loaded from one resource share a ConstantState, so assertSame passes only when
        // the view shows that resource.
        assertSame(ContextCompat.getDrawable(view.getContext(), resource).getConstantState(),
                view.getDrawable().getConstantState());
    }

    /** Lets a second pass in frames, so that the list's animations end. */
    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    private static RecyclerView list(Activity screen) {
        View list = screen.findViewById(R.id.recycler_view);
        // Screens whose list has either id are read alike; a screen with neither makes the callers
        // throw NullPointerException.
        return (RecyclerView) (list != null ? list : screen.findViewById(R.id.rv));
    }
}
