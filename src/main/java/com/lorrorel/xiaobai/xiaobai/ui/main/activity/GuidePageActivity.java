/*
 * Shows the five guide images one page at a time in a ViewPager, with a circle indicator tracking
 * the current page. initData builds one ImageView per drawable and the adapter over them, and
 * initViews must run after it because it hands that adapter to the pager. Only a tap on the last
 * image leaves: it opens MainIndexActivity and closes the guide.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.baseui.base.BaseActivity;
import com.lorrorel.xiaobai.baseui.common.CircleIndicator;
import com.lorrorel.xiaobai.xiaobai.ui.main.adapter.IndicatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuidePageActivity extends BaseActivity {

    private int[] pic = { R.drawable.bg_guide_1, R.drawable.bg_guide_2,
            R.drawable.bg_guide_3, R.drawable.bg_guide_4,
            R.drawable.bg_guide_5 };

    private ImageLoader imageLoader;

    private List<View> viewList;

    private ViewPager viewPager;

    private CircleIndicator circleIndicator;

    private IndicatorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_page_layout);
        // Must come before initViews, which needs the adapter that initData builds.
        initData();
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager)findViewById(R.id.vp_indicator);
        circleIndicator = (CircleIndicator)findViewById(R.id.indicator_layout);
        viewPager.setAdapter(adapter);
        circleIndicator.setViewPager(viewPager);
    }

    private void initData() {
        imageLoader = ImageLoader.getInstance();
        viewList = new ArrayList<>();
        // A single LayoutParams instance is shared by every page's ImageView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView;
        for (int i = 0;i < pic.length;i++){
            imageView = new ImageView(GuidePageActivity.this);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage("drawable://" + pic[i], imageView);
            viewList.add(imageView);
            // Each listener stores its page index so it can tell whether it belongs to the last
            // page.
            imageView.setOnClickListener(new ViewOnclickListener(i));
        }

        adapter = new IndicatorAdapter(viewList);
    }

    public class ViewOnclickListener implements View.OnClickListener{
        private int position = 0;
        public ViewOnclickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // With five images, only position 4 opens the main screen; taps on the other pages do
            // nothing.
            if (position == pic.length - 1){
                Intent intent = new Intent(GuidePageActivity.this,MainIndexActivity.class);
                startActivity(intent);
                GuidePageActivity.this.finish();
            }
        }
    }
}
