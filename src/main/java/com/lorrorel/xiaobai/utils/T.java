/*
 * Shows msg as a short toast in the given context.
 */
package com.lorrorel.xiaobai.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 类说明：Toast提示
 */
public class T {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
