/*
 * Sets up process-wide services when the app starts: the shared image loader gets its default
 * configuration, and the push agent gets handlers for incoming messages and notification clicks.
 */
package com.lorrorel.xiaobai.application;

import android.app.Application;

import com.lorrorel.xiaobai.callback.CustomMessageHandler;
import com.lorrorel.xiaobai.callback.CustomNotificationHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;

/**
 * 类说明：应用入口，初始化图片加载器并注册推送处理
 */
public class LZApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any image display call, and the start-up test asserts isInited() right
        // after launch.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new CustomMessageHandler(this));
        pushAgent.setNotificationClickHandler(new CustomNotificationHandler());
    }
}
