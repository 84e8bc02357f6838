/*
 * Opens single screens with Robolectric, with no backend, and checks what they show and do. The
 * screens covered are the five-page guide with its indicator dots, the use-guide image chosen by
 * an index extra, the test recorder layout, the URLs loaded by two web-view screens, and the
 * dex-loading screen that deletes a marker file and exits the process. After steps that post work
 * to the main looper, the test idles the looper so that the posted work runs before the
 * assertions.
 */
package com.lorrorel.xiaobai.xiaobai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.application.LoadResActivity;
import com.lorrorel.xiaobai.base.LZHtml.LZWebView;
import com.lorrorel.xiaobai.xiaobai.data.WebviewIntentData;
import com.lorrorel.xiaobai.xiaobai.ui.common.TrainingModuleActivity;
import com.lorrorel.xiaobai.xiaobai.ui.main.activity.GuidePageActivity;
import com.lorrorel.xiaobai.xiaobai.ui.main.activity.MainIndexActivity;
import com.lorrorel.xiaobai.xiaobai.ui.main.activity.TestRecorderActivity;
import com.lorrorel.xiaobai.xiaobai.ui.main.activity.UseGuideActivity;
import com.lorrorel.xiaobai.xiaobai.ui.pay.CmbPayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.security.Permission;

/** The guide, use guide, test recorder, web pages and dex loading screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void guideOpensMainOnlyFromLastPage() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_indicator);
        ViewGroup dots = guide.findViewById(R.id.indicator_layout);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        // A click on the first page must neither start an activity nor finish the guide. Only a
        // click on the last page leads on to the main screen.
        pager.getChildAt(0).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());

        pager.setCurrentItem(4, false);
        // Runs the page-change work queued by setCurrentItem, so the dots have their selection
        // updated before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dots.getChildAt(4).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        // The order of the pager's children need not match the order of its pages. The page on
        // screen is therefore found as the child whose left edge equals the pager's current scroll
        // offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(MainIndexActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void useGuideShowsChosenImageAndBackFinishes() {
        ImageLoader loader = ImageLoader.getInstance();
        // Pausing the shared ImageLoader holds its display tasks back, so the URI recorded for the
        // view can be read without any decoding. The resume in finally matters because the loader
        // is a process-wide singleton used by other tests.
        loader.pause();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseGuideActivity.class).putExtra("intentdata", 2);
            UseGuideActivity guide = Robolectric.buildActivity(UseGuideActivity.class, intent).setup().get();
            String key = loader.getLoadingUriForView((ImageView) guide.findViewById(R.id.iv_use_guide));
            // ImageLoader keys a view's load as the URI followed by "_" and the target size. Index
            // 2 must therefore resolve to the bg_useguide_search drawable.
            assertTrue(key, key.startsWith("drawable://" + R.drawable.bg_useguide_search + "_"));
            View back = guide.findViewById(R.id.btn_check_back);
            ViewGroup screen = (ViewGroup) back.getParent();
            // The label is the next sibling after the back button and covers exactly the same
            // bounds. A touch at the label's centre, dispatched through the parent, reaches the
            // label first and falls through to the button if the label does not handle it. The
            // test only requires that the screen ends up finishing.
            TextView label = (TextView) screen.getChildAt(screen.indexOfChild(back) + 1);
            assertEquals("返回", label.getText().toString());
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals(new Rect(back.getLeft(), back.getTop(), back.getRight(), back.getBottom()),
                    new Rect(label.getLeft(), label.getTop(), label.getRight(), label.getBottom()));
            float x = label.getLeft() + label.getWidth() / 2f, y = label.getTop() + label.getHeight() / 2f;
            // A real down/up pair is used instead of performClick, so the tap has to reach a
            // handler through normal touch dispatch.
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(guide.isFinishing());

            // Without the intentdata extra, no image is requested and the view keeps no drawable.
            UseGuideActivity none = Robolectric.buildActivity(UseGuideActivity.class).setup().get();
            ImageView image = none.findViewById(R.id.iv_use_guide);
            assertNull(loader.getLoadingUriForView(image));
            assertNull(image.getDrawable());
        } finally {
            loader.resume();
        }
    }

    @Test
    public void testRecorderOpensItsLayout() {
        TestRecorderActivity activity = Robolectric.buildActivity(TestRecorderActivity.class).setup().get();
        // Exactly one child under android.R.id.content shows that a single layout was set.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void cmbPayLoadsEncodedOrder() {
        // The order id holds a space and an ampersand, which must arrive in the ordersn parameter
        // percent-encoded as %20 and %26.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CmbPayActivity.class).putExtra("orderid", "A 1&2");
        CmbPayActivity activity = Robolectric.buildActivity(CmbPayActivity.class, intent).setup().get();
        String url = shadowOf((LZWebView) activity.findViewById(R.id.webview_cmbpay)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://") && url.endsWith("/cmbpayh5.html?ordersn=A%201%262"));
    }

    @Test
    public void h5PageLoadsUrlAndBackFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingModuleActivity.class)
                .putExtra("intentdata", new WebviewIntentData("http://127.0.0.1/h5/index.html", "false"));
        TrainingModuleActivity activity = Robolectric.buildActivity(TrainingModuleActivity.class, intent).setup().get();
        LZWebView webView = activity.findViewById(R.id.webview_training_module);
        assertEquals("http://127.0.0.1/h5/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        activity.findViewById(R.id.training_module_back_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dexLoadingDeletesNoteFinishesAndExits() throws Exception {
        // The file is created first, so its absence afterwards proves that the screen deleted it.
        File note = new File(Environment.getExternalStorageDirectory(), "photo.note");
        note.getParentFile().mkdirs();
        assertTrue(note.createNewFile());
        final boolean[] exited = {false};
        // A real System.exit would end the test JVM. This security manager records the exit
        // request and refuses it by throwing. checkPermission is left empty so that every other
        // check passes, including the setSecurityManager(null) call in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit refused in test");
            }
        });
        try {
            LoadResActivity activity = Robolectric.buildActivity(LoadResActivity.class).setup().get();
            // Polls at most 500 times, 20 ms apart, which is about 10 seconds. The exit may come
            // from a posted task or from another thread. Each idle runs the posted main-thread
            // work, and a refused exit raised there surfaces as a SecurityException that is
            // swallowed.
            for (int i = 0; i < 500 && !exited[0]; i++) {
                Thread.sleep(20);
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (SecurityException e) {
                    // System.exit(0) was called and refused.
                }
            }
            assertTrue(exited[0]);
            assertTrue(activity.isFinishing());
            assertFalse(note.exists());
        } finally {
            // Runs even when an assertion fails, so later tests get normal exit behaviour back.
            System.setSecurityManager(null);
        }
    }
}
