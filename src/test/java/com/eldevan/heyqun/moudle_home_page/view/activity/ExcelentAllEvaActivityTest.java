/*
 * Robolectric tests for the screen that lists every evaluation of course instance 501, run against
 * a stub server. Its five tabs each ask /etCourse/getEvalList for one status, 0 to 4, and every
 * request carries the instance id taken from the intent. The first test taps two tabs, waits for
 * all five requests and checks the statuses without depending on their order, along with the
 * selected page and the tab indicators. The second test answers every request with an empty page
 * and expects the empty text.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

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

import apphost.AppHost;
import stubserver.StubServer;

/** All evaluations of a course: five tabs, each asking for its own kind, and the empty page. */
@RunWith(RobolectricTestRunner.class)
public class ExcelentAllEvaActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        EliteCourseData.copyInto(data);
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        host.run(3000); // lets the answers still on their way arrive, so the shared request queue holds none
        host.run(3000); // lets the answers still on their way arrive, so the shared request queue holds none
        server.stop();
    }

    @Test
    public void eachTabAsksForItsKindOfEvaluation() throws Exception {
        // etCourseInstId 501 is read from the intent and repeated in every evaluation request.
        Activity all = host.start(new Intent(RuntimeEnvironment.getApplication(), ExcelentAllEvaActivity.class)
                .putExtra("etCourseInstId", 501));
        // The runs between taps give each page time to send its request before the next tab is
        // chosen.
        host.run(500);
        all.findViewById(R.id.poorTab).performClick();
        host.run(500);
        all.findViewById(R.id.imgTab).performClick();
        // The test waits until exactly five evaluation requests are recorded, one for each tab.
        host.runUntil(() -> EliteCourseData.sent(server, "/etCourse/getEvalList").size() == 5, 100000);
        StringBuilder kinds = new StringBuilder();
        for (stubserver.StubServer.Request r : EliteCourseData.sent(server, "/etCourse/getEvalList")) {
            kinds.append(r.param("status"));
            assertEquals("501", r.param("etCourseInstId"));
        }
        // Sorting the characters of the joined statuses removes the arrival order: for example
        // "10342" becomes "01234". With five requests this also shows that each status 0 to 4 was
        // asked for exactly once.
        assertEquals("01234", kinds.toString().chars().sorted()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString());
        // The image tab is the fifth page, index 4 of the ViewPager.
        assertEquals(4, ((ViewPager) all.findViewById(R.id.viewPager)).getCurrentItem());
        // Only the chosen tab's indicator is visible; the "all" tab's indicator is INVISIBLE, so
        // it still takes up its space.
        assertEquals(View.VISIBLE, all.findViewById(R.id.imgIndicator).getVisibility());
        assertEquals(View.INVISIBLE, all.findViewById(R.id.allIndicator).getVisibility());
        assertNotNull(AppHost.viewWithText(all, "有图"));
    }

    @Test
    public void aKindWithoutEvaluationsShowsTheEmptyView() throws Exception {
        // An empty answer: no content, last true and zero elements, so every tab's page stays
        // empty.
        AppHost.answer(data, EliteCourseData.ET + "/etCourse/getEvalList",
                "{\"content\":[],\"totalPages\":0,\"last\":true,\"totalElements\":0}");
        Activity all = host.start(new Intent(RuntimeEnvironment.getApplication(), ExcelentAllEvaActivity.class)
                .putExtra("etCourseInstId", 501));
        host.runUntil(() -> AppHost.viewWithText(all, "暂无评价") != null, 100000);
        assertNotNull(AppHost.viewWithText(all, "暂无评价"));
    }
}
