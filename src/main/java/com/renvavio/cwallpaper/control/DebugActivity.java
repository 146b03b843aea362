/*
 * Shows an error report passed in through the launching Intent: the exception text, an
 * HTML-formatted message and an app version. onCreate looks up the required views, builds the
 * binding, wires the close and send listeners and colors the status bar from the theme. It then
 * copies the "appversion", "exception" and "message" extras into fields and into the matching text
 * views. Each extra is optional; when one is missing, its view keeps the text from the layout. It
 * also builds a device summary from Build fields and the package version.
 */
package com.renvavio.cwallpaper.control;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvavio.cwallpaper.R;

import databinding.DebugBinding;

import app.listener.ActionClickListener;
import app.listener.DispatchClickListener;

import util.ActivityUtils;

import androidx.viewbinding.ViewBindings;

public class DebugActivity extends AppCompatActivity {


    public DebugBinding binding;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Raw Intent extras, each null when the sender did not supply it.
     */
    public String exception, message, appVersion;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);
        View view = getLayoutInflater().inflate(R.layout.debug, null, false);

        // Look up every required child view; the id of the first missing one is reported below
        int id = R.id.cause;
        TextView cause = ViewBindings.findChildViewById(view, R.id.cause);
        if (cause != null) {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(view, R.id.close);
            if (close != null) {
                id = R.id.line_nav;
                // line_nav, textview1 and toolbar are only checked for presence; the binding keeps
                // no reference to them.
                if (ViewBindings.findChildViewById(view, R.id.line_nav) != null) {
                    id = R.id.stacktrace;
                    TextView stacktrace = ViewBindings.findChildViewById(view, R.id.stacktrace);
                    if (stacktrace != null) {
                        id = R.id.textview1;
                        if (ViewBindings.findChildViewById(view, R.id.textview1) != null) {
                            id = R.id.toolbar;
                            if (ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                id = R.id.tv_send;
                                LinearLayout tvSend = ViewBindings.findChildViewById(view, R.id.tv_send);
                                if (tvSend != null) {
                                    id = R.id.vScroll;
                                    ScrollView vScroll = ViewBindings.findChildViewById(view, R.id.vScroll);
                                    if (vScroll != null) {
                                        id = R.id.version;
                                        TextView versionView = ViewBindings.findChildViewById(view, R.id.version);
                                        if (versionView != null) {
                                            // The layout's root must be a LinearLayout or this
                                            // cast throws ClassCastException.
                                            LinearLayout root = (LinearLayout) view;
                                            binding = new DebugBinding(root, cause, close, stacktrace, tvSend, vScroll, versionView);
                                            setContentView(root);

                                            // close and tvSend get different listener types with
                                            // the same integer 5.
                                            binding.close.setOnClickListener(new DispatchClickListener(this, 5));

                                            binding.tvSend.setOnClickListener(new ActionClickListener(this, 5));

                                            // Give the status bar the theme's colorPrimaryDark with dark icons
                                            TypedValue typedValue = new TypedValue();
                                            // With resolveRefs true, typedValue.data holds the
                                            // final color rather than a reference to another
                                            // resource.
                                            getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
                                            int statusBarColor = typedValue.data;
                                            Window window = getWindow();
                                            // setStatusBarColor only takes effect when the window
                                            // draws the system bar backgrounds and is not
                                            // translucent, so these two flags are set first.
                                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                            window.setStatusBarColor(statusBarColor);
                                            // ORs in the light flag so other visibility flags are
                                            // kept and the status bar icons turn dark against the
                                            // colored bar.
                                            window.getDecorView()
                                                    .setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                                            appVersion = getIntent().getStringExtra("appversion");
                                            exception = getIntent().getStringExtra("exception");
                                            message = getIntent().getStringExtra("message");

                                            String manufacturer = Build.MANUFACTURER;
                                            String model = android.os.Build.MODEL;
                                            String sdkVersion = "Android ".concat(Build.VERSION.RELEASE);
                                            // Stays " " if the package lookup throws.
                                            String version = " ";

                                            try {
                                                PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                                                version =  pInfo.versionName;
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }


                                            // For example manufacturer "acme" and model "x1" give
                                            // "ACME X1".
                                            model = manufacturer.concat(" ").concat(model);
                                            model = model.toUpperCase();

                                            // Three lines: model, Android release, then the
                                            // localized version label and number.
                                            String deviceInfo = model +"\n"+ sdkVersion + "\n"+getString(R.string.version).concat(" ").concat(version);

                                            // cause and stacktrace are made selectable so the user
                                            // can copy the error text.
                                            binding.vScroll.setVerticalScrollBarEnabled(false);
                                            binding.cause.setTextIsSelectable(true);
                                            binding.stacktrace.setTextIsSelectable(true);

                                            if (appVersion != null)
                                                binding.version.setText(appVersion);
                                            if (exception != null)
                                                binding.cause.setText(exception);
                                            // message is parsed as HTML, so tags such as <br>
                                            // become formatting in the stack trace view.
                                            if (message != null)
                                                binding.stacktrace.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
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
        String errorMessage = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(errorMessage);
    }

}
