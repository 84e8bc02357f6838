/*
 * Static helpers that build image display options, test whether the app's process is in the
 * foreground, and send a broadcast that carries only an action.
 */
package com.lorrorel.xiaobai.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 类说明：工具方法
 */
public class Utils {

    /** Options that show resId while loading, for an empty uri and on failure. */
    public static DisplayImageOptions getDisplayOptions(int resId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .build();
    }

    /** True unless the app's own process runs in the foreground. */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and then the method falls through to true and
        // treats the app as in the background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches by exact package name, so only the process with that name counts. A
                // process with a suffixed name such as package:remote never matches.
                if (process.processName.equals(context.getPackageName())) {
                    // Any importance other than FOREGROUND, for example VISIBLE or CACHED, returns
                    // true.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    public static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }
}
