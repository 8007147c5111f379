/*
 * Checks that page-name links reach the right screens through three routes. A VIEW deep link goes
 * through the launcher, which hands MainActivity a "MsgStr" extra; MainActivity then opens the
 * named page. A link tapped inside WebActivity goes to its WebViewClient, which handles "native:",
 * tel and mailto links. NativeJumper.jump is also called directly. A stub server reads replies
 * from a temporary data folder. Each test takes started intents off AppHost's queue in the order
 * they were started. tearDown clears the current user because the invite case sets one.
 */
package com.eldevan.heyqun.moudle_home_page.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.fragment3.StoreTabFragment;
import com.eldevan.heyqun.moudle_home_page.view.activity.ActiveSignupActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.VIPcardSaleActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.CardBuyOrderConfirmActivity3;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKbuyOrderConfirmActivity2;
import com.eldevan.heyqun.moudle_yoga.view.activity.CourseDetailMsgActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailMsgActivity;
import com.eldevan.heyqun.view.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.file.Path;
import java.util.Map;

import apphost.AppHost;
import stubserver.StubServer;

/** "page?id=N" links: deep links through the launcher and MainActivity, and H5 "native:" links. */
@RunWith(RobolectricTestRunner.class)
public class NativeJumperTest {

    /**
     * Base URL that the stubbed endpoints below are built on.
     */
    private static final String APP = "https://www.service.example/app";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Grants every permission the manifest asks for, so startup screens that check a
        // permission go on instead of asking for it.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        Shadows.shadowOf(app).grantPermissions(asked);
        Path data = tmp.newFolder("data").toPath();
        // Canned replies for startup calls: no update, a fixed getSysTime body, no adverts, a join
        // that returns user 101, and a two-city list.
        AppHost.answer(data, APP + "/index/updateVersion", "{\"success\":false}");
        AppHost.answer(data, APP + "/index/getSysTime", "1797300000000");
        AppHost.answer(data, "https://www.app-server.example/7life/index/getAdvertising", "[]");
        AppHost.answer(data, APP + "/usr/join", "{\"success\":true,\"entity\":{\"id\":101,\"nickname\":\"Lin\",\"auth\":false}}");
        AppHost.answer(data, APP + "/index/getAllCity", "[{\"code\":\"0571\",\"name\":\"杭州\"},{\"code\":\"021\",\"name\":\"上海\"}]");
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        // The invite case logs in user 101 through AppHelper, so the user is cleared here before
        // the next test.
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * Polls for up to 10000 until a started intent names the given class. Each poll takes the next
     * intent off the queue, so intents for other classes are passed over and lost.
     */
    private Intent next(String activity) {
        Intent[] started = new Intent[1];
        host.runUntil(() -> (started[0] = host.nextStarted()) != null
                && started[0].getComponent() != null && activity.equals(started[0].getComponent().getClassName()), 10000);
        // If time runs out, started[0] holds the last intent seen or null. The two asserts then
        // report either that nothing was started or that the wrong screen was.
        assertNotNull("nothing was started", started[0]);
        assertEquals(activity, started[0].getComponent() == null ? null : started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void aDeepLinkOpensTheMainScreenAndThenThePageItNames() throws Exception {
        app.getSharedPreferences("app", 0).edit().putInt("init", 1).commit();
        // The path after "/local/" is what reaches MainActivity: ".../local/courseInfo?id=42"
        // becomes the MsgStr "courseInfo?id=42".
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-host.example/local/courseInfo?id=42"));
        view.setPackage(app.getPackageName());
        host.start(view);

        Intent main = next(MainActivity.class.getName());
        assertEquals("courseInfo?id=42", main.getStringExtra("MsgStr"));
        // Starting MainActivity with that intent makes it jump on. The id arrives as the long
        // courseId 42, and isBackActivity is the string "false", not a boolean.
        host.start(main);
        Intent course = next(CourseDetailMsgActivity.class.getName());
        assertEquals(42L, course.getLongExtra("courseId", 0));
        assertEquals("false", course.getStringExtra("isBackActivity"));
    }

    @Test
    public void anH5NativeLinkOpensItsScreenAndTheTabLinksBringBackTheMainScreen() throws Exception {
        Intent intent = new Intent(app, WebActivity.class).putExtra("WebTitle", "Events")
                .putExtra("WebUrl", "https://www.app.example/h5/events.html");
        WebActivity web = (WebActivity) host.start(intent);
        assertNotNull(AppHost.viewWithText(web, "Events"));
        WebView page = web.findViewById(R.id.webview);
        assertEquals("https://www.app.example/h5/events.html", Shadows.shadowOf(page).getLastLoadedUrl());
        // The client comes from the shadow, so links can be fed to it directly, as the page would
        // when tapped.
        WebViewClient client = Shadows.shadowOf(page).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page, "native:member"));
        next(VIPcardSaleActivity.class.getName());
        // A tel link is handed to the system as an ACTION_VIEW intent rather than loaded in the
        // page.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:4000000000"));
        assertEquals(Intent.ACTION_VIEW, host.nextStarted().getAction());
        // A "native:" with no page name still returns true but starts nothing.
        assertTrue("an empty native link is swallowed", client.shouldOverrideUrlLoading(page, "native:"));
        assertNull(host.nextStarted());
        // checkActivities(true) makes an unresolvable intent throw. Returning true here shows the
        // mailto case survives having no mail app. The flag is then turned back off.
        Shadows.shadowOf(app).checkActivities(true);
        assertTrue("a mail link with no mail app", client.shouldOverrideUrlLoading(page, "mailto:desk@app.example"));
        Shadows.shadowOf(app).checkActivities(false);

        // MainActivity must already be running. "native:storeList" starts it again with
        // webblocker_home 1, and restarting with that intent must make the StoreTabFragment
        // visible.
        MainActivity main = (MainActivity) host.start(new Intent(app, MainActivity.class));
        host.run(500);
        assertTrue(client.shouldOverrideUrlLoading(page, "native:storeList"));
        Intent tab = next(MainActivity.class.getName());
        assertEquals(1, tab.getIntExtra("webblocker_home", -1));
        host.start(tab);
        host.run(500);
        boolean storesShown = false;
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            storesShown |= f instanceof StoreTabFragment && f.isVisible();
        }
        assertTrue("the store tab is shown", storesShown);
    }

    /**
     * Calls NativeJumper directly from the given activity and returns the one intent it started,
     * or null if it started none.
     */
    private Intent jump(Activity from, String link) {
        new NativeJumper().jump(from, link);
        return host.nextStarted();
    }

    @Test
    public void eachPageNameOpensItsScreenWithTheIdItCarries() throws Exception {
        Activity from = host.start(new Intent(app, WebActivity2.class).putExtra("WebUrl", "https://www.app.example/h5/a.html"));

        // webblocker_home picks the MainActivity tab: homePage gives 0, userIndex gives 3
        // (storeList gave 1 above).
        assertEquals(0, jump(from, "homePage").getIntExtra("webblocker_home", -1));
        assertEquals(3, jump(from, "userIndex").getIntExtra("webblocker_home", -1));
        assertEquals(9, jump(from, "active?id=9").getIntExtra("activeId", 0));
        // The same link is jumped twice because each call takes one intent off the queue.
        assertEquals(ActiveSignupActivity.class.getName(), jump(from, "active?id=9").getComponent().getClassName());
        assertEquals(MyLessonXBKActivity.class.getName(), jump(from, "myCourse").getComponent().getClassName());
        // courseList carries its id as the int storeId; packCardPay carries its id as the long
        // limitedId.
        Intent store = jump(from, "courseList?id=7");
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(7, store.getIntExtra("storeId", 0));
        assertEquals(StoreDetailMsgActivity.class.getName(), jump(from, "storeInfo?id=7").getComponent().getClassName());
        Intent card = jump(from, "packCardPay?id=5");
        assertEquals(CardBuyOrderConfirmActivity3.class.getName(), card.getComponent().getClassName());
        assertEquals(5L, card.getLongExtra("limitedId", 0));

        // coursePayHome passes the whole query, URL-decoded ("a%20b" becomes "a b"), as a QueryMap
        // under "map" in the "bundle" extra. A key with no "=", like fromApp, still leaves
        // courseId as "3".
        Intent pay = jump(from, "coursePayHome?courseId=3&note=a%20b");
        assertEquals(XBKbuyOrderConfirmActivity2.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isFromWeb", false));
        Map<String, Object> query = ((QueryMap) pay.getBundleExtra("bundle").getSerializable("map")).getMap();
        assertEquals("3", query.get("courseId"));
        assertEquals("a b", query.get("note"));
        Intent bare = jump(from, "coursePayHome?courseId=3&fromApp");
        assertEquals("3", ((QueryMap) bare.getBundleExtra("bundle").getSerializable("map")).getMap().get("courseId"));

        // With a second parameter the id is not read. courseId is still put, as 0, instead of
        // being missing (which would give the -1 default).
        assertEquals("only a lone number is an id", 0L, jump(from, "courseInfo?id=42&x=1").getLongExtra("courseId", -1));

        // The invite URL ends with the current user's id: empty with no user, then "101" once user
        // 101 is set.
        assertTrue(jump(from, "invite").getStringExtra("WebUrl").endsWith("appshare.html?id="));
        User user = new User("Lin");
        user.setId(101L);
        AppHelper.setCurrentUser(user);
        assertTrue(jump(from, "invite").getStringExtra("WebUrl").endsWith("appshare.html?id=101"));

        // These names, including an unknown one, start nothing at all.
        for (String none : new String[]{"recommend", "ptList", "ptInfo?id=1", "nowhere"}) {
            assertNull(none, jump(from, none));
        }
    }
}
