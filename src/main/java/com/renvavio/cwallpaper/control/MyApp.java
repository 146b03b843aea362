/*
 * Installs a process-wide crash handler at start-up and gives it the app's version name.
 */
package com.renvavio.cwallpaper.control;

import android.app.Application;
import android.content.pm.PackageManager;

import control.handler.CrashReportHandler;

/**
 * The application: any uncaught exception opens DebugActivity with the crash details through
 * CrashReportHandler.
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // If the package lookup fails, the handler receives a single space as the version.
        String version = " ";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Set in Application.onCreate, before any activity starts, so a crash on any thread
        // without its own handler reaches CrashReportHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this, version));
    }
}
