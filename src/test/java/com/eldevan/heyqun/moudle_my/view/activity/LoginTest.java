/*
 * Robolectric tests of the sign-in flows. They cover the redirect to LoginNewActivity from a
 * screen that needs a user, WeChat sign-in through WXAPIFactory's test hooks and WXEntryActivity,
 * binding a phone for a new WeChat account, and phone login. Replies come from two base URLs, APP
 * and SEVEN. next() polls for the next started intent and request() scans the server's recorded
 * requests. Both the current user and the WeChat hooks are static, so setUp and tearDown clear
 * them around every test.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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

/** Signing in: a screen that needs a user sends to login; WeChat sign-in, binding a phone, phone login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String APP = "https://www.service.example/app";
    /**
     * Second base URL; the WeChat check and bind endpoints are answered under it.
     */
    private static final String SEVEN = "https://www.app-server.example/7life";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        System.setProperty("http.keepAlive", "false");
        // Starts every test with no user so that the settings screen redirects to login.
        AppHelper.setCurrentUser((User) null);
        data = tmp.newFolder("data").toPath();
        AppHost.answer(data, APP + "/usr/join", "{\"success\":false,\"resultDesc\":\"\"}");
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the auth code hook so a later WeChat tap gets no code unless the test sets one.
        WXAPIFactory.resetTestHooks();
        AppHelper.setCurrentUser((User) null);
    }

    /**
     * The one-element array lets the lambda keep the intent it pulled, since a lambda cannot
     * assign a local variable; the assertion fails if nothing started within the wait.
     */
    private Intent next() {
        Intent[] started = new Intent[1];
        host.runUntil(() -> (started[0] = host.nextStarted()) != null, 100000);
        assertNotNull("nothing was started", started[0]);
        return started[0];
    }

    /**
     * Returns the earliest recorded request whose path ends with pathEnd, or null when none
     * matches yet, which makes it usable as a poll condition.
     */
    private StubServer.Request request(String pathEnd) {
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                return r;
            }
        }
        return null;
    }

    /** Opens the settings screen with no user: login opens instead, naming settings as the next screen. */
    private Activity loginFromSettings() throws Exception {
        // With no user, settings finishes itself at once and starts login, passing its own class
        // as the serializable extra "NEXT_ACTIVITY".
        Activity settings = host.start(new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity2.class));
        assertTrue(settings.isFinishing());
        Intent login = next();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(SystemSettingActivity2.class, login.getSerializableExtra("NEXT_ACTIVITY"));
        return host.start(login);
    }

    /** Taps WeChat sign-in and lets WeChat answer through the app's WXEntryActivity. */
    private void signInWithWeChat(Activity login, String code) throws Exception {
        // The hook sets the code the WeChat SDK hands back; after resetTestHooks there is none and
        // the sign-in counts as cancelled.
        WXAPIFactory.setTestAuthCode(code);
        AppHost.viewWithText(login, "微信登录").performClick();
        Intent wx = next();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // WXEntryActivity finishes straight after passing the result on, and the code is then sent
        // to /usr/isWxLogin.
        assertTrue(host.start(wx).isFinishing());
        host.runUntil(() -> request("/usr/isWxLogin") != null, 100000);
        assertEquals(code, request("/usr/isWxLogin").param("code"));
    }

    @Test
    public void weChatSignInOfAKnownAccountOpensTheScreenThatAskedForIt() throws Exception {
        // Answer code "1" with a user entity is the known-account branch: that user becomes
        // current and the screen named in NEXT_ACTIVITY opens.
        AppHost.answer(data, SEVEN + "/usr/isWxLogin",
                "{\"code\":\"1\",\"entity\":{\"id\":101,\"nickname\":\"Lin\",\"auth\":false}}");
        Activity login = loginFromSettings();

        signInWithWeChat(login, "wx-code-1");

        assertEquals(SystemSettingActivity2.class.getName(), next().getComponent().getClassName());
        assertEquals(Long.valueOf(101), AppHelper.getCurrentUser().getId());
        // The login screen closes once it has opened the next screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneThenGoesOn() throws Exception {
        // Answer code "2" is the new-account branch: the bind screen opens with headimgurl passed
        // as the "iconURL" extra.
        AppHost.answer(data, SEVEN + "/usr/isWxLogin",
                "{\"code\":\"2\",\"entity\":{\"headimgurl\":\"https://www.service.example/app/img/a.png\"}}");
        AppHost.answer(data, APP + "/usr/smsVerif", "{\"success\":true}");
        AppHost.answer(data, SEVEN + "/usr/bindWxUser",
                "{\"success\":true,\"entity\":{\"id\":102,\"nickname\":\"Mei\",\"auth\":false}}");
        Activity login = loginFromSettings();
        signInWithWeChat(login, "wx-code-2");

        Intent bindIntent = next();
        assertEquals(LoginWXbindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertEquals("https://www.service.example/app/img/a.png", bindIntent.getStringExtra("iconURL"));
        Activity bind = host.start(bindIntent);
        ((EditText) bind.findViewById(R.id.input_phone_number)).setText("13800000002");
        // Sending the code posts the typed number as "phone" to /usr/smsVerif.
        bind.findViewById(R.id.btn_sendcode).performClick();
        host.runUntil(() -> request("/usr/smsVerif") != null, 100000);
        assertEquals("13800000002", request("/usr/smsVerif").param("phone"));
        ((EditText) bind.findViewById(R.id.input_validation_code)).setText("4321");
        // Binding posts phone and code to /usr/bindWxUser; the returned entity (id 102) becomes
        // the current user and the NEXT_ACTIVITY screen opens.
        AppHost.viewWithText(bind, "绑定并登录").performClick();

        assertEquals(SystemSettingActivity2.class.getName(), next().getComponent().getClassName());
        StubServer.Request sent = request("/usr/bindWxUser");
        assertEquals("13800000002", sent.param("phone"));
        assertEquals("4321", sent.param("code"));
        assertEquals(Long.valueOf(102), AppHelper.getCurrentUser().getId());
    }

    @Test
    public void weChatAnswersOtherThanOneOrTwoAndCancelledSignInsLeaveNoUser() throws Exception {
        // Answer code "0" falls outside both branches: only the "授权失败，请重试" toast shows and no user
        // is stored.
        AppHost.answer(data, SEVEN + "/usr/isWxLogin", "{\"code\":\"0\"}");
        Activity login = loginFromSettings();
        signInWithWeChat(login, "wx-code-0");
        host.run(300);
        assertTrue(ShadowToast.showedToast("授权失败，请重试"));
        assertNull(AppHelper.getCurrentUser());

        // Without a code the entry screen still finishes, but no /usr/isWxLogin request is sent
        // (the count stays 1), nothing new starts and login stays open.
        WXAPIFactory.resetTestHooks();
        AppHost.viewWithText(login, "微信登录").performClick();
        assertTrue(host.start(next()).isFinishing());
        host.run(300);
        assertNull(host.nextStarted());
        assertEquals(1, ExampleData.sent(server, "/usr/isWxLogin").size());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void phoneLoginRegistersWithTheSmsCodeAndOpensMain() throws Exception {
        // Registration answer whose entity (id 103) must become the current user.
        AppHost.answer(data, APP + "/usr/register",
                "{\"success\":true,\"entity\":{\"id\":103,\"nickname\":\"Wu\",\"auth\":false}}");
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class));
        AppHost.viewWithText(login, "手机号登录").performClick();
        Intent phoneIntent = next();
        assertEquals(LoginPhoneActivity.class.getName(), phoneIntent.getComponent().getClassName());
        Activity phone = host.start(phoneIntent);
        // Waits for the launch-time /usr/join call so its reply is handled before the form is
        // filled.
        host.runUntil(() -> request("/usr/join") != null, 100000);

        ((EditText) phone.findViewById(R.id.phoneEditText)).setText("2380000000");
        // This 10-digit number is rejected locally with a toast before any request.
        AppHost.viewWithText(phone, "登录").performClick();
        assertTrue(ShadowToast.showedToast("不是有效的手机号码"));
        ((EditText) phone.findViewById(R.id.phoneEditText)).setText("13800000003");
        AppHost.viewWithText(phone, "登录").performClick();
        // A valid number with no code is also refused locally.
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        ((EditText) phone.findViewById(R.id.codeEditText)).setText("1234");
        AppHost.viewWithText(phone, "登录").performClick();
        // The phone screen finishes once /usr/register has answered with success.
        host.runUntil(phone::isFinishing, 100000);

        assertEquals("1234", request("/usr/register").param("code"));
        assertEquals("13800000003", request("/usr/register").param("phone"));
        assertEquals(Long.valueOf(103), AppHelper.getCurrentUser().getId());
    }
}
