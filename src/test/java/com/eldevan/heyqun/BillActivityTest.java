/*
 * Opens BillActivity against a stub server whose answers are JSON files under a temporary folder.
 * The tests check that the first page lists its records and sends page 0 with size 10, that an
 * empty page shows a toast, and that a failed next page is asked for again with the same page
 * number.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** The account bill: the first page of records, and an empty one. */
@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    /**
     * Stubbed answers are written for this URL, and the test looks for requests whose path ends in
     * /my/account/list.
     */
    private static final String LIST = "https://www.service.example/app/my/account/list";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StubServer.startDefault(data);
        // The screen runs as user 101 with a phone number; tearDown clears this again.
        AppHelper.setCurrentUser(new Gson().fromJson("{\"id\":101,\"phone\":\"13800000001\"}", User.class));
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser(null);
    }

    private Activity bill() throws Exception {
        // The activity is started by class name within the app's package.
        return host.start(new Intent().setClassName("com.eldevan.heyqun", BillActivity.class.getName()));
    }

    @Test
    public void theFirstPageOfRecordsIsListed() throws Exception {
        // The first record contains HTML markup and the second is plain text.
        AppHost.answer(data, LIST, "{\"content\":[{\"htmlDetail\":\"<b>充值</b> 100元\"},{\"htmlDetail\":\"购课 -30元\"}],"
                + "\"number\":0,\"totalPages\":1,\"numberOfElements\":2}");
        Activity bill = bill();
        assertTrue(host.runUntil(() -> AppHost.viewWithText(bill, "购课 -30元") != null, 100_000));
        // The bold tags are not part of the shown text, so "<b>充值</b> 100元" appears as "充值 100元".
        assertTrue(AppHost.visibleTexts(bill).contains("充值 100元"));
        StubServer.Request sent = ExampleData.sent(server, "/my/account/list").get(0);
        assertEquals("0", sent.param("page"));
        // The first request asks for page 0 with 10 records.
        assertEquals("10", sent.param("size"));
    }

    @Test
    public void anEmptyPageSaysThereIsNoData() throws Exception {
        // A page with no content makes the screen show "暂无数据".
        AppHost.answer(data, LIST, "{\"content\":[],\"number\":0,\"totalPages\":0,\"numberOfElements\":0}");
        bill();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("暂无数据"), 100_000));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        // totalPages is 3, so a pull-up asks for another page.
        AppHost.answer(data, LIST, "{\"content\":[{\"htmlDetail\":\"购课 -30元\"}],\"number\":0,\"totalPages\":3,\"numberOfElements\":1}");
        BillActivity bill = (BillActivity) bill();
        assertTrue(host.runUntil(() -> AppHost.viewWithText(bill, "购课 -30元") != null, 100_000));

        // Removing the answer file makes the next list request fail with 404.
        java.nio.file.Files.delete(data.resolve("www.service.example/app/my/account/list.json"));
        bill.onPullUpToRefresh(bill.findViewById(R.id.listView));
        // every failed answer (the bill's next page among them) has been told
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/my/account/list").size() == 2
                && ShadowToast.shownToastCount() == server.requests().stream().filter(r -> r.status == 404).count(), 100_000));

        // The answer is back, as page 1.
        AppHost.answer(data, LIST, "{\"content\":[{\"htmlDetail\":\"充值 100元\"}],\"number\":1,\"totalPages\":3,\"numberOfElements\":1}");
        bill.onPullUpToRefresh(bill.findViewById(R.id.listView));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(bill, "充值 100元") != null, 100_000));
        // The third request asks for page 1 again, so the failed page was not skipped.
        assertEquals("1", ExampleData.sent(server, "/my/account/list").get(2).param("page"));
    }
}
