/*
 * Robolectric tests drive the pay screen of an existing unpaid elite-course order, id 803, against
 * EliteCourseData's stub answers. Paying sends payEtCourse/pay with the order number and pay type,
 * and the test follows the started screens. An Alipay answer with no pay result closes the screen.
 * Once the time limit runs out, the pay button stays disabled, even after the screen starts again.
 * Cancelling posts cancelEtOrder, and the screen closes only when the answer reports success.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.eldevan.heyqun.EliteCourseData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** Paying an unpaid elite-course order within its ten minutes, or cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class ExcelentPayOrderActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        EliteCourseData.copyInto(data);
        server = StubServer.startDefault(data);
        AppHelper.setCurrentUser(new User("Lin"));
    }

    @After
    public void tearDown() {
        host.run(3000); // lets the answers still on their way arrive, so the shared request queue holds none
        host.run(3000); // lets the answers still on their way arrive, so the shared request queue holds none
        AppHelper.setCurrentUser(null);
        WXAPIFactory.resetTestHooks();
        PayTask.resetTestHooks();
        server.stop();
    }

    private Activity open() throws Exception {
        Activity pay = host.start(new Intent(RuntimeEnvironment.getApplication(), ExcelentPayOrderActivity.class)
                .putExtra("etOrderId", 803));
        // The amount 299.0 is taken as the sign that the order detail has loaded.
        host.runUntil(() -> AppHost.viewWithText(pay, "299.0") != null, 100000);
        return pay;
    }

    @Test
    public void payingTheOrderWithWeChat() throws Exception {
        WXAPIFactory.setTestPayResult(0);
        Activity pay = open();
        assertNotNull(AppHost.viewWithText(pay, "【3天】Yin weekend"));
        pay.findViewById(R.id.wechat_radio).performClick();
        pay.findViewById(R.id.pay_order_button).performClick();
        Intent[] started = new Intent[1];
        host.runUntil(() -> (started[0] = host.nextStarted()) != null, 100000);
        // The pay request carries the order number from the loaded detail, not the id 803 the
        // screen was opened with.
        StubServer.Request sent = EliteCourseData.sent(server, "/payEtCourse/pay").get(0);
        assertEquals("ET20261201003", sent.param("orderNum"));
        assertEquals("2", sent.param("payType"));
        // Following the WeChat entry screen with pay result 0 leads to ExcePayResultActivity.
        host.start(started[0]);
        host.runUntil(() -> (started[0] = host.nextStarted()) != null, 100000);
        assertEquals(ExcePayResultActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void anUnpaidAnswerClosesTheScreenAndTheTimeLimitStopsPaying() throws Exception {
        Activity pay = open();
        // With no radio button checked, the order goes to Alipay. With no Alipay result set, the
        // screen shows the failure toast and finishes.
        pay.findViewById(R.id.pay_order_button).performClick();
        host.runUntil(pay::isFinishing, 100000);
        assertEquals(1, PayTask.ORDERS.size());
        assertTrue(ShadowToast.showedToast("支付失败"));

        // A fresh screen is opened, and the main looper is moved 11 minutes ahead, past the
        // ten-minute limit. The countdown then reads 00:00 and paying is switched off.
        Activity late = open();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(11));
        assertNotNull(AppHost.viewWithText(late, "00:00"));
        assertFalse(late.findViewById(R.id.pay_order_button).isClickable());
        // Running onStart again must not turn the pay button back on once the time is up.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStart(late);
        assertFalse(late.findViewById(R.id.pay_order_button).isClickable());
    }

    @Test
    public void cancellingTheOrder() throws Exception {
        // A refusal answer: its resultDesc is shown as a toast and the screen stays open. The
        // request carries the order id 803.
        AppHost.answer(data, EliteCourseData.ET + "/my/etOrder/cancelEtOrder", "{\"success\":false,\"resultDesc\":\"订单已开课\"}");
        Activity pay = open();
        pay.findViewById(R.id.delete_button).performClick();
        host.runUntil(() -> ShadowToast.showedToast("订单已开课"), 100000);
        assertEquals("803", EliteCourseData.sent(server, "/cancelEtOrder").get(0).param("etOrderId"));
        assertFalse(pay.isFinishing());

        // Replacing the answer with success lets the same button close the screen. runUntil
        // returns whether its condition was met, which assertTrue checks.
        AppHost.answer(data, EliteCourseData.ET + "/my/etOrder/cancelEtOrder", "{\"success\":true}");
        pay.findViewById(R.id.delete_button).performClick();
        assertTrue(host.runUntil(pay::isFinishing, 100000));
    }
}
