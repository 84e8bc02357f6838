/*
 * Shows one help image, chosen by the int extra "intentdata" as an index into six drawables loaded
 * through Universal Image Loader. initViews must run before getIntentData because the image is
 * shown through the loader and ImageView that initViews sets up. Every finish, including the back
 * button's, plays a fade transition.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.baseui.base.BaseActivity;

/**
 * 用户指南界面
 */
public class UseGuideActivity extends BaseActivity implements View.OnClickListener {

    private ImageLoader imageLoader;

    private ImageView iv_use_guide;
    private ImageButton btn_check_back;

    private int index;

    private int[] pic = { R.drawable.bg_useguide_home, R.drawable.bg_useguide_dog,
            R.drawable.bg_useguide_search, R.drawable.bg_useguide_training,
            R.drawable.bg_useguide_sliding, R.drawable.bg_useguide_mall };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.use_guide_layout);
        initViews();
        getIntentData();
    }

    private void getIntentData() {
        // -1, the default when the extra is absent, shows no image. Any other value must be a
        // valid index from 0 to 5; for example, 2 shows bg_useguide_search.
        index = getIntent().getIntExtra("intentdata",-1);
        if (index != -1){
            imageLoader.displayImage("drawable://" + pic[index],iv_use_guide);
        }
    }

    private void initViews() {
        imageLoader = ImageLoader.getInstance();
        iv_use_guide = (ImageView)findViewById(R.id.iv_use_guide);
        btn_check_back = (ImageButton)findViewById(R.id.btn_check_back);
        btn_check_back.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the exit animation pair replaces the default
        // transition.
        overridePendingTransition(R.anim.finish_alpha_in,R.anim.finish_alpha_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_check_back:
                finish();
                break;
        }
    }
}
