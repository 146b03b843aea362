/*
 * Screen for picking a colour from a photo. onCreate binds the layout, wires nine buttons and the
 * picker's touch listener, and asks for storage access. onActivityResult puts the returned picture
 * into pickerImage, and buildColorInfo turns hexText into HEX, RGB and HSL lines.
 */
package com.renvavio.cwallpaper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import databinding.SelectColorBinding;

import app.listener.ColorPickTouchListener;
import app.listener.SelectColorClickListener;
import app.listener.SelectColorImageClickListener;
import app.listener.SelectColorMenuClickListener;
import app.ui.ColorUtils;

import util.ActivityUtils;

/**
 * Picks a colour from a picture. The camera (request 1888), the gallery (100) or the crop screen
 * (101) fill pickerImage; a touch on it shows the pixel's values and colours the preview box.
 * Before a pick hexText reads "#0".
 */
public class SelectColorActivity extends AppCompatActivity {

	public final Intent intent = new Intent();
	public SelectColorBinding binding;
	public String hexColor;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.setup(this);
		// The binding constructor finds every child view itself, so the layout is inflated without
		// a parent and then set as the content view.
		binding = new SelectColorBinding((LinearLayout) getLayoutInflater().inflate(R.layout.select_color, null, false));
		setContentView(binding.rootView);

		// The int passed to each listener selects the action it performs, so one listener class
		// serves several buttons. These numbers must match the cases inside those listener
		// classes.
		binding.back.setOnClickListener(new SelectColorMenuClickListener(this, 0));
		binding.menuButton.setOnClickListener(new SelectColorMenuClickListener(this, 1));
		binding.btnSave.setOnClickListener(new SelectColorMenuClickListener(this, 2));
		binding.btnPick.setOnClickListener(new SelectColorClickListener(this, 0));
		binding.btnPdf.setOnClickListener(new SelectColorClickListener(this, 1));
		binding.btnShare.setOnClickListener(new SelectColorClickListener(this, 2));
		binding.btnCrop.setOnClickListener(new SelectColorImageClickListener(this, 0));
		binding.btnPrint.setOnClickListener(new SelectColorImageClickListener(this, 1));
		binding.pickerImage.setOnTouchListener(new ColorPickTouchListener(this));

		// If either permission is denied, both are requested together under request code 1000.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}

	/**
	 * Returns the current text of hexText, which is "#0" before any pick.
	 */
	public final String getSelectedHex() {
		return binding.hexText.getText().toString();
	}

	/**
	 * The HEX, RGB and HSL lines of the picked colour; before a pick ("#0") they describe black.
	 */
	public final String buildColorInfo() {
		// Masking with 0xFFFFFF drops the alpha byte, so %06X always prints six digits. A parsed
		// 0xFFFF8800 becomes "#FF8800" and 0 becomes "#000000"; the RGB and HSL lines come from
		// that normalised string, not from the raw text.
		String hex = String.format("#%06X", 0xFFFFFF & ColorUtils.parseHexColor(getSelectedHex()));
		return "HEX".concat(" : ").concat(hex)
				.concat("\n")
				.concat("RGB".concat(" : ").concat(ColorUtils.toRgbText(hex)))
				.concat("\n")
				.concat("HSL".concat(" : ").concat(ColorUtils.toHslText(hex)));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result leaves the current picture in place.
		if (resultCode != RESULT_OK) return;
		// The camera returns a small bitmap in "data"; the gallery and the crop screen a URI.
		if (requestCode == 1888) {
			binding.pickerImage.setImageBitmap((Bitmap) data.getExtras().get("data"));
		} else if (requestCode == 100 || requestCode == 101) {
			Glide.with(this).load(data.getData()).into(binding.pickerImage);
		}
	}
}
