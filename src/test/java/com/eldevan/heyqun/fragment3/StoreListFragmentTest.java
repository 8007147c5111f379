/*
 * Checks paging of the store tab's list, reached by starting the main activity with fragment extra
 * 1. The stub reports 3 pages with last false, so a pull-up at the end asks for more. Instead of
 * counting rows, the test reads the page parameter of each store request the stub server recorded.
 * Choosing an area must restart at page 0, so the recorded pages read [0, 1, 0, 1]. pullUpAtTheEnd
 * scrolls the list and then drags it with synthetic touch events, and pages collects the page
 * parameters.
 */
package com.eldevan.heyqun.fragment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_yoga.tool.StoreAreaDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** The store tab's list of stores by area: pulled up at its end it loads the next page; an area starts at its first. */
@RunWith(RobolectricTestRunner.class)
public class StoreListFragmentTest {

    /**
     * Every page is answered with the same body, so rows repeat across pages and only the page
     * parameter tells the requests apart.
     */
    private static final String STORES = "https://www.service.example/app/course/getAllStoresbyArea";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        AppHost.answer(data, STORES, "{\"content\":[{\"id\":201,\"storeName\":\"West Lake Studio\"},"
                + "{\"id\":202,\"storeName\":\"Riverside Studio\"}],\"totalPages\":3,\"number\":0,\"last\":false}");
        AppHost.answer(data, "https://www.service.example/app/index/courseStoreArea", "[{\"id\":12,\"areaName\":\"滨江区\"}]");
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageAndAnAreaStartsAtItsFirst() throws Exception {
        MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment", 1));
        host.runUntil(() -> AppHost.viewWithText(main, "Riverside Studio") != null, 5000);
        assertNotNull(AppHost.viewWithText(main, "Riverside Studio"));
        PullToRefreshListView list = main.findViewById(R.id.list_stores);
        // Row count after the first page, used later to tell that the area change replaced the
        // rows rather than appending to them.
        int onePage = list.getRefreshableView().getCount();
        pullUpAtTheEnd(list);
        host.runUntil(() -> pages().size() > 1, 5000);
        assertEquals("[0, 1]", pages().toString());

        main.findViewById(R.id.area_btn_title).performClick();
        host.run(200);
        // The area dialog is a fragment added under the tag "dialog".
        GridView grid = ((StoreAreaDialog) main.getFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.areaGridView);
        // The area reply has one area, so the grid is ready when it has one child.
        host.runUntil(() -> grid.getChildCount() == 1, 5000);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Waits for the third store request and for the row count to fall back to one page's
        // worth, showing the list was cleared and refilled.
        host.runUntil(() -> pages().size() > 2 && list.getRefreshableView().getCount() == onePage, 5000);
        pullUpAtTheEnd(list);
        host.runUntil(() -> pages().size() > 3, 5000);
        assertEquals("[0, 1, 0, 1]", pages().toString());
    }

    private void pullUpAtTheEnd(PullToRefreshListView list) {
        // Selecting the last row puts the list at its end, and the 200 ms run lets it lay out
        // before the drag.
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        host.run(200);
        // Drags from 10 px above the bottom edge to y = 10, an upward pull.
        drag(list, list.getHeight() - 10, 10);
    }

    /**
     * Page parameters of the store requests, in the order the server received them.
     */
    private List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith("/getAllStoresbyArea")) {
                pages.add(r.param("page"));
            }
        }
        return pages;
    }

    /**
     * Sends one DOWN, ten MOVEs at even tenths of the distance 10 ms apart, then an UP at 200 ms,
     * all at x = 100. For a list 800 px high the drag runs from 790 to 10, and the moves step by
     * -78 (712, 634 … 10).
     */
    private static void drag(PullToRefreshListView view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
