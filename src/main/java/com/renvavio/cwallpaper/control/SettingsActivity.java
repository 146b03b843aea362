/*
 * Settings screen that hosts a preference fragment and gives each of its entries a click listener.
 */
package com.renvavio.cwallpaper.control;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.renvavio.cwallpaper.R;

import app.listener.ActionClickListener;
import app.listener.SettingsLinkListener;
import control.handler.SettingsPreferenceHandler;
import input.compat.ContentCommitHandler;
import util.ActivityUtils;

/**
 * Settings screen: licences, app info, the developer page and the community channel.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);
        setContentView(R.layout.settings);
        findViewById(R.id.back).setOnClickListener(new ActionClickListener(this, 6));
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy in R.id.settings.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The preferences XML must define the keys licenses, app_info, developer and
            // community. findPreference returns null for an unknown key, and the listener call on
            // it would then throw.
            setPreferencesFromResource(R.xml.preferences, rootKey);
            // The int selects what SettingsPreferenceHandler does: 0 for this row and 1 for
            // app_info.
            findPreference("licenses").setOnPreferenceClickListener(new SettingsPreferenceHandler(this, 0));
            findPreference("app_info").setOnPreferenceClickListener(new SettingsPreferenceHandler(this, 1));
            findPreference("developer").setOnPreferenceClickListener(new SettingsLinkListener(this, 0));
            findPreference("community").setOnPreferenceClickListener(new ContentCommitHandler(this));
        }
    }
}
