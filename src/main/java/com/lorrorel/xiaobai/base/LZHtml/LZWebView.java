/*
 * A WebView that loads one URL with JavaScript enabled and keeps link navigation inside itself.
 */
package com.lorrorel.xiaobai.base.LZHtml;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 类说明：应用内H5页面，页面内的链接在本控件中打开
 */
public class LZWebView extends WebView {

    public LZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWebView(String url) {
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load here instead of in an outside browser.
        setWebViewClient(new WebViewClient());
        loadUrl(url);
    }
}
