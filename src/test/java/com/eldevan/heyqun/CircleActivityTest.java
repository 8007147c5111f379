/*
 * Opens CircleActivity for post 31 against a stub server loaded with example data, running as user
 * 101. The first test loads the post, likes and comments and checks the ids sent. It then likes
 * the post, replies to a comment, and sends an empty comment followed by one the server rejects.
 * The second test makes the post request fail and checks that liking still sends the id from the
 * intent.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.SnsDynamic;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** A video's circle: the post with its likes and comments, a like, a reply and a failed comment. */
@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // The example data holds the answers for the post, its likes and comments, and the like
        // and reply endpoints.
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        // The current user is needed for liking, replying and commenting.
        User user = new User("Lin");
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * Returns the recorded requests whose path ends with pathEnd, in the order they were sent.
     */
    private List<StubServer.Request> requests(String pathEnd) {
        List<StubServer.Request> found = new ArrayList<>();
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                found.add(r);
            }
        }
        return found;
    }

    @Test
    public void theCircleShowsThePostLikesAndCommentsAndTakesALikeAndAReply() throws Exception {
        // as VideoActivity opens it for the video's dynamicId
        Activity circle = host.start(new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class)
                .putExtra("SnsDynamic", new SnsDynamic(31L)));
        // Waits for two of the expected names; the assertions below check the full text list.
        host.runUntil(() -> AppHost.viewWithText(circle, "林老师") != null && AppHost.viewWithText(circle, "阿杰") != null, 100000);
        // The title, a like count of 3, a comment count of 2 and the people shown must all be
        // visible.
        assertTrue(AppHost.visibleTexts(circle).toString(), AppHost.visibleTexts(circle).containsAll(
                Arrays.asList("晨间拉伸交流", "赞 3", "评论 2", "小雨", "阿杰", "Lin")));
        // The post id from the intent is sent as "id", and likes start at page 0.
        assertEquals("31", requests("/sns/getDynamicInfo").get(0).param("id"));
        assertEquals("0", requests("/sns/getAllLike").get(0).param("page"));

        // After this click the comment texts are visible and comment_list is hidden.
        circle.findViewById(R.id.tab_likes).performClick();
        host.runUntil(() -> AppHost.viewWithText(circle, "林老师回复小雨：坚持就好") != null, 100000);
        assertTrue(AppHost.visibleTexts(circle).toString(), AppHost.visibleTexts(circle).containsAll(
                Arrays.asList("拉伸后很舒服", "明天继续")));
        assertEquals(View.GONE, circle.findViewById(R.id.comment_list).getVisibility());
        // Comments are requested for the same post id, 31.
        assertEquals("31", requests("/sns/getAllComment").get(0).param("id"));

        circle.findViewById(R.id.like_button).performClick();
        // The like button becomes selected once the like request has been answered.
        host.runUntil(() -> circle.findViewById(R.id.like_button).isSelected(), 100000);
        assertEquals("31", requests("/my/snsDialogue/addLike").get(0).param("dynamicId"));

        // Tapping a reply line switches the submit button to "回复" mode, and the submit then sends
        // that reply's ids.
        AppHost.viewWithText(circle, "林老师回复小雨：坚持就好").performClick();
        assertEquals("回复", ((TextView) circle.findViewById(R.id.input_submit_button)).getText().toString());
        ((EditText) circle.findViewById(R.id.reply_input)).setText("谢谢老师");
        circle.findViewById(R.id.input_submit_button).performClick();
        host.runUntil(() -> ShadowToast.showedToast("回复成功"), 100000);
        StubServer.Request reply = requests("/my/snsDialogue/saveReply").get(0);
        // 71 and 81 come from the example data for the tapped line.
        assertEquals("71", reply.param("commentId"));
        assertEquals("81", reply.param("replyId"));
        assertEquals("谢谢老师", reply.param("info"));
        // The like button is still visible after replying.
        assertEquals(View.VISIBLE, circle.findViewById(R.id.like_button).getVisibility());

        // a failed comment without a message
        AppHost.answer(data, "https://www.service.example/app/my/snsDialogue/publishComment", "{\"success\":false,\"resultDesc\":\"\"}");
        circle.findViewById(R.id.comment_button).performClick();
        // Submitting with empty input only shows a prompt; nothing is sent.
        circle.findViewById(R.id.input_submit_button).performClick();
        assertTrue(ShadowToast.showedToast("请输入评论内容"));
        ((EditText) circle.findViewById(R.id.reply_input)).setText("很受用");
        circle.findViewById(R.id.input_submit_button).performClick();
        // Because the server's message is empty, the screen shows its own failure text instead.
        host.runUntil(() -> ShadowToast.showedToast("评论发布失败"), 100000);
        // The comment text is sent in the "str" parameter.
        assertEquals("很受用", requests("/my/snsDialogue/publishComment").get(0).param("str"));
    }

    @Test
    public void aPostTheServerNoLongerReturnsCanStillBeLiked() throws Exception {
        // The post request fails, so the screen has no post data from the server.
        AppHost.answer(data, "https://www.service.example/app/sns/getDynamicInfo", "{\"success\":false,\"resultDesc\":\"\"}");
        Activity circle = host.start(new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class)
                .putExtra("SnsDynamic", new SnsDynamic(31L)));
        // Waits for the loading dialog to close after the failed request.
        assertTrue(host.runUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 100000));

        circle.findViewById(R.id.like_button).performClick();
        assertTrue(host.runUntil(() -> !requests("/my/snsDialogue/addLike").isEmpty(), 100000));
        // The like still carries 31, taken from the SnsDynamic passed in the intent.
        assertEquals("31", requests("/my/snsDialogue/addLike").get(0).param("dynamicId"));
    }
}
