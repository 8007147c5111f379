/*
 * Drives the teacher salary screen and the student-evaluation screen under Robolectric against a
 * stub server that serves a temporary copy of the teacher data. The tests check what each screen
 * shows and the parameters of the requests it sends. sentParams reads one parameter from every
 * logged request to a path, in the order sent, and findIn finds a view by its exact text. Some
 * tests override answers with AppHost.answer before starting a screen, and tearDown clears the
 * static user and stops the server so each test starts fresh.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.TeacherData;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** A teacher's salary month (tabs, rules, report) and the students' evaluations of the teacher by kind. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSalaryAndEvaluationTest {

    /**
     * Base of the salary paths whose answers the second test overrides.
     */
    private static final String SALARY = "https://www.app-server.example/7life/my/teacherSalary";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        TeacherData.copyInto(data);
        server = StubServer.startDefault(data);
        AppHelper.setCurrentUser(new User("Lin"));
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * Lists the named parameter of each request logged for the path, in sending order, so a test
     * can compare the whole sequence as one string.
     */
    private List<String> sentParams(String path, String param) {
        List<String> values = new ArrayList<>();
        for (StubServer.Request r : ExampleData.sent(server, path)) {
            values.add(r.param(param));
        }
        return values;
    }

    @Test
    public void theMonthShowsItsPayAndCoursesAndAWrongMonthIsReported() throws Exception {
        Activity salary = host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherMySalaryActivity.class));
        // Waits until both a course row and the month's amount have loaded.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(salary, "私教体式课") != null
                && AppHost.viewWithText(salary, "560.5") != null, 5000));
        assertNotNull(AppHost.viewWithText(salary, "3节"));
        assertNotNull(AppHost.viewWithText(salary, "迟到"));
        assertNotNull(AppHost.viewWithText(salary, "360.5"));

        salary.findViewById(R.id.complete_courses_layout).performClick();
        salary.findViewById(R.id.uncomplete_courses_layout).performClick();
        // The opening load asks for status 0 and each tab tap asks once more, which gives statuses
        // 0, 1, 2 in order.
        assertTrue(host.runUntil(() -> sentParams("/getTeacherSalaryList", "status").size() == 3, 5000));
        assertEquals("[0, 1, 2]", sentParams("/getTeacherSalaryList", "status").toString());

        salary.findViewById(R.id.my_salary_tip_button).performClick();
        Intent tips = host.nextStarted();
        // The rule texts travel as extras on the tips intent, and the tip screen shows them.
        assertEquals("按完成课时计薪", tips.getStringExtra("tip1"));
        Activity tip = host.start(tips);
        assertNotNull(AppHost.viewWithText(tip, "调课需提前24小时"));
        salary.findViewById(R.id.rl_course_price).performClick();
        assertEquals(TeacherCoursePriceTipActivity.class.getName(), host.nextStarted().getComponent().getClassName());

        // The report button opens a choice dialog. Choosing the wrong-pay option sends
        // confirmSalary with isSure 2.
        AppHost.viewWithText(salary, "薪资有误申报").performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertNotNull(choice);
        findIn(choice.getWindow().getDecorView(), "有误").performClick();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("已提交申报"), 5000));
        StubServer.Request report = ExampleData.sent(server, "/confirmSalary").get(0);
        assertEquals("2", report.param("isSure"));
        // The month reported must equal the first searchTime, which is the month the screen opened
        // on.
        assertEquals(sentParams("/getTeacherSalaryInfo", "searchTime").get(0), report.param("time"));
    }

    @Test
    public void aMonthThatCannotBeReportedSaysWhyAndTheLastPageLoadsNoMore() throws Exception {
        // isAble 0 makes the button only toast its own text; a single page marked last makes a
        // pull-up refuse to load.
        AppHost.answer(data, SALARY + "/getTeacherSalaryInfo", "{\"button\":\"已确认\",\"isAble\":0,\"amount\":0}");
        AppHost.answer(data, SALARY + "/getTeacherSalaryList", "{\"totalPages\":1,\"last\":true,\"content\":[]}");
        TeacherMySalaryActivity salary = (TeacherMySalaryActivity) host.start(
                new Intent(RuntimeEnvironment.getApplication(), TeacherMySalaryActivity.class));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(salary, "已确认") != null, 5000));
        AppHost.viewWithText(salary, "已确认").performClick();
        assertTrue(ShadowToast.showedToast("已确认"));
        // No dialog opened, so nothing can be reported for this month.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The pull is called on the screen directly, and the stub log then shows that no second
        // list request was sent.
        salary.onPullUpToRefresh(null);
        assertTrue(ShadowToast.showedToast("没有更多了"));
        assertEquals(1, ExampleData.sent(server, "/getTeacherSalaryList").size());
    }

    @Test
    public void evaluationsShowTheCountsAndEachTabAsksForItsKind() throws Exception {
        Activity eva = host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherStuEvaActivity.class));
        // Waits for an evaluation row and the count 12 from the first answer.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(eva, "老师讲解细致") != null
                && AppHost.viewWithText(eva, "12") != null, 5000));
        assertNotNull(AppHost.viewWithText(eva, "晒图"));
        int[] tabs = {R.id.rl_high_tab, R.id.rl_middle_tab, R.id.rl_poor_tab, R.id.rl_img_tab};
        // Each tab gets time to send its request before the next tap; with the opening load that
        // makes five requests, statuses 0 to 4.
        for (int tab : tabs) {
            eva.findViewById(tab).performClick();
            host.run(300);
        }
        assertTrue(host.runUntil(() -> sentParams("/evaluation/getTeacherEva", "status").size() == 5, 5000));
        assertEquals("[0, 1, 2, 3, 4]", sentParams("/evaluation/getTeacherEva", "status").toString());
    }

    @Test
    public void aTabShownAgainPagesOnFromItsFirstPage() throws Exception {
        // Rewrites the stored answer so that every evaluation page reports three pages and not the
        // last, which lets pull-ups ask for more.
        AppHost.answer(data, "https://api.example/app/my/evaluation/getTeacherEva",
                new String(java.nio.file.Files.readAllBytes(data.resolve("api.example/app/my/evaluation/getTeacherEva.json")))
                        .replace("\"totalPages\":1,\"last\":true", "\"totalPages\":3,\"last\":false"));
        Activity eva = host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherStuEvaActivity.class));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(eva, "老师讲解细致") != null, 5000));
        // The image tab sends the second request.
        eva.findViewById(R.id.rl_img_tab).performClick();
        assertTrue(host.runUntil(() -> sentParams("/evaluation/getTeacherEva", "status").size() == 2, 5000));
        // the page count comes with the first page's answer, before which a pull asks for nothing
        assertTrue(host.runUntil(() -> AppHost.viewWithText(eva, "老师讲解细致") != null, 5000));
        // The fragment in the tab container is the refresh listener the test pulls on directly.
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<?> photos =
                (com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<?>) eva.getFragmentManager().findFragmentById(R.id.ll_tab_content);
        photos.onPullUpToRefresh(null);
        // The third request is the next page of the image tab.
        assertTrue(host.runUntil(() -> sentParams("/evaluation/getTeacherEva", "page").size() == 3, 5000));
        // Leaving for the all tab and coming back sends two more loads, five in total.
        eva.findViewById(R.id.rl_all_tab).performClick();
        host.run(300);
        eva.findViewById(R.id.rl_img_tab).performClick();
        assertTrue(host.runUntil(() -> sentParams("/evaluation/getTeacherEva", "page").size() == 5, 5000));
        photos.onPullUpToRefresh(null);
        assertTrue(host.runUntil(() -> sentParams("/evaluation/getTeacherEva", "page").size() == 6, 5000));
        List<String> pages = sentParams("/evaluation/getTeacherEva", "page");
        // The sixth request asks for page 1, so the tab shown again pages on from its first page
        // rather than from where the earlier pull stopped.
        assertEquals("1", pages.get(5));
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string. It
     * returns the first match in child order, or null when no view matches; the test uses it to
     * reach a dialog option by its label.
     */
    private static android.view.View findIn(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View v = findIn(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
