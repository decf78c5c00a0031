/*
 * Stand-in for the Polyv VOD SDK's older download progress listener (vendor SDK).
 */
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

public interface PolyvDownloadProgressListener extends IPolyvDownloaderProgressListener {
}
