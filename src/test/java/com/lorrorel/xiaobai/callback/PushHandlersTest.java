/*
 * Drives the push handlers registered at start-up with one sample message and checks the badge
 * counter and what a notification click does. The app's foreground state is faked by replacing the
 * running-process list, which is what Utils.isAppInBackground inspects. badgeCount is static, so
 * setUp resets it to keep tests independent.
 */
package com.lorrorel.xiaobai.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorrorel.xiaobai.config.ConfigStatic;
import com.lorrorel.xiaobai.xiaobai.ui.main.activity.InitActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Push messages and notification clicks, through the handlers that the Application registered. */
@RunWith(RobolectricTestRunner.class)
public class PushHandlersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh message per test, since JUnit builds a new test instance for each test method.
     */
    private final UMessage message = new UMessage();

    @Before
    public void setUp() {
        ConfigStatic.badgeCount = 0;
        message.title = "小白";
        message.text = "新消息";
        message.custom = "{\"page\":\"msg\"}";
    }

    private void setAppImportance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = importance;
        // A single entry named after the package, so the importance set here decides what
        // Utils.isAppInBackground returns.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void messagesInBackgroundRaiseBadge() {
        // CACHED is not FOREGROUND, so the app counts as in the background.
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, message);
        PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, message);
        // Two background messages raise the badge from 0 to 2.
        assertEquals(2, ConfigStatic.badgeCount);

        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, message);
        // A foreground message leaves the badge at 2.
        assertEquals(2, ConfigStatic.badgeCount);
    }

    @Test
    public void clickClearsBadgeAndReopensAppInBackground() {
        ConfigStatic.badgeCount = 3;
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message);
        assertEquals(0, ConfigStatic.badgeCount);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is needed to start an activity from a non-Activity context, and CLEAR_TOP drops
        // screens above an existing InitActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void clickInForegroundToastsInstead() {
        ConfigStatic.badgeCount = 3;
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message);
        // The badge is cleared by a click in the foreground too.
        assertEquals(0, ConfigStatic.badgeCount);
        // In the foreground no activity is started, and a toast is expected instead.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("当前应用已打开， do someting...", ShadowToast.getTextOfLatestToast());
    }
}
