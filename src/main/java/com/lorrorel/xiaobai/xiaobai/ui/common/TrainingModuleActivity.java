/*
 * Opens a web page in an LZWebView, using a WebviewIntentData passed under the "intentdata" extra,
 * with a back control that simply finishes. getIntentData must run before initViews, because
 * showWebView loads the webViewUrl that getIntentData fills in.
 */
package com.lorrorel.xiaobai.xiaobai.ui.common;

import android.os.Bundle;
import android.view.View;

import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.base.LZHtml.LZWebView;
import com.lorrorel.xiaobai.baseui.base.BaseActivity;
import com.lorrorel.xiaobai.xiaobai.data.WebviewIntentData;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 类说明：H5页面跳转
 */
public class TrainingModuleActivity extends BaseActivity implements View.OnClickListener{
    private AutoLinearLayout training_module_back_layout;
    private LZWebView webview_training_module;
    private WebviewIntentData data;
    private String webViewUrl = "";
    /**
     * Holds the flag as a string, not a boolean; the "false" default is replaced in getIntentData.
     */
    private String refresh = "false";  // 是否需要刷新  false： 不需要，  true：需要
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_module_layout);
        getIntentData();
        initViews();
    }

    /**
     * 方法描述：获取intent数据
     * @method  getIntentData
     */
    private void getIntentData() {
        // getExtras() is null when the intent carries no extras, and the cast needs a
        // WebviewIntentData under "intentdata", so starting this activity without one crashes in
        // onCreate.
        data = (WebviewIntentData)getIntent().getExtras().getSerializable("intentdata");
        webViewUrl = data.getUrl();
        refresh = data.getRefresh();
    }

    /**
     * 方法描述：初始化页面
     * @method   initViews
     */
    private void initViews() {
        webview_training_module = (LZWebView) findViewById(R.id.webview_training_module);
        training_module_back_layout = (AutoLinearLayout)findViewById(R.id.training_module_back_layout);
        training_module_back_layout.setOnClickListener(this);
        webview_training_module.showWebView(webViewUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.training_module_back_layout:
                finish();
                break;
            default:
                break;
        }
    }
}
