/*
 * Drives WeChatPay against the test WXAPIFactory. The factory records each sent PayReq and answers
 * by starting WXPayEntryActivity with a configurable result. The outcome comes back through the
 * callback as "kind tag" strings. Each test pays one fixed order and then checks the sent request
 * or the single outcome.
 */
package app.pay.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.pay.base.PayCallback;

import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apphost.AppHost;
import de.greenrobot.event.EventBus;

/** Paying with WeChat: the request sent, and the answer coming back through WXPayEntryActivity and EventBus. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    /**
     * Each callback adds "success", "failure" or "pending" followed by the tag, so a tag of 1
     * gives, for example, "success 1".
     */
    private final List<String> outcome = new ArrayList<>();
    private final PayCallback callback = new PayCallback() {
        public void onFailure(int code) { outcome.add("failure " + code); }
        public void onSuccess(int code) { outcome.add("success " + code); }
        public void onPending(int code) { outcome.add("pending " + code); }
    };
    private WeChatPay pay;

    @After
    public void tearDown() {
        // Clears the recorded requests and any set pay result so that the next test starts from
        // the default.
        WXAPIFactory.resetTestHooks();
        // The pay object may still be registered with the default EventBus; unregistering stops it
        // from catching events in later tests.
        if (pay != null && EventBus.getDefault().isRegistered(pay)) {
            EventBus.getDefault().unregister(pay);
        }
    }

    /** Pays the server's order; the WeChat host answers by starting the app's entry screen. */
    private void payAndLetWeChatAnswer() throws Exception {
        // The prepay order as the server would return it; the test checks that prepayid and sign
        // pass through unchanged.
        Map<String, String> order = new HashMap<>();
        order.put("prepayid", "wx-prepay-1");
        order.put("package", "Sign=WXPay");
        order.put("noncestr", "n0nce");
        order.put("timestamp", "1700000000");
        order.put("sign", "SERVERSIGN");
        // The tag is 1, and it appears in every recorded outcome.
        pay = new WeChatPay(RuntimeEnvironment.getApplication(), AppConfig.INSTANCE, callback, 1);
        pay.pay(order);

        AppHost host = new AppHost();
        // Lets the SDK's answer run, which queues the start of the entry activity.
        host.run(100);
        Intent answer = host.nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        host.start(answer);
        // Waits until exactly one callback has fired or the time limit passes.
        assertTrue(host.runUntil(() -> !outcome.isEmpty(), 5_000));
    }

    @Test
    public void theOrderIsSentAsServedAndIsUnpaidByDefault() throws Exception {
        payAndLetWeChatAnswer();

        PayReq sent = (PayReq) WXAPIFactory.SENT_REQUESTS.get(0);
        assertEquals(AppConfig.INSTANCE.getAppId(), sent.appId);
        assertEquals("wx-prepay-1", sent.prepayId);
        assertEquals("SERVERSIGN", sent.sign);
        // With no pay result set, the answer counts as a failure.
        assertEquals("[failure 1]", outcome.toString());
    }

    @Test
    public void onlyAPaidAnswerSucceeds() throws Exception {
        // 0 is the only result that the following test expects to succeed.
        WXAPIFactory.setTestPayResult(0);

        payAndLetWeChatAnswer();

        assertEquals("[success 1]", outcome.toString());
    }

    @Test
    public void anyOtherWeChatErrorFails() throws Exception {
        // A non-zero result such as -3 ends in failure.
        WXAPIFactory.setTestPayResult(-3);

        payAndLetWeChatAnswer();

        assertEquals("[failure 1]", outcome.toString());
    }
}
