package com.lorrorel.xiaobai.databaseopt;

import com.google.gson.Gson;

/**
 * 类说明：数据Bean基类，字段名与服务器JSON的键相同
 */
public class LZBaseVoBean {

    /** Returns a new bean of this bean's class, filled from json. */
    public LZBaseVoBean toObject(String json) {
        return new Gson().fromJson(json, getClass());
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
