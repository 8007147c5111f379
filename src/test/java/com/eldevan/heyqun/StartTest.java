/*
 * Follows the start-up path from WelcomeActivity to MainActivity while a stub server answers the
 * start-up calls. setUp writes answers for the version check, server time, an empty ad list, the
 * join call and the city list, then starts the server; single tests override or add answers.
 * Whether the launcher goes to the guide or straight to the main screen depends on the "init"
 * value in the "app" shared preferences: unset means a first start. next() waits for the next
 * started activity and checks its class, while back() and visibleTab() drive and inspect the tab
 * history of MainActivity.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.evaluation.HomeFragment;
import com.eldevan.heyqun.fragment3.StoreTabFragment;
import com.eldevan.heyqun.moudle_home_page.view.activity.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** The path from the launcher to the main screen, on a first start and on a later one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String APP = "https://www.service.example/app";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        AppHost.answer(data, APP + "/index/updateVersion", "{\"success\":false}");
        AppHost.answer(data, APP + "/index/getSysTime", "1797300000000");
        AppHost.answer(data, "https://www.app-server.example/7life/index/getAdvertising", "[]");
        // The join answer's entity becomes the current user; the later-start test checks its id,
        // 101.
        AppHost.answer(data, APP + "/usr/join",
                "{\"success\":true,\"entity\":{\"id\":101,\"nickname\":\"Lin\",\"auth\":false}}");
        // One city, whose name the home tab is expected to show.
        AppHost.answer(data, APP + "/index/getAllCity", "[{\"code\":\"0571\",\"name\":\"杭州\"}]");
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls until an activity is started or 10000 passes, then fails unless the intent names the
     * given class. The one-element array lets the lambda hand the intent out, since a lambda
     * cannot assign a local.
     */
    private Intent next(String activity) {
        Intent[] started = new Intent[1];
        host.runUntil(() -> (started[0] = host.nextStarted()) != null, 10000);
        assertNotNull("nothing was started", started[0]);
        assertEquals(activity, started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void aFirstStartShowsTheGuideOnce() throws Exception {
        Activity welcome = host.launch();
        next(GuideActivity.class.getName());
        assertTrue(welcome.isFinishing());
        // The launcher records the first start by setting init to 1, so the guide is shown only
        // once.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("app", 0).getInt("init", 0));
        boolean joined = false;
        for (StubServer.Request r : server.requests()) {
            // Scans every recorded request, because any of them could be the join call.
            joined |= r.path.endsWith("/usr/join");
        }
        assertFalse("a first start joins only later, from the guide", joined);
    }

    @Test
    public void skippingTheAdOpensTheGuideOnce() throws Exception {
        // One ad whose image and link point at the stub server, so the welcome screen shows its
        // skip control.
        AppHost.answer(data, "https://www.app-server.example/7life/index/getAdvertising",
                "[{\"id\":1,\"code\":\"Ad\",\"paraValue\":\"" + APP + "/img/a.png\",\"remarks\":\"" + APP + "/ad.html\"}]");
        Activity welcome = host.launch();
        assertTrue(host.runUntil(() -> welcome.findViewById(R.id.ad_skip).getVisibility() == android.view.View.VISIBLE, 10000));
        welcome.findViewById(R.id.ad_skip).performClick();
        assertEquals(GuideActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        // Runs well past the skip, so any timer the ad screen started would fire; nothing else may
        // be started, which means the guide opens only once.
        host.run(5000);
        assertEquals(null, host.nextStarted());
    }

    @Test
    public void theGuideShowsTheServersPagesAndLeavingTheLastOpensTheMainScreen() throws Exception {
        Activity guide = guideWithServerPages();
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        // Both image requests must arrive, which shows that each page loaded its own image from
        // the server's list.
        assertTrue("both pages load their image", host.runUntil(() -> pager.getAdapter() != null
                && !ExampleData.sent(server, "/img/a.png").isEmpty()
                && !ExampleData.sent(server, "/img/b.png").isEmpty(), 10000));
        assertEquals(2, pager.getAdapter().getCount());
        // The latest dialog is the loading one, and it must be dismissed once the pages have
        // arrived.
        assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        pager.setCurrentItem(1);
        host.run(500);
        // A drag from x 600 to x 50 on the last page swipes left past it, which is what leaves the
        // guide.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 300, 0));
        // The main screen gets isFristLogin as the string "true", not a boolean.
        assertEquals("true", next(MainActivity.class.getName()).getStringExtra("isFristLogin"));
        assertTrue(guide.isFinishing());
    }

    /** With the server's two guide pages, tapping the first page's image keeps the guide open. */
    @Test
    public void tappingTheFirstServerPageStaysInTheGuide() throws Exception {
        Activity guide = guideWithServerPages();
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        assertTrue(host.runUntil(() -> pager.getAdapter() != null, 10000));
        host.run(500);
        // Down and up at the same point is a tap rather than a swipe, so the pager stays on its
        // first page.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 200, 0));
        host.run(500);
        assertNull(host.nextStarted());
        assertFalse(guide.isFinishing());
    }

    private Activity guideWithServerPages() throws Exception {
        // Copies the example images so the stub server can serve a.png and b.png.
        ExampleData.copyInto(data, "www.service.example/app/img");
        AppHost.answer(data, "https://api.example/app/sys/getLinkpage", "[{\"id\":1,\"paraValue\":\"" + APP
                + "/img/a.png\"},{\"id\":2,\"paraValue\":\"" + APP + "/img/b.png\"}]");
        // No init value is stored, so this launch is a first start and leads to the guide.
        host.launch();
        return host.start(next(GuideActivity.class.getName()));
    }

    @Test
    public void aLaterStartJoinsAndOpensTheMainScreenOnItsHomeTab() throws Exception {
        // commit writes synchronously, so the launcher already sees init 1 and takes the
        // later-start path.
        RuntimeEnvironment.getApplication().getSharedPreferences("app", 0).edit().putInt("init", 1).commit();
        host.launch();
        Intent main = next(MainActivity.class.getName());
        // The join answer's user is installed before MainActivity is started.
        assertEquals(Long.valueOf(101), AppHelper.getCurrentUser().getId());
        Activity activity = host.start(main);
        host.runUntil(() -> AppHost.viewWithText(activity, "杭州") != null, 5000);
        assertNotNull("the home tab shows the city", AppHost.viewWithText(activity, "杭州"));
    }

    @Test
    public void backWalksTheTabHistoryThenAsksBeforeLeaving() throws Exception {
        MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.run(500);
        // The tab history becomes home, store, mine; each back then steps one tab back until home
        // is reached.
        AppHost.viewWithText(main, "门店").performClick();
        AppHost.viewWithText(main, "我的").performClick();
        host.run(500);
        back(main);
        assertTrue(visibleTab(main) instanceof StoreTabFragment);
        back(main);
        assertTrue(visibleTab(main) instanceof HomeFragment);
        back(main);
        // On the home tab the first back only warns, and a second back finishes the activity.
        assertFalse("the first back on the home tab only warns", main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    private void back(Activity activity) {
        // Sends a full key press, down then up; the run afterwards lets any work the press posted
        // take place.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.run(200);
    }

    private static android.app.Fragment visibleTab(MainActivity main) {
        // Returns the first visible fragment in the platform fragment manager, or null when none
        // is visible.
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
