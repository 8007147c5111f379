/*
 * Robolectric tests that drive the store and map screens against a stub HTTP server serving a
 * fresh copy of the example data. They check both the requests the screens sent and what the
 * screens show or start. Each test starts activities through AppHost, waits with runUntil for
 * asynchronous loads, and reads the server's request log through last(). The data lives in a
 * per-test temporary folder, so each test begins from the same example data.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevan.heyqun.AllStoreActivity;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.MapActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.StoreActivity;
import com.eldevan.heyqun.entity.CourseAddress;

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

/** The city's stores: the grid lists them, an area narrows them, a store opens its pages; the small-course areas and the map's route search. */
@RunWith(RobolectricTestRunner.class)
public class StoreMapTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // The example data is copied into this test's own folder, so a test can change its answers
        // without touching any other test.
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        // Stops the stub server started in setUp; every test starts its own.
        server.stop();
    }

    /**
     * Returns the most recent logged request whose path equals the argument exactly, or null when
     * none was sent. Scanning to the end keeps the last match, so after a reload the newest
     * parameters are the ones checked.
     */
    private StubServer.Request last(String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals(path)) found = r;
        }
        return found;
    }

    @Test
    public void theGridListsTheStoresAnAreaNarrowsThemAndAStoreOpens() throws Exception {
        Activity stores = host.start(new Intent(RuntimeEnvironment.getApplication(), TotalStoreActivity.class)
                .putExtra("cityCode", "0571").putExtra("cityName", "杭州").putExtra("lnt", 120.1).putExtra("lat", 30.2));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(stores, "River Studio") != null, 5000));
        // The city code passed as an extra must be forwarded to the store list request.
        assertEquals("0571", last("/app/index/getAllCourseStore").param("cityCode"));

        Spinner areas = stores.findViewById(R.id.areaSpinner);
        // The four spinner entries come from the example data. Waiting for the adapter avoids
        // selecting a position before the entries exist.
        assertTrue(host.runUntil(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 4, 5000));
        areas.setSelection(1);
        assertTrue(host.runUntil(() -> AppHost.viewWithText(stores, "Lakeside Studio") != null, 5000));
        // In the example data, spinner position 1 maps to area id 11, which the area request must
        // carry.
        assertEquals("11", last("/app/index/getStoresByArea").param("areaId"));

        GridView grid = stores.findViewById(R.id.storeGrid);
        // Position 1 is the second store of the narrowed grid, and its name is expected in the
        // store intent's serialized CourseAddress.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = host.nextStarted();
        assertEquals(StoreActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Lakeside Studio", ((CourseAddress) open.getSerializableExtra("store")).getStoreName());
        // Starting the captured intent lets the test inspect the store page itself.
        Activity store = host.start(open);
        // a store without cards has no card tab
        assertEquals(View.GONE, store.findViewById(R.id.tab_second).getVisibility());
    }

    @Test
    public void smallCoursesLoadTheFirstAreaAndTheMapSaysWhenNoRouteIsFound() throws Exception {
        // An empty city code is given on purpose. The assertions below still expect the request to
        // carry 0571, along with the first area's id 11.
        host.start(new Intent(RuntimeEnvironment.getApplication(), SmallCourseActivity.class)
                .putExtra("cityCode", "").putExtra("lnt", 120.1).putExtra("lat", 30.2));
        assertTrue(host.runUntil(() -> last("/app/index/getAreaStores") != null, 5000));
        assertEquals("11", last("/app/index/getAreaStores").param("areaId"));
        assertEquals("0571", last("/app/index/getAreaStores").param("cityCode"));

        // The map gets only a destination latitude and longitude, and the test expects the
        // no-route toast within five seconds.
        host.start(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("Latitude", 30.27).putExtra("Longitude", 120.12));
        assertTrue(host.runUntil(() -> "亲，没有查询到路径数据！".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aStorePickedOnTheClassesPageOpenedWithoutAStoreClosesThePicker() throws Exception {
        Activity small = host.start(new Intent(RuntimeEnvironment.getApplication(), SmallCourseActivity.class)
                .putExtra("cityCode", "0571").putExtra("lnt", 120.1).putExtra("lat", 30.2));
        // The long wait covers a slow first load. The extra second lets the response reach the
        // view before the store label is tapped.
        assertTrue(host.runUntil(() -> !ExampleData.sent(server, "/index/getAreaStores").isEmpty(), 100000));
        host.run(1000);
        small.findViewById(R.id.small_course_store_text).performClick();
        // The picker is a PopupWindow, found through Robolectric's record of the latest one the
        // application showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView stores = popup.getContentView().findViewById(R.id.store_area_list);
        assertTrue(stores.getAdapter().getCount() > 0);
        // Clicks position 0 with no row view; the picker is expected to close once a store is
        // chosen.
        stores.performItemClick(null, 0, 0);
        host.run(1000);
        assertTrue(!popup.isShowing());
    }

    /** Tapping a store in the list of all stores opens that store. */
    @Test
    public void aRowOfAllStoresOpensItsStore() throws Exception {
        // The all-stores list is a RecyclerView, so its first row is clicked directly rather than
        // through an item-click call.
        Activity stores = host.start(new Intent(RuntimeEnvironment.getApplication(), AllStoreActivity.class)
                .putExtra("cityCode", "0571").putExtra("cityName", "杭州"));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(stores, "West Lake Studio") != null, 5000));
        ((RecyclerView) stores.findViewById(R.id.store_list)).getChildAt(0).performClick();
        Intent open = host.nextStarted();
        // Comparing the whole ComponentName checks the package as well as the class.
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), StoreActivity.class), open.getComponent());
        assertEquals("West Lake Studio", ((CourseAddress) open.getSerializableExtra("store")).getStoreName());
    }
}
