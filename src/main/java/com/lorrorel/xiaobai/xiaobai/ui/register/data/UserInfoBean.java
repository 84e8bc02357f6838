/*
 * Gson target for the user reply, of which only mobile is kept.
 */
package com.lorrorel.xiaobai.xiaobai.ui.register.data;

import com.lorrorel.xiaobai.databaseopt.LZBaseVoBean;

/**
 * 用户信息（服务器返回）
 */
public class UserInfoBean extends LZBaseVoBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
