/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a sign-in-like service that is not
 * rebuilt: passes the platform app's result on to the pending share's listener.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();
    static ShareAction pending;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ShareAction.REQUEST_CODE && pending != null) {
            ShareAction action = pending;
            pending = null;
            action.report(resultCode);
        }
    }
}
