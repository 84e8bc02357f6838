/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a sign-in-like service that is not
 * rebuilt: hands the content to the platform's app as an ordinary send intent for a result;
 * UMShareAPI.onActivityResult reports that result.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    static final int REQUEST_CODE = 0x5348;

    private Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        // The SDK shares through each platform's own SDK. Here every share, with an image or not,
        // is one text/plain send intent to the platform's app, so only what that app does with
        // these extras reaches the platform.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (platform.className != null) {
            intent.setClassName(platform.packageName, platform.className);
        } else {
            intent.setPackage(platform.packageName);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, targetUrl == null ? text : text + "\n" + targetUrl);
        if (media != null && media.url != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(media.url));
        }
        UMShareAPI.pending = this;
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.pending = null;
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    void report(int resultCode) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
