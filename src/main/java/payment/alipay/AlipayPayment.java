/*
 * Runs an Alipay payment. pay starts a worker thread that builds the order string from the params,
 * signs it locally or reuses a supplied sign, and calls PayTask. The raw result is posted to a
 * handler, which reads the status, optionally checks the returned sign with the Alipay public key,
 * and reports success, pending or failure through the inherited notifier.
 */
package payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.pay.base.PayCallback;
import app.pay.base.PayStatusNotifier;
import app.util.CryptoUtils;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AlipayPayment extends PayStatusNotifier {

    private AlipayAccount config;

    private PayTask payTask;

    public AlipayPayment(Activity activity, AlipayAccount config, PayCallback callback, int code) {
        super(callback, code);
        this.config = config;
        payTask = new PayTask(activity);
    }

    public void pay(Map<String, String> params) {
        // The handler is created here, so pay must run on a thread with a Looper, normally the
        // main thread, and results are delivered on that thread.
        new AlipaySignTask(payTask, config, new AlipayResultHandler(this), params).start();
    }

    private static class AlipaySignTask extends Thread {

        private PayTask payTask;

        private AlipayAccount config;

        private final Handler handler;

        private final Map<String, String> params;

        public AlipaySignTask(PayTask pay, AlipayAccount config, Handler handler, Map<String, String> params) {
            this.payTask = pay;
            this.config = config;
            this.handler = handler;
            this.params = params;
        }

        // Builds key="value" pairs sorted by key, without sign and sign_type
        private StringBuffer buildSignContent() {
            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            StringBuffer content = new StringBuffer();
            boolean first = true;
            for (String key : keys) {
                if (key.equals("sign") || key.equals("sign_type")) {
                    continue;
                }
                String value;
                // partner and seller_id always take their value from the account, even when the
                // params value is empty; any other key with a null or empty value is left out.
                // Example: {total_fee=1, partner=x, subject=, sign=s} gives partner="<account
                // partner>"&total_fee="1".
                if ("partner".equals(key)) {
                    value = config.getPartner();
                } else if ("seller_id".equals(key)) {
                    value = config.getSellerId();
                } else {
                    value = params.get(key);
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                }
                if (!first) {
                    content.append("&");
                }
                content.append(key).append("=\"").append(value).append("\"");
                first = false;
            }
            return content;
        }

        @Override
        public void run() {
            StringBuffer content = buildSignContent();
            String sign, sign_type;
            // With local signing, the RSA signature covers the UTF-8 bytes of exactly the content
            // built above. Otherwise sign and sign_type are copied from the params unchanged.
            if (config.isRsaSign()) {
                try {
                    sign_type = "RSA";
                    sign = CryptoUtils.sign(config.getPrivateKey(), content.toString().getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    return;
                }
            } else {
                sign = params.get("sign");
                sign_type = params.get("sign_type");
            }
            try {
                // The sign is URL-encoded before it is appended; if UTF-8 is unsupported, it is
                // appended as is.
                sign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            content.append("&sign=\"").append(sign).append("\"");
            content.append("&sign_type=\"").append(sign_type).append("\"");
            Message result = new Message();
            // PayTask.pay runs on this worker thread, and its raw result string travels to the
            // handler as msg.obj.
            result.obj = payTask.pay(content.toString()); // 调用支付接口
            handler.sendMessage(result);
        }

    }

    private static class AlipayResultHandler extends Handler {

        private final AlipayPayment payment;

        public AlipayResultHandler(AlipayPayment payment) {
            this.payment = payment;
        }

        @Override
        public void handleMessage(Message msg) {
            // Status 9000 reports success only if sign checking is off or the sign verifies. A
            // 9000 whose sign fails, and status 8000, both fall through to pending. Any other
            // status, including null, is a failure.
            PayResult result = new PayResult((String) msg.obj);
            String status = result.getResultStatus();  // 同步返回需要verify
            if (TextUtils.equals(status, "9000")) {
                if (!payment.config.isSignCheck() || verifySign(result.getResult())) {
                    payment.notifySuccess();
                    return;
                }
            } else if (!TextUtils.equals(status, "8000")) {
                payment.notifyFailure();
                return;
            }
            payment.notifyPending();
        }

        // The content is the result without its last two segments; the sign is taken from one of those two
        public boolean verifySign(String result) {
            if (result == null) {
                return false;
            }
            int lastAndI = result.lastIndexOf('&');
            // Fewer than two '&' separators leaves no content to verify, so the check fails.
            if (lastAndI == -1) {
                return false;
            }
            // Example: a="1"&sign_type="RSA"&sign="xyz" gives content a="1". The last segment
            // starts with sign=", so the sign is xyz, with its six-character prefix and closing
            // quote removed. If sign_type comes last instead, the middle segment is used.
            String regex = result.substring(0, lastAndI);
            int lastAndII = regex.lastIndexOf('&');
            if (lastAndII == -1) {
                return false;
            }
            String content = regex.substring(0, lastAndII);
            String sign;
            String signSeg = result.substring(lastAndI + 1);
            if (signSeg.startsWith("sign=\"")) {
                sign = signSeg.substring(6, signSeg.length() - 1);
            } else {
                signSeg = result.substring(lastAndII + 1, lastAndI);
                if (!signSeg.startsWith("sign=\"")) {
                    return false;
                }
                sign = signSeg.substring(6, signSeg.length() - 1);
            }
            try {
                return CryptoUtils.verify(payment.config.getAlipayPublicKey(), content.getBytes("UTF-8"), sign);
            } catch (UnsupportedEncodingException e) {
                // Falls back to the platform default charset if UTF-8 is unavailable.
                return CryptoUtils.verify(payment.config.getAlipayPublicKey(), content.getBytes(), sign);
            }
        }

    }

}
