/*
 * Robolectric tests that walk the three-step questionnaire (who you are, your goal, your free
 * time) against a stub server whose canned answers are written in setUp. They check the parameters
 * the final submission carried and where the app goes next. freetime() drives the first two
 * screens and returns the third, so each test starts at the time choice, and next() waits for the
 * intent the last tap started. setUp signs a user in, and one test clears that user to reach the
 * login branch.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.eldevan.heyqun.LoginActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;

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

/** Who you are, what you want, when you are free: the answers go out together and the thanks screen shows the gift. */
@RunWith(RobolectricTestRunner.class)
public class UserTypeFlowTest {

    /**
     * Base of the user endpoints that every canned answer in this class is keyed by.
     */
    private static final String USR = "https://www.service.example/app/usr";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        // Two purposes with codes 1 and 2; the walk picks the second, so peopleType becomes 2.
        AppHost.answer(data, USR + "/getUserTypes", "{\"purposes\":[{\"code\":1,\"name\":\"上班族\"},{\"code\":2,\"name\":\"学生\"}]}");
        // Two goals with codes 4 and 5; the walk picks the second, so userGoal becomes 5.
        AppHost.answer(data, USR + "/getYogaGoals", "{\"tage\":[{\"code\":4,\"name\":\"减脂塑形\"},{\"code\":5,\"name\":\"缓解压力\"}]}");
        // resultObj 20 is the gift value the thanks screen is expected to show as ¥ 20.
        AppHost.answer(data, USR + "/saveUserOrderFeedback", "{\"success\":true,\"resultDesc\":\"提交成功\",\"resultObj\":\"20\",\"entity\":0}");
        server = StubServer.startDefault(data);
        // Submitting is expected to need a current user; without one the last screen asks for
        // login instead.
        AppHelper.setCurrentUser(new User("Lin"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent next() {
        // The one-element array lets the lambda store the intent, because a lambda may only
        // capture effectively final locals. runUntil keeps polling until nextStarted returns an
        // intent or five seconds pass.
        Intent[] next = new Intent[1];
        assertTrue(host.runUntil(() -> (next[0] = host.nextStarted()) != null, 5000));
        return next[0];
    }

    private Activity freetime() throws Exception {
        Activity type = host.start(new Intent(RuntimeEnvironment.getApplication(), UserTypeActivity.class));
        ListView types = type.findViewById(R.id.purposeList);
        assertTrue(host.runUntil(() -> types.getAdapter().getCount() == 2, 5000));
        // Row 1 is the purpose with code 2, which is checked on the next intent's peopleType
        // extra.
        types.performItemClick(null, 1, 1);
        AppHost.viewWithText(type, "下一步").performClick();
        Intent goalIntent = next();
        assertEquals(2, goalIntent.getIntExtra("peopleType", 0));

        Activity goal = host.start(goalIntent);
        ListView goals = goal.findViewById(R.id.list_view);
        assertTrue(host.runUntil(() -> goals.getAdapter().getCount() == 2, 5000));
        goals.performItemClick(null, 1, 1);
        AppHost.viewWithText(goal, "下一步").performClick();
        Intent timeIntent = next();
        assertEquals(5, timeIntent.getIntExtra("userGoal", 0));
        return host.start(timeIntent);
    }

    @Test
    public void theAnswersAreSentAndTheGiftShown() throws Exception {
        Activity time = freetime();
        ((RadioButton) time.findViewById(R.id.weekend_morning)).setChecked(true);
        AppHost.viewWithText(time, "提交").performClick();
        Intent thanks = next();
        // Keeps the last feedback request, so the parameters checked belong to this submission.
        StubServer.Request sent = null;
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith("/usr/saveUserOrderFeedback")) sent = r;
        }
        assertEquals("2", sent.param("peopleType"));
        assertEquals("5", sent.param("userGoal"));
        // goalType 2 and timeType 0 are the values expected for this walk with only the
        // weekend-morning option checked.
        assertEquals("2", sent.param("goalType"));
        assertEquals("0", sent.param("timeType"));
        assertEquals(ThanksActivity.class.getName(), thanks.getComponent().getClassName());
        assertNotNull(AppHost.viewWithText(host.start(thanks), "¥ 20"));
    }

    @Test
    public void aMissingAnswerIsAServerFault() throws Exception {
        // Replaces the canned feedback answer with a failure before the walk, so the submit meets
        // success false. The expected toast is the generic server-fault text, not the resultDesc.
        AppHost.answer(data, USR + "/saveUserOrderFeedback", "{\"success\":false,\"resultDesc\":\"x\"}");
        Activity time = freetime();
        ((RadioButton) time.findViewById(R.id.wants_to_choice)).setChecked(true);
        AppHost.viewWithText(time, "提交").performClick();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("服务器故障"), 5000));
    }

    @Test
    public void withoutAUserSubmitAsksForLogin() throws Exception {
        AppHelper.setCurrentUser(null);
        // Starting the free-time screen directly with both extras skips the first two steps.
        Activity time = host.start(new Intent(RuntimeEnvironment.getApplication(), FreetimeActivity.class)
                .putExtra("peopleType", 1).putExtra("userGoal", 4));
        ((RadioButton) time.findViewById(R.id.weekday_morning)).setChecked(true);
        AppHost.viewWithText(time, "提交").performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
