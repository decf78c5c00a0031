/*
 * Stand-in for the Polyv VOD SDK's download start listener (vendor SDK).
 */
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStartListener2 {
    void onStart();
}
