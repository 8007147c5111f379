/*
 * Robolectric tests drive the elite-course list screen against a stub HTTP server that answers
 * from course data copied into a fresh temporary folder. Each test opens the list and waits for a
 * known course title, then acts through real views: the filter popup's store grid and confirm
 * button, a tap on a course row, or an empty answer. The assertions check both what the screen
 * shows and what the stub server recorded, above all the caId parameter of /getEtAddressAndType
 * and /getCourseInstList. Before each test the data folder is filled first, and the server that
 * reads from it is started after that.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.EliteCourseData;
import com.eldevan.heyqun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** The elite-course list: its courses, the store and type filter, and opening a course. */
@RunWith(RobolectricTestRunner.class)
public class ExceCourseListActivityTest {

    /**
     * A new folder for each test, so overrides written with AppHost.answer in one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // The order matters: the folder must hold the copied data before StubServer starts serving
        // from it.
        data = tmp.newFolder("data").toPath();
        EliteCourseData.copyInto(data);
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        host.run(3000); // lets the answers still on their way arrive, so the shared request queue holds none
        server.stop();
    }

    /**
     * Starts the list and waits until the course "Ashtanga intensive" is on screen, so callers can
     * assume the first page of courses has loaded.
     */
    private Activity open() throws Exception {
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), ExceCourseListActivity.class));
        host.runUntil(() -> AppHost.viewWithText(list, "Ashtanga intensive") != null, 100000);
        return list;
    }

    @Test
    public void filteringByAStoreAndOpeningACourse() throws Exception {
        Activity list = open();
        // The store name and its distance are joined by a slash in one text, and the
        // remaining-seats text comes from the same course.
        assertNotNull(AppHost.viewWithText(list, "West Lake Studio/850.0m"));
        assertNotNull(AppHost.viewWithText(list, "还差2人开班"));

        list.findViewById(R.id.filter_view).performClick();
        // Robolectric keeps the latest popup the application showed; the filter tap is expected to
        // show it at once, with no waiting.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView stores = popup.getContentView().findViewById(R.id.address_grid);
        // The store grid fills from a server answer, so it is only clicked once all three stores
        // are in its adapter.
        host.runUntil(() -> stores.getAdapter().getCount() == 3, 100000);
        // Picking the store at position 1 sends a second /getEtAddressAndType request, at index 1
        // of the recorded list, with that store's caId "4".
        stores.performItemClick(null, 1, 1);
        host.runUntil(() -> EliteCourseData.sent(server, "/getEtAddressAndType").size() > 1, 100000);
        assertEquals("4", EliteCourseData.sent(server, "/getEtAddressAndType").get(1).param("caId"));
        // Confirming reloads the courses; the newest /getCourseInstList request carries the chosen
        // caId, and the popup closes.
        popup.getContentView().findViewById(R.id.confirm_view).performClick();
        host.runUntil(() -> EliteCourseData.sent(server, "/getCourseInstList").size() > 1, 100000);
        List<StubServer.Request> pages = EliteCourseData.sent(server, "/getCourseInstList");
        assertEquals("4", pages.get(pages.size() - 1).param("caId"));
        assertTrue(!popup.isShowing());

        // PullToRefreshListView wraps the ListView that holds the rows, so the click goes to the
        // inner view; position 2 leads to course 502.
        ListView courses = ((PullToRefreshListView) list.findViewById(R.id.course_list)).getRefreshableView();
        courses.performItemClick(null, 2, 2);
        // nextStarted hands back the intent the list started, which is checked without launching
        // the detail screen.
        Intent detail = host.nextStarted();
        assertEquals(ExecCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(502, detail.getIntExtra("etCourseId", 0));
    }

    @Test
    public void aStoreThatCannotBeChosenKeepsTheFilterOff() throws Exception {
        Activity list = open();
        list.findViewById(R.id.filter_view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView stores = popup.getContentView().findViewById(R.id.address_grid);
        host.runUntil(() -> stores.getAdapter().getCount() == 3, 100000);
        // The store at position 2 cannot be chosen: after confirming, the course list is asked for
        // with no caId at all.
        stores.performItemClick(null, 2, 2);
        popup.getContentView().findViewById(R.id.confirm_view).performClick();
        host.runUntil(() -> EliteCourseData.sent(server, "/getCourseInstList").size() > 1
                && EliteCourseData.sent(server, "/getEtAddressAndType").size() > 1, 100000);
        List<StubServer.Request> pages = EliteCourseData.sent(server, "/getCourseInstList");
        // A null param means caId was left out of the request entirely, not sent empty.
        assertEquals(null, pages.get(pages.size() - 1).param("caId"));
        // Size minus one equal to 1 means exactly two type requests in total, so the tap on that
        // store triggered at most one more.
        assertEquals(1, EliteCourseData.sent(server, "/getEtAddressAndType").size() - 1);
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        // Overrides the stored answer for the course-list URL before the screen starts: no content
        // and zero pages.
        AppHost.answer(data, EliteCourseData.ET + "/etCourse/getCourseInstList", "{\"content\":[],\"totalPages\":0,\"number\":0}");
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), ExceCourseListActivity.class));
        // The empty view turns visible only after the empty answer arrives, so the test waits for
        // it instead of checking at once.
        host.runUntil(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, 100000);
        assertNotNull(AppHost.viewWithText(list, "暂无精品课"));
    }
}
