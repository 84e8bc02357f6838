/*
 * Fetches the goods list of one order by its id and maps the whole response into an OrderInfoBean.
 * The request goes out from the constructor, and getOrderInfoBean returns null until parse has
 * run.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.protocol;

import android.content.Context;

import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolCallback;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolHandlerBase;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpRequestInfo;
import com.lorrorel.xiaobai.xiaobai.ui.main.data.OrderInfoBean;

/**
 * 获取订单信息
 */
public class RequestOrderInfoProtocol extends LZHttpProtocolHandlerBase {

    private OrderInfoBean orderInfoBean;

    public RequestOrderInfoProtocol(Context context, LZHttpProtocolCallback callback, String orderId) {
        super(context, callback);

        mSubUrl = mBaseUrl + "/usr/dogoods!goodslist.do";
        mProtocolType = 19;

        LZHttpRequestInfo requestInfo = new LZHttpRequestInfo(mSubUrl, LZHttpRequestInfo.RequestType.POST);

        requestInfo.addQueryString("orderid", orderId);
        setmRequestInfo(requestInfo);

        sendRequest();
    }

    @Override
    public void afterParse() {

    }

    @Override
    public boolean parse() {
        // The complete response JSON is handed to toObject, not a sub-field, so the bean is built
        // from the top-level layout.
        orderInfoBean = (OrderInfoBean)new OrderInfoBean().toObject(mResponeVO.toString());
        return false;
    }

    public OrderInfoBean getOrderInfoBean() {
        return orderInfoBean;
    }
}
