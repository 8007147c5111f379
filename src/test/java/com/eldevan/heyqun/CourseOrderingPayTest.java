/*
 * Drives the course, checkout and pay screens under Robolectric against a StubServer that answers
 * from this test's own copy of the example data, then checks the screens each one starts and the
 * requests the server recorded. setUp copies the data into a fresh temporary folder, starts the
 * server on it, sets user 101 as current and resets the WeChat test hooks, so every test begins
 * from the same state. tearDown stops the server. Requests are read back through last, and started
 * screens through host.nextStarted.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.entity.VMyOrder;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKOrderConfirmActivity;
import com.eldevan.heyqun.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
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
import java.util.concurrent.atomic.AtomicReference;

import apphost.AppHost;
import stubserver.StubServer;

/** A course's page orders through login; the old checkout prices it from the server and pays the rest; the old pay screen pays an order. */
@RunWith(RobolectricTestRunner.class)
public class CourseOrderingPayTest {

    /**
     * Each test gets a new folder, so answers written by one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();
    private final Gson gson = new Gson();

    @Before
    public void setUp() throws Exception {
        // The copy is what the server answers from, so a test may overwrite files in it without
        // touching stubs/example-data.
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        // tearDown does not clear this user, so each test relies on setUp setting it again before
        // any screen starts.
        AppHelper.setCurrentUser(gson.fromJson("{\"id\":101,\"nickname\":\"Lin\"}", User.class));
        // Without this reset, the pay result set by aWeChatErrorOtherThanCancelLetsTheUserPayAgain
        // could carry into tests that run after it.
        WXAPIFactory.resetTestHooks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Scans every recorded request and keeps overwriting found, so it returns the latest one whose
     * path matches exactly, or null when none does; the runUntil conditions below depend on that
     * null.
     */
    private StubServer.Request last(String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals(path)) found = r;
        }
        return found;
    }

    @Test
    public void courseThenCheckoutThenPay() throws Exception {
        Activity course = host.start(new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", 11L));
        android.support.v4.view.ViewPager pager = course.findViewById(R.id.coursePager);
        // The adapter appears only once the course detail has loaded, which makes it the signal
        // that the request below was sent.
        assertTrue(host.runUntil(() -> pager.getAdapter() != null, 5000));
        // The long extra 11 reaches the server as the text parameter "11".
        assertEquals("11", last("/app/index/courseDetail").param("courseId"));
        course.findViewById(R.id.buy).performClick();
        Intent confirm = host.nextStarted();
        assertEquals(XBKOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The buy button opens the confirm screen with the course time id 21, taken from the
        // course detail answer and not from the intent.
        assertEquals(21L, confirm.getLongExtra("courseTimeId", 0));

        // the old checkout: price 39, wallet 5 -> 34 left by Alipay; the stand-in answers unpaid
        VCourse vc = gson.fromJson("{\"id\":11,\"ctId\":21,\"price\":39}", VCourse.class);
        Activity checkout = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderingActivity.class).putExtra("course", vc));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(checkout, "Morning Flow") != null, 5000));
        // 39 minus the wallet's 5 gives 34, shown with two decimals as ￥34.00.
        assertEquals("￥34.00", ((TextView) checkout.findViewById(R.id.payReal)).getText().toString());
        assertTrue(((CheckBox) checkout.findViewById(R.id.payAlipayBox)).isChecked());
        checkout.findViewById(R.id.pay).performClick();
        AtomicReference<Intent> orders = new AtomicReference<>();
        // nextStarted may return null on early polls, so the first non-null intent is latched into
        // an AtomicReference. The lambda can only capture effectively final locals, which is why a
        // holder is used instead of a plain variable.
        assertTrue(host.runUntil(() -> { Intent i = host.nextStarted(); if (i != null) orders.set(i); return orders.get() != null; }, 5000));
        assertEquals(WebActivity.class.getName(), orders.get().getComponent().getClassName());
        assertEquals("我的订单", orders.get().getStringExtra("WebTitle"));
        StubServer.Request created = last("/app/my/order/createOrder");
        // With the Alipay box checked, the order is created with payType 1.
        assertEquals("1", created.param("payType"));
        // The checkout closes itself once it has opened the orders page.
        assertTrue(checkout.isFinishing());

        // the old pay screen: WeChat by default; an unpaid answer lets the user try again
        VMyOrder order = gson.fromJson("{\"id\":9001,\"code\":\"C9001\",\"courseId\":11,\"status\":1}", VMyOrder.class);
        Activity pay = host.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order", order));
        CheckBox wechat = pay.findViewById(R.id.wechat_check);
        // WeChat is checked by default only after the screen has set itself up, so the test waits
        // for that before tapping.
        assertTrue(host.runUntil(wechat::isChecked, 5000));
        pay.findViewById(R.id.pay_button).performClick();
        assertTrue(host.runUntil(() -> last("/app/my/pay") != null, 5000));
        // With WeChat checked, the pay request carries payType 3.
        assertEquals("3", last("/app/my/pay").param("payType"));
        AtomicReference<Intent> answer = new AtomicReference<>();
        assertTrue(host.runUntil(() -> { Intent i = host.nextStarted(); if (i != null) answer.set(i); return answer.get() != null; }, 5000));
        assertEquals(WXPayEntryActivity.class.getName(), answer.get().getComponent().getClassName());
        // The started intent is not run on its own; starting it here lets the WeChat entry screen
        // report the result back to the pay screen.
        host.start(answer.get());
        // After an unpaid result the pay button is enabled again and the screen stays open, so the
        // user can retry.
        assertTrue(host.runUntil(() -> pay.findViewById(R.id.pay_button).isEnabled(), 5000));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aSubmitThatFailsOnTheNetworkCanBeSentAgain() throws Exception {
        Activity confirm = host.start(new Intent(RuntimeEnvironment.getApplication(), XBKOrderConfirmActivity.class).putExtra("courseId", 11L));
        assertTrue(host.runUntil(() -> last("/app/my/course/getOrderSubmitInfo") != null, 5000));
        confirm.findViewById(R.id.order_confirm_submit).performClick();
        // Both must hold: the submit was recorded and the button accepts clicks again afterwards.
        assertTrue(host.runUntil(() -> last("/app/my/order/submitXbkOrder") != null && confirm.findViewById(R.id.order_confirm_submit).isClickable(), 5000));
    }

    @Test
    public void aCourseOpenedWithoutTheBackFlagClosesOnBack() throws Exception {
        Activity course = host.start(new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", 11L));
        course.findViewById(R.id.backButton).performClick();
        assertTrue(course.isFinishing());
        // Null means back started no other screen; it only closed this one.
        assertEquals(null, host.nextStarted());
    }

    @Test
    public void theOldPayScreenPaysWithTheTypeItSentEvenIfTheBoxChangesMeanwhile() throws Exception {
        VMyOrder order = gson.fromJson("{\"id\":9001,\"code\":\"C9001\",\"courseId\":11,\"status\":1}", VMyOrder.class);
        Activity pay = host.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order", order));
        CheckBox wechat = pay.findViewById(R.id.wechat_check);
        assertTrue(host.runUntil(wechat::isChecked, 5000));
        pay.findViewById(R.id.pay_button).performClick();
        // The payment method changes after the pay request has gone out, so the request and the
        // result still follow WeChat.
        pay.findViewById(R.id.alipay_row).performClick();
        AtomicReference<Intent> answer = new AtomicReference<>();
        assertTrue(host.runUntil(() -> { Intent i = host.nextStarted(); if (i != null) answer.set(i); return answer.get() != null; }, 5000));
        assertEquals("3", last("/app/my/pay").param("payType"));
        assertEquals(WXPayEntryActivity.class.getName(), answer.get().getComponent().getClassName());
    }

    @Test
    public void aRefusedOrderSaysWhyAndCanBeSentAgain() throws Exception {
        // The refusal is written before the checkout starts, so createOrder is answered from it
        // instead of the copied example data.
        AppHost.answer(data, "https://www.service.example/app/my/order/createOrder", "{\"success\":false,\"code\":\"1\",\"message\":\"课程已满\"}");
        VCourse vc = gson.fromJson("{\"id\":11,\"ctId\":21,\"price\":39}", VCourse.class);
        Activity checkout = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderingActivity.class).putExtra("course", vc));
        assertTrue(host.runUntil(() -> checkout.findViewById(R.id.pay).isEnabled(), 5000));
        checkout.findViewById(R.id.pay).performClick();
        // The server's message appears as the latest toast.
        assertTrue(host.runUntil(() -> "课程已满".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        // The pay button is usable again after the refusal.
        assertTrue(checkout.findViewById(R.id.pay).isEnabled());
    }

    @Test
    public void aWeChatErrorOtherThanCancelLetsTheUserPayAgain() throws Exception {
        // The WeChat hook will report -3 as the pay result, which still has to leave the pay
        // button usable.
        WXAPIFactory.setTestPayResult(-3);
        VMyOrder order = gson.fromJson("{\"id\":9001,\"code\":\"C9001\",\"courseId\":11,\"status\":1}", VMyOrder.class);
        Activity pay = host.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order", order));
        CheckBox wechat = pay.findViewById(R.id.wechat_check);
        assertTrue(host.runUntil(wechat::isChecked, 5000));
        pay.findViewById(R.id.pay_button).performClick();
        AtomicReference<Intent> answer = new AtomicReference<>();
        assertTrue(host.runUntil(() -> { Intent i = host.nextStarted(); if (i != null) answer.set(i); return answer.get() != null; }, 5000));
        host.start(answer.get());
        assertTrue(host.runUntil(() -> pay.findViewById(R.id.pay_button).isEnabled(), 5000));
        assertFalse(pay.isFinishing());
    }
}
