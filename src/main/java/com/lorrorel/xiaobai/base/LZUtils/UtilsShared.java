/*
 * Reads an int from the app's default SharedPreferences, returning defValue when the key is
 * absent.
 */
package com.lorrorel.xiaobai.base.LZUtils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 类说明：SharedPreferences读取
 */
public class UtilsShared {

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }
}
