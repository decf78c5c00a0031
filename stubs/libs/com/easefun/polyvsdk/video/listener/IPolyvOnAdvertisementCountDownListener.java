/*
 * Stand-in for the Polyv VOD SDK's advertisement countdown listener (vendor SDK).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnAdvertisementCountDownListener {
    void onCountDown(int time);

    void onEnd();

    void advertText(String text);

    void onSkipButtonShow(boolean show, String text);
}
