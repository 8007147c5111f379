/*
 * Opens a store's card list against answers the test writes for the cards and the token, and
 * checks the rows shown and the order screen a tap opens. A logged-in tap opens the order with the
 * token at once. A logged-out tap first starts login for a result and opens the order only after
 * RESULT_OK comes back. An empty card list shows the sold-out text with both the list and the
 * no_make view hidden.
 */
package com.eldevan.heyqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Path;
import java.util.Arrays;

import apphost.AppHost;
import stubserver.StubServer;

/** A store's cards: listed with the first card's remark, a tap opens the order with the token. */
@RunWith(RobolectricTestRunner.class)
public class MakeCardActivityTest {

    /**
     * The card list URL, written to data in setUp and rewritten by the sold-out test.
     */
    private static final String CARDS = "https://www.service.example/app/index/getCardsByCourseId";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        // Two cards are written: the first has discount 0.88, shown as 8.8折, and 5 buyable left;
        // the second has no discount and a different limit id. Both answers are written before the
        // server starts.
        AppHost.answer(data, CARDS, "[{\"name\":\"店内10次卡\",\"price\":880,\"totalPrice\":880,\"originalPrice\":1000,"
                + "\"discount\":0.88,\"remark\":\"本店可用\",\"validity\":\"2027-12-31\","
                + "\"courseCardLimit\":{\"id\":801,\"status\":2,\"activityBuyableNum\":5}},"
                + "{\"name\":\"店内月卡\",\"price\":599,\"totalPrice\":599,\"originalPrice\":599,\"courseCardLimit\":{\"id\":802,\"status\":1}}]");
        // The token name the order intent must carry as tokenString.
        AppHost.answer(data, "https://www.service.example/app/my/info/getToken", "{\"name\":\"tok-5f2c\"}");
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        AppHelper.setCurrentUser(null);
        server.stop();
    }

    private Activity open() throws Exception {
        Activity make = host.start(new Intent(RuntimeEnvironment.getApplication(), MakeCardActivity.class)
                .putExtra("storeId", 1L).putExtra("storeName", "West Lake Studio").putExtra("cityCode", "0571"));
        // Waits for the second card's name and at least two recorded requests, the card list and
        // the token. The result is not asserted, so later checks catch a timeout.
        host.runUntil(() -> AppHost.viewWithText(make, "店内月卡") != null && server.requests().size() >= 2, 5000);
        return make;
    }

    private static void tap(Activity make, int position) {
        RecyclerView list = make.findViewById(R.id.make_recyclerView);
        // Clicks the row at this adapter position; the row must already be laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theStoresCardsOpenTheOrderWithTheToken() throws Exception {
        AppHelper.setCurrentUser(new User("Lin"));
        Activity make = open();
        assertTrue(AppHost.visibleTexts(make).containsAll(Arrays.asList(
                "本店可用", "还剩5份", "店内10次卡", "8.8折", "¥ 880", "原价1000", "¥599")));
        for (StubServer.Request r : server.requests()) {
            if (r.path.endsWith("/getCardsByCourseId")) {
                // Every card request asks for storeId 1, from the long extra.
                assertEquals("1", r.param("storeId"));
            }
        }

        tap(make, 1);
        Intent order = host.nextStarted();
        assertEquals(CardBuyOrderConfirmActivity3.class.getName(), order.getComponent().getClassName());
        // Position 1 carries the second card's limit id, 802.
        assertEquals(802L, order.getLongExtra("limitedId", 0));
        assertEquals("0571", order.getStringExtra("cityCode"));
        assertEquals("tok-5f2c", order.getStringExtra("tokenString"));
    }

    @Test
    public void aLoggedOutTapLogsInFirstThenOrdersAtTheCardsPrice() throws Exception {
        Activity make = open();
        tap(make, 0);
        ShadowActivity shadow = shadowOf(make);
        // Logged out, the tap starts login for a result instead of the order.
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginNewActivity.class.getName(), login.intent.getComponent().getClassName());

        // The user is set before RESULT_OK is delivered, so the screen sees a logged-in user when
        // it continues.
        AppHelper.setCurrentUser(new User("Lin"));
        shadow.receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent order = host.nextStarted();
        assertEquals(CardBuyOrderConfirmActivity3.class.getName(), order.getComponent().getClassName());
        // The order is for the first card: limit id 801 and totalPrice 880.
        assertEquals(801L, order.getLongExtra("limitedId", 0));
        assertEquals(880.0, order.getDoubleExtra("totalPrice", 0), 0);
        assertEquals("West Lake Studio", order.getStringExtra("storeName"));
    }

    @Test
    public void aStoreWithNoCardsSaysTheyAreSoldOut() throws Exception {
        // The server is already running, so this overwrites the card answer it will serve to this
        // screen.
        AppHost.answer(data, CARDS, "[]");
        Activity make = host.start(new Intent(RuntimeEnvironment.getApplication(), MakeCardActivity.class).putExtra("storeId", 1L));
        host.runUntil(() -> AppHost.viewWithText(make, "该店的卡已经售完，请下次抢购~") != null, 5000);
        assertEquals(View.GONE, make.findViewById(R.id.make_recyclerView).getVisibility());
        // Both the list and no_make are hidden when there are no cards, leaving the sold-out text.
        assertEquals(View.GONE, make.findViewById(R.id.no_make).getVisibility());
    }
}
