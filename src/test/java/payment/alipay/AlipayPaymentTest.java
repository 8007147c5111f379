/*
 * Tests for AlipayPayment, run against a PayTask whose test hooks record the order strings it
 * receives and return a result set by the test. pay builds an activity, hands order() to
 * AlipayPayment with the code 4, and waits until the callback has recorded an outcome. One test
 * checks the order string built from the server's params. The others check how a result is judged:
 * 9000 counts as success only when its signature verifies with the account's Alipay public key and
 * as pending when it does not, and 8000 is pending. tearDown resets PayTask's hooks so a result
 * set by one test does not reach the next.
 */
package payment.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.pay.base.PayCallback;

import com.alipay.sdk.app.PayTask;
import com.eldevan.heyqun.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apphost.AppHost;

/** Paying an order with Alipay: the order string handed to PayTask and how its answer is taken. */
@RunWith(RobolectricTestRunner.class)
public class AlipayPaymentTest {

    /**
     * One 1024-bit RSA pair for the class: the private half signs test answers and the public half
     * serves as the Alipay key in withKey.
     */
    private static final KeyPair KEYS = rsaKeys();
    /** What Alipay signs in a paid answer. */
    private static final String PAID = "partner=\"2088A\"&out_trade_no=\"N1\"&success=\"true\"";

    /**
     * Each callback appends its kind and code, for example "success 4", so a test reads the first
     * entry.
     */
    private final List<String> outcome = new ArrayList<>();
    private final PayCallback callback = new PayCallback() {
        public void onFailure(int code) { outcome.add("failure " + code); }
        public void onSuccess(int code) { outcome.add("success " + code); }
        public void onPending(int code) { outcome.add("pending " + code); }
    };

    /** The app's account (AppConfig) with a real Alipay public key: KEYS' public half. */
    private final AlipayAccount withKey = new AlipayAccount() {
        public String getPartner() { return AppConfig.INSTANCE.getPartner(); }
        public String getSellerId() { return AppConfig.INSTANCE.getSellerId(); }
        public String getAlipayPublicKey() { return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded()); }
        public boolean isRsaSign() { return AppConfig.INSTANCE.isRsaSign(); }
        public String getPrivateKey() { return AppConfig.INSTANCE.getPrivateKey(); }
        public boolean isSignCheck() { return AppConfig.INSTANCE.isSignCheck(); }
    };

    /**
     * Key generation failing is turned into an AssertionError because a static field initializer
     * cannot throw a checked exception.
     */
    private static KeyPair rsaKeys() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * SHA1WithRSA over the UTF-8 bytes, Base64-encoded, in the same form as the sign field of the
     * answers below.
     */
    private static String sign(String content) throws Exception {
        Signature s = Signature.getInstance("SHA1WithRSA");
        s.initSign(KEYS.getPrivate());
        s.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    /**
     * LinkedHashMap keeps the order of insertion, so the sorted order in the expected string comes
     * from AlipayPayment. partner and seller_id are sent here only to be replaced by the account's
     * values.
     */
    private static Map<String, String> order() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("total_fee", "0.01");
        params.put("subject", "瑜伽课");
        params.put("body", "");
        params.put("partner", "from-server");
        params.put("out_trade_no", "N1");
        params.put("sign", "a+b/c=");
        params.put("sign_type", "RSA");
        params.put("seller_id", "from-server");
        return params;
    }

    /**
     * The activity is only built, not started, to give the payment a context. assertTrue fails if
     * no callback arrives within the wait limit.
     */
    private void pay(AlipayAccount account) {
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        new AlipayPayment(screen, account, callback, 4).pay(order());
        assertTrue(new AppHost().runUntil(() -> !outcome.isEmpty(), 100_000));
    }

    @After
    public void tearDown() {
        PayTask.resetTestHooks();
    }

    @Test
    public void theServersOrderIsSortedAndTheStandInsUnpaidAnswerFails() {
        pay(AppConfig.INSTANCE);

        // Keys are sorted with sign and sign_type placed last, values are quoted, the empty body
        // is dropped and sign is URL-encoded (+ as %2B, / as %2F, = as %3D). partner and seller_id
        // come from AppConfig, not from the order.
        assertEquals("out_trade_no=\"N1\"&partner=\"YOUR_ALIPAY_PARTNER_ID\"&seller_id=\"YOUR_ALIPAY_PARTNER_ID\""
                + "&subject=\"瑜伽课\"&total_fee=\"0.01\"&sign=\"a%2Bb%2Fc%3D\"&sign_type=\"RSA\"", PayTask.ORDERS.get(0));
        // With no test result set, PayTask's answer is not a payment success, so the callback
        // reports failure with code 4.
        assertEquals("failure 4", outcome.get(0));
    }

    @Test
    public void aPaidAnswerWhoseSignatureVerifiesSucceeds() throws Exception {
        // Status 9000 with PAID and its own valid signature.
        PayTask.setTestResult("resultStatus={9000};memo={};result={" + PAID
                + "&sign_type=\"RSA\"&sign=\"" + sign(PAID) + "\"}");

        pay(withKey);

        assertEquals("success 4", outcome.get(0));
    }

    @Test
    public void aPaidAnswerWithABadSignatureIsOnlyPending() throws Exception {
        // Changing N1 to N2 in the signed text while keeping PAID's signature makes the check
        // against the public key fail.
        PayTask.setTestResult("resultStatus={9000};memo={};result={" + PAID.replace("N1", "N2")
                + "&sign_type=\"RSA\"&sign=\"" + sign(PAID) + "\"}");

        pay(withKey);

        // A paid status whose signature does not verify is reported as pending, not as success or
        // failure.
        assertEquals("pending 4", outcome.get(0));
    }

    @Test
    public void anAnswerInProcessingIsPending() {
        // 8000 with an empty result is judged by status alone, so no key is needed and AppConfig
        // is used.
        PayTask.setTestResult("resultStatus={8000};memo={};result={}");

        pay(AppConfig.INSTANCE);

        assertEquals("pending 4", outcome.get(0));
    }
}
