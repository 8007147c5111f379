/*
 * Robolectric tests for evaluating a class for order 9003 with teacher Jun, against a stub server,
 * with user 101 set before each test and cleared after. evaluate() taps the fourth star, types a
 * comment, submits, waits for a /evaluation/publish request and then waits briefly for the form to
 * finish. On success the test follows the started intents from the form to the done screen and
 * then to the photo card, which asks /getOrderEva for the same order. The second test goes through
 * the motto and image choices, the share poster and its WeChat choice, and checks the
 * /evaluation/saveShareInfo request and the scene of the WeChat message.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eldevan.heyqun.ExampleData;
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

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** Evaluating a class: stars and words sent, then the photo card made from the evaluation. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackEvaluateActivityTest {

    /**
     * The publish URL whose stored answer the refusal test replaces.
     */
    private static final String PUBLISH = "https://www.service.example/app/my/evaluation/publish";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private Path data;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        User user = new User("Lin");
        user.setId(101L);
        // The user id is set explicitly, besides the name, before any screen starts.
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    private Activity evaluate(String comment) throws Exception {
        Activity form = host.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackEvaluateActivity.class)
                .putExtra("orderId", 9003).putExtra("teacherName", "Jun"));
        // The teacher name from the intent is shown with a suffix after it.
        assertNotNull(AppHost.viewWithText(form, "Jun 老师"));
        ((ViewGroup) form.findViewById(R.id.rating_bar)).getChildAt(3).performClick();
        ((EditText) form.findViewById(R.id.comment_input)).setText(comment);
        form.findViewById(R.id.submit_button).performClick();
        // Waits for any recorded request whose path ends with the publish path, whether or not it
        // succeeded.
        host.runUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/evaluation/publish")), 100000);
        // Its result is not asserted: a refused publish keeps the form open, and the callers check
        // isFinishing themselves.
        host.runUntil(form::isFinishing, 2000);
        return form;
    }

    @Test
    public void theStarsChosenAreSentAndThePhotoCardFollows() throws Exception {
        Activity form = evaluate("Lovely class");
        StubServer.Request sent = ExampleData.sent(server, "/evaluation/publish").get(0);
        // Star child 3, the fourth star, is sent as level "4".
        assertEquals("4", sent.param("level"));
        assertEquals("9003", sent.param("orderId"));
        assertTrue(form.isFinishing());

        // After the form finishes, the next started intent is the done screen; starting it
        // continues the flow.
        Activity done = host.start(host.nextStarted());
        assertNotNull(AppHost.viewWithText(done, "分享美图有奖励哦~"));
        done.findViewById(R.id.create_button).performClick();
        Activity card = host.start(host.nextStarted());
        // The card screen's text arrives from the server, so the test waits for it.
        host.runUntil(() -> AppHost.viewWithText(card, "Share your photo for 10 points") != null, 100000);
        // The order id passes from the form through the done screen to the card's request.
        assertEquals("9003", ExampleData.sent(server, "/getOrderEva").get(0).param("orderId"));
    }

    @Test
    public void thePhotoCardTakesAMottoAndIsSharedToWeChat() throws Exception {
        // Starts the done screen directly with an order id and result text, skipping the form.
        Activity done = host.start(new Intent(RuntimeEnvironment.getApplication(), FeedbackEvaScuessActivity.class)
                .putExtra("orderId", 9003).putExtra("resultObj", "分享美图有奖励哦~"));
        done.findViewById(R.id.create_button).performClick();
        Activity card = host.start(host.nextStarted());
        host.runUntil(() -> AppHost.viewWithText(card, "Great teacher") != null, 100000);
        card.findViewById(R.id.motto_button).performClick();
        card.findViewById(R.id.image_button).performClick();
        // The motto and image buttons each replace the current choice; the new motto's text shows
        // only after it loads.
        host.runUntil(() -> AppHost.viewWithText(card, "Breathe in, breathe out") != null, 100000);
        // An extra run lets the image choice reach the static imageUrl field before it is read.
        host.run(500);
        // imageUrl is a static field on the card activity, so its value persists across instances
        // of that screen.
        assertEquals("img/b.png", FeedbackEvaCreateMeizhaoActivity.imageUrl);

        card.findViewById(R.id.share_button).performClick();
        Intent next = host.nextStarted();
        // The chosen motto is passed on to the share screen as txtValue.
        assertEquals("Breathe in, breathe out", next.getStringExtra("txtValue"));
        Activity share = host.start(next);
        host.runUntil(() -> AppHost.viewWithText(share, "by Lin") != null, 100000);
        assertNotNull(AppHost.viewWithText(share, "12"));
        assertNotNull(((android.widget.ImageView) share.findViewById(R.id.poster_view)).getDrawable());

        share.findViewById(R.id.show_share_button).performClick();
        host.run(200);
        // The share dialog is a DialogFragment looked up by the tag "shareDialog" after a short
        // run.
        android.app.DialogFragment dialog = (android.app.DialogFragment) share.getFragmentManager().findFragmentByTag("shareDialog");
        dialog.getDialog().findViewById(R.id.wechat).performClick();
        // Choosing WeChat finishes the screen at once; the save-share request is recorded
        // afterwards.
        assertTrue(share.isFinishing());
        host.runUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/evaluation/saveShareInfo")), 100000);
        StubServer.Request saved = ExampleData.sent(server, "/evaluation/saveShareInfo").get(0);
        // Three params joined by slashes are checked in one comparison: order 9003, image
        // "img/b.png" and the motto.
        assertEquals("9003/img/b.png/Breathe in, breathe out", saved.param("orderId") + "/" + saved.param("url") + "/" + saved.param("shareInfo"));
        // WXAPIFactory.SENT_REQUESTS records the requests given to WeChat; the newest one is
        // checked.
        com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req sent = (com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req)
                com.tencent.mm.sdk.openapi.WXAPIFactory.SENT_REQUESTS.get(com.tencent.mm.sdk.openapi.WXAPIFactory.SENT_REQUESTS.size() - 1);
        // WXSceneSession is the WeChat chat scene, as opposed to timeline or favourites.
        assertEquals(com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req.WXSceneSession, sent.scene);
    }

    @Test
    public void aRefusedEvaluationStaysOnTheForm() throws Exception {
        // success false; its resultDesc is the text expected in the toast, and the form must stay
        // open.
        AppHost.answer(data, PUBLISH, "{\"success\":false,\"resultDesc\":\"已评价\",\"entity\":null,\"resultObj\":null}");
        Activity form = evaluate("Again");
        assertTrue(!form.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("已评价"));
    }
}
