/*
 * Launcher screen that immediately starts the guide page and finishes itself.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorrorel.xiaobai.baseui.base.BaseActivity;

/**
 * 启动页面，进入引导页
 */
public class InitActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, GuidePageActivity.class));
        // Finishing drops this screen from the back stack, so Back from the guide does not return
        // here.
        finish();
    }
}
