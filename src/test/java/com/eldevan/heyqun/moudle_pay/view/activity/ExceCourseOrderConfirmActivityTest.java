/*
 * Robolectric tests drive the elite-course order confirmation for course 501 against a stub server
 * fed from EliteCourseData's canned answers, which single tests replace through AppHost.answer.
 * open() waits for the loaded price, and next() polls the host for the next started screen. Each
 * test clicks pay with a chosen method or coupon, then checks the createEtOrder request and where
 * the answer leads: the WeChat entry and result screens, the user's orders, or straight to the
 * result. tearDown resets the static user and the pay hooks.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.eldevan.heyqun.EliteCourseData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.view.activity.MyExcelentActivity;
import com.eldevan.heyqun.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** Buying a course: the order's sums, creating the order, paying, and where each answer leads. */
@RunWith(RobolectricTestRunner.class)
public class ExceCourseOrderConfirmActivityTest {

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
        AppHelper.setCurrentUser(null);
        WXAPIFactory.resetTestHooks();
        PayTask.resetTestHooks();
        server.stop();
    }

    /**
     * Opens the screen with etCourseId 501 and takes the ¥349.0 price as the sign that the submit
     * info has loaded. A test that changes that answer waits on its own text instead.
     */
    private Activity open() throws Exception {
        Activity confirm = host.start(new Intent(RuntimeEnvironment.getApplication(), ExceCourseOrderConfirmActivity.class)
                .putExtra("etCourseId", 501));
        host.runUntil(() -> AppHost.viewWithText(confirm, "¥349.0") != null, 100000);
        return confirm;
    }

    /** Runs until the app starts a screen, and returns it. */
    private Intent next() {
        // A one-element array lets the lambda keep the intent it polled, because captured locals
        // must be effectively final.
        Intent[] started = new Intent[1];
        host.runUntil(() -> (started[0] = host.nextStarted()) != null, 100000);
        return started[0];
    }

    @Test
    public void payingWithWeChatOpensTheResult() throws Exception {
        WXAPIFactory.setTestPayResult(0);
        Activity confirm = open();
        // With the default data, the submit info shows a discount of 50 and two usable coupons.
        assertNotNull(AppHost.viewWithText(confirm, "-¥50.0"));
        assertNotNull(AppHost.viewWithText(confirm, "有2张优惠券可用"));

        // Alipay is the default, so this click is what makes the order carry payType 2.
        confirm.findViewById(R.id.wechat_radio_button).performClick();
        confirm.findViewById(R.id.pay_button).performClick();
        Intent weChat = next();
        // sent returns the requests recorded for a path. By the time a screen has started, the
        // order has already gone out.
        StubServer.Request order = EliteCourseData.sent(server, "/etOrder/createEtOrder").get(0);
        assertEquals("501", order.param("etCourseInstId"));
        assertEquals("2", order.param("payType"));
        // isCoin is 1 here, while an order whose coupon covers the whole price sends 0, as the
        // last test shows.
        assertEquals("1", order.param("isCoin"));
        assertEquals("tok-501", order.param("token"));
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
        // The test has to start the WeChat entry screen itself. With pay result 0, it opens
        // ExcePayResultActivity and the confirmation screen finishes.
        host.start(weChat);
        Intent result = next();
        assertEquals(ExcePayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(confirm.isFinishing());

        Activity paid = host.start(result);
        // The result screen asks for index images with cat 4 once it starts, and its my-orders
        // button opens MyExcelentActivity.
        host.runUntil(() -> !EliteCourseData.sent(server, "/index/indexImg").isEmpty(), 100000);
        assertEquals("4", EliteCourseData.sent(server, "/index/indexImg").get(0).param("cat"));
        paid.findViewById(R.id.my_order_button).performClick();
        assertEquals(MyExcelentActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUnpaidAlipayAnswerLeadsToTheUnpaidOrders() throws Exception {
        Activity confirm = open();
        confirm.findViewById(R.id.pay_button).performClick();
        // There is no WeChat choice and no Alipay pay result. The one Alipay order is recorded,
        // and the screen sends the user to MyExcelentActivity with page 1, the page the test name
        // calls the unpaid orders.
        Intent mine = next();
        assertEquals("1", EliteCourseData.sent(server, "/etOrder/createEtOrder").get(0).param("payType"));
        assertEquals(1, PayTask.ORDERS.size());
        assertEquals(MyExcelentActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("page", 0));
    }

    @Test
    public void anOrderPaidFromTheBalanceNeedsNoPayment() throws Exception {
        // Code 2 from createEtOrder means the order needs no payment. The result screen opens
        // directly, and neither Alipay nor WeChat is called.
        AppHost.answer(data, EliteCourseData.ET + "/my/etOrder/createEtOrder", "{\"success\":true,\"code\":\"2\"}");
        Activity confirm = open();
        confirm.findViewById(R.id.pay_button).performClick();
        assertEquals(ExcePayResultActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(0, PayTask.ORDERS.size());
        assertEquals(0, WXAPIFactory.SENT_REQUESTS.size());
    }

    @Test
    public void notUsingACouponSendsNone() throws Exception {
        Activity confirm = open();
        // The coupon row starts the chooser, and its default button picks no coupon. The result is
        // handed back by hand, so the order sends couponId 0.
        confirm.findViewById(R.id.coupon_layout).performClick();
        Intent pick = host.nextStarted();
        Activity coupons = host.start(pick);
        coupons.findViewById(R.id.default_coupon_button).performClick();
        shadowOf(confirm).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        confirm.findViewById(R.id.pay_button).performClick();
        host.runUntil(() -> !EliteCourseData.sent(server, "/createEtOrder").isEmpty(), 100000);
        assertEquals("0", EliteCourseData.sent(server, "/createEtOrder").get(0).param("couponId"));
    }

    @Test
    public void aCouponAboveThePriceLeavesNothingToPay() throws Exception {
        // Coupon 7 is worth 500 on a course priced 399, so the shown discount is capped at −¥399.0
        // and the amount to pay is ¥0.0. The order keeps couponId 7 and sends isCoin 0.
        AppHost.answer(data, EliteCourseData.ET + "/my/etOrder/orderSubmitInfo",
                "{\"token\":\"t\",\"couponNum\":1,\"totalAccount\":50.0,\"couponInst\":{\"id\":7,\"discount\":500.0,\"preferential\":500.0},"
                + "\"coupons\":[],\"course\":{\"id\":501,\"title\":\"Hatha foundations\",\"courseDays\":5,\"price\":399.0}}");
        // The screen is opened directly, not through open(), because the ¥349.0 that open() waits
        // for does not appear with this answer.
        Activity confirm = host.start(new Intent(RuntimeEnvironment.getApplication(), ExceCourseOrderConfirmActivity.class)
                .putExtra("etCourseId", 501));
        host.runUntil(() -> AppHost.viewWithText(confirm, "-¥399.0") != null, 100000);
        assertNotNull(AppHost.viewWithText(confirm, "-¥ 0"));
        assertNotNull(AppHost.viewWithText(confirm, "¥0.0"));
        confirm.findViewById(R.id.pay_button).performClick();
        host.runUntil(() -> !EliteCourseData.sent(server, "/createEtOrder").isEmpty(), 100000);
        StubServer.Request order = EliteCourseData.sent(server, "/createEtOrder").get(0);
        assertEquals("7", order.param("couponId"));
        assertEquals("0", order.param("isCoin"));
    }
}
