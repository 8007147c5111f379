/*
 * Robolectric tests of the balance screen on the shared example data set, copied into a temporary
 * folder so that per-test overrides never touch the source files. balance() opens the screen and
 * waits for both the expected total and the /getIsRecharge request; open() checks the class of the
 * next started intent and launches it. The tests follow each entry (coin details, stores, recharge
 * themes and sharing, withdrawal) and the empty-account case. Tencent.SHARES is cleared in setUp
 * so that a share assertion sees only shares made by this test.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eldevan.heyqun.CashActivity;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_pay.view.activity.RechargeTest;
import com.eldevan.heyqun.moudle_pay.view.activity.StoreRechargeBalanceActivity;
import com.google.gson.Gson;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** My balance on the example data: its entries (details, withdraw, recharge activity, stores) and their screens. */
@RunWith(RobolectricTestRunner.class)
public class MyBalanceActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        // Overrides written by AppHost.answer land in the copy, not in stubs/example-data.
        RechargeTest.copy(Paths.get("stubs/example-data"), data);
        server = StubServer.startDefault(data);
        // The user is built from JSON with Gson, giving it an id and a phone number.
        AppHelper.setCurrentUser(new Gson().fromJson("{\"id\":101,\"phone\":\"13800000001\"}", User.class));
        Tencent.SHARES.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser(null);
    }

    private Activity balance(String total) throws Exception {
        // Started by explicit package and class name rather than through the test application's
        // context.
        Activity balance = host.start(new Intent().setClassName("com.eldevan.heyqun", MyBalanceActivity.class.getName()));
        // runUntil's boolean is asserted, so a timeout fails here instead of at a later lookup.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(balance, total) != null && !ExampleData.sent(server, "/getIsRecharge").isEmpty(), 100_000));
        return balance;
    }

    /**
     * Fails when the started screen is not the expected class; otherwise launches it and returns
     * it.
     */
    private Activity open(String expected) throws Exception {
        Intent next = host.nextStarted();
        assertEquals(expected, next.getComponent().getClassName());
        return host.start(next);
    }

    @Test
    public void theEntriesOpenTheDetailsTheStoresAndTheRechargeActivity() throws Exception {
        // "12.63元" is the total the example data yields for this user.
        Activity balance = balance("12.63元");
        balance.findViewById(R.id.btn_coin_detail).performClick();
        Activity detail = open(HeyqunCoinDetailActivity.class.getName());
        assertTrue(host.runUntil(() -> AppHost.viewWithText(detail, "+100") != null, 100_000));
        // The detail list shows both recharge ("+100", "充值") and spending ("-30", "购课") records.
        assertTrue(AppHost.visibleTexts(detail).containsAll(List.of("充值", "购课", "-30")));

        AppHost.viewWithText(balance, "滨江店").performClick();          // one store: no list
        assertNull(host.nextStarted());
        AppHost.viewWithText(balance, "西湖店").performClick();
        // This store row leads to a store list screen, unlike the one above.
        Activity stores = open(RechargeStoresActivity.class.getName());
        assertTrue(host.runUntil(() -> AppHost.viewWithText(stores, "杭州滨江区江南大道2号") != null, 100_000));
        // The store list request carries the recharge record's id, "31", as rechargeInfoId.
        assertEquals("31", ExampleData.sent(server, "/getRechargeStores").get(0).param("rechargeInfoId"));

        ListView records = balance.findViewById(R.id.lv_recharge_record);
        // The first recharge record opens its activity theme screen.
        records.performItemClick(records.getChildAt(0), 0, 0);
        Activity theme = open(BalanceActThemeActivity.class.getName());
        assertTrue(host.runUntil(() -> AppHost.viewWithText(theme, "充1000送300") != null
                && theme.findViewById(R.id.bannerLayout).getVisibility() == View.VISIBLE, 100_000));
        // The theme screen's banner images are requested with cat "5".
        assertEquals("5", ExampleData.sent(server, "/index/indexImg").get(0).param("cat"));
        ListView themes = theme.findViewById(R.id.themeList);
        themes.performItemClick(themes.getChildAt(1), 1, 1);
        // The second theme row hands actId 32 to the store recharge screen.
        assertEquals(32, open(StoreRechargeBalanceActivity.class.getName()).getIntent().getIntExtra("actId", 0));

        theme.findViewById(R.id.shareButton).performClick();
        host.run(200);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.qq).performClick();
        assertEquals("qq", Tencent.SHARES.get(0).getString("standin.target"));
        // The shared target URL ends with the city code parameter "&cityCode=0571".
        assertTrue(Tencent.SHARES.get(0).getString("targetUrl").endsWith("&cityCode=0571"));
    }

    @Test
    public void aWithdrawalWithinTheBalanceIsSent() throws Exception {
        Activity balance = balance("12.63元");
        balance.findViewById(R.id.btn_cash).performClick();
        Activity cash = open(CashActivity.class.getName());
        assertTrue(host.runUntil(() -> AppHost.viewWithText(cash, "lin@pay.example") != null, 100_000));
        // The cash screen shows the payout account, its holder's name and the withdrawable amount
        // 10.5.
        assertTrue(AppHost.visibleTexts(cash).containsAll(List.of("林", "10.5")));

        ((EditText) cash.findViewById(R.id.input_cash_amount)).setText("20");
        cash.findViewById(R.id.input_submit_button).performClick();
        // 20 exceeds 10.5, so only a toast naming the balance appears and nothing is sent.
        assertTrue(ShadowToast.showedToast("当前账户余额10.5元"));
        ((EditText) cash.findViewById(R.id.input_cash_amount)).setText("10");
        cash.findViewById(R.id.input_submit_button).performClick();
        // An amount within the balance is submitted, and the cash screen closes.
        assertTrue(host.runUntil(cash::isFinishing, 100_000));
        StubServer.Request draw = ExampleData.sent(server, "/userDraw/toAlipay").get(0);
        assertEquals(1, ExampleData.sent(server, "/userDraw/toAlipay").size());
        assertEquals("lin@pay.example", draw.param("account"));
        assertEquals("林", draw.param("accountName"));
        // The amount is sent in decimal form, "10.0" for the typed "10".
        assertEquals("10.0", draw.param("amount"));
        assertTrue(ShadowToast.showedToast("提现申请已提交"));
    }

    @Test
    public void noAmountAndNoRecordsLeaveNothingToWithdrawOrList() throws Exception {
        // Account override on a different host: amount 0 with bounty 3.0 is expected to show a
        // total of "3.0元", with no recharge records.
        AppHost.answer(data, "https://api.example/app/my/account/getUserAmountList",
                "{\"account\":{\"amount\":0,\"bounty\":3.0},\"userRechargeRecordStores\":[]}");
        AppHost.answer(data, "https://www.service.example/app/my/account/getUserCoinRecord",
                "{\"content\":[],\"totalPages\":0,\"last\":true}");
        Activity balance = balance("3.0元");
        assertTrue(AppHost.visibleTexts(balance).contains("暂无充值记录"));
        balance.findViewById(R.id.btn_cash).performClick();
        // With nothing withdrawable the cash button only toasts and starts nothing.
        assertTrue(ShadowToast.showedToast("暂无可提现金额"));
        assertNull(host.nextStarted());

        balance.findViewById(R.id.btn_coin_detail).performClick();
        Activity detail = open(HeyqunCoinDetailActivity.class.getName());
        // An empty coin record page leads to the detail screen's empty view.
        assertTrue(host.runUntil(() -> !ExampleData.sent(server, "/getUserCoinRecord").isEmpty()
                && detail.findViewById(R.id.empty).getVisibility() == View.VISIBLE, 100_000));
    }
}
