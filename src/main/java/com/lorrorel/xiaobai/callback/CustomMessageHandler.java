/*
 * Counts incoming push notifications on the launcher badge while the app is in the background,
 * after the base handler has processed each message. The count lives in the static
 * ConfigStatic.badgeCount, which the notification click handler resets to zero.
 */
package com.lorrorel.xiaobai.callback;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.lorrorel.xiaobai.config.ConfigStatic;
import com.lorrorel.xiaobai.utils.Utils;

import me.leolin.shortcutbadger.ShortcutBadger;

public class CustomMessageHandler extends UmengMessageHandler {
    private Context context;

    public CustomMessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
        // 判断应用是否在后台，在后台角标数累加
        if(Utils.isAppInBackground(context)) {
            ConfigStatic.badgeCount++;
            ShortcutBadger.applyCount(context, ConfigStatic.badgeCount);
        }
    }
}
