/*
 * Asks the server to check an Alipay payment for one order; the request is built and sent entirely
 * inside the constructor.
 */
package com.lorrorel.xiaobai.xiaobai.pay;

import android.content.Context;

import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolCallback;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolHandlerBase;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpRequestInfo;

/**
 * 类说明：校验支付宝支付
 */
public class VerifyAliPayPaymentProtocol extends LZHttpProtocolHandlerBase {

    public VerifyAliPayPaymentProtocol(Context context, LZHttpProtocolCallback callbackinterface, String ordersn) {
        super(context, callbackinterface);
        mSubUrl = mBaseUrl + "/usr/apayc!apaycinfo.do?ordersn=" + ordersn;
        mProtocolType = 16;
        setmRequestInfo(new LZHttpRequestInfo(mSubUrl, LZHttpRequestInfo.RequestType.POST));
        setIsShowDialog(false);
        // sendRequest must stay last, since it relies on the URL, type, request info and dialog
        // flag set just above; constructing the object is what sends the request.
        sendRequest();
    }

    @Override
    public void afterParse() {

    }

    @Override
    public boolean parse() {
        return false;
    }
}
