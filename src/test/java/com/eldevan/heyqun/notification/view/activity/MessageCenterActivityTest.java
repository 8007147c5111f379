/*
 * A Robolectric test of the message centre and the comment list it opens, backed by a stub server,
 * with user 101 set as the current user in setUp. The test writes answers for the centre and the
 * comment list, opens the centre, waits for the first row's preview, then clicks each row and
 * checks the intent it records. The comment intent is then started and its list checked. tearDown
 * stops the server and clears the current user so later tests see no login.
 */
package com.eldevan.heyqun.notification.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.eldevan.heyqun.MsgActivity;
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
import java.util.Arrays;

import apphost.AppHost;
import stubserver.StubServer;

/** The message centre's two rows and the circle comments it opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private static final String SNS = "https://www.service.example/app/my/snsDialogue";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // With keep-alive off, each HTTP request opens its own connection instead of reusing one.
        System.setProperty("http.keepAlive", "false");
        data = tmp.newFolder("data").toPath();
        server = StubServer.startDefault(data);
        User user = new User();
        user.setId(101L);
        // Id 101 matches the first comment's id, which the list is expected to show as a reply.
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser((User) null);
    }

    @Test
    public void theRowsShowTheirPreviewsAndOpenTheirScreens() throws Exception {
        // typeId 1 has two messages and a preview; typeId 2 has none and an empty preview.
        AppHost.answer(data, SNS + "/getMessageCenter", "[{\"typeId\":1,\"messageNum\":2,\"messageInfo\":\"小林 回复了你的动态\"},"
                + "{\"typeId\":2,\"messageNum\":0,\"messageInfo\":\"\"}]");
        AppHost.answer(data, SNS + "/getSnsMessage", "{\"comments\":{\"content\":[{\"id\":101,\"nickname\":\"小林\",\"content\":\"练得真好\"},"
                + "{\"id\":205,\"nickname\":\"阿青\",\"content\":\"一起去上课吧\"}],\"totalPages\":1,\"last\":true}}");
        Activity center = host.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        host.runUntil(() -> AppHost.viewWithText(center, "小林 回复了你的动态") != null, 100000);
        // An empty preview shows the "no new messages" text.
        assertEquals("暂无新消息通知", ((android.widget.TextView) center.findViewById(R.id.tv_second)).getText().toString());

        center.findViewById(R.id.btn_message_system).performClick();
        assertEquals(MsgActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        center.findViewById(R.id.btn_message_coming).performClick();
        // The coming row starts no screen.
        assertEquals(null, host.nextStarted());
        center.findViewById(R.id.btn_message_comment).performClick();
        Intent comments = host.nextStarted();
        assertEquals(MessageCircleEvaluateActivity.class.getName(), comments.getComponent().getClassName());

        Activity list = host.start(comments);
        host.runUntil(() -> AppHost.viewWithText(list, "一起去上课吧") != null, 100000);
        // Comments on the user's own id read as replies.
        assertTrue(AppHost.visibleTexts(list).containsAll(Arrays.asList("小林", "回复：练得真好", "阿青", "一起去上课吧")));
        // The comment list asks for 20 items per page.
        assertEquals("20", ExampleData.sent(server, "/getSnsMessage").get(0).param("size"));
    }
}
