/*
 * Sets up a screen that shows one colour, or a colour with its palette, taken from intent extras.
 * onCreate first looks up every required view in the paper_color layout, builds the binding and
 * requests content transitions before setContentView. It then fills the toolbar and backgrounds
 * from the extras and attaches click listeners to the back arrow, the menu and the six swatches.
 * Last, it replaces the text-to-speech engine held in the static ImageUtils.textToSpeech, right
 * away if both storage permissions are held, otherwise when the permission request returns.
 * getHexColor reads the toolbar text that onCreate has written.
 */
package com.renvavio.cwallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import com.renvavio.cwallpaper.R;

import app.listener.ActionClickListener;
import app.listener.DispatchClickListener;

import databinding.PaperColorBinding;

import app.listener.DeleteOrApplyColorListener;
import listener.TtsInitListener;

import util.ActivityUtils;
import app.ui.ImageUtils;

/**
 * Shows one colour, or a colour with six palette swatches, all passed as colour-string extras. The
 * "colorInfo" extra picks the mode: "mColor" or "randomColor" shows the palette from "vibrant" and
 * the five other keys, while "colorInfo" or "rColorSingle" shows only "colorResult". Any other
 * value leaves every colour unset.
 */
public class PaperColorActivity extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;
    /**
     * Assigned only after every required view has been found. getHexColor reads it, so it works
     * only once onCreate has returned normally.
     */
    public PaperColorBinding binding;

    /**
     * Ends in one of two ways. If every required view is found, it finishes setup and returns
     * early. If a lookup returns null, it stops checking at that view and throws.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);

        // Inflated without a parent, then cast to LinearLayout when the binding is built, so the
        // layout's root must be a LinearLayout.
        View root = getLayoutInflater().inflate(R.layout.paper_color, null, false);
        // Look up the layout's views; the first one missing is reported by its id
        int missingId = R.id.back;
        ImageView back = ViewBindings.findChildViewById(root, R.id.back);
        if (back != null) {
            missingId = R.id.bg_nav;
            LinearLayout bgNav = ViewBindings.findChildViewById(root, R.id.bg_nav);
            if (bgNav != null) {
                missingId = R.id.colorBg;
                // colorBg is only checked for presence and is not kept in the binding.
                // line_toolbar below is handled the same way.
                if (ViewBindings.findChildViewById(root, R.id.colorBg) != null) {
                    missingId = R.id.colorMuted;
                    LinearLayout colorMuted = ViewBindings.findChildViewById(root, R.id.colorMuted);
                    if (colorMuted != null) {
                        missingId = R.id.colorMutedDark;
                        LinearLayout colorMutedDark = ViewBindings.findChildViewById(root, R.id.colorMutedDark);
                        if (colorMutedDark != null) {
                            missingId = R.id.colorMutedLight;
                            LinearLayout colorMutedLight = ViewBindings.findChildViewById(root, R.id.colorMutedLight);
                            if (colorMutedLight != null) {
                                missingId = R.id.colorVibrant;
                                LinearLayout colorVibrant = ViewBindings.findChildViewById(root, R.id.colorVibrant);
                                if (colorVibrant != null) {
                                    missingId = R.id.colorVibrantDark;
                                    LinearLayout colorVibrantDark = ViewBindings.findChildViewById(root, R.id.colorVibrantDark);
                                    if (colorVibrantDark != null) {
                                        missingId = R.id.colorVibrantLight;
                                        LinearLayout colorVibrantLight = ViewBindings.findChildViewById(root, R.id.colorVibrantLight);
                                        if (colorVibrantLight != null) {
                                            missingId = R.id.img_wallpaper;
                                            // Looked up as a LinearLayout. It carries the main
                                            // colour as its background rather than an image.
                                            LinearLayout imgWallpaper = ViewBindings.findChildViewById(root, R.id.img_wallpaper);
                                            if (imgWallpaper != null) {
                                                missingId = R.id.line_toolbar;
                                                if (ViewBindings.findChildViewById(root, R.id.line_toolbar) != null) {
                                                    missingId = R.id.menu;
                                                    ImageView menu = ViewBindings.findChildViewById(root, R.id.menu);
                                                    if (menu != null) {
                                                        missingId = R.id.tv_toolbar;
                                                        TextView tvToolbar = ViewBindings.findChildViewById(root, R.id.tv_toolbar);
                                                        if (tvToolbar != null) {
                                                            // All eleven found views are passed in the
                                                            // constructor's own order. Adding a view means
                                                            // adding both a lookup step and a constructor
                                                            // argument.
                                                            binding = new PaperColorBinding((LinearLayout) root, back,
                                                                    bgNav, colorMuted, colorMutedDark, colorMutedLight,
                                                                    colorVibrant, colorVibrantDark, colorVibrantLight,
                                                                    imgWallpaper, menu, tvToolbar);
                                                            // Must come before setContentView, or the framework
                                                            // throws because content was already added.
                                                            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
                                                            // The Explode enter transition is used only on API
                                                            // level S_V2 (32) and above.
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                                                                getWindow().setEnterTransition(new Explode());
                                                            }
                                                            setContentView(binding.rootView);
                                                            // Must equal the "anim" name set on the wallpaper
                                                            // rows in MainActivity for the shared-element
                                                            // transition to pair.
                                                            ViewCompat.setTransitionName(binding.imgWallpaper, "anim");

                                                            // The "colorInfo" extra must be present.
                                                            // getStringExtra returns null when it is absent, and
                                                            // calling equals on that null throws
                                                            // NullPointerException. Values "mColor" and
                                                            // "randomColor" take this palette branch.
                                                            if (!getIntent().getStringExtra("colorInfo").equals("colorInfo")
                                                                    && (getIntent().getStringExtra("colorInfo").equals("mColor") || getIntent().getStringExtra("colorInfo").equals("randomColor"))) {

                                                                // Shows the swatch bar, which the single-colour
                                                                // branch hides.
                                                                binding.bgNav.setVisibility(View.VISIBLE);
                                                                // The toolbar shows the "vibrant" colour, and that
                                                                // colour also becomes the large background below.
                                                                binding.tvToolbar.setText(getIntent().getStringExtra("vibrant"));
                                                                // The colour is parsed from the text before
                                                                // uppercasing. Color.parseColor accepts forms like
                                                                // "#RRGGBB" and throws IllegalArgumentException
                                                                // otherwise. For example "#1a2b3c" shows as
                                                                // "#1A2B3C".
                                                                String result = binding.tvToolbar.getText().toString();
                                                                binding.tvToolbar.setText(result.toUpperCase());
                                                                binding.imgWallpaper.setBackgroundColor(Color.parseColor(result));
                                                                // Each of the six palette extras must hold a colour
                                                                // string that Color.parseColor accepts, or onCreate
                                                                // throws before any listener is attached.
                                                                binding.colorVibrant.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("vibrant")));
                                                                binding.colorVibrantLight.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("vibrantLight")));
                                                                binding.colorVibrantDark.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("vibrantDark")));
                                                                binding.colorMuted.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("muted")));
                                                                binding.colorMutedLight.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("mutedLight")));
                                                                binding.colorMutedDark.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("mutedDark")));


                                                            } else if (getIntent().getStringExtra("colorInfo").equals("colorInfo")
                                                                    || getIntent().getStringExtra("colorInfo").equals("rColorSingle")) {

                                                                // Single-colour mode hides the palette bar and shows
                                                                // only colorResult.
                                                                binding.bgNav.setVisibility(View.GONE);
                                                                // Only "colorResult" is needed in this mode. The six
                                                                // palette extras are not read, so the swatches keep
                                                                // their layout backgrounds.
                                                                binding.tvToolbar.setText(getIntent().getStringExtra("colorResult"));
                                                                String result = binding.tvToolbar.getText().toString();
                                                                binding.tvToolbar.setText(result.toUpperCase());
                                                                // Parses the text as it was before uppercasing.
                                                                // parseColor also accepts the uppercase form, so the
                                                                // order is not required for the value.
                                                                binding.imgWallpaper.setBackgroundColor(Color.parseColor(result));
                                                            }

                                                            // The back arrow and the menu each get a listener
                                                            // built with this activity and the code 2.
                                                            binding.back.setOnClickListener(new DispatchClickListener(this, 2));

                                                            binding.menu.setOnClickListener(new ActionClickListener(this, 2));

                                                            // colorArray and viewArr line up by index, so each
                                                            // swatch's listener gets the extra key for its own
                                                            // colour; index 2 pairs "vibrantDark" with
                                                            // colorVibrantDark. Keep both arrays in the same
                                                            // order.
                                                            String[] colorArray = new String[]{"vibrant", "vibrantLight", "vibrantDark", "muted", "mutedLight", "mutedDark"};

                                                            // viewArr has six entries, matching colorArray's
                                                            // length, so every key in colorArray is used exactly
                                                            // once.
                                                            final View[] viewArr = new View[6];
                                                            viewArr[0] = binding.colorVibrant;
                                                            viewArr[1] = binding.colorVibrantLight;
                                                            viewArr[2] = binding.colorVibrantDark;
                                                            viewArr[3] = binding.colorMuted;
                                                            viewArr[4] = binding.colorMutedLight;
                                                            viewArr[5] = binding.colorMutedDark;
                                                            for (int i = 0; i < viewArr.length; i++) {
                                                                final int index = i;
                                                                // Each swatch's listener is built with this
                                                                // activity, the extra key for its own colour and the
                                                                // code 1. Which colour a swatch acts on comes from
                                                                // the key alone.
                                                                viewArr[index].setOnClickListener(new DeleteOrApplyColorListener(this, colorArray[index], 1));
                                                            }

                                                            // Text-to-speech is created here only when both
                                                            // permissions are already held; otherwise it is
                                                            // created when request code 1000 returns.
                                                            if (ContextCompat.checkSelfPermission(PaperColorActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                                                                    || ContextCompat.checkSelfPermission(PaperColorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                                                // Shares request code 1000 with MainActivity's
                                                                // request. onRequestPermissionsResult below matches
                                                                // on that code.
                                                                ActivityCompat.requestPermissions(PaperColorActivity.this, new String[]{
                                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                                }, 1000);
                                                            } else {
                                                                // The engine lives in a static field shared across
                                                                // screens. The old instance is shut down before it
                                                                // is replaced, so each call leaves one engine bound.
                                                                if (ImageUtils.textToSpeech != null) {
                                                                    ImageUtils.textToSpeech.shutdown();
                                                                }
                                                                // Uses the application context, so the engine does
                                                                // not hold a reference to this activity after it is
                                                                // destroyed.
                                                                ImageUtils.textToSpeech = new android.speech.tts.TextToSpeech(getApplicationContext(), new TtsInitListener());
                                                            }
                                                            // Returning here skips the throw below, which is
                                                            // reached only when a lookup failed.
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId names the first view
        // that was not found.
        String resourceName = root.getResources().getResourceName(missingId);
        // getResourceName yields the full name, such as package:id/menu. The message then names
        // the layout id that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns characters 1 to 6 of the toolbar text, dropping the leading '#'. "#1A2B3C" gives
     * "1A2B3C". Text shorter than seven characters throws StringIndexOutOfBoundsException.
     */
    public final String getHexColor() {
        // In both modes onCreate has already uppercased the toolbar text, so toUpperCase matters
        // only if the text is changed elsewhere. A shorthand colour such as "#ABC" has only four
        // characters and would throw here.
        return binding.tvToolbar.getText().toString().substring(1,7).toUpperCase();
    }



    @Override
    public final void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        // Only forwards to the superclass; no request code is handled here.
        super.onActivityResult(_requestCode, _resultCode, _data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is not inspected, so the engine below is replaced whether the permissions
        // were granted or denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code 1000 used in onCreate.
        if (requestCode == 1000) {
            // Same shutdown-then-replace sequence as in onCreate, so a second permission result
            // does not leave two engines bound.
            if (ImageUtils.textToSpeech != null) {
                ImageUtils.textToSpeech.shutdown();
            }
            ImageUtils.textToSpeech = new android.speech.tts.TextToSpeech(getApplicationContext(), new TtsInitListener());
        }
    }
}
