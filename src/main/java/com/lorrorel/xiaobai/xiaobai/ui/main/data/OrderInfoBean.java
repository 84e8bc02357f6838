/*
 * Gson target for an order awaiting review, holding its review type and goods list. It has no
 * setters, so it is filled only by deserialisation.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.data;

import com.lorrorel.xiaobai.databaseopt.LZBaseVoBean;

import java.util.List;

/**
 * 待评价订单信息（服务器返回）
 */
public class OrderInfoBean extends LZBaseVoBean {

    private int commenttype;
    private List<GoodsListBean> goodslist;

    public int getCommenttype() {
        return commenttype;
    }

    public List<GoodsListBean> getGoodslist() {
        return goodslist;
    }

    public static class GoodsListBean {
        /**
         * An int here, while CommentContentBean.ContentBean holds goods_id as a String.
         */
        private int goods_id;
        private String image;

        public int getGoods_id() {
            return goods_id;
        }

        public String getImage() {
            return image;
        }
    }
}
