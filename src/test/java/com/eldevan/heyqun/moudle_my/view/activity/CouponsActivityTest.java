/*
 * Robolectric tests of the coupon list screen against a local stub server. Each test writes canned
 * JSON replies into a fresh data folder with AppHost.answer and launches CouponsActivity through
 * AppHost. It then drives the host until views or recorded requests appear. The assertions check
 * the rendered coupon texts, the visibility of the empty-note view, the toasts and dialog of the
 * redeem flow, and the parameters the server received.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** My coupons: the list, redeeming a code, the expired ones. */
@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    /**
     * Full URL of the list endpoint. The first test both answers it and counts hits on its last
     * path segment, "/getUserAllCouponInst", cut out with lastIndexOf('/').
     */
    private static final String LIST = "https://www.service.example/app/my/couponInst/getUserAllCouponInst";

    /**
     * Each test gets its own folder, so replies written by one test cannot be served to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // With keep-alive off, HttpURLConnection opens a fresh connection per request instead of
        // reusing a pooled one that may belong to the previous test's server.
        System.setProperty("http.keepAlive", "false");
        data = tmp.newFolder("data").toPath();
        // The server reads replies from this folder, and answers written after it starts are still
        // served, as every test here registers them later.
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theListShowsTheCouponsAndACodeIsRedeemed() throws Exception {
        // Two coupons in one group: type 2 with preferential 10.0 must render as "¥10", and type 3
        // with 0.85 as "8.5折" (0.85 × 10). Their two label values must produce the two label texts
        // asserted below.
        AppHost.answer(data, LIST, "[{\"coupon\":[{\"id\":301,\"name\":\"新人立减\",\"type\":2,\"preferential\":10.0,"
                + "\"endTime\":1798732800000,\"storeName\":\"西湖店\",\"limitMessage\":\"满30可用\",\"notice\":\"a*b\",\"label\":1},"
                + "{\"id\":302,\"name\":\"周末折扣\",\"type\":3,\"preferential\":0.85,\"endTime\":1798732800000,"
                + "\"storeName\":\"滨江店\",\"limitMessage\":\"全部门店\",\"notice\":\"\",\"label\":0}]}]");
        AppHost.answer(data, "https://www.service.example/app/my/couponInst/create",
                "{\"success\":true,\"resultDesc\":\"兑换成功\"}");
        Activity coupons = host.start(new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class));
        // A store name on screen means the reply was fetched, parsed and bound to the list.
        host.runUntil(() -> AppHost.viewWithText(coupons, "西湖店") != null, 100000);
        assertTrue(AppHost.visibleTexts(coupons).toString(), AppHost.visibleTexts(coupons).containsAll(java.util.Arrays.asList(
                "¥10", "新人立减", "满30可用", "西湖店", "8.5折", "周末折扣", "滨江店", "黑裙+", "通用")));
        // With at least one coupon the empty note stays GONE rather than INVISIBLE.
        assertEquals(View.GONE, coupons.findViewById(R.id.lila_nodetail).getVisibility());

        AppHost.viewWithText(coupons, "兑换").performClick();
        // Lets the click's dialog be created before ShadowDialog is asked for the latest one.
        host.run(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty input only shows a toast; the dialog stays open for the second
        // attempt.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(ShadowToast.showedToast("请输入优惠码"));
        ((EditText) dialog.findViewById(R.id.input)).setText("YOGA2024");
        dialog.findViewById(R.id.confirm_button).performClick();
        // A successful redeem reloads the list, so the wait is for a second list request: one on
        // launch, one after the create reply.
        host.runUntil(() -> ExampleData.sent(server, LIST.substring(LIST.lastIndexOf('/'))).size() == 2, 100000);
        // The typed code travels as the "code" parameter of the first create request.
        assertEquals("YOGA2024", ExampleData.sent(server, "/couponInst/create").get(0).param("code"));
        assertTrue(ShadowToast.showedToast("兑换成功"));

        AppHost.viewWithText(coupons, "查看已失效的优惠券").performClick();
        // nextStarted returns the intent the tap started without launching that screen.
        Intent expired = host.nextStarted();
        assertNotNull(expired);
        assertEquals(CouponsNoActivity.class.getName(), expired.getComponent().getClassName());
    }

    @Test
    public void anEmptyReplyShowsTheEmptyNote() throws Exception {
        // An empty outer array, with no group at all, must still lead to the empty note.
        AppHost.answer(data, LIST, "[]");
        Activity coupons = host.start(new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class));
        // First waits for the list request, then gives the view a shorter wait to switch to
        // VISIBLE.
        host.runUntil(() -> ExampleData.sent(server, "/getUserAllCouponInst").size() == 1, 100000);
        host.runUntil(() -> coupons.findViewById(R.id.lila_nodetail).getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.lila_nodetail).getVisibility());
    }

    @Test
    public void withNoCouponsTheEmptyNoteShows() throws Exception {
        // Unlike the previous test, the group exists but holds no coupons; the note text "暂无可用优惠券"
        // is what the wait looks for.
        AppHost.answer(data, LIST, "[{\"coupon\":[]}]");
        Activity coupons = host.start(new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class));
        host.runUntil(() -> AppHost.viewWithText(coupons, "暂无可用优惠券") != null, 100000);
        // The failure message carries the visible texts and the server's requests, to show what
        // the screen actually received.
        assertEquals(AppHost.visibleTexts(coupons) + " " + server.requests(), View.VISIBLE, coupons.findViewById(R.id.lila_nodetail).getVisibility());
    }
}
