/*
 * Counts and lists the files of each category by querying the media index with one LIKE pattern
 * per extension. The constructor gives every category a CategoryInfo. refreshCategoryInfo runs a
 * cheap id-only query per category to fill the counts, which getCategoryInfo then hands out. query
 * runs the same selection with the full columns and a sort order. Counts stay as last refreshed
 * until the next refresh.
 */
package com.dornelor.file.manager.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Reads the categories from the external files table of the media index. A file belongs to a
 * category by its extension, from the same table that FileTypeUtils uses; Other holds the files of
 * no category.
 */
public class MyFileCategoryHelper {

    /**
     * Read back by position: 0 id, 1 path, 2 size in bytes, 3 modification time in seconds.
     */
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED
    };

    /**
     * refreshCategoryInfo walks the categories in this order; Other reaches extensionsOf through
     * its default branch.
     */
    public enum FileCategory {
        Apk, Zip, Doc, Music, Video, Other, Picture
    }

    public static class CategoryInfo {
        public long count;
    }

    private Context context;
    /**
     * Holds one entry per category from the constructor on, so get never returns null and the same
     * CategoryInfo object is updated in place.
     */
    private EnumMap<FileCategory, CategoryInfo> categoryInfos = new EnumMap<>(FileCategory.class);

    public MyFileCategoryHelper(Context context) {
        this.context = context;
        for (FileCategory category : FileCategory.values()) {
            categoryInfos.put(category, new CategoryInfo());
        }
    }

    /**
     * Counts every category with the selection that query uses. A category whose query gives no
     * cursor counts 0.
     */
    public void refreshCategoryInfo() {
        for (FileCategory category : FileCategory.values()) {
            CategoryInfo info = categoryInfos.get(category);
            // Reset first, so a failed query shows 0 and not the count of an earlier refresh.
            info.count = 0;
            // Only the id column is fetched, because only the row count is read.
            Cursor cursor = queryColumns(category, new String[]{MediaStore.Files.FileColumns._ID}, null);
            if (cursor != null) {
                info.count = cursor.getCount();
                cursor.close();
            }
        }
    }

    public CategoryInfo getCategoryInfo(FileCategory category) {
        return categoryInfos.get(category);
    }

    /**
     * The category's files with the columns id, path, size and modification time, or null when
     * the media index cannot be read.
     */
    public Cursor query(FileCategory category, AceMobiFileSortHelper.SortMethod sort) {
        // The caller owns the returned cursor and must close it; the columns arrive in the order
        // of COLUMNS.
        return queryColumns(category, COLUMNS, sortOrder(sort));
    }

    private Cursor queryColumns(FileCategory category, String[] projection, String sortOrder) {
        ArrayList<String> extensions = extensionsOf(category);
        String[] args = new String[extensions.size()];
        String[] likes = new String[extensions.size()];
        // One placeholder per extension: Apk gives the selection "(_data LIKE ?)" with the
        // argument "%.apk", matching any path that ends in ".apk". The patterns are bound as
        // arguments, so they never enter the SQL text.
        for (int i = 0; i < args.length; i++) {
            args[i] = "%." + extensions.get(i);
            likes[i] = MediaStore.Files.FileColumns.DATA + " LIKE ?";
        }
        // LIKE ignores the case of ASCII letters, so "A.JPG" is a picture too.
        String selection = "(" + TextUtils.join(" OR ", likes) + ")";
        // NOT covers the whole OR group, so Other holds every row whose path ends in none of the
        // known extensions.
        if (category == FileCategory.Other) {
            selection = "NOT " + selection;
        }
        // The "external" files table spans every media type, so one table serves all categories.
        Uri uri = MediaStore.Files.getContentUri("external");
        // The content resolver can return null; refreshCategoryInfo checks for it, and query
        // passes it on to its caller.
        return context.getContentResolver().query(uri, projection, selection, args, sortOrder);
    }

    /**
     * Other selects on every known extension and negates the selection.
     */
    private static ArrayList<String> extensionsOf(FileCategory category) {
        // Each named category reads its extensions from FileTypeUtils, so the category lists match
        // the browse types exactly.
        switch (category) {
            case Picture:
                return FileTypeUtils.extensionsOf(FileTypeUtils.TYPE_PHOTO);
            case Video:
                return FileTypeUtils.extensionsOf(FileTypeUtils.TYPE_VIDEO);
            case Music:
                return FileTypeUtils.extensionsOf(FileTypeUtils.TYPE_AUDIO);
            case Doc:
                return FileTypeUtils.extensionsOf(FileTypeUtils.TYPE_TXT);
            case Zip:
                return FileTypeUtils.extensionsOf(FileTypeUtils.TYPE_ZIP);
            case Apk:
                return FileTypeUtils.extensionsOf(FileTypeUtils.TYPE_APK);
            default:
                // The default branch serves Other: it joins the lists of the six named categories.
                // Each extension sits once in the table, so none repeats.
                ArrayList<String> all = new ArrayList<>();
                for (FileCategory known : FileCategory.values()) {
                    if (known != FileCategory.Other) {
                        all.addAll(extensionsOf(known));
                    }
                }
                return all;
        }
    }

    private static String sortOrder(AceMobiFileSortHelper.SortMethod sort) {
        // Only size has an order; null leaves the order to the provider.
        switch (sort) {
            case size:
                return MediaStore.Files.FileColumns.SIZE + " DESC";
            default:
                return null;
        }
    }
}
