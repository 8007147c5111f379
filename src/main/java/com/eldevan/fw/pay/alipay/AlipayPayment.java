/*
 * Builds an Alipay order string from a parameter map, signs it, runs PayTask on a worker thread
 * and reports the outcome on a Handler. pay starts a PayThread that joins quoted key="value" pairs
 * in PARAM_NAMES order, appends the URL-encoded RSA signature and sign type, and posts PayTask's
 * raw result string to ResultHandler. ResultHandler treats status "9000" as success, "8000" as
 * pending and anything else as failure. With resultVerify on, a 9000 result whose signature fails
 * the public-key check is reported as verifying instead of success.
 */
package com.eldevan.fw.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import app.util.CryptoUtils;
import com.eldevan.fw.pay.PayResultListener;
import com.eldevan.fw.pay.Payment;

import payment.alipay.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayPayment extends Payment {
    private static final String DEFAULT_CHARSET = "UTF-8";
    private static final String ALGORITHM = "RSA";
    /**
     * This order fixes the order of pairs in the signed string; names absent or empty in the map
     * are left out.
     */
    public static final String[] PARAM_NAMES = {
            // 合作身份者id
            "partner",
            // 签约支付宝账号或卖家支付宝帐户
            "seller_id",
            // 商户网站唯一订单号
            "out_trade_no",
            // 商品名称
            "subject",
            // 商品详情
            "body",
            // 总金额
            "total_fee",
            // 服务器异步通知页面路径
            "notify_url",
            // 支付类型
            "payment_type",
            // 参数编码
            "_input_charset",
            // 未付款交易的超时时间
            "it_b_pay",
            // 支付完成后返回客户端页面路径
            "return_url"};
    private AlipayConfig config;
    private PayTask payTask;
    /**
     * On by default, so a 9000 result is only reported as success if its signature checks out.
     */
    private boolean resultVerify = true;

    public AlipayPayment(Activity act, AlipayConfig config) {
        this(act, config, null, 0);
    }

    public AlipayPayment(Activity act, AlipayConfig config, PayResultListener lst, int code) {
        super(lst, code);
        this.config = config;
        payTask = new PayTask(act);
    }

    public boolean isResultVerify() {
        return resultVerify;
    }

    public void setResultVerify(boolean value) {
        this.resultVerify = value;
    }

    /**
     * The ResultHandler built here binds to the calling thread's Looper, so pay must be called on
     * a thread that has one; callbacks then arrive on that thread.
     */
    @Override
    public void pay(Map<String, String> param) {
        // 异步支付
        PayThread payThread = new PayThread(payTask, config.getPrivateKey(), new ResultHandler(this),
                param);
        payThread.start();
    }

    /**
     * Performs the signing and the PayTask.pay call off the caller's thread and hands the returned
     * string to the handler.
     */
    private static class PayThread extends Thread {
        private final Handler handler;
        private final Map<String, String> param;
        private PayTask payTask;
        private String privateKey;

        public PayThread(PayTask payTask, String privateKey, Handler handler, Map<String, String> param) {
            this.payTask = payTask;
            this.privateKey = privateKey;
            this.handler = handler;
            this.param = param;
        }

        @Override
        public void run() {
            // 生成签名URL字符串
            String params = getParams();
            String code;
            try {
                // Signs the UTF-8 bytes of the unsigned string, then URL-encodes the signature so
                // it can sit inside a quoted value.
                code = URLEncoder.encode(CryptoUtils.sign(privateKey, params.getBytes(DEFAULT_CHARSET)),
                        DEFAULT_CHARSET);
            } catch (UnsupportedEncodingException e) {
                // If the charset is unavailable, the thread ends here and no callback is ever
                // made.
                return;
            }
            // For example, this turns service="mobile.securitypay.pay"&out_trade_no="42" into
            // service="mobile.securitypay.pay"&out_trade_no="42"&sign="<encoded>"&sign_type="RSA".
            params += "&sign=\"" + code + "\"&sign_type=\"" + ALGORITHM + "\"";
            Message msg = new Message();

            // This call blocks until the pay flow returns, and the raw result string is parsed
            // later in ResultHandler.
            msg.obj = payTask.pay(params);
            handler.sendMessage(msg);
        }

        public String getParams() {
            // With only out_trade_no="42" and total_fee="0.01" in the map, the result is
            // service="mobile.securitypay.pay"&out_trade_no="42"&total_fee="0.01".
            String params = "service=\"mobile.securitypay.pay\"";
            String value;
            for (String paramName : AlipayPayment.PARAM_NAMES) {
                value = param.get(paramName);
                if (!TextUtils.isEmpty(value)) {
                    params += "&" + paramName + "=" + "\"" + value + "\"";
                }
            }
            return params;
        }
    }

    private static class ResultHandler extends Handler {
        private final AlipayPayment payment;

        public ResultHandler(AlipayPayment payment) {
            this.payment = payment;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is always the String set by PayThread.
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();

            // 判断resultStatus 为“9000”则代表支付成功，
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单可能是否真实支付成功，需要依赖服务端的异步通知。
                if (payment.resultVerify && !verify(payResult.getResult())) {
                    // Reached only when checking is on and the signature does not match; the order
                    // is treated as pending, not failed.
                    payment.payVerifying();
                } else {
                    // Reached when checking is off or the signature matches.
                    payment.paySuccess();
                }
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                payment.payVerifying();
            } else {
                // 其他值就可以判断为支付失败，包括用户主动取消支付
                payment.payFail();
            }
        }

        /**
         * 验证签名
         */
        public boolean verify(String paramsResult) {
            if (paramsResult == null) {
                return false;
            }
            String params;
            String sign;
            // The last two segments hold sign and sign_type in either order, so pos1 is the last
            // '&', pos2 the one before it, and everything before pos2 is the signed text; e.g.
            // a=1&b=2&sign_type="RSA"&sign="XYZ" gives params a=1&b=2 and sign XYZ.
            int pos1 = paramsResult.lastIndexOf('&');
            if (pos1 == -1) {
                return false; // 格式错误
            }
            int pos2 = paramsResult.lastIndexOf('&', pos1 - 1);
            if (pos2 == -1) {
                return false; // 格式错误
            }

            // 被签名的参数和最后一段参数
            params = paramsResult.substring(0, pos2);
            sign = paramsResult.substring(pos1 + 1);

            // 取出sign参数的值
            if (sign.startsWith("sign=\"")) {
                // Drops the six characters of sign=" and the closing quote.
                sign = sign.substring(6, sign.length() - 1);
            } else {
                // Otherwise sign must be the second-to-last segment, lying between pos2 and pos1.
                String signString = paramsResult.substring(pos2 + 1, pos1);
                if (signString.startsWith("sign=\"")) {
                    sign = signString.substring(6, signString.length() - 1);
                } else {
                    // 格式错误
                    return false;
                }
            }
            boolean verify;
            try {
                verify = CryptoUtils.verify(payment.config.getPublicKey(), params.getBytes(DEFAULT_CHARSET), sign);
            } catch (UnsupportedEncodingException e) {
                // Falls back to the platform default charset if UTF-8 is unavailable.
                verify = CryptoUtils.verify(payment.config.getPublicKey(), params.getBytes(), sign);
            }
            return verify;
        }
    }

}
