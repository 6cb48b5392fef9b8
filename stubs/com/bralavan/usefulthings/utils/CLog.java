package com.bralavan.usefulthings.utils;

import android.util.Log;

/**
 * Stand-in for the maker's utility library (not to be had): logging to the Android log.
 */
public class CLog {
    private static final String TAG = "CLog";

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void json(String tag, String json) {
        Log.d(tag, json);
    }
}
