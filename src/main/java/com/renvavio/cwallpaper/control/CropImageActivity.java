/*
 * Loads one picture into an image view. On request, it writes the picture's largest centred square
 * to the cache directory and returns a content URI for that file.
 */
package com.renvavio.cwallpaper.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.renvavio.cwallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import util.ActivityUtils;

/**
 * Shows the picture whose content URI is the string extra "data". Its crop button returns the
 * centred square of it as a new PNG in the cache (RESULT_OK, the URI as the result's data); back
 * returns RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity {
	public Bitmap bitmap;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.setup(this);
		setContentView(R.layout.crop_image);
		// The extra must be a URI string that the content resolver can open; the stream is closed
		// as soon as decoding ends.
		try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("data")))) {
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		((ImageView) findViewById(R.id.img_crop)).setImageBitmap(bitmap);
		findViewById(R.id.back).setOnClickListener(v -> finish());
		findViewById(R.id.btn_crop).setOnClickListener(v -> cropImage());
	}

	public final void cropImage() {
		// The side is the shorter edge, and the offsets split the excess evenly. A 400x300 picture
		// gives side 300 and origin (50, 0), so 50 columns are cut from each side.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		// The stored saveImage preference is appended to the file name, and the current time in
		// milliseconds keeps each crop's name distinct.
		String saveImage = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0).getString("saveImage", "");
		File file = new File(getCacheDir(), "cropped".concat(String.valueOf(System.currentTimeMillis())).concat(saveImage));
		try (FileOutputStream outputStream = new FileOutputStream(file)) {
			square.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The authority must match the FileProvider declared for this app, and the file must lie
		// under a path that the provider exposes; otherwise getUriForFile throws
		// IllegalArgumentException.
		setResult(RESULT_OK, new Intent().setData(FileProvider.getUriForFile(this, "com.renvavio.cwallpaper.provider", file)));
		finish();
	}
}
