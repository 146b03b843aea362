/*
 * Static helpers for the app's dialogs and system actions: a QR image, info, delete,
 * apply-wallpaper and share dialogs, Custom Tab links, app info text, QRColorActivity, clipboard
 * and wallpapers. The wallpaper path shares state across classes: WallpaperChoiceListener calls
 * showProgressDialog, stores its task in pendingTask and schedules it on timer. The task later
 * posts work to the UI thread that calls setWallpaper and dismisses progressDialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;

import app.listener.ActionClickListener;
import app.listener.DialogOpenClickListener;
import app.listener.DispatchClickListener;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.QRColorActivity;

import qr.QrCodeGenerator;

import toast.CustomToast;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public final class DialogHelper {
    /**
     * One Timer, whose single background thread runs scheduled tasks in turn; those tasks must
     * post view work to the UI thread.
     */
    public static Timer timer = new Timer();
    /**
     * Null until showProgressDialog first runs; each call replaces it, and the wallpaper and click
     * tasks dismiss whichever dialog it holds when they run.
     */
    public static ProgressDialog progressDialog;
    /**
     * The last task WallpaperChoiceListener scheduled.
     */
    public static TimerTask pendingTask;

    public static void showQrCode(Context context, ImageView imageView, ImageView bitmap, String s, String color, int size) {
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // The QR side is half the smaller screen dimension, e.g. 1080 × 2340 gives 540 pixels.
        QrCodeGenerator qrCgen = new QrCodeGenerator(s, (width >= height ? height : width) / 2);
        // Color.parseColor runs outside the try, so a bad colour string throws to the caller
        // instead of becoming a toast.
        qrCgen.color = Color.parseColor(color);
        qrCgen.size = size;

        try {
            Bitmap qrBitmap = qrCgen.generate();
            // imageView is the one animated, while the generated image goes into the view passed
            // as bitmap. A failure in generate skips both and shows the exception text as a toast.
            ImageAnimator.slideIn(imageView, bitmap);
            bitmap.setImageBitmap(qrBitmap);
        } catch (Exception e) {
            ToastUtils.showToast(context, String.valueOf(e));
        }
    }

    public static void showInfoDialog(Activity activity, Context context, boolean selectable, String header, String info) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_info, null);
        // A transparent window leaves the inflated layout as the only visible background.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(view);
        TextView textView = (TextView) view.findViewById(R.id.tv_header);
        TextView textView1 = (TextView) view.findViewById(R.id.tv_info);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        textView.setText(header);
        textView.setSelected(true);
        textView1.setText(info);
        // selectable lets the user select and copy the info text.
        textView1.setTextIsSelectable(selectable);

        ok.setOnClickListener(new DispatchClickListener(dialog, 6));

        dialog.setCancelable(true);
        dialog.show();
    }

    public static void showDeleteDialog(Activity activity, Context context, String header, View.OnClickListener positiveAction) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(view);
        TextView textView1 = (TextView) view.findViewById(R.id.tv_header);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView delete = (TextView) view.findViewById(R.id.delete);

        textView1.setText(header);
        textView1.setSelected(true);

        cancel.setOnClickListener(new ActionClickListener(dialog, 7));
        // positiveAction is not run here; it is handed, with the dialog, context and activity, to
        // the delete view's listener.
        delete.setOnClickListener(new DialogOpenClickListener(dialog, context, activity, positiveAction, 1));

        dialog.setCancelable(true);
        dialog.show();
    }

    public static void showApplyWallpaperDialog(Activity activity, Context context, View view) {
        Context context_change = context;
        // Item order sets the which index that WallpaperChoiceListener switches on (0 home, 1
        // lock, 2 both), so a reorder must change both.
        final String[] choices = {
                context_change.getString(R.string.home_screen),
                context_change.getString(R.string.lock_screen),
                context_change.getString(R.string.both)
        };
        final AlertDialog.Builder builder = new AlertDialog.Builder(context_change);
        builder.setTitle(context_change.getString(R.string.apply_wallpaper));
        builder.setItems(choices, new WallpaperChoiceListener(context_change, activity, view));
        Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_popup_white);
        dialog.show();
    }

    public static void showShareDialog(Context context, View view, String text) {
        Context context_change = context;
        // Index 0 is image and 1 is text, matching ShareChoiceListener's cases.
        final String[] choices = {
                context_change.getString(R.string.image),
                context_change.getString(R.string.text)
        };
        final AlertDialog.Builder builder = new AlertDialog.Builder(context_change);
        builder.setTitle(R.string.share);
        builder.setItems(choices, new ShareChoiceListener(context_change, view, text));
        Dialog dialog1 = builder.create();
        dialog1.getWindow().setBackgroundDrawableResource(R.drawable.bg_popup_white);
        dialog1.show();
    }

    public static void openInCustomTab(final Activity activity, String url) {
        final Intent customTabsIntent = new Intent("android.intent.action.VIEW");

        // find the default browser to decide whether the URL bar may hide
        final Intent intent = new Intent("android.intent.action.VIEW");
        // When nothing resolves, resolveActivity returns null, leaving packageName null and the
        // URL-bar extra unset.
        intent.setData(Uri.parse("http://"));
        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String packageName = resolveInfo != null ? resolveInfo.activityInfo.packageName : null;
        if (packageName != null && packageName.equals("com.android.chrome")) {
            customTabsIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
        }

        // The Custom Tabs session extra is what marks the intent as a Custom Tab; with no session,
        // a null binder is stored under that key.
        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
            final Bundle bundle = new Bundle();
            final String sessionName = "android.support.customtabs.extra.SESSION";
            BundleCompat.putBinder(bundle, sessionName, null);
            customTabsIntent.putExtras(bundle);
        }
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        customTabsIntent.putExtras(new Bundle());
        customTabsIntent.setData(Uri.parse(url));

        // This starts an ordinary VIEW intent, so ActivityNotFoundException is thrown if nothing
        // can open url.
        ContextCompat.startActivity(activity, customTabsIntent, null);
    }

    /**
     * Returns four lines: the upper-cased app name, the upper-cased version label and name, a
     * fixed line, and the package name. If the package lookup fails, the empty string is returned.
     */
    public static String getAppInfoText(Context context) {
        String versionName = null;
        String packageName = null;
        String detail = "";
        try {
            versionName = context.getString(R.string.version).concat(" ").concat(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            detail = context.getString(R.string.app_name).toUpperCase().concat("\n").
                    concat(versionName.toUpperCase()).concat("\n").
                    concat("BATAVIA").concat("\n").
                    concat(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * The four values travel as string extras under the keys title_qr, premium, bg_qr and content.
     */
    public static void openQrColorActivity(Context context, String title, String premium, String bgQrColor, String content) {
        Intent intent = new Intent();
        intent.setClass(context, QRColorActivity.class);
        intent.putExtra("title_qr", title);
        intent.putExtra("premium", premium);
        intent.putExtra("bg_qr", bgQrColor);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    public static void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("");
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so it stays up until a scheduled task dismisses it; call this before
        // scheduling that task.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_popup_white);
        progressDialog.show();
    }

    public static void copyToClipboard(Context context, String result) {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries a fixed "clipboard" label, and the toast shows the platform's Copy
        // string.
        clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", result));
        CustomToast.make(context, context.getString(android.R.string.copy), Toast.LENGTH_SHORT, 5).show();
    }

    // kind 0: home and lock screen, 1: home screen, 2: lock screen
    public static void setWallpaper(Context context, View view, Integer kind) {
        // The view is captured before kind is checked, and kind must be non-null, as comparing it
        // to an int unboxes it.
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        Bitmap bitmap = ImageUtils.captureView(view);
        if (kind == 0) {
            try {
                // A null crop hint uses the whole bitmap and true allows backup. If the home call
                // throws, the lock call is skipped, since both share one try.
                wallpaperManager.setBitmap(bitmap, null, true,
                        WallpaperManager.FLAG_SYSTEM);
                wallpaperManager.setBitmap(bitmap, null, true,
                        WallpaperManager.FLAG_LOCK);
            } catch (Exception e) {
                // Failures are only printed, so callers cannot tell whether the wallpaper changed.
                e.printStackTrace();
            }
        } else if (kind == 1) {
            try {
                wallpaperManager.setBitmap(bitmap, null, true,
                        WallpaperManager.FLAG_SYSTEM);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (kind == 2) {
            try {
                wallpaperManager.setBitmap(bitmap, null, true,
                        WallpaperManager.FLAG_LOCK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int randomChannel() {
        // Returns 0 to 255 inclusive.
        return new Random().nextInt(256 - 0) + 0;
    }
}
