/*
 * Opens the document list before each test and drives its edit mode. A long press selects a row,
 * later taps toggle rows, and the edit bar renames, deletes, sends, copies or moves the selection.
 * Copy and move start the picker for a result: the tests either run the real picker and hand its
 * result back, or skip the picker and hand back a path themselves, as copyOrMove does. press,
 * rename and marks address rows by position, and the file sizes fix those positions.
 */
package com.dornelor.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dornelor.file.manager.Activity.ClassifyActivity;
import com.dornelor.file.manager.Activity.SelectActivity;
import com.dornelor.file.manager.Utils.MyFileCategoryHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The document list, whose rows have a long press: a.txt, b.pdf and c.doc, largest first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryEditTest {

    /**
     * The largest and middle files, rows 0 and 1 of the list.
     */
    private File a;
    private File b;
    private ClassifyActivity docs;
    private RecyclerView rv;

    @Before
    public void openDocuments() throws Exception {
        a = Host.file("Documents/a.txt", 3000);
        b = Host.file("Documents/b.pdf", 2000);
        Host.file("Documents/c.doc", 1000);
        docs = Categories.open(Categories.home().findViewById(R.id.ll_document), ClassifyActivity.class);
        rv = docs.findViewById(R.id.rv);
    }

    @Test
    public void longPressSelectsTapsToggleAndMoreSelectsAll() {
        press(0, true);
        assertEquals(View.VISIBLE, docs.findViewById(R.id.fl_edit_root).getVisibility());
        assertEquals(Arrays.asList(true, false, false), marks());

        // A short tap in edit mode adds row 1. With two rows selected, rename is off and the send
        // icon is grey.
        press(1, false);
        assertEquals(Arrays.asList(true, true, false), marks());
        assertFalse(docs.findViewById(R.id.ll_rename).isClickable());
        Browse.assertImage(R.mipmap.send_gray, (ImageView) docs.findViewById(R.id.iv_send));
        press(1, false);
        assertEquals(Arrays.asList(true, false, false), marks());

        // In edit mode the more button selects every row instead of opening the menu.
        Categories.click(docs.findViewById(R.id.iv_more));
        assertEquals(Arrays.asList(true, true, true), marks());
    }

    @Test
    public void renameKeepsTheExtensionAndRefusesAnEmptyName() {
        rename("notes");
        // The typed name gets the old .txt extension back.
        assertTrue(new File(a.getParentFile(), "notes.txt").exists());
        assertFalse(a.exists());
        // The renamed file keeps its 3000 bytes, so it stays row 0.
        assertEquals("notes.txt", Categories.rowTexts(rv, R.id.tv_name).get(0));

        rename("");
        assertEquals(docs.getString(R.string.import_is_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheFileFromStorageListAndIndex() {
        press(1, true);
        Categories.click(docs.findViewById(R.id.ll_delete));

        assertFalse(b.exists());
        assertEquals(Arrays.asList("a.txt", "c.doc"), Categories.rowTexts(rv, R.id.tv_name));
        // A fresh category helper counts the documents again, so the 2 shows that the delete
        // reached the index and not only the list.
        MyFileCategoryHelper index = new MyFileCategoryHelper(docs);
        index.refreshCategoryInfo();
        assertEquals(2, index.getCategoryInfo(MyFileCategoryHelper.FileCategory.Doc).count);
    }

    @Test
    public void sendStartsAShareChooser() {
        press(0, true);
        Categories.click(docs.findViewById(R.id.ll_send));

        Browse.assertShared(docs, a);
    }

    @Test
    public void copyAndMoveGoThroughSelectActivity() throws Exception {
        // Backup sits beside Documents, at the storage top.
        File backup = new File(a.getParentFile().getParentFile(), "Backup");
        backup.mkdir();
        press(0, true);
        Categories.click(docs.findViewById(R.id.ll_copy));
        ShadowActivity.IntentForResult copy = shadowOf(docs).getNextStartedActivityForResult();
        SelectActivity select = (SelectActivity) Host.start(copy.intent).get();
        RecyclerView folders = select.findViewById(R.id.rv);
        // The Backup row is found by name, since its place in the picker depends on the other
        // folders.
        Categories.click(folders.getChildAt(Categories.rowTexts(folders, R.id.tv_name).indexOf("Backup"))
                .findViewById(R.id.ll_root));
        Categories.click(select.findViewById(R.id.ll_paste));
        shadowOf(docs).receiveResult(copy.intent, shadowOf(select).getResultCode(),
                shadowOf(select).getResultIntent());
        assertTrue(new File(backup, "a.txt").exists());
        assertMoreOpensTheMenu();
        // Closes the menu that the check just opened.
        Categories.click(docs.findViewById(R.id.pop_window));

        press(0, true);
        Categories.click(docs.findViewById(R.id.ll_move));
        ShadowActivity.IntentForResult move = shadowOf(docs).getNextStartedActivityForResult();
        assertEquals(SelectActivity.class.getName(), move.intent.getComponent().getClassName());
        assertEquals(1, move.intent.getIntExtra("start_for", 0));
        // The move is answered with the file's own path as the target. It is refused, and a stays
        // where it was.
        shadowOf(docs).receiveResult(move.intent, 1100, new Intent().putExtra("return_path", a.getPath()));
        assertEquals(docs.getString(R.string.error_path), ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());
        assertMoreOpensTheMenu();
    }

    /**
     * After copy or move the screen has left edit mode: more opens the menu and selects nothing.
     */
    private void assertMoreOpensTheMenu() {
        Categories.click(docs.findViewById(R.id.iv_more));
        assertEquals(View.VISIBLE, docs.findViewById(R.id.pop_window).getVisibility());
        assertEquals(View.GONE, docs.findViewById(R.id.fl_edit_root).getVisibility());
    }

    @Test
    public void copyAndMoveRefuseTheFolderThatHoldsTheFileButNotASibling() {
        for (int button : new int[]{R.id.ll_copy, R.id.ll_move}) {
            ShadowToast.reset();
            copyOrMove(button, a.getParentFile());
            assertEquals(docs.getString(R.string.error_path), ShadowToast.getTextOfLatestToast());
            assertEquals(3000, a.length());
        }

        // a.txt_old is a sibling whose path begins with a's full path; the copy into it is
        // expected to succeed despite that shared prefix.
        File old = new File(a.getPath() + "_old");
        old.mkdir();
        copyOrMove(R.id.ll_copy, old);
        assertEquals(3000, new File(old, "a.txt").length());
    }

    /**
     * Asks for a copy or move of the first row and hands back the folder as the picker would.
     */
    private void copyOrMove(int button, File folder) {
        press(0, true);
        Categories.click(docs.findViewById(button));
        Intent request = shadowOf(docs).getNextStartedActivityForResult().intent;
        // Hands back the folder with result code 1100, the same code the move step above uses,
        // without running the picker.
        shadowOf(docs).receiveResult(request, 1100, new Intent().putExtra("return_path", folder.getPath()));
        Host.settle();
    }

    private void press(int row, boolean longPress) {
        View root = rv.getChildAt(row).findViewById(R.id.ll_root);
        if (longPress) {
            root.performLongClick();
            // A long click does not go through Categories.click, so the looper is settled here.
            Host.settle();
        } else {
            Categories.click(root);
        }
    }

    private void rename(String name) {
        press(0, true);
        Categories.click(docs.findViewById(R.id.ll_rename));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_rename)).setText(name);
        Categories.click(dialog.findViewById(R.id.tv_yes));
    }

    /**
     * Whether each row shows the selected mark.
     */
    private List<Boolean> marks() {
        List<Boolean> marks = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            ImageView mark = rv.getChildAt(i).findViewById(R.id.iv_arrows);
            // A row counts as marked when its mark was made from R.mipmap.selected.
            marks.add(shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.selected);
        }
        return marks;
    }
}
