/*
 * Logs the user out by deleting the stored user id from the default SharedPreferences.
 */
package com.lorrorel.xiaobai.xiaobai.ui.register.data;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lorrorel.xiaobai.config.ConfigStaticType;

/**
 * 本地存储的用户信息
 */
public class UserinfoSharedUtils {

    /** 登出：清除本地存储的用户 */
    public void LoginOut(Context context) {
        // apply() writes to disk asynchronously, but a following read through the same preferences
        // already sees the key removed.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(ConfigStaticType.SettingField.XB_UID).apply();
    }
}
