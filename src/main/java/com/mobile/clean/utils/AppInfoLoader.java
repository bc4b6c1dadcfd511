/*
 * Singleton wrapper over the application's PackageManager that turns a package name into a label
 * or an icon. A package that is not installed gives a fallback value instead of an exception.
 */
package com.mobile.clean.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Name and icon of an installed app, by package name.
 */
public class AppInfoLoader {

    private static AppInfoLoader instance;

    private final PackageManager packageManager;

    private AppInfoLoader(Context context) {
        // Only the package manager of the application context is kept, never the context that was
        // passed in.
        packageManager = context.getApplicationContext().getPackageManager();
    }

    public static synchronized AppInfoLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoLoader(context);
        }
        return instance;
    }

    /**
     * The app's label; the package name itself when the package is not installed.
     */
    public String getAppName(String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // The package name doubles as the label, so callers always get text.
            return packageName;
        }
    }

    /**
     * The app's icon; null when the package is not installed.
     */
    public Drawable getAppIcon(String packageName) {
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must check for null before drawing.
            return null;
        }
    }
}
