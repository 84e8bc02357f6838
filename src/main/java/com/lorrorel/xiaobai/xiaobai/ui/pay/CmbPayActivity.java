/*
 * Shows the card payment web page for one order, reading the order id from the "orderid" intent
 * extra before building the views.
 */
package com.lorrorel.xiaobai.xiaobai.ui.pay;

import android.net.Uri;
import android.os.Bundle;

import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.base.LZHtml.LZWebView;
import com.lorrorel.xiaobai.baseui.base.BaseActivity;

public class CmbPayActivity extends BaseActivity {

    private LZWebView webview_cmbpay;

    private String orderId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmb_pay_layout);

        getIntentData();
        initView();
    }

    private void initView() {
        webview_cmbpay = (LZWebView)findViewById(R.id.webview_cmbpay);
        // The id is URL-encoded into the page's query, and with an empty id no page is loaded.
        if (!orderId.equals("")) {
            webview_cmbpay.showWebView("https://203.0.113.10/app/cmbpayh5.html?ordersn=" + Uri.encode(orderId));
        }
    }

    private void getIntentData() {
        orderId = getIntent().getStringExtra("orderid");
    }
}
