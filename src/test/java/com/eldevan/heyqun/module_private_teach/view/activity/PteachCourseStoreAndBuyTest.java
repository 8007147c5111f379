/*
 * Tests the older private-teaching course page and its buy screen against the shared example data
 * served by the stub server. On the course page it checks the store and teacher requests for the
 * course type and the evaluation link. Choosing another store loads only that store's teachers,
 * and an empty later page leaves the teachers already shown. On the buy screen it checks the trial
 * and per-count totals, the lower bound of the count, and that buying requests account info. Two
 * tests read fields of PteachCourseStoreActivity2 directly to check what its adapters hold.
 */
package com.eldevan.heyqun.module_private_teach.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.module_private_teach.entity.PteachCourseTypeBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** The older private-teaching course page (stores, teachers, evaluations) and its buy screen. */
@RunWith(RobolectricTestRunner.class)
public class PteachCourseStoreAndBuyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        AppHelper.setCurrentUser(new Gson().fromJson("{\"id\":101,\"phone\":\"13800000001\"}", User.class));
    }

    @After
    public void tearDown() {
        server.stop();
        AppHelper.setCurrentUser(null);
    }

    @Test
    public void coursePageLoadsStoresAndTheFirstStoresTeachers() throws Exception {
        // The course unit is built from JSON and passed to the page as the "unit" extra.
        PteachCourseTypeBean.ContentBean unit = new Gson().fromJson("{\"id\":2,\"name\":\"Shaping\",\"img\":\"img/a.png\"}", PteachCourseTypeBean.ContentBean.class);
        Activity page = host.start(new Intent().setClassName("com.eldevan.heyqun", PteachCourseStoreActivity2.class.getName())
                .putExtra("unit", unit).putExtra("ptCourseTypeId", 2));
        assertTrue(host.runUntil(() -> !ExampleData.sent(server, "/getTeachersByCourseAddress").isEmpty() && AppHost.viewWithText(page, "Wang") != null, 60_000));
        // The first teachers request uses store address 5, while the store list is requested for
        // course type 2.
        assertEquals("5", ExampleData.sent(server, "/getTeachersByCourseAddress").get(0).param("courseAddressId"));
        assertEquals("2", ExampleData.sent(server, "/getPtCourseStores").get(0).param("courseTypeId"));
        assertNotNull(AppHost.viewWithText(page, "Core Shaping"));

        // The score view starts the evaluation screen with the same course type id.
        page.findViewById(R.id.m_pteach_31_course_adr_score).performClick();
        Intent next = host.nextStarted();
        assertEquals(PteachCheckEvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("ptCourseTypeId", 0));
    }

    @Test
    public void anotherStoreChosenShowsOnlyItsTeachers() throws Exception {
        PteachCourseStoreActivity2 page = (PteachCourseStoreActivity2) host.start(new Intent().setClassName("com.eldevan.heyqun",
                PteachCourseStoreActivity2.class.getName()).putExtra("ptCourseTypeId", 2));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(page, "Wang") != null, 60_000));
        // A throwaway ListView carrying the page's spinner adapter serves as the click's parent,
        // so onItemClick finds the store at position 1; the clicked view is passed as null.
        android.widget.ListView stores = new android.widget.ListView(page);
        stores.setAdapter(page.spinnerAdapter);
        ((com.eldevan.heyqun.module_private_teach.tool.PopListviewSpinner) page.findViewById(R.id.m_pteach_31_spinner_sample))
                .onItemClick(stores, null, 1, 1);
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/getTeachersByCourseAddress").size() == 2, 60_000));
        host.run(500);
        StubServer.Request second = ExampleData.sent(server, "/getTeachersByCourseAddress").get(1);
        // Joined so one assertion checks both parameters: address 6 and page size 20.
        assertEquals("6/20", second.param("courseAddressId") + "/" + second.param("size"));
        // Only the chosen store's two teachers remain in the adapter.
        assertEquals(2, page.contentAdapter.getCount());
    }

    @Test
    public void anEmptyLaterPageKeepsTheTeachersShown() throws Exception {
        String teachers = "https://www.service.example/app/index/getTeachersByCourseAddress";
        // The first page has two teachers out of 2 pages, with last false, so a pull-up still asks
        // for more.
        AppHost.answer(data, teachers, "{\"content\":[{\"nickname\":\"Chen\",\"storeTeacherId\":4},{\"nickname\":\"Wang\",\"storeTeacherId\":5}],\"totalPages\":2,\"last\":false}");
        PteachCourseStoreActivity2 page = (PteachCourseStoreActivity2) host.start(new Intent().setClassName("com.eldevan.heyqun",
                PteachCourseStoreActivity2.class.getName()).putExtra("ptCourseTypeId", 2));
        assertTrue(host.runUntil(() -> AppHost.viewWithText(page, "Wang") != null, 60_000));
        // The second request gets this empty last page instead.
        AppHost.answer(data, teachers, "{\"content\":[],\"totalPages\":2,\"last\":true}");
        // Calls the pull-up handler directly, with a null view.
        page.onPullUpToRefresh(null);
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/getTeachersByCourseAddress").size() == 2, 60_000));
        host.run(500);
        // The second request asks for page 1.
        assertEquals("1", ExampleData.sent(server, "/getTeachersByCourseAddress").get(1).param("page"));
        // The empty page leaves the two teachers in the adapter.
        assertEquals(2, page.contentAdapter.getCount());
    }

    @Test
    public void buyScreenPricesTrialAndCountAndOpensThePurchasePanel() throws Exception {
        Activity buy = host.start(new Intent().setClassName("com.eldevan.heyqun", PteachBuyActivity.class.getName()).putExtra("storeTeacherId", 4));
        TextView total = buy.findViewById(R.id.pt_buy_course_total_text);
        // Before any option is chosen the total is ¥10.0.
        assertTrue(host.runUntil(() -> "合计：¥10.0".equals(total.getText().toString()), 60_000));
        assertEquals("4", ExampleData.sent(server, "/index/getPtCourseInfo").get(0).param("storeTeacherId"));

        buy.findViewById(R.id.pt_buy_course_pay_radio).performClick();
        // The pay option makes the price 150.0 per course, and one plus click doubles it to 300.0.
        assertEquals("合计：¥150.0", total.getText().toString());
        buy.findViewById(R.id.pt_buy_course_count_plus_button).performClick();
        assertEquals("2", ((TextView) buy.findViewById(R.id.pt_buy_course_count_text)).getText().toString());
        assertEquals("合计：¥300.0", total.getText().toString());
        buy.findViewById(R.id.pt_buy_course_count_minus_button).performClick();
        // Two minus clicks from 2 end at 1, so the count stops at 1.
        buy.findViewById(R.id.pt_buy_course_count_minus_button).performClick();
        assertEquals("1", ((TextView) buy.findViewById(R.id.pt_buy_course_count_text)).getText().toString());

        buy.findViewById(R.id.pt_buy_course_buy_button).performClick();
        // Buying first requests the account info for the purchase panel.
        assertTrue(host.runUntil(() -> !ExampleData.sent(server, "/my/ptOrder/getAccountInfo").isEmpty(), 60_000));
    }
}
