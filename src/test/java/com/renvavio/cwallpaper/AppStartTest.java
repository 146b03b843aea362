/*
 * Boots the app from its launcher intent and waits up to ten seconds for the splash to start the
 * next screen. It then builds that screen and prints the texts of its visible views to standard
 * output. Storage permissions are granted before the start.
 */
package com.renvavio.cwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavio.cwallpaper.local.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the host does: the manifest's launcher activity, then whatever it starts once
 * the splash timer has run. Prints the screen in front and the texts it shows (the README's start
 * command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startingTheAppShowsTheMainScreenAfterTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent's component, so the test follows
        // whatever the manifest names as the launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof SplashActivity);
        Intent next = null;
        // The splash timer runs on its own thread, so each pass idles the main looper to let the
        // posted start run, then looks for a started intent, sleeping 100 ms between tries; if ten
        // seconds pass, next stays null and the next line fails.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Robolectric does not run the started intent, so the main screen is built from it by
        // hand.
        Activity front = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Screen in front: " + front.getClass().getName());
        printTexts(front.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Hidden views are skipped; isShown also checks every ancestor.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // A view with no id is named after android.R.id.text1's entry, so the resource lookup
            // always gets a real id.
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId() == View.NO_ID ? android.R.id.text1 : view.getId())
                    + ": \"" + text.getText() + "\"" + (text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
