/*
 * Drives the system-message screen against a stub HTTP server that answers from canned bodies kept
 * in a temporary data folder. setUp writes answers for the list, read and delete URLs, starts the
 * server and installs user 101. tearDown stops the server and clears that user, so neither carries
 * over into the next test. Each test starts the activity through AppHost, waits for the list to
 * render, drives taps and long presses, and then checks the requests the server recorded.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldevan.fw.view.PullToRefreshListView;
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
import java.util.List;

import apphost.AppHost;
import stubserver.StubServer;

/** System messages: the list, a tap marks one read, a long press selects for deleting. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    /**
     * Base of the three message URLs; the answers below append /all, /read and /del to it.
     */
    private static final String MSG = "https://www.service.example/app/my/message";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // Turns off persistent HTTP connections in the platform URL stack, so each request opens a
        // fresh connection to the stub server.
        System.setProperty("http.keepAlive", "false");
        data = tmp.newFolder("data").toPath();
        // Two messages: id 11 with status 0 and id 12 with status 1. The tap test relies on 11
        // being the only one whose tap is reported as read.
        AppHost.answer(data, MSG + "/all", "{\"content\":[{\"id\":11,\"status\":0,\"typeDetail\":\"课程提醒\",\"detail\":\"流瑜伽明天开始\","
                + "\"created\":1797300000000},{\"id\":12,\"status\":1,\"typeDetail\":\"优惠券到账\",\"detail\":\"新人立减券已到账\","
                + "\"created\":1797127200000}],\"number\":0,\"totalPages\":1,\"numberOfElements\":2}");
        AppHost.answer(data, MSG + "/read", "{\"success\":true,\"resultDesc\":\"\"}");
        AppHost.answer(data, MSG + "/del", "{\"success\":true,\"resultDesc\":\"删除成功\"}");
        // Starts only after the answers are written, so the first list load already finds them.
        server = StubServer.startDefault(data);
        User user = new User();
        user.setId(101L);
        AppHelper.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser((User) null);
    }

    @Test
    public void aTapMarksAMessageReadAndALongPressDeletes() throws Exception {
        Activity msg = host.start(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
        // The typeDetail and detail of both canned messages; all four must be on screen before the
        // list can be driven.
        List<String> shown = Arrays.asList("课程提醒", "流瑜伽明天开始", "优惠券到账", "新人立减券已到账");
        host.runUntil(() -> AppHost.visibleTexts(msg).containsAll(shown), 100000);
        // runUntil only returns a flag, so the failure message carries the visible texts and the
        // recorded requests for diagnosis.
        assertTrue(AppHost.visibleTexts(msg) + " " + server.requests(), AppHost.visibleTexts(msg).containsAll(shown));
        // Clicks go to the inner ListView, which owns the item listeners, not to the
        // pull-to-refresh wrapper around it.
        ListView list = ((PullToRefreshListView) msg.findViewById(R.id.list)).getRefreshableView();

        // List position 1 is the first message (position 0 is the pull header).
        list.performItemClick(list.getChildAt(1), 1, 0);
        host.runUntil(() -> ExampleData.sent(server, "/message/read").size() == 1, 100000);
        // Only message 11 was unread (status 0), so its id is the one sent.
        assertEquals("11", ExampleData.sent(server, "/message/read").get(0).param("messageId"));
        // The read one again or an already read one sends nothing more.
        list.performItemClick(list.getChildAt(2), 2, 0);
        // Gives any further read request time to arrive before the count is checked again.
        host.run(300);
        assertEquals(1, ExampleData.sent(server, "/message/read").size());

        // Calling the long-click listener directly on position 2 selects message 12 and enters
        // delete mode, which swaps the back button for the delete button.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
        assertEquals(View.VISIBLE, msg.findViewById(R.id.delete_button).getVisibility());
        assertEquals(View.GONE, msg.findViewById(R.id.back_button).getVisibility());
        msg.findViewById(R.id.delete_button).performClick();
        // A second /message/all request is the reload after deleting; the first came from opening
        // the screen.
        host.runUntil(() -> ExampleData.sent(server, "/message/all").size() == 2, 100000);
        assertEquals(server.requests().toString(), 1, ExampleData.sent(server, "/message/del").size());
        assertEquals("12", ExampleData.sent(server, "/message/del").get(0).param("messageIds"));
        // The toast text is the resultDesc of the canned /del answer.
        assertTrue(ShadowToast.showedToast("删除成功"));

        // Cancel leaves delete mode so the back button returns; back then finishes the screen with
        // RESULT_OK.
        msg.findViewById(R.id.cancel).performClick();
        assertEquals(View.VISIBLE, msg.findViewById(R.id.back_button).getVisibility());
        msg.findViewById(R.id.back_button).performClick();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(msg).getResultCode());
    }

    @Test
    public void selectAllDeletesEveryMessage() throws Exception {
        Activity msg = host.start(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
        host.runUntil(() -> AppHost.viewWithText(msg, "新人立减券已到账") != null, 100000);
        ListView list = ((PullToRefreshListView) msg.findViewById(R.id.list)).getRefreshableView();
        // The long press enters delete mode; select all then marks both messages, whichever row
        // was pressed.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        msg.findViewById(R.id.select_all_button).performClick();
        msg.findViewById(R.id.delete_button).performClick();
        host.runUntil(() -> ExampleData.sent(server, "/message/del").size() == 1, 100000);
        // The selected ids go out as one comma-joined parameter, here in list order: 11 then 12.
        assertEquals("11,12", ExampleData.sent(server, "/message/del").get(0).param("messageIds"));
    }
}
