/*
 * Drives the private-lesson screens under Robolectric against a StubServer that serves a per-test
 * copy of ExampleData. AppHost starts each activity, pumps the main looper and reports the Intent
 * an activity started next. Each test taps through a screen, then checks that Intent's extras and
 * the parameters the server recorded, which requests filters by path suffix. setUp installs a
 * current user with id 101 before any screen opens, and tearDown clears it and stops the server,
 * so tests share neither. Booking steps go through choose, which taps an hour cell and then a
 * quarter cell in the TimeSlotDialog that the hour tap opens.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.tool.TimeSlotDialog;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** A student's private lessons: the packages, booking a time, a package's lessons with check-in, the history. */
@RunWith(RobolectricTestRunner.class)
public class MyLessonPteachTest {

    /**
     * A new folder per test, so the copied responses, and anything AppHost.answer writes into this
     * directory, start fresh in every test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started in setUp over data; its recorded requests are what most assertions read.
     */
    private StubServer server;
    private Path data;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // The copy must exist before the server starts, because startDefault serves from this
        // directory.
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        // The screens read the current user; tearDown resets it to null so it does not outlive the
        // test.
        User user = new User("Lin");
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        // The user is cleared before the server stops, so no screen left running can still send
        // requests as this user.
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * Waits until a view with the course name exists, meaning the package list has been filled
     * from the stub response; if it never appears, assertTrue fails instead of later lookups
     * returning null.
     */
    private Activity openLessons() throws Exception {
        Activity lessons = host.start(new Intent(RuntimeEnvironment.getApplication(), MyLessonPteachActivity.class));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(lessons, "Therapy/Back Care") != null, 100000));
        return lessons;
    }

    /** Chooses hour `hour` on the booking screen, then the quarter at `quarter` in its dialog. */
    private void choose(Activity booking, int hour, int quarter) {
        // The hour grid starts at 6 o'clock, so hour 10 is child and position 10 - 6 = 4; an hour
        // before 6 would give a negative index.
        GridView hours = booking.findViewById(R.id.pteach_order_time_grid);
        hours.performItemClick(hours.getChildAt(hour - 6), hour - 6, hour - 6);
        // Gives the hour tap time to show its dialog before the fragment is looked up.
        host.run(300);
        // If the hour was refused there is no fragment under this tag, and the next line throws.
        TimeSlotDialog dialog = (TimeSlotDialog) booking.getFragmentManager().findFragmentByTag("detailTimeDialog");
        GridView quarters = dialog.getDialog().findViewById(R.id.dialog_order_time_gridview);
        // quarter is the cell index within the hour: 0 is :00 and 1 is :15, as choose(booking, 10,
        // 1) later shows "10:15".
        quarters.performItemClick(quarters.getChildAt(quarter), quarter, quarter);
        // Lets the dialog close and the chosen time be written onto the booking screen.
        host.run(800);
    }

    @Test
    public void aPackageIsBookedCheckedInAndItsHistoryShown() throws Exception {
        Activity lessons = openLessons();
        for (String t : new String[]{"3/10", "预约", "Chen老师", "1对1", "60分钟", "West Lake Studio", "05/20"}) {
            assertNotNull(t, AppHost.viewWithText(lessons, t));
        }
        // The book button on the first package starts the booking screen with that package's
        // order, teacher and store ids as int extras.
        AppHost.viewWithText(lessons, "预约").performClick();
        Intent next = host.nextStarted();
        assertEquals(PteachStuOrderTimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9001, next.getIntExtra("orderId", 0));
        assertEquals(401, next.getIntExtra("teacherId", 0));
        assertEquals(201, next.getIntExtra("storeId", 0));

        Activity booking = host.start(next);
        // Waits until exactly one hour-time request has been sent, then allows 300 more so the day
        // request and grid binding finish.
        assertTrue(host.runUntil(() -> requests("/getTeacherHourTime").size() == 1, 100000));
        host.run(300);
        StubServer.Request hours = requests("/getTeacherHourTime").get(0);
        // The teacher id travels as userId.
        assertEquals("401", hours.param("userId"));
        assertEquals("201", hours.param("storeId"));
        assertEquals("201", requests("/getTeacherDayTime").get(0).param("storeId"));
        // Hour 10 is grid cell 4, quarter 1 is its second quarter, so the screen should show
        // 10:15.
        choose(booking, 10, 1);
        assertNotNull(AppHost.viewWithText(booking, "10:15"));
        booking.findViewById(R.id.pteach_order_time_submit_button).performClick();
        // A successful save finishes the booking screen; a refused one leaves it open, as the
        // empty-list test checks.
        assertTrue(host.runUntil(booking::isFinishing, 100000));
        assertTrue(ShadowToast.showedToast("预约成功~"));
        StubServer.Request saved = requests("/saveAppointmentTime").get(0);
        // The saved time is the year parameter from the earlier hour request joined with ",10:15",
        // so the date part comes from what the screen sent, not from the test's clock.
        assertEquals(hours.param("year") + ",10:15", saved.param("time"));
        assertEquals("9001", saved.param("orderId"));

        ListView rows = lessons.findViewById(R.id.teacher_lesson_list);
        // Row 1 is the second package, whose order id is 9002.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        next = host.nextStarted();
        assertEquals(PteachCourseMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9002, next.getIntExtra("orderId", 0));
        Activity course = host.start(next);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(course, "签到") != null, 100000));
        // Store name and room are shown joined without a separator.
        assertNotNull(AppHost.viewWithText(course, "West Lake StudioRoom A"));
        assertNotNull(AppHost.viewWithText(course, "修改时间"));
        // Check-in asks for confirmation first; only the dialog's positive button sends it.
        AppHost.viewWithText(course, "签到").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After signing, the course screen loads its info again, so a second request for it marks
        // that signing has finished.
        assertTrue(host.runUntil(() -> requests("/getCourseInfoByOrder").size() == 2, 100000));
        assertEquals("7001", requests("/studentSign").get(0).param("courseInfoId"));
        assertTrue(ShadowToast.showedToast("签到成功"));

        lessons.findViewById(R.id.btn_more_histroy).performClick();
        next = host.nextStarted();
        assertEquals(PteachHistoryActivity.class.getName(), next.getComponent().getClassName());
        Activity history = host.start(next);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(history, "Therapy/Back Care") != null, 100000));
        assertNotNull(AppHost.viewWithText(history, "Wang老师"));
        assertNotNull(AppHost.viewWithText(history, "45分钟"));
        // The empty view stays hidden because the history response has rows.
        assertEquals(View.GONE, history.findViewById(R.id.empty_layout).getVisibility());
        // History pages count from 0.
        assertEquals("0", requests("/getHistoryPtUseOrder").get(0).param("page"));
    }

    @Test
    public void aLessonsTimeIsChangedOnlyToAFreeQuarter() throws Exception {
        Activity course = host.start(new Intent(RuntimeEnvironment.getApplication(), PteachCourseMsgActivity.class)
                .putExtra("orderId", 9001));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(course, "修改时间") != null, 100000));
        // Changing the time also asks for confirmation before the booking screen opens.
        AppHost.viewWithText(course, "修改时间").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(200);
        Intent next = host.nextStarted();
        // The extra name is spelled as the screen reads it; it puts the booking screen into change
        // mode, and ptCourseId names the lesson to move.
        assertTrue(next.getBooleanExtra("isMondifyTime", false));
        assertEquals(7002, next.getIntExtra("ptCourseId", 0));

        Activity booking = host.start(next);
        assertTrue(host.runUntil(() -> requests("/getTeacherHourTime").size() == 1, 100000));
        host.run(300);
        GridView hours = booking.findViewById(R.id.pteach_order_time_grid);
        // Cell 0 is 6 o'clock, which the screen refuses with a toast.
        hours.performItemClick(hours.getChildAt(0), 0, 0);
        assertTrue(ShadowToast.showedToast("不可点击"));
        // 9 o'clock: its first quarter is taken, its second free
        choose(booking, 9, 0);
        // The taken quarter only raises a toast, so the same dialog is still open and is looked up
        // again.
        assertTrue(ShadowToast.showedToast("该时间已被其他人预订了哦~"));
        TimeSlotDialog dialog = (TimeSlotDialog) booking.getFragmentManager().findFragmentByTag("detailTimeDialog");
        GridView quarters = dialog.getDialog().findViewById(R.id.dialog_order_time_gridview);
        quarters.performItemClick(quarters.getChildAt(1), 1, 1);
        host.run(800);
        assertNotNull(AppHost.viewWithText(booking, "9:15"));
        booking.findViewById(R.id.pteach_order_time_submit_button).performClick();
        assertTrue(host.runUntil(booking::isFinishing, 100000));
        StubServer.Request moved = requests("/updateStStartTime").get(0);
        assertEquals("7002", moved.param("ptCourseId"));
        // Only the time part is checked; the message shows the whole value if it fails.
        assertTrue(moved.param("startTime"), moved.param("startTime").endsWith(",9:15"));
        assertTrue(ShadowToast.showedToast("修改成功"));
        // Change mode sends updateStStartTime and not the booking save.
        assertTrue(requests("/saveAppointmentTime").isEmpty());
    }

    @Test
    public void emptyListsShowTheirEmptyViewsAndARefusedBookingStays() throws Exception {
        // Each override replaces one response: an empty order list, an empty history page and a
        // refused save.
        AppHost.answer(data, "https://api.example/app/my/ptOrder/getUserOrder", "[]");
        AppHost.answer(data, "https://api.example/app/my/ptOrder/getHistoryPtUseOrder", "{\"content\":[],\"totalPages\":0,\"last\":true}");
        AppHost.answer(data, "https://api.example/app/my/ptCourse/saveAppointmentTime", "{\"success\":false,\"resultDesc\":\"busy\"}");
        Activity lessons = host.start(new Intent(RuntimeEnvironment.getApplication(), MyLessonPteachActivity.class));
        assertTrue(host.runUntil(() -> requests("/getUserOrder").size() == 1, 100000));
        // The wait's result is not asserted; the next line makes the check.
        host.runUntil(() -> lessons.findViewById(R.id.emptLayout).getVisibility() == View.VISIBLE, 100000);
        assertEquals(View.VISIBLE, lessons.findViewById(R.id.emptLayout).getVisibility());

        Activity history = host.start(new Intent(RuntimeEnvironment.getApplication(), PteachHistoryActivity.class));
        assertTrue(host.runUntil(() -> history.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE, 100000));
        assertNotNull(AppHost.viewWithText(history, "暂无历史记录"));

        Activity booking = host.start(new Intent(RuntimeEnvironment.getApplication(), PteachStuOrderTimeActivity.class)
                .putExtra("orderId", 9001).putExtra("teacherId", 401).putExtra("storeId", 201));
        assertTrue(host.runUntil(() -> requests("/getTeacherHourTime").size() == 1, 100000));
        host.run(300);
        choose(booking, 10, 0);
        booking.findViewById(R.id.pteach_order_time_submit_button).performClick();
        // A refused save shows a failure toast and keeps the booking screen open.
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("预约失败，请稍后重试~"), 100000));
        assertFalse(booking.isFinishing());
    }

    @Test
    public void submitWithNoTimeChosenBooksNothing() throws Exception {
        Activity booking = host.start(new Intent(RuntimeEnvironment.getApplication(), PteachStuOrderTimeActivity.class)
                .putExtra("orderId", 9001).putExtra("teacherId", 401).putExtra("storeId", 201));
        assertTrue(host.runUntil(() -> requests("/getTeacherHourTime").size() == 1, 100000));
        host.run(300);
        booking.findViewById(R.id.pteach_order_time_submit_button).performClick();
        // The wait's result is ignored: it only gives a save request up to 3000 to appear before
        // asserting that none did.
        host.runUntil(() -> !requests("/saveAppointmentTime").isEmpty(), 3000);
        assertTrue(requests("/saveAppointmentTime").isEmpty());
        assertFalse(booking.isFinishing());
    }

    /** The quarter dialog open when the phone turns comes back with the same quarters, and a free one is still chosen. */
    @Test
    public void theQuarterDialogOpenWhenThePhoneTurnsStillChoosesAFreeQuarter() throws Exception {
        // An ActivityController is used so recreate can rebuild the screen as a rotation would;
        // get returns the new instance afterwards.
        ActivityController<PteachStuOrderTimeActivity> screen = Robolectric.buildActivity(PteachStuOrderTimeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PteachStuOrderTimeActivity.class)
                        .putExtra("orderId", 9001).putExtra("teacherId", 401).putExtra("storeId", 201)).setup();
        assertTrue(host.runUntil(() -> requests("/getTeacherHourTime").size() == 1, 100000));
        host.run(300);
        // Opens the 9 o'clock dialog and taps its taken first quarter, so the dialog is open when
        // the screen is rebuilt.
        choose(screen.get(), 9, 0);
        screen.recreate();
        host.run(300);
        // The dialog fragment is found on the rebuilt activity under the same tag.
        TimeSlotDialog dialog = (TimeSlotDialog) screen.get().getFragmentManager().findFragmentByTag("detailTimeDialog");
        GridView quarters = dialog.getDialog().findViewById(R.id.dialog_order_time_gridview);
        quarters.performItemClick(quarters.getChildAt(0), 0, 0);
        host.run(800);
        // Tapping the taken quarter again after rebuilding still refuses it and leaves the dialog
        // showing.
        assertTrue(dialog.getDialog().isShowing());
        quarters.performItemClick(quarters.getChildAt(1), 1, 1);
        host.run(800);
        // The free quarter writes 9:15 onto the rebuilt screen, not the old one.
        assertNotNull(AppHost.viewWithText(screen.get(), "9:15"));
    }

    /**
     * Returns matches in the order the server recorded them, so get(0) is the first such request;
     * with no match the list is empty and get(0) throws.
     */
    private List<StubServer.Request> requests(String suffix) {
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(suffix)) found.add(r);
        }
        return found;
    }
}
