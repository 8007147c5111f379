package com.eldevan.heyqun.moudle_pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.CourseDetailMsgActivity;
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

/** Booking a class: course page, order preview with its deductions, a coupon, paying, the result. */
@RunWith(RobolectricTestRunner.class)
public class XBKbuyOrderConfirmActivity2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path data;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        User user = new User("Lin");
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        WXAPIFactory.resetTestHooks();
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /** From the course page's buy button to the confirm screen, its figures loaded. */
    private XBKbuyOrderConfirmActivity2 openConfirm() throws Exception {
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), CourseDetailMsgActivity.class)
                .putExtra("courseId", 11L));
        host.runUntil(() -> AppHost.viewWithText(detail, "Morning Flow") != null, 5000);
        detail.findViewById(R.id.course_detail_buy).performClick();
        Intent next = host.nextStarted();
        assertEquals(11L, next.getLongExtra("courseId", 0));
        XBKbuyOrderConfirmActivity2 confirm = (XBKbuyOrderConfirmActivity2) host.start(next);
        host.runUntil(() -> AppHost.viewWithText(confirm, "Morning Flow") != null, 5000);
        return confirm;
    }

    private String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aCouponLowersThePriceAndAPaidOrderOpensTheResult() throws Exception {
        WXAPIFactory.setTestPayResult(0);
        XBKbuyOrderConfirmActivity2 confirm = openConfirm();
        // balance 5 + bounty capped at 60 % of 39 = 23.4
        assertEquals("-¥28.4", text(confirm, R.id.account_deduct));
        assertEquals("(其中奖励金已抵扣23.4元)", text(confirm, R.id.bouny_note));
        assertEquals("¥10.6", text(confirm, R.id.total_price));

        confirm.findViewById(R.id.coupon_row).performClick();
        Intent pick = host.nextStarted();
        Activity coupons = host.start(pick);
        ListView usable = coupons.findViewById(R.id.usable_coupon_list_view);
        usable.performItemClick(usable.getChildAt(0), 0, 0);
        assertTrue(coupons.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("¥0.6", text(confirm, R.id.total_price));

        confirm.findViewById(R.id.we_chat_pay).performClick();
        confirm.findViewById(R.id.pay_button).performClick();
        host.runUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/my/pay")), 5000);
        Intent weChat = host.nextStarted();
        assertNotNull(weChat);
        host.start(weChat);
        Intent result = null;
        for (int i = 0; i < 40 && (result = host.nextStarted()) == null; i++) {
            host.run(100);
        }
        assertEquals(XBKpayResultActivity3.class.getName(), result.getComponent().getClassName());
        assertEquals(9001, result.getIntExtra("orderId", 0));
        StubServer.Request order = find("/my/order/createCourseOrder");
        assertEquals("301", order.param("couponId"));
        assertEquals("1", order.param("isCoin"));
        assertEquals("tok-1", order.param("token"));
        assertEquals("C9001", find("/my/pay").param("orderNum"));
        assertEquals("2", find("/my/pay").param("payType"));

        Activity paid = host.start(result);
        host.runUntil(() -> AppHost.viewWithText(paid, "Evening Yin") != null, 5000);
        assertNotNull(AppHost.viewWithText(paid, "支付成功"));
        assertEquals("9001", find("/my/order/getOrderPayedInfo").param("orderId"));
    }

    private StubServer.Request find(String path) {
        return server.requests().stream().filter(r -> r.path.endsWith(path)).findFirst().get();
    }
}
