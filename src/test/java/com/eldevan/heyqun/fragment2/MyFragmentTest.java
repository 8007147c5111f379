/*
 * Drives the main activity, started with fragment extra 3, against a local stub server to check
 * the Me tab. It checks what the tab shows for a signed-in user, that sign-in posts and then
 * reloads, that the tab's entries start the expected screens, and that logging out from settings
 * clears the user. setUp writes the canned replies, starts the server and makes user 101 current.
 * tearDown stops the server and clears that user, so no test inherits another's state. Every test
 * goes through meTab or next to wait on the host's loop instead of sleeping.
 */
package com.eldevan.heyqun.fragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.evaluation.HomeFragment;
import com.eldevan.heyqun.moudle_my.view.activity.CouponsActivity;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_my.view.activity.SystemSettingActivity2;
import com.eldevan.heyqun.notification.view.activity.MessageCenterActivity;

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

/** The Me tab: the signed-in user's figures, daily sign-in, its entries; settings and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Shared prefix of every stubbed endpoint; each reply is keyed by this prefix plus the
     * endpoint path.
     */
    private static final String APP = "https://www.service.example/app";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // Turns off connection reuse in the platform's HTTP client, so each request opens a new
        // connection to the stub server this test started.
        System.setProperty("http.keepAlive", "false");
        data = tmp.newFolder("data").toPath();
        // All replies are written into the data folder before the server is started on it.
        AppHost.answer(data, APP + "/my/sys/getIsRecharge", "[{\"code\":\"0\"}]");
        // The figures the first test looks for come from this reply: totalOrderNum 12 and
        // ptOrderNum 2 become "小班课12节·私教课2节", and the others are totalCoin 30.0, score 120,
        // couponCount 2, label 新 and orderNum 3.
        AppHost.answer(data, APP + "/my/info/userIndex", "{\"auth\":0,\"username\":\"Lin\",\"headImg\":\"img/a.png\","
                + "\"totalOrderNum\":12,\"ptOrderNum\":2,\"etOrderNum\":0,\"orderNum\":3,\"totalCoin\":30.0,\"score\":120,"
                + "\"couponCount\":2,\"couponLabel\":\"新\"}");
        // The single duty entry is dated at setup time with isExist 0, and the first test expects
        // the 签到 button to be on screen.
        AppHost.answer(data, APP + "/my/info/getPersonInfo", "{\"dutys\":[{\"date\":" + System.currentTimeMillis()
                + ",\"isExist\":0,\"score\":5}]}");
        AppHost.answer(data, APP + "/my/info/saveDuty", "{\"success\":true}");
        AppHost.answer(data, APP + "/usr/logout", "null");
        server = StubServer.startDefault(data);
        User user = new User();
        user.setId(101L);
        // A current user must exist for the tab to request userIndex; the no-user test clears it
        // again before starting.
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
        // The cast selects the User overload of setCurrentUser.
        AppHelper.setCurrentUser((User) null);
    }

    /**
     * Runs the host for up to 5000 ms until a view reading Lin exists, which means the userIndex
     * reply has been shown. It does not assert, so a timeout surfaces as a failed assertion
     * afterwards.
     */
    private MainActivity meTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 3);
        MainActivity main = (MainActivity) host.start(intent);
        host.runUntil(() -> AppHost.viewWithText(main, "Lin") != null, 5000);
        return main;
    }

    private Intent next() {
        // A one-element array lets the lambda hand back the intent it polled, since a lambda may
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        host.runUntil(() -> (started[0] = host.nextStarted()) != null, 5000);
        assertNotNull("nothing was started", started[0]);
        return started[0];
    }

    @Test
    public void theMeTabShowsTheUserSignsInAndOpensItsEntries() throws Exception {
        MainActivity main = meTab();
        java.util.List<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "Lin", "小班课12节·私教课2节", "30.0", "120", "2", "新", "3", "签到")));

        AppHost.viewWithText(main, "签到").performClick();
        // Sign-in should post saveDuty once and then fetch userIndex a second time; the first
        // fetch came from opening the tab.
        host.runUntil(() -> ExampleData.sent(server, "/my/info/saveDuty").size() == 1 && ExampleData.sent(server, "/my/info/userIndex").size() == 2, 5000);
        assertTrue(ShadowToast.showedToast("签到成功"));

        main.findViewById(com.eldevan.heyqun.R.id.mlayout_coupon).performClick();
        assertEquals(CouponsActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(com.eldevan.heyqun.R.id.teacher_my_comment).performClick();
        assertEquals(MessageCenterActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void withNoUserTheTabShowsPlaceholdersAndSignInAsksForLogin() throws Exception {
        // Clearing the user before the activity starts means the tab never has a user. A fixed 500
        // ms run is used because there is no reply to wait for.
        AppHelper.setCurrentUser((User) null);
        MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 3));
        host.run(500);
        assertTrue(AppHost.visibleTexts(main).contains("昵称"));
        // No userIndex request at all proves the tab does not fetch without a user.
        assertEquals(0, ExampleData.sent(server, "/my/info/userIndex").size());
        AppHost.viewWithText(main, "签到").performClick();
        Intent login = next();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries fragment 3, the tab that login returns to.
        assertEquals(3, login.getIntExtra("fragment", 0));
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndShowsTheHomeTab() throws Exception {
        MainActivity main = meTab();
        android.view.View v = AppHost.viewWithText(main, "设置");
        AppHost.viewWithText(main, "设置").performClick();
        Intent settingsIntent = next();
        assertEquals(SystemSettingActivity2.class.getName(), settingsIntent.getComponent().getClassName());
        Activity settings = host.start(settingsIntent);
        AppHost.viewWithText(settings, "退出登录").performClick();
        // The logout confirmation is the latest dialog shown, and its positive button confirms the
        // logout.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent back = next();

        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // By the time MainActivity is started again, the user is cleared, settings is finishing
        // and logout was posted exactly once.
        assertNull(AppHelper.getCurrentUser());
        assertTrue(settings.isFinishing());
        assertEquals(1, ExampleData.sent(server, "/usr/logout").size());
        assertTrue(AppHelper.enabled);
        // After the returned intent runs, any fragment still visible in the first activity must be
        // a HomeFragment.
        host.start(back);
        host.run(300);
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertTrue(f instanceof HomeFragment);
            }
        }
    }
}
