/*
 * Walks the class booking flow under Robolectric against a stub server fed from a temporary copy
 * of the example data, with a user Lin whose id is 101. openConfirm is the shared entry: it opens
 * the course page for course 11, taps buy and starts the confirm screen once its figures have
 * loaded. Tests read figures with text, open the coupon or card picker, and hand the picker's
 * result back to the confirm screen through shadowOf(confirm).receiveResult. They then check the
 * requests the stub server logged. tearDown resets the WeChat hooks, clears the user and stops the
 * server.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.CourseDetailMsgActivity;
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

import apphost.AppHost;
import stubserver.StubServer;

/** Booking a class: course page, order preview with its deductions, a coupon, paying, the result. */
@RunWith(RobolectricTestRunner.class)
public class XBKbuyOrderConfirmActivity2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path data;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // ExampleData.copyTo fills the temporary folder and returns the copy's path, which the
        // default-card test edits before the screen opens.
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        User user = new User("Lin");
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        // Hooks and user are cleared even when a test fails, so a stubbed pay result or a
        // logged-in user cannot leak into the next test.
        WXAPIFactory.resetTestHooks();
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /** From the course page's buy button to the confirm screen, its figures loaded. */
    private XBKbuyOrderConfirmActivity2 openConfirm() throws Exception {
        // The course id 11 must travel from the detail screen's buy button into the confirm
        // intent; the assertion below checks that it did.
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), CourseDetailMsgActivity.class)
                .putExtra("courseId", 11L));
        host.runUntil(() -> AppHost.viewWithText(detail, "Morning Flow") != null, 100000);
        detail.findViewById(R.id.course_detail_buy).performClick();
        // nextStarted only returns the intent the click recorded; host.start is what creates the
        // confirm activity.
        Intent next = host.nextStarted();
        assertEquals(11L, next.getLongExtra("courseId", 0));
        XBKbuyOrderConfirmActivity2 confirm = (XBKbuyOrderConfirmActivity2) host.start(next);
        // The confirm screen loads its own order preview, so the test waits again for the course
        // name before any figure is read.
        host.runUntil(() -> AppHost.viewWithText(confirm, "Morning Flow") != null, 100000);
        return confirm;
    }

    /**
     * Reads the shown text of a TextView by id; an id naming another kind of view makes the cast
     * fail.
     */
    private String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aCouponLowersThePriceAndAPaidOrderOpensTheResult() throws Exception {
        WXAPIFactory.setTestPayResult(0);
        XBKbuyOrderConfirmActivity2 confirm = openConfirm();
        // balance 5 + bounty capped at 60 % of 39 = 23.4
        assertEquals("-¥28.4", text(confirm, R.id.account_deduct));
        assertEquals("(其中奖励金已抵扣23.4元)", text(confirm, R.id.bouny_note));
        assertEquals("¥10.6", text(confirm, R.id.total_price));

        confirm.findViewById(R.id.coupon_row).performClick();
        Intent pick = host.nextStarted();
        Activity coupons = host.start(pick);
        ListView usable = coupons.findViewById(R.id.usable_coupon_list_view);
        usable.performItemClick(usable.getChildAt(0), 0, 0);
        assertTrue(coupons.isFinishing());
        // The picker's result code and intent are passed to the confirm screen as the result of
        // the pick intent, which is how the chosen coupon arrives.
        shadowOf(confirm).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The first usable coupon takes 10.6 − 0.6 = 10 off, leaving 0.6.
        assertEquals("¥0.6", text(confirm, R.id.total_price));

        confirm.findViewById(R.id.we_chat_pay).performClick();
        confirm.findViewById(R.id.pay_button).performClick();
        // Waits for the pay request, then for the WeChat start that follows its answer, before
        // taking the next intent.
        host.runUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/my/pay")), 100000);
        // the answer comes a little after the request, on a loaded machine more so
        host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 100000);
        Intent weChat = host.nextStarted();
        assertNotNull(weChat);
        host.start(weChat);
        Intent result = null;
        // Polls up to 40 times with run(100) between tries; the intent the WeChat entry starts is
        // taken as the result screen.
        for (int i = 0; i < 40 && (result = host.nextStarted()) == null; i++) {
            host.run(100);
        }
        assertEquals(XBKpayResultActivity3.class.getName(), result.getComponent().getClassName());
        // The order id 9001 from the order answer travels to the result screen, and the pay
        // request carries its order number C9001.
        assertEquals(9001, result.getIntExtra("orderId", 0));
        StubServer.Request order = ExampleData.sent(server, "/my/order/createCourseOrder").get(0);
        assertEquals("301", order.param("couponId"));
        // isCoin 1 since balance and bounty were used; the card test below expects 0.
        assertEquals("1", order.param("isCoin"));
        assertEquals("tok-1", order.param("token"));
        assertEquals("C9001", ExampleData.sent(server, "/my/pay").get(0).param("orderNum"));
        // payType 2 is WeChat, the same value the store recharge sends.
        assertEquals("2", ExampleData.sent(server, "/my/pay").get(0).param("payType"));

        Activity paid = host.start(result);
        host.runUntil(() -> AppHost.viewWithText(paid, "Evening Yin") != null, 100000);
        assertNotNull(AppHost.viewWithText(paid, "支付成功"));
        // The paid page asks for the paid order's details with the same id 9001.
        assertEquals("9001", ExampleData.sent(server, "/my/order/getOrderPayedInfo").get(0).param("orderId"));
    }

    @Test
    public void aCardChosenCoversTheClassAndGoesWithTheOrder() throws Exception {
        XBKbuyOrderConfirmActivity2 confirm = openConfirm();
        confirm.findViewById(R.id.card_row).performClick();
        Intent pick = host.nextStarted();
        Activity cards = host.start(pick);
        assertNotNull(AppHost.viewWithText(cards, "Ten classes"));
        assertNotNull(AppHost.viewWithText(cards, "Riverside only"));
        // A tap on a disabled card shows the toast and leaves the picker open; only a usable card
        // finishes it.
        ListView disabled = cards.findViewById(R.id.disabled_card_list_view);
        disabled.performItemClick(disabled.getChildAt(0), 0, 0);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("不可用套餐卡"));
        assertTrue(!cards.isFinishing());

        ListView usable = cards.findViewById(R.id.usable_card_list_view);
        usable.performItemClick(usable.getChildAt(1), 1, 1);
        assertTrue(cards.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        // The card at usable position 1 covers the full 39, so nothing is left to pay.
        assertEquals("-¥39.0", text(confirm, R.id.card_deduct));
        assertEquals("¥0", text(confirm, R.id.total_price));

        confirm.findViewById(R.id.pay_button).performClick();
        host.runUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/createCourseOrder")), 100000);
        StubServer.Request order = ExampleData.sent(server, "/my/order/createCourseOrder").get(0);
        // Card id and isCoin are joined so one assertion checks both: card 402 and no coin
        // deduction.
        assertEquals("402/0", order.param("userCardId") + "/" + order.param("isCoin"));
    }

    @Test
    public void aDefaultUnlimitedCardLeavesNothingToPay() throws Exception {
        // Rewrites the order preview answer in the data copy before the screen opens, replacing
        // the null default card with card 402. If the file lacks that exact text, replace changes
        // nothing and the figures below do not match.
        Path f = data.resolve("www.service.example/app/my/course/orderSubmit.json");
        java.nio.file.Files.writeString(f, java.nio.file.Files.readString(f).replace("\"defaultCard\":null",
                "\"defaultCard\":{\"cardType\":1,\"courseSalePrice\":0,\"userCardId\":402}"));
        XBKbuyOrderConfirmActivity2 confirm = openConfirm();
        assertEquals("-¥39.0", text(confirm, R.id.card_deduct));
        // With the default card covering the whole 39, neither balance nor bounty is deducted and
        // the total is zero.
        assertEquals("-¥0/¥0", text(confirm, R.id.account_deduct) + "/" + text(confirm, R.id.total_price));
    }

    @Test
    public void thePaidPageSharesTheStatsCard() throws Exception {
        // The result page is opened directly for order 9001 without going through payment.
        Activity paid = host.start(new Intent(RuntimeEnvironment.getApplication(), XBKpayResultActivity3.class)
                .putExtra("orderId", 9001));
        paid.findViewById(R.id.share).performClick();
        Activity share = host.start(host.nextStarted());
        host.runUntil(() -> AppHost.viewWithText(share, "Practised 12 classes") != null, 100000);
        assertEquals(java.util.Arrays.asList("Lin", "12节", "14h", "80%"), java.util.Arrays.asList(text(share, R.id.nickname),
                text(share, R.id.course_tv), text(share, R.id.hours), text(share, R.id.percent_tv)));

        share.findViewById(R.id.share_qq_btn).performClick();
        // The newest entry of Tencent.SHARES records the target of the QQ share; after it the
        // share page stays open, while the moments share below closes it.
        assertEquals("qq", com.tencent.tauth.Tencent.SHARES.get(com.tencent.tauth.Tencent.SHARES.size() - 1).getString("standin.target"));
        assertTrue(!share.isFinishing());
        share.findViewById(R.id.share_moments_btn).performClick();
        com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req sent = (com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req)
                WXAPIFactory.SENT_REQUESTS.get(WXAPIFactory.SENT_REQUESTS.size() - 1);
        // The newest WeChat request must be a message aimed at the timeline scene.
        assertEquals(com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertTrue(share.isFinishing());
    }

}
