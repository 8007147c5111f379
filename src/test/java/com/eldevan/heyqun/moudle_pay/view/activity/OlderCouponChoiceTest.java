/*
 * Robolectric tests drive CouponActivity for course 3 against ExampleData's stub answers, with a
 * logged-in user built from JSON. coupons() opens the screen and waits for the count line. The
 * tests click list rows, press back and read the result intent the screen set. Once cards and
 * coupons share one list, and picking one clears the other in the result.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** The older order confirmation's coupon choice: once cards and coupons, the pick goes back as the result. */
@RunWith(RobolectricTestRunner.class)
public class OlderCouponChoiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // ExampleData copies its answers into the temporary folder, so a test can overwrite one of
        // them.
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        // Gson builds the user from JSON, with id 101.
        AppHelper.setCurrentUser(new Gson().fromJson("{\"id\":101,\"phone\":\"13800000001\"}", User.class));
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser(null);
    }

    private Activity coupons(String count) throws Exception {
        // The class is set by package and class name. courseId 3 is sent as the coupon request's
        // courseId.
        Activity a = host.start(new Intent().setClassName("com.eldevan.heyqun", CouponActivity.class.getName()).putExtra("courseId", 3L));
        // Waits up to 60_000 for the count text, and fails the test if it never shows.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(a, count) != null, 60_000));
        return a;
    }

    @Test
    public void pickedCouponGoesBackToTheOrder() throws Exception {
        Activity a = coupons("可用优惠券3张");
        assertEquals("3", ExampleData.sent(server, "/my/couponInst/getCoupons").get(0).param("courseId"));
        ListView list = a.findViewById(R.id.coupon_list);
        // The row is built by the adapter and passed to performItemClick, so the click does not
        // depend on the list having laid out its children. Position 1 is coupon 21.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The back button is what sets the result: coupon 21, with type 1 and its preferential of
        // 10.0.
        a.findViewById(R.id.coupon_back_button).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(21, result.getIntExtra("couponId", 0));
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals(10.0, result.getDoubleExtra("couponPrice", 0), 0.001);
    }

    @Test
    public void aOnceCardPickedAfterACouponReplacesIt() throws Exception {
        Activity a = coupons("可用优惠券3张");
        ListView list = a.findViewById(R.id.coupon_list);
        // A coupon at position 1 is picked first, then the once card at position 0. The card wins,
        // so couponId comes back as 0 and onceCardId as 9001. The default of −1 tells an absent
        // extra from a real 0.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        a.findViewById(R.id.coupon_back_button).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(0, result.getIntExtra("couponId", -1));
        assertEquals(9001, result.getIntExtra("onceCardId", 0));
    }

    @Test
    public void onlyCouponsAreCountedWhenThereAreNoOnceCards() throws Exception {
        // With only two coupons and no once cards, the count line reads 2, where the default data
        // gives 3.
        AppHost.answer(data, "https://www.service.example/app/my/couponInst/getCoupons",
                "{\"coupons\":[{\"id\":21,\"type\":1,\"preferential\":10.0},{\"id\":22,\"type\":2,\"preferential\":9.0}]}");
        coupons("可用优惠券2张");
    }
}
