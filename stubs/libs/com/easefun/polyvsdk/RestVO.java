/*
 * Stand-in for the Polyv VOD SDK's RestVO (vendor SDK): the serializable base of the video list
 * entries; the app's beans extend it.
 */
package com.easefun.polyvsdk;

import java.io.Serializable;

public class RestVO implements Serializable {
}
