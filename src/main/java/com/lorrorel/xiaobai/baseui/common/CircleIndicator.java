/*
 * Builds one dot per adapter page and keeps the selected page's dot in the selected state as the
 * pager moves.
 */
package com.lorrorel.xiaobai.baseui.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrorel.xiaobai.R;

/**
 * 类说明：ViewPager的圆点指示器，每页一个点，当前页的点为选中状态
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears dots from an earlier call so the row matches the current page count.
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.indicator_size);
        // The pager's adapter must already be set. The dot count is fixed here and does not follow
        // later changes to the adapter.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.indicator_dot);
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot of margin on each side puts one full dot width between neighbours, so 8
            // px dots sit 8 px apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        selectDot(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // An out-of-range position leaves every dot unselected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
