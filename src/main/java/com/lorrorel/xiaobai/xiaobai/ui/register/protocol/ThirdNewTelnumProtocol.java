/*
 * Binds a mobile number to the stored user. It posts the saved user id with the mobile, code and
 * password, and maps the JSON reply into a UserInfoBean for getUserInfoBean().
 */
package com.lorrorel.xiaobai.xiaobai.ui.register.protocol;

import android.content.Context;

import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolCallback;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolHandlerBase;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpRequestInfo;
import com.lorrorel.xiaobai.base.LZUtils.UtilsShared;
import com.lorrorel.xiaobai.config.ConfigStaticType;
import com.lorrorel.xiaobai.xiaobai.ui.register.data.UserInfoBean;

/**
 * 第三方登录用户绑定手机号
 */
public class ThirdNewTelnumProtocol extends LZHttpProtocolHandlerBase {

    private UserInfoBean userInfoBean;

    public ThirdNewTelnumProtocol(Context context, LZHttpProtocolCallback callback, String mobile, String code, String password) {
        super(context, callback);
        // Gives -1 when no id is stored, and a stored 0 is also turned into -1 below, so "0" is
        // never sent.
        int userId = UtilsShared.getInt(context, ConfigStaticType.SettingField.XB_UID, -1);
        if (userId == 0) {
            userId = -1;
        }
        mSubUrl = mBaseUrl + "/usr/register!thirdnewtelnum.do";
        mProtocolType = 3;
        LZHttpRequestInfo requestInfo = new LZHttpRequestInfo(mSubUrl, LZHttpRequestInfo.RequestType.POST);
        requestInfo.addQueryString("userid", String.valueOf(userId));
        requestInfo.addQueryString("mobile", mobile);
        requestInfo.addQueryString("code", code);
        requestInfo.addQueryString("password", password);
        setmRequestInfo(requestInfo);
        sendRequest();
    }

    @Override
    public void afterParse() {

    }

    @Override
    public boolean parse() {
        // Gson maps the whole reply, so mobile must be a top-level key beside status and message.
        userInfoBean = (UserInfoBean) new UserInfoBean().toObject(mResponeVO.toString());
        return false;
    }

    /**
     * null until parse() has run, which happens just before onHttpSuccess.
     */
    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }
}
