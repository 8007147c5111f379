/*
 * Robolectric tests for the screen that publishes an evaluation of one elite-course class, run
 * against a stub server. open() passes the order id, title, date, time and teacher inside a
 * "bundle" extra, and the course-time id as a separate extra; both ids come back as request
 * parameters. One test fills in the text, picks a star and submits, then checks every field of the
 * /etEvaluation/publish request and the success toast. The other test checks that empty content is
 * refused with no request sent, and that a refused publish leaves the screen open.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eldevan.heyqun.EliteCourseData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;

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

/** Writing an evaluation of an elite-course class. */
@RunWith(RobolectricTestRunner.class)
public class ExceCoursePublishEvaActivityTest {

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
        // AppHelper holds the current user for the whole process, so setUp sets one and tearDown
        // clears it, keeping it from leaking into other tests.
        AppHelper.setCurrentUser(new User("Lin"));
    }

    @After
    public void tearDown() {
        host.run(3000); // lets the answers still on their way arrive, so the shared request queue holds none
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    private Activity open() throws Exception {
        Bundle bundle = new Bundle();
        // etOrderId travels inside the bundle, while etCourseTimeId sits directly on the intent;
        // the request later carries them as "803" and "911".
        bundle.putInt("etOrderId", 803);
        bundle.putString("title", "Yin weekend");
        bundle.putString("date", "12月01日");
        bundle.putString("time", "04:00 -05:00");
        bundle.putString("teacher", "Chen");
        Activity publish = host.start(new Intent(RuntimeEnvironment.getApplication(), ExceCoursePublishEvaActivity.class)
                .putExtra("bundle", bundle).putExtra("etCourseTimeId", 911));
        // A short run lets the screen finish filling its views before the test reads them.
        host.run(200);
        return publish;
    }

    @Test
    public void publishingAnEvaluationWithTheStarsPicked() throws Exception {
        Activity publish = open();
        assertNotNull(AppHost.viewWithText(publish, "Yin weekend"));
        ((EditText) publish.findViewById(R.id.content_edit)).setText("Slow and deep");
        ((EditText) publish.findViewById(R.id.extra_edit)).setText("More mats");
        // The counter counts only the content field: "Slow and deep" has 13 characters out of a
        // limit of 200; the extra field's text does not count.
        assertNotNull(AppHost.viewWithText(publish, "13/200"));
        ((ViewGroup) publish.findViewById(R.id.rating_bar)).getChildAt(1).performClick();
        // Star child 1 is the second star, and it is sent below as evalLevel "2".
        publish.findViewById(R.id.submit_view).performClick();
        // On success the activity finishes; runUntil returns true once the condition holds, so the
        // assertion fails if the wait runs out.
        assertTrue(host.runUntil(publish::isFinishing, 100000));
        StubServer.Request sent = EliteCourseData.sent(server, "/etEvaluation/publish").get(0);
        assertEquals("803", sent.param("etOrderId"));
        assertEquals("911", sent.param("etCourseTimeId"));
        assertEquals("Slow and deep", sent.param("detail"));
        assertEquals("More mats", sent.param("feedback"));
        // No images were picked, so evaluationImgs is sent as an empty string rather than left
        // out.
        assertEquals("", sent.param("evaluationImgs"));
        assertEquals("2", sent.param("evalLevel"));
        assertTrue(ShadowToast.showedToast("评价成功"));
    }

    @Test
    public void anEmptyEvaluationIsNotSentAndAFailedOneStays() throws Exception {
        Activity publish = open();
        // With no content the tap only shows a toast and sends nothing, which is why the publish
        // count checked below is 1, not 2.
        publish.findViewById(R.id.submit_view).performClick();
        assertTrue(ShadowToast.showedToast("请先输入评价内容"));

        // The refusal is installed before the second submit, so that submit gets success false.
        AppHost.answer(data, EliteCourseData.ET + "/my/etEvaluation/publish", "{\"success\":false,\"resultDesc\":\"x\"}");
        ((EditText) publish.findViewById(R.id.content_edit)).setText("Slow and deep");
        publish.findViewById(R.id.submit_view).performClick();
        host.runUntil(() -> ShadowToast.showedToast("发布失败"), 100000);
        // One publish request in all: the failed one. The empty first attempt never reached the
        // server.
        assertEquals(1, EliteCourseData.sent(server, "/etEvaluation/publish").size());
        assertFalse(publish.isFinishing());
    }
}
