package com.calvera.medical.utils;

import android.content.Context;
import android.widget.Toast;

/** The app's one way to show a short message. */
public class ToastConfigUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
