/*
 * Shows six random colours as rows of a list, each with its hex, RGB and HSL text, and replaces
 * them with new ones on demand. onCreate binds the views by hand, then runs setupContent either at
 * once or after the storage permission request with code 1000 returns. setupContent calls
 * generateColors, which writes the six colorHex fields and attaches a ColorAdapter. The adapter
 * reads those activity fields when it binds a row, so new colours appear only when a fresh adapter
 * makes every row rebind. bindColor fills one row and attaches its copy, click and long-click
 * listeners.
 */
package com.renvavio.cwallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.renvavio.cwallpaper.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import databinding.RandomColorBinding;

import app.listener.ToolbarClickListener;

import listener.ActionClickListener;
import app.listener.RandomColorClickListener;
import app.listener.ColorResultClickListener;
import app.listener.ColorLongClickListener;
import listener.TtsInitListener;

import util.ActivityUtils;
import app.ui.ColorUtils;
import app.ui.ImageUtils;

public class RandomColorActivity extends AppCompatActivity {

    /**
     * Start index of the entry-filling loop in generateColors.
     */
    public final static int DEFAULT_INT = 0;
    public RandomColorBinding binding;
    public final Intent intent = new Intent();
    /**
     * Backing list for ColorAdapter; the adapter reads only its size, which sets how many rows
     * appear. generateColors fills it once with six entries and never clears it.
     */
    public final ArrayList<HashMap<String, Object>> colorItems = new ArrayList<>();
    /**
     * Six #rrggbb colour codes written by generateColors and read by position in
     * ColorAdapter.onBindViewHolder; allColors joins them with newlines.
     */
    public String colorHex1, colorHex2, colorHex3, colorHex4, colorHex5, colorHex6, allColors = "";

    public final void generateColors() {
        SecureRandom random = new SecureRandom();
        // nextInt(0x1000000) yields 0 to 16777215, exactly the 24 bits of an RGB colour with no
        // alpha.
        int rgb1 = random.nextInt(0x1000000);
        int rgb2 = random.nextInt(0x1000000);
        int rgb3 = random.nextInt(0x1000000);
        int rgb4 = random.nextInt(0x1000000);
        int rgb5 = random.nextInt(0x1000000);
        int rgb6 = random.nextInt(0x1000000);
        // %06x zero-pads to six lowercase hex digits, so 255 becomes "#0000ff" and
        // Color.parseColor in bindColor always gets a full #rrggbb code.
        colorHex1 = "#".concat(String.format("%06x", rgb1));
        colorHex2 = "#".concat(String.format("%06x", rgb2));
        colorHex3 = "#".concat(String.format("%06x", rgb3));
        colorHex4 = "#".concat(String.format("%06x", rgb4));
        colorHex5 = "#".concat(String.format("%06x", rgb5));
        colorHex6 = "#".concat(String.format("%06x", rgb6));
        // The six codes are joined by five newlines, with no trailing newline.
        allColors = colorHex1.concat("\n").concat(colorHex2).concat("\n").concat(colorHex3).concat("\n").concat(colorHex4).concat("\n").concat(colorHex5).concat("\n").concat(colorHex6);
        // After the first call the list already holds six entries, so only a new adapter is
        // attached. Attaching it makes the RecyclerView rebind all rows and read the new colorHex
        // fields.
        if (colorItems.size() > 5) {
            binding.listColor.setAdapter(new ColorAdapter(colorItems));
            binding.listColor.setLayoutManager(new LinearLayoutManager(RandomColorActivity.this));
        } else {
            // One list entry per generated color
            for (int i = DEFAULT_INT; i < 6; i++) {
                HashMap<String, Object> _item = new HashMap<>();
                // The stored value is a placeholder; the adapter never reads entry contents.
                _item.put("color", "6");
                colorItems.add(_item);
            }
            binding.listColor.setAdapter(new ColorAdapter(colorItems));
            binding.listColor.setLayoutManager(new LinearLayoutManager(RandomColorActivity.this));
        }
    }

    @Override
    public final void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        ActivityUtils.setup(RandomColorActivity.this);
        View root = getLayoutInflater().inflate(R.layout.random_color, null, false);
        // Holds the id of the view being looked up, so after a break it names the one that was
        // missing.
        int missingViewId;
        // Bind the layout's views; a missing one aborts with its resource name
        missingId:
        {
            missingViewId = R.id.back;
            ImageView back = ViewBindings.findChildViewById(root, R.id.back);
            if (back == null) {
                break missingId;
            }
            missingViewId = R.id.line_toolbar;
            LinearLayout lineToolbar = ViewBindings.findChildViewById(root, R.id.line_toolbar);
            if (lineToolbar == null) {
                break missingId;
            }
            missingViewId = R.id.list_color;
            RecyclerView listColor = ViewBindings.findChildViewById(root, R.id.list_color);
            if (listColor == null) {
                break missingId;
            }
            missingViewId = R.id.menu;
            ImageView menu = ViewBindings.findChildViewById(root, R.id.menu);
            if (menu == null) {
                break missingId;
            }
            missingViewId = R.id.shuffle;
            ImageView shuffle = ViewBindings.findChildViewById(root, R.id.shuffle);
            if (shuffle == null) {
                break missingId;
            }
            missingViewId = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(root, R.id.swipeRefresh);
            if (swipeRefresh == null) {
                break missingId;
            }
            missingViewId = R.id.tv_toolbar;
            TextView tvToolbar = ViewBindings.findChildViewById(root, R.id.tv_toolbar);
            if (tvToolbar == null) {
                break missingId;
            }
            // Reached only when every lookup above found its view.
            binding = new RandomColorBinding((LinearLayout) root, back, listColor, menu, shuffle, swipeRefresh, tvToolbar);
            setContentView(root);
            binding.back.setOnClickListener(new ActionClickListener(RandomColorActivity.this, 0));
            binding.menu.setOnClickListener(new ToolbarClickListener(RandomColorActivity.this, 1));
            binding.swipeRefresh.setOnRefreshListener(new callbacks.RefreshListener(RandomColorActivity.this));
            binding.shuffle.setOnClickListener(new ActionClickListener(RandomColorActivity.this, 1));
            // The content is set up at once only when both
            // permissions are granted.
            if (ContextCompat.checkSelfPermission(RandomColorActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(RandomColorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                setupContent();
            } else {
                // Request code 1000 is the one onRequestPermissionsResult checks before running
                // setupContent.
                ActivityCompat.requestPermissions(RandomColorActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            }
            // Returning here means the throw below runs only when a break left the block early.
            return;
        }
        // getResourceName turns the stored id into its full name, in the form
        // com.renvavio.cwallpaper:id/list_color, for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingViewId)));
    }

    /**
     * Builds a three-line description: for "#ff0000" the first line is "HEX : #FF0000", followed
     * by "RGB : " and "HSL : " lines whose text comes from ColorUtils. hexCode must be non-null,
     * since toUpperCase is called on it.
     */
    public static String formatColorInfo(final String hexCode) {
        String builder = "HEX".concat(" : ").concat(hexCode.toUpperCase()) + "\n" +
                "RGB".concat(" : ").concat(ColorUtils.toRgbText(hexCode)) + "\n" +
                "HSL".concat(" : ").concat(ColorUtils.toHslText(hexCode));
        return builder;
    }

    public final void setupContent() {

        // Generate Color
        generateColors();

        // Set Color Primary Theme
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // With resolveRefs true, theme references are followed down to a final value, so
        // typedValue.data holds the primary colour as an ARGB int when the attribute is a colour.
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        @ColorInt
        int color = typedValue.data;
        // The refresh spinner takes the theme's primary colour.
        binding.swipeRefresh.setColorSchemeColors(color);
        // Each call shuts down the shared TextToSpeech held in ImageUtils and replaces it with a new
        // instance.
        if (ImageUtils.textToSpeech != null) {
            ImageUtils.textToSpeech.shutdown();
        }
        // The engine is tied to the application context rather than this activity; TtsInitListener
        // receives its initialisation result.
        ImageUtils.textToSpeech = new TextToSpeech(getApplicationContext(), new TtsInitListener());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // setupContent runs for this request code whatever grantResults holds.
        if (requestCode == 1000) {
            setupContent();
        }
    }

    /**
     * Row count comes from items.size(); row contents come from the enclosing activity's colorHex
     * fields, not from items.
     */
    public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
        public ArrayList<HashMap<String, Object>> items;

        public final class ColorViewHolder extends RecyclerView.ViewHolder {

            public ColorViewHolder(View v) {
                super(v);
            }
        }

        public ColorAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public final ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflating with a null parent drops the layout root's own size params, which is why
            // explicit RecyclerView.LayoutParams are set below.
            @SuppressLint("InflateParams") View itemView = inflater.inflate(R.layout.item_color, null);
            // Item Height
            int height = parent.getMeasuredHeight() / 6;
            // Item Width
            int width = parent.getMeasuredWidth();
            itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            return new ColorViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(@NonNull final ColorViewHolder holder, final int position) {
            View _view = holder.itemView;
            LinearLayout bg = _view.findViewById(R.id.line_bg);
            TextView hex = _view.findViewById(R.id.tv_hex);
            TextView content = _view.findViewById(R.id.tv_content);
            ImageView copy = _view.findViewById(R.id.img_copy);

            // Positions 0 to 5 map to colorHex1 to colorHex6; a position above 5 binds nothing.
            if (position == 0) {
                bindColor(bg, hex, content, copy, colorHex1);
            }

            if (position == 1) {
                bindColor(bg, hex, content, copy, colorHex2);
            }

            if (position == 2) {
                bindColor(bg, hex, content, copy, colorHex3);
            }

            if (position == 3) {
                bindColor(bg, hex, content, copy, colorHex4);
            }

            if (position == 4) {
                bindColor(bg, hex, content, copy, colorHex5);
            }

            if (position == 5) {
                bindColor(bg, hex, content, copy, colorHex6);
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }
    }

    @SuppressLint("InflateParams")
    public final void bindColor(final LinearLayout bg, final TextView hex, final TextView content, final ImageView copy, final String color) {
        // Text and icon tint are derived from the row colour by ColorUtils.shadeColor with factor
        // 5.0, so they follow each row's background.
        int id = ColorUtils.shadeColor(Color.parseColor(color), 5.0D);
        hex.setTextColor(id);
        content.setTextColor(id);
        // MULTIPLY blends the tint with the icon's own pixels rather than replacing them.
        copy.setColorFilter(id, PorterDuff.Mode.MULTIPLY);
        hex.setText(color.toUpperCase());
        content.setText("(".concat(ColorUtils.toRgbText(color)).concat(")").concat(" (").concat(ColorUtils.toHslText(color)).concat(")"));
        // Each bind restarts the slide-in animation, so a refresh animates every row's text.
        hex.startAnimation(AnimationUtils.loadAnimation(RandomColorActivity.this, R.anim.slide_in_top));
        content.startAnimation(AnimationUtils.loadAnimation(RandomColorActivity.this, R.anim.slide_in_top));

        // "anim" is the same transition name ResultPaperActivity gives its wallpaper image.
        bg.setTransitionName("anim");
        bg.setBackgroundColor(Color.parseColor(color));
        // Each listener captures this row's colour string, so a rebind with new colours attaches
        // fresh listeners.
        copy.setOnClickListener(new RandomColorClickListener(RandomColorActivity.this, color));
        bg.setOnClickListener(new ColorResultClickListener(RandomColorActivity.this, color, bg, 0));
        bg.setOnLongClickListener(new ColorLongClickListener(RandomColorActivity.this, color));

    }
}
