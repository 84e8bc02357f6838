/*
 * Request bean for product reviews: toJson() turns it into the content-array shape given in the
 * class note, one element per reviewed goods item.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.data;

import com.lorrorel.xiaobai.databaseopt.LZBaseVoBean;

import java.util.List;

/**
 * 商品点评内容，以JSON发送：{"content":[{"goods_id":..,"grade":..,"content":..}]}
 */
public class CommentContentBean extends LZBaseVoBean {

    /**
     * Gson serialises private fields under their own names, so renaming a field changes the JSON
     * that is sent.
     */
    private List<ContentBean> content;

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String goods_id;
        private int grade;
        private String content;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
