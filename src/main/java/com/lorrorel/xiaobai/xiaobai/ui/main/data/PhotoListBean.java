/*
 * Immutable pair of a local image file path and the id of the goods item it belongs to.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.data;

import com.lorrorel.xiaobai.databaseopt.LZBaseVoBean;

/**
 * 评价图片：本地路径和所属商品id
 */
public class PhotoListBean extends LZBaseVoBean {

    private String path;
    private String goodsId;

    public PhotoListBean(String path, String goodsId) {
        this.path = path;
        this.goodsId = goodsId;
    }

    public String getPath() {
        return path;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
