/*
 * Tests the screen that binds a phone number to the stored user 7, against TestBackend, which
 * keeps the SMS codes it sent in smsCodes and the numbers it bound in boundMobiles. setUp stores
 * the uid before the activity starts and keeps the controller, so tests can later drive pause and
 * stop. Empty fields are rejected locally, in the order phone, code, password, each with its own
 * toast. Once a code has been sent, the get-code button counts down through message 1 sent to the
 * activity's handler.
 */
package com.lorrorel.xiaobai.xiaobai.ui.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.TestBackend;
import com.lorrorel.xiaobai.baseui.base.BaseActivity;
import com.lorrorel.xiaobai.config.ConfigStaticType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Binding a phone number to the stored user. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ActivityController<BindMobileActivity> controller;
    private BindMobileActivity activity;

    @Before
    public void setUp() {
        prefs.edit().putInt(ConfigStaticType.SettingField.XB_UID, 7).commit();
        controller = Robolectric.buildActivity(BindMobileActivity.class).setup();
        activity = controller.get();
    }

    private void fill(String tel, String code, String psw) {
        ((TextView) activity.findViewById(R.id.thirdnewnum_tel)).setText(tel);
        ((TextView) activity.findViewById(R.id.thirdnewnum_code)).setText(code);
        ((TextView) activity.findViewById(R.id.thirdnewnum_psw)).setText(psw);
    }

    private void awaitToast(String text) throws InterruptedException {
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindsWithTheSentCode() throws Exception {
        Button getCode = activity.findViewById(R.id.thirdnewnum_getcode);
        getCode.performClick();
        // An empty number is rejected without a request, so the toast can be checked at once with
        // no waiting.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        fill("13800000000", "", "");
        getCode.performClick();
        awaitToast("验证码发送成功");
        assertFalse(getCode.isEnabled());
        // While the countdown runs, the button is disabled and shows the seconds left, for example
        // "59s再次获取".
        assertTrue(getCode.getText().toString().matches("\\d+s再次获取"));

        // Chooses a code that surely differs from the one the server sent: 000000, unless that
        // exact code was sent, in which case 111111.
        fill("13800000000", "000000".equals(backend.server.smsCodes.get("13800000000")) ? "111111" : "000000", "secret1");
        activity.findViewById(R.id.thirdnewnum_button).performClick();
        awaitToast("验证码错误");
        assertFalse(activity.isFinishing());

        fill("13800000000", backend.server.smsCodes.get("13800000000"), "secret1");
        activity.findViewById(R.id.thirdnewnum_button).performClick();
        awaitToast("绑定手机号成功");
        assertTrue(activity.isFinishing());
        // A successful bind returns result code 2 with isBindMobile set to true, and sends both
        // the updateui broadcast and the load-URL broadcast.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isBindMobile", false));
        List<String> actions = new ArrayList<>();
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(broadcast.getAction());
        }
        assertTrue(actions.contains("updateui") && actions.contains(BaseActivity.ACTION_LOAD_URL));
        assertEquals("7", backend.server.boundMobiles.get("13800000000"));
        // Once a number is bound, stopping the screen keeps the user logged in with uid 7.
        // leavingUnboundLogsOut shows the opposite case.
        controller.pause().stop();
        assertEquals(7, prefs.getInt(ConfigStaticType.SettingField.XB_UID, -1));
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        String[][] cases = {{"", "1", "2", "请输入手机号"}, {"13800000000", "", "", "请输入验证码"}, {"13800000000", "1", "", "请输入密码"}};
        for (String[] c : cases) {
            fill(c[0], c[1], c[2]);
            activity.findViewById(R.id.thirdnewnum_button).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void countdownEndsWithRetry() {
        Button getCode = activity.findViewById(R.id.thirdnewnum_getcode);
        // Sends 61 ticks (0 through 60), after which the button shows the retry text and is
        // enabled again. One more tick restarts the count at "60s".
        for (int tick = 0; tick <= 60; tick++) {
            activity.mHandler.handleMessage(Message.obtain(activity.mHandler, 1));
        }
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        activity.mHandler.handleMessage(Message.obtain(activity.mHandler, 1));
        assertEquals("60s再次获取", getCode.getText().toString());
    }

    @Test
    public void leavingUnboundLogsOut() {
        controller.pause().stop();
        // Stopping without a bound number clears the uid, so the default of -1 comes back.
        assertEquals(-1, prefs.getInt(ConfigStaticType.SettingField.XB_UID, -1));
    }
}
