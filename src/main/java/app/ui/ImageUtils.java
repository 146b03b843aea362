/*
 * Helpers for one screen's image work: capturing a View into a bitmap, then printing, saving or
 * sharing it, plus file and directory housekeeping and size formatting. captureView is the shared
 * step; printView and shareImage call it directly, and SaveImageTask calls it when run. The
 * schedule methods show DialogHelper's progress dialog, then put a task on DialogHelper.timer that
 * hops back to the UI thread after 400 ms. They share DialogHelper.pendingTask, which holds only
 * the most recently scheduled task. The static fields are shared state: formatFileSize writes
 * formattedSize rather than returning a value.
 */
package app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.print.PrintHelper;
import android.preference.PreferenceManager;

import androidx.appcompat.R;

import app.listener.MessageRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.TimerTask;

import share.ShareHelper;

public final class ImageUtils {
    public static String formattedSize;
    public static Uri imageUri;
    public static TextToSpeech textToSpeech;

    /**
     * The view must already be laid out, because captureView sizes the bitmap from the view's
     * current width and height; if the bitmap is null, nothing is printed.
     */
    public static void printView(Context context, View view) {
        PrintHelper printHelper = new PrintHelper(context);
        printHelper.setScaleMode(1);
        Bitmap bitmap = captureView(view);
        if (bitmap != null) {
            printHelper.printBitmap("Print Examplesoft", bitmap);
        }
    }

    /**
     * Deletes every file under the path, recursing into subdirectories, but leaves the directories
     * themselves in place. A missing path or a plain file is ignored.
     */
    public static void clearDirectory(String str) {
        File file = new File(str);
        if (file.exists() && file.isDirectory()) {
            File[] fileArrListFiles = file.listFiles();
            // listFiles returns null when the directory cannot be read, so the loop is skipped
            // rather than throwing.
            if (fileArrListFiles != null) {
                for (File file2 : fileArrListFiles) {
                    if (file2.isFile()) {
                        file2.delete();
                    } else if (file2.isDirectory()) {
                        clearDirectory(file2.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Paints the background first and the view on top, so the bitmap is opaque where the view
     * draws nothing. Bitmap.createBitmap throws if the view has zero width or height, for example
     * before layout.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(-1);
        }
        view.draw(canvas);
        return bitmapCreateBitmap;
    }

    /**
     * Children go first, because File.delete fails on a non-empty directory. The final delete then
     * removes the now-empty directory itself.
     */
    public static void deleteRecursively(String str) {
        File file = new File(str);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
                return;
            }
            File[] fileArrListFiles = file.listFiles();
            if (fileArrListFiles != null) {
                for (File file2 : fileArrListFiles) {
                    if (file2.isDirectory()) {
                        deleteRecursively(file2.getAbsolutePath());
                    }
                    if (file2.isFile()) {
                        file2.delete();
                    }
                }
            }
            file.delete();
        }
    }

    public static boolean fileExists(String str) {
        return new File(str).exists();
    }

    /**
     * mkdirs also creates any missing parent directories; its boolean result is ignored, so a
     * failure here is silent.
     */
    public static void ensureDirectory(String str) {
        if (fileExists(str)) {
            return;
        }
        new File(str).mkdirs();
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Shows the progress dialog, then after 400 ms posts the message to the UI thread. TimerTask
     * runs on the timer's own thread, so it cannot touch the UI directly. This task replaces
     * whatever DialogHelper.pendingTask held before.
     */
    public static void scheduleMessage(Activity activity, Context context, String title, String message) {
        DialogHelper.showProgressDialog(context);
        DialogHelper.pendingTask = new TimerTask() {
            @Override
            public final void run() {
                activity.runOnUiThread(new MessageRunnable(context, title, message));
            }
        };
        DialogHelper.timer.schedule(DialogHelper.pendingTask, 400L);
    }

    /**
     * Picks the largest binary unit below the value and writes two decimals, except bytes, which
     * are truncated to a whole number. For example, 512 gives "512 B" and 1536 gives 1536 / 1024 =
     * 1.5, so "1.50 KB". The result goes into the static formattedSize field, so read that field
     * right after the call.
     */
    public static void formatFileSize(double sizeInBytes) {
        String size;
        String unit;

        if (sizeInBytes < 1024) { // Bytes
            size = String.valueOf((long) sizeInBytes);
            unit = " B";
        } else if (sizeInBytes < 1048576) { // Kilobytes
            size = new DecimalFormat("0.00").format(sizeInBytes / 1024);
            unit = " KB";
        } else if (sizeInBytes < 1073741824) { // Megabytes
            size = new DecimalFormat("0.00").format(sizeInBytes / 1048576);
            unit = " MB";
        } else if (sizeInBytes < 1099511627776.0) { // Gigabytes
            size = new DecimalFormat("0.00").format(sizeInBytes / 1073741824);
            unit = " GB";
        } else if (sizeInBytes < 1125899906842624.0) { // Terabytes
            size = new DecimalFormat("0.00").format(sizeInBytes / 1099511627776.0);
            unit = " TB";
        } else { // Petabytes
            size = new DecimalFormat("0.00").format(sizeInBytes / 1125899906842624.0);
            unit = " PB";
        }
        formattedSize = size + unit;
    }

    /**
     * Same timing pattern as scheduleMessage, but the UI-thread work is SaveImageTask, which
     * dismisses the progress dialog when it ends. Reassigning pendingTask does not cancel a task
     * already on the timer, so an earlier one still runs.
     */
    public static void scheduleSaveImage(Activity activity, Context context, View viewToSave, String fileName) {
        DialogHelper.showProgressDialog(context);
        DialogHelper.pendingTask = new TimerTask() {
            @Override
            public final void run() {
                activity.runOnUiThread(new SaveImageTask(context, fileName, viewToSave));
            }
        };
        DialogHelper.timer.schedule(DialogHelper.pendingTask, 400L);
    }

    /**
     * Like scheduleSaveImage, but it runs SavePdfTask; the view and file name are passed in the
     * opposite order to that constructor.
     */
    public static void scheduleViewTask(Activity activity, Context context, View viewToSave, String fileName) {
        DialogHelper.showProgressDialog(context);
        DialogHelper.pendingTask = new TimerTask() {
            @Override
            public final void run() {
                activity.runOnUiThread(new SavePdfTask(context, viewToSave, fileName));
            }
        };
        DialogHelper.timer.schedule(DialogHelper.pendingTask, 400L);
    }

    /**
     * The context must be an Activity, or the cast further down throws ClassCastException. The PNG
     * goes to the app cache directory under a fixed name, so each share overwrites the previous
     * file.
     */
    public static void shareImage(Context context, View viewToShare) {
        Bitmap bitmapViewBitmap = captureView(viewToShare);
        // The "saveImage" preference is appended to the file name; SaveImageTask reads the same
        // key, so saved and shared files use one naming scheme.
        String str = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0).getString("saveImage", "");
        File file = new File(context.getApplicationContext().getCacheDir(), "temporary".concat(str));
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmapViewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showWarningToast(context, e.toString());
            return;
        }
        // FileProvider turns the cache file into a content URI that the receiving app can read;
        // the authority string must match the app's declared provider.
        Uri uri = FileProvider.getUriForFile(context, "com.renvavio.cwallpaper.provider", file);
        Activity activity = (Activity) context;
        Intent intent = new Intent().setAction("android.intent.action.SEND");
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Walk the context wrappers to find the calling activity
        Context current = activity;
        ArrayList<Uri> arrayList;
        Activity callingActivity;
        // The loop stops at the first Activity it meets, or with null once the context is not a
        // ContextWrapper; because it starts from the activity itself, it stops on the first pass.
        while (true) {
            boolean isWrapper = current instanceof ContextWrapper;
            arrayList = null;
            if (!isWrapper) {
                callingActivity = null;
                break;
            }
            if (current instanceof Activity) {
                callingActivity = (Activity) current;
                break;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        if (callingActivity != null) {
            ComponentName componentName = callingActivity.getComponentName();
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }
        String title = context.getString(R.string.abc_shareactionprovider_share_with);
        intent.setType("image/*");
        // With one URI, the branch below sends a single ACTION_SEND with EXTRA_STREAM and clip
        // data; the multiple branch applies only to a list of two or more.
        if (uri != null) {
            arrayList = new ArrayList<>();
            arrayList.add(uri);
        }
        if (arrayList == null || arrayList.size() <= 1) {
            intent.setAction("android.intent.action.SEND");
            if (arrayList == null || arrayList.isEmpty()) {
                intent.removeExtra("android.intent.extra.STREAM");
                ShareHelper.clearClipData(intent);
            } else {
                intent.putExtra("android.intent.extra.STREAM", arrayList.get(0));
                ShareHelper.setClipData(intent, arrayList);
            }
        } else {
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
            ShareHelper.setClipData(intent, arrayList);
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Sends the text through a chooser using the same calling-package and calling-activity extras
     * as shareImage. Any stream extra and clip data are removed, so only EXTRA_TEXT is shared.
     */
    public static void shareText(Context context, String shareText) {
        Activity activity = (Activity) context;
        Objects.requireNonNull(activity);
        Intent intent = new Intent().setAction("android.intent.action.SEND");
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Walk the context wrappers to find the calling activity
        Context current = activity;
        Activity callingActivity;
        while (true) {
            boolean isWrapper = current instanceof ContextWrapper;
            callingActivity = null;
            if (!isWrapper) {
                break;
            }
            if (current instanceof Activity) {
                callingActivity = (Activity) current;
                break;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        if (callingActivity != null) {
            ComponentName componentName = callingActivity.getComponentName();
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }
        String str = context.getString(R.string.abc_shareactionprovider_share_with);
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", (CharSequence) shareText);
        intent.setAction("android.intent.action.SEND");
        intent.removeExtra("android.intent.extra.STREAM");
        ShareHelper.clearClipData(intent);
        activity.startActivity(Intent.createChooser(intent, str));
    }
}
