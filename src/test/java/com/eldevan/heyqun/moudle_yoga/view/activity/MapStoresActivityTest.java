/*
 * Robolectric tests for the store map screen. Each test starts from an empty temporary data folder
 * holding only the store list answer that start writes. start launches the screen and waits until
 * the stub server has seen a store list request, then runs 300 ms more so the markers and the
 * count text exist. Tests then read and click the AMap markers, open the info panel and the list
 * drawer, and check the intents the host recorded. tearDown stops the server that start created,
 * so every test must call start first.
 */
package com.eldevan.heyqun.moudle_yoga.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.eldevan.heyqun.R;

import org.junit.After;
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

/** The map of stores: a marker per store, its panel, its page and the hand-off to a map app. */
@RunWith(RobolectricTestRunner.class)
public class MapStoresActivityTest {

    /**
     * The store list URL; both the first answer and any later replacement are written under this
     * key.
     */
    private static final String STORES = "https://api.example/app/course/getAllStores";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path data;
    private final AppHost host = new AppHost();

    /**
     * start sets data and server as side effects. data is kept so a test can overwrite the store
     * answer later, as the reload test does.
     */
    private MapStoresActivity start(String stores) throws Exception {
        data = tmp.newFolder("data").toPath();
        AppHost.answer(data, STORES, stores);
        server = StubServer.startDefault(data);
        MapStoresActivity map = (MapStoresActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MapStoresActivity.class));
        // The wait ends when the request is seen, not when its answer is drawn; the extra 300 ms
        // covers the drawing.
        host.runUntil(() -> stores() != null, 100000);
        host.run(300);
        return map;
    }

    /**
     * Returns the first store list request in the order the server recorded them, or null while
     * none has arrived.
     */
    private StubServer.Request stores() {
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith("/getAllStores")) {
                return r;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aMarkerShowsItsStoreAndOpensItsPage() throws Exception {
        MapStoresActivity map = start("[{\"id\":201,\"storeName\":\"West Lake Studio\",\"address\":\"1 Lake Road\",\"latitude\":30.26,"
                + "\"longitude\":120.14,\"juli\":1200,\"lableName\":\"停车,淋浴,瑜伽垫\",\"courseAddressActive\":[{}]},"
                + "{\"id\":202,\"storeName\":\"Riverside Studio\",\"address\":\"8 River Street\",\"latitude\":30.29,"
                + "\"longitude\":120.16,\"juli\":800,\"courseAddressActive\":[]}]");
        // The city code is sent by the screen itself; it is not part of the answer.
        assertEquals("0571", stores().param("cityCode"));
        // The count text follows the number of stores in the answer, here two.
        assertTrue(AppHost.visibleTexts(map).contains("2家门店"));
        AMap aMap = ((MapView) map.findViewById(R.id.map1)).getMap();
        assertEquals(2, aMap.getMarkers().size());

        // Marker 0 is expected to be store 201, the first entry in the answer.
        aMap.clickMarker(aMap.getMarkers().get(0));
        assertEquals(View.VISIBLE, map.findViewById(R.id.store_info_panel).getVisibility());
        // The distance 1200 from juli is shown as 1km after the address, joined by a middle dot.
        assertEquals("1 Lake Road·1km", ((TextView) map.findViewById(R.id.store_address)).getText().toString());
        // The comma-separated label string fills the tag views in order; only the first two tags
        // are checked.
        assertEquals("停车", ((TextView) map.findViewById(R.id.storeTag1)).getText().toString());
        assertEquals("淋浴", ((TextView) map.findViewById(R.id.storeTag2)).getText().toString());
        // The course tag shows because store 201 has one entry in courseAddressActive, while store
        // 202 has none.
        assertEquals(View.VISIBLE, map.findViewById(R.id.course_tag).getVisibility());
        map.findViewById(R.id.detailBtn).performClick();
        // The detail button passes the clicked marker's store id as an int extra.
        assertEquals(201, host.nextStarted().getIntExtra("storeId", 0));

        map.findViewById(R.id.list_bar).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.dl).getVisibility());
        ListView list = map.findViewById(R.id.store_list);
        // Row 1 of the list is store 202, so the intent must carry that id and not the marker's
        // 201.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent page = host.nextStarted();
        assertEquals(StoreDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(202, page.getIntExtra("storeId", 0));
    }

    @Test
    public void navigationGoesToAnInstalledMapAppOrSaysThereIsNone() throws Exception {
        // A single store with coordinates and no navigation app installed yet.
        MapStoresActivity map = start("[{\"id\":201,\"storeName\":\"West Lake Studio\",\"latitude\":30.26,\"longitude\":120.14,"
                + "\"courseAddressActive\":[]}]");
        AMap aMap = ((MapView) map.findViewById(R.id.map1)).getMap();
        aMap.clickMarker(aMap.getMarkers().get(0));
        map.findViewById(R.id.naviBtn).performClick();
        // With no navigation app installed, the button shows a toast and starts nothing.
        assertTrue(ShadowToast.showedToast("亲，没有检测到你安装的导航应用"));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // Registering the package with the shadow package manager makes the screen see it as
        // installed for the second click.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        map.findViewById(R.id.naviBtn).performClick();
        Intent navi = host.nextStarted();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The coordinates 30.26 and 120.14 are written with six decimals in the navigation URI,
        // and the intent is aimed at the installed package.
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("androidamap://navi?")
                && navi.getDataString().contains("lat=30.260000&lon=120.140000"));
    }

    @Test
    public void aReloadedStoreListReplacesTheMarkers() throws Exception {
        MapStoresActivity map = start("[{\"id\":201,\"storeName\":\"West Lake Studio\",\"latitude\":30.26,\"longitude\":120.14,"
                + "\"courseAddressActive\":[]},{\"id\":202,\"storeName\":\"Riverside Studio\",\"latitude\":30.29,"
                + "\"longitude\":120.16,\"courseAddressActive\":[]}]");
        // The answer is overwritten after start, so only the next load receives the single store.
        AppHost.answer(data, STORES, "[{\"id\":202,\"storeName\":\"Riverside Studio\",\"latitude\":30.29,\"longitude\":120.16,"
                + "\"courseAddressActive\":[]}]");
        // The locate button makes the screen load the store list again, and the count and markers
        // must follow the new answer.
        map.findViewById(R.id.mylocate_btn).performClick();
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(map).contains("1家门店"), 10000));
        assertEquals(1, ((MapView) map.findViewById(R.id.map1)).getMap().getMarkers().size());
    }

    @Test
    public void anEmptyAnswerLeavesTheMapEmptyAndSaysSo() throws Exception {
        MapStoresActivity map = start("[]");
        assertTrue(ShadowToast.showedToast("您所在的位置附近暂无门店"));
        assertEquals(0, ((MapView) map.findViewById(R.id.map1)).getMap().getMarkers().size());
        // An empty list leaves the count text empty rather than showing a count of zero.
        assertEquals("", ((TextView) map.findViewById(R.id.store_count)).getText().toString());
    }
}
