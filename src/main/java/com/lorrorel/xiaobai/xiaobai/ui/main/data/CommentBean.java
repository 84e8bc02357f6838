/*
 * Holds the parameters of a goods review request as strings: the order id, the review text, the
 * anonymity flag, the review type, and three store ratings for description match, delivery and
 * service. An instance is filled either through the full constructor or through the no-arg
 * constructor and the setters.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.data;

import com.lorrorel.xiaobai.databaseopt.LZBaseVoBean;

/**
 *  商品点评请求参数
 */

public class CommentBean extends LZBaseVoBean {

    /**
     * "orderId" : [订单编号],
     * "content" : [商品点评内容],
     * "anonymity" : [是否匿名],
     * "commentType" : [评论类型],
     * "store_desccredit" : [商家描述相符度评价],
     * "store_deliverycredit" : [商家服务评价],
     * "store_servicecredit" : [商家态度评价]
     */
    private String orderId;
    /**
     * Every field, the ratings included, is a String, so numeric ratings must be turned into text
     * before they are stored.
     */
    private String anonymity;
    private String commentType;
    private String store_desccredit;
    private String store_deliverycredit;
    private String store_servicecredit;
    private String content;

    /**
     * The arguments take content last, which is not the order listed in the field comment above,
     * and swapping two String arguments still compiles.
     */
    public CommentBean(String orderId, String anonymity, String commentType, String store_desccredit, String store_deliverycredit, String store_servicecredit, String content) {
        this.orderId = orderId;
        this.anonymity = anonymity;
        this.commentType = commentType;
        this.store_desccredit = store_desccredit;
        this.store_deliverycredit = store_deliverycredit;
        this.store_servicecredit = store_servicecredit;
        this.content = content;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public CommentBean() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(String anonymity) {
        this.anonymity = anonymity;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getStore_desccredit() {
        return store_desccredit;
    }

    public void setStore_desccredit(String store_desccredit) {
        this.store_desccredit = store_desccredit;
    }

    public String getStore_deliverycredit() {
        return store_deliverycredit;
    }

    public void setStore_deliverycredit(String store_deliverycredit) {
        this.store_deliverycredit = store_deliverycredit;
    }

    public String getStore_servicecredit() {
        return store_servicecredit;
    }

    public void setStore_servicecredit(String store_servicecredit) {
        this.store_servicecredit = store_servicecredit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
