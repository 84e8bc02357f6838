package com.lorrorel.xiaobai.xiaobai.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lorrorel.xiaobai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share panel. */
@RunWith(RobolectricTestRunner.class)
public class CrumbsUmengSharedActivityTest {

    private CrumbsUmengSharedActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrumbsUmengSharedActivity.class)
                .putExtra("title", "小白").putExtra("content", "好课").putExtra("img", "http://127.0.0.1/a.png")
                .putExtra("url", "127.0.0.1/share");
        return Robolectric.buildActivity(CrumbsUmengSharedActivity.class, intent).setup().get();
    }

    /** Taps the tile with that label and returns the send intent handed to the platform's app. */
    private Intent tap(Activity activity, String label) {
        RecyclerView tiles = activity.findViewById(R.id.rv_recycler_share);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (label.equals(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_recyclerview_item)).getText().toString())) {
                tiles.getChildAt(i).performClick();
            }
        }
        // Reading the started intent removes it from the queue, so each tap returns its own
        // intent. If no tile matches the label, nothing is queued and the .intent access throws.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void touchOutside(Activity activity) {
        long now = SystemClock.uptimeMillis();
        // The event goes straight to the activity's onTouchEvent, bypassing view dispatch. The
        // point (1, 1) is expected to lie outside the panel's content.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void tapSharesToPlatformAndSuccessCloses() {
        CrumbsUmengSharedActivity activity = open();
        RecyclerView tiles = activity.findViewById(R.id.rv_recycler_share);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            labels.append(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_recyclerview_item)).getText()).append(' ');
        }
        assertEquals("微信 朋友圈 QQ 微博 Qzone ", labels.toString());

        // For this tile the text carries the content on its first line and the link on its second.
        assertEquals("https://127.0.0.1/share", tap(activity, "QQ").getStringExtra(Intent.EXTRA_TEXT).split("\n")[1]);
        Intent circle = tap(activity, "朋友圈");
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", circle.getComponent().getClassName());
        assertEquals("小白", circle.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("好课\nhttps://127.0.0.1/share", circle.getStringExtra(Intent.EXTRA_TEXT));
        // An OK result from the share closes the panel.
        shadowOf(activity).receiveResult(circle, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsideTouchClosesOnlyUntilAShareStarts() {
        CrumbsUmengSharedActivity untouched = open();
        touchOutside(untouched);
        assertTrue(untouched.isFinishing());

        CrumbsUmengSharedActivity activity = open();
        Intent weibo = tap(activity, "微博");
        // For this tile the text is the title and the link joined by a hyphen, with no content.
        assertEquals("小白-https://127.0.0.1/share", weibo.getStringExtra(Intent.EXTRA_TEXT));
        // A cancelled share leaves the panel open, and from then on an outside touch is ignored.
        shadowOf(activity).receiveResult(weibo, Activity.RESULT_CANCELED, null);
        touchOutside(activity);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.layout_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
