/*
 * Drives the teacher's student list and the single-student screen under Robolectric against a stub
 * server that serves a temporary copy of the teacher data. The list screen hosts a fragment that
 * pages through /getUserPtInfoByStatus. A row tap opens the student screen with order and user
 * ids, which that screen then sends in its own requests. asked reads one parameter from each
 * logged list request in sending order, and the paging test compares that sequence as a whole.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.TeacherData;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.fragment2.TeacherStuListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** A teacher's students: current and past lists by page, and one student's courses, phone and remark. */
@RunWith(RobolectricTestRunner.class)
public class TeacherStudentsTest {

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
     * Collects the given parameter from every list request sent so far, in order.
     */
    private List<String> asked(String param) {
        List<String> values = new ArrayList<>();
        for (StubServer.Request r : ExampleData.sent(server, "/getUserPtInfoByStatus")) {
            values.add(r.param(param));
        }
        return values;
    }

    @Test
    public void theListOpensAStudentWhoseRemarkTheTeacherWrites() throws Exception {
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherPteachStuListActivity.class));
        // Waits for a student name from the first page.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(list, "阿青") != null, 100000));
        assertNotNull(AppHost.viewWithText(list, "2/10 节课"));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_stulist)).getRefreshableView();
        // Row 1 is the student whose order 301 and user 21 travel as long extras to the student
        // screen.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent open = host.nextStarted();
        assertEquals(TeacherStuMsgActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(301L, open.getLongExtra("orderId", 0));
        assertEquals(21L, open.getLongExtra("userId", 0));

        Activity student = host.start(open);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(student, "膝盖旧伤") != null
                && AppHost.viewWithText(student, "小雨") != null, 100000));
        // The student screen sends orderId to the order request and userId to the course-count
        // request.
        assertEquals("301", ExampleData.sent(server, "/getPtOrderInfo").get(0).param("orderId"));
        assertEquals("21", ExampleData.sent(server, "/getCourseNumByUser").get(0).param("userId"));
        assertNotNull(AppHost.viewWithText(student, "体式/一对一"));
        assertNotNull(AppHost.viewWithText(student, "1对1"));
        assertNotNull(AppHost.viewWithText(student, "三里屯店·B教室"));

        student.findViewById(R.id.ll_phone).performClick();
        // The phone row starts an intent with a tel: URI for the student's number.
        assertEquals("tel:13800000000", host.nextStarted().getDataString());

        student.findViewById(R.id.tv_remarks).performClick();
        // Lets the remark dialog show before the test fetches it.
        host.run(200);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("下周加强核心");
        // Positive sends the order id as order and the typed text as remarks, and the new text is
        // shown once the save succeeds.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntil(() -> AppHost.viewWithText(student, "下周加强核心") != null, 100000));
        StubServer.Request remark = ExampleData.sent(server, "/writeUserRemarks").get(0);
        assertEquals("301", remark.param("order"));
        assertEquals("下周加强核心", remark.param("remarks"));
        assertTrue(ShadowToast.showedToast("备注已保存"));
    }

    @Test
    public void pullingUpAsksForTheNextPageUntilTheLastAndThePastTabAsksForStatusFive() throws Exception {
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherPteachStuListActivity.class));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(list, "阿青") != null, 100000));
        TeacherStuListFragment current = (TeacherStuListFragment) list.getFragmentManager().findFragmentById(R.id.content);
        PullToRefreshListView pull = list.findViewById(R.id.pull_stulist);
        // The test calls the fragment's pull-up handler directly. The first answer allows a second
        // page, so this sends page 1.
        current.onPullUpToRefresh(pull);
        assertTrue(host.runUntil(() -> asked("page").size() == 2, 100000));
        // The page 1 answer is the last, so this pull only toasts and sends nothing more, leaving
        // the pages at 0 and 1.
        current.onPullUpToRefresh(pull);
        assertTrue(ShadowToast.showedToast("没有更多了~"));
        assertEquals("[0, 1]", asked("page").toString());

        // The past tab asks for status 5, after the two status 3 requests from the current list.
        list.findViewById(R.id.studentTab).performClick();
        assertTrue(host.runUntil(() -> asked("status").size() == 3, 100000));
        assertEquals("[3, 3, 5]", asked("status").toString());
    }

    @Test
    public void aRefusedRemarkLeavesTheOldOneAndNoStudentsShowTheEmptyText() throws Exception {
        // A refused remark shows the server's resultDesc and leaves the old remark text in place.
        AppHost.answer(data, TeacherData.API + "/my/ptCourse/writeUserRemarks", "{\"success\":false,\"resultDesc\":\"备注过长\"}");
        Activity student = host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherStuMsgActivity.class)
                .putExtra("orderId", 301L).putExtra("userId", 21L));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(student, "膝盖旧伤") != null, 100000));
        student.findViewById(R.id.tv_remarks).performClick();
        host.run(200);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("很长的备注");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("备注过长"), 100000));
        assertEquals("膝盖旧伤", ((TextView) student.findViewById(R.id.tv_remarks)).getText().toString());

        // An empty content list with zero pages makes the list show its empty text.
        AppHost.answer(data, TeacherData.API + "/my/ptCourse/getUserPtInfoByStatus", "{\"totalPages\":0,\"content\":[]}");
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherPteachStuListActivity.class));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(list, "暂无学员") != null, 100000));
    }
}
