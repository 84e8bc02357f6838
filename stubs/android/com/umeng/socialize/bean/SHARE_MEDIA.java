/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a sign-in-like service that is not
 * rebuilt: the share platforms, each with the Android app (and screen) that takes a share.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"),
    WEIXIN_CIRCLE("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
    QQ("com.tencent.mobileqq", null),
    QZONE("com.qzone", null),
    SINA("com.sina.weibo", null);

    public final String packageName;
    public final String className;

    SHARE_MEDIA(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }
}
