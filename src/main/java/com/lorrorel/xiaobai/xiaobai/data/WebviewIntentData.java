/*
 * Serializable holder put in an Intent to open a web page, carrying its URL and a refresh flag.
 */
package com.lorrorel.xiaobai.xiaobai.data;

import java.io.Serializable;

/**
 * 类说明：打开H5页面时传递的数据
 */
public class WebviewIntentData implements Serializable {

    private String url;
    /**
     * Stored as text, not a boolean, so readers compare strings.
     */
    private String refresh;  // 是否需要刷新  false： 不需要，  true：需要

    public WebviewIntentData(String url, String refresh) {
        this.url = url;
        this.refresh = refresh;
    }

    public String getUrl() {
        return url;
    }

    public String getRefresh() {
        return refresh;
    }
}
