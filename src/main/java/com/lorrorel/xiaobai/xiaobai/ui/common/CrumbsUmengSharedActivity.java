/*
 * Presents a slide-up share sheet. The title, content, image and link come from Intent extras, and
 * a horizontal RecyclerView lists the platforms from ShareGalleryAdapter. Tapping a platform
 * builds and fires a ShareAction with umShareListener as its callback. isCloseDialog ties the
 * parts together: outside taps close the sheet only until a platform has been chosen, and the
 * cancel button sets it back to true. A successful share, the cancel button and outside taps all
 * leave through the overridden finish, which plays the exit animation.
 */
package com.lorrorel.xiaobai.xiaobai.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.baseui.adapter.ShareGalleryAdapter;
import com.lorrorel.xiaobai.baseui.base.BaseActivity;
import com.lorrorel.xiaobai.utils.L;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 类说明：友盟分享
 */
public class CrumbsUmengSharedActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView rv_recycler_share;
    private ShareGalleryAdapter shareGalleryAdapter;
    private AutoRelativeLayout layout_cancel;
    /**
     * True until a platform is tapped; onTouchEvent checks it so that a stray tap cannot close the
     * sheet while a share is under way.
     */
    private boolean isCloseDialog = true;
    private String title, content, img, url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lz_crumbs_umengshared_activity);
        // Replaces the default opening transition with the slide-up animations.
        overridePendingTransition(R.anim.anim_up, R.anim.anim_down);
        getIntentData();
        // initViews must come before initDynamicPhoto, which sets the adapter on the RecyclerView
        // found there; getIntentData only has to run before a platform is tapped.
        initViews();
        initDynamicPhoto();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so this fires for
        // taps that land on no consuming view.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isCloseDialog) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 方法描述：获取intent数据
     * @method getIntentData
     */
    private void getIntentData() {
        // Each field is null when its extra is absent. url comes without a scheme; every platform
        // is given it after "https://".
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        img = getIntent().getStringExtra("img");
        url = getIntent().getStringExtra("url");
    }

    /**
     * 方法描述：初始化View
     * @method initViews
     */
    private void initViews() {
        rv_recycler_share = (RecyclerView) findViewById(R.id.rv_recycler_share);
        rv_recycler_share.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the five platforms sit in a single swipeable row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_recycler_share.setLayoutManager(layoutManager);
        layout_cancel = (AutoRelativeLayout) findViewById(R.id.layout_cancel);
        layout_cancel.setOnClickListener(this);
    }
    /*
    *方法描述：显示分享平台列表
     */
    private void initDynamicPhoto() {
        // A new adapter is made on each creation. The listener is attached right after setAdapter,
        // before a layout pass binds any row, so every row gets the click handler.
        shareGalleryAdapter = new ShareGalleryAdapter(this);
        rv_recycler_share.setAdapter(shareGalleryAdapter);
        shareGalleryAdapter
                .setOnItemClickLitener(new ShareGalleryAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position, String mText) {
                        // Set before the switch, so even an unmatched label turns off closing by
                        // outside tap.
                        isCloseDialog = false;
                        // Each case must equal a ShareGalleryAdapter mTextMap label character for
                        // character; a label with no case does nothing.
                        switch (mText) {
                            case "微信":
                                new ShareAction(CrumbsUmengSharedActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                        .setCallback(umShareListener)//回调监听器
                                        .withTitle(title)
                                        .withText(content)
                                        .withTargetUrl("https://" + url)
                                        .withMedia(new UMImage(CrumbsUmengSharedActivity.this, img))
                                        .share();
                                break;
                            case "朋友圈":
                                new ShareAction(CrumbsUmengSharedActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                        .setCallback(umShareListener)//回调监听器
                                        .withTitle(title)
                                        .withText(content)
                                        .withTargetUrl("https://" + url)
                                        .withMedia(new UMImage(CrumbsUmengSharedActivity.this, img))
                                        .share();
                                break;
                            case "QQ":
                                new ShareAction(CrumbsUmengSharedActivity.this)
                                        .setPlatform(SHARE_MEDIA.QQ)//传入平台
                                        .setCallback(umShareListener)//回调监听器
                                        .withTitle(title)
                                        .withText(content)
                                        .withTargetUrl("https://" + url)
                                        .withMedia(new UMImage(CrumbsUmengSharedActivity.this, img))
                                        .share();
                                break;
                            case "Qzone":
                                new ShareAction(CrumbsUmengSharedActivity.this)
                                        .setPlatform(SHARE_MEDIA.QZONE)//传入平台
                                        .setCallback(umShareListener)//回调监听器
                                        .withTitle(title)
                                        .withText(content)
                                        .withTargetUrl("https://" + url)
                                        .withMedia(new UMImage(CrumbsUmengSharedActivity.this, img))
                                        .share();
                                break;
                            case "微博":
                                new ShareAction(CrumbsUmengSharedActivity.this)
                                        .setPlatform(SHARE_MEDIA.SINA)//传入平台
                                        .setCallback(umShareListener)//回调监听器
                                        .withText(title + "-https://" + url)
                                        .withMedia(new UMImage(CrumbsUmengSharedActivity.this, img))
                                        .share();
                                break;
                        }
                    }
                });
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            L.i("分享成功");
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            L.i("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            L.i("分享取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 接受并相应回调结束后的activity结果返回 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The transition override must follow super.finish() to apply to this exit; every close
        // path in this class goes through here.
        super.finish();
        overridePendingTransition(R.anim.push_finish_up, R.anim.push_finish_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_cancel:
                isCloseDialog = true;
                finish();
                break;
            default:
                break;
        }
    }
}
