/*
 * Stand-in for the Polyv VOD SDK's older BitRateEnum (vendor SDK): bit-rate names.
 */
package com.easefun.polyvsdk;

public class BitRateEnum {
    public static String[] getBitRateNameArray(int dfNum) {
        return PolyvBitRate.getBitRateNameArray(dfNum);
    }
}
