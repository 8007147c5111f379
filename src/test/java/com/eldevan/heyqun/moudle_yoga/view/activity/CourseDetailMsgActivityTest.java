/*
 * Robolectric tests drive the course detail screen against a stub HTTP server that serves a
 * per-test copy of the example data files. setUp copies that data into a temporary folder and
 * starts the server on it. Each test may then rewrite a file or override an answer, opens the
 * screen through AppHost, and waits until the expected texts are shown. Intents the screen starts
 * are recorded by the host and read with nextStarted; only the ones a test passes to host.start
 * are actually opened. tearDown stops the server, so every test begins with fresh data and a fresh
 * server.
 */
package com.eldevan.heyqun.moudle_yoga.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** The course page: details, a preview of evaluations, the evaluation tabs; buying asks a guest to log in. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailMsgActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path data;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // Working on a copy in a new temporary folder lets editCourseInfo and AppHost.answer
        // change files without touching the shared example data or other tests.
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The wait needs both the course title and an evaluation text, so the detail answer and the
     * evaluation answer have both been drawn before a test asserts.
     */
    private Activity open() throws Exception {
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), CourseDetailMsgActivity.class)
                .putExtra("courseId", 11L));
        host.runUntil(() -> AppHost.viewWithText(detail, "Morning Flow") != null
                && AppHost.viewWithText(detail, "Great teacher") != null, 100000);
        return detail;
    }

    /**
     * This is a plain text replace on the JSON, so it must run before the screen requests the
     * course. Every occurrence of from is replaced; if from is absent, the file is written back
     * unchanged.
     */
    private void editCourseInfo(String from, String to) throws Exception {
        Path info = data.resolve("api.example/app/index/courseInfo.json");
        Files.write(info, new String(Files.readAllBytes(info), StandardCharsets.UTF_8).replace(from, to)
                .getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void thePageShowsTheCourseAndItsEvaluationTabs() throws Exception {
        Activity detail = open();
        assertTrue(AppHost.visibleTexts(detail).containsAll(java.util.Arrays.asList("¥39", "¥59", "Mei 老师",
                "West Lake Store/Room A", "Join a group of 3 for a lower price", "Nice room", "Bring a mat")));

        detail.findViewById(R.id.course_all_evaluation_more).performClick();
        // The click only records the intent; starting it here creates the all-evaluations screen
        // that the rest of the test reads.
        Activity all = host.start(host.nextStarted());
        host.runUntil(() -> AppHost.viewWithText(all, "5") != null, 100000);
        // The high tab's count is read from its own view only after the wait above has seen the
        // screen's answer drawn.
        assertEquals("3", ((android.widget.TextView) all.findViewById(R.id.highEvaluationTabNum)).getText().toString());
        all.findViewById(R.id.poorEvaluationTab).performClick();
        host.run(1000);
        // The count covers every request whose path ends in /courseEvaluation since setUp, from
        // both screens, not only the tab click.
        long asked = ExampleData.sent(server, "/courseEvaluation").size();
        assertEquals(3, asked);
    }

    @Test
    public void aPriceWithCentsShowsThem() throws Exception {
        // Turning 39 into 39.5 checks that the cents are kept in the shown price while the other
        // price, 59, stays as it was.
        editCourseInfo("\"price\":39", "\"price\":39.5");
        assertTrue(AppHost.visibleTexts(open()).containsAll(java.util.Arrays.asList("¥39.5", "¥59")));
    }

    @Test
    public void noEvaluationsHideTheSectionAndAGuestIsSentToLogIn() throws Exception {
        // An empty first page that is also the last stands for a course with no evaluations.
        // answer overrides the copied file for that URL.
        AppHost.answer(data, "https://api.example/app/course/courseEvaluation", "{\"content\":[],\"totalPages\":0,\"last\":true}");
        Activity detail = open();
        host.run(500);
        assertEquals(View.GONE, detail.findViewById(R.id.course_detail_eva_list_container).getVisibility());
        // No user is logged in here, so the buy tap is expected to start the login screen instead
        // of a purchase.
        detail.findViewById(R.id.course_detail_buy).performClick();
        assertEquals(LoginNewActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCourseNotOnSaleTakesNoBuyTapAfterComingBack() throws Exception {
        // Only the status field changes, so the rest of the course still loads and draws as usual.
        editCourseInfo("\"status\":1", "\"status\":2");
        // The screen is built with ActivityController instead of host.start so the test can drive
        // the pause, stop, restart and resume steps itself.
        ActivityController<CourseDetailMsgActivity> screen = Robolectric.buildActivity(CourseDetailMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailMsgActivity.class).putExtra("courseId", 11L)).setup();
        host.runUntil(() -> AppHost.viewWithText(screen.get(), "Morning Flow") != null, 100000);
        // Going through a full stop and resume checks that the not-on-sale state still holds after
        // the screen comes back to the front.
        screen.pause().stop().restart().start().resume();
        View buy = screen.get().findViewById(R.id.course_detail_buy);
        long t = SystemClock.uptimeMillis();
        // A raw down and up pair at (1,1), 50 ms apart, goes through the view's touch handling as
        // a finger tap would, unlike performClick.
        buy.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        buy.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        host.run(300);
        // null means the tap started no screen at all.
        assertEquals(null, host.nextStarted());
    }

    /** A liked evaluation keeps its new count and liked icon when the list is drawn again. */
    @Test
    public void aLikedEvaluationStaysLikedWhenTheListIsDrawnAgain() throws Exception {
        // The like answer reports evaluation 51 as liked with a count of 4, and the row must show
        // both.
        AppHost.answer(data, "https://api.example/app/my/evaluation/addLike", "{\"success\":true,\"entity\":{\"id\":51,\"isLike\":1,\"sumGoods\":4}}");
        Activity detail = open();
        ListView list = detail.findViewById(R.id.course_detail_evaluation_list);
        // The first row's count view is held before the click so the wait watches that same view
        // update in place.
        TextView goods = list.getChildAt(0).findViewById(R.id.views_textview);
        list.getChildAt(0).findViewById(R.id.like).performClick();
        assertTrue(host.runUntil(() -> "4".equals(goods.getText().toString()), 100000));
        assertEquals("51", ExampleData.sent(server, "/evaluation/addLike").get(0).param("id"));
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        host.run(300);
        View row = list.getChildAt(0);
        assertEquals("Great teacher", ((TextView) row.findViewById(R.id.desc_textview)).getText().toString());
        assertEquals("4", ((TextView) row.findViewById(R.id.views_textview)).getText().toString());
        // getCreatedFromResId reports which drawable resource the icon was loaded from, so this
        // checks for the liked icon itself.
        assertEquals(R.drawable.like_icon, shadowOf(((ImageView) row.findViewById(R.id.like)).getDrawable()).getCreatedFromResId());
    }
}
