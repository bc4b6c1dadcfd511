/*
 * Builds five junk lists: app cache folders under Android/data, leftover folders there with no
 * installed package, .apk files, .log and .tmp files elsewhere in external storage, and running
 * app processes with their memory. refresh builds all of them outside any lock, then swaps lists
 * and totals in one synchronized block. The select methods fill a shared selection; clean copies
 * it, empties it, acts on the items and then runs a full refresh. Getters, select methods and the
 * swap all share the instance lock.
 */
package com.mobile.clean.junkcleancore;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Environment;
import android.os.Process;

import com.dornelor.file.manager.Utils.FileUtils;
import com.mobile.clean.entity.JunkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds the junk in the device storage and among the running apps, in five categories, and removes
 * what the selection holds. One instance serves the app; the first getInstance call scans, so the
 * lists are filled before any screen reads them.
 * <p>
 * The services scan and clean on their own threads while the clean screen reads the lists: a scan
 * builds new lists and swaps them in whole, so a list handed out is never changed afterwards.
 */
public class JunkCleanManager {

    /**
     * Created and filled once, under the class lock in getInstance.
     */
    private static JunkCleanManager instance;

    private final Context context;

    /**
     * Each list is replaced whole by refresh and never edited afterwards, so a list a getter
     * returned stays as it was.
     */
    private List<JunkInfo> cacheJunk = new ArrayList<JunkInfo>();
    private List<JunkInfo> apkJunk = new ArrayList<JunkInfo>();
    private List<JunkInfo> logJunk = new ArrayList<JunkInfo>();
    private List<JunkInfo> residualJunk = new ArrayList<JunkInfo>();
    private List<JunkInfo> appJunk = new ArrayList<JunkInfo>();
    /**
     * Each total is the sum of its list's sizes, set in the same block as the list, so the two
     * always match.
     */
    private long cacheSize;
    private long apkSize;
    private long logSize;
    private long residualSize;
    private long appSize;

    /**
     * Every selected item, whatever select method added it: clean() removes each by its type and
     * path, so a file, a folder and a running app can sit side by side here.
     */
    private final List<JunkInfo> selection = new ArrayList<JunkInfo>();

    private JunkCleanManager(Context context) {
        this.context = context;
    }

    /**
     * The first call scans storage and processes on the caller's thread while holding the class
     * lock, so concurrent first callers wait and all receive filled lists.
     */
    public static synchronized JunkCleanManager getInstance(Context context) {
        if (instance == null) {
            instance = new JunkCleanManager(context.getApplicationContext());
            instance.refresh();
        }
        return instance;
    }

    /**
     * Scans storage and the running processes again and replaces all five lists.
     */
    public void refresh() {
        File root = Environment.getExternalStorageDirectory();
        // App folders sit under <storage>/Android/data/<package>; the caches, the leftovers and
        // the skip in collectFiles all use this path.
        File dataDir = new File(root, "Android" + File.separator + "data");
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        // Filled by the cache loop below and read by the leftover loop, so the two loops must keep
        // this order.
        Set<String> installed = new HashSet<String>();
        List<JunkInfo> caches = new ArrayList<JunkInfo>();
        for (ApplicationInfo app : apps) {
            installed.add(app.packageName);
            File cacheDir = new File(new File(dataDir, app.packageName), "cache");
            // A package without a cache folder measures 0, since sizeOf returns 0 for a missing
            // path, and the size check leaves it out.
            long size = sizeOf(cacheDir);
            if (size > 0) {
                JunkInfo info = new JunkInfo(cacheDir.getAbsolutePath(), pm.getApplicationLabel(app).toString(), app.packageName, size);
                info.type = JunkInfo.TableType.LOGFILE;
                caches.add(info);
            }
        }

        List<JunkInfo> residuals = new ArrayList<JunkInfo>();
        File[] dataFolders = dataDir.listFiles();
        if (dataFolders != null) {
            for (File folder : dataFolders) {
                // A folder counts as leftover when its name matches no installed package; it is
                // added even with size 0, unlike caches.
                if (folder.isDirectory() && !installed.contains(folder.getName())) {
                    JunkInfo info = new JunkInfo(folder.getAbsolutePath(), folder.getName(), folder.getName(), sizeOf(folder));
                    info.type = JunkInfo.TableType.LOGFILE;
                    residuals.add(info);
                }
            }
        }

        List<JunkInfo> apks = new ArrayList<JunkInfo>();
        List<JunkInfo> logs = new ArrayList<JunkInfo>();
        collectFiles(root, dataDir, apks, logs);

        List<JunkInfo> running = collectRunningApps();

        // Everything was built without the lock, so the slow scan never blocks readers. Anyone
        // taking the lock sees either the old state or the new state whole, and when two refreshes
        // overlap the later swap wins.
        synchronized (this) {
            cacheJunk = caches;
            cacheSize = sumOf(caches);
            residualJunk = residuals;
            residualSize = sumOf(residuals);
            apkJunk = apks;
            apkSize = sumOf(apks);
            logJunk = logs;
            logSize = sumOf(logs);
            appJunk = running;
            appSize = sumOf(running);
        }
    }

    /**
     * Removes every selected item: files and folders are deleted, a running app's background
     * processes are killed. The selection is emptied and the storage scanned again.
     */
    public void clean() {
        List<JunkInfo> items;
        // Copying and clearing under the lock means items selected while the slow work runs wait
        // for the next clean, and the deletes run without blocking readers.
        synchronized (this) {
            items = new ArrayList<JunkInfo>(selection);
            selection.clear();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (JunkInfo item : items) {
            // A running-app item carries its package name in path and the process ids found at
            // scan time in ids.
            if (item.type == JunkInfo.TableType.APP) {
                am.killBackgroundProcesses(item.path);
                for (int pid : item.ids) {
                    Process.killProcess(pid);
                }
            } else {
                FileUtils.deletePath(item.path);
            }
        }
        // Rescans on the calling thread so the lists and totals reflect what was removed.
        refresh();
    }

    public synchronized void clearSelection() {
        selection.clear();
    }

    /**
     * All four select methods add to the same list without a duplicate check; clean tells the
     * items apart only by their type.
     */
    public synchronized void selectCache(JunkInfo info) {
        selection.add(info);
    }

    public synchronized void selectApp(JunkInfo info) {
        selection.add(info);
    }

    public synchronized void selectResidual(JunkInfo info) {
        selection.add(info);
    }

    public synchronized void selectLog(JunkInfo info) {
        selection.add(info);
    }

    /**
     * The getters take the lock so a reader on another thread sees the latest swap; they return
     * the list itself, not a copy.
     */
    public synchronized List<JunkInfo> getCacheJunk() {
        return cacheJunk;
    }

    public synchronized long getCacheSize() {
        return cacheSize;
    }

    public synchronized List<JunkInfo> getApkJunk() {
        return apkJunk;
    }

    public synchronized long getApkSize() {
        return apkSize;
    }

    public synchronized List<JunkInfo> getLogJunk() {
        return logJunk;
    }

    public synchronized long getLogSize() {
        return logSize;
    }

    public synchronized List<JunkInfo> getResidualJunk() {
        return residualJunk;
    }

    public synchronized long getResidualSize() {
        return residualSize;
    }

    public synchronized List<JunkInfo> getAppJunk() {
        return appJunk;
    }

    public synchronized long getAppSize() {
        return appSize;
    }

    /**
     * Walks the storage for .apk files and .log/.tmp files, leaving out Android/data, whose
     * folders are counted as caches and leftovers.
     */
    private void collectFiles(File dir, File dataDir, List<JunkInfo> apks, List<JunkInfo> logs) {
        // listFiles gives null for an unreadable folder, which ends this branch but not the walk.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // File equality compares paths; dataDir was built from the same root, so
                // <root>/Android/data is skipped while <root>/Android/obb is walked.
                if (!file.equals(dataDir)) {
                    collectFiles(file, dataDir, apks, logs);
                }
                continue;
            }
            // Matching ignores case, so "A.APK" and "b.TMP" are collected.
            String name = file.getName().toLowerCase();
            if (name.endsWith(".apk")) {
                // The adapter reads the icon from name and shows packageName as the title.
                JunkInfo info = new JunkInfo(file.getAbsolutePath(), file.getName(), file.getAbsolutePath(), file.length());
                info.type = JunkInfo.TableType.APKFILE;
                apks.add(info);
            } else if (name.endsWith(".log") || name.endsWith(".tmp")) {
                JunkInfo info = new JunkInfo(file.getAbsolutePath(), file.getName(), file.getName(), file.length());
                info.type = JunkInfo.TableType.LOGFILE;
                logs.add(info);
            }
        }
    }

    /**
     * One item per package with running processes, other than this app: the package in path, its
     * process ids in ids, and its memory (total PSS) in bytes as the size.
     */
    private List<JunkInfo> collectRunningApps() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        Map<String, JunkInfo> byPackage = new LinkedHashMap<String, JunkInfo>();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The first package of the process names it. Without a package list, the process
                // name up to its first colon is used, so "pkg:remote" groups with "pkg".
                String packageName = process.pkgList != null && process.pkgList.length > 0
                        ? process.pkgList[0] : process.processName.split(":")[0];
                if (context.getPackageName().equals(packageName)) {
                    continue;
                }
                // Processes of one package merge into a single item; the LinkedHashMap keeps the
                // order in which packages first appear.
                JunkInfo info = byPackage.get(packageName);
                if (info == null) {
                    info = new JunkInfo();
                    info.name = packageName;
                    info.path = packageName;
                    info.type = JunkInfo.TableType.APP;
                    byPackage.put(packageName, info);
                }
                info.ids.add(process.pid);
            }
        }
        for (JunkInfo info : byPackage.values()) {
            // getProcessMemoryInfo takes an int array, so the stored ids are copied out first.
            int[] pids = new int[info.ids.size()];
            for (int i = 0; i < pids.length; i++) {
                pids[i] = info.ids.get(i);
            }
            Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pids);
            if (memoryInfos != null) {
                for (Debug.MemoryInfo memoryInfo : memoryInfos) {
                    // Total PSS is in kilobytes; the long factor keeps the product out of int
                    // overflow: 2048 KB adds 2,097,152 bytes.
                    info.size += memoryInfo.getTotalPss() * 1024L;
                }
            }
        }
        return new ArrayList<JunkInfo>(byPackage.values());
    }

    /**
     * Total of the size fields; an empty list gives 0.
     */
    private static long sumOf(List<JunkInfo> junks) {
        long size = 0;
        for (JunkInfo junk : junks) {
            size += junk.size;
        }
        return size;
    }

    /**
     * Recursive byte count: a file gives its length, a folder the sum of its children, and a
     * missing or unreadable path 0, since listFiles then returns null.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
