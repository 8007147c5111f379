/*
 * Exercises the circle screens (my photos, a post's detail and the like list) against a stub
 * server filled with the whole example data set, with user 101, named Lin, logged in. Most tests
 * open post 41 with userId 101, the current user's id, so the owner-only "more" control shows.
 * last() returns the latest recorded request whose path ends with a given suffix. open() starts an
 * activity and polls until a given text is on screen. Tests that need a different server reply
 * overwrite one answer in the copied data.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Arrays;

import apphost.AppHost;
import stubserver.StubServer;

/** Circle posts: my photos, a post with its comments, replies, likes and deletion. */
@RunWith(RobolectricTestRunner.class)
public class UgcPostTest {

    private static final String APP = "https://www.service.example/app";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // copyTo returns the folder it filled, so the answers tests write later change only this
        // test's copy.
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        User user = new User("Lin");
        user.setId(101L);
        // Id 101 matches the userId extra in openPost, which makes the current user the post's
        // owner.
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    /**
     * Scans every request and keeps the last match, so after a reload the newest parameters are
     * checked; returns null when nothing matched.
     */
    private StubServer.Request last(String pathEnd) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                found = r;
            }
        }
        return found;
    }

    private Activity open(Intent intent, String text) throws Exception {
        Activity a = host.start(intent);
        // The result of runUntil is ignored, so a missing text shows up only in a later assertion.
        host.runUntil(() -> AppHost.viewWithText(a, text) != null, 100000);
        return a;
    }

    private Activity openPost() throws Exception {
        // Opens post 41; once the reply line "Lin回复小雨：谢谢" appears, both the post and its comments
        // have loaded.
        return open(new Intent(RuntimeEnvironment.getApplication(), UGCDetailActivity.class)
                .putExtra("ugcDynamicId", 41L).putExtra("userId", 101L), "Lin回复小雨：谢谢");
    }

    @Test
    public void myPhotoOpensThePostWithItsCommentsAndLikes() throws Exception {
        Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), UGCMineActivity.class), "我的照片 (2)");
        assertNotNull(AppHost.viewWithText(mine, "Lin"));
        RecyclerView photos = mine.findViewById(R.id.photoList);
        // The second photo in the grid opens post 42 of the example data.
        photos.getChildAt(1).performClick();
        Intent detail = host.nextStarted();
        assertEquals(UGCDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42L, detail.getLongExtra("ugcDynamicId", 0));

        Activity post = openPost();
        // Also waits for the like list request, which the assertions below check.
        host.runUntil(() -> AppHost.viewWithText(post, "(西湖店)") != null && last("/index/getLikeList") != null, 100000);
        assertTrue(AppHost.visibleTexts(post).toString(), AppHost.visibleTexts(post).containsAll(
                Arrays.asList("Lin", "杭州", "今天的晨练", "2", "小雨", "练得真好", "Lin回复小雨：谢谢")));
        assertEquals("41", last("/index/getAllComment").param("id"));
        assertEquals("41", last("/index/getUgcDynamicDesc").param("id"));
        assertNotNull(server.requests().toString(), last("/index/getLikeList"));
        // Likes are requested starting from page 0.
        assertEquals("0", last("/index/getLikeList").param("page"));
    }

    @Test
    public void aCommentAndAReplyArePublishedAndTheListReloads() throws Exception {
        Activity post = openPost();
        post.findViewById(R.id.replyButton).performClick();
        // An empty comment is refused with a toast.
        post.findViewById(R.id.send).performClick();
        assertTrue(ShadowToast.showedToast("请输入评论内容"));

        ((EditText) post.findViewById(R.id.commentPanel).findViewById(R.id.comment)).setText("很棒");
        post.findViewById(R.id.send).performClick();
        // The success toast, points included, comes from the example publishComment answer.
        host.runUntil(() -> ShadowToast.showedToast("发布成功,获得2.0积分"), 100000);
        assertEquals("很棒", last("/ugc/publishComment").param("content"));
        // The comment panel hides after a successful publish.
        assertEquals(View.GONE, post.findViewById(R.id.commentPanel).getVisibility());

        // Replaces the reply answer with a failure, so its resultDesc shows up as a toast.
        AppHost.answer(data, APP + "/my/ugc/publishReply", "{\"success\":false,\"resultDesc\":\"回复太频繁\"}");
        // Tapping a reply line opens the panel as a reply to that comment; 61 is that comment's id
        // in the example data.
        AppHost.viewWithText(post, "Lin回复小雨：谢谢").performClick();
        ((EditText) post.findViewById(R.id.commentPanel).findViewById(R.id.comment)).setText("不客气");
        post.findViewById(R.id.send).performClick();
        host.runUntil(() -> ShadowToast.showedToast("回复太频繁"), 100000);
        StubServer.Request reply = last("/my/ugc/publishReply");
        assertEquals("不客气", reply.param("content"));
        assertEquals("61", reply.param("commentId"));
    }

    @Test
    public void theOwnerDeletesThePost() throws Exception {
        Activity post = openPost();
        View more = post.findViewById(R.id.more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The delete confirmation lives in a popup window, which is reached through the
        // application's shadow.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.confirm).performClick();
        // The post screen finishes after the delete succeeds.
        host.runUntil(post::isFinishing, 100000);
        assertEquals("41", last("/my/ugc/delDynamic").param("id"));
        assertTrue(ShadowToast.showedToast("删除动态成功!"));
    }

    @Test
    public void moreThanSevenLikesOpenTheLikeList() throws Exception {
        StringBuilder likes = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            // Eight likes, ids 201 to 208, named 学员1 to 学员8: one more than seven, which turns on
            // the more control.
            likes.append(i > 1 ? "," : "").append("{\"id\":").append(200 + i).append(",\"name\":\"学员").append(i).append("\"}");
        }
        AppHost.answer(data, APP + "/index/getLikeList", "{\"content\":[" + likes + "],\"number\":0,\"totalElements\":8}");
        Activity post = openPost();
        RecyclerView list = post.findViewById(R.id.dynamicList);
        // The like strip is the first child of the dynamic list.
        host.runUntil(() -> list.getChildAt(0).findViewById(R.id.more).getVisibility() == View.VISIBLE, 100000);
        list.getChildAt(0).findViewById(R.id.more).performClick();
        Intent open = host.nextStarted();
        assertEquals(LikeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(41L, open.getLongExtra("id", 0));

        // Waiting for 学员8 shows that the like list rendered all eight entries.
        Activity likeList = open(open, "学员8");
        assertTrue(AppHost.visibleTexts(likeList).containsAll(Arrays.asList("学员1", "学员2")));
        assertEquals("41", last("/index/getLikeList").param("id"));
    }
}
