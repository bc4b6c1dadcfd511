/*
 * Static helpers over one private SharedPreferences file. Both write and read choose the call by
 * the runtime type of the value or default, and handle Integer, Long and Boolean only.
 */
package com.dornelor.file.manager.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one preferences file. A value is read back with the type of its
 * default.
 */
public class ShareDataPrefs {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putShareData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // A value of any other type, or null, writes nothing, though apply still runs.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        // apply updates the in-memory copy at once and writes to disk in the background.
        editor.apply();
    }

    public static Object getShareData(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        // The default must have the stored type: reading a key stored as a Long with an Integer
        // default throws ClassCastException. getShareData(ctx, key, 0L) returns a Long, which the
        // caller casts.
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        // Any other default comes back without the file being read.
        return defaultValue;
    }
}
