/*
 * Robolectric tests walk a private-teaching purchase from the course detail, through the store,
 * teacher and package choice, to the order confirmation and payment. The stub server is fed from a
 * copy of stubs/example-data. toConfirm() performs the shared walk and returns the confirm screen,
 * last() finds the latest request for a path, and click() taps a row in a list or grid. The tests
 * then check the createOrder, pay and cancel requests and the screens that follow.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_pteach.view.activity.XiaoLeiDetailActivity2;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import apphost.AppHost;
import stubserver.StubServer;

/** Buying a private-teaching package: course detail, store, teacher and kind, confirm, pay. */
@RunWith(RobolectricTestRunner.class)
public class PteachBuyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path data;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        Path from = Paths.get("stubs/example-data");
        // Files.walk yields the root first. Its relative path is empty, so it resolves to data
        // itself, and createDirectories leaves that as it is. Directories come before their
        // contents, so each copied file already has its parent.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        server = StubServer.startDefault(data);
        User user = new User();
        user.setId(101L);
        AppHelper.setCurrentUser(user);
        // the pay button's 3-second repeat guard is static; each test starts as a fresh app would
        java.lang.reflect.Field guard = com.eldevan.heyqun.widget.ClickGuard.class.getDeclaredField("lastClickTime");
        guard.setAccessible(true);
        guard.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser(null);
        WXAPIFactory.resetTestHooks();
    }

    /** Detail → choice (store, teacher, [an activity,] one-to-one ×10) → confirm; returns the confirm screen. */
    private Activity toConfirm(boolean activityFirst) throws Exception {
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), XiaoLeiDetailActivity2.class)
                .putExtra("xiaoleiId", 11));
        // Waits for the course title before tapping buy. The first screen started must be the
        // choice screen.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(detail, "Core Shaping") != null, 100000));
        detail.findViewById(R.id.buy_now).performClick();
        Intent next = host.nextStarted();
        assertEquals(PteachBuyOrderChoiceActivity.class.getName(), next.getComponent().getClassName());
        Activity choice = host.start(next);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(choice, "Riverside Studio") != null, 100000));
        // Picking the first store loads that store's teachers.
        click(choice.findViewById(R.id.listview_store), 0);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(choice, "Wang") != null, 100000));
        if (activityFirst) {
            // no teacher yet, so no prices: confirm is refused
            choice.findViewById(R.id.tv_one_to_one).performClick();
            choice.findViewById(R.id.btn_confirm).performClick();
            assertEquals(null, host.nextStarted());
        }
        // The teacher at position 1, which the order later sends as storeTeacherId 502, loads the
        // packages.
        click(choice.findViewById(R.id.grid_teacher), 1);
        host.runUntil(() -> AppHost.viewWithText(choice, "Ten pack") != null, 100000);
        assertNotNull(AppHost.viewWithText(choice, "Ten pack"));
        // Picking an activity and then one-to-one leaves no activity chosen, which the first test
        // checks.
        if (activityFirst) choice.findViewById(R.id.tv_active_1).performClick();
        choice.findViewById(R.id.tv_one_to_one).performClick();
        // Ten one-to-one lessons at 300 each make the confirm button read ¥3000.0.
        assertNotNull(AppHost.viewWithText(choice, "¥3000.0确认"));
        choice.findViewById(R.id.btn_confirm).performClick();
        next = host.nextStarted();
        assertEquals(PteachBuyOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        Activity confirm = host.start(next);
        // The coupon line of 20 marks the confirm screen as loaded.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(confirm, "- ¥20") != null, 100000));
        return confirm;
    }

    @Test
    public void aOneToOneOrderAfterAnActivityCarriesNoActivity() throws Exception {
        toConfirm(true);
        // The account-info request made by the confirm screen carries no activeId.
        assertEquals(null, last("/getUserAccountInfo").param("activeId"));
    }

    @Test
    public void anOrderThatFailsOnTheNetworkCanBeSentAgain() throws Exception {
        Activity confirm = toConfirm(false);
        // Deleting the stored answer file, kept under host and path, makes createOrder fail. The
        // pay button must then become clickable again, so the order can be sent once more.
        Files.delete(data.resolve("api.example/app/my/ptOrder/createOrder.json"));
        confirm.findViewById(R.id.pay_btn).performClick();
        assertTrue(host.runUntil(() -> last("/createOrder") != null && confirm.findViewById(R.id.pay_btn).isClickable(), 100000));
    }

    @Test
    public void anUnpaidOrderIsCancelled() throws Exception {
        Activity confirm = toConfirm(false);
        // 10 × 300 − 20 coupon = 2980: 100 coins, 2880 to pay
        assertNotNull(AppHost.viewWithText(confirm, "¥2880.0"));
        // Payment defaults to Alipay, payType 1. With no pay result, order 9001 is cancelled.
        confirm.findViewById(R.id.pay_btn).performClick();
        assertTrue(host.runUntil(() -> last("/cancelPtOrder") != null, 100000));
        StubServer.Request order = last("/createOrder");
        assertEquals("502", order.param("storeTeacherId"));
        assertEquals("10", order.param("courseNum"));
        assertEquals("71", order.param("couponId"));
        assertEquals("tok-1", order.param("token"));
        assertEquals("1", last("/payPtCourse/pay").param("payType"));
        assertEquals("9001", last("/cancelPtOrder").param("orderId"));
    }

    @Test
    public void aPaidWeChatOrderOpensTheResultAndItsShare() throws Exception {
        WXAPIFactory.setTestPayResult(0);
        Activity confirm = toConfirm(false);
        ((android.widget.RadioButton) confirm.findViewById(R.id.pay_wechat)).setChecked(true);
        confirm.findViewById(R.id.pay_btn).performClick();
        Intent[] started = new Intent[1];
        // Starts each started screen that is not the pay result, such as the WeChat entry, and
        // returns false to keep polling, until PteachPayResultActivity is started. The checked
        // exception from start is wrapped because the lambda cannot throw it.
        assertTrue(host.runUntil(() -> {
            Intent i = host.nextStarted();
            if (i != null && !i.getComponent().getClassName().equals(PteachPayResultActivity.class.getName())) {
                try { host.start(i); } catch (Exception e) { throw new RuntimeException(e); }
                return false;
            }
            return (started[0] = i) != null;
        }, 8000));
        assertEquals("2", last("/payPtCourse/pay").param("payType"));
        // The result screen receives order id 9001 and, once started, shows its share text. A paid
        // order sends no cancel.
        assertEquals(9001, started[0].getIntExtra("orderId", 0));
        Activity result = host.start(started[0]);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(result, "Share and earn") != null, 100000));
        assertEquals(null, last("/cancelPtOrder"));
    }

    @Test
    public void fromATeachersPageTheChoiceListsTheTeachersStores() throws Exception {
        // The screen is opened as if from a teacher's page, with the teacher and the course given
        // as extras. The store list shows each store with its distance appended.
        Activity choice = host.start(new Intent(RuntimeEnvironment.getApplication(), PteachBuyOrderChoiceActivity.class)
                .putExtra("isFromTeacherDetailPage", true).putExtra("teacherId", 402).putExtra("teacherName", "Wang").putExtra("xiaoleiId", 11));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(choice, "Riverside Studio ·3m") != null, 100000));
    }

    /**
     * Keeps the latest request for the suffix, so a resent request is the one checked. Returns
     * null if none has arrived.
     */
    private StubServer.Request last(String suffix) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(suffix)) found = r;
        }
        return found;
    }

    /**
     * Casts the view to AdapterView and builds the row from the adapter, so the click works
     * without laid-out children. The position is also passed as the id.
     */
    private static void click(android.view.View grid, int position) {
        AdapterView<?> list = (AdapterView<?>) grid;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
