/*
 * Robolectric tests drive the card order confirmation screen against a stub HTTP server, whose
 * answers are written into a temporary data folder before it starts. Each test opens the screen
 * for card limit 701 through open(). It then clicks through coupons, stores, payment or sharing.
 * Finally it checks the requests the server recorded, found by request(), and the screens the host
 * reports as started. The current user and the WeChat and Alipay test hooks are static, so
 * tearDown clears them before the next test.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.view.activity.MyVipActivity;
import com.eldevan.heyqun.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.Arrays;

import apphost.AppHost;
import stubserver.StubServer;

/** Confirming a card order: detail, coupon and price, then the order, the payment and its result. */
@RunWith(RobolectricTestRunner.class)
public class CardBuyOrderConfirmActivity3Test {

    /**
     * The card detail and the order URLs share this base, while the coupon list sits on another
     * host. Answers are given per full URL, so a test that re-answers one must use the same
     * string.
     */
    private static final String APP = "https://www.service.example/app";
    private static final String COUPONS = "https://www.app-server.example/7life/my/courseCard/getUserCardCoupon";
    private static final String ORDER = APP + "/my/courseCard/createCardOrder";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The stub server serves from this temporary folder. A test may write new answers into it
     * before opening the screen, as withoutCouponsThePriceIsTheCardsAndAServerRefusalIsShown does.
     */
    private Path data;
    private StubServer server;
    /**
     * AppHost starts activities and runs the main looper. nextStarted hands out the intents the
     * app tried to start, and a test starts them itself when it wants to follow them.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        // The total of 999 and the original price of 1200 show as ¥999.0 and ¥1200.0. The two
        // entries in courseAddressList make the store count read 2家.
        AppHost.answer(data, APP + "/index/getStoreCard", "{\"name\":\"10次卡\",\"validity\":\"2027-12-31\",\"storeName\":\"West Lake Studio\","
                + "\"remark\":\"两店通用\",\"totalPrice\":999,\"originalPrice\":1200,\"courseCardLimit\":{\"status\":2},"
                + "\"courseAddressList\":[{\"id\":1,\"storeName\":\"West Lake Studio\",\"address\":\"西湖区\",\"addrDetail\":\"文三路1号\"},"
                + "{\"id\":2,\"storeName\":\"River Studio\",\"address\":\"滨江区\",\"addrDetail\":\"江南大道2号\"}]}");
        AppHost.answer(data, "https://www.app-server.example/7life/my/info/getUserInfo", "{\"name\":\"Lin\"}");
        // The default coupon, id 31 with discount 20, is applied on open, so the pay price is 999
        // − 20 = 979. Coupon 32, with discount 50, is the one picked in the coupon test, and
        // coupon 33 appears only in the disabled list.
        AppHost.answer(data, COUPONS, "{\"defaultCoupon\":{\"id\":31,\"discount\":20},"
                + "\"usableCoupon\":[{\"id\":31,\"name\":\"立减20\",\"discount\":20},{\"id\":32,\"name\":\"立减50\",\"discount\":50}],"
                + "\"disabledCoupon\":[{\"id\":33,\"name\":\"私教立减30\"}]}");
        // This is the order answer shared by the WeChat and the Alipay tests: code 4, with a
        // prepay id and a sign in responseMap.
        AppHost.answer(data, ORDER, "{\"code\":\"4\",\"responseMap\":{\"prepayid\":\"wx-prepay-card\",\"sign\":\"SERVERSIGN\"}}");
        server = StubServer.startDefault(data);
        User user = new User("Lin");
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        // The user and both pay hooks are static, so clearing them keeps one test's state out of
        // the next.
        AppHelper.setCurrentUser(null);
        WXAPIFactory.resetTestHooks();
        PayTask.resetTestHooks();
        server.stop();
    }

    /**
     * Opens the screen for card limit 701 with the caller's extras. It waits until the pay price
     * text is non-empty and the user-info request has been sent, then gives queued work a fixed
     * extra run before the test looks at the screen.
     */
    private Activity open(Intent intent) throws Exception {
        Activity confirm = host.start(intent.setClass(RuntimeEnvironment.getApplication(), CardBuyOrderConfirmActivity3.class)
                .putExtra("limitedId", 701L));
        host.runUntil(() -> !payPrice(confirm).isEmpty() && request("/getUserInfo") != null, 100000);
        host.run(300);
        return confirm;
    }

    /**
     * Returns the first recorded request whose path ends with pathEnd, or null if none has arrived
     * yet, so callers can poll it inside runUntil. Because it returns the first match, a repeated
     * request is not seen.
     */
    private StubServer.Request request(String pathEnd) {
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                return r;
            }
        }
        return null;
    }

    /**
     * open() treats an empty price text as not yet loaded.
     */
    private String payPrice(Activity confirm) {
        return ((android.widget.TextView) confirm.findViewById(R.id.pay_price_text)).getText().toString();
    }

    @Test
    public void aCardPaidWithWeChatShowsTheResult() throws Exception {
        // A pay result of 0 is the WeChat SDK's success code, so the entry screen reports a paid
        // order.
        WXAPIFactory.setTestPayResult(0);
        Activity confirm = open(new Intent());
        // The expected texts follow the answers: the validity gets its label, prices get ¥ and one
        // decimal, 2家 counts the two addresses, and ¥979.0 is 999 minus the default coupon of 20.
        assertTrue(AppHost.visibleTexts(confirm).containsAll(Arrays.asList(
                "10次卡", "West Lake Studio", "有效期至：2027-12-31", "¥999.0", "¥1200.0", "2家", "-¥20.0", "¥979.0")));
        // The same id, 701, goes out under three different parameter names: limiteId for the
        // detail, courseCardLimitId for the coupons and limitId in the order.
        assertEquals("701", request("/getStoreCard").param("limiteId"));
        assertEquals("701", request("/getUserCardCoupon").param("courseCardLimitId"));

        ((RadioButton) confirm.findViewById(R.id.wechat_pay_button)).setChecked(true);
        confirm.findViewById(R.id.pay_button).performClick();
        host.runUntil(() -> request("/createCardOrder") != null, 100000);
        StubServer.Request order = request("/createCardOrder");
        assertEquals("2", order.param("payType"));
        assertEquals("701", order.param("limitId"));
        // couponInstId is the default coupon 31, applied without the coupon screen ever being
        // opened.
        assertEquals("31", order.param("couponInstId"));
        assertEquals("0571", order.param("cityCode"));
        assertEquals("Lin", order.param("token"));

        // A one-element array lets the lambda hand out the started intent, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        host.runUntil(() -> (next[0] = host.nextStarted()) != null, 100000);
        assertEquals(WXPayEntryActivity.class.getName(), next[0].getComponent().getClassName());
        // The host only records starts, so the WeChat entry screen is started here. It then leads
        // to the card result screen, and the confirmation screen finishes.
        host.start(next[0]);
        host.runUntil(() -> (next[0] = host.nextStarted()) != null, 100000);
        assertEquals(CardPayResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void anUnpaidAlipayOrderStaysOnTheScreen() throws Exception {
        Activity confirm = open(new Intent());
        confirm.findViewById(R.id.pay_button).performClick();
        // No Alipay pay result is set here. The test waits until PayTask holds an order and a
        // toast has been shown.
        host.runUntil(() -> !PayTask.ORDERS.isEmpty() && ShadowToast.getTextOfLatestToast() != null, 100000);
        host.run(300);
        assertEquals("1", request("/createCardOrder").param("payType"));
        // After the failure toast, the screen neither moves on nor leaves the pay button blocked,
        // so the order can be sent again.
        assertTrue(ShadowToast.showedToast("创建订单失败，请重新提交"));
        assertNull(host.nextStarted());
        assertTrue(confirm.findViewById(R.id.pay_button).isClickable());
    }

    @Test
    public void aCouponPickedOnItsScreenSetsThePriceAndTheStoresAreListed() throws Exception {
        Activity confirm = open(new Intent());
        // Following the store button's intent shows the second store, with its address joined from
        // address and addrDetail.
        confirm.findViewById(R.id.card_store_button).performClick();
        Activity stores = host.start(host.nextStarted());
        assertNotNull(AppHost.viewWithText(stores, "River Studio"));
        assertNotNull(AppHost.viewWithText(stores, "滨江区江南大道2号"));

        confirm.findViewById(R.id.coupon_button).performClick();
        // The coupon screen is started for a result, so its intent comes from the shadow's
        // for-result record rather than from nextStarted.
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        Activity coupons = host.start(pick.intent);
        assertNotNull(AppHost.viewWithText(coupons, "私教立减30"));
        ListView usable = coupons.findViewById(R.id.usableList);
        // Position 1 in the usable list is coupon 32, with discount 50. Clicking it finishes the
        // coupon screen with that pick as its result.
        usable.performItemClick(usable.getChildAt(1), 1, 1);
        assertTrue(coupons.isFinishing());
        ShadowActivity picked = shadowOf(coupons);
        // Robolectric does not carry results between activities by itself, so the coupon screen's
        // result code and intent are handed over here. The price then becomes 999 − 50 = 949.
        shadowOf(confirm).receiveResult(pick.intent, picked.getResultCode(), picked.getResultIntent());
        assertEquals("¥949.0", payPrice(confirm));

        confirm.findViewById(R.id.pay_button).performClick();
        host.runUntil(() -> request("/createCardOrder") != null, 100000);
        assertEquals("32", request("/createCardOrder").param("couponInstId"));
    }

    @Test
    public void withoutCouponsThePriceIsTheCardsAndAServerRefusalIsShown() throws Exception {
        // These answers replace setUp's answers for the same URLs before the screen opens: no
        // usable coupons, and an order refusal with code 1 and a message.
        AppHost.answer(data, COUPONS, "{\"usableCoupon\":[],\"disabledCoupon\":[]}");
        AppHost.answer(data, ORDER, "{\"code\":\"1\",\"message\":\"该卡已售罄\"}");
        Activity confirm = open(new Intent());
        // With no usable coupon, the coupon row shows its none-available text and the price stays
        // at the card's 999.
        assertNotNull(AppHost.viewWithText(confirm, "暂无可用"));
        assertEquals("¥999.0", payPrice(confirm));

        confirm.findViewById(R.id.pay_button).performClick();
        host.runUntil(() -> ShadowToast.showedToast("该卡已售罄"), 100000);
        assertTrue(ShadowToast.showedToast("该卡已售罄"));
        // Even with no coupon, the order still sends couponInstId, as 0.
        assertEquals("0", request("/createCardOrder").param("couponInstId"));
    }

    @Test
    public void anH5PackagePaidOutrightOpensMyCards() throws Exception {
        // H5 package orders go to createCouponOrder on another host, and code 2 there leads
        // straight to MyVipActivity.
        AppHost.answer(data, "https://api.example/app/my/couponPackageOrder/createCouponOrder", "{\"code\":\"2\"}");
        // isH5 switches the screen to the package order. courseAddressActiveId 5 is passed on as
        // the order's parameter of the same name.
        Activity confirm = open(new Intent().putExtra("isH5", true).putExtra("courseAddressActiveId", 5));
        confirm.findViewById(R.id.pay_button).performClick();
        Intent[] next = new Intent[1];
        host.runUntil(() -> (next[0] = host.nextStarted()) != null, 100000);
        assertEquals(MyVipActivity.class.getName(), next[0].getComponent().getClassName());
        StubServer.Request order = request("/createCouponOrder");
        assertEquals("5", order.param("courseAddressActiveId"));
        // The card order endpoint is never called on this path.
        assertNull(request("/createCardOrder"));
    }

    @Test
    public void theShareDialogSendsTheCardPageToWeChat() throws Exception {
        Activity confirm = open(new Intent());
        confirm.findViewById(R.id.share_button).performClick();
        host.run(200);
        // The share dialog is found by its fragment tag. Checking the friends radio button is
        // enough to send; no further button is needed.
        DialogFragment dialog = (DialogFragment) confirm.getFragmentManager().findFragmentByTag("cardShare");
        ((RadioButton) dialog.getView().findViewById(R.id.friends)).setChecked(true);
        host.run(200);
        // The WeChat test hook records sent requests. Friends maps to the timeline scene, and the
        // page URL carries the card id 701 as courseId.
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertTrue(((WXWebpageObject) sent.message.mediaObject).webpageUrl.contains("courseId=701"));
    }
}
