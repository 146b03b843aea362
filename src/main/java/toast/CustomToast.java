/*
 * Builds a platform toast for the text and duration, then swaps in an inflated TextView as its
 * view so that the background can carry the type's colour; the caller still has to call show.
 */
package toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.renvavio.cwallpaper.R;

/**
 * A toast whose colour tells its type: 1 success (green), 3 warning (orange), any other (5:
 * plain, copy) grey.
 */
public final class CustomToast {

    public static Toast make(Context context, CharSequence text, int duration, int type) {
        Toast toast = Toast.makeText(context, text, duration);
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        view.setText(text);
        view.setBackgroundColor(type == 1 ? 0xFF2E7D32 : type == 3 ? 0xFFE65100 : 0xFF424242);
        toast.setView(view);
        return toast;
    }
}
