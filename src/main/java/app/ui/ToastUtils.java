/*
 * Toast shortcuts: the warning and success variants differ only in the last argument passed to
 * CustomToast.make, and showToast uses a short platform Toast.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import toast.CustomToast;

public final class ToastUtils {
    public static void showWarningToast(Context context, String message) {
        CustomToast.make(context, message, 0, 3).show();
    }

    public static void showSuccessToast(Context context, String message) {
        CustomToast.make(context, message, 0, 1).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
