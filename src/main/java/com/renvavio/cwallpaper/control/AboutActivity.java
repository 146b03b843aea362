/*
 * About screen: it looks up its images, builds the share text and gives each row its own listener,
 * with the int in each listener choosing its action. System Back is handed to AboutBackHandler.
 */
package com.renvavio.cwallpaper.control;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvavio.cwallpaper.R;

import app.listener.ActionClickListener;
import app.listener.DispatchClickListener;
import app.listener.ToolbarClickListener;
import app.model.AboutViewModel;
import control.handler.AboutBackHandler;
import control.handler.ClickHandler;
import control.handler.LongClickHandler;
import util.ActivityUtils;

/**
 * About screen: the app icon, and the rows back, rate, share, gradient and settings.
 */
public class AboutActivity extends AppCompatActivity {

    public AboutViewModel viewModel;
    /** The text that is shared: the app name and its store address. */
    public String content;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);
        setContentView(R.layout.about);
        // img_shine becomes firstImage and app_icon becomes secondImage; the long-click listener
        // below goes on the icon.
        viewModel = new AboutViewModel(findViewById(R.id.img_shine), findViewById(R.id.app_icon));
        // storeIntent is used here only for its URI, so content is the app name, a newline, and
        // then the base followed by "?id=" and the package name.
        content = getString(R.string.app_name).concat("\n")
                .concat(storeIntent(this, "https://play.google.com/store/apps/details").getDataString());

        viewModel.secondImage.setOnLongClickListener(new LongClickHandler(this, 0));
        findViewById(R.id.back).setOnClickListener(new ToolbarClickListener(this, 3));
        findViewById(R.id.rate).setOnClickListener(new DispatchClickListener(this, 4));
        findViewById(R.id.share).setOnClickListener(new ClickHandler(this, 0));
        findViewById(R.id.gradient).setOnClickListener(new ClickHandler(this, 1));
        findViewById(R.id.settings).setOnClickListener(new ActionClickListener(this, 4));
        // The callback is registered with this activity as lifecycle owner, so it is removed when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new AboutBackHandler(this, this));
    }

    /**
     * Closes this screen; it is public so other classes that hold the activity can call it.
     */
    public void finishAbout() {
        finish();
    }

    /** A VIEW intent of base + "?id=" + the package, e.g. "market://details?id=com.renvavio.cwallpaper". */
    public static Intent storeIntent(Activity activity, String base) {
        // The package name comes from the running activity, so the link follows the id the app is
        // installed under.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(base.concat("?id=").concat(activity.getPackageName())));
    }
}
