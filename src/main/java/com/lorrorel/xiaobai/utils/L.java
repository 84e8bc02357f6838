/*
 * Logs at info level under one fixed tag, and a null message is logged as "null".
 */
package com.lorrorel.xiaobai.utils;

import android.util.Log;

/**
 * 类说明：日志
 */
public class L {

    private static final String TAG = "xiaobai";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
