/*
 * Runs an HTTP POST and hands the JSON reply back on the main thread. sendRequest() shows an
 * optional progress dialog and calls onHttpStart. A worker thread then runs execute(), which
 * builds a url-encoded or multipart body from the LZHttpRequestInfo and reads the reply as text.
 * The reply is stored in mResponeVO before parse() and afterParse() run, so subclasses read it
 * there, and the status and message getters read it afterwards. Exceptions from the network, a
 * non-200 status or unparseable JSON go to onHttpFailure instead.
 */
package com.lorrorel.xiaobai.base.LZHttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorrorel.xiaobai.config.ConfigStatic;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * 类说明：网络请求基类。子类在构造方法里设置地址和参数并调用sendRequest()；
 * 请求在后台线程执行，parse()、afterParse()和回调在主线程执行。
 * 服务器返回 {"status": 1, "message": "..."}，status为1表示成功。
 */
public abstract class LZHttpProtocolHandlerBase {

    /**
     * Separates multipart parts, so it must not occur inside any field value or file content, or
     * the server would split the body in the wrong place.
     */
    private static final String BOUNDARY = "----LZHttpBoundary7d8a2c";

    protected Context mContext;
    protected LZHttpProtocolCallback mCallback;
    protected String mBaseUrl;
    protected String mSubUrl;
    protected int mProtocolType;
    protected JSONObject mResponeVO;
    private LZHttpRequestInfo mRequestInfo;
    private boolean isShowDialog = true;
    private ProgressDialog mDialog;
    /**
     * Bound to the main looper, so posted results run on the UI thread whichever thread built the
     * handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public LZHttpProtocolHandlerBase(Context context, LZHttpProtocolCallback callback) {
        mContext = context;
        mCallback = callback;
        // A system property with this key overrides the built-in server address, and TestBackend
        // sets it to a loopback URL before any handler is built.
        mBaseUrl = System.getProperty(ConfigStatic.BASE_URL_SETTING, ConfigStatic.BASE_URL);
    }

    /**
     * Must be called before sendRequest(). execute() reads mRequestInfo on the worker thread, and
     * if it is unset the resulting NullPointerException is reported through onHttpFailure.
     */
    public void setmRequestInfo(LZHttpRequestInfo requestInfo) {
        mRequestInfo = requestInfo;
    }

    public void setIsShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    public void sendRequest() {
        // A dialog needs an Activity window, so other contexts such as the Application get no
        // dialog even when isShowDialog is true.
        if (isShowDialog && mContext instanceof Activity) {
            mDialog = ProgressDialog.show(mContext, null, "加载中...");
        }
        if (mCallback != null) {
            mCallback.onHttpStart(this);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A reply that is not a JSON object throws JSONException here and takes the
                    // failure path.
                    final JSONObject response = new JSONObject(execute());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            mResponeVO = response;
                            parse();
                            afterParse();
                            if (mCallback != null) {
                                mCallback.onHttpSuccess(LZHttpProtocolHandlerBase.this);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            if (mCallback != null) {
                                // msg is the exception's message, for example "HTTP 500" for a
                                // non-200 status, and it can be null.
                                mCallback.onHttpFailure(e, e.getMessage());
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** Sends the request as a form POST, or as multipart with each file as a part for UPLOAD. */
    private String execute() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mRequestInfo.getUrl()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Example UPLOAD body with field uid=7 and one image: a text part for uid, a file part
        // with an image/jpeg header followed by the file's raw bytes, then the closing boundary
        // line ending in "--".
        if (mRequestInfo.getRequestType() == LZHttpRequestInfo.RequestType.UPLOAD) {
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            for (Map.Entry<String, String> entry : mRequestInfo.getQueryStrings().entrySet()) {
                body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
            }
            for (String[] file : mRequestInfo.getImageInfoModels()) {
                body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file[0]
                        + "\"; filename=\"" + file[1] + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                // Reads the whole file into memory, and a path that cannot be read throws and
                // fails the request.
                body.write(Files.readAllBytes(Paths.get(file[2])));
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : mRequestInfo.getQueryStrings().entrySet()) {
                // Example: fields {name="a b", type="1"} become name=a+b&type=1, in insertion
                // order.
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            body.write(form.toString().getBytes("UTF-8"));
        }
        OutputStream out = connection.getOutputStream();
        out.write(body.toByteArray());
        out.close();
        // Any status other than 200, including other 2xx codes, fails before the body is read.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            reply.write(buffer, 0, n);
        }
        in.close();
        return reply.toString("UTF-8");
    }

    public int getProtocolType() {
        return mProtocolType;
    }

    public int getProtocolStatus() {
        // 0 before a reply arrives or when the key is absent. Per the class note, 1 means success.
        return mResponeVO == null ? 0 : mResponeVO.optInt("status");
    }

    public String getProtocolErrorMessage() {
        return mResponeVO == null ? "" : mResponeVO.optString("message");
    }

    public abstract boolean parse();

    public abstract void afterParse();
}
