/*
 * Joins Build.MANUFACTURER and Build.MODEL with a space, logs the result at error level under the
 * tag DeviceModel and returns it.
 */
package com.calvera.medical.bean;

import android.os.Build;
import android.util.Log;

public class DeviceInfo {
    public static String logDeviceModel() {
        String model = Build.MANUFACTURER +" "+ Build.MODEL; // 例如："Xiaomi REDMI NOTE 8"
        Log.e("DeviceModel", "手机型号: " + model);
        return model;
    }
}
