/*
 * Passes one path to MediaScannerConnection.scanFile with the application context, no mime type
 * and no callback, so the call returns before the scan ends and reports nothing back.
 */
package com.dornelor.file.manager.Utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the system's media scanner to look at a path again after it was renamed, deleted, copied
 * or moved.
 */
public class MediaScanHelper {

    public static void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
