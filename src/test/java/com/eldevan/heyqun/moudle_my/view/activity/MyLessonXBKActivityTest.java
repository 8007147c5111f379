package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKPayOrderActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKorderDetailActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKpayResultActivity3;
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
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** My class orders: the four tabs, an order's detail, paying an unpaid order, cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class MyLessonXBKActivityTest {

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

    private Activity openOrders(int page) throws Exception {
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), MyLessonXBKActivity.class)
                .putExtra("page", page));
        host.runUntil(() -> AppHost.viewWithText(orders, "Evening Yin") != null, 5000);
        return orders;
    }

    /** Taps the list row showing the text, as a person would. */
    private static void tapRow(Activity a, String text) {
        View label = AppHost.viewWithText(a, text);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_orderlist)).getRefreshableView();
        View row = label;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
    }

    @Test
    public void anOrderOpensItsDetailAndIsPaidFromThere() throws Exception {
        AppHost.answer(data, "https://www.service.example/app/my/order/orderDetail",
                new String(java.nio.file.Files.readAllBytes(data.resolve("www.service.example/app/my/order/orderDetail.json")))
                        .replace("\"status\":3", "\"status\":1"));
        WXAPIFactory.setTestPayResult(0);
        Activity orders = openOrders(0);
        List<String> texts = AppHost.visibleTexts(orders);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("立即支付", "调课", "退课", "评价", "Power Vinyasa")));

        tapRow(orders, "Evening Yin");
        Intent next = host.nextStarted();
        assertEquals(XBKorderDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = host.start(next);
        host.runUntil(() -> AppHost.viewWithText(detail, "Morning Flow") != null, 5000);
        assertNotNull(AppHost.viewWithText(detail, "Mei老师"));
        assertEquals("9002", server.requests().stream().filter(r -> r.path.endsWith("/orderDetail")).findFirst().get().param("orderId"));

        detail.findViewById(R.id.go_pay).performClick();
        Intent pay = host.nextStarted();
        assertEquals("C9002", pay.getStringExtra(XBKPayOrderActivity.orderNumExtra));
        Activity payOrder = host.start(pay);
        host.runUntil(() -> AppHost.viewWithText(payOrder, "West Lake Store") != null, 5000);
        payOrder.findViewById(R.id.weChat_button).performClick();
        payOrder.findViewById(R.id.pay_button).performClick();
        host.runUntil(() -> requests("/my/pay").size() > 0, 5000);
        assertEquals("C9002", requests("/my/pay").get(0).param("orderNum"));
        host.run(200);
        host.start(host.nextStarted());
        Intent result = null;
        for (int i = 0; i < 40 && (result = host.nextStarted()) == null; i++) {
            host.run(100);
        }
        assertEquals(XBKpayResultActivity3.class.getName(), result.getComponent().getClassName());
        assertEquals(9002, result.getIntExtra("orderId", 0));
    }

    @Test
    public void eachTabAsksForItsOwnOrdersAndAnEmptyListSaysSo() throws Exception {
        Activity orders = openOrders(0);
        AppHost.answer(data, "https://www.service.example/app/my/order/orderList",
                "{\"content\":[],\"totalPages\":0,\"number\":0,\"last\":true}");
        orders.findViewById(R.id.tab2).performClick();
        host.run(1000);
        orders.findViewById(R.id.tab3).performClick();
        host.run(1000);
        orders.findViewById(R.id.tab4).performClick();
        host.runUntil(() -> requests("/orderList").size() >= 4, 5000);
        host.run(500);
        List<String> statuses = new ArrayList<>();
        for (StubServer.Request r : requests("/orderList")) {
            statuses.add(r.param("status") + "/" + r.param("isEval"));
        }
        assertEquals("[null/null, 3/null, 1/null, 5/0]", statuses.toString());
        assertNotNull(AppHost.viewWithText(orders, "暂无订单"));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.tabIndicator4).getVisibility());
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.tabIndicator1).getVisibility());
    }

    @Test
    public void anUnpaidOrderCanBeCancelledAndClosesAfterTenMinutes() throws Exception {
        Activity payOrder = host.start(new Intent(RuntimeEnvironment.getApplication(), XBKPayOrderActivity.class)
                .putExtra(XBKPayOrderActivity.orderIdExtra, 9001L).putExtra(XBKPayOrderActivity.orderNumExtra, "C9001")
                .putExtra(XBKPayOrderActivity.courseIdExtra, 11L).putExtra(XBKPayOrderActivity.payAmountExtra, 10.6));
        host.run(1500);
        assertNotNull(AppHost.viewWithText(payOrder, "09:59"));
        host.run(10 * 60 * 1000);
        assertNotNull(AppHost.viewWithText(payOrder, "00:00"));
        assertFalse(payOrder.findViewById(R.id.pay_button).isClickable());

        payOrder.findViewById(R.id.cancel_order_button).performClick();
        host.runUntil(payOrder::isFinishing, 5000);
        assertTrue(payOrder.isFinishing());
        assertEquals("9001", requests("/my/order/cancelOrder").get(0).param("orderId"));
    }

    private List<StubServer.Request> requests(String path) {
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(path)) {
                found.add(r);
            }
        }
        return found;
    }
}
