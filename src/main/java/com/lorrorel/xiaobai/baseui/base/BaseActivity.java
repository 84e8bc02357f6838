/*
 * Base screen whose network callbacks do nothing, so a subclass overrides only the ones it needs
 * and can pass itself as the callback to any protocol handler. It also offers helpers for the
 * shared title bar, toasts, string resources, the soft keyboard and a page-reload broadcast.
 */
package com.lorrorel.xiaobai.baseui.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolCallback;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolHandlerBase;
import com.lorrorel.xiaobai.utils.T;
import com.lorrorel.xiaobai.utils.Utils;

/**
 * 类说明：界面基类，接收网络请求回调
 */
public class BaseActivity extends FragmentActivity implements LZHttpProtocolCallback {

    /** 通知网页重新加载当前页面的广播 */
    public static final String ACTION_LOAD_URL = "com.lorrorel.xiaobai.loadurl";

    /**
     * Sets the title of the included title bar and lets its back button finish this screen.
     */
    public void initBaseTitleViews(int includeId, String title) {
        // includeId must point to a layout containing tv_title_name and base_title_back. Otherwise
        // a lookup returns null and the next call throws.
        View include = findViewById(includeId);
        ((TextView) include.findViewById(R.id.tv_title_name)).setText(title);
        include.findViewById(R.id.base_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void ToastShow(String msg) {
        T.show(this, msg);
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    public void openKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden but hides it when it is already
        // shown, so a second call closes it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void closeKeyboard() {
        // With no focused view there is no window token to hide against, so nothing is done.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void sendLoadUrlBrocast() {
        // Sent as a global broadcast carrying only the action, so any receiver registered for
        // ACTION_LOAD_URL gets it.
        Utils.sendBroadcast(this, ACTION_LOAD_URL);
    }

    @Override
    public void onHttpStart(LZHttpProtocolHandlerBase protocolHandler) {
    }

    @Override
    public void onHttpProgress(long count, long current, boolean isUpload) {
    }

    @Override
    public void onHttpFailure(Exception error, String msg) {
    }

    @Override
    public void onHttpSuccess(LZHttpProtocolHandlerBase protocolHandler) {
    }
}
