/*
 * Stand-in for the Polyv VOD SDK's player listener IPolyvOnVideoSRTPreparedListener (vendor SDK).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoSRTPreparedListener {
    void onVideoSRTPrepared(com.easefun.polyvsdk.vo.PolyvVideoVO videoVO);
}
