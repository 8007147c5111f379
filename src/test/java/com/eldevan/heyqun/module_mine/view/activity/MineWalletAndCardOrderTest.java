/*
 * Tests the older wallet screens and the card-order payment flow, using the shared example data
 * copied into a temp folder and served by the stub server. It checks that the wallet shows balance
 * and score and hands the amount to the balance details screen, and that an empty details list
 * only shows a toast. An unpaid card order starts the pay screen with its order extras, and that
 * screen then fetches the order detail. The last test checks that the channel selected when pay is
 * tapped is the one sent, even when the selection changes before the reply arrives.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** The older wallet (balance, its details) and the unpaid card orders with their pay screen. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletAndCardOrderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // copyTo returns the folder it filled, and the server serves from that folder.
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        // The current user is built from JSON with id 101 and a phone number.
        AppHelper.setCurrentUser(new Gson().fromJson("{\"id\":101,\"phone\":\"13800000001\"}", User.class));
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser(null);
    }

    /**
     * True when any recorded request path ends with the given suffix.
     */
    private boolean sent(String path) {
        return server.requests().stream().anyMatch(r -> r.path.endsWith(path));
    }

    /**
     * Names the screen by package and class name, so no Context is needed to build the intent.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent().setClassName("com.eldevan.heyqun", screen.getName());
    }

    @Test
    public void walletShowsBalanceAndScoreAndOpensTheBalanceDetails() throws Exception {
        Activity wallet = host.start(intent(MineWalletActivity.class));
        // runUntil returns whether its condition was met within the limit, so assertTrue fails the
        // test on a timeout.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(wallet, "268.5元") != null, 60_000));
        assertNotNull(AppHost.viewWithText(wallet, "340积分"));

        wallet.findViewById(R.id.balanceLayout).performClick();
        Intent next = host.nextStarted();
        assertEquals(MineAcountBalanceActivity.class.getName(), next.getComponent().getClassName());
        // The amount extra must equal the balance shown, 268.5, within 0.001.
        assertEquals(268.5, next.getDoubleExtra("amount", 0), 0.001);

        Activity balance = host.start(next);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(balance, "余额充值") != null, 60_000));
        assertNotNull(AppHost.viewWithText(balance, "购买团课"));
        assertNotNull(AppHost.viewWithText(balance, "268.5"));
    }

    @Test
    public void anEmptyBalanceListOnlyToasts() throws Exception {
        // Replaces the details reply for this test only; the rest of the example data still
        // answers.
        AppHost.answer(data, "https://www.service.example/app/my/account/getBalanceDetails", "[]");
        Activity balance = host.start(intent(MineAcountBalanceActivity.class).putExtra("amount", 0.0));
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("暂无收支明细"), 60_000));
        // With an empty list no adapter is set on the list view; the toast is the only result.
        assertEquals(null, ((ListView) balance.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void unpaidCardOrderOpensItsPayScreen() throws Exception {
        Activity orders = host.start(intent(MyCardOrderActivity.class));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(orders, "订单号：C32") != null, 60_000));
        assertNotNull(AppHost.viewWithText(orders, "¥999.0"));

        AppHost.viewWithText(orders, "去支付").performClick();
        Intent next = host.nextStarted();
        assertEquals(PaySetmealActivity.class.getName(), next.getComponent().getClassName());
        // Order id, name and course count travel as extras from the tapped order to the pay
        // screen.
        assertEquals(31, next.getIntExtra("orderId", 0));
        assertEquals("10次卡", next.getStringExtra("name"));
        assertEquals(10, next.getIntExtra("courseNum", 0));

        Activity pay = host.start(next);
        assertTrue(host.runUntil(() -> sent("/my/courseCard/getOrderDetail") && AppHost.viewWithText(pay, "¥999.0") != null, 60_000));
        // The pay screen asks for the order detail of the order id it received, 31.
        assertEquals("31", ExampleData.sent(server, "/getOrderDetail").get(0).param("orderId"));
        assertNotNull(AppHost.viewWithText(pay, "订单号：C31"));
    }

    @Test
    public void theChannelTappedIsPaidThoughTheBoxesChangeBeforeTheReply() throws Exception {
        // Starts the pay screen directly, with the extras the order list would pass.
        Activity pay = host.start(intent(PaySetmealActivity.class).putExtra("orderId", 31).putExtra("orderCode", "C31")
                .putExtra("name", "10次卡").putExtra("courseNum", 10));
        // Pay must not be clicked until the button is enabled.
        assertTrue(host.runUntil(() -> pay.findViewById(R.id.payButton).isEnabled(), 60_000));
        pay.findViewById(R.id.payButton).performClick(); // WeChat is preselected
        // The balance row is tapped after pay and before the server replies.
        pay.findViewById(R.id.balanceRow).performClick();
        assertTrue(host.runUntil(() -> sent("/my/pay"), 60_000));
        host.run(500);
        // payType is 3, the channel selected at the moment pay was tapped, not the later balance
        // choice.
        assertEquals("3", ExampleData.sent(server, "/my/pay").get(0).param("payType"));
        // The screen stays open, so this order is not reported as paid.
        assertFalse("a WeChat order is not reported paid", pay.isFinishing());
    }
}
