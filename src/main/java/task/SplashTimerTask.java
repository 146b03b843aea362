/*
 * run is called on the Timer's own thread, so both steps are posted to the UI thread, where the
 * main screen is started before the splash is finished.
 */
package task;

import android.app.Activity;
import android.content.Intent;

import com.renvavio.cwallpaper.MainActivity;

import java.util.TimerTask;

/**
 * The splash's timer task: on the UI thread it opens the main screen and closes the splash.
 */
public class SplashTimerTask extends TimerTask {
    public final Activity splash;

    public SplashTimerTask(Activity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.runOnUiThread(() -> {
            splash.startActivity(new Intent(splash, MainActivity.class));
            splash.finish();
        });
    }
}
