/*
 * Hosts two fragments of the download list, one given isFinished true and one false, each in its
 * own container. Both containers stay in the layout, and the tabs switch between them by
 * visibility rather than by replacing fragments. While the screen is alive, it is exposed through
 * the static instance and the two fragment getters. The course-centre button opens
 * DownloadGateActivity.
 */
package com.calvera.medical.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvera.medical.R;

/**
 * The download list: finished downloads and downloads in progress, one tab each. Both fragments
 * live side by side so a finished download can move from one to the other.
 */
public class DownloadActivity extends AppCompatActivity {
    /**
     * Points to the live screen between onCreate and onDestroy and is null otherwise, so readers
     * must check it before use.
     */
    public static DownloadActivity instance;
    private DownloadingFragment downloadingFragment;
    private DownloadedFragment downloadedFragment;
    private TextView tabDownloaded;
    private TextView tabDownloading;
    private View containerDownloaded;
    private View containerDownloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        instance = this;
        tabDownloaded = findViewById(R.id.download_tab_downloaded);
        tabDownloading = findViewById(R.id.download_tab_downloading);
        containerDownloaded = findViewById(R.id.download_container_downloaded);
        containerDownloading = findViewById(R.id.download_container_downloading);
        findViewById(R.id.download_back).setOnClickListener(v -> finish());
        findViewById(R.id.download_course_centre).setOnClickListener(
                v -> startActivity(new Intent(this, DownloadGateActivity.class)));

        // After recreation the fragment manager restores both fragments itself. Adding them again
        // would put a second copy in each container, so they are only looked up.
        if (savedInstanceState == null) {
            downloadedFragment = new DownloadedFragment();
            Bundle finished = new Bundle();
            finished.putBoolean("isFinished", true);
            downloadedFragment.setArguments(finished);
            downloadingFragment = new DownloadingFragment();
            Bundle unfinished = new Bundle();
            unfinished.putBoolean("isFinished", false);
            downloadingFragment.setArguments(unfinished);
            // commit schedules the transaction, so the fragment objects are held here at once but
            // their views are built later.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.download_container_downloaded, downloadedFragment)
                    .add(R.id.download_container_downloading, downloadingFragment)
                    .commit();
        } else {
            downloadedFragment = (DownloadedFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.download_container_downloaded);
            downloadingFragment = (DownloadingFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.download_container_downloading);
        }

        tabDownloaded.setOnClickListener(v -> showTab(true));
        tabDownloading.setOnClickListener(v -> showTab(false));
        // Every onCreate, including after rotation, starts on the finished tab; the tab chosen
        // before is not kept.
        showTab(true);
    }

    private void showTab(boolean finished) {
        containerDownloaded.setVisibility(finished ? View.VISIBLE : View.GONE);
        containerDownloading.setVisibility(finished ? View.GONE : View.VISIBLE);
        tabDownloaded.setSelected(finished);
        tabDownloading.setSelected(!finished);
    }

    public DownloadingFragment getDownloadingFragment() {
        return downloadingFragment;
    }

    public DownloadedFragment getDownloadedFragment() {
        return downloadedFragment;
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if no newer screen has replaced it, since a new instance's
        // onCreate can run before the old one's onDestroy.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
