/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a sign-in-like service that is not
 * rebuilt: an image to share, by its address.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
