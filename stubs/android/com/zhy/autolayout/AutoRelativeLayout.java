/*
 * Stand-in for the AutoLayout library (com.zhy.autolayout), which no registry serves: a
 * RelativeLayout whose children's px sizes are scaled to the screen (see AutoUtils).
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        AutoUtils.autoSizeChildren(this);
    }
}
