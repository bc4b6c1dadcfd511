/*
 * Each test builds a storage tree, launches the app through Browse, drives one browse job, then
 * checks both the screen and what is left on disk. Files are made before launch, so the home
 * screen counts them and the browse screen lists them. Toasts are read through ShadowToast and
 * reset between attempts that expect the same message, so a toast left over from an earlier
 * attempt cannot pass a later check.
 */
package com.dornelor.file.manager;

import android.app.Activity;
import android.widget.ImageView;

import com.dornelor.file.manager.Activity.AllActivity;
import com.dornelor.file.manager.Activity.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dornelor.file.manager.Browse.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the browse jobs rest on: which files are documents and archives, how new folders are
 * named, what rename does to a name, which targets copy and move refuse, and the order each sort
 * choice gives.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseRulesTest {

    @Test
    public void onlyExtensionsWithAnIconAreDocumentsOrArchives() throws Exception {
        // Only old.zap has its own icon. logs.gz, page.htm and plan.docx get the unknown icon and
        // are not counted, so the home tiles show 0 documents and 1 archive.
        for (String name : new String[]{"logs.gz", "old.zap", "page.htm", "plan.docx"}) {
            Host.file("Box/" + name, 10);
        }
        Activity home = launch();
        assertEquals("0", text(home, R.id.tv_count_document));
        assertEquals("1", text(home, R.id.tv_count_archive));

        AllActivity all = openInternal(home);
        tap(row(all, "Box"));
        // Rows are in name order (logs.gz, old.zap, page.htm, plan.docx), so icons[i] belongs to
        // the i-th row.
        int[] icons = {R.mipmap.unknow, R.mipmap.icon_zap, R.mipmap.unknow, R.mipmap.unknow};
        for (int i = 0; i < icons.length; i++) {
            assertImage(icons[i], (ImageView) row(all, names(all).get(i)).findViewById(R.id.iv_icon));
        }
    }

    @Test
    public void newFolderNumbersATakenNameAndRefusesAnEmptyOne() throws Exception {
        folder("Docs");
        folder("Docs(1)");
        AllActivity all = openInternal(launch());

        // Docs and Docs(1) are taken, so the new folder becomes Docs(2).
        newFolder(all, "Docs");
        assertEquals(asList("Docs", "Docs(1)", "Docs(2)", "Download"), names(all));

        newFolder(all, "");
        assertEquals(all.getString(R.string.import_is_null), ShadowToast.getTextOfLatestToast());
        // Docs, Docs(1), Docs(2) and Download make 4, so the empty name created nothing.
        assertEquals(4, Host.storage().list().length);
    }

    @Test
    public void renameAddsNoExtensionWhereThereWasNoneAndRefusesAnEmptyName() throws Exception {
        folder("Old");
        AllActivity all = openInternal(launch());
        longPress(row(all, "Old"));
        tap(all, R.id.ll_rename);

        // The empty answer is refused and the folder keeps its name. The second answer goes
        // through, and the folder is listed as New with no extension added.
        answer("");
        assertEquals(all.getString(R.string.import_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Host.storage(), "Old").exists());
        answer("New");
        assertEquals(asList("Download", "New"), names(all));
    }

    @Test
    public void copyAndMoveRefuseTheSourceAFolderInsideItOrItsOwnFolder() throws Exception {
        Host.file("Box/Inner/i.txt", 1);
        folder("Box2");
        File stay = Host.file("stay.txt", 55);
        AllActivity all = openInternal(launch());

        longPress(row(all, "Box"));
        SelectActivity picker = openPicker(all, R.id.ll_move);
        // The picker lists the storage top; tapping Box makes Box itself the target.
        tap(row(picker, "Box"));
        tap(picker, R.id.ll_paste);
        returnTo(all, picker);
        assertEquals(all.getString(R.string.error_path), ShadowToast.getTextOfLatestToast());

        // Reset, so the check below sees this attempt's toast and not the one just made.
        ShadowToast.reset();
        longPress(row(all, "Box"));
        picker = openPicker(all, R.id.ll_copy);
        tap(row(picker, "Box"));
        // The target is Box/Inner, a folder inside the one being copied.
        tap(row(picker, "Inner"));
        tap(picker, R.id.ll_paste);
        returnTo(all, picker);
        assertEquals(all.getString(R.string.error_path), ShadowToast.getTextOfLatestToast());

        // Neither refused job changed Box: it still holds only Inner, which holds only i.txt.
        assertEquals(asList("Inner"), asList(new File(Host.storage(), "Box").list()));
        assertEquals(asList("i.txt"), asList(new File(Host.storage(), "Box/Inner").list()));

        for (int button : new int[]{R.id.ll_copy, R.id.ll_move}) {
            ShadowToast.reset();
            longPress(row(all, "stay.txt"));
            picker = openPicker(all, button);
            // No folder is tapped, so the target is the folder the picker opened on, the storage
            // top that holds stay.txt.
            tap(picker, R.id.ll_paste);
            returnTo(all, picker);
            assertEquals(all.getString(R.string.error_path), ShadowToast.getTextOfLatestToast());
            // Still 55 bytes, so the refused job neither truncated nor moved the file.
            assertEquals(55, stay.length());
        }

        longPress(row(all, "Box"));
        picker = openPicker(all, R.id.ll_copy);
        tap(row(picker, "Box2"));
        tap(picker, R.id.ll_paste);
        returnTo(all, picker);
        // A sibling folder is accepted, and the copy brings Box's whole tree.
        assertTrue(new File(Host.storage(), "Box2/Box/Inner/i.txt").exists());
    }

    @Test
    public void eachSortChoiceGivesItsOrderNowAndOnTheNextVisit() throws Exception {
        dated(Host.file("Sort/a.txt", 100000), "2024-01-01 00:00:00");
        dated(Host.file("Sort/b.mp3", 1), "2022-01-01 00:00:00");
        dated(Host.file("Sort/c.bin", 200000), "2023-01-01 00:00:00");
        Host.file("Sort/zeta/inside.txt", 1);
        // The folder is dated after inside.txt is made, since adding a file updates the folder's
        // time.
        dated(new File(Host.storage(), "Sort/zeta"), "2021-01-01 00:00:00");
        // Expected orders for this fixture: to small puts c.bin (200000) before a.txt (100000).
        // Time runs oldest first, from zeta (2021) to a.txt (2024). Type puts the folder first.
        Map<Integer, List<String>> orders = new LinkedHashMap<>();
        orders.put(R.id.tv_to_small, asList("c.bin", "a.txt", "zeta", "b.mp3"));
        orders.put(R.id.tv_to_large, asList("b.mp3", "zeta", "a.txt", "c.bin"));
        orders.put(R.id.tv_type, asList("zeta", "c.bin", "b.mp3", "a.txt"));
        orders.put(R.id.tv_time, asList("zeta", "b.mp3", "c.bin", "a.txt"));
        orders.put(R.id.tv_name, asList("a.txt", "b.mp3", "c.bin", "zeta"));
        Activity home = launch();

        for (Map.Entry<Integer, List<String>> order : orders.entrySet()) {
            // Each choice is made on a fresh browse screen and then checked on a second screen
            // opened afterwards, which shows that the choice outlasts the screen that made it.
            AllActivity all = openInternal(home);
            tap(row(all, "Sort"));
            tap(all, R.id.iv_more);
            tap(all, R.id.tv_sort);
            tap(dialog().findViewById(order.getKey()));
            assertEquals(order.getValue(), names(all));

            AllActivity next = openInternal(home);
            tap(row(next, "Sort"));
            assertEquals(order.getValue(), names(next));
        }
    }

    /**
     * Opens the more menu, picks new folder and answers the dialog; answer reads the latest dialog
     * shown.
     */
    private static void newFolder(AllActivity all, String name) {
        tap(all, R.id.iv_more);
        tap(all, R.id.tv_new_folder);
        answer(name);
    }
}
