/*
 * Starts a WeChat app payment and reports its outcome through the inherited notifier. pay builds a
 * PayReq from the order map and config, subscribes this object to the default EventBus and sends
 * the request through the SDK handle. A BaseResp later posted on that bus reaches
 * onEventMainThread, which unsubscribes and maps the error code to success or failure.
 */
package app.pay.wechat;

import android.content.Context;

import app.pay.base.PayCallback;
import app.pay.base.PayStatusNotifier;
import app.util.CryptoUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.Map;

public class WeChatPay extends PayStatusNotifier {
    private final IWXAPI api;

    private PayConfig config;

    public WeChatPay(Context context, PayConfig config,
                     PayCallback payCallback, int payMethod) {
        super(payCallback, payMethod);

        this.config = config;

        // The SDK handle is created without an app id, and registerApp supplies it right after,
        // before any request is sent.
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(config.getAppId());
    }

    /**
     * Joins the six request fields in ascending key order with '&', appends key=<getKey()> last,
     * and returns the upper-case MD5 hex of that string. Example:
     * appid=A&noncestr=N&package=P&partnerid=X&prepayid=Y&timestamp=T&key=K. A null field is
     * appended as the text "null".
     */
    private String createSign(PayReq request) {
        final StringBuilder sb = new StringBuilder();
        sb.append("appid=").append(request.appId).append("&")
                .append("noncestr=").append(request.nonceStr).append("&")
                .append("package=").append(request.packageValue).append("&")
                .append("partnerid=").append(request.partnerId).append("&")
                .append("prepayid=").append(request.prepayId).append("&")
                .append("timestamp=").append(request.timeStamp).append("&")
                .append("key=").append(config.getKey());
        final String sign = CryptoUtils.md5Hex(sb.toString()).toUpperCase(Locale.US);
        return sign;
    }

    private PayReq createPayRequest(Map<String, String> orderInfo) {
        final PayReq request = new PayReq();

        request.appId = config.getAppId();
        request.partnerId = config.getPartnerId();
        // Order fields must be under these lower-case keys, and a missing key leaves the field
        // null.
        request.prepayId = orderInfo.get("prepayid");
        request.packageValue = orderInfo.get("package");
        request.nonceStr = orderInfo.get("noncestr");
        request.timeStamp = orderInfo.get("timestamp");
        // Signing locally must come after the field assignments above, since createSign reads
        // them. Otherwise the order map's "sign" value is used as is.
        request.sign = config.isRsaSign() ? createSign(request) : orderInfo.get("sign");

        return request;
    }

    public void pay(Map<String, String> orderInfo) {
        final EventBus bus = EventBus.getDefault();
        // Subscribes before sending so the response event is not posted while this object is
        // unregistered.
        bus.register(this);

        final PayReq request = createPayRequest(orderInfo);
        // A false return from sendReq drops the subscription and reports failure immediately.
        if (!api.sendReq(request)) {
            bus.unregister(this);
            notifyFailure();
        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name.
     */
    public void onEventMainThread(BaseResp response) {
        final EventBus bus = EventBus.getDefault();
        // Unsubscribes on any BaseResp, whatever its type, so no further responses reach this
        // object until pay runs again.
        bus.unregister(this);

        // type 5: response to a payment request
        final boolean fromPayment = response.getType() == 5;
        if (fromPayment) {
            // Only ERR_OK counts as success. ERR_COMM, ERR_USER_CANCEL and every other code report
            // failure.
            switch (response.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                    notifyFailure();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    notifySuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    notifyFailure();
                    break;
                default:
                    notifyFailure();
                    break;
            }
        }
    }
}
