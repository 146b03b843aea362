/*
 * Preference click listener for the settings fragment, picked by index. Index 0 opens the
 * open-source licenses screen, and any other index shows an info dialog built from the app info
 * text.
 */
package control.handler;

import android.content.Intent;

import androidx.preference.Preference;

import com.renvavio.cwallpaper.R;
import com.renvavio.cwallpaper.control.SettingsActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.util.Objects;

import app.ui.DialogHelper;

public final class SettingsPreferenceHandler implements Preference.OnPreferenceClickListener {
    public final int index;
    /**
     * Typed as Object, but both branches cast it to SettingsActivity.SettingsFragment, so any
     * other owner throws ClassCastException.
     */
    public final Object owner;

    public SettingsPreferenceHandler(Object owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (index) {
            case 0:

                SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) owner;

                Objects.requireNonNull(fragment);
                fragment.startActivity(new Intent(fragment.requireContext(), OssLicensesMenuActivity.class));
                break;

            default:

                SettingsActivity.SettingsFragment fragment1 = (SettingsActivity.SettingsFragment) owner;

                DialogHelper.showInfoDialog(fragment1.requireActivity(), fragment1.requireContext(), true, fragment1.requireContext().getString(R.string.info), DialogHelper.getAppInfoText(fragment1.requireContext()));

                break;
        }
        // Returning true tells the preference framework that the click was handled, whichever
        // branch ran.
        return true;
    }
}
