/*
 * Stand-in for the Baidu location SDK's LocationClientOption (vendor, not served): what a
 * LocationClient reports beyond the position (the address with its city, the nearby places).
 */
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;
    boolean needPoiList;

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needPoiList = need;
    }
}
