/*
 * Listener that LZHttpProtocolHandlerBase notifies when a request starts and when it succeeds or
 * fails.
 */
package com.lorrorel.xiaobai.base.LZHttp;

/**
 * 类说明：网络请求回调，全部在主线程调用
 */
public interface LZHttpProtocolCallback {

    void onHttpStart(LZHttpProtocolHandlerBase protocolHandler);

    void onHttpProgress(long count, long current, boolean isUpload);

    void onHttpFailure(Exception error, String msg);

    void onHttpSuccess(LZHttpProtocolHandlerBase protocolHandler);
}
