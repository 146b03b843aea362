/*
 * Lets the user build a solid color from three seek bars or a typed hex code and previews it in
 * the lineColor panel. onCreate looks up the views, builds the binding and wires a listener to
 * each control. It then either requests storage read and write permission or calls initSolidFolder
 * directly, and the permission callback also ends in initSolidFolder. initSolidFolder creates the
 * Pictures/Solid folder under external storage, syncs the preview from the seek bars and replaces
 * the shared text-to-speech engine. updateColorFromSeekBars writes the hex code into editName and
 * ColorUtils.lastValue, and buildColorInfo reads that text back to describe the color.
 */
package com.renvavio.cwallpaper;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.renvavio.cwallpaper.R;

import java.io.File;

import databinding.MPaperBinding;

import app.listener.ActionClickListener;
import app.listener.ColorSeekBarListener;
import app.listener.DispatchClickListener;
import app.listener.HexColorTextWatcher;
import app.listener.MPaperClickListener;
import app.listener.SeekBarLabelListener;
import app.listener.SeekBarValueListener;
import app.ui.ColorUtils;
import app.ui.ImageUtils;

import listener.TtsInitListener;

import util.ActivityUtils;

public class MPaperActivity extends AppCompatActivity {

	public final Intent intent = new Intent();
	public MPaperBinding binding;
	public static final int DEFAULT_VALUE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.setup(this);
		View view = getLayoutInflater().inflate(R.layout.m_paper, null, false);

		// Look up every required child view; the id of the first missing one is reported below
		int id = R.id.back;
		ImageView back = ViewBindings.findChildViewById(view, R.id.back);
		if (back != null) {
			id = R.id.btn_random;
			Button btnRandom = ViewBindings.findChildViewById(view, R.id.btn_random);
			if (btnRandom != null) {
				id = R.id.edit_name;
				EditText editName = ViewBindings.findChildViewById(view, R.id.edit_name);
				if (editName != null) {
					id = R.id.line_color;
					LinearLayout lineColor = ViewBindings.findChildViewById(view, R.id.line_color);
					if (lineColor != null) {
						id = R.id.menu;
						ImageView menu = ViewBindings.findChildViewById(view, R.id.menu);
						if (menu != null) {
							id = R.id.save;
							ImageView save = ViewBindings.findChildViewById(view, R.id.save);
							if (save != null) {
								id = R.id.sk_blue;
								SeekBar skBlue = ViewBindings.findChildViewById(view, R.id.sk_blue);
								if (skBlue != null) {
									id = R.id.sk_green;
									SeekBar skGreen = ViewBindings.findChildViewById(view, R.id.sk_green);
									if (skGreen != null) {
										id = R.id.sk_red;
										SeekBar skRed = ViewBindings.findChildViewById(view, R.id.sk_red);
										if (skRed != null) {
											id = R.id.tv_blue;
											TextView tvBlue = ViewBindings.findChildViewById(view, R.id.tv_blue);
											if (tvBlue != null) {
												id = R.id.tv_green;
												TextView tvGreen = ViewBindings.findChildViewById(view, R.id.tv_green);
												if (tvGreen != null) {
													id = R.id.tv_red;
													TextView tvRed = ViewBindings.findChildViewById(view, R.id.tv_red);
													if (tvRed != null) {
														LinearLayout root = (LinearLayout) view;
														// Argument order must match the MPaperBinding
														// constructor; all twelve views are non-null by this
														// point.
														binding = new MPaperBinding(root, back, btnRandom, editName, lineColor, menu,
																save, skBlue, skGreen, skRed, tvBlue, tvGreen, tvRed);
														setContentView(root);

														// back and btnRandom share MPaperClickListener with
														// different integers, while each seek bar gets its
														// own listener type.
														binding.back.setOnClickListener(new MPaperClickListener(this, 0));
														binding.editName.addTextChangedListener(new HexColorTextWatcher(this));
														binding.save.setOnClickListener(new DispatchClickListener(this, 0));
														binding.menu.setOnClickListener(new ActionClickListener(this, 1));
														binding.btnRandom.setOnClickListener(new MPaperClickListener(this, 1));
														binding.skRed.setOnSeekBarChangeListener(new ColorSeekBarListener(this));
														binding.skGreen.setOnSeekBarChangeListener(new SeekBarLabelListener(this));
														binding.skBlue.setOnSeekBarChangeListener(new SeekBarValueListener(this));

														// If either permission is missing, one request for
														// both goes out under code 1000.
														if (ContextCompat.checkSelfPermission(MPaperActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
																|| ContextCompat.checkSelfPermission(MPaperActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
															ActivityCompat.requestPermissions(MPaperActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
														}
														else initSolidFolder();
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
		// id holds the lookup that returned null, so the message names the first missing view.
		String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
		throw new NullPointerException(message);
	}

	/**
	 * Expects each progress in 0..255 so each %02X part is exactly two digits; for example red
	 * 255, green 128 and blue 0 give "#FF8000", and editName gets "FF8000".
	 */
	public final void updateColorFromSeekBars(){
		double blue = binding.skBlue.getProgress();
		double red = binding.skRed.getProgress();
		double green = binding.skGreen.getProgress();

		ColorUtils.lastValue = "#".concat(String.format("%02X%02X%02X", (int) (red),(int) (green), (int) (blue)));
		// Writes the six digits without "#" into editName, which also fires HexColorTextWatcher.
		binding.editName.setText(ColorUtils.lastValue.substring(1,7));

		// The panel's background must already be a ColorDrawable or this cast fails. The 300 ms
		// animation goes from that color to the new one through setBackgroundColor, which keeps
		// the background a ColorDrawable for the next call.
		int colorFrom = ((ColorDrawable) binding.lineColor.getBackground()).getColor();
		int colorTo = Color.parseColor(ColorUtils.lastValue);
		ObjectAnimator colorAnimation = ObjectAnimator.ofArgb(binding.lineColor, "backgroundColor", colorFrom, colorTo);
		colorAnimation.setDuration(300); // milliseconds
		colorAnimation.start();
	}


	/**
	 * Rebuilds "#" plus the current text of editName, so it describes what the field shows; for
	 * example "FF8000" gives "HEX : #FF8000" followed by RGB and HSL lines from ColorUtils.
	 */
	public final String buildColorInfo(){
		String hexText = getHexText();
		String s = "HEX".concat(" : ").concat("#".concat(hexText))
				.concat("\n")
				.concat("RGB".concat(" : ").concat(ColorUtils.toRgbText("#".concat(hexText))))
				.concat("\n")
				.concat("HSL".concat(" : ").concat(ColorUtils.toHslText("#".concat(hexText))));
		return s;
	}

	public final String getHexText(){
		return binding.editName.getText().toString();
	}

	/**
	 * The target path is the external storage root plus "/Pictures/Solid/"; mkdirs also creates
	 * Pictures if it is absent.
	 */
	public final void initSolidFolder(){
		if (!ImageUtils.fileExists(ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/"))) {
			String outputPath = ImageUtils.getExternalStoragePath().concat("/Pictures").concat("/Solid/");
			if (!ImageUtils.fileExists(outputPath)) {
				new File(outputPath).mkdirs();
			}
		}
		// Runs after the folder step so the preview and editName match the seek bars' positions
		// when the screen opens.
		updateColorFromSeekBars();
		//create tts engine
		if (ImageUtils.textToSpeech != null) {
			ImageUtils.textToSpeech.shutdown();
		}
		// The shared engine in ImageUtils is shut down above before the replacement, leaving one
		// live instance; TtsInitListener gets the init status.
		ImageUtils.textToSpeech = new TextToSpeech(getApplicationContext(), new TtsInitListener());
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}

	//Handling callback
	@Override
	public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 1000 matches the request in onCreate; grantResults is not read here.
		if(requestCode == 1000) initSolidFolder();
	}
}
