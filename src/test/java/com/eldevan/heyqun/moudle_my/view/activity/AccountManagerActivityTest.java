/*
 * Robolectric tests for account management against a stub server with canned user-info, unbind and
 * bind answers. setUp signs in a user with id 101, and the WeChat test hooks are reset before and
 * after each test. The main test reads the masked phone and the WeChat name, unbinds through the
 * confirmation dialog, and binds again with a test auth code delivered through the started sign-in
 * screen. It then opens the change-phone screen. The other tests cover an account with no WeChat
 * bound, and the change-phone screen's validation, code request and retried submit.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.widget.ChoiceDialog;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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

/** Account management: the phone, WeChat unbind and bind, changing the phone number. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    /**
     * Base of the account endpoints that the canned answers below are keyed by.
     */
    private static final String INFO = "https://www.app-server.example/7life/my/info";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // Turns off connection reuse in the JDK's HTTP client, so each request opens a new
        // connection to the stub server.
        System.setProperty("http.keepAlive", "false");
        data = tmp.newFolder("data").toPath();
        // Code 1 with a WeChat name is the bound case; code 0 in anUnboundAccountOffersToBind is
        // the unbound one.
        AppHost.answer(data, INFO + "/getUserInfo", "{\"code\":1,\"entity\":{\"phone\":\"13800000001\",\"weChatImg\":\"img/a.png\",\"weChatName\":\"Lin的微信\"}}");
        AppHost.answer(data, INFO + "/cancelWxUser", "{\"success\":true,\"resultDesc\":\"已解除绑定\"}");
        AppHost.answer(data, INFO + "/bindWxUser", "{\"success\":true,\"resultDesc\":\"绑定成功\"}");
        server = StubServer.startDefault(data);
        // Clears any WeChat test hooks an earlier test left, and tearDown clears them again, so a
        // stored auth code cannot reach the next test.
        WXAPIFactory.resetTestHooks();
        User user = new User();
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
        WXAPIFactory.resetTestHooks();
        // The cast selects the User overload of setCurrentUser for the null argument.
        AppHelper.setCurrentUser((User) null);
    }

    @Test
    public void weChatIsUnboundAndBoundAgain() throws Exception {
        Activity account = host.start(new Intent(RuntimeEnvironment.getApplication(), AccountManagerActivity.class));
        host.runUntil(() -> AppHost.viewWithText(account, "已绑定") != null, 100000);
        // The phone 13800000001 is expected masked as 138****0001, keeping the first three and
        // last four digits.
        assertTrue(AppHost.visibleTexts(account).containsAll(java.util.Arrays.asList("138****0001", "Lin的微信")));

        AppHost.viewWithText(account, "已绑定").performClick();
        ChoiceDialog dialog = (ChoiceDialog) ShadowDialog.getLatestDialog();
        // The right button is the confirm action that is expected to send the unbind request.
        dialog.rightButton.performClick();
        host.runUntil(() -> AppHost.viewWithText(account, "去绑定") != null, 100000);
        // After unbinding, the name text falls back to the no-WeChat message and the label changes
        // to the bind action.
        assertEquals("未有绑定的微信号", ((TextView) account.findViewById(R.id.wechatNameText)).getText().toString());
        assertTrue(ShadowToast.showedToast("已解除绑定"));

        // WeChat answers the sign-in through the app's WXEntryActivity, which broadcasts the code.
        WXAPIFactory.setTestAuthCode("wx-bind-1");
        AppHost.viewWithText(account, "去绑定").performClick();
        Intent[] wx = new Intent[1];
        // Starting the captured intent runs the sign-in answer that carries the test code back to
        // the account screen.
        host.runUntil(() -> (wx[0] = host.nextStarted()) != null, 5000);
        host.start(wx[0]);
        // A second user-info request shows that the screen reloaded after binding.
        host.runUntil(() -> ExampleData.sent(server, "/getUserInfo").size() == 2, 100000);
        assertEquals("wx-bind-1", ExampleData.sent(server, "/my/info/bindWxUser").get(0).param("code"));
        assertTrue(ShadowToast.showedToast("绑定成功"));

        account.findViewById(R.id.changePhoneRow).performClick();
        assertEquals(AccountChangePhoneActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUnboundAccountOffersToBind() throws Exception {
        // Code 0 with only a phone is the unbound answer.
        AppHost.answer(data, INFO + "/getUserInfo", "{\"code\":0,\"entity\":{\"phone\":\"13800000001\"}}");
        Activity account = host.start(new Intent(RuntimeEnvironment.getApplication(), AccountManagerActivity.class));
        host.runUntil(() -> AppHost.viewWithText(account, "去绑定") != null, 100000);
        assertTrue(AppHost.visibleTexts(account).contains("未有绑定的微信号"));
    }

    @Test
    public void thePhoneIsChangedWithASmsCode() throws Exception {
        // Both answers are installed before the screen starts, and updatePhone fails at first.
        AppHost.answer(data, "https://www.service.example/app/usr/smsVerif", "{\"success\":true,\"resultDesc\":\"\"}");
        AppHost.answer(data, INFO + "/updatePhone", "{\"success\":false,\"resultDesc\":\"验证码错误\"}");
        Activity change = host.start(new Intent(RuntimeEnvironment.getApplication(), AccountChangePhoneActivity.class));
        EditText phone = change.findViewById(R.id.input_registed_phone);
        // Ten digits starting with 2 are expected to be rejected. The later count of exactly one
        // code request shows that none was sent for this number.
        phone.setText("2380000000");
        change.findViewById(R.id.btn_send_code).performClick();
        assertTrue(ShadowToast.showedToast("不是有效的手机号码"));

        phone.setText("13900000002");
        // The field groups the digits 3-4-4 as they are typed, while the request carries them
        // without spaces.
        assertEquals("139 0000 0002", phone.getText().toString());
        change.findViewById(R.id.btn_send_code).performClick();
        host.runUntil(() -> ExampleData.sent(server, "/usr/smsVerif").size() == 1, 100000);
        assertEquals("13900000002", ExampleData.sent(server, "/usr/smsVerif").get(0).param("phone"));

        ((EditText) change.findViewById(R.id.input_phone_code)).setText("1234");
        change.findViewById(R.id.submit_button).performClick();
        host.runUntil(() -> ShadowToast.showedToast("验证码错误"), 100000);
        assertEquals("1234", ExampleData.sent(server, "/updatePhone").get(0).param("code"));
        // A failed change keeps the screen open, so the user can try again.
        assertEquals(false, change.isFinishing());

        // Swapping the answer after the failure lets the same screen submit again; get(1) is this
        // second update request.
        AppHost.answer(data, INFO + "/updatePhone", "{\"success\":true,\"resultDesc\":\"更换成功\"}");
        change.findViewById(R.id.submit_button).performClick();
        host.runUntil(change::isFinishing, 100000);
        assertEquals("13900000002", ExampleData.sent(server, "/updatePhone").get(1).param("phone"));
    }
}
