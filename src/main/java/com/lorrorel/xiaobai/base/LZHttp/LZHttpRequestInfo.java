/*
 * Holds what execute() needs for one request: the target URL, the body type, form fields in
 * insertion order and the files to attach.
 */
package com.lorrorel.xiaobai.base.LZHttp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：一次请求的地址、方式、参数和上传文件
 */
public class LZHttpRequestInfo {

    public enum RequestType {
        POST, UPLOAD
    }

    private String url;
    private RequestType requestType;
    /**
     * A LinkedHashMap keeps fields in the order added. Adding a key again replaces its value but
     * keeps its first position.
     */
    private Map<String, String> queryStrings = new LinkedHashMap<>();
    /** Each entry is {field, fileName, path}. */
    private List<String[]> imageInfoModels = new ArrayList<>();

    public LZHttpRequestInfo(String url, RequestType requestType) {
        this.url = url;
        this.requestType = requestType;
    }

    public void addQueryString(String key, String value) {
        queryStrings.put(key, value);
    }

    /**
     * Appends rather than replaces, so repeated calls attach several files. Files are written to
     * the body only when the type is UPLOAD.
     */
    public void setImageInfoModels(String field, String fileName, String path) {
        imageInfoModels.add(new String[]{field, fileName, path});
    }

    public String getUrl() {
        return url;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public Map<String, String> getQueryStrings() {
        return queryStrings;
    }

    public List<String[]> getImageInfoModels() {
        return imageInfoModels;
    }
}
