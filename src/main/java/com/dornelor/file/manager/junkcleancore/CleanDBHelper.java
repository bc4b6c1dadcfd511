/*
 * Subclasses SQLiteOpenHelper with empty create, upgrade and downgrade hooks, so no schema is
 * built or migrated here; TableType names three table kinds.
 */
package com.dornelor.file.manager.junkcleancore;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CleanDBHelper extends SQLiteOpenHelper {

    protected CleanDBHelper() {
        super(null, null, 0, null);
    }

    public enum TableType {
        Ram, Notification, GameBoost
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * An empty override replaces the base class behavior, which throws when the stored version is
     * higher.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
