/*
 * Callback through which the comment list asks for photos for one row's view holder.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.interfaces;

import com.lorrorel.xiaobai.xiaobai.ui.main.adapter.GoodsCommentAdapter;

/**
 * 商品评价-选择图片监听
 */
public interface GoodsChoicePhoto {

    void addPhotoListener(GoodsCommentAdapter.ViewHolder holder);
}
