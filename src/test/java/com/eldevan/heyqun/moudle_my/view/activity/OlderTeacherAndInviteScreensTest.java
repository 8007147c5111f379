/*
 * Drives the older teacher-profile screens and the invite screens under Robolectric against a stub
 * HTTP server, checking what they show and what they send. Each test gets a fresh copy of the
 * example data in a temporary folder, a server started on it, and a signed-in user with id 101;
 * tearDown stops the server and clears the user. Screens are launched through AppHost by class
 * name, and the tests wait until an expected text appears. The requests the app made are then read
 * back from the server by path.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

/** Older teacher profile screens (genres, courses, experience, real-name check) and the invite screens. */
@RunWith(RobolectricTestRunner.class)
public class OlderTeacherAndInviteScreensTest {

    /**
     * Holds the per-test copy of the example data; JUnit deletes the folder after each test, so
     * one test's changes to the data don't reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        Path data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        // Parsed from JSON, so only id and phone are set on the user; tearDown clears it again
        // because AppHelper keeps it across tests.
        AppHelper.setCurrentUser(new Gson().fromJson("{\"id\":101,\"phone\":\"13800000001\"}", User.class));
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser(null);
    }

    /**
     * Starts a screen by component name and waits up to 60 s for a view showing `shown`. The text
     * doubles as the assertion message, so a timeout names the text that did not appear.
     */
    private Activity open(Class<?> screen, String shown) throws Exception {
        Activity a = host.start(new Intent().setClassName("com.eldevan.heyqun", screen.getName()));
        assertTrue(shown, host.runUntil(() -> AppHost.viewWithText(a, shown) != null, 60_000));
        return a;
    }

    @Test
    public void teacherProfileListsShowTheServersEntries() throws Exception {
        open(TeacherGenreActivity.class, "阿斯汤加");
        Activity courses = open(TeacherCanTeachCourseActivity.class, "产后修复");
        assertNotNull(AppHost.viewWithText(courses, "冥想"));
        Activity experience = open(TeacherPersonExperienceLVActivity.class, "滨江店教练");
        assertNotNull(AppHost.viewWithText(experience, "西湖店主教"));
    }

    @Test
    public void realNameCheckNeedsEveryFieldThenSendsNameAndIdNumber() throws Exception {
        TeacherMsgVerifyActivity verify = (TeacherMsgVerifyActivity) host.start(
                new Intent().setClassName("com.eldevan.heyqun", TeacherMsgVerifyActivity.class.getName()));
        ((EditText) verify.findViewById(R.id.teacher_msg_name)).setText("Chen");
        ((EditText) verify.findViewById(R.id.teacher_msg_id_number)).setText("330100199001010011");
        // Name and ID number alone are not enough: with no photo paths set, submitting is refused
        // with the empty-field toast.
        verify.findViewById(R.id.teacher_msg_verify_submit).performClick();
        assertTrue(ShadowToast.showedToast("姓名、身份号、手持身份证以及身份证正面照图片不可以为空"));

        // Both photos uploaded (the picker answers through onResult code 0).
        verify.handHeldPhotoUrl = "img/a.png";
        verify.frontPhotoUrl = "img/b.png";
        verify.findViewById(R.id.teacher_msg_verify_submit).performClick();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("提交成功，等待审核"), 60_000));
        // The photo paths go out as one imagePath value, hand-held first and front second, joined
        // by a comma: img/a.png and img/b.png give "img/a.png,img/b.png".
        StubServer.Request submit = ExampleData.sent(server, "/my/info/userReal").get(0);
        assertEquals("Chen", submit.param("name"));
        assertEquals("330100199001010011", submit.param("idcard"));
        assertEquals("img/a.png,img/b.png", submit.param("imagePath"));
    }

    @Test
    public void inviteGiftShowsTiersAndCountAndOpensTheRules() throws Exception {
        Activity invite = open(InviteGiftActivity.class, "您已累计邀请4人");
        // The invite count can show before the reward tiers, so the first tier is waited for
        // before the second is looked up.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(invite, "送月卡") != null, 60_000));
        assertNotNull(AppHost.viewWithText(invite, "送10元券"));

        invite.findViewById(R.id.invite_rule_view).performClick();
        // nextStarted only reports the intent the click asked for; host.start on it is what brings
        // the rules screen up.
        Intent next = host.nextStarted();
        assertEquals(InviteRuleActivity.class.getName(), next.getComponent().getClassName());
        Activity rules = host.start(next);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(rules, "每邀请一位好友注册得奖励") != null, 60_000));
    }
}
