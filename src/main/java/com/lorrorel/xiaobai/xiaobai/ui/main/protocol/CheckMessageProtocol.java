/*
 * Asks the server whether the signed-in user has new messages and keeps the count it returns. The
 * constructor builds the request and sends it at once, so callers only create the object and then
 * read getMessageCount from the callback once parsing has run.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.protocol;

import android.content.Context;

import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolCallback;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolHandlerBase;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpRequestInfo;
import com.lorrorel.xiaobai.base.LZUtils.UtilsShared;
import com.lorrorel.xiaobai.config.ConfigStaticType;
import com.lorrorel.xiaobai.utils.L;

import org.json.JSONException;

/**
 * 查询是否有新消息
 */
public class CheckMessageProtocol extends LZHttpProtocolHandlerBase {

    private int messageCount = 0;

    public CheckMessageProtocol(Context context, LZHttpProtocolCallback callback) {
        super(context, callback);

        // A missing id and a stored 0 both end up as -1 in the query.
        int userId = UtilsShared.getInt(context, ConfigStaticType.SettingField.XB_UID, -1);

        // 若不存在
        if (userId == 0) {
            userId = -1;
        }

        mSubUrl = mBaseUrl + "/usr/like!newready.do?userid=" + userId;
        mProtocolType = 17;
        setmRequestInfo(new LZHttpRequestInfo(mSubUrl, LZHttpRequestInfo.RequestType.POST));

        setIsShowDialog(false);

        sendRequest();
    }

    @Override
    public void afterParse() {

    }

    @Override
    public boolean parse() {
        try {
            // If the "message" field is absent, the JSON exception is logged and the count stays
            // 0.
            messageCount = Integer.valueOf(mResponeVO.getString("message"));
            L.i("MessgaeCount : " + messageCount);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public int getMessageCount() {
        return messageCount;
    }
}
