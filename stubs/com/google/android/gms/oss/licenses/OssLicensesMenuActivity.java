/*
 * Lists each entry of the app's "oss_licenses" string array as a plain row. The library's screen,
 * by contrast, reads the licence files its build plugin generates and opens a licence's text when
 * tapped; rows here do nothing when tapped.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Stand-in for play-services-oss-licenses' screen (not served here): lists the app's third-party
 * libraries and their licences from the string array "oss_licenses" that the app ships.
 */
public class OssLicensesMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getResources().getIdentifier("oss_licenses", "array", getPackageName());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(id)));
        setContentView(list);
    }
}
