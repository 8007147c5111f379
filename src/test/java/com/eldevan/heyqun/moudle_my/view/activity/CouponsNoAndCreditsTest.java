/*
 * Robolectric tests of the expired/used coupon tabs, the credits screen with its paged record
 * list, and the coin record screen. Each test runs against the stub server with canned replies
 * while user 101 is signed in. The assertions read the request parameters the server recorded
 * (status, page, size, method) as well as rendered texts, tab indicators and toasts. Replies are
 * swapped in mid-test with AppHost.answer before the action that triggers the next request.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldevan.heyqun.CoinActivity;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.fw.view.PullToRefreshListView;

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
import java.util.Arrays;

import apphost.AppHost;
import stubserver.StubServer;

/** The expired/used coupon tabs, the score screen and its records, the coin records. */
@RunWith(RobolectricTestRunner.class)
public class CouponsNoAndCreditsTest {

    /**
     * Base URL that each endpoint path is appended to.
     */
    private static final String APP = "https://www.service.example/app";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        System.setProperty("http.keepAlive", "false");
        data = tmp.newFolder("data").toPath();
        server = StubServer.startDefault(data);
        // The current user is static state, so it is set before every test and cleared in tearDown
        // to keep it from leaking into other test classes.
        User user = new User();
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser((User) null);
    }

    @Test
    public void theTabsAskForTheirStatusAndAnEmptyOneShowsTheNote() throws Exception {
        // Both coupons carry status 2, matching the status the first tab asks for on launch.
        AppHost.answer(data, APP + "/my/couponInst/getUserAllCouponInst", "[{\"coupon\":[{\"id\":301,\"name\":\"新人立减\",\"type\":2,"
                + "\"preferential\":10.0,\"endTime\":1798732800000,\"storeName\":\"西湖店\",\"limitMessage\":\"满30可用\",\"notice\":\"\","
                + "\"status\":2,\"label\":0},{\"id\":302,\"name\":\"周末折扣\",\"type\":3,\"preferential\":0.85,\"endTime\":1798732800000,"
                + "\"storeName\":\"滨江店\",\"limitMessage\":\"全部门店\",\"notice\":\"\",\"status\":2,\"label\":0}]}]");
        Activity tabs = host.start(new Intent(RuntimeEnvironment.getApplication(), CouponsNoActivity.class));
        // "滨江店" belongs to the second coupon, so its appearance means both rows are bound.
        host.runUntil(() -> AppHost.viewWithText(tabs, "滨江店") != null, 100000);
        assertTrue(AppHost.visibleTexts(tabs).containsAll(Arrays.asList("¥10", "新人立减", "8.5折", "周末折扣", "西湖店")));
        // The first request, sent on launch, asks for status "2".
        assertEquals("2", ExampleData.sent(server, "/getUserAllCouponInst").get(0).param("status"));

        // The reply is replaced before the tap, so the used tab's request gets a group with no
        // coupons.
        AppHost.answer(data, APP + "/my/couponInst/getUserAllCouponInst", "[{\"coupon\":[]}]");
        AppHost.viewWithText(tabs, "已使用").performClick();
        host.runUntil(() -> AppHost.viewWithText(tabs, "暂无优惠券") != null, 100000);
        // The used tab's request, the second recorded, asks for status "0".
        assertEquals("0", ExampleData.sent(server, "/getUserAllCouponInst").get(1).param("status"));
        // Switching tabs shows the used indicator and hides the other as INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.tab_used_indicator).getVisibility());
        assertEquals(View.INVISIBLE, tabs.findViewById(R.id.tab_no_indicator).getVisibility());
    }

    @Test
    public void creditsShowTheScoreAndTheRecordsPageByPage() throws Exception {
        AppHost.answer(data, APP + "/my/info/userAccount", "{\"score\":120,\"coin\":30.0}");
        // Page number 0 of totalPages 2 with last false, so a pull-up is allowed to fetch another
        // page.
        AppHost.answer(data, APP + "/my/info/getScoreList", "{\"content\":[{\"amount\":5,\"detail\":\"每日签到\",\"created\":1797300000000},"
                + "{\"amount\":-20,\"detail\":\"兑换课程\",\"created\":1797127200000}],\"number\":0,\"totalPages\":2,\"last\":false}");
        Activity credits = host.start(new Intent(RuntimeEnvironment.getApplication(), CreditsActivity.class));
        host.runUntil(() -> AppHost.viewWithText(credits, "120") != null, 100000);
        AppHost.viewWithText(credits, "积分明细").performClick();
        Intent detailIntent = host.nextStarted();
        assertEquals(CreditsDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        Activity detail = host.start(detailIntent);
        host.runUntil(() -> AppHost.viewWithText(detail, "兑换课程") != null, 100000);
        // Amounts render with a sign: 5 becomes "+5", and -20 stays "-20".
        assertTrue(AppHost.visibleTexts(detail).containsAll(Arrays.asList("每日签到", "+5", "兑换课程", "-20")));
        PullToRefreshListView list = detail.findViewById(R.id.record_list);
        ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) detail).onPullUpToRefresh(list);
        host.runUntil(() -> ExampleData.sent(server, "/getScoreList").size() == 2, 100000);
        // After page number 0 the next request asks for page "1".
        assertEquals("1", ExampleData.sent(server, "/getScoreList").get(1).param("page"));
        // Waits until the list adapter reports 5 entries once the second page has arrived.
        host.runUntil(() -> list.getRefreshableView().getAdapter().getCount() == 5, 100000);
    }

    @Test
    public void aLastPageOrAnEmptyOneShowsItsNotes() throws Exception {
        // An empty page with last true: the empty view shows, and a pull-up must not fetch again.
        AppHost.answer(data, APP + "/my/info/getScoreList", "{\"content\":[],\"number\":0,\"totalPages\":0,\"last\":true}");
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), CreditsDetailActivity.class));
        host.runUntil(() -> detail.findViewById(R.id.credits_empty).getVisibility() == View.VISIBLE, 100000);
        ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) detail).onPullUpToRefresh(detail.findViewById(R.id.record_list));
        // Because last was true, the pull-up only toasts "没有更多了", and the request count stays at
        // 1.
        assertTrue(ShadowToast.showedToast("没有更多了"));
        assertEquals(1, ExampleData.sent(server, "/getScoreList").size());
    }

    @Test
    public void coinRecordsShowTheCountPassedInAndTheRecords() throws Exception {
        // Two records on a single page; the coin screen takes its count from the intent, not from
        // this reply.
        AppHost.answer(data, APP + "/my/info/getScoreList", "{\"content\":[{\"amount\":5,\"detail\":\"签到\",\"created\":1797300000000},"
                + "{\"amount\":-3,\"detail\":\"兑换\",\"created\":1797127200000}],\"number\":0,\"totalPages\":1,\"numberOfElements\":2}");
        // The coin count is passed as int extra "COIN_NAME" and shown as-is ("42").
        Activity coin = host.start(new Intent(RuntimeEnvironment.getApplication(), CoinActivity.class).putExtra("COIN_NAME", 42));
        // Record details render wrapped in parentheses, so "(兑换)" means the second record is
        // bound.
        host.runUntil(() -> AppHost.viewWithText(coin, "(兑换)") != null, 100000);
        assertTrue(AppHost.visibleTexts(coin).containsAll(Arrays.asList("42", "+5", "(签到)", "-3", "(兑换)")));
        // The record request is a POST with page size "10".
        assertEquals("POST", ExampleData.sent(server, "/getScoreList").get(0).method);
        assertEquals("10", ExampleData.sent(server, "/getScoreList").get(0).param("size"));
    }
}
