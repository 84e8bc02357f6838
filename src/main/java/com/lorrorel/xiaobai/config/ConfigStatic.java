/*
 * Holds the server address, the key of the system property that overrides it, and a mutable badge
 * counter shared across the process.
 */
package com.lorrorel.xiaobai.config;

/**
 * 类说明：全局静态配置
 */
public class ConfigStatic {

    /** 服务器地址，可由同名系统属性改为其他地址（例如本机的后台替代服务） */
    public static final String BASE_URL = "http://www.app-host.example";
    public static final String BASE_URL_SETTING = "xiaobai.baseurl";

    /** 桌面图标角标数 */
    public static int badgeCount = 0;
}
