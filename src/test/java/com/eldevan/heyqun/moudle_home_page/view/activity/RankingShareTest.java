/*
 * Robolectric tests for the weekly ranking screen, its share posters and sending to WeChat, run
 * against a stub server with user 101 built from JSON. The first test goes from the rank tab to
 * the "mine" tab, opens the share menu and checks which poster each share choice starts, then
 * shares the rank poster to WeChat. The second test gives an empty ranking and a share screen
 * whose target is "qq", which fails without a WeChat request. The third checks the week counts on
 * the mine-week poster and that tapping an empty tab does not crash. WXAPIFactory.SENT_REQUESTS is
 * static, so setUp clears it and the counts of one test are not affected by others.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.ShareActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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

/** Last week's ranking and my week: the two tabs show the lists, the share menu opens the poster of the tab shown, the poster goes to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class RankingShareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        // Gson builds the user from JSON, setting id and nickname without calling setters.
        AppHelper.setCurrentUser(new Gson().fromJson("{\"id\":101,\"nickname\":\"Lin\"}", User.class));
        WXAPIFactory.SENT_REQUESTS.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabsShowTheRanksAndTheShareMenuOpensThePoster() throws Exception {
        Activity ranking = host.start(new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class));
        // The rank tab shows first; a name from its list means the answer has been handled.
        assertTrue(host.runUntil(() -> AppHost.viewWithText(ranking, "Mei") != null, 5000));
        assertNotNull(AppHost.viewWithText(ranking, "每周上课最多的前十名送一节课"));

        ranking.findViewById(R.id.tv_mine).performClick();
        assertTrue(host.runUntil(() -> AppHost.viewWithText(ranking, "Yin Evening") != null, 5000));
        // The mine tab shows the week's date range together with its classes.
        assertNotNull(AppHost.viewWithText(ranking, "12.07-12.13"));

        ranking.findViewById(R.id.tab_right).performClick();
        // tab_right shows the share menu at once, without waiting.
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.share_menu).getVisibility());
        ranking.findViewById(R.id.share_friend_radio).performClick();
        Intent poster = host.nextStarted();
        assertEquals(ShareWelfareMineWeekActivity.class.getName(), poster.getComponent().getClassName());
        // The friend choice on the mine tab starts the mine-week poster with view "friend".
        assertEquals("friend", poster.getStringExtra("view"));

        // Back on the rank tab, the same menu starts the rank poster instead, so the poster
        // follows the tab shown.
        ranking.findViewById(R.id.tv_rank).performClick();
        ranking.findViewById(R.id.tab_right).performClick();
        ranking.findViewById(R.id.share_web_radio).performClick();
        Intent rankPoster = host.nextStarted();
        assertEquals(ShareWelfareRankActivity.class.getName(), rankPoster.getComponent().getClassName());

        Activity shareRank = host.start(rankPoster);
        TextView myRank = shareRank.findViewById(R.id.share_welfare_rank_nmText);
        // The rank poster fills from the server; rank "1" and 9 classes come from the copied data.
        assertTrue(host.runUntil(() -> "1".equals(myRank.getText().toString()), 5000));
        assertEquals("9", ((TextView) shareRank.findViewById(R.id.share_welfare_rank_courseNum)).getText().toString());
        shareRank.findViewById(R.id.share_welfare_mine_week_share).performClick();
        // Exactly one WeChat request, since the list was emptied in setUp.
        assertEquals(1, WXAPIFactory.SENT_REQUESTS.size());
        assertTrue(shareRank.isFinishing());
    }

    @Test
    public void anEmptyRankingSaysSoAndAnUnknownShareTargetFails() throws Exception {
        // An empty array for last week's rank makes the screen show only a toast.
        AppHost.answer(data, "https://www.service.example/app/index/getLastWeekRank", "[]");
        Activity ranking = host.start(new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class));
        assertTrue(host.runUntil(() -> "暂无排名数据".equals(ShadowToast.getTextOfLatestToast()), 5000));

        Activity poster = host.start(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("img", "img/a.png").putExtra("nackName", "Lin").putExtra("text", "七天//,五节课").putExtra("view", "qq"));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(poster, "每周上课最多的前十名送一节课") != null, 5000));
        // The text "七天//,五节课" is shown with "//," replaced by "(\n)": "七天(\n)五节课".
        assertNotNull(AppHost.viewWithText(poster, "七天(\n)五节课"));
        poster.findViewById(R.id.share_button).performClick();
        // The unknown target gives the failure toast and sends nothing to WeChat.
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, WXAPIFactory.SENT_REQUESTS.size());
    }

    @Test
    public void myWeekFillsTheWeeksTheServerHasAndAnEmptyTabDoesNotCrash() throws Exception {
        Activity week = host.start(new Intent(RuntimeEnvironment.getApplication(), ShareWelfareMineWeekActivity.class)
                .putExtra("view", "friend"));
        TextView count2 = week.findViewById(R.id.share_welfare_mine_week_count2);
        // Count 2 reads "2节" and count 1 reads "3节" once the weeks the server has are filled in.
        assertTrue(host.runUntil(() -> "2节".equals(count2.getText().toString()), 100000));
        assertEquals("3节", ((TextView) week.findViewById(R.id.share_welfare_mine_week_count1)).getText().toString());
        assertTrue(host.runUntil(() -> !ExampleData.sent(server, "/getWeekCourses").isEmpty(), 100000));
        // The week courses request asks for week number "50".
        assertEquals("50", ExampleData.sent(server, "/getWeekCourses").get(0).param("weekNum"));
        week.findViewById(R.id.share_welfare_tab3).performClick();
        // A short run after the tap lets the empty tab render; the test passes if nothing throws.
        host.run(500);
    }
}
