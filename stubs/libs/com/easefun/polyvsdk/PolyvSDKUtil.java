/*
 * Stand-in for the Polyv VOD SDK's PolyvSDKUtil (vendor SDK): loads a video's description.
 */
package com.easefun.polyvsdk;

public class PolyvSDKUtil {
    public static Video loadVideoJSON2Video(String vid) throws Exception {
        if (vid == null || vid.isEmpty()) {
            throw new IllegalArgumentException("vid is empty");
        }
        return new Video(vid);
    }
}
