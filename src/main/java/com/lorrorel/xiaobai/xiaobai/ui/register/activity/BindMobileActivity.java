/*
 * Lets a user bind a phone number. The code button sends an SMS request and starts a 60-second
 * countdown, and the submit button checks the three fields and sends the bind request. Both
 * requests report back through onHttpSuccess, which tells them apart by protocol type. A Timer
 * thread drives the countdown by posting to mHandler, which updates the button on the main thread.
 * isBindMobile is the shared flag that finish reports to the caller and that onStop checks to
 * decide whether to log the user out.
 */
package com.lorrorel.xiaobai.xiaobai.ui.register.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolHandlerBase;
import com.lorrorel.xiaobai.baseui.base.BaseActivity;
import com.lorrorel.xiaobai.baseui.common.ClearEditText;
import com.lorrorel.xiaobai.utils.T;
import com.lorrorel.xiaobai.utils.Utils;
import com.lorrorel.xiaobai.xiaobai.ui.register.data.UserinfoSharedUtils;
import com.lorrorel.xiaobai.xiaobai.ui.register.protocol.GetsmsProtocol;
import com.lorrorel.xiaobai.xiaobai.ui.register.protocol.ThirdNewTelnumProtocol;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：绑定手机号界面
 */

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    ClearEditText thirdnewnum_tel;
    ClearEditText thirdnewnum_code;
    Button thirdnewnum_getcode;
    ClearEditText thirdnewnum_psw;
    Button thirdnewnum_button;
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left in the countdown. The handler shows it and then decrements it, and resets it to
     * 60 after it drops below zero.
     */
    private int count = 60;
    private static final int FLAG = 1;

    private boolean isBindMobile = false;

    /**
     * Runs on the thread that created the activity, so ticks from the background timer thread can
     * touch the button here. Trace: a tick with count 60 shows "60s再次获取" and leaves 59. The tick
     * that would show 0 drops count to -1, so that same tick re-enables the button with "重新获取",
     * stops the timer and restores 60, about 60 seconds after the first tick.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG:
                    thirdnewnum_getcode.setEnabled(false);
                    thirdnewnum_getcode.setTextColor(ContextCompat
                            .getColor(BindMobileActivity.this,
                                    R.color.textcolor666));
                    thirdnewnum_getcode.setText(count + "s再次获取");
                    count--;

                    if (count < 0) {
                        thirdnewnum_getcode.setEnabled(true);
                        thirdnewnum_getcode.setTextColor(Color.rgb(182, 0, 5));
                        thirdnewnum_getcode.setText("重新获取");
                        thirdnewnum_getcode.setTextColor(ContextCompat
                                .getColor(BindMobileActivity.this,
                                        R.color.bluetext));
                        stopTimer();
                        count = 60;
                    }

                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xb_loginregister_thirdnewtelnum_activity);
        initViews();
    }

    private void initViews() {
        initBaseTitleViews(R.id.include_bindmobile_title,"绑定手机号");

        thirdnewnum_tel = (ClearEditText) findViewById(R.id.thirdnewnum_tel);
        thirdnewnum_code = (ClearEditText) findViewById(R.id.thirdnewnum_code);
        thirdnewnum_getcode = (Button) findViewById(R.id.thirdnewnum_getcode);
        thirdnewnum_psw = (ClearEditText) findViewById(R.id.thirdnewnum_psw);
        thirdnewnum_button = (Button) findViewById(R.id.thirdnewnum_button);

        thirdnewnum_getcode.setOnClickListener(this);
        thirdnewnum_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.thirdnewnum_getcode:
                String telnum = thirdnewnum_tel.getText().toString();
                if(telnum.equals("")) {
                    T.show(BindMobileActivity.this, "请输入手机号");
                    return;
                }
                //发送验证码
                new GetsmsProtocol(this, this, telnum, 0);

                // The countdown starts as soon as the request is sent, not when it succeeds, so
                // the button stays locked for the full period even if sending fails.
                startTimer();

                thirdnewnum_code.requestFocus();

                openKeyBoard();
                break;
            case R.id.thirdnewnum_button:
                String telnum2 = thirdnewnum_tel.getText().toString();
                String code = thirdnewnum_code.getText().toString();
                String psw = thirdnewnum_psw.getText().toString();

                // Checks run in field order and stop at the first empty field, so only one prompt
                // shows at a time. Values are not trimmed, so spaces count as input.
                if(telnum2.equals("")) {
                    T.show(BindMobileActivity.this, "请输入手机号");
                    return;
                }

                if(code.equals("")) {
                    T.show(BindMobileActivity.this, "请输入验证码");
                    return;
                }

                if(psw.equals("")) {
                    T.show(BindMobileActivity.this, "请输入密码");
                    return;
                }

                // 绑定手机号
                new ThirdNewTelnumProtocol(this, this, telnum2, code, psw);

                break;
        }
    }

    @Override
    public void onHttpStart(LZHttpProtocolHandlerBase protocolHandlerBase) {
        super.onHttpStart(protocolHandlerBase);
    }

    @Override
    public void onHttpProgress(long curNum, long totalNum, boolean isDownload) {
        super.onHttpProgress(curNum, totalNum, isDownload);
    }

    @Override
    public void onHttpFailure(Exception e, String errorMessage) {
        super.onHttpFailure(e, errorMessage);
    }

    @Override
    public void onHttpSuccess(LZHttpProtocolHandlerBase protocolHandlerBase) {
        // Both request kinds arrive here: type 0 is the SMS request and type 3 the bind request. A
        // status of 1 means success, and otherwise the server's error message is shown.
        super.onHttpSuccess(protocolHandlerBase);

        // 获取验证码
        if(protocolHandlerBase.getProtocolType() == 0) {
            GetsmsProtocol getsmsProtocol = (GetsmsProtocol)protocolHandlerBase;
            if(getsmsProtocol.getProtocolStatus() == 1) {
                ToastShow("验证码发送成功");
            } else {
                String errorMessage = getsmsProtocol.getProtocolErrorMessage();
                ToastShow(errorMessage);
            }
        }
        // 绑定手机号
        else if(protocolHandlerBase.getProtocolType() == 3) {
            ThirdNewTelnumProtocol bindMobileProtocol = (ThirdNewTelnumProtocol)protocolHandlerBase;
            if(bindMobileProtocol.getProtocolStatus() == 1) {
                ToastShow("绑定手机号成功");
                // Must be set before finish, since finish puts it in the result and onStop reads
                // it to skip the logout.
                isBindMobile = true;
                // 发送广播刷新界面
                Utils.sendBroadcast(this, "updateui");
                // 发送广播重新加载当前页面
                sendLoadUrlBrocast();
                // 增加友盟统计
                MobclickAgent.onProfileSignIn(bindMobileProtocol.getUserInfoBean().getMobile());
                finish();
            } else {
                String errorMessage = bindMobileProtocol.getProtocolErrorMessage();
                ToastShow(errorMessage);
            }
        }

    }

    /**
     * Fires the first tick at once and then every 1000 ms. A fresh Timer is made each time because
     * a cancelled java.util.Timer cannot be scheduled again.
     */
    private void startTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(FLAG);
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * The null checks cover a stop before any code was requested, such as onDestroy before the
     * first click.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void finish() {
        // Result code 2 with the isBindMobile extra tells the caller whether binding happened. The
        // close animation is set after super.finish so that it applies to this exit.
        Intent intent = new Intent();
        intent.putExtra("isBindMobile", isBindMobile);
        setResult(2, intent);
        super.finish();
        this.overridePendingTransition(R.anim.push_finish_up, R.anim.push_finish_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running when the screen goes away would keep posting to it.
        stopTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Any stop without a successful bind, including pressing back or moving the app to the
        // background, logs the user out.
        if (!isBindMobile) {
            //回退登出
            new UserinfoSharedUtils().LoginOut(this);
        }
    }
}
