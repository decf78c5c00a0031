package com.calvera.medical.download;

/**
 * The older screens' download list. It is the app's download list (DownloadActivity: the
 * downloading and downloaded tabs over the same download table).
 */
public class TorlevoDownloadListActivity extends DownloadActivity {
}
