/*
 * Robolectric tests of MyExcelentActivity's elite-course order list, running on the
 * EliteCourseData set copied into a temporary folder. open(page) starts the screen with a "page"
 * extra and waits for a known course title. The tests check the status each tab asks for and the
 * intents or requests that the row buttons (pay, evaluate, check in) and row taps produce. They
 * also cover a failed check-in and an empty list.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.EliteCourseData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_pay.view.activity.ExcelentPayOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** My elite-course orders: the four tabs, and paying, checking in or evaluating from a row. */
@RunWith(RobolectricTestRunner.class)
public class MyExcelentActivityTest {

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
        server.stop();
    }

    private Activity open(int page) throws Exception {
        Activity mine = host.start(new Intent(RuntimeEnvironment.getApplication(), MyExcelentActivity.class)
                .putExtra("page", page));
        host.runUntil(() -> AppHost.viewWithText(mine, "【3天】Yin weekend") != null, 100000);
        return mine;
    }

    @Test
    public void theRowsLeadToPayingCheckingInAndTheOrder() throws Exception {
        Activity mine = open(0);
        assertEquals("0", EliteCourseData.sent(server, "/getMyEtOrder").get(0).param("status"));
        assertNotNull(AppHost.viewWithText(mine, "¥349.0"));
        assertNotNull(AppHost.viewWithText(mine, "Tell us how the class went"));

        AppHost.viewWithText(mine, "立即支付").performClick();
        Intent pay = host.nextStarted();
        assertEquals(ExcelentPayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button hands the row's order id, 801, as "etOrderId".
        assertEquals(801, pay.getIntExtra("etOrderId", 0));

        AppHost.viewWithText(mine, "评价").performClick();
        Intent order = host.nextStarted();
        assertEquals(OrderDetailExceCourseActivity.class.getName(), order.getComponent().getClassName());
        // The evaluate button opens the order detail screen with orderId 803.
        assertEquals(803, order.getIntExtra("orderId", 0));

        AppHost.viewWithText(mine, "签到").performClick();
        // A successful check-in shows a dialog after posting order 802 to /etOrder/saveDuty.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 100000);
        assertEquals("802", EliteCourseData.sent(server, "/etOrder/saveDuty").get(0).param("etOrderId"));
        assertNotNull(AppHost.viewWithText(mine, "【3天】Yin weekend"));
        // A successful check-in also reloads the list, giving a second /getMyEtOrder request.
        host.runUntil(() -> EliteCourseData.sent(server, "/getMyEtOrder").size() > 1, 100000);
        assertEquals(2, EliteCourseData.sent(server, "/getMyEtOrder").size());
    }

    @Test
    public void eachTabAsksForItsOrdersAndUnpaidRowsDoNotOpen() throws Exception {
        Activity mine = open(1);
        mine.findViewById(R.id.btn_junior).performClick();
        // The pause lets each tab's request go out before the next tap, which keeps the recorded
        // order fixed.
        host.run(500);
        mine.findViewById(R.id.btn_senior).performClick();
        host.run(500);
        mine.findViewById(R.id.btn_all).performClick();
        host.runUntil(() -> EliteCourseData.sent(server, "/getMyEtOrder").size() == 4, 100000);
        StringBuilder kinds = new StringBuilder();
        for (StubServer.Request r : EliteCourseData.sent(server, "/getMyEtOrder")) {
            kinds.append(r.param("status"));
        }
        // Launch on page 1, then the junior, senior and all tabs yield statuses 1, 2, 3 and 0 in
        // that order.
        assertEquals("1230", kinds.toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.view_tab_one).getVisibility());

        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.excellent_course_refresh)).getRefreshableView();
        host.runUntil(() -> rows.getCount() == 4, 100000);
        // A null view is enough for performItemClick. Row 1 is unpaid and opens nothing, while row
        // 2 opens its order detail with orderId 802.
        rows.performItemClick(null, 1, 1);
        assertNull(host.nextStarted());
        rows.performItemClick(null, 2, 2);
        assertEquals(802, host.nextStarted().getIntExtra("orderId", 0));
    }

    @Test
    public void noOrdersShowTheEmptyViewAndAFailedCheckInItsReason() throws Exception {
        // A failed check-in shows its resultDesc as a toast and no dialog.
        AppHost.answer(data, EliteCourseData.ET + "/my/etOrder/saveDuty", "{\"success\":false,\"resultDesc\":\"不在签到范围内\"}");
        Activity mine = open(0);
        AppHost.viewWithText(mine, "签到").performClick();
        host.runUntil(() -> !EliteCourseData.sent(server, "/saveDuty").isEmpty(), 100000);
        host.run(300);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("不在签到范围内"));
        assertNull(ShadowDialog.getLatestDialog());

        // With an empty order page, a screen started without a "page" extra shows the empty text.
        AppHost.answer(data, EliteCourseData.ET + "/my/etOrder/getMyEtOrder", "{\"content\":[],\"totalPages\":0,\"last\":true}");
        Activity empty = host.start(new Intent(RuntimeEnvironment.getApplication(), MyExcelentActivity.class));
        host.runUntil(() -> AppHost.viewWithText(empty, "暂无精品课订单") != null, 100000);
        assertNotNull(AppHost.viewWithText(empty, "暂无精品课订单"));
    }
}
