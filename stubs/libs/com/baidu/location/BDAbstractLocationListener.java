/*
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener (vendor, not served): receives
 * a LocationClient's result on the main thread.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
