/*
 * Returns the last element of a path through java.io.File, passing null through as null.
 */
package com.dornelor.file.manager.Utils;

import java.io.File;

public class PathHelper {

    /**
     * The file name that a row shows for a path: "/sdcard/DCIM/a.jpg" gives "a.jpg".
     */
    public static String normalize(String path) {
        return path == null ? null : new File(path).getName();
    }
}
