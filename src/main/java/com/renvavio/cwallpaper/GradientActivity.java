/*
 * Shows a two-color linear gradient in the lineColor panel and lets the user pick its direction
 * from a spinner. onCreate builds the binding from looked-up views and attaches listeners. It then
 * either asks for storage read permission or goes straight to setupDirections, and the permission
 * callback also leads to that method. setupDirections fills the spinner, draws a first "TOP"
 * gradient and replaces the shared text-to-speech engine held in ImageUtils. applyGradient draws
 * fresh random start and end colors on every call and stores them in startColor and endColor,
 * which describeColors then formats.
 */
package com.renvavio.cwallpaper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.renvavio.cwallpaper.R;

import java.util.ArrayList;

import databinding.GradientBinding;

import app.listener.ActionClickListener;
import app.listener.GradientClickListener;
import app.listener.GradientSpinnerListener;
import app.listener.ToolbarClickListener;
import app.ui.ColorUtils;
import app.ui.ImageUtils;

import listener.TtsInitListener;

import util.ActivityUtils;

public class GradientActivity extends AppCompatActivity {

    public GradientBinding binding;
    /**
     * Direction names shown by the spinner, in the order setupDirections adds them;
     * applyGradient's switch accepts the same strings.
     */
    public final ArrayList<String> colorDirections = new ArrayList<>();

    /**
     * Most recent drawable built by applyGradient, also set as the lineColor background; null
     * until the first call.
     */
    public GradientDrawable gradientDrawable;
    /**
     * Hex color strings produced by ColorUtils.randomHexColor and parsed by Color.parseColor.
     * selectedDirection holds the name last applied.
     */
    public String startColor = "", endColor = "", selectedDirection = "";

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);

        View view = getLayoutInflater().inflate(R.layout.gradient, null, false);

        // Look up every required child view; the id of the first missing one is reported below
        int id = R.id.back;
        ImageView back = ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.bottom_menu;
            // bottom_menu is only checked for presence; the binding keeps no reference to it.
            if (ViewBindings.findChildViewById(view, R.id.bottom_menu) != null) {
                id = R.id.line_color;
                LinearLayout lineColor = ViewBindings.findChildViewById(view, R.id.line_color);
                if (lineColor != null) {
                    id = R.id.menu;
                    ImageView menu = ViewBindings.findChildViewById(view, R.id.menu);
                    if (menu != null) {
                        id = R.id.save;
                        ImageView save = ViewBindings.findChildViewById(view, R.id.save);
                        if (save != null) {
                            id = R.id.spinner;
                            Spinner spinner = ViewBindings.findChildViewById(view, R.id.spinner);
                            if (spinner != null) {
                                id = R.id.tv_toolbar;
                                TextView tvToolbar = ViewBindings.findChildViewById(view, R.id.tv_toolbar);
                                if (tvToolbar != null) {
                                    // The layout's root must be a LinearLayout or this cast throws
                                    // ClassCastException.
                                    LinearLayout root = (LinearLayout) view;
                                    binding = new GradientBinding(root, back, lineColor, menu, save, spinner, tvToolbar);
                                    setContentView(root);


                                    // Each listener gets this activity and an integer; back and
                                    // lineColor share the GradientClickListener type with
                                    // different integers.
                                    binding.back.setOnClickListener(new GradientClickListener(this, 0));
                                    binding.save.setOnClickListener(new ActionClickListener(this, 0));
                                    binding.menu.setOnClickListener(new ToolbarClickListener(this, 0));
                                    binding.lineColor.setOnClickListener(new GradientClickListener(this, 1));
                                    binding.spinner.setOnItemSelectedListener(new GradientSpinnerListener(this));

                                    // If read permission is missing, setup waits for
                                    // onRequestPermissionsResult with code 1000; otherwise it runs
                                    // now.
                                    if (ContextCompat.checkSelfPermission(GradientActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                                        ActivityCompat.requestPermissions(GradientActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
                                    else setupDirections();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; id then holds that view's id, so a
        // missing spinner puts the spinner's resource name in the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Builds six lines, three per color, in the order HEX, RGB, HSL; for example a startColor of
     * "#1a2b3c" gives a first line "HEX : #1A2B3C". The RGB and HSL text come from ColorUtils for
     * the same string.
     */
    public final String describeColors() {
        String startColorDesc = "HEX".concat(" : ").concat(startColor.toUpperCase())
                .concat("\n")
                .concat("RGB".concat(" : ").concat(ColorUtils.toRgbText(startColor)))
                .concat("\n")
                .concat("HSL".concat(" : ").concat(ColorUtils.toHslText(startColor)));


        String endColorDesc = "HEX".concat(" : ").concat(endColor.toUpperCase())
                .concat("\n")
                .concat("RGB".concat(" : ").concat(ColorUtils.toRgbText(endColor)))
                .concat("\n")
                .concat("HSL".concat(" : ").concat(ColorUtils.toHslText(endColor)));

        return startColorDesc
                .concat("\n")
                .concat(endColorDesc);
    }

    /**
     * Name of a saved file: the current time in milliseconds.
     */
    public final String getFileName() {
        // Two saves in the same millisecond return the same name.
        return String.valueOf(System.currentTimeMillis());
    }


    public final void setupDirections(){
        colorDirections.add("TOP");
        colorDirections.add("BOTTOM");
        colorDirections.add("RIGHT");
        colorDirections.add("LEFT");
        colorDirections.add("TOP RIGHT");
        colorDirections.add("TOP LEFT");
        colorDirections.add("BOTTOM RIGHT");
        colorDirections.add("BOTTOM LEFT");

        // The adapter reads colorDirections, so the list is filled first; each entry uses the
        // platform's standard dropdown item layout.
        binding.spinner.setAdapter(new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item,colorDirections));
        ((ArrayAdapter<String>)binding.spinner.getAdapter()).notifyDataSetChanged();

        // Draws the initial gradient to match the spinner's first entry, then records that name.
        applyGradient("TOP");
        selectedDirection = "TOP";

        //create tts engine
        if (ImageUtils.textToSpeech != null) {
            ImageUtils.textToSpeech.shutdown();
        }
        // Any engine already in the static ImageUtils.textToSpeech is shut down above before being
        // replaced, so only one stays live; TtsInitListener receives the init status.
        ImageUtils.textToSpeech = new TextToSpeech(getApplicationContext(), new TtsInitListener());
    }

    /**
     * Picks new random start and end colors even when dir is unchanged, so repeating a direction
     * still changes the gradient. It does not touch selectedDirection; setupDirections sets that
     * itself after the call.
     */
    public final void applyGradient(String dir) {
        startColor = ColorUtils.randomHexColor();
        endColor = ColorUtils.randomHexColor();

        // colors[0] is the start color and sits at the first end named by the Orientation: "TOP"
        // maps to TOP_BOTTOM and puts startColor at the top, while "BOTTOM LEFT" maps to BL_TR and
        // puts it at the bottom-left corner.
        int[] colors = new int[2];
        colors[0] = Color.parseColor(startColor);
        colors[1] = Color.parseColor(endColor);

        switch (dir) {
            case "TOP" -> gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors);

            case "BOTTOM" -> gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, colors);

            case "RIGHT" -> gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.RIGHT_LEFT, colors);

            case "LEFT" -> gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, colors);

            case "TOP RIGHT" -> gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TR_BL, colors);

            case "TOP LEFT" -> gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR, colors);

            case "BOTTOM RIGHT" -> gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BR_TL, colors);

            case "BOTTOM LEFT" -> gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BL_TR, colors);

            // Any name not listed, such as a lowercase "top", falls back to the same TOP_BOTTOM
            // gradient as "TOP".
            default -> gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors);
        }

        // Zero radius keeps square corners, so the gradient fills the panel edge to edge.
        gradientDrawable.setCornerRadius(0f);
        binding.lineColor.setBackground(gradientDrawable);
    }

    //Handling callback
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 is the code used in onCreate; grantResults is not read, so setup runs once the
        // permission dialog returns.
        if(requestCode == 1000) setupDirections();
    }
}
