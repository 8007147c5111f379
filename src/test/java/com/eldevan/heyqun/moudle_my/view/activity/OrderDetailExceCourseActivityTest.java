/*
 * Follows one elite-course order screen against a stub server: it loads order 803, checks in to a
 * class, and hands one class to the evaluation screen. The order data is copied into a temporary
 * folder that the stub server serves from, and a signed-in user is set for the test. Each step
 * waits on AppHost until the app has reacted, then reads the requests back from the server by
 * path.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldevan.heyqun.EliteCourseData;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_home_page.view.activity.ExceCoursePublishEvaActivity;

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

import apphost.AppHost;
import stubserver.StubServer;

/** One elite-course order: its timetable, checking in to a class and evaluating one. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailExceCourseActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        Path data = tmp.newFolder("data").toPath();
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

    @Test
    public void checkingInAndEvaluatingAClass() throws Exception {
        // The order id goes in as an int extra and comes out in the order-info request as the
        // string "803".
        Activity order = host.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailExceCourseActivity.class)
                .putExtra("orderId", 803));
        // The wait's result is not asserted; if the timetable never loads, the text checks below
        // fail instead.
        host.runUntil(() -> AppHost.viewWithText(order, "Long holds") != null, 100000);
        assertEquals("803", EliteCourseData.sent(server, "/getEtOrderInfo").get(0).param("etOrderId"));
        assertNotNull(AppHost.viewWithText(order, "【3天】Yin weekend"));
        assertNotNull(AppHost.viewWithText(order, "6/10人"));
        assertNotNull(AppHost.viewWithText(order, "待上课"));

        AppHost.viewWithText(order, "签到").performClick();
        // Checking in makes the screen ask for the order info again. Waiting for that second
        // request means the check-in answer has been handled before its toast is checked.
        host.runUntil(() -> EliteCourseData.sent(server, "/getEtOrderInfo").size() > 1, 100000);
        assertEquals("803", EliteCourseData.sent(server, "/saveDuty").get(0).param("etOrderId"));
        assertTrue(ShadowToast.showedToast("签到成功，第2节"));

        AppHost.viewWithText(order, "评价").performClick();
        Intent publish = host.nextStarted();
        assertEquals(ExceCoursePublishEvaActivity.class.getName(), publish.getComponent().getClassName());
        // The evaluation screen gets the class's time id as an int extra, and the order id and
        // title in a Bundle under "bundle". The title is passed without the 【3天】 prefix that the
        // list shows.
        assertEquals(911, publish.getIntExtra("etCourseTimeId", 0));
        Bundle bundle = publish.getBundleExtra("bundle");
        assertEquals(803, bundle.getInt("etOrderId"));
        assertEquals("Yin weekend", bundle.getString("title"));
    }
}
