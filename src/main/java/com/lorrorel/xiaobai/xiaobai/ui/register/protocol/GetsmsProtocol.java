/*
 * Asks the server for an SMS code by posting mobile and type as form fields. The request starts as
 * soon as the object is built.
 */
package com.lorrorel.xiaobai.xiaobai.ui.register.protocol;

import android.content.Context;

import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolCallback;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolHandlerBase;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpRequestInfo;

/**
 * 获取短信验证码
 */
public class GetsmsProtocol extends LZHttpProtocolHandlerBase {

    public GetsmsProtocol(Context context, LZHttpProtocolCallback callback, String mobile, int type) {
        super(context, callback);
        mSubUrl = mBaseUrl + "/usr/register!getsms.do";
        mProtocolType = 0;
        LZHttpRequestInfo requestInfo = new LZHttpRequestInfo(mSubUrl, LZHttpRequestInfo.RequestType.POST);
        requestInfo.addQueryString("mobile", mobile);
        requestInfo.addQueryString("type", String.valueOf(type));
        setmRequestInfo(requestInfo);
        // No progress dialog, so the screen stays usable while the code is requested.
        setIsShowDialog(false);
        sendRequest();
    }

    @Override
    public void afterParse() {

    }

    @Override
    public boolean parse() {
        // Nothing is read from the reply, but callers can still check getProtocolStatus() in
        // onHttpSuccess.
        return false;
    }
}
