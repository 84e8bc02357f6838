/*
 * Stand-in for the Umeng push SDK (com.umeng.message): the served client reaches its provider's
 * servers on first use, so it is replaced. A click on a custom-action notification goes to
 * dealWithCustomAction, which an app overrides.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
