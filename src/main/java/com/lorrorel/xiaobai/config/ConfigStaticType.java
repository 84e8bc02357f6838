/*
 * Groups the keys of locally stored preference fields.
 */
package com.lorrorel.xiaobai.config;

/**
 * 类说明：本地存储字段名
 */
public class ConfigStaticType {

    public static class SettingField {
        /** 当前登录用户的id */
        public static final String XB_UID = "xb_uid";
    }
}
