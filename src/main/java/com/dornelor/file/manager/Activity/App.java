/*
 * Keeps the one Application instance in a static field so that startWork, callable from anywhere,
 * can start both CleanService classes with it.
 */
package com.dornelor.file.manager.Activity;

import android.app.Application;
import android.content.Intent;

/**
 * The application. startWork starts the background junk work: one service refreshes the scan,
 * the other cleans what the user selected.
 */
public class App extends Application {

    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        // startWork reads this field, so it needs onCreate to have run first.
        app = this;
    }

    public static void startWork() {
        app.startService(new Intent(app, com.dornelor.file.manager.junkcleancore.CleanService.class));
        app.startService(new Intent(app, com.mobile.clean.junkcleancore.CleanService.class));
    }
}
