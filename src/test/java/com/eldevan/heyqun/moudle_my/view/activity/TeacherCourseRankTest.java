/*
 * Drives a teacher's schedule screens under Robolectric against a stub server: the day view with
 * its courses and check-in, the students dialog, the calendar picker, last month's list and the
 * free-time schemes. setUp copies the teacher data into a temporary folder for the server, signs a
 * user in, and fixes WelcomeActivity's static server time and date, so the day the app asks for is
 * known to be 2026-12-15. Tests wait on AppHost for texts, dialogs or request counts, then read
 * the requests back by path. Two helpers search a dialog's views for an exact text. Another polls
 * the server while the app's main thread is not run, to show what the app sent before handling a
 * reply.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.TeacherData;
import com.eldevan.heyqun.WelcomeActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_home_page.toolview.CalendarUtil;
import com.eldevan.heyqun.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** A teacher's schedule: the day's courses, check-in, the students of a class, and the free-time schemes. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseRankTest {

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
        // The day view builds its date from these static fields, so it asks for 2026-12-15 and its
        // third day tab for 2026-12-17; tearDown resets serverTime and year.
        WelcomeActivity.serverTime = TeacherData.SERVER_TIME;
        WelcomeActivity.year = 2026;
        WelcomeActivity.month = 12;
        WelcomeActivity.day = 15;
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        WelcomeActivity.serverTime = 0;
        WelcomeActivity.year = 0;
        server.stop();
    }

    /**
     * Starts a screen with an explicit intent, copying extras in when they are given; null means
     * no extras.
     */
    private Activity open(Class<? extends Activity> screen, Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return host.start(intent);
    }

    @Test
    public void theDayShowsItsCoursesAndATeacherChecksInAndSeesTheStudents() throws Exception {
        Activity rank = open(TeacherMyCourseRankActivity.class, null);
        // The first course title appearing means the day's list has loaded. The 2节课 count is
        // waited for separately because it can show later.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(rank, "流瑜伽小班") != null, 100000));
        assertEquals("2026-12-15", ExampleData.sent(server, "/ptCourse/getTeacherCourse").get(0).param("time"));
        assertNotNull(AppHost.viewWithText(rank, "私教体式课"));
        assertNotNull(AppHost.viewWithText(rank, "3/6 上课学员"));
        assertNotNull(AppHost.viewWithText(rank, "学员：小雨"));
        assertNotNull(AppHost.viewWithText(rank, "课程进度3/12"));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(rank, "2节课") != null, 100000));

        AppHost.viewWithText(rank, "签到").performClick();
        // A check-in makes the screen reload the day. The second course request shows the sign
        // answer has been handled, so the toast can then be checked.
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/ptCourse/getTeacherCourse").size() == 2, 100000));
        StubServer.Request sign = ExampleData.sent(server, "/info/teacherSign").get(0);
        // The sign request carries course id 11 and type 1.
        assertEquals("11", sign.param("courseId"));
        assertEquals("1", sign.param("type"));
        assertTrue(ShadowToast.showedToast("签到成功"));

        AppHost.viewWithText(rank, "学员：小雨").performClick();
        Intent student = host.nextStarted();
        assertEquals(TeacherStuMsgActivity.class.getName(), student.getComponent().getClassName());
        // Tapping a student opens their page with user id and order id as long extras.
        assertEquals(21L, student.getLongExtra("userId", 0));
        assertEquals(301L, student.getLongExtra("orderId", 0));

        // Waits until the course list is shown again before the schedule button is tapped.
        host.runUntil(() -> AppHost.viewWithText(rank, "流瑜伽小班") != null, 100000);
        rank.findViewById(R.id.teacher_course_rank).performClick();
        // The students appear in a dialog, not a new screen, so the dialog's views are searched.
        // The null check covers the time before any dialog exists.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog(), "阿青") != null, 100000));
        assertEquals("11", ExampleData.sent(server, "/info/getStudents").get(0).param("courseId"));

        rank.findViewById(R.id.teacher_my_course_tab_setting).performClick();
        // The settings tab and the last-month button each only start a screen; their intents are
        // checked but not launched.
        assertEquals(RankCourseSettingActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        rank.findViewById(R.id.last_month_teacher_course_rank).performClick();
        assertEquals(TeacherLastMonthCourseRankActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aDayTabAsksForThatDayAndAnEmptyDayShowsTheEmptyText() throws Exception {
        Activity rank = open(TeacherMyCourseRankActivity.class, null);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(rank, "2节课") != null
                && AppHost.viewWithText(rank, "流瑜伽小班") != null, 100000));
        // From here the stub answers every day request with an empty list. The first day has
        // already loaded, so only later requests get the empty reply.
        AppHost.answer(data, TeacherData.API + "/my/ptCourse/getTeacherCourse", "[]");
        GridView days = rank.findViewById(R.id.teacher_my_course_tab_grid);
        // Tab 2 is two days after the fixed date: 2026-12-15 becomes 2026-12-17, which goes out in
        // the second course request.
        days.performItemClick(days.getChildAt(2), 2, 2);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(rank, "暂无课程") != null, 100000));
        assertEquals("2026-12-17", ExampleData.sent(server, "/ptCourse/getTeacherCourse").get(1).param("time"));
        assertTrue(AppHost.viewWithText(rank, "流瑜伽小班") == null);

        // Counting first makes the wait below look for a new request, not just any request.
        int asked = ExampleData.sent(server, "/info/getTeacherCourseTime").size();
        rank.findViewById(R.id.teacher_my_course_tab_dialog).performClick();
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/info/getTeacherCourseTime").size() > asked, 100000));
        // A short run lets the calendar dialog show with the fetched times before its views are
        // read.
        host.run(200);
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertNotNull(find(calendar, "2026年-12月份"));
        View month = calendar.findViewById(R.id.month_date_view);
        // The month view is drawn once into a bitmap of its own size, so it has been through a
        // draw pass before the tap below.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        // The tap lands in the middle of today's weekday column, an eighth of the way down. On a
        // view 700 pixels wide and 800 high, with weekday index 2, x = 2.5 × 100 = 250 and y =
        // 100.
        float x = (CalendarUtil.getCurrentWeekdayIndex() + 0.5f) * month.getWidth() / 7, y = month.getHeight() / 8f;
        // A down and an up at the same point make a tap. Choosing that day asks for 2026-12-15
        // again, in the third course request.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/ptCourse/getTeacherCourse").size() == 3, 100000));
        assertEquals("2026-12-15", ExampleData.sent(server, "/ptCourse/getTeacherCourse").get(2).param("time"));
        // Gives the app 700 ms of main-thread time before checking that the calendar has closed.
        host.run(700);
        assertTrue(!calendar.isShowing());
    }

    @Test
    public void lastMonthGroupsTheCoursesByDay() throws Exception {
        Activity last = open(TeacherLastMonthCourseRankActivity.class, null);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(last, "上月排课（共3节）") != null, 100000));
        assertNotNull(AppHost.viewWithText(last, "阴瑜伽"));
        assertNotNull(AppHost.viewWithText(last, "哈他瑜伽"));
    }

    @Test
    public void aSchemeOpensForEditingAndSavesTheChosenHours() throws Exception {
        Activity setting = open(RankCourseSettingActivity.class, null);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(setting, "秋季方案") != null, 100000));
        assertNotNull(setting.findViewById(R.id.rank_course_scheme_name_text));
        assertEquals("冬季方案", ((android.widget.TextView) setting.findViewById(R.id.rank_course_scheme_name_text)).getText().toString());
        // The edit button opens the scheme shown in the name view, and its time id 41 goes along
        // as an int extra.
        setting.findViewById(R.id.rank_course_setting_edit_button).performClick();
        Intent edit = host.nextStarted();
        assertEquals(TeacherPteachTimeSchemeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(41, edit.getIntExtra("timeId", 0));

        Activity scheme = host.start(edit);
        // Waits for the detail request, then runs 300 ms so its reply fills the grid before the
        // grid is tapped.
        assertTrue(host.runUntil(() -> !ExampleData.sent(server, "/getTeacherTimeDetail").isEmpty(), 100000));
        host.run(300);
        assertEquals("41", ExampleData.sent(server, "/getTeacherTimeDetail").get(0).param("timeId"));
        GridView grid = scheme.findViewById(R.id.timeGrid);
        // A tap outside edit mode only shows the hint toast; after the edit button, the same tap
        // toggles cell 0 before saving.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(ShadowToast.showedToast("请先点击编辑按钮"));
        scheme.findViewById(R.id.editButton).performClick();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        scheme.findViewById(R.id.saveButton).performClick();
        assertTrue(host.runUntil(() -> !ExampleData.sent(server, "/updateTeacherFreeTime").isEmpty(), 100000));
        StubServer.Request saved = ExampleData.sent(server, "/updateTeacherFreeTime").get(0);
        assertEquals("冬季方案", saved.param("name"));
        assertEquals("41", saved.param("timeId"));
        // The hours come back as one string separated by ", ". A TreeSet sorts them as strings and
        // drops repeats, so send order doesn't matter: "5-72, 0-24" would become [0-24, 5-72].
        java.util.Set<String> hours = new java.util.TreeSet<>(java.util.Arrays.asList(saved.param("time").split(", ")));
        assertEquals("[0-24, 1-24, 1-28, 3-40, 5-72]", hours.toString());
        assertTrue(host.runUntil(() -> scheme.isFinishing(), 100000));
        // After saving, the scheme screen finishes and starts the scheme list again.
        assertEquals(RankCourseSettingActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void openingTheSchemesSendsNoOpenOrCloseRequest() throws Exception {
        Activity setting = open(RankCourseSettingActivity.class, null);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(setting, "冬季方案") != null, 100000));
        // The wait's result is ignored. It gives a stray /isShowTime request three seconds to show
        // up, so the empty check after it means something.
        host.runUntil(() -> !ExampleData.sent(server, "/isShowTime").isEmpty(), 3000);
        assertTrue(ExampleData.sent(server, "/isShowTime").isEmpty());
    }

    @Test
    public void aCheckInReloadsTheChosenDay() throws Exception {
        Activity rank = open(TeacherMyCourseRankActivity.class, null);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(rank, "2节课") != null
                && AppHost.viewWithText(rank, "流瑜伽小班") != null, 100000));
        GridView days = rank.findViewById(R.id.teacher_my_course_tab_grid);
        days.performItemClick(days.getChildAt(2), 2, 2);
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/ptCourse/getTeacherCourse").size() == 2
                && AppHost.viewWithText(rank, "签到") != null, 100000));
        AppHost.viewWithText(rank, "签到").performClick();
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/ptCourse/getTeacherCourse").size() == 3, 100000));
        assertEquals("2026-12-17", ExampleData.sent(server, "/ptCourse/getTeacherCourse").get(2).param("time"));
    }

    /** Pinning a scheme asks for the list again only once the server has answered the pin. */
    @Test
    public void aPinnedSchemeReloadsTheListAfterThePinIsAnswered() throws Exception {
        Activity setting = open(RankCourseSettingActivity.class, null);
        // Opening the list is expected to load it twice. Waiting for both loads, then running 300
        // ms, keeps a late first load from counting as the reload.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(setting, "秋季方案") != null
                && ExampleData.sent(server, "/getAllTeacherTime").size() == 2, 100000));
        host.run(300);
        int loads = ExampleData.sent(server, "/getAllTeacherTime").size();
        ((View) AppHost.viewWithText(setting, "秋季方案").getParent().getParent()).findViewById(R.id.lesson_pin).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Main-looper tasks run one at a time only until the confirm dialog closes, so the app
        // gets no more main-thread time than dismissing the dialog needs.
        while (confirm.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(sentBeforeTheAppRuns("/updateTeacherTime", 1));
        assertEquals("42", ExampleData.sent(server, "/updateTeacherTime").get(0).param("timeId"));
        // No reload comes within three seconds while the pin reply is unhandled; once the app runs
        // again, the reload follows.
        assertFalse(sentBeforeTheAppRuns("/getAllTeacherTime", loads + 1));
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/getAllTeacherTime").size() > loads, 100000));
    }

    /**
     * Whether the server gets `count` requests ending in `path` within three seconds while the app's
     * main thread stands still, so no answer reaches the app meanwhile.
     */
    private boolean sentBeforeTheAppRuns(String path, int count) throws InterruptedException {
        // Polls every 10 ms until the count is reached or three seconds pass. The count is read
        // once more at the end, so a request landing at the deadline still counts; a false result
        // takes the full three seconds.
        long end = System.currentTimeMillis() + 3000;
        while (ExampleData.sent(server, path).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return ExampleData.sent(server, path).size() >= count;
    }

    private static View find(Dialog dialog, String text) {
        // A dialog without a window has no views, so nothing is found.
        return dialog.getWindow() == null ? null : findIn(dialog.getWindow().getDecorView(), text);
    }

    private static View findIn(View view, String text) {
        // Searches depth-first, matching only a TextView whose whole text equals `text`;
        // String.valueOf turns a null text into "null".
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            // The first match in child order is returned, and the search stops there.
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findIn(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
