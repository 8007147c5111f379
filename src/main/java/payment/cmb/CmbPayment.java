/*
 * Pays through a bank web page. pay builds a payment URL from the order params, registers on the
 * default EventBus and opens a web activity. A later Result event then reports success or failure
 * through the inherited notifier.
 */
package payment.cmb;

import android.app.Activity;
import android.content.Intent;

import app.pay.base.PayCallback;
import app.pay.base.PayStatusNotifier;

import com.eldevan.heyqun.CmbbankWebActivity;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.Result;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CmbPayment extends PayStatusNotifier {

    private Activity activity;

    private String orderType;

    public CmbPayment(Activity activity, PayCallback callback, int code, String orderType) {
        super(callback, code);
        this.activity = activity;
        this.orderType = orderType;
    }

    public void pay(Map<String, String> params) {
        // Null params do nothing, so neither callback fires.
        if (params != null) {
            String mBillNo = params.get("BillNo");
            String mAmount = params.get("Amount");
            String mDate = params.get("Date");

            String mExpireTimeSpan = params.get("ExpireTimeSpan");
            String mMerchantUrl = params.get("MerchantUrl");
            String mMerchantPara = params.get("MerchantPara");
            String mMerchantRetPara = params.get("MerchantRetPara");
            // Only MerchantRetPara defaults to empty; any other missing param is concatenated as
            // the text null.
            if (mMerchantRetPara == null) mMerchantRetPara = "";

            String mMerchantCode = params.get("MerchantCode");
            String mMerchantRetUrl = params.get("MerchantRetUrl");


            /**
             * 商户客户端调起浏览器(参数生成网址):
             */
            Intent intent = new Intent(activity, CmbbankWebActivity.class);
            // Param values are inserted as given, while the BranchID and CoNo values come from
            // AppConfig rather than from params.
            String mWebUrl = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?PrePayEUserP?BranchID="
                    + AppConfig.getAreaCode() + "&CoNo=" + AppConfig.getPrefixCode()
                    + "&BillNo=" + mBillNo + "&Amount=" + mAmount + "&Date=" + mDate + "&ExpireTimeSpan="
                    + mExpireTimeSpan + "&MerchantUrl=" + mMerchantUrl + "&MerchantPara="
                    + mMerchantPara + "&MerchantRetPara=" + mMerchantRetPara
                    + "&MerchantCode=" + mMerchantCode + "&MerchantRetUrl=" + mMerchantRetUrl;
            intent.putExtra("WebUrl", mWebUrl);
            intent.putExtra("MerchantRetUrl", mMerchantRetUrl);
            intent.putExtra("BillNo", mBillNo);
            intent.putExtra("orderType", orderType);
            // Registering before the activity starts means this object is already listening when
            // the page posts its Result.
            EventBus.getDefault().register(this);
            activity.startActivity(intent);
        }
    }

    /**
     * 接收网页支付结果通知，注销监听后回调成功或失败
     */
    public void onEventMainThread(Result<Void> result) {
        // By EventBus naming, this runs on the main thread. It unregisters on the first Result, so
        // one payment reports only once, and a null or unsuccessful result counts as failure.
        EventBus.getDefault().unregister(this);
        if (result != null && result.isSuccess()) {
            notifySuccess();
        } else {
            notifyFailure();
        }
    }

}
