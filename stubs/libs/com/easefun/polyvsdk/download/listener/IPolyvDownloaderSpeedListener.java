/*
 * Stand-in for the Polyv VOD SDK's download speed listener (vendor SDK): bytes per second.
 */
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderSpeedListener {
    void onSpeed(int speed);
}
