/*
 * Shows the image files in the Solid folder under Pictures as a two-column staggered grid, each
 * card named after its file. onCreate checks every required view, builds the binding and wires the
 * search box, buttons, pull-to-refresh and a shared-preferences listener. loadWallpapers fills two
 * activity lists and installs a new WallpaperAdapter over them. Search is applied at bind time:
 * the adapter hides any card whose file name does not contain searchText. Storage permissions are
 * requested at startup, and initFolders creates the Documents and Pictures Solid folders once they
 * are already granted or after the request returns.
 */
package com.renvavio.cwallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.renvavio.cwallpaper.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import app.listener.DialogOpenClickListener;
import app.listener.DispatchClickListener;
import app.listener.FabScrollListener;
import app.listener.ImageContextMenuListener;
import app.listener.ImageDialogItemListener;
import app.listener.MainLongClickListener;
import app.listener.MainMenuClickListener;
import app.listener.OpenResultClickListener;
import app.listener.SearchTextWatcher;
import app.ui.ImageUtils;

import callbacks.RefreshListener;

import databinding.MainBinding;

import listeners.SettingsChangeListener;

import util.ActivityUtils;

/**
 * binding is assigned in onCreate before any other method here reads it, so loadWallpapers,
 * initFolders and the adapter rely on onCreate having finished its view checks.
 */
public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;
    public SettingsChangeListener preferenceListener;
    public MainBinding binding;
    /**
     * Absolute paths of the folder's entries in the order File.listFiles returned them, which that
     * API does not guarantee. The field is final, so it is cleared and refilled rather than
     * replaced.
     */
    public final ArrayList<String> wallpaperPaths = new ArrayList<>();
    /**
     * One map per path under the key "paths", in reverse of wallpaperPaths. The adapter keeps this
     * same list object rather than a copy.
     */
    public final ArrayList<HashMap<String, Object>> wallpaperItems = new ArrayList<>();
    public final Intent intent = new Intent();
    /**
     * Starts empty, and every name contains the empty string, so all cards show until a search
     * term is typed.
     */
    public String searchText = "";
    public String selectedHex;

    /**
     * Order matters: the binding must exist and the content view must be set before loadWallpapers
     * and initFolders run, because both use binding fields.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);

        View root = getLayoutInflater().inflate(R.layout.main, null, false);
        CoordinatorLayout rootLayout = (CoordinatorLayout) root;
        // Look up the layout's views; the first one missing is reported by its id
        int missingId = R.id.bg_toolbar;
        LinearLayout bgToolbar = ViewBindings.findChildViewById(root, R.id.bg_toolbar);
        if (bgToolbar != null) {
            missingId = R.id.edit_search;
            EditText editSearch = ViewBindings.findChildViewById(root, R.id.edit_search);
            if (editSearch != null) {
                missingId = R.id.fab;
                FloatingActionButton fab = ViewBindings.findChildViewById(root, R.id.fab);
                if (fab != null) {
                    missingId = R.id.img_clear;
                    ImageView imgClear = ViewBindings.findChildViewById(root, R.id.img_clear);
                    if (imgClear != null) {
                        missingId = R.id.img_empty;
                        ImageView imgEmpty = ViewBindings.findChildViewById(root, R.id.img_empty);
                        if (imgEmpty != null) {
                            missingId = R.id.img_settings;
                            ImageView imgSettings = ViewBindings.findChildViewById(root, R.id.img_settings);
                            if (imgSettings != null) {
                                missingId = R.id.line_empty;
                                LinearLayout lineEmpty = ViewBindings.findChildViewById(root, R.id.line_empty);
                                if (lineEmpty != null) {
                                    missingId = R.id.line_search;
                                    // line_search and tv_empty are only checked for presence;
                                    // MainBinding is not given them.
                                    if (ViewBindings.findChildViewById(root, R.id.line_search) != null) {
                                        missingId = R.id.list_color;
                                        RecyclerView listColor = ViewBindings.findChildViewById(root, R.id.list_color);
                                        if (listColor != null) {
                                            missingId = R.id.swipeRefresh;
                                            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(root,
                                                    R.id.swipeRefresh);
                                            if (swipeRefresh != null) {
                                                missingId = R.id.tv_empty;
                                                if (ViewBindings.findChildViewById(root, R.id.tv_empty) != null) {
                                                    // Arguments must follow MainBinding's constructor
                                                    // order, since several are of the same view type.
                                                    binding = new MainBinding(rootLayout, bgToolbar, editSearch,
                                                            fab, imgClear, imgEmpty, imgSettings, lineEmpty,
                                                            listColor, swipeRefresh);
                                                    setContentView(rootLayout);

                                                    // If the folder does not exist yet, no adapter is
                                                    // attached at all. initFolders may create it later
                                                    // but does not load the list.
                                                    if (ImageUtils.fileExists(ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/"))) {
                                                        loadWallpapers(ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/"));
                                                    }

                                                    binding.listColor.addOnScrollListener(new FabScrollListener(this));

                                                    // The settings icon and the fab share the same
                                                    // listener classes, told apart only by the integer
                                                    // argument.
                                                    binding.imgSettings.setOnClickListener(new MainMenuClickListener(this, 0));

                                                    binding.imgSettings.setOnLongClickListener(new MainLongClickListener(this, 0));

                                                    binding.editSearch.addTextChangedListener(new SearchTextWatcher(this));

                                                    binding.imgClear.setOnClickListener(new DispatchClickListener(this, 1));

                                                    binding.fab.setOnClickListener(new MainMenuClickListener(this, 1));

                                                    binding.fab.setOnLongClickListener(new MainLongClickListener(this, 1));

                                                    binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this));

                                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                                                            MainActivity.this);

                                                    // Kept in a field so onDestroy can unregister the
                                                    // very same instance; a listener created again there
                                                    // would not match.
                                                    preferenceListener = new SettingsChangeListener(this);
                                                    sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);

                                                    // Asks for both permissions if either one is denied.
                                                    // Request code 1000 is the value
                                                    // onRequestPermissionsResult checks for.
                                                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                                                            || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        }, 1000);
                                                    } else {
                                                        initFolders();
                                                    }
                                                    // Returning here is the only way past the throw
                                                    // below.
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
        // missingId always holds the id of the last lookup tried, which is the one that came back
        // null. For example, if the fab lookup fails, missingId is R.id.fab and its resource name
        // goes into the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Rebuilds both lists from scratch. A missing path, a plain file or an empty directory leaves
     * them empty, and an adapter with zero items is still installed.
     */
    public final void loadWallpapers(String _path) {
        wallpaperPaths.clear();
        wallpaperItems.clear();

        // An alias of wallpaperPaths, so filling responseArray fills the field.
        ArrayList<String> responseArray = wallpaperPaths;
        File targetFile = new File(_path);
        if (targetFile.exists() && !targetFile.isFile()) {
            // listFiles returns null when the path cannot be listed; that case is treated like an
            // empty folder.
            File[] filesArray = targetFile.listFiles();
            if (filesArray != null && filesArray.length > 0) {
                if (responseArray != null) {
                    responseArray.clear();
                    for (File currentFile : filesArray) {
                        responseArray.add(currentFile.getAbsolutePath());
                    }
                }
            }
        }

        // index advances in step with i, so each map receives the path at the same position.
        double index = 0.0;
        for (int i = 0; i < wallpaperPaths.size(); i++) {
            HashMap<String, Object> _item = new HashMap<>();
            _item.put("paths", wallpaperPaths.get((int) index));
            wallpaperItems.add(_item);
            index += 1.0;
        }
        // Reverses the listing order. Entries a, b, c become cards c, b, a.
        Collections.reverse(wallpaperItems);
        // Each call installs a fresh adapter and a two-column vertical layout manager in place of
        // the old ones.
        binding.listColor.setAdapter(new WallpaperAdapter(wallpaperItems));
        binding.listColor.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.listColor.setDrawingCacheEnabled(true);
        binding.listColor.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    /**
     * Static, so the activity is passed in explicitly. The dialog title is the file name, and the
     * six items appear in the order given. ImageDialogItemListener receives a new adapter over the
     * same wallpaperItems, not the one attached to listColor.
     */
    public static void showOptionsDialog(ImageView imgWallpaper, TextView name, MainActivity mainActivity, String _path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle(Uri.parse(_path).getLastPathSegment());
        builder.setItems(new String[]{mainActivity.getString(R.string.apply_wallpaper), mainActivity.getString(R.string.qr_code), mainActivity.getString(R.string.share), mainActivity.getString(R.string.print), mainActivity.getString(R.string.info), mainActivity.getString(R.string.delete)}, new ImageDialogItemListener(mainActivity.new WallpaperAdapter(mainActivity.wallpaperItems), imgWallpaper, _path, name));

        Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_popup_white);
        dialog.show();
    }

    /**
     * Creates each Solid folder only when it is absent; mkdirs also creates missing parent
     * directories. It then tints the pull-to-refresh spinner.
     */
    public final void initFolders() {
        if (!ImageUtils.fileExists(ImageUtils.getExternalStoragePath().concat("/Documents").concat("/Solid/"))) {
            String folderPath = ImageUtils.getExternalStoragePath().concat("/Documents").concat("/Solid/");
            if (!ImageUtils.fileExists(folderPath)) {
                new File(folderPath).mkdirs();
            }
        }
        if (!ImageUtils.fileExists(ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/"))) {
            String folderPath = ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/");
            if (!ImageUtils.fileExists(folderPath)) {
                new File(folderPath).mkdirs();
            }
        }

        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, data holds the final colorPrimary value rather than a
        // reference to it.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int colorAccent = typedValue.data;
        binding.swipeRefresh.setColorSchemeColors(colorAccent);
    }

    @Override
    public final void onDestroy() {
        // Same default preferences the listener was registered on in onCreate.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(final int _requestCode, final int _resultCode, final Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
    }

    @Override
    public final void onBackPressed() {

        // The clear icon's visibility serves as the signal that a search is active. Setting empty
        // text passes through the SearchTextWatcher added in onCreate.
        if (binding.imgClear.getVisibility() == View.VISIBLE) {
            binding.editSearch.setText("");
        } else {
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whatever grantResults contains, so the folders are attempted even when the user
        // denies access.
        if (requestCode == 1000) {
            initFolders();
        }
    }

    /**
     * Works directly on the list it is given, and uses the enclosing activity for its context,
     * theme and searchText.
     */
    public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

        public ArrayList<HashMap<String, Object>> items;
        public final MainActivity activity = MainActivity.this;

        public WallpaperAdapter(ArrayList<HashMap<String, Object>> arr) {
            items = arr;
        }

        @Override
        public final WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout params are set by hand: -1 is MATCH_PARENT width
            // and -2 is WRAP_CONTENT height.
            View _view = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_wallpaper, null);
            RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(-1, -2);
            _view.setLayoutParams(_lp);
            return new WallpaperViewHolder(_view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public final void onBindViewHolder(WallpaperViewHolder holder, @SuppressLint("RecyclerView") final int _position) {
            View _view = holder.itemView;

            final LinearLayout lineBg = (LinearLayout) _view.findViewById(R.id.line_bg);
            final ImageView imgWallpaper = (ImageView) _view.findViewById(R.id.img_wallpaper);
            final TextView name = (TextView) _view.findViewById(R.id.tv_name);
            final ImageView imgMenu = (ImageView) _view.findViewById(R.id.img_menu);
            imgWallpaper.setTransitionName("anim");
            Object imagePath = items.get(_position).get("paths");

            // Throws NullPointerException for any item missing the "paths" key.
            Objects.requireNonNull(imagePath);
            String _path = imagePath.toString();
            name.setText(Uri.parse(_path).getLastPathSegment());
            RequestManager requestManager = Glide.with(MainActivity.this);
            requestManager.load(new File(_path)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgWallpaper);

            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            int colorAccent = typedValue.data;

            // Multiplies the menu icon by the theme's colorPrimary on every bind.
            imgMenu.setColorFilter(colorAccent, android.graphics.PorterDuff.Mode.MULTIPLY);
            imgMenu.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.img_ripple_blue));

            // Hidden first, then shown only on a match. Example: "/x/Red.png" with searchText "re"
            // gives "red", which contains "re", so the card is visible.
            lineBg.setVisibility(View.GONE);
            if (Uri.parse(_path).getLastPathSegment().replace(".png", "").toLowerCase().contains(searchText.toLowerCase())) {
                lineBg.setVisibility(View.VISIBLE);
            }

            // Here this is the adapter, not the activity, so each listener gets the adapter
            // together with this card's path and views.
            lineBg.setOnClickListener(new OpenResultClickListener(this, _path, name, imgWallpaper));
            lineBg.setOnLongClickListener(new ImageContextMenuListener(this, _path, imgWallpaper, name));
            imgMenu.setOnClickListener(new DialogOpenClickListener(this, _path, imgWallpaper, name, 0));
        }

        @Override
        public final int getItemCount() {
            // Counts hidden cards too; filtering only changes their visibility.
            return items.size();
        }

        public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
            public WallpaperViewHolder(View v) {
                super(v);
            }
        }
    }
}
