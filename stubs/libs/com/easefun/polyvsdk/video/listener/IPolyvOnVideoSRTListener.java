/*
 * Stand-in for the Polyv VOD SDK's subtitle listener (vendor SDK).
 */
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.srt.PolyvSRTItemVO;

import java.util.List;
import java.util.Map;

public interface IPolyvOnVideoSRTListener {
    void onVideoSRT(List<PolyvSRTItemVO> srtItem);

    void onVideoSRTWithDouble(Map<String, List<PolyvSRTItemVO>> srt);
}
