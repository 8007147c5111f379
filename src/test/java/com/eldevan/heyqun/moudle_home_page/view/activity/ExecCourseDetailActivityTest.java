/*
 * Robolectric tests for the elite-course detail screen for course 501, run against a stub server.
 * open() waits for the course description, and the first test then checks the enrolment text, a
 * section title, the evaluation count and the first evaluation shown. Tapping "all evaluations"
 * starts a screen that gets the same id under the key etCourseInstId and asks /getEvalNumByCourse
 * for it; tapping buy starts order confirmation with etCourseId 501. The second test answers with
 * no evaluations and expects the section to be hidden.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldevan.heyqun.EliteCourseData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_pay.view.activity.ExceCourseOrderConfirmActivity;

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

/** A course's page, its evaluations (a few here, all of them on the next screen) and the way to buy it. */
@RunWith(RobolectricTestRunner.class)
public class ExecCourseDetailActivityTest {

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
        server.stop();
    }

    private Activity open() throws Exception {
        Activity detail = host.start(new Intent(RuntimeEnvironment.getApplication(), ExecCourseDetailActivity.class)
                .putExtra("etCourseId", 501));
        // The description text appears only after the detail answer is handled, so open() waits
        // for it before returning.
        host.runUntil(() -> AppHost.viewWithText(detail, "Taught in three studios") != null, 100000);
        return detail;
    }

    @Test
    public void theCourseShowsAndLeadsToItsEvaluationsAndToBuying() throws Exception {
        Activity detail = open();
        // The enrolled and total counts share one text with the remaining-people note.
        assertNotNull(AppHost.viewWithText(detail, "3/12 还差2人开班"));
        assertNotNull(AppHost.viewWithText(detail, "Standing poses"));
        assertNotNull(AppHost.viewWithText(detail, "(2)条"));
        assertNotNull(AppHost.viewWithText(detail, "Good pace for beginners"));
        // The detail screen's own evaluation request asks for status "1", one of the statuses the
        // all-evaluations screen asks for one by one.
        assertEquals("1", EliteCourseData.sent(server, "/etCourse/getEvalList").get(0).param("status"));

        detail.findViewById(R.id.allEvaluationButton).performClick();
        Intent all = host.nextStarted();
        // The course id changes its key: etCourseId in, etCourseInstId out.
        assertEquals(501, all.getIntExtra("etCourseInstId", 0));
        // The started intent is launched here to check the next screen too; the detail activity
        // stays alive for the buy tap below.
        Activity evaluations = host.start(all);
        // Both the tab label and the count request must be present, since they depend on different
        // answers.
        host.runUntil(() -> AppHost.viewWithText(evaluations, "好评") != null
                && EliteCourseData.sent(server, "/getEvalNumByCourse").size() == 1, 100000);
        // An extra run lets the evaluation list fill before its text is checked.
        host.run(500);
        assertEquals("501", EliteCourseData.sent(server, "/getEvalNumByCourse").get(0).param("etCourseInstId"));
        assertNotNull(AppHost.viewWithText(evaluations, "Calm and clear teaching"));

        detail.findViewById(R.id.buyButton).performClick();
        Intent buy = host.nextStarted();
        assertEquals(ExceCourseOrderConfirmActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(501, buy.getIntExtra("etCourseId", 0));
    }

    @Test
    public void withoutEvaluationsTheSectionIsHidden() throws Exception {
        AppHost.answer(data, EliteCourseData.ET + "/etCourse/getEvalList",
                "{\"content\":[],\"totalPages\":0,\"last\":true,\"totalElements\":0}");
        Activity detail = open();
        TextView count = detail.findViewById(R.id.evaluationCount);
        // The count reads "(0)条" only after the empty answer is handled, so the test waits for it.
        host.runUntil(() -> "(0)条".equals(count.getText().toString()), 100000);
        assertEquals("(0)条", count.getText().toString());
        // GONE, not just empty: the whole evaluation layout takes no space, and the "see all" text
        // is not found anywhere.
        assertEquals(View.GONE, detail.findViewById(R.id.evaluationLayout).getVisibility());
        assertNull(AppHost.viewWithText(detail, "查看全部评价"));
    }
}
