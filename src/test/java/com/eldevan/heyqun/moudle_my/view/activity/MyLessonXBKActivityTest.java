/*
 * Drives the class-order list and the pay, change-class and refund screens it leads to, under
 * Robolectric against a StubServer over a per-test copy of ExampleData. Tests rewrite single
 * responses with AppHost.answer before the screen that reads them loads. They follow each flow by
 * starting the Intent that AppHost.nextStarted reports and checking its extras and the parameters
 * the server recorded. Pay outcomes come from WXAPIFactory.setTestPayResult, and tearDown resets
 * those hooks with the current user and the server. openOrders, tapRow and openDialog hold the
 * shared steps: opening the list on a tab, tapping a row, and opening a row's change or refund
 * dialog.
 */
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
import com.eldevan.heyqun.WelcomeActivity;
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

    /**
     * A new folder per test, so responses rewritten into data never reach the next test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path data;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // The server serves this copy, so it must be made before startDefault.
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        User user = new User("Lin");
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        // These hooks are static; without the reset a pay result set in one test would carry into
        // the next.
        WXAPIFactory.resetTestHooks();
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * The page extra picks the starting tab, 0 being the first; the wait's result is not asserted,
     * so a list without "Evening Yin" fails later, not here.
     */
    private Activity openOrders(int page) throws Exception {
        Activity orders = host.start(new Intent(RuntimeEnvironment.getApplication(), MyLessonXBKActivity.class)
                .putExtra("page", page));
        host.runUntil(() -> AppHost.viewWithText(orders, "Evening Yin") != null, 100000);
        return orders;
    }

    /** Taps the list row showing the text, as a person would. */
    private static void tapRow(Activity a, String text) {
        // viewWithText finds the label inside the row, not the row itself.
        View label = AppHost.viewWithText(a, text);
        // The pull-to-refresh view wraps the ListView that owns the rows.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_orderlist)).getRefreshableView();
        View row = label;
        // Climbs to the list's direct child, the only view getPositionForView can place; a label
        // outside the list makes the climb throw.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
    }

    @Test
    public void anOrderOpensItsDetailAndIsPaidFromThere() throws Exception {
        // The detail response is rewritten from status 3 to 1 so that the detail screen offers the
        // go_pay button tapped below.
        AppHost.answer(data, "https://www.service.example/app/my/order/orderDetail",
                new String(java.nio.file.Files.readAllBytes(data.resolve("www.service.example/app/my/order/orderDetail.json")))
                        .replace("\"status\":3", "\"status\":1"));
        // With result 0 the pay flow reaches the result screen checked at the end.
        WXAPIFactory.setTestPayResult(0);
        Activity orders = openOrders(0);
        List<String> texts = AppHost.visibleTexts(orders);
        // The message lists every visible text if one is missing.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("立即支付", "¥10.6", "调课", "退课", "待上课")));

        tapRow(orders, "Evening Yin");
        Intent next = host.nextStarted();
        assertEquals(XBKorderDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = host.start(next);
        host.runUntil(() -> AppHost.viewWithText(detail, "Morning Flow") != null, 100000);
        assertNotNull(AppHost.viewWithText(detail, "Mei老师"));
        assertEquals("9002", ExampleData.sent(server, "/orderDetail").get(0).param("orderId"));

        // Paying from the detail passes the order number, here "C9002", to the pay screen.
        detail.findViewById(R.id.go_pay).performClick();
        Intent pay = host.nextStarted();
        assertEquals("C9002", pay.getStringExtra(XBKPayOrderActivity.orderNumExtra));
        Activity payOrder = host.start(pay);
        host.runUntil(() -> AppHost.viewWithText(payOrder, "West Lake Store") != null, 100000);
        // A pay type is chosen before paying.
        payOrder.findViewById(R.id.weChat_button).performClick();
        payOrder.findViewById(R.id.pay_button).performClick();
        host.runUntil(() -> requests("/my/pay").size() > 0, 100000);
        assertEquals("C9002", requests("/my/pay").get(0).param("orderNum"));
        host.run(200);
        // The pay request starts another screen, which must be started for the result screen to
        // follow.
        host.start(host.nextStarted());
        Intent result = null;
        // Polls at most 40 times with 100 between, about 4000 in all; if nothing is started,
        // result stays null and the next line throws.
        for (int i = 0; i < 40 && (result = host.nextStarted()) == null; i++) {
            host.run(100);
        }
        assertEquals(XBKpayResultActivity3.class.getName(), result.getComponent().getClassName());
        assertEquals(9002, result.getIntExtra("orderId", 0));
    }

    @Test
    public void theGroupButtonOfAnUnpaidGroupOrderOpensOnlyTheGroupPage() throws Exception {
        // replaceFirst changes only the first "isPlug" in the list file, so only one order becomes
        // a group order.
        AppHost.answer(data, "https://www.service.example/app/my/order/orderList",
                new String(java.nio.file.Files.readAllBytes(data.resolve("www.service.example/app/my/order/orderList.json")))
                        .replaceFirst("\"isPlug\":0", "\"isPlug\":1"));
        Activity orders = openOrders(0);
        View row = AppHost.viewWithText(orders, "Morning Flow");
        // Climbs from the label until the ancestor holds a group button, which is the row.
        while (row.findViewById(R.id.groupButton) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.groupButton).performClick();
        Intent group = host.nextStarted();
        assertEquals(com.eldevan.heyqun.WebActivity2.class.getName(), group.getComponent().getClassName());
        assertEquals("https://www.app.example/h5/nomalClassShare.html?courseId=11", group.getStringExtra("WebUrl"));
        // Nothing else was started, so the group button did not also open the order detail.
        assertEquals(null, host.nextStarted());
    }

    @Test
    public void eachTabAsksForItsOwnOrdersAndAnEmptyListSaysSo() throws Exception {
        Activity orders = openOrders(0);
        // The override comes after the first tab has loaded, so only the three later tabs receive
        // an empty list.
        AppHost.answer(data, "https://www.service.example/app/my/order/orderList",
                "{\"content\":[],\"totalPages\":0,\"number\":0,\"last\":true}");
        orders.findViewById(R.id.tab2).performClick();
        host.run(1000);
        orders.findViewById(R.id.tab3).performClick();
        host.run(1000);
        orders.findViewById(R.id.tab4).performClick();
        // Four requests: the first tab's on opening and one per tab tapped.
        host.runUntil(() -> requests("/orderList").size() >= 4, 100000);
        host.run(500);
        List<String> statuses = new ArrayList<>();
        for (StubServer.Request r : requests("/orderList")) {
            statuses.add(r.param("status") + "/" + r.param("isEval"));
        }
        // Each entry is status/isEval; string joining turns a missing parameter into "null", so
        // the first tab sends neither and the fourth sends status 5 with isEval 0.
        assertEquals("[null/null, 3/null, 1/null, 5/0]", statuses.toString());
        assertNotNull(AppHost.viewWithText(orders, "暂无订单"));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.tabIndicator4).getVisibility());
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.tabIndicator1).getVisibility());
    }

    @Test
    public void anUnpaidOrderCanBeCancelledAndClosesAfterTenMinutes() throws Exception {
        // The pay screen is opened directly with the order id, number, course id and amount
        // extras.
        Activity payOrder = host.start(new Intent(RuntimeEnvironment.getApplication(), XBKPayOrderActivity.class)
                .putExtra(XBKPayOrderActivity.orderIdExtra, 9001L).putExtra(XBKPayOrderActivity.orderNumExtra, "C9001")
                .putExtra(XBKPayOrderActivity.courseIdExtra, 11L).putExtra(XBKPayOrderActivity.payAmountExtra, 10.6));
        host.run(500);
        // After 500 the countdown started from ten minutes already shows 09:59.
        assertEquals("09:59", text(payOrder, R.id.countdown_text));
        // Advances the main looper's clock by ten minutes so every pending countdown tick runs.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        assertEquals("00:00", text(payOrder, R.id.countdown_text));
        // Once the countdown reaches zero the pay button stops taking clicks, while cancelling
        // below still works.
        assertFalse(payOrder.findViewById(R.id.pay_button).isClickable());

        payOrder.findViewById(R.id.cancel_order_button).performClick();
        host.runUntil(payOrder::isFinishing, 100000);
        assertTrue(payOrder.isFinishing());
        assertEquals("9001", requests("/my/order/cancelOrder").get(0).param("orderId"));
    }

    /** The change or refund dialog of the order row "Evening Yin", opened by its button, its time check answered. */
    private android.app.Dialog openDialog(String button) throws Exception {
        // The dialogs come from the first order row showing the button text, as viewWithText
        // returns a single view.
        Activity orders = openOrders(0);
        AppHost.viewWithText(orders, button).performClick();
        // Taken right after the tap, before the time check arrives, because the check changes this
        // same dialog.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Waits for the time check, then allows 500 for its answer to reach the dialog.
        host.runUntil(() -> requests("/my/order/judgeTime").size() > 0, 100000);
        host.run(500);
        assertEquals("9002", requests("/my/order/judgeTime").get(0).param("orderId"));
        return dialog;
    }

    @Test
    public void aClassIsChangedToAnotherDayAndTheDifferenceIsPaid() throws Exception {
        AppHost.answer(data, "https://api.example/app/my/order/changeCourse",
                "{\"success\":true,\"entity\":{\"success\":true,\"code\":\"4\",\"responseMap\":{\"prepayid\":\"wx-1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"S\"}}}");
        WXAPIFactory.setTestPayResult(0);
        WelcomeActivity.serverTime = 1797300000000L; // 2026-12-15, as the app's start sets it
        android.app.Dialog dialog = openDialog("调课");
        assertEquals("调课", ((android.widget.TextView) dialog.findViewById(R.id.tv_login_title)).getText().toString());
        // button4 is the dialog's confirm button.
        dialog.findViewById(R.id.button4).performClick();
        Intent next = host.nextStarted();
        assertEquals(AdjustCourseActivity.class.getName(), next.getComponent().getClassName());
        Activity adjust = host.start(next);
        host.runUntil(() -> AppHost.viewWithText(adjust, "Power Vinyasa/Jun") != null, 100000);
        host.run(500);
        // Both the day marks and the class list are asked for with the order's store id 3.
        assertEquals("3", requests("/dayStatusByCourse").get(0).param("storeId"));
        assertEquals("3", requests("/shiftCourse").get(0).param("caId"));
        assertNotNull(AppHost.viewWithText(adjust, "West Lake Store"));

        // tap every day of the calendar: only the two days the server marks ask for their classes
        com.eldevan.heyqun.moudle_home_page.toolview.MonthDateView month = adjust.findViewById(R.id.monthDateView);
        // The view is drawn into a bitmap first, as the taps below rely on its measured size and
        // drawn grid.
        month.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(month.getWidth(), month.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 7; col++) {
                // Centre of each cell in a 4 by 7 grid: with a 700 by 400 view, row 1 column 2
                // gives x = 2.5 × 700 / 7 = 250 and y = 1.5 × 400 / 4 = 150.
                float x = (col + 0.5f) * month.getWidth() / 7, y = (row + 0.5f) * month.getHeight() / 4;
                month.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                month.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // The first shiftCourse request comes from opening the screen, so three means at least two
        // days asked for their classes.
        host.runUntil(() -> requests("/shiftCourse").size() >= 3, 100000);
        host.run(500);
        List<String> days = new ArrayList<>();
        // subList drops the opening request and keeps only those the taps caused.
        for (StubServer.Request r : requests("/shiftCourse").subList(1, requests("/shiftCourse").size())) {
            days.add(r.param("startTime"));
        }
        assertEquals("[2026-12-16, 2026-12-18]", days.toString());

        ListView classes = adjust.findViewById(R.id.courseList);
        classes.performItemClick(classes.getChildAt(1), 1, 1); // a full class is not chosen
        assertEquals(null, host.nextStarted());
        // Row 0 is a class with room, which starts the screen that shows the price difference.
        classes.performItemClick(classes.getChildAt(0), 0, 0);
        Activity pay = host.start(host.nextStarted());
        host.runUntil(() -> AppHost.viewWithText(pay, "¥6.0") != null, 100000);
        assertEquals("补差价：", text(pay, R.id.diffLabelText));
        assertEquals("当前课程价格高于已购课程价格，请补差价！", text(pay, R.id.statusText));
        assertEquals("余额支付    ¥5.0", text(pay, R.id.balanceText));
        StubServer.Request info = requests("/getChangeCourseInfo").get(0);
        // ctId 21 is the class chosen in row 0.
        assertEquals("9002/21", info.param("orderId") + "/" + info.param("ctId"));

        pay.findViewById(R.id.pay_type_weichat).performClick();
        pay.findViewById(R.id.payButton).performClick();
        host.runUntil(() -> requests("/changeCourse").size() > 0, 100000);
        StubServer.Request change = requests("/changeCourse").get(0);
        // Joined as orderId/ctId/isAmount/payType, so a wrong field shows in one string: order
        // 9002, class 21, isAmount 0, payType 2.
        assertEquals("9002/21/0/2", change.param("orderId") + "/" + change.param("ctId") + "/"
                + change.param("isAmount") + "/" + change.param("payType"));
        host.run(500);
        host.start(host.nextStarted()); // the WeChat stand-in's pay page
        Intent result = null;
        // Same bounded polling as in the payment test.
        for (int i = 0; i < 40 && (result = host.nextStarted()) == null; i++) {
            host.run(100);
        }
        Activity done = host.start(result);
        assertEquals("调课已完成", text(done, R.id.titleText));
        done.findViewById(R.id.confirmButton).performClick();
        Intent back = host.nextStarted();
        assertEquals(MyLessonXBKActivity.class.getName(), back.getComponent().getClassName());
        // The done screen returns to the order list with isRefresh set, so the list reloads.
        assertTrue(back.getBooleanExtra("isRefresh", false));
    }

    @Test
    public void aClassIsRefundedAndARefusalIsShown() throws Exception {
        android.app.Dialog dialog = openDialog("退课");
        // The refund dialog hides its cancel button.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btn_login_cancel).getVisibility());
        dialog.findViewById(R.id.button4).performClick();
        Intent next = host.nextStarted();
        assertEquals(XBKRefundConfirmActivity.class.getName(), next.getComponent().getClassName());
        Activity refund = host.start(next);
        // Waits for the refund rule text from the cancel-course info.
        host.runUntil(() -> AppHost.viewWithText(refund, "开课前4小时外退课，全额退还") != null, 100000);
        assertEquals("9002", requests("/getCancelCourseInfo").get(0).param("orderId"));
        assertEquals(java.util.Arrays.asList("Evening Yin", "Mei"), java.util.Arrays.asList(
                text(refund, R.id.courseNameView), text(refund, R.id.teacherNameView)));
        assertEquals("¥39.0", text(refund, R.id.priceView));

        // The first cancel is refused with a message the screen shows as a toast.
        AppHost.answer(data, "https://www.service.example/app/my/order/cancelOrder",
                "{\"success\":false,\"resultDesc\":\"已签到，不能退课\"}");
        refund.findViewById(R.id.rl_refund).performClick();
        host.runUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("已签到，不能退课"), 100000);
        // A refused cancel keeps the refund screen open.
        assertFalse(refund.isFinishing());

        AppHost.answer(data, "https://www.service.example/app/my/order/cancelOrder", "{\"success\":true}");
        refund.findViewById(R.id.rl_refund).performClick();
        host.runUntil(refund::isFinishing, 100000);
        // get(1) is the second cancel, the refused one being get(0).
        assertEquals("9002", requests("/my/order/cancelOrder").get(1).param("orderId"));
        Activity done = host.start(host.nextStarted());
        assertEquals("退课已完成", text(done, R.id.titleText));
    }

    @Test
    public void pastTheDeadlineTheDialogOnlySaysSo() throws Exception {
        // A failed time check makes the dialog's confirm button say the deadline has passed.
        AppHost.answer(data, "https://api.example/app/my/order/judgeTime", "{\"success\":false}");
        android.app.Dialog dialog = openDialog("调课");
        assertEquals("已超出调课时间", ((android.widget.TextView) dialog.findViewById(R.id.button4)).getText().toString());
        dialog.findViewById(R.id.button4).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("操作已超时，请联系客服"));
        // Past the deadline the button only shows a toast and starts no screen.
        assertEquals(null, host.nextStarted());
    }

    @Test
    public void pullingUpTheFirstTabAsksForTheSecondPage() throws Exception {
        // More pages and last set to false, so the list has more to load when pulled up.
        AppHost.answer(data, "https://www.service.example/app/my/order/orderList",
                new String(java.nio.file.Files.readAllBytes(data.resolve("www.service.example/app/my/order/orderList.json")))
                        .replace("\"totalPages\":1", "\"totalPages\":3").replace("\"last\":true", "\"last\":false"));
        Activity orders = openOrders(0);
        PullToRefreshListView list = orders.findViewById(R.id.pull_orderlist);
        // Scrolls to the last row, so dragging from the bottom counts as pulling up rather than
        // down.
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        host.run(200);
        long t = android.os.SystemClock.uptimeMillis();
        // Drags from 10 above the bottom to 10 below the top in ten steps: with height 800, step 5
        // is at 790 + (10 - 790) × 5 / 10 = 400.
        float from = list.getHeight() - 10, to = 10;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 100, to, 0));
        // Waits until the latest list request asks for a page other than 0; the wait's result is
        // not asserted.
        host.runUntil(() -> requests("/orderList").size() > 1 && !"0".equals(requests("/orderList").get(requests("/orderList").size() - 1).param("page")), 10000);
        List<String> pages = new ArrayList<>();
        for (StubServer.Request r : requests("/orderList")) {
            pages.add(r.param("page"));
        }
        // Pages count from 0, so "1" is the second page.
        assertEquals("1", pages.get(pages.size() - 1));
    }

    private static String text(Activity a, int id) {
        // Throws if the view is not a TextView or the id is not on the screen.
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns matches in recorded order; empty when nothing matches.
     */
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
