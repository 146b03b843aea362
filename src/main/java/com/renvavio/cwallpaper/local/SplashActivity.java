/*
 * Shows a splash layout and schedules SplashTimerTask to run once after 1.5 seconds. The Timer
 * field links onCreate, which schedules the task, to onDestroy, which cancels it.
 */
package com.renvavio.cwallpaper.local;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvavio.cwallpaper.R;

import java.util.Timer;
import java.util.TimerTask;

import task.SplashTimerTask;

import util.ActivityUtils;

import androidx.viewbinding.ViewBindings;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

	public final Timer timer = new Timer();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.setup(this);

		// Must come before setContentView, since requesting a window feature after content is
		// added throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Lets the layout extend under the system bars so the splash covers the full screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		View view = getLayoutInflater().inflate(R.layout.splash, null, false);

		// Look up every required child view; the id of the first missing one is reported below
		int id = R.id.app_icon;
		if (ViewBindings.findChildViewById(view, R.id.app_icon) != null) {
			id = R.id.app_name;
			if (ViewBindings.findChildViewById(view, R.id.app_name) != null) {
				id = R.id.bg;
				if (ViewBindings.findChildViewById(view, R.id.bg) != null) {
					id = R.id.dev_name;
					TextView devName = ViewBindings.findChildViewById(view, R.id.dev_name);
					if (devName != null) {
						setContentView((LinearLayout) view);

						TimerTask splashTask = new SplashTimerTask(this);
						// The delay is in milliseconds, and the task runs on the Timer's own
						// thread, not the UI thread.
						timer.schedule(splashTask,1500);

						devName.setText(getString(R.string.powered_by).toLowerCase());
						return;
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onDestroy() {
		// A splash that is closed or recreated before the delay ends must not open the main screen.
		timer.cancel();
		super.onDestroy();
	}
}
