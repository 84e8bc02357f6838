/*
 * Tests two HTTP protocol classes against the local server of the TestBackend rule, covering their
 * parsed answers and the path taken when the server is gone. Each test only constructs a protocol
 * with the shared callback and then waits, so the request starts from the constructor. The
 * callback records either the handler that succeeded or the failure message. await returns once
 * either field is set, which is why a test clears done before sending a second request on the same
 * fields.
 */
package com.lorrorel.xiaobai.xiaobai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.preference.PreferenceManager;

import com.lorrorel.xiaobai.TestBackend;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolCallback;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolHandlerBase;
import com.lorrorel.xiaobai.config.ConfigStaticType;
import com.lorrorel.xiaobai.xiaobai.pay.VerifyAliPayPaymentProtocol;
import com.lorrorel.xiaobai.xiaobai.ui.main.protocol.CheckMessageProtocol;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** New-message check and Alipay verify against the back-end replacement, and the failure path. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolsTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by onHttpSuccess. A test nulls it between requests so that await waits for the new
     * answer and does not return at once on the old one.
     */
    private LZHttpProtocolHandlerBase done;
    private String failure;
    private final LZHttpProtocolCallback callback = new LZHttpProtocolCallback() {
        public void onHttpStart(LZHttpProtocolHandlerBase protocolHandler) {
        }

        public void onHttpProgress(long count, long current, boolean isUpload) {
        }

        public void onHttpFailure(Exception error, String msg) {
            // String.valueOf turns a null message into "null", so a failure that carries no
            // message still sets the field and ends await.
            failure = String.valueOf(msg);
        }

        public void onHttpSuccess(LZHttpProtocolHandlerBase protocolHandler) {
            done = protocolHandler;
        }
    };

    private void await() throws InterruptedException {
        TestBackend.waitFor(() -> done != null || failure != null);
    }

    @Test
    public void checkMessageGivesStoredUsersCount() throws Exception {
        // With uid 7 stored, the server is expected to count 3 messages. After the preferences are
        // cleared no uid is sent, and the count must be 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(ConfigStaticType.SettingField.XB_UID, 7).commit();
        CheckMessageProtocol mine = new CheckMessageProtocol(app, callback);
        await();
        assertEquals(3, mine.getMessageCount());

        done = null;
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        CheckMessageProtocol nobody = new CheckMessageProtocol(app, callback);
        await();
        assertEquals(0, nobody.getMessageCount());
    }

    @Test
    public void aliPayVerifyReportsServersAnswer() throws Exception {
        new VerifyAliPayPaymentProtocol(app, callback, "1001");
        await();
        assertEquals(1, done.getProtocolStatus());

        done = null;
        new VerifyAliPayPaymentProtocol(app, callback, "1002");
        await();
        assertEquals(0, done.getProtocolStatus());
        assertEquals("订单未支付", done.getProtocolErrorMessage());
    }

    @Test
    public void stoppedServerGivesFailure() throws Exception {
        // With the server stopped, the request can only fail, so only failure gets set and done
        // stays null.
        backend.server.stop();
        new VerifyAliPayPaymentProtocol(app, callback, "1001");
        await();
        assertNull(done);
    }
}
