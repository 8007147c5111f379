/*
 * Opens MainActivity against a StubServer and checks the home tab: what it shows from the server's
 * answers, which requests it sends and what each tap starts. setUp clears LocationStore's cached
 * location, grants every permission the app asks for, and writes one answer per endpoint. Tests
 * overwrite some answers before opening the home, and the check-in test rewrites one while the
 * home is open. openHome waits for a given text, next polls for the next started intent, and
 * requests collects recorded calls by path suffix. Locations come from
 * AMapLocationClient.setTestLocation, which tearDown clears.
 */
package com.eldevan.heyqun.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.moudle_home_page.view.activity.ExceCourseListActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.FeedBackEvaluateActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.VIPcardSaleActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** The home tab: cities, banners, icons, next-class card, activity image and nearby stores. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Some endpoints, such as index/indexImg, exist under both bases with different answers, so
     * their requests must be told apart by a longer suffix.
     */
    private static final String APP = "https://www.service.example/app";
    private static final String APP2 = "https://www.app-server.example/7life";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();
    private Path data;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared so the home starts with no location held over from an earlier test and reads the
        // preferences instead.
        Field held = LocationStore.class.getDeclaredField("location");
        held.setAccessible(true);
        held.set(null, null);
        // Reads the permissions the manifest asks for and grants them all, so the home does not
        // stop to ask. The last test denies location again to reach the asking path.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        data = tmp.newFolder("data").toPath();
        // Two cities are listed, so the city popup has an item 1 to pick: 上海 with code 021.
        AppHost.answer(data, APP + "/index/getAllCity",
                "[{\"code\":\"0571\",\"name\":\"杭州\",\"latitude\":30.27,\"longitude\":120.11},"
                        + "{\"code\":\"021\",\"name\":\"上海\",\"latitude\":31.23,\"longitude\":121.47}]");
        // There is one banner per jumpType from 1 to 4, with ids 11 to 14 in that order, and
        // tapBanner relies on that order. Banner 12's url carries activeId=77, and banner 14 has a
        // shortUrl instead of a url.
        AppHost.answer(data, APP + "/index/indexImg", "["
                + "{\"id\":11,\"name\":\"Flow\",\"img\":\"" + APP + "/img/a.png\",\"url\":\"https://www.app.example/h5/a.html\",\"jumpType\":1},"
                + "{\"id\":12,\"name\":\"Open day\",\"img\":\"" + APP + "/img/b.png\",\"url\":\"https://www.app.example/h5/b.html?activeId=77\",\"jumpType\":2},"
                + "{\"id\":13,\"name\":\"Camp\",\"img\":\"" + APP + "/img/a.png\",\"url\":\"https://www.app.example/h5/c.html\",\"jumpType\":3},"
                + "{\"id\":14,\"name\":\"Cards\",\"img\":\"" + APP + "/img/b.png\",\"jumpType\":4,\"shortUrl\":\"native:member\"}]");
        AppHost.answer(data, "https://api.example/app/sys/getIndexIcon", "["
                + "{\"code\":\"Stores\",\"paraValue\":\"" + APP + "/img/a.png\"},{\"code\":\"Private\",\"paraValue\":\"" + APP + "/img/b.png\"},"
                + "{\"code\":\"Elite\",\"paraValue\":\"" + APP + "/img/a.png\"},{\"code\":\"Cards\",\"paraValue\":\"" + APP + "/img/b.png\"}]");
        AppHost.answer(data, APP + "/index/getAnnContent", "{\"id\":5,\"name\":\"Hours\",\"type\":1,\"isLoop\":0,\"isRead\":0}");
        // The APP2 indexImg answer feeds the activity image below the banners; a single entry
        // gives it both an image and a tap target.
        AppHost.answer(data, APP2 + "/index/indexImg",
                "[{\"id\":21,\"name\":\"Spring event\",\"img\":\"" + APP + "/img/b.png\",\"url\":\"https://www.app.example/h5/spring.html\"}]");
        // Status 5 is the default card. Tests that need another status call course again before
        // opening the home or before a refresh.
        course(5);
        AppHost.answer(data, APP + "/course/getAllStoresbyArea", "{\"content\":["
                + "{\"id\":201,\"storeName\":\"West Lake Studio\",\"address\":\"杭州\",\"addrDetail\":\" 1 Lake Road\",\"mouthOrderNum\":\"120\",\"courseAddressActive\":[],\"juli\":1.2},"
                + "{\"id\":202,\"storeName\":\"Riverside Studio\",\"address\":\"杭州\",\"addrDetail\":\" 8 River Street\",\"mouthOrderNum\":\"86\",\"courseAddressActive\":[],\"juli\":3.5}],"
                + "\"totalPages\":1,\"number\":0,\"last\":true}");
        AppHost.answer(data, APP + "/my/order/saveDuty", "{\"success\":true,\"resultDesc\":\"\"}");
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        // The location set through this static call is cleared so it does not reach the next test.
        AMapLocationClient.setTestLocation(null);
        server.stop();
    }

    private void course(int status) throws Exception {
        // The entity id 301 is what check-in and evaluation send back as orderId, and status
        // decides what the card's action button does.
        AppHost.answer(data, APP2 + "/course/getCourseInfoInIndex", "{\"success\":true,\"entity\":{\"id\":301,"
                + "\"title\":\"Hatha basics\",\"storeName\":\"West Lake Studio\",\"nickname\":\"Chen\",\"status\":" + status
                + ",\"currentTime\":1797300000000,\"startTime\":1797307200000,\"endTime\":1797310800000}}");
    }

    private MainActivity openHome(String waitFor) throws Exception {
        MainActivity main = (MainActivity) host.start(new Intent(app, MainActivity.class));
        // Waiting for a text that comes from a late answer, such as the last store, means the
        // answers the test checks have arrived.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(main, waitFor) != null, 10000));
        return main;
    }

    private Intent next() {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait so it can be
        // returned. A null after 3000 fails the test.
        host.runUntil(() -> (started[0] = host.nextStarted()) != null, 3000);
        assertNotNull("nothing was started", started[0]);
        return started[0];
    }

    private List<StubServer.Request> requests(String path) {
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            // Matched by suffix, so /index/indexImg alone would catch both the APP and the APP2
            // banner calls.
            if (r.path.endsWith(path)) {
                found.add(r);
            }
        }
        return found;
    }

    private static HomeFragment home(MainActivity main) {
        // Searches the activity's android.app fragment manager and returns null if no HomeFragment
        // was added.
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    @Test
    public void theHomeTabShowsWhatTheServerSaysAndTheStoresNearTheFix() throws Exception {
        AMapLocation fix = new AMapLocation("network");
        fix.setLatitude(30.26);
        fix.setLongitude(120.14);
        fix.setCityCode("0571");
        fix.setCity("杭州");
        AMapLocationClient.setTestLocation(fix);

        // Riverside Studio is the second and last store, so once it shows, the store list has
        // loaded.
        MainActivity main = openHome("Riverside Studio");

        List<String> texts = AppHost.visibleTexts(main);
        // West Lake Studio/Chen is the card's store name and teacher nickname joined by a slash.
        for (String t : new String[]{"杭州", "Stores", "Private", "Elite", "Cards", "Hatha basics",
                "West Lake Studio/Chen", "West Lake Studio"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_image).getVisibility());
        StubServer.Request stores = requests("/course/getAllStoresbyArea").get(0);
        assertEquals("0571", stores.param("cityCode"));
        // The store request carries the test location's 30.26 and 120.14 as lat and lng, not the
        // listed city's 30.27 and 120.11.
        assertEquals("30.26", stores.param("lat"));
        assertEquals("120.14", stores.param("lng"));
        assertEquals(AppHelper.getUdid(), requests("/index/getAnnContent").get(0).param("udid"));
        assertEquals("8", requests("/7life/index/indexImg").get(0).param("cat"));

        main.findViewById(R.id.tab_exce).performClick();
        assertEquals(ExceCourseListActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.tab_vip_button).performClick();
        assertEquals(VIPcardSaleActivity.class.getName(), next().getComponent().getClassName());
        ListView list = main.findViewById(R.id.nearby_store_list);
        // Position 1 is the second store, so its id 202 comes through as storeId.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent store = next();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(202, store.getIntExtra("storeId", 0));
        main.findViewById(R.id.activity_image).performClick();
        Intent activity = next();
        assertEquals(WebActivity2.class.getName(), activity.getComponent().getClassName());
        assertEquals("https://www.app.example/h5/spring.html", activity.getStringExtra("WebUrl"));
        // The activity image passes the url and id from the APP2 answer, and the id is read as a
        // long.
        assertEquals(21L, activity.getLongExtra("id", 0));
        assertTrue(activity.getBooleanExtra("homeActiveEntrace", false));
    }

    private void tapBanner(MainActivity main, long id) {
        ViewGroup banner = main.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Banner ids 11 to 14 are answered in order, so the page index is id - 11: id 13 gives
        // item 2.
        pager.setCurrentItem((int) id - 11, false);
        host.run(100);
        // The pager also keeps neighbouring pages as children, so the page to click is found by
        // its BannerImg tag. If none matches, the test fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getTag() instanceof BannerImg && ((BannerImg) page.getTag()).getId() == id) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no banner " + id);
    }

    @Test
    public void aBannerOpensTheWebPageOrScreenItsJumpTypeNames() throws Exception {
        MainActivity main = openHome("Hatha basics");

        tapBanner(main, 11);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Flow", web.getStringExtra("WebTitle"));
        assertEquals("https://www.app.example/h5/a.html", web.getStringExtra("WebUrl"));

        tapBanner(main, 12);
        Intent active = next();
        assertEquals(WebActivity.class.getName(), active.getComponent().getClassName());
        // jumpType 2 sends h5_active 2, the banner id 12, and 77 taken from the activeId query of
        // its url.
        assertEquals(2, active.getIntExtra("h5_active", 0));
        assertEquals(12L, active.getLongExtra("id", 0));
        assertEquals(77, active.getIntExtra("courseAddressActiveId", 0));

        tapBanner(main, 13);
        Intent web2 = next();
        assertEquals(WebActivity2.class.getName(), web2.getComponent().getClassName());
        // jumpType 3 opens WebActivity2 instead, still with h5_active set to its jumpType.
        assertEquals(3, web2.getIntExtra("h5_active", 0));

        tapBanner(main, 14);
        // jumpType 4 has no url, and its shortUrl native:member opens the card sale screen.
        assertEquals(VIPcardSaleActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theCheckInButtonSendsTheOrderAndTellsHowItWent() throws Exception {
        MainActivity main = openHome("Hatha basics");
        // Counted before the tap, so the reload after confirming can be measured as exactly one
        // more card request.
        int shown = requests("/course/getCourseInfoInIndex").size();

        main.findViewById(R.id.course_action_button).performClick();
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        StubServer.Request duty = requests("/my/order/saveDuty").get(0);
        // orderId is the card entity's id, 301.
        assertEquals("301", duty.param("orderId"));
        assertEquals(AppHelper.getUdid(), duty.param("udid"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog, "亲，你本次上课签到成功，课后给个好评哟~"));
        // Confirming the success dialog is expected to reload the card, which the count below
        // checks.
        find(dialog, "确定").performClick();
        host.run(500);
        assertEquals("the card is asked for again", shown + 1, requests("/course/getCourseInfoInIndex").size());

        // Rewritten while the home is open. The next check-in gets this reply, so the answer is
        // read again on each request.
        AppHost.answer(data, APP + "/my/order/saveDuty", "{\"success\":false,\"resultDesc\":\"too far\"}");
        main.findViewById(R.id.course_action_button).performClick();
        // The test waits for a dialog other than the success one, because getLatestDialog keeps
        // returning that one until a new dialog is shown.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != dialog, 3000);
        assertNotNull(find(ShadowDialog.getLatestDialog(), "签到失败，下拉刷新一下再签到吧~"));
    }

    @Test
    public void aFinishedClassAsksForAnEvaluationAndAnUnfinishedOneWaits() throws Exception {
        // With status 1, the action button asks for an evaluation.
        course(1);
        MainActivity main = openHome("Hatha basics");

        main.findViewById(R.id.course_action_button).performClick();
        host.run(200);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(find(ask, "上课结束了，给个评价吧~"));
        find(ask, "确定").performClick();
        Intent evaluate = next();
        assertEquals(FeedBackEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        // The evaluation screen gets the card's id as orderId and its nickname as teacherName.
        assertEquals(301, evaluate.getIntExtra("orderId", 0));
        assertEquals("Chen", evaluate.getStringExtra("teacherName"));

        course(3);
        // onRefresh asks for the card again, now with status 3, without reopening the home.
        home(main).onRefresh();
        host.run(1000);
        main.findViewById(R.id.course_action_button).performClick();
        host.run(200);
        assertNotNull(find(ShadowDialog.getLatestDialog(), "要在课程结束后才可以评价哦~"));
        // With status 3, the button only shows a notice, so host.nextStarted() must find nothing.
        assertNull("nothing else opens", host.nextStarted());
    }

    @Test
    public void emptyListsAndAFailedCardHideTheirParts() throws Exception {
        AppHost.answer(data, APP + "/course/getAllStoresbyArea", "{\"content\":[],\"totalPages\":0,\"number\":0,\"last\":true}");
        AppHost.answer(data, APP2 + "/course/getCourseInfoInIndex", "{\"success\":false,\"resultDesc\":\"no class\"}");
        AppHost.answer(data, APP2 + "/index/indexImg", "[]");
        AMapLocation fix = new AMapLocation("network");
        fix.setCityCode("0571");
        fix.setLatitude(30.3);
        fix.setLongitude(120.2);
        AMapLocationClient.setTestLocation(fix);

        // Waiting for the empty-store text. By then, the failed card and the empty image list are
        // expected to have hidden their views.
        MainActivity main = openHome("暂无附近门店");

        assertEquals(View.GONE, main.findViewById(R.id.course_type_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.activity_image).getVisibility());
    }

    @Test
    public void choosingACityKeepsItAndReloadsBannersAndStoresForIt() throws Exception {
        MainActivity main = openHome("Hatha basics");

        main.findViewById(R.id.city_text).performClick();
        // The city text opens the list as a PopupWindow whose content view is the ListView of
        // cities.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView cities = (ListView) popup.getContentView();
        host.run(100);
        // Item 1 is the second city in the answer: 上海, code 021.
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        host.run(1000);

        assertFalse(popup.isShowing());
        assertNotNull(AppHost.viewWithText(main, "上海"));
        assertEquals("021", LocationStore.getLocation(app).getCityCode());
        List<StubServer.Request> banners = requests("/app/index/indexImg");
        // The last request is checked because the ones sent at start still carry 0571.
        assertEquals("021", banners.get(banners.size() - 1).param("cityCode"));
        List<StubServer.Request> stores = requests("/course/getAllStoresbyArea");
        assertEquals("021", stores.get(stores.size() - 1).param("cityCode"));
    }

    /** The user allows location once the home and its city list show: a fix in 上海 switches the home to 上海 and keeps it. */
    @Test
    public void allowingLocationSwitchesTheHomeToTheListedCityOfTheFix() throws Exception {
        // Denied so that the home has to ask for them; the request shows up as an intent started
        // for result.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation fix = new AMapLocation("network");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setCityCode("021");
        fix.setCity("上海");
        AMapLocationClient.setTestLocation(fix);
        MainActivity main = openHome("Hatha basics");
        main.findViewById(R.id.city_text).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Waiting until both cities are listed means the home and its list have loaded before the
        // permission answer arrives.
        assertTrue(host.runUntil(() -> ((ListView) popup.getContentView()).getAdapter().getCount() == 2, 10000));
        popup.dismiss();

        // The permission request carries the names asked for in REQUEST_PERMISSIONS_NAMES.
        // Granting those and feeding back a result plays the user's yes.
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        String[] asked = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app).grantPermissions(asked);
        // the permission dialog's answer: every one asked for is granted (PERMISSION_GRANTED is 0)
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));

        assertTrue("the city shown is 上海", host.runUntil(() -> AppHost.viewWithText(main, "上海") != null, 3000));
        // The switch is kept, not only shown: LocationStore now reads back code 021.
        assertEquals("021", LocationStore.getLocation(app).getCityCode());
    }

    private static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Walks the view tree depth first and returns the first TextView whose whole text equals text,
     * or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
