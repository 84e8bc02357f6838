/*
 * Hands the context to the image picker library's one-time global setup.
 */
package com.lorrorel.xiaobai.base.LZTakePhoto;

import android.content.Context;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * 类说明：图片选择器配置，打开拍照或相册前调用
 */
public class LZTakePhotoConfig {

    public static void init(Context context) {
        GalleryFinal.init(context);
    }
}
