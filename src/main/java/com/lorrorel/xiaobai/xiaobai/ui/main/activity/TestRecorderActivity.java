/*
 * Shows test_recorder_layout; initViews is empty, so the activity finds no views and attaches no
 * listeners.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.activity;

import android.os.Bundle;

import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.baseui.base.BaseActivity;

public class TestRecorderActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_recorder_layout);
        initViews();
    }

    private void initViews() {
    }
}
