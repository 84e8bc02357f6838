package com.lorrorel.xiaobai.xiaobai.ui.main.activity;

import com.lorrorel.xiaobai.baseui.base.BaseActivity;

/**
 * 首页，引导页结束后进入
 */
public class MainIndexActivity extends BaseActivity {
}
