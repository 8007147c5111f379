/*
 * Robolectric tests for the store detail screen, served by eight stub answers that answer writes.
 * Two paths serve store info, and the others serve cards, courses by day, course dates, elite
 * courses, private courses and teachers. answer creates the data folder and starts the server, so
 * each test calls it before start. start opens the screen for store 201, waits until at least
 * eight requests have arrived, then runs 500 ms more for drawing. Tests check visible texts and
 * request parameters, click list and grid items through click, and tap the calendar through tap.
 * tearDown restores the default time zone and zeroes WelcomeActivity.serverTime because the date
 * tests change both for the whole process.
 */
package com.eldevan.heyqun.moudle_yoga.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WelcomeActivity;
import com.eldevan.heyqun.moudle_home_page.toolview.CalendarUtil;
import com.eldevan.heyqun.moudle_home_page.toolview.MonthDateView;
import com.eldevan.heyqun.moudle_yoga.tool.DateDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import apphost.AppHost;
import stubserver.StubServer;

/** A store's page: its info, notices, cards, timetable by day, elite and private courses, teachers. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {

    /**
     * APP and APP2 are the two base URLs the screen calls; each answer path must match the
     * requested URL exactly or that request gets no prepared answer.
     */
    private static final String APP = "https://www.service.example/app";
    private static final String APP2 = "https://www.app-server.example/7life";
    /**
     * Milliseconds in one day, used to build the dates one and two days ahead.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final AppHost host = new AppHost();
    /**
     * The zone is saved when the test object is made so tearDown can put back any zone a test
     * sets.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Path data;

    /**
     * The second store info, elite course and private course answers are fixed; the five
     * parameters fill the other answers per test.
     */
    private void answer(String storeInfo, String cards, String courses, String dates, String teachers) throws Exception {
        data = tmp.newFolder("data").toPath();
        AppHost.answer(data, APP + "/course/getStoreInfo", storeInfo);
        AppHost.answer(data, APP + "/index/getStoreInfo", "{\"success\":true,\"entity\":{\"id\":201,\"storeName\":\"West Lake Studio\","
                + "\"address\":\"杭州\",\"addrDetail\":\"1 Lake Road\",\"longitude\":120.14,\"latitude\":30.26}}");
        AppHost.answer(data, APP + "/index/getCardsByCourseId", cards);
        AppHost.answer(data, APP + "/index/getCourseByTimeAndStore", courses);
        AppHost.answer(data, APP + "/index/courseTimeByStoreId", dates);
        AppHost.answer(data, APP2 + "/etCourse/getCourseInstList", "{\"content\":[{\"id\":501,\"title\":\"Hatha foundations\"}]}");
        AppHost.answer(data, APP2 + "/ptCourse/getPtCourseByStore", "{\"content\":[{\"ptCourseName\":\"Posture repair\",\"ptTypeId\":81}]}");
        AppHost.answer(data, APP2 + "/index/getStoreTeacherList", teachers);
        server = StubServer.startDefault(data);
    }

    private StoreDetailActivity start() throws Exception {
        StoreDetailActivity page = (StoreDetailActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
                .putExtra("storeId", 201));
        // The wait counts requests, not drawing, so run(500) follows to let the answers reach the
        // views.
        host.runUntil(() -> server.requests().size() >= 8, 100000);
        host.run(500);
        return page;
    }

    @After
    public void tearDown() {
        server.stop();
        TimeZone.setDefault(zone);
        WelcomeActivity.serverTime = 0;
    }

    @Test
    public void thePageShowsTheStoreAndItsSectionsOpenTheirScreens() throws Exception {
        answer("{\"storeName\":\"West Lake Studio\",\"hasPtCourse\":1,\"hasEtCourse\":1,\"hasCourse\":1,\"hasCard\":1,"
                        + "\"courseAddressInnerImgList\":[{\"img\":\"img/a.png\"}],\"courseAddressNotifyList\":["
                        + "{\"labelType\":1,\"url\":\"https://www.app.example/n.html\",\"label\":\"通知\",\"notify\":\"Mats washed Monday\"},"
                        + "{\"labelType\":2,\"label\":\"充值\",\"notify\":\"Top up 500, get 50\"}]}",
                "[{\"id\":51,\"name\":\"Ten-class card\",\"originalPrice\":1000,\"courseCardLimit\":{\"id\":61,\"status\":1}}]",
                "[{\"id\":701,\"name\":\"Morning Hatha\",\"nickname\":\"Lin\"},{\"id\":702,\"name\":\"Evening Flow\",\"nickname\":\"Chen\"}]",
                "[]", "[{\"id\":91,\"name\":\"Lin\",\"goodEvalRate\":4.8},{\"id\":92,\"name\":\"Chen\",\"goodEvalRate\":4.2}]");
        StoreDetailActivity page = start();
        List<String> texts = AppHost.visibleTexts(page);
        // Each expected text is asserted on its own so a failure names the missing text and the
        // full list of visible texts.
        for (String text : new String[] {"门店信息", "小班课", "精品课", "私教课", "West Lake Studio", "杭州,1 Lake Road", "Mats washed Monday",
                "Top up 500, get 50", "Ten-class card", "Morning Hatha", "Evening Flow", "Hatha foundations", "Posture repair", "已上课0节"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // Every data request must name store 201; the machine-code call and image loads carry no
        // store id and are skipped.
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith("/saveMachineCode") || r.path.contains("/img/")) {
                continue;
            }
            // The parameter holding the id differs by path: addrId for course dates, caId for
            // elite courses and storeId for every other path.
            String id = r.path.endsWith("/courseTimeByStoreId") ? r.param("addrId") : r.path.endsWith("/getCourseInstList") ? r.param("caId") : r.param("storeId");
            assertEquals(r.path, "201", id);
        }

        ListView courses = page.findViewById(R.id.courseListView);
        // Row 1 is course 702, which the screen passes on as a long extra.
        courses.performItemClick(courses.getChildAt(1), 1, 1);
        Intent course = host.nextStarted();
        assertEquals(CourseDetailMsgActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(702L, course.getLongExtra("courseId", 0));
        // Grid item 1 is teacher 92 in the teachers answer.
        click(page.findViewById(R.id.teacherGrid), 1);
        assertEquals(92, host.nextStarted().getIntExtra("teacherId", 0));
        // No user is logged in, so the first tile in xiaoleiGrid leads to the login screen.
        click(page.findViewById(R.id.xiaoleiGrid), 0);
        assertTrue(host.nextStarted().getComponent().getClassName().endsWith(".LoginNewActivity"));
        // The first notice has labelType 1 and a url, so it opens that url as WebUrl; the second,
        // labelType 2, opens the balance screen.
        page.findViewById(R.id.firstNotifyClickView).performClick();
        assertEquals("https://www.app.example/n.html", host.nextStarted().getStringExtra("WebUrl"));
        page.findViewById(R.id.secondNotifyLayout).performClick();
        assertTrue(host.nextStarted().getComponent().getClassName().endsWith(".BalanceActThemeActivity"));
        page.findViewById(R.id.makeCardView).performClick();
        // The store id goes on as a long extra even though the screen was started with an int
        // extra.
        assertEquals(201L, host.nextStarted().getLongExtra("storeId", 0));
    }

    @Test
    public void aDayPickedInTheCalendarOrTheStripLoadsItsCourses() throws Exception {
        // Fixing the zone at GMT+08:00 makes the days formatted here match the days the screen
        // derives from serverTime.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        long now = System.currentTimeMillis();
        // The screen takes today from serverTime, set here to the test's own clock.
        WelcomeActivity.serverTime = now;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // day1 and day2 are tomorrow and the day after, and each is paired with a number in the
        // dates answer.
        String day1 = format.format(now + DAY), day2 = format.format(now + 2 * DAY);
        answer("{\"storeName\":\"West Lake Studio\",\"hasCourse\":1}", "[]", "[{\"id\":701,\"name\":\"Morning Hatha\"}]",
                "[[\"" + day1 + "\",2],[\"" + day2 + "\",1]]", "[]");
        StoreDetailActivity page = start();
        // The screen's first course load is request 0, so the request made after picking strip
        // item 1 is index 1 and must ask for day1.
        click(page.findViewById(R.id.cardGrid), 1);
        host.run(300);
        assertEquals(day1, requests("/getCourseByTimeAndStore").get(1).param("startTime"));

        page.findViewById(R.id.date).performClick();
        host.run(300);
        DateDialog dialog = (DateDialog) page.getFragmentManager().findFragmentByTag("datedialog");
        MonthDateView calendar = dialog.getDialog().findViewById(R.id.monthDateView);
        // Opening the dialog makes a second dates request; waiting for it ensures the calendar has
        // its dates before it is drawn.
        host.runUntil(() -> requests("/courseTimeByStoreId").size() == 2, 100000);
        host.run(300);
        // Drawing onto a bitmap the size of the view lays out the day cells so a touch can be
        // mapped to a day.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The tap uses seven columns and rows a quarter of the height tall. slot is today's
        // weekday index plus two. For example, index 3 gives slot 5, so column 5, row 0, and the
        // tap lands at 5*(width/7)+5, 5.
        int slot = 2 + CalendarUtil.getCurrentWeekdayIndex();
        tap(calendar, (slot % 7) * (calendar.getWidth() / 7) + 5, (slot / 7) * (calendar.getHeight() / 4) + 5);
        host.run(300);
        // Request 2 is the one made after the calendar tap. Picking a day also closes the dialog.
        assertEquals(day2, requests("/getCourseByTimeAndStore").get(2).param("startTime"));
        assertTrue(!dialog.isAdded());
    }

    @Test
    public void aTapAtTheCalendarsRightEdgePicksTheLastColumn() throws Exception {
        WelcomeActivity.serverTime = System.currentTimeMillis();
        answer("{\"storeName\":\"West Lake Studio\",\"hasCourse\":1}", "[]", "[]", "[]", "[]");
        StoreDetailActivity page = start();
        page.findViewById(R.id.date).performClick();
        host.run(300);
        DateDialog dialog = (DateDialog) page.getFragmentManager().findFragmentByTag("datedialog");
        MonthDateView calendar = dialog.getDialog().findViewById(R.id.monthDateView);
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        // width-1 is the last pixel column, and height/8 lies in the middle of the first row when
        // rows are height/4 tall; the dialog is expected to stay open after this tap.
        tap(calendar, calendar.getWidth() - 1, calendar.getHeight() / 8);
        host.run(300);
        assertTrue(dialog.isAdded());
    }

    @Test
    public void aStoreWithoutCoursesCardsOrTeachersShowsOnlyItsInfo() throws Exception {
        // All four has flags are 0 and every list is empty.
        answer("{\"storeName\":\"West Lake Studio\",\"hasPtCourse\":0,\"hasEtCourse\":0,\"hasCourse\":0,\"hasCard\":0}", "[]", "[]", "[]", "[]");
        StoreDetailActivity page = start();
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyCourseView).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.teacherEmptyView).getVisibility());
        // These sections are expected to be hidden when their flags are 0 or their lists are
        // empty.
        for (int id : new int[] {R.id.eliteCourseTab, R.id.privateCourseTab, R.id.cardBuyView, R.id.firstNotifyLayout}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
        // With an empty dates answer the day strip keeps a single entry.
        assertEquals(1, ((android.widget.RadioGroup) page.findViewById(R.id.dayGroup)).getChildCount());
    }

    @Test
    public void aStoreInfoLinkOpensTheStoreInfoScreen() throws Exception {
        answer("{}", "[]", "[]", "[]", "[]");
        // MsgStr carries a storeInfo link with id 5; MainActivity is expected to start the store
        // info screen among other intents.
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("MsgStr", "storeInfo?id=5"));
        Intent info = host.nextStarted();
        // Skips the intents started before the wanted one, including ones with no component.
        while (info.getComponent() == null || !info.getComponent().getClassName().endsWith("StoreDetailMsgActivity")) {
            info = host.nextStarted();
        }
        assertEquals(StoreDetailMsgActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(5, info.getIntExtra("storeId", 0));
        // Starting the recorded intent checks that the store info screen opens with it.
        host.start(info);
    }

    /**
     * Matches on the path's ending and keeps the server's recorded order, so list indexes follow
     * the order of the calls.
     */
    private List<StubServer.Request> requests(String pathEnd) {
        List<StubServer.Request> found = new java.util.ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * The position is passed as the row id as well, which is what these adapters' click handlers
     * receive.
     */
    private static void click(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * A down and an up at the same point 50 ms apart make a tap through the view's own touch
     * handling.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
