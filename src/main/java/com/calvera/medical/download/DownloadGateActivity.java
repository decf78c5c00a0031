package com.calvera.medical.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where the player's "download centre" route lands: opens the app's download list and closes.
 */
public class DownloadGateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, DownloadActivity.class));
        finish();
    }
}
