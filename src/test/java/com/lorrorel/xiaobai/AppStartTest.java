/*
 * Starts the app through its launcher intent and checks the start-up chain: Application setup,
 * then the launcher screen opening the guide and finishing. It then builds the guide screen and
 * prints its page count, dot count and current page. The TestBackend rule runs first, so the base
 * URL property points at a loopback server.
 */
package com.lorrorel.xiaobai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lorrorel.xiaobai.callback.CustomMessageHandler;
import com.lorrorel.xiaobai.callback.CustomNotificationHandler;
import com.lorrorel.xiaobai.xiaobai.ui.main.activity.GuidePageActivity;
import com.lorrorel.xiaobai.xiaobai.ui.main.activity.InitActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: launches the app and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * As a JUnit rule, the back end starts before each test and stops after it.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void launcherLeadsToGuide() {
        Application app = RuntimeEnvironment.getApplication();
        // Checks what LZApplication.onCreate did, since the Application is created before the test
        // body runs.
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(PushAgent.getInstance(app).getMessageHandler() instanceof CustomMessageHandler);
        assertTrue(PushAgent.getInstance(app).getNotificationClickHandler() instanceof CustomNotificationHandler);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(InitActivity.class.getName(), launch.getComponent().getClassName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        // Only records the intent, so the guide exists only once it is built explicitly below.
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_indicator);
        ViewGroup dots = guide.findViewById(R.id.indicator_layout);
        // getCurrentItem is zero-based, so the first page prints as page 1.
        System.out.println("Started " + launch.getComponent().getShortClassName() + " (back end at "
                + System.getProperty("xiaobai.baseurl") + "), which opened " + next.getComponent().getShortClassName()
                + ": " + pager.getAdapter().getCount() + " guide pages, " + dots.getChildCount()
                + " dots, page " + (pager.getCurrentItem() + 1) + " shown");
    }
}
