/*
 * Stand-in for the Polyv VOD SDK's player listener IPolyvOnPreparedListener2 (vendor SDK).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
