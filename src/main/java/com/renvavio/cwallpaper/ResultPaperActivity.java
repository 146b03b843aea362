/*
 * Shows one image, named by the intent's "image" path, under the title from its "tv" extra, and
 * tints the wallpaper button to suit the image. onCreate binds the views by hand and loads the
 * image into imgWallpaper through Glide. It then decodes a down-sampled copy itself to average its
 * colour: a dark average gives a white icon and label, otherwise dark grey. Finally it wires the
 * four buttons and asks for storage permissions if either is denied; the result callbacks only
 * forward to the superclass.
 */
package com.renvavio.cwallpaper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import com.renvavio.cwallpaper.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import databinding.ResultPaperBinding;

import app.listener.ActionClickListener;
import app.listener.ResultPaperClickListener;
import app.listener.ToolbarClickListener;

import util.ActivityUtils;

public class ResultPaperActivity extends AppCompatActivity {
    public ResultPaperBinding binding;
    public final static int DEFAULT_INT = 0;
    @Override
    public final void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        ActivityUtils.setup(ResultPaperActivity.this);
        View root = getLayoutInflater().inflate(R.layout.result_paper, null, false);
        // Set before each lookup, so the throw below names the view that was not found.
        int missingViewId;
        // Bind the layout's views; a missing one aborts with its resource name
        missingId:
        {
            missingViewId = R.id.back;
            ImageView back = ViewBindings.findChildViewById(root, R.id.back);
            if (back == null) {
                break missingId;
            }
            missingViewId = R.id.bg;
            FrameLayout bg = ViewBindings.findChildViewById(root, R.id.bg);
            if (bg == null) {
                break missingId;
            }
            missingViewId = R.id.btn_wallpaper;
            LinearLayout btnWallpaper = ViewBindings.findChildViewById(root, R.id.btn_wallpaper);
            if (btnWallpaper == null) {
                break missingId;
            }
            missingViewId = R.id.ic_wall;
            ImageView icWall = ViewBindings.findChildViewById(root, R.id.ic_wall);
            if (icWall == null) {
                break missingId;
            }
            missingViewId = R.id.img_wallpaper;
            ImageView imgWallpaper = ViewBindings.findChildViewById(root, R.id.img_wallpaper);
            if (imgWallpaper == null) {
                break missingId;
            }
            missingViewId = R.id.line_nav;
            LinearLayout lineNav = ViewBindings.findChildViewById(root, R.id.line_nav);
            if (lineNav == null) {
                break missingId;
            }
            missingViewId = R.id.line_toolbar;
            LinearLayout lineToolbar = ViewBindings.findChildViewById(root, R.id.line_toolbar);
            if (lineToolbar == null) {
                break missingId;
            }
            missingViewId = R.id.print;
            ImageView print = ViewBindings.findChildViewById(root, R.id.print);
            if (print == null) {
                break missingId;
            }
            missingViewId = R.id.share;
            ImageView share = ViewBindings.findChildViewById(root, R.id.share);
            if (share == null) {
                break missingId;
            }
            missingViewId = R.id.tv_toolbar;
            TextView tvToolbar = ViewBindings.findChildViewById(root, R.id.tv_toolbar);
            if (tvToolbar == null) {
                break missingId;
            }
            missingViewId = R.id.tv_wall;
            TextView tvWall = ViewBindings.findChildViewById(root, R.id.tv_wall);
            if (tvWall == null) {
                break missingId;
            }
            // Reached only after all eleven lookups found their views.
            binding = new ResultPaperBinding((LinearLayout) root, back, btnWallpaper, icWall, imgWallpaper, print, share, tvToolbar, tvWall);
            // Window features must be requested before setContentView adds content; requesting one
            // afterwards throws an AndroidRuntimeException.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            // The Explode shared-element entry transition is set only on API level 32 (S_V2) and
            // later; older versions keep the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                Explode transition = new Explode();
                getWindow().setSharedElementEnterTransition(transition);
            }
            setContentView(binding.rootView);
            // A missing "tv" extra gives null, which TextView shows as empty text.
            binding.tvToolbar.setText(getIntent().getStringExtra("tv"));
            Uri uri = Uri.parse(getIntent().getStringExtra("image"));
            // Matches the "anim" transition name RandomColorActivity gives its colour rows.
            ViewCompat.setTransitionName(binding.imgWallpaper, "anim");
            // Glide loads the file asynchronously at high priority, cropping to fill the view and
            // caching both source and transformed results on disk. This load is separate from the
            // BitmapFactory decode below.
            Glide.with(ResultPaperActivity.this)
                    .load(new File(uri.getPath()))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .priority(Priority.HIGH)
                    .into(binding.imgWallpaper);
            // The raw extra is used as a file path here, while Glide above received the path part
            // of it parsed as a Uri.
            String path = getIntent().getStringExtra("image");
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth
            // and outHeight. On a decoding error both are -1, which keeps scale at 1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            final int REQUIRED_SIZE = 1024;
            int width_tmp = options.outWidth, height_tmp = options.outHeight;
            int scale = 1;
            // Example: a 4000 x 3000 image has halves 2000 and 1500. Both are at least 1024, so
            // scale doubles to 2, then 1000 fails the test, leaving a 2000 x 1500 decode. A 1500 x
            // 1200 image has halves 750 and 600, so it stays at scale 1.
            if (height_tmp > REQUIRED_SIZE || width_tmp > REQUIRED_SIZE) {
                final int half_height = height_tmp / 2;
                final int half_width = width_tmp / 2;
                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((half_height / scale) >= REQUIRED_SIZE && (half_width / scale) >= REQUIRED_SIZE) {
                    scale *= 2;
                }
            }
            // inSampleSize keeps one pixel in scale along each side, cutting the pixel array below
            // by scale squared.
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A file that cannot be read or decoded gives null and keeps the layout's own colours.
            if (bitmap != null) {
                // The sums are long, so a large image does not overflow them.
                int pixelCount = bitmap.getWidth() * bitmap.getHeight();
                int[] pixels = new int[pixelCount];
                // Copies every pixel as an ARGB int with a row stride equal to the width, so
                // pixels[y * width + x] is pixel (x, y).
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                long redBucket = 0;
                long greenBucket = 0;
                long blueBucket = 0;
                for (int i = 0; i < pixelCount; ++i) {
                    int pixel = pixels[i];
                    redBucket += Color.red(pixel);
                    greenBucket += Color.green(pixel);
                    blueBucket += Color.blue(pixel);
                }
                // Each channel is averaged on its own, then the three averages are averaged, with
                // integer division truncating. Example: channel means 200, 100 and 30 give 330 / 3
                // = 110, below 128, so the image counts as dark. pixelCount is at least one for a
                // decoded bitmap.
                long value = ((redBucket / pixelCount) + (greenBucket / pixelCount) + (blueBucket / pixelCount)) / 3;
                // 128 splits the 0 to 255 channel range in half.
                boolean dark = value < 128;
                if (dark) {
                    // Dark images get white text and a white icon.
                    binding.icWall.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    binding.tvWall.setTextColor(Color.WHITE);
                } else {
                    // The icon tint is parsed from a literal, while the label colour comes from
                    // the Grey_424242 resource.
                    int grey = Color.parseColor("#424242");
                    binding.icWall.setColorFilter(grey, PorterDuff.Mode.MULTIPLY);
                    binding.tvWall.setTextColor(getColor(R.color.Grey_424242));
                }
            }

            // The integer passed to each listener picks its action; back and btnWallpaper share
            // ResultPaperClickListener with codes 0 and 1.
            binding.back.setOnClickListener(new ResultPaperClickListener(ResultPaperActivity.this, 0));
            binding.print.setOnClickListener(new ActionClickListener(ResultPaperActivity.this, 3));
            binding.share.setOnClickListener(new ToolbarClickListener(ResultPaperActivity.this, 2));
            binding.btnWallpaper.setOnClickListener(new ResultPaperClickListener(ResultPaperActivity.this, 1));

            // Both permissions are asked for together when either is denied;
            // onRequestPermissionsResult below only forwards the outcome to the superclass.
            if (ContextCompat.checkSelfPermission(ResultPaperActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(ResultPaperActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(ResultPaperActivity.this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            }
            return;
        }
        // Reached only through a break, since the block ends in return; getResourceName gives the
        // full name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingViewId)));
    }

    @Override
    public final void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
