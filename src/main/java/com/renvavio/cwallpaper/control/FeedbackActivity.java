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

import listener.ActivityClickListener;
import listener.FeedbackTextWatcher;
import listener.IndexClickListener;
import listener.SwitchClickListener;

import util.ActivityUtils;

import viewlookup.ViewLookup;

/**
 * Feedback screen. It builds its own view binding and keeps a short device summary for later use.
 */
public class FeedbackActivity extends AppCompatActivity {

	public FeedbackBinding binding;
	/**
	 * Empty until onCreate binds all views. It then holds three newline-separated lines:
	 * upper-cased manufacturer and model, "Android <release>", and the version line.
	 */
	public String deviceInfo = "";
	public static final int DEFAULT_VALUE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ActivityUtils.setup(this);
		// Inflated with no parent, so the root is used directly as the content view, and its
		// layout_ attributes are not applied against any container.
		View view = getLayoutInflater().inflate(R.layout.feedback, null, false);

		// Look up every required child view; the id of the first missing one is reported below
		int id = R.id.back;
		ImageView back = (ImageView) ViewLookup.findChild(view, R.id.back);
		if (back != null) {
			id = R.id.btn_result;
			LinearLayout btnResult = (LinearLayout) ViewLookup.findChild(view, R.id.btn_result);
			if (btnResult != null) {
				id = R.id.edit_create;
				EditText editCreate = (EditText) ViewLookup.findChild(view, R.id.edit_create);
				if (editCreate != null) {
					id = R.id.info;
					ImageView info = (ImageView) ViewLookup.findChild(view, R.id.info);
					if (info != null) {
						id = R.id.layout_create;
						TextInputLayout layoutCreate = (TextInputLayout) ViewLookup.findChild(view, R.id.layout_create);
						if (layoutCreate != null) {
							id = R.id.line_bg;
							if (ViewLookup.findChild(view, R.id.line_bg) != null) {
								id = R.id.line_create;
								LinearLayout lineCreate = (LinearLayout) ViewLookup.findChild(view, R.id.line_create);
								if (lineCreate != null) {
									id = R.id.line_toolbar;
									if (ViewLookup.findChild(view, R.id.line_toolbar) != null) {
										id = R.id.redo;
										ImageView redo = (ImageView) ViewLookup.findChild(view, R.id.redo);
										if (redo != null) {
											id = R.id.tv_header;
											if (ViewLookup.findChild(view, R.id.tv_header) != null) {
												id = R.id.tv_toolbar;
												TextView tvToolbar = (TextView) ViewLookup.findChild(view, R.id.tv_toolbar);
												if (tvToolbar != null) {
													id = R.id.undo;
													ImageView undo = (ImageView) ViewLookup.findChild(view, R.id.undo);
													if (undo != null) {
														LinearLayout root = (LinearLayout) view;
														binding = new FeedbackBinding(root, back, btnResult, editCreate, info, layoutCreate,
																lineCreate, redo, tvToolbar, undo);
														setContentView(root);

														String manufacturer = Build.MANUFACTURER;
														String model = android.os.Build.MODEL;
														String sdkVersion = "Android ".concat(Build.VERSION.RELEASE);
														// Keeps a single space as the version text when the
														// package lookup throws.
														String version = " ";

														try {
															PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
															version =  pInfo.versionName;
														} catch (PackageManager.NameNotFoundException e) {
															e.printStackTrace();
														}


														// Example: manufacturer "Google" and model "Pixel 7"
														// give "GOOGLE PIXEL 7".
														model = manufacturer.concat(" ").concat(model);
														model = model.toUpperCase();

														deviceInfo = model +"\n"+ sdkVersion + "\n"+getString(R.string.version).concat(" ").concat(version);

														// Undo and redo share this one EditTextActions
														// instance, so both act on editCreate through the
														// same object.
														EditTextActions editActions = new EditTextActions(binding.editCreate);
														binding.redo.setOnClickListener(new SwitchClickListener(5, editActions));
														binding.undo.setOnClickListener(new IndexClickListener(2, editActions));

														// Selected state is what starts marquee scrolling on
														// a view whose layout sets ellipsize to marquee.
														binding.tvToolbar.setSelected(true);
														binding.editCreate.setSelected(true);

														binding.back.setOnClickListener(new SwitchClickListener(2, this));

														binding.btnResult.setOnClickListener(new IndexClickListener(1, this));

														binding.editCreate.addTextChangedListener(new FeedbackTextWatcher(FeedbackActivity.this));

														binding.info.setOnClickListener(new ActivityClickListener(this, 1));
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
		// Reached only when a lookup returned null. Because id was updated before each lookup, it
		// names the first missing view. Failing here stops startup before any null field reaches
		// the binding.
		String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
		throw new NullPointerException(message);
	}
}
