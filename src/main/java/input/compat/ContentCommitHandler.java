/*
 * Serves two callbacks from one object: a preference click that opens a fixed web page in a custom
 * tab, and an input method commit that turns the offered content into a receive-content request on
 * the target view. The commit path first obtains read access to the content URI when the input
 * method grants it. It then wraps the URI, its description, the link and the extras into a
 * ContentInfoCompat.
 */
package input.compat;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.preference.Preference;

import com.renvavio.cwallpaper.control.SettingsActivity;

import app.ui.DialogHelper;

/**
 * target is cast per callback: to SettingsFragment in onPreferenceClick and to View in
 * onCommitContent. Any other type throws ClassCastException.
 */
public final class ContentCommitHandler implements InputConnectionCompat.OnCommitContentListener, Preference.OnPreferenceClickListener {
    public final Object target;

    public ContentCommitHandler(Object target) {
        this.target = target;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {

        var activity = ((SettingsActivity.SettingsFragment) target).requireActivity();

        var link = "https://community.example/channel";

        DialogHelper.openInCustomTab(activity, link);
        return true;
    }

    @Override
    public final boolean onCommitContent(@NonNull InputContentInfoCompat payload, int flags,
                                         Bundle opts) {

        View view = (View)target;

        // On API 25+, request the URI permission the IME granted and pass the content info along.
        if (Build.VERSION.SDK_INT >= 25) {
            // Below API 25, or without the grant flag, no permission is requested and the extras
            // pass through unchanged.
            if ((flags & android.view.inputmethod.InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION)
                    != 0) {
                try {
                    // Read access to the URI has to be requested before the view reads it.
                    payload.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false; // Return false to the IME to indicate that the operation failed.
                }
                // A copy is made so the caller's Bundle is not changed by the added extra; a null
                // bundle becomes a new empty one.
                opts = (opts == null) ? new Bundle() : new Bundle(opts);
                InputContentInfo info = (InputContentInfo) payload.unwrap();
                // The platform info is stored in the extras under the androidx key so it travels
                // with the content to the receiver.
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
            }
        }

        ClipData clip = new ClipData(payload.getDescription(),
                new ClipData.Item(payload.getContentUri()));

        // Marking the source as the input method lets receivers tell this content apart from paste
        // or drag.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(payload.getLinkUri());
        builder.setExtras(opts);
        // performReceiveContent returns the part that no receiver consumed; null means everything
        // was taken, which the input method is told is a success.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }
}
