/*
 * Drives the coin recharge and store balance recharge screens under Robolectric against a stub
 * HTTP server that answers from a per-test copy of the example data. setUp copies the data into a
 * temporary folder, starts the server over that copy and sets a logged-in user. tearDown stops the
 * server, clears the user and resets the WeChat test hooks, so no test sees another's state. Each
 * test starts a screen through AppHost, waits until the stub answers show up as view text, and
 * clicks through the flow. startNext follows each newly started intent, and last reads back the
 * parameters of the requests the server logged.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.eldevan.heyqun.CmbbankWebActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.view.activity.MyBalanceActivity;
import com.eldevan.heyqun.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** Recharging: coins paid at the bank, and a store balance paid with WeChat, on the example data. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * TemporaryFolder gives every test a fresh folder and deletes it afterwards, so an answer
     * rewritten by one test through AppHost.answer never reaches another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The folder the stub server serves from; AppHost.answer writes its replacement answers into
     * this copy, not into the checked-in data.
     */
    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        // The copy has to be complete before the server starts, because the server is handed this
        // folder as its data.
        copy(Paths.get("stubs/example-data"), data);
        server = StubServer.startDefault(data);
        // The user comes from JSON through Gson with id 101; AppHelper keeps it statically, which
        // is why tearDown sets it back to null.
        AppHelper.setCurrentUser(new Gson().fromJson("{\"id\":101,\"phone\":\"13800000001\"}", User.class));
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser(null);
        WXAPIFactory.resetTestHooks();
    }

    /**
     * Files.walk visits the root first and each directory before its contents, so
     * createDirectories has made a target directory before any file is copied into it. Files.copy
     * without options fails when the target already exists, so the destination must be empty or
     * hold only directories. Relativizing to a string before resolving lets the source and target
     * paths belong to different file systems.
     */
    public static void copy(Path from, Path to) throws Exception {
        // try-with-resources closes the directory handles the walk holds open.
        try (java.util.stream.Stream<Path> files = java.nio.file.Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path t = to.resolve(from.relativize(f).toString());
                if (java.nio.file.Files.isDirectory(f)) java.nio.file.Files.createDirectories(t);
                else java.nio.file.Files.copy(f, t);
            }
        }
    }

    /**
     * Scans the log backwards, so the newest request whose path ends with the suffix is returned;
     * with no match it fails the test and prints the whole log instead of returning null.
     */
    private StubServer.Request last(String path) {
        List<StubServer.Request> all = server.requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(path)) return all.get(i);
        }
        throw new AssertionError("no request " + path + " in " + all);
    }

    /**
     * Pumps the host up to 200 times with run(50) until an activity start is recorded, then starts
     * that intent and returns the live activity. If nothing started, next stays null and the test
     * stops on the getComponent call.
     */
    private Activity startNext(String expected) throws Exception {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            host.run(50);
            next = host.nextStarted();
        }
        assertEquals(expected, next.getComponent().getClassName());
        return host.start(next);
    }

    @Test
    public void coinsPaidAtTheBankShowTheResult() throws Exception {
        // The result query is answered with success before the screen opens, so the bank result
        // leads to the card result screen rather than a failure toast.
        AppHost.answer(data, "https://www.service.example/app/my/order/queryCmbcPayOrder", "{\"success\":true}");
        Activity recharge = host.start(new Intent().setClassName("com.eldevan.heyqun", RechargePayActivity.class.getName()));
        // The first package text appearing shows that the recharge list answer has been bound; the
        // other three texts come from the same package.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(recharge, "充100元") != null, 10_000));
        assertTrue(AppHost.visibleTexts(recharge).containsAll(List.of("送20元", "充100送20", "送瑜伽垫")));

        recharge.findViewById(R.id.pay_type_cmb).performClick();
        recharge.findViewById(R.id.confirm).performClick();
        Activity bank = startNext(CmbbankWebActivity.class.getName());
        // Paying at the bank sends payType 3, and the default first package sends activeId 1;
        // WeChat sends payType 2 in the store test below.
        assertEquals("3", last("/my/account/createCoinOrder").param("payType"));
        assertEquals("1", last("/my/account/createCoinOrder").param("activeId"));

        bank.findViewById(R.id.completeIcon).performClick();
        startNext(CardPayResultActivity.class.getName());
        // The result query must carry bill number 0000123, and by then the recharge screen is
        // finishing, so going back skips it.
        assertEquals("0000123", last("/my/order/queryCmbcPayOrder").param("billNo"));
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void theOrderIsPaidWithTheTypeItWasSentWith() throws Exception {
        Activity recharge = host.start(new Intent().setClassName("com.eldevan.heyqun", RechargePayActivity.class.getName()));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(recharge, "充100元") != null, 10_000));
        recharge.findViewById(R.id.pay_type_cmb).performClick();
        recharge.findViewById(R.id.confirm).performClick();
        recharge.findViewById(R.id.pay_type_wechat).performClick();
        startNext(CmbbankWebActivity.class.getName());
    }

    @Test
    public void anUnpaidBankBillStaysOnTheRechargeScreen() throws Exception {
        Activity recharge = host.start(new Intent().setClassName("com.eldevan.heyqun", RechargePayActivity.class.getName()));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(recharge, "充100元") != null, 10_000));
        GridView grid = recharge.findViewById(R.id.recharge_grid);
        // Choosing grid position 1 switches the shown amount to 49.5 and hides the bonus coin
        // text.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(AppHost.visibleTexts(recharge).contains("充49.5元"));
        assertEquals(android.view.View.GONE, recharge.findViewById(R.id.give_coin_text).getVisibility());

        recharge.findViewById(R.id.pay_type_cmb).performClick();
        recharge.findViewById(R.id.confirm).performClick();
        Activity bank = startNext(CmbbankWebActivity.class.getName());
        // activeId 2 follows the package at grid position 1.
        assertEquals("2", last("/my/account/createCoinOrder").param("activeId"));
        bank.findViewById(R.id.completeIcon).performClick();
        // Without an overridden answer, the example data's result query reports the bill unpaid,
        // so a toast appears and the recharge screen stays open.
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("支付失败"), 10_000));
        assertTrue(!recharge.isFinishing());
    }

    @Test
    public void aStoreBalancePaidWithWeChatShowsTheNewBalance() throws Exception {
        // Makes the WeChat stub report pay result 0, which the flow takes as paid.
        WXAPIFactory.setTestPayResult(0);
        Activity store = host.start(new Intent().setClassName("com.eldevan.heyqun", StoreRechargeBalanceActivity.class.getName())
                .putExtra("actId", 31));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(store, "西湖店、滨江店、") != null, 10_000));
        // The actId extra 31 goes out as activeInfoId.
        assertEquals("31", last("/my/account/getStoreRechargeInfo").param("activeInfoId"));
        GridView grid = store.findViewById(R.id.recharge_grid_view);
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        store.findViewById(R.id.weChat_button).performClick();
        store.findViewById(R.id.confirm_button).performClick();
        startNext(WXPayEntryActivity.class.getName());
        // Picking grid position 1 orders package 32, one past the 31 the screen was opened with.
        assertEquals("32", last("/my/account/createCoinOrder").param("activeId"));
        assertEquals("2", last("/my/account/createCoinOrder").param("payType"));

        // After the WeChat entry activity, the result screen follows showing the new total, and
        // its button leads to the balance page.
        Activity result = startNext(StoreRechargeBalanceResultActivity.class.getName());
        assertTrue(AppHost.visibleTexts(result).contains("¥1300.0"));
        result.findViewById(R.id.my_balance_button).performClick();
        Activity balance = startNext(MyBalanceActivity.class.getName());
        assertTrue(host.runUntil(() -> AppHost.viewWithText(balance, "12.63元") != null, 10_000));
        assertTrue(AppHost.visibleTexts(balance).contains("2.125元)"));
    }
}
