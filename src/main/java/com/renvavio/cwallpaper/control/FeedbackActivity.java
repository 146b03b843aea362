/*
 * Feedback screen with an editable text field, undo and redo buttons and a submit button. onCreate
 * looks up the views, builds the binding and fills deviceInfo with a three-line summary of the
 * device, Android release and app version. It then attaches listeners. Undo and redo act on an
 * EditTextActions object wrapping editCreate, while back, submit, info and the text watcher
 * receive the activity itself.
 */
package com.renvavio.cwallpaper.control;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvavio.cwallpaper.R;
import com.google.android.material.textfield.TextInputLayout;

import databinding.FeedbackBinding;

import edit.EditTextActions;

import listener.FeedbackClickListener;
import listener.FeedbackTextWatcher;

import util.ActivityUtils;

import androidx.viewbinding.ViewBindings;

public class FeedbackActivity extends AppCompatActivity {

	public FeedbackBinding binding;
	/**
	 * Set during onCreate to the model, Android release and version lines; empty until then.
	 */
	public String deviceInfo = "";
	public static final int DEFAULT_VALUE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ActivityUtils.setup(this);
		View view = getLayoutInflater().inflate(R.layout.feedback, null, false);

		// Look up every required child view; the id of the first missing one is reported below
		int id = R.id.back;
		ImageView back = ViewBindings.findChildViewById(view, R.id.back);
		if (back != null) {
			id = R.id.btn_result;
			LinearLayout btnResult = ViewBindings.findChildViewById(view, R.id.btn_result);
			if (btnResult != null) {
				id = R.id.edit_create;
				EditText editCreate = ViewBindings.findChildViewById(view, R.id.edit_create);
				if (editCreate != null) {
					id = R.id.info;
					ImageView info = ViewBindings.findChildViewById(view, R.id.info);
					if (info != null) {
						id = R.id.layout_create;
						TextInputLayout layoutCreate = ViewBindings.findChildViewById(view, R.id.layout_create);
						if (layoutCreate != null) {
							id = R.id.line_bg;
							// line_bg, line_toolbar and tv_header are only checked for presence;
							// the binding keeps no reference to them.
							if (ViewBindings.findChildViewById(view, R.id.line_bg) != null) {
								id = R.id.line_create;
								LinearLayout lineCreate = ViewBindings.findChildViewById(view, R.id.line_create);
								if (lineCreate != null) {
									id = R.id.line_toolbar;
									if (ViewBindings.findChildViewById(view, R.id.line_toolbar) != null) {
										id = R.id.redo;
										ImageView redo = ViewBindings.findChildViewById(view, R.id.redo);
										if (redo != null) {
											id = R.id.tv_header;
											if (ViewBindings.findChildViewById(view, R.id.tv_header) != null) {
												id = R.id.tv_toolbar;
												TextView tvToolbar = ViewBindings.findChildViewById(view, R.id.tv_toolbar);
												if (tvToolbar != null) {
													id = R.id.undo;
													ImageView undo = ViewBindings.findChildViewById(view, R.id.undo);
													if (undo != null) {
														// The layout's root must be a LinearLayout or this
														// cast throws ClassCastException.
														LinearLayout root = (LinearLayout) view;
														binding = new FeedbackBinding(root, back, btnResult, editCreate, info, layoutCreate,
																lineCreate, redo, tvToolbar, undo);
														setContentView(root);

														String manufacturer = Build.MANUFACTURER;
														String model = android.os.Build.MODEL;
														String sdkVersion = "Android ".concat(Build.VERSION.RELEASE);
														// Stays " " when the package lookup throws.
														String version = " ";

														try {
															PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
															version =  pInfo.versionName;
														} catch (PackageManager.NameNotFoundException e) {
															e.printStackTrace();
														}


														// For example manufacturer "acme" and model "x1"
														// give "ACME X1".
														model = manufacturer.concat(" ").concat(model);
														model = model.toUpperCase();

														deviceInfo = model +"\n"+ sdkVersion + "\n"+getString(R.string.version).concat(" ").concat(version);

														// Created once before the undo and redo listeners,
														// so both act on the same object for editCreate.
														EditTextActions editActions = new EditTextActions(binding.editCreate);
														binding.redo.setOnClickListener(new FeedbackClickListener(editActions, 4));
														binding.undo.setOnClickListener(new FeedbackClickListener(editActions, 3));

														binding.tvToolbar.setSelected(true);
														binding.editCreate.setSelected(true);

														// FeedbackClickListener takes either the
														// EditTextActions or the activity, and each control
														// passes a different integer.
														binding.back.setOnClickListener(new FeedbackClickListener(this, 0));

														binding.btnResult.setOnClickListener(new FeedbackClickListener(this, 1));

														binding.editCreate.addTextChangedListener(new FeedbackTextWatcher(FeedbackActivity.this));

														binding.info.setOnClickListener(new FeedbackClickListener(this, 2));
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
		String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
		throw new NullPointerException(message);
	}
}
