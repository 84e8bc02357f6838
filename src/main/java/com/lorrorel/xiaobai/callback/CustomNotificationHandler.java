/*
 * Handles a tap on a push notification that carries a custom action. It clears the badge count
 * that the message handler builds up, records a click_notification analytics event, and logs the
 * custom payload. It then either brings the app up at InitActivity or, if the app is already in
 * the foreground, shows a toast.
 */
package com.lorrorel.xiaobai.callback;

import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.lorrorel.xiaobai.config.ConfigStatic;
import com.lorrorel.xiaobai.utils.L;
import com.lorrorel.xiaobai.utils.T;
import com.lorrorel.xiaobai.utils.Utils;
import com.lorrorel.xiaobai.xiaobai.ui.main.activity.InitActivity;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class CustomNotificationHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context, msg);
        // 点击通知后清空角标数并移除
        ConfigStatic.badgeCount = 0;
        ShortcutBadger.removeCount(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "custom_action");
        MobclickAgent.onEvent(context, "click_notification", params);

        L.i(msg.custom);
        L.i("Utils.isRunning(context) : " + Utils.isAppInBackground(context));

        if (Utils.isAppInBackground(context)) {
            Intent intent = new Intent(context, InitActivity.class);
            // NEW_TASK is needed because this context need not be an Activity; CLEAR_TOP removes
            // any activities above an existing InitActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            T.show(context, "当前应用已打开， do someting...");
        }
    }
}
