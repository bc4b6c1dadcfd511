/*
 * Plain data holder for one cleanable entry, a file or an app, with its names, path, sizes, kind
 * and selection flags as public fields; each constructor fills a different subset and leaves the
 * rest at Java defaults.
 */
package com.mobile.clean.entity;

import java.util.ArrayList;
import java.util.List;

public class JunkInfo {
    public String packageName;
    public String name;
    public String path;
    public long size;
    public long cacheSize;
    public TableType type;
    public long lastUsedTime;
    public long dataSize;

    public List<Integer> ids = new ArrayList<Integer>();
    public boolean selected;

    /**
     * Starts true, so a new entry counts as checked until cleared.
     */
    public boolean checked = true;

    public enum TableType {
        APKFILE,
        LOGFILE,
        APP
    }

    public JunkInfo() {

    }

    public JunkInfo(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public JunkInfo(String name, String packageName, long lastUsedTime,
            long size) {
        this.name = name;
        this.packageName = packageName;
        this.lastUsedTime = lastUsedTime;
        this.size = size;
    }

    /**
     * Takes a String third argument, unlike the (String, String, long, long) overload, which
     * decides which one a call binds to.
     */
    public JunkInfo(String path, String packageName, String name, long size) {

        this.path = path;
        this.packageName = packageName;
        this.name = name;
        this.size = size;
    }

}
