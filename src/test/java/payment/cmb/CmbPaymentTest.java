/*
 * Drives CmbPayment under Robolectric against a StubServer. Each test serves an answer for the
 * order query, or none, then pays one fixed bill. It taps the bank page's complete icon and checks
 * which callback fired with code 7. setUp starts the server on a new temporary data folder before
 * every test. tearDown stops the server and unregisters the payment from the default EventBus, so
 * nothing carries over to the next test.
 */
package payment.cmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.pay.base.PayCallback;

import com.eldevan.heyqun.CmbbankWebActivity;
import com.eldevan.heyqun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apphost.AppHost;
import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** Paying at the bank: CmbPayment opens the bank page; leaving it asks the server whether the bill is paid. */
@RunWith(RobolectricTestRunner.class)
public class CmbPaymentTest {

    /**
     * The tests pass this URL to AppHost.answer to set the reply that is served for the order
     * query.
     */
    private static final String QUERY = "https://www.service.example/app/my/order/queryCmbcPayOrder";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path data;
    private StubServer server;
    private CmbPayment pay;
    private final List<String> outcome = new ArrayList<>();
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // A new folder for each test, so an answer set by one test is not served in the next.
        data = tmp.newFolder("data").toPath();
        server = StubServer.startDefault(data);
    }

    @After
    public void tearDown() {
        server.stop();
        // pay is still null when a test failed before building it. The registration check lets the
        // failed-query test's own expectation (already unregistered) pass through teardown.
        if (pay != null && EventBus.getDefault().isRegistered(pay)) {
            EventBus.getDefault().unregister(pay);
        }
    }

    /** Pays a served bill, lets the bank page open, and leaves it with its complete icon. */
    private Intent payAndLeaveTheBankPage() throws Exception {
        // These bill fields must show up in the bank page's WebUrl as
        // "&BillNo=0000123&Amount=100.00&", and BillNo comes back as the query's billNo.
        Map<String, String> bill = new HashMap<>();
        bill.put("BillNo", "0000123");
        bill.put("Amount", "100.00");
        bill.put("MerchantRetUrl", "https://www.service.example/app/cmb/return");
        Activity payer = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback records its outcome as text, so onFailure(7) adds "failure 7". Tests
        // compare the whole list, which also catches a second callback. The 7 passed below is the
        // code the tests expect in every callback, and "2" is the orderType the query must carry.
        pay = new CmbPayment(payer, new PayCallback() {
            public void onFailure(int code) { outcome.add("failure " + code); }
            public void onSuccess(int code) { outcome.add("success " + code); }
            public void onPending(int code) { outcome.add("pending " + code); }
        }, 7, "2");
        pay.pay(bill);
        // pay must have started the bank page itself; host.start then builds that activity so its
        // views can be clicked.
        Intent page = host.nextStarted();
        Activity bank = host.start(page);
        bank.findViewById(R.id.completeIcon).performClick();
        // The query is answered after the click, so this waits for a first outcome within the
        // 10_000 limit and fails if none arrives.
        assertTrue(host.runUntil(() -> !outcome.isEmpty(), 10_000));
        // Leaving by the complete icon must also close the bank page.
        assertTrue(bank.isFinishing());
        return page;
    }

    @Test
    public void theBankPageAsksTheServerAndIsUnpaidUnlessItSaysSo() throws Exception {
        AppHost.answer(data, QUERY, "{\"success\":false,\"resultDesc\":\"未支付\"}");

        Intent page = payAndLeaveTheBankPage();

        assertEquals(CmbbankWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("WebUrl").contains("&BillNo=0000123&Amount=100.00&"));
        // The last recorded request is the order query made after the page was left.
        StubServer.Request query = server.requests().get(server.requests().size() - 1);
        assertEquals("0000123", query.param("billNo"));
        assertEquals("2", query.param("orderType"));
        // A reply with success false gives failure, not pending.
        assertEquals("[failure 7]", outcome.toString());
    }

    @Test
    public void aPaidBillSucceeds() throws Exception {
        AppHost.answer(data, QUERY, "{\"success\":true}");

        payAndLeaveTheBankPage();

        assertEquals("[success 7]", outcome.toString());
    }

    @Test
    public void aFailedQueryReportsFailure() throws Exception {
        // no answer for the query: the server stand-in says 404
        payAndLeaveTheBankPage();

        assertEquals("[failure 7]", outcome.toString());
        // The payment must stop listening on the bus even when its query failed.
        assertTrue(!EventBus.getDefault().isRegistered(pay));
    }
}
