/*
 * Robolectric tests for the card sale screen against a stub server that answers two card types and
 * two cards. open() reaches the screen the way a user does, from the main screen's card tab, and
 * waits for the second card to be listed. The first test checks prices and the first card request,
 * then checks that a card tap needs a signed-in user before it opens the order. The second test
 * feeds an empty card list to reach the sold-out state, and tearDown clears the user the first
 * test sets.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.CardBuyOrderConfirmActivity3;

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

/** The card sale screen (home tab's card button): one tab per card type, each listing that type's cards. */
@RunWith(RobolectricTestRunner.class)
public class VIPcardSaleActivityTest {

    /**
     * The card list endpoint, whose answer the sold-out test overrides.
     */
    private static final String CARDS = "https://www.service.example/app/index/getCourseCard";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        // Card types with num 1 and 2; the first type's num becomes the cardType of the first card
        // request.
        AppHost.answer(data, "https://www.app-server.example/7life/sys/getCardTypeClass",
                "[{\"name\":\"次卡\",\"num\":1},{\"name\":\"月卡\",\"num\":2}]");
        // The first card is expected as ¥ 999 over ¥1200, with the discount 0.85 shown as 8.5 and
        // 8 left from activityBuyableNum. The second card has no totalPrice and is expected to
        // show its originalPrice 2200.5. Limit id 701 is what the order must carry.
        AppHost.answer(data, CARDS, "[{\"name\":\"10次卡\",\"totalPrice\":999,\"originalPrice\":1200,\"discount\":0.85,"
                + "\"courseCardLimit\":{\"id\":701,\"status\":2,\"activityBuyableNum\":8}},"
                + "{\"name\":\"20次卡\",\"originalPrice\":2200.5,\"courseCardLimit\":{\"id\":702,\"status\":1}}]");
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    private Activity open() throws Exception {
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Lets the main screen settle before the tab is tapped.
        host.run(300);
        main.findViewById(R.id.tab_vip_button).performClick();
        Intent next;
        // Skips any other intents the main screen started until the sale screen's intent turns up;
        // the condition does all the work, so the loop body is empty.
        while ((next = host.nextStarted()) != null && !next.getComponent().getClassName().equals(VIPcardSaleActivity.class.getName())) {
        }
        Activity sale = host.start(next);
        // Waiting for the second card's name makes sure the list response has been bound before
        // the test reads it.
        host.runUntil(() -> AppHost.viewWithText(sale, "20次卡") != null, 100000);
        return sale;
    }

    @Test
    public void eachTabListsItsCardsAndATapOpensTheOrder() throws Exception {
        Activity sale = open();
        assertTrue(AppHost.visibleTexts(sale).containsAll(java.util.Arrays.asList(
                "次卡", "月卡", "剩余8份", "8.5折", "¥ 999", "¥1200", "¥ 2200.5")));
        StubServer.Request first = null;
        for (StubServer.Request r : server.requests()) {
            // The first == null check keeps the earliest request, the one made for the type shown
            // first.
            if (r.path.endsWith("/getCourseCard") && first == null) {
                first = r;
            }
        }
        assertEquals("1", first.param("cardType"));
        // No city was given to the screen, yet the request is expected to carry 0571.
        assertEquals("0571", first.param("cityCode"));

        ListView list = (ListView) sale.findViewById(R.id.cards_view_pager).findViewById(R.id.lv_welfare_pro);
        list.performItemClick(null, 0, 0);
        // Without a current user, the tap goes to login instead of the order.
        assertEquals(LoginNewActivity.class.getName(), host.nextStarted().getComponent().getClassName());

        AppHelper.setCurrentUser(new User("Lin"));
        list.performItemClick(null, 0, 0);
        Intent order = host.nextStarted();
        assertEquals(CardBuyOrderConfirmActivity3.class.getName(), order.getComponent().getClassName());
        // 701 is the courseCardLimit id of the first card.
        assertEquals(701L, order.getLongExtra("limitedId", 0));
    }

    @Test
    public void anEmptyTypeSaysItIsSoldOut() throws Exception {
        // Overrides the card list with an empty array; the screen is started directly, skipping
        // the main screen.
        AppHost.answer(data, CARDS, "[]");
        Activity sale = host.start(new Intent(RuntimeEnvironment.getApplication(), VIPcardSaleActivity.class));
        host.runUntil(() -> AppHost.viewWithText(sale, "次卡已售罄~") != null, 100000);
        View soldOut = AppHost.viewWithText(sale, "次卡已售罄~");
        assertNotNull(soldOut);
        // The sold-out text sits in the welfare-pro layout, which must stay visible.
        assertEquals(View.VISIBLE, sale.findViewById(R.id.rl_welfare_pro).getVisibility());
    }
}
