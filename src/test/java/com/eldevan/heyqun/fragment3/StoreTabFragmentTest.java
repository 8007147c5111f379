/*
 * Tests the store tab, reached by starting the main activity with fragment extra 1, against
 * stubbed store, banner and area replies. It covers choosing an area, which reloads the stores
 * with that area's id and retitles the area button. It also checks that a store row opens its
 * detail page, that the map button opens the map screen, and that an empty city shows the empty
 * view. After switching to the other tab and back, the stores are requested again. start writes
 * the replies and starts the server, and request picks recorded requests by path suffix and order.
 */
package com.eldevan.heyqun.fragment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_yoga.tool.StoreAreaDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** The store tab: stores of the city, chosen by area, each opening its store page; the map button. */
@RunWith(RobolectricTestRunner.class)
public class StoreTabFragmentTest {

    private static final String APP = "https://www.service.example/app";
    /**
     * Two stores on one page with last true, so no further page is requested.
     */
    private static final String STORES = "{\"content\":[{\"id\":201,\"storeName\":\"West Lake Studio\",\"juli\":1.2},"
            + "{\"id\":202,\"storeName\":\"Riverside Studio\",\"juli\":3.5}],\"totalPages\":1,\"number\":0,\"last\":true}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final AppHost host = new AppHost();

    /**
     * Creates the data folder and the server, so each test calls it once:
     * TemporaryFolder.newFolder refuses a name that already exists. It also sets the server field
     * that tearDown stops.
     */
    private MainActivity start(String stores) throws Exception {
        Path data = tmp.newFolder("data").toPath();
        AppHost.answer(data, APP + "/course/getAllStoresbyArea", stores);
        AppHost.answer(data, APP + "/active/getStoreBanner", "[]");
        // Two areas, ids 11 and 12; the first test picks the second.
        AppHost.answer(data, APP + "/index/courseStoreArea", "[{\"id\":11,\"areaName\":\"西湖区\"},{\"id\":12,\"areaName\":\"滨江区\"}]");
        server = StubServer.startDefault(data);
        return (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 1));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAreaChosenReloadsItsStoresAndAStoreOpensItsPage() throws Exception {
        MainActivity main = start(STORES);
        host.runUntil(() -> AppHost.viewWithText(main, "Riverside Studio") != null, 5000);

        main.findViewById(R.id.area_btn_title).performClick();
        host.run(200);
        StoreAreaDialog dialog = (StoreAreaDialog) main.getFragmentManager().findFragmentByTag("dialog");
        GridView grid = dialog.getDialog().findViewById(R.id.areaGridView);
        host.runUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2, 5000);
        // Position 1 is the area with id 12, 滨江区.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        host.runUntil(() -> request("/getAllStoresbyArea", 1) != null, 5000);
        assertNotNull(AppHost.viewWithText(main, "地区选择 滨江区"));
        // Only the area list request carries cityCode, with the value 0571.
        assertEquals("0571", request("/courseStoreArea", 0).param("cityCode"));
        assertEquals("12", request("/getAllStoresbyArea", 1).param("courseAddressAreaId"));
        // The first store request has no courseAddressAreaId parameter, and the reload after
        // choosing an area sends 12.
        assertEquals(null, request("/getAllStoresbyArea", 0).param("courseAddressAreaId"));

        host.run(500);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_stores)).getRefreshableView();
        View row = AppHost.viewWithText(main, "Riverside Studio");
        // The click position is taken from the list itself, so it matches the row's position in
        // the list.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        Intent page = host.nextStarted();
        assertEquals("com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailActivity", page.getComponent().getClassName());
        // 202 is the id of Riverside Studio in the store reply.
        assertEquals(202, page.getIntExtra("storeId", 0));

        main.findViewById(R.id.map_btn).performClick();
        assertEquals("com.eldevan.heyqun.moudle_yoga.view.activity.MapStoresActivity", host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCityWithoutStoresShowsTheEmptyViewAndTheTabsSwapPages() throws Exception {
        // An empty content array with zero pages.
        MainActivity main = start("{\"content\":[],\"totalPages\":0,\"number\":0,\"last\":true}");
        host.runUntil(() -> request("/getAllStoresbyArea", 0) != null, 5000);
        host.run(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.list_empty_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list_stores).getVisibility());

        main.findViewById(R.id.stats_tab).performClick();
        host.run(200);
        // After the other tab is shown, the store list is no longer in the view hierarchy.
        // Returning to the store tab makes a second store request and restores the list.
        assertEquals(null, main.findViewById(R.id.list_stores));
        main.findViewById(R.id.cstore_tab).performClick();
        host.runUntil(() -> request("/getAllStoresbyArea", 1) != null, 5000);
        assertNotNull(main.findViewById(R.id.list_stores));
    }

    /** The n-th request whose path ends so, or null. */
    private StubServer.Request request(String pathEnd, int n) {
        for (StubServer.Request r : server.requests()) {
            // n counts down only on matching paths, because && stops before n-- otherwise. n = 0
            // returns the first match and n = 1 the second.
            if (r.path.endsWith(pathEnd) && n-- == 0) {
                return r;
            }
        }
        return null;
    }
}
