/*
 * Uploads a goods comment with its ratings, text and photos as an upload request, sent as soon as
 * the object is built. Results come back through the callback, and nothing is parsed from the
 * response.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.protocol;

import android.content.Context;

import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolCallback;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolHandlerBase;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpRequestInfo;
import com.lorrorel.xiaobai.utils.L;
import com.lorrorel.xiaobai.xiaobai.ui.main.data.CommentBean;
import com.lorrorel.xiaobai.xiaobai.ui.main.data.PhotoListBean;

import java.util.List;

/**
 * 发送商品评论
 */
public class GoodsCommentProtocol extends LZHttpProtocolHandlerBase {

    public GoodsCommentProtocol(Context context, LZHttpProtocolCallback callback, CommentBean commentBean, List<PhotoListBean> photoListBeans) {
        super(context, callback);

        mSubUrl = mBaseUrl + "/usr/commentapi!add.do";

        mProtocolType = 18;

        LZHttpRequestInfo requestInfo = new LZHttpRequestInfo(mSubUrl, LZHttpRequestInfo.RequestType.UPLOAD);


        // With a null commentBean no fields or photos are added, and the request still goes out
        // empty.
        if (commentBean != null) {
            requestInfo.addQueryString("order_id", commentBean.getOrderId());
            requestInfo.addQueryString("anonymity", commentBean.getAnonymity());
            requestInfo.addQueryString("commenttype", commentBean.getCommentType());
            requestInfo.addQueryString("store_desccredit", commentBean.getStore_desccredit());
            requestInfo.addQueryString("store_deliverycredit", commentBean.getStore_deliverycredit());
            requestInfo.addQueryString("store_servicecredit", commentBean.getStore_servicecredit());
            requestInfo.addQueryString("content", commentBean.getContent());
            if (photoListBeans != null) {
                // Every photo goes under the same form field "file". Its name joins the goods id
                // and the list index, so goods 42 at index 1 becomes "42_1.jpg", and the index
                // keeps names distinct within one comment.
                for(int i = 0; i < photoListBeans.size(); i++) {
                    PhotoListBean bean = photoListBeans.get(i);
                    requestInfo.setImageInfoModels("file", bean.getGoodsId() + "_" + i + ".jpg", bean.getPath());
                    L.i("Photo Path : " + bean.getPath());
                }
            }
        }

        setmRequestInfo(requestInfo);

        // Each new instance sends its request once, from here.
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
