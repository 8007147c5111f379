/*
 * Drives the event flows against a stub server seeded from the shared example data. For sign-up,
 * ActiveSignupActivity loads event 7, and its button opens the details form. A valid phone is
 * posted to saveActiveUserInfo and opens ActivePayActivity, which fetches the balance and posts
 * createOrder. ActivePayResultActivity then shows the outcome from the server's reply. Other tests
 * cover paying for an H5 coupon package with WeChat from WebActivity and evaluating a past event
 * from MyActiveActivity. Request parameters are checked against the server's request log. setUp
 * logs in user 101; tearDown clears that user and the WeChat test hooks.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.module_mine.view.activity.ActiveEvaluateActivity;
import com.eldevan.heyqun.module_mine.view.activity.MyActiveActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.RechargeTest;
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

/** Events: signing up and paying, the coupon package of an H5 event, and evaluating a past event. */
@RunWith(RobolectricTestRunner.class)
public class ActiveSignupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        // Copies the example data into this test's folder, so the per-test answers below change
        // only the copy.
        RechargeTest.copy(Paths.get("stubs/example-data"), data);
        server = StubServer.startDefault(data);
        // User 101's phone matches the one the sign-up form is filled with in the passing cases.
        AppHelper.setCurrentUser(new Gson().fromJson("{\"id\":101,\"phone\":\"13800000001\"}", User.class));
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser(null);
        // Resets the WeChat test hooks so a pay result set in one test does not carry into the
        // next.
        WXAPIFactory.resetTestHooks();
    }

    /**
     * Scans the request log from newest to oldest, so a path sent more than once yields its latest
     * request. Throws with the whole log when no path ends with the suffix.
     */
    private StubServer.Request last(String path) {
        List<StubServer.Request> all = server.requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(path)) return all.get(i);
        }
        throw new AssertionError("no request " + path + " in " + all);
    }

    /**
     * Runs the host in 200 rounds of 50 until an intent is started, then checks its class and
     * starts it so the test can drive the new screen. If nothing comes, next stays null and the
     * check fails.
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

    private Activity signUp(String phone) throws Exception {
        // Waiting for the price text shows that the event-7 reply has been bound before the title,
        // headcount and venue are checked.
        Activity active = host.start(new Intent().setClassName("com.eldevan.heyqun", ActiveSignupActivity.class.getName())
                .putExtra("activeId", 7));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(active, "¥100.0/人") != null, 10_000));
        assertTrue(AppHost.visibleTexts(active).containsAll(List.of("湖边晨练", "18/30人", "示例健身馆")));
        active.findViewById(R.id.signupBtn).performClick();
        // The form has its own signupBtn. It is returned so callers can check what the submit did,
        // including when the phone is rejected.
        Activity form = startNext(ActiveSignupMsgFormActivity.class.getName());
        ((EditText) form.findViewById(R.id.nameEdit)).setText("林");
        ((EditText) form.findViewById(R.id.phoneEdit)).setText(phone);
        form.findViewById(R.id.signupBtn).performClick();
        return form;
    }

    @Test
    public void aSignupPaidFromTheBalanceSucceeds() throws Exception {
        // A balance of 120.0 covers the 100.0 price. Ticking the balance leaves "¥ 0" to pay, and
        // the order goes out with isWallet "1".
        AppHost.answer(data, "https://www.service.example/app/my/courseCard/getUserAccountInfo", "{\"account\":{\"amount\":120.0}}");
        signUp("13800000001");
        Activity pay = startNext(ActivePayActivity.class.getName());
        assertEquals("13800000001", last("/index/saveActiveUserInfo").param("phone"));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(pay, "120.0") != null, 10_000));
        // The balance query is sent with funcType "4".
        assertEquals("4", last("/my/courseCard/getUserAccountInfo").param("funcType"));

        pay.findViewById(R.id.surplusBalanceCheckbox).performClick();
        assertTrue(AppHost.visibleTexts(pay).contains("¥ 0"));
        pay.findViewById(R.string.amap_navi_broadcast_model_detail).performClick();
        Activity result = startNext(ActivePayResultActivity.class.getName());
        assertEquals("1", last("/my/active/createOrder").param("isWallet"));
        assertEquals("7", last("/my/active/createOrder").param("activeId"));
        assertTrue(AppHost.visibleTexts(result).contains("报名成功"));
    }

    @Test
    public void theServerAnswerDecidesTheSignupResult() throws Exception {
        // Only the createOrder reply changes here. Its code "1" still leads to the result screen,
        // which shows failure and toasts the server's message.
        AppHost.answer(data, "https://www.service.example/app/my/active/createOrder", "{\"code\":\"1\",\"message\":\"名额已满\"}");
        signUp("13800000001");
        Activity pay = startNext(ActivePayActivity.class.getName());
        assertTrue(host.runUntil(() -> AppHost.viewWithText(pay, "30.0") != null, 10_000));
        pay.findViewById(R.id.surplusBalanceCheckbox).performClick();
        // The example balance is 30.0, so ticking it leaves 100 − 30 = "¥ 70" to pay.
        assertTrue(AppHost.visibleTexts(pay).contains("¥ 70"));
        pay.findViewById(R.string.amap_navi_broadcast_model_detail).performClick();

        Activity result = startNext(ActivePayResultActivity.class.getName());
        assertTrue(ShadowToast.showedToast("名额已满"));
        assertTrue(AppHost.visibleTexts(result).contains("报名失败"));
    }

    @Test
    public void theOrderIsSentOnceThoughPayIsTappedAgainBeforeTheReply() throws Exception {
        signUp("13800000001");
        Activity pay = startNext(ActivePayActivity.class.getName());
        assertTrue(host.runUntil(() -> AppHost.viewWithText(pay, "30.0") != null, 10_000));
        android.view.View button = pay.findViewById(R.string.amap_navi_broadcast_model_detail);
        // The host is not run after the click, so the reply cannot have arrived yet. The button
        // must already be disabled.
        button.performClick();
        assertTrue("pay stays off until the reply", !button.isEnabled());
    }

    @Test
    public void theShareChoiceOpenWhenThePhoneTurnsStillShares() throws Exception {
        // buildActivity with setup() drives the full lifecycle, so recreate() can rebuild the
        // screen as a rotation would. The share dialog must come back under the tag "shareDialog"
        // and still work.
        org.robolectric.android.controller.ActivityController<ActiveSignupActivity> screen = org.robolectric.Robolectric.buildActivity(
                ActiveSignupActivity.class, new Intent().setClassName("com.eldevan.heyqun", ActiveSignupActivity.class.getName())
                        .putExtra("activeId", 7)).setup();
        assertTrue(host.runUntil(() -> AppHost.viewWithText(screen.get(), "¥100.0/人") != null, 10_000));
        screen.get().findViewById(R.id.shareActiveBtn).performClick();
        host.run(200);
        screen.recreate();
        host.run(500);
        android.app.DialogFragment dialog = (android.app.DialogFragment) screen.get().getFragmentManager().findFragmentByTag("shareDialog");
        dialog.getDialog().findViewById(R.id.wechat).performClick();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aWrongPhoneIsNotSent() throws Exception {
        // "12345" is rejected on the form: a toast is shown, no screen is started, and
        // saveActiveUserInfo is never sent.
        Activity form = signUp("12345");
        host.run(500);
        assertTrue(ShadowToast.showedToast("输入的电话号码不合法"));
        assertNull(host.nextStarted());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/saveActiveUserInfo")));
    }

    @Test
    public void anH5CouponPackagePaidWithWeChatOpensTheCoupons() throws Exception {
        // 0 is the WeChat SDK's success code, so the pay entry screen goes on to the coupon list.
        WXAPIFactory.setTestPayResult(0);
        // h5_active 2 with courseAddressActiveId 9 makes the action button offer the coupon
        // package. Choosing WeChat sends payType "2", and the pay entry screen and then the coupon
        // list are started in that order.
        Activity web = host.start(new Intent().setClassName("com.eldevan.heyqun", WebActivity.class.getName())
                .putExtra("WebTitle", "券包").putExtra("WebUrl", "https://www.app.example/h5/question.html")
                .putExtra("h5_active", 2).putExtra("courseAddressActiveId", 9));
        web.findViewById(R.id.action_button).performClick();
        host.run(200);
        android.app.DialogFragment dialog = (android.app.DialogFragment) web.getFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.pay_type_weichat).performClick();
        dialog.getDialog().findViewById(R.id.sure_btn).performClick();
        host.runUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/createCouponOrder")), 10_000);
        assertEquals("9", last("/createCouponOrder").param("courseAddressActiveId"));
        assertEquals("2", last("/createCouponOrder").param("payType"));
        startNext(com.eldevan.heyqun.wxapi.WXPayEntryActivity.class.getName());
        startNext(com.eldevan.heyqun.moudle_my.view.activity.CouponsActivity.class.getName());
    }

    @Test
    public void theCouponPackageDialogOpenWhenThePhoneTurnsStillPaysWithTheChosenWay() throws Exception {
        // The screen is recreated between choosing WeChat and confirming. The order must still
        // carry payType "2", so the choice is kept across recreation.
        org.robolectric.android.controller.ActivityController<WebActivity> screen = org.robolectric.Robolectric.buildActivity(WebActivity.class,
                new Intent().setClassName("com.eldevan.heyqun", WebActivity.class.getName()).putExtra("WebTitle", "券包")
                        .putExtra("WebUrl", "https://www.app.example/h5/question.html").putExtra("h5_active", 2).putExtra("courseAddressActiveId", 9)).setup();
        screen.get().findViewById(R.id.action_button).performClick();
        host.run(200);
        ((android.app.DialogFragment) screen.get().getFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.pay_type_weichat).performClick();
        screen.recreate();
        host.run(500);
        ((android.app.DialogFragment) screen.get().getFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.sure_btn).performClick();
        assertTrue(host.runUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/createCouponOrder")), 10_000));
        assertEquals("9", last("/createCouponOrder").param("courseAddressActiveId"));
        assertEquals("2", last("/createCouponOrder").param("payType"));
    }

    @Test
    public void aFinishedEventCanBeEvaluated() throws Exception {
        // The example data lists a paid event and a free one. The evaluate link on the finished
        // event opens ActiveEvaluateActivity.
        Activity mine = host.start(new Intent().setClassName("com.eldevan.heyqun", MyActiveActivity.class.getName()));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(mine, "湖边晨练") != null, 10_000));
        assertTrue(AppHost.visibleTexts(mine).containsAll(List.of("亲子瑜伽", "¥ 100.0元", "免费活动", "待参加")));
        AppHost.viewWithText(mine, "评论").performClick();
        Activity eval = startNext(ActiveEvaluateActivity.class.getName());

        // Submitting an empty comment only shows a toast. With text entered, the screen finishes
        // and posts the order id 501 and the text.
        eval.findViewById(R.id.submit_button).performClick();
        assertTrue(ShadowToast.showedToast("请先输入您的评论再提交哦！"));
        ((EditText) eval.findViewById(R.id.moment_comment_input)).setText("很开心");
        eval.findViewById(R.id.submit_button).performClick();
        assertTrue(host.runUntil(eval::isFinishing, 10_000));
        assertEquals("501", last("/my/evaluation/activeEvaluation").param("orderId"));
        assertEquals("很开心", last("/my/evaluation/activeEvaluation").param("detail"));
    }
}
