/*
 * Robolectric tests for the welfare offers and the rush sale against a stub server serving a copy
 * of the example data, with a user signed in during setUp. offers() goes through the welfare
 * screen's course button into the course offers screen, which requests the index set and the rush
 * sale and runs a countdown timer. The tests follow the rush sale into the card pager and on to
 * payment, and cover a sale that is not running. They also check that the countdown stops at zero
 * and stops changing once the screen is destroyed.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eldevan.heyqun.CardActivity;
import com.eldevan.heyqun.ExampleData;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_pay.view.activity.CardPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import apphost.AppHost;
import stubserver.StubServer;

/** Welfare offers: the course offers load the city's cards and rush sale, the rush sale opens the card pager, buy goes to pay. */
@RunWith(RobolectricTestRunner.class)
public class WelfareCardTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        data = ExampleData.copyTo(tmp.newFolder("data").toPath());
        server = StubServer.startDefault(data);
        // The buy path is exercised with a signed-in user.
        AppHelper.setCurrentUser(new User("Lin"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * True when any logged request's path equals the argument exactly.
     */
    private boolean sent(String path) {
        for (StubServer.Request r : server.requests()) {
            if (r.path.equals(path)) return true;
        }
        return false;
    }

    private Activity offers() throws Exception {
        // The city code goes in as an extra and must reach the course offers screen unchanged.
        Activity welfare = host.start(new Intent(RuntimeEnvironment.getApplication(), WelfareActivity.class).putExtra("cityCode", "0571"));
        welfare.findViewById(R.id.courseButton).performClick();
        Intent next = host.nextStarted();
        assertEquals(WelfareCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0571", next.getStringExtra("cityCode"));
        return host.start(next);
    }

    @Test
    public void theRushSaleOpensTheCardsAndBuyGoesToPay() throws Exception {
        Activity offers = offers();
        TextView timer = offers.findViewById(R.id.timerText);
        // Either prefix is accepted because the first check may fall on either side of the
        // one-minute mark, for example 01:00 or 00:59.
        assertTrue(host.runUntil(() -> timer.getText().toString().startsWith("01:0") || timer.getText().toString().startsWith("00:59"), 5000));
        // Both loads are checked by exact path.
        assertTrue(sent("/app/index/getIndexSet") && sent("/app/index/getRushBuying"));

        offers.findViewById(R.id.rushBuyingButton).performClick();
        Intent cards = host.nextStarted();
        assertEquals(CardActivity.class.getName(), cards.getComponent().getClassName());
        Activity card = host.start(cards);
        // The card pager is expected to show the description text of the sale's card.
        assertNotNull(AppHost.viewWithText(card, "全城通用，三十天有效"));

        TextView buy = card.findViewById(R.id.buy);
        buy.performClick();
        Intent pay = host.nextStarted();
        assertEquals(CardPayActivity.class.getName(), pay.getComponent().getClassName());
        // The limit id and name are expected to be those of the card shown when the pager opens.
        assertEquals(11L, pay.getLongExtra("limitedId", 0));
        assertEquals("月卡", pay.getStringExtra("storeName"));

        // the second card is sold out: its buy button says so and is off
        ((ViewPager) card.findViewById(R.id.pager)).setCurrentItem(1);
        // buy still refers to the single buy button, which is expected to follow the current page.
        assertFalse(buy.isEnabled());
        assertEquals(card.getString(R.string.sold_out), buy.getText().toString());
    }

    @Test
    public void withoutARunningSaleTheRushButtonOnlySaysSo() throws Exception {
        // Status 2 with a zero countdown is the case with no sale running.
        AppHost.answer(data, "https://www.service.example/app/index/getRushBuying", "{\"status\":2,\"countdown\":0}");
        Activity offers = offers();
        assertTrue(host.runUntil(() -> sent("/app/index/getRushBuying"), 5000));
        // Running 300 ms after the request lets the response be handled before the button is
        // tapped.
        host.run(300);
        offers.findViewById(R.id.rushBuyingButton).performClick();
        assertEquals("还没有可以购买的抢购套餐", ShadowToast.getTextOfLatestToast());
        // No activity is started; only the toast appears.
        assertEquals(null, host.nextStarted());
    }

    /** A rush sale two seconds from its turn counts down to zero, never below, then asks for the sale again. */
    @Test
    public void theRushCountdownStopsAtZeroAndAsksForTheSaleAgain() throws Exception {
        // The notice repeats the sale's own status and countdown.
        AppHost.answer(data, "https://www.service.example/app/index/getRushBuying",
                "{\"status\":0,\"countdown\":2000,\"notice\":{\"status\":0,\"countdown\":2000}}");
        TextView timer = offers().findViewById(R.id.timerText);
        // 00:00:00 is hours, minutes and seconds all at zero.
        assertTrue(host.runUntil(() -> "00:00:00".equals(timer.getText().toString()), 5000));
        host.run(1500);
        // The assertion message shows the timer text if it ever goes negative.
        assertFalse(timer.getText().toString(), timer.getText().toString().contains("-"));
        // A second rush-sale request shows the sale was asked for again after the countdown
        // reached zero; the first request is the initial load.
        assertTrue(host.runUntil(() -> ExampleData.sent(server, "/index/getRushBuying").size() >= 2, 5000));
    }

    /** Once the course offers are closed, the rush timer no longer changes. */
    @Test
    public void theRushCountdownStopsWhenTheOffersAreClosed() throws Exception {
        // Built with Robolectric's controller so the test can drive pause, stop and destroy
        // itself; setup() runs create through resume.
        ActivityController<WelfareCourseActivity> offers = Robolectric.buildActivity(WelfareCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelfareCourseActivity.class).putExtra("cityCode", "0571")).setup();
        TextView timer = offers.get().findViewById(R.id.timerText);
        assertTrue(host.runUntil(() -> timer.getText().toString().startsWith("00:59"), 5000));
        offers.pause().stop().destroy();
        // The text is captured right after destroy, and three more seconds of clock must leave it
        // unchanged.
        String shown = timer.getText().toString();
        host.run(3000);
        assertEquals(shown, timer.getText().toString());
    }
}
