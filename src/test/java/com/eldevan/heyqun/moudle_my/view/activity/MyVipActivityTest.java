/*
 * Drives the card list, a card's detail and the store list under Robolectric against a StubServer
 * whose data directory holds only the two responses setUp writes: the user's cards and one card's
 * detail. Tests replace these with AppHost.answer before opening a screen, open screens through
 * open, and check the shown texts, the next Intent's extras and the first recorded request for a
 * path. tearDown clears the current user and stops the server.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_home_page.view.activity.VIPcardSaleActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.CardBuySuitStoreActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailActivity;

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

/** My cards: the list, a card's detail and the stores it is good at. */
@RunWith(RobolectricTestRunner.class)
public class MyVipActivityTest {

    /**
     * The list and the detail are served from two different hosts, so each URL is answered on its
     * own.
     */
    private static final String MY_CARDS = "https://www.service.example/app/my/courseCard/allUserCard";
    private static final String CARD = "https://www.app-server.example/7life/my/courseCard/getUserCard";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // An empty folder with no example copy: every response the screens need must be written
        // here before the server starts.
        data = tmp.newFolder("data").toPath();
        // One platform card and one venue card, so the list shows both group headers.
        AppHost.answer(data, MY_CARDS, "[{\"userCardId\":9001,\"name\":\"10次卡\",\"cardInfo\":\"剩余8次\",\"storeName\":\"West Lake Studio\",\"cardPlatform\":1},"
                + "{\"userCardId\":9002,\"name\":\"店内月卡\",\"cardInfo\":\"30天\",\"storeName\":\"River Studio\",\"cardPlatform\":0}]");
        // Card type 0 with two stores, shown as "2家" on the detail.
        AppHost.answer(data, CARD, "{\"success\":true,\"entity\":{\"storeName\":\"West Lake Studio\",\"cardType\":0,\"remark\":\"两店通用\","
                + "\"userCourseCard\":{\"nickName\":\"Lin\",\"useableNum\":8,\"invalidTime\":1830000000000},"
                + "\"courseAddressList\":[{\"id\":1,\"storeName\":\"West Lake Studio\"},{\"id\":2,\"storeName\":\"River Studio\"}]}}");
        server = StubServer.startDefault(data);
        // The user is given no id here, unlike the other screen tests.
        AppHelper.setCurrentUser(new User("Lin"));
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    private Activity open(Class<? extends Activity> screen, String text, Intent intent) throws Exception {
        // setClass keeps the extras of a captured Intent; the wait's result is not asserted.
        Activity a = host.start(intent.setClass(RuntimeEnvironment.getApplication(), screen));
        host.runUntil(() -> AppHost.viewWithText(a, text) != null, 100000);
        return a;
    }

    /**
     * Returns the first request whose path ends with pathEnd, or null, which makes a following
     * param call throw.
     */
    private StubServer.Request request(String pathEnd) {
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aCardOpensItsDetailAndItsStores() throws Exception {
        Activity vip = open(MyVipActivity.class, "店内月卡", new Intent());
        assertTrue(AppHost.visibleTexts(vip).containsAll(Arrays.asList("10次卡", "剩余8次", "平台套餐卡", "场馆套餐卡")));
        // The list asks for the user's cards with code 3.
        assertEquals("3", request("/allUserCard").param("code"));

        ListView list = vip.findViewById(R.id.lv_order);
        // Row 0 is the first card, id 9001, passed to the detail as an int extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = host.nextStarted();
        assertEquals(9001, detail.getIntExtra("id", 0));
        Activity setmeal = open(MySetmealDetailActivity.class, "两店通用", detail);
        assertTrue(AppHost.visibleTexts(setmeal).containsAll(Arrays.asList("Lin", "剩余次数", "8", "2家")));

        // The detail's share_layout opens the list of stores the card is good at.
        setmeal.findViewById(R.id.share_layout).performClick();
        Activity stores = host.start(host.nextStarted());
        assertNotNull(AppHost.viewWithText(stores, "River Studio"));
        ListView storeList = stores.findViewById(R.id.course_store_list_view);
        // Row 1 is the second store, so its id 2 goes to the store detail.
        storeList.performItemClick(storeList.getChildAt(1), 1, 1);
        Intent store = host.nextStarted();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(2, store.getIntExtra("storeId", 0));
    }

    @Test
    public void aTermCardShowsItsEndDateAndStore() throws Exception {
        // Card type 1 with an empty store list: the detail shows the end-date label, the store
        // name and "0家".
        AppHost.answer(data, CARD, "{\"success\":true,\"entity\":{\"storeName\":\"River Studio\",\"cardType\":1,"
                + "\"userCourseCard\":{\"nickName\":\"Lin\",\"invalidTime\":1830000000000},\"courseAddressList\":[]}}");
        Activity setmeal = open(MySetmealDetailActivity.class, "到期时间", new Intent().putExtra("id", 9002));
        assertTrue(AppHost.visibleTexts(setmeal).containsAll(Arrays.asList("River Studio", "0家")));
        assertEquals("9002", request("/getUserCard").param("userCardId"));
    }

    @Test
    public void withoutCardsTheSaleButtonOpensTheCardSale() throws Exception {
        AppHost.answer(data, MY_CARDS, "[]");
        Activity vip = host.start(new Intent(RuntimeEnvironment.getApplication(), MyVipActivity.class));
        // With no cards the empty view shows and the card list is gone.
        host.runUntil(() -> vip.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE, 100000);
        assertEquals(View.GONE, vip.findViewById(R.id.lv_order).getVisibility());
        vip.findViewById(R.id.iv_vipcardsale).performClick();
        assertEquals(VIPcardSaleActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }
}
