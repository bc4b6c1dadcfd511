/*
 * Stand-in for the system's media index, which Robolectric lacks. Not part of the app: the host
 * (the start command and the tests) registers it with
 * Robolectric.setupContentProvider(MediaIndexProvider.class, "media").
 */
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers queries on the external files table (content://media/external/file) from the files
 * really present under the device storage. Each query indexes the storage again: a path keeps
 * its _id while its file stays, and rows whose file is gone are dropped. Other URIs are not
 * served.
 */
public class MediaIndexProvider extends ContentProvider {

    private static final String TABLE = "files";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE,"
                + " _size INTEGER, date_modified INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Any URI other than the external files table gives null here, while the platform's media
        // provider also serves its image, audio and video tables.
        if (!MediaStore.Files.getContentUri("external").equals(uri)) {
            return null;
        }
        index();
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private synchronized void index() {
        Set<String> present = new HashSet<>();
        db.beginTransaction();
        try {
            walk(Environment.getExternalStorageDirectory(), present);
            List<String> gone = new ArrayList<>();
            Cursor rows = db.query(TABLE, new String[]{"_data"}, null, null, null, null, null);
            while (rows.moveToNext()) {
                if (!present.contains(rows.getString(0))) {
                    gone.add(rows.getString(0));
                }
            }
            rows.close();
            for (String path : gone) {
                db.delete(TABLE, "_data = ?", new String[]{path});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void walk(File dir, Set<String> present) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, present);
                continue;
            }
            String path = child.getAbsolutePath();
            present.add(path);
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("_size", child.length());
            values.put("date_modified", child.lastModified() / 1000);
            if (db.update(TABLE, values, "_data = ?", new String[]{path}) == 0) {
                db.insert(TABLE, null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts, and below them deletes and updates, are ignored here and return null or 0, whereas
     * the platform's provider writes them to its index.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
