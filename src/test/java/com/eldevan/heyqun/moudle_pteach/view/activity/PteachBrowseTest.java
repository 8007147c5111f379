/*
 * Tests browsing private teaching under Robolectric against a stub server fed from a temporary
 * copy of the example data, with no user logged in. Tests reach the course list from the main
 * screen's tab, from a store page, or by starting the list directly with an overridden answer.
 * They tap rows with tapRow and check the extras of each started intent. They also check the
 * parameters of the logged requests through last and count. The list answers' last flag decides
 * whether a pull-up sends another page request.
 */
package com.eldevan.heyqun.moudle_pteach.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_pay.view.activity.PteachBuyOrderChoiceActivity;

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

/** Browsing private teaching: a type tab, its courses, a course's page, then the choice screen. */
@RunWith(RobolectricTestRunner.class)
public class PteachBrowseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path data;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        // No user is set, so these screens run as a visitor.
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTypeTabListsItsCoursesAndACourseLeadsToTheChoice() throws Exception {
        // The fragment extra 2 opens the main screen on its private teaching home.
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 2));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(main, "Therapy") != null, 100000));
        // The second type tab starts the course list for type 2, which the city request then
        // carries as largeTypeId.
        main.findViewById(R.id.fragment_pteach_home_tab2_layout).performClick();
        Intent next = host.nextStarted();
        assertEquals(XiaoLeiListActivity2.class.getName(), next.getComponent().getClassName());

        Activity list = host.start(next);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(list, "Back Care") != null, 100000));
        assertNotNull(AppHost.viewWithText(list, "Therapy"));
        assertNotNull(AppHost.viewWithText(list, "¥260元起"));
        // The first city request asks page 0 for type 2 in city code 0571.
        StubServer.Request byCity = last("/getPtCourseByCity");
        assertEquals("2", byCity.param("largeTypeId"));
        assertEquals("0", byCity.param("page"));
        assertEquals("0571", byCity.param("cityCode"));

        tapRow(list, "Back Care");
        next = host.nextStarted();
        assertEquals(XiaoLeiDetailActivity2.class.getName(), next.getComponent().getClassName());
        // The tapped course row passes its id 12 on as xiaoleiId.
        assertEquals(12, next.getIntExtra("xiaoleiId", 0));

        Activity detail = host.start(next);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(detail, "Wang") != null, 100000));
        for (String t : new String[]{"Core Shaping", "60分钟/节", "One to one core work", "Warm up, core, stretch", "¥199.0起", "52 授课次数"}) {
            assertNotNull(t, AppHost.viewWithText(detail, t));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lesson_case_container).getVisibility());
        // the stored location goes out as it is: longitude as lng, latitude as lat
        StubServer.Request teachers = last("/getPtTeacherByCourse");
        // The teacher request names the course 12 opened from the list.
        assertEquals("12", teachers.param("courseTypeId"));
        assertTrue(teachers.param("lng"), teachers.param("lng").startsWith("120."));
        assertTrue(teachers.param("lat"), teachers.param("lat").startsWith("30."));

        detail.findViewById(R.id.buy_now).performClick();
        next = host.nextStarted();
        assertEquals(PteachBuyOrderChoiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("xiaoleiId", 0));
        // Buying without a chosen teacher sends teacherId −1.
        assertEquals(-1, next.getIntExtra("teacherId", 0));
        // the button takes no second tap until a course answer comes again
        assertFalse(detail.findViewById(R.id.buy_now).isClickable());

        // A teacher tapped at grid position 1 still yields an intent, now carrying teacherId 402,
        // although the buy button is no longer clickable.
        AdapterView<?> grid = detail.findViewById(R.id.teacher_grid);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(402, host.nextStarted().getIntExtra("teacherId", 0));
    }

    @Test
    public void aStoreTypeListsThatStoresCoursesAndPagingStopsAtTheLast() throws Exception {
        // Store id 201 and its name go in as extras; both must be handed on to the list and then
        // to the course page.
        Activity page = host.start(new Intent(RuntimeEnvironment.getApplication(), PteachPage2Activity.class)
                .putExtra("storeId", 201).putExtra("storeName", "West Lake Studio"));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(page, "Therapy") != null, 100000));
        AdapterView<?> types = page.findViewById(R.id.course_type_list);
        // Type position 1 starts the store list for type 2 with the store's id and the
        // isFromStorePage flag.
        types.performItemClick(types.getChildAt(1), 1, 1);
        Intent next = host.nextStarted();
        assertEquals(201, next.getIntExtra("storeId", 0));
        assertTrue(next.getBooleanExtra("isFromStorePage", false));

        Activity list = host.start(next);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(list, "Core Shaping") != null, 100000));
        StubServer.Request byStore = last("/getPtCourseByStore");
        assertEquals("2", byStore.param("largeTypeId"));
        assertEquals("201", byStore.param("storeId"));

        // the store answer said last page: a pull-up asks nothing more
        ((XiaoLeiListActivity2) list).onPullUpToRefresh(null);
        // The toast appears at once, and after run(500) the log still holds one store request, so
        // no page request went out late.
        assertTrue(ShadowToast.showedToast("没有更多了"));
        host.run(500);
        assertEquals(1, count("/getPtCourseByStore"));

        tapRow(list, "Core Shaping");
        next = host.nextStarted();
        assertEquals(11, next.getIntExtra("xiaoleiId", 0));
        // The store name and flag travel on to the course page, so it knows it came from a store.
        assertEquals("West Lake Studio", next.getStringExtra("storeName"));
        assertTrue(next.getBooleanExtra("isFromStorePage", false));
    }

    @Test
    public void aStoreListPullsTheNextPage() throws Exception {
        // The override says two pages with last false, so a pull-up must ask for the next page.
        AppHost.answer(data, "https://api.example/app/ptCourse/getPtCourseByStore", "{\"content\":[{\"ptCourseName\":\"Core Shaping\",\"ptTypeId\":11}],\"totalPages\":2,\"last\":false}");
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), XiaoLeiListActivity2.class).putExtra("isFromStorePage", true));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(list, "Core Shaping") != null, 100000));
        ((XiaoLeiListActivity2) list).onPullUpToRefresh(null);
        // The second store request asks for page 1, one past the first page 0.
        assertTrue(host.runUntil(() -> count("/getPtCourseByStore") == 2, 100000));
        assertEquals("1", last("/getPtCourseByStore").param("page"));
    }

    @Test
    public void anEmptyCityListSaysSo() throws Exception {
        // An empty first page with last true makes the list show a toast and no rows.
        AppHost.answer(data, "https://api.example/app/ptCourse/getPtCourseByCity", "{\"content\":[],\"totalPages\":0,\"last\":true}");
        Activity list = host.start(new Intent(RuntimeEnvironment.getApplication(), XiaoLeiListActivity2.class));
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("暂无私教"), 100000));
        assertEquals(null, AppHost.viewWithText(list, "Core Shaping"));
        // Opened without a type extra, the list asks for largeTypeId 0.
        assertEquals("0", last("/getPtCourseByCity").param("largeTypeId"));
    }

    /**
     * Counts every logged request whose path ends with the suffix, across the whole test so far.
     */
    private int count(String suffix) {
        int n = 0;
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(suffix)) n++;
        }
        return n;
    }

    /**
     * Returns the newest request whose path ends with the suffix, or null when none matches, so a
     * caller that reads a parameter then fails with a NullPointerException.
     */
    private StubServer.Request last(String suffix) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(suffix)) found = r;
        }
        return found;
    }

    /** Taps the list row showing the text, as a person would. */
    private static void tapRow(Activity a, String text) {
        // The pull-to-refresh wrapper holds the ListView whose direct children are the rows.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        View row = AppHost.viewWithText(a, text);
        // Climbs from the view holding the text up to the row that is a direct child of the list;
        // the text must lie inside the list, or the climb runs out of parents.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The row's position is passed as both position and id, as in the other taps here.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
    }
}
