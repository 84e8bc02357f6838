/*
 * Stand-in for the AutoLayout library (com.zhy.autolayout), which no registry serves: sizes in
 * layouts are px of a 720 px wide design and are scaled to the screen's width.
 */
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {

    private static final int DESIGN_WIDTH = 720;

    public static void autoSizeChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            autoSize(group.getChildAt(i));
        }
    }

    /** Scales the view's fixed width, height and padding from the design width to the screen. */
    public static void autoSize(View view) {
        float scale = (float) view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
    }
}
