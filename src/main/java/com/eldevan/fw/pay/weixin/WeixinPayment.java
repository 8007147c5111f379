/*
 * Sends a WeChat pay request through IWXAPI and reports the response through Payment's callbacks.
 * The constructor creates the API and registers the app id. pay subscribes this object on the
 * default EventBus, builds a PayReq from the map's prepayid, noncestr and timestamp plus config
 * values, signs it and sends it. If sendReq returns false, it unsubscribes and reports failure at
 * once. Otherwise the response arrives as a BaseResp event delivered to onEventMainThread, which
 * unsubscribes and maps errCode 0 to success and anything else to failure.
 */
package com.eldevan.fw.pay.weixin;

import android.content.Context;

import app.util.CryptoUtils;
import com.eldevan.fw.pay.PayResultListener;
import com.eldevan.fw.pay.Payment;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.Map;

/**
 * 微信支付
 * 
 */
public class WeixinPayment extends Payment {
	private static final String packageValue = "Sign=WXPay";
	private final IWXAPI msgApi;
	private WeixinConfig config;

	public WeixinPayment(Context context, WeixinConfig config) {
		this(context, config, null, 0);
	}

	public WeixinPayment(Context context, WeixinConfig config, PayResultListener payResultLst, int code) {
		super(payResultLst, code);
		this.config = config;
		msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(config.getAppId());
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(BaseResp resp) {
		// Unsubscribes on the first BaseResp of any type, so a response that is not a pay response
		// also ends listening without a callback.
		EventBus.getDefault().unregister(this);
		// 5: 微信支付的响应类型
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {
				paySuccess();
			} else {
				payFail();
			}
		}
	}

	@Override
	public void pay(Map<String, String> param) {
		// Subscribes before sending so the response event has a receiver when it is posted.
		EventBus.getDefault().register(this);
		if (!msgApi.sendReq(getPayReq(param))) {
			EventBus.getDefault().unregister(this);
			payFail();
		}
	}

	private PayReq getPayReq(Map<String, String> param) {
		PayReq payReq = new PayReq();
		payReq.appId = config.getAppId();
		payReq.partnerId = config.getPartnerId();
		// A key missing from the map leaves its field null, and StringBuilder then signs the text
		// "null" for it.
		payReq.prepayId = param.get("prepayid");
		payReq.packageValue = packageValue;
		payReq.nonceStr = param.get("noncestr");
		payReq.timeStamp = param.get("timestamp");
		payReq.sign = genAppSign(payReq);
		return payReq;
	}

	/**
	 * Joins the fields in alphabetical key order, appends the key last and returns the uppercase
	 * MD5 hex digest of
	 * appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Q&timestamp=T&key=K.
	 */
	private String genAppSign(PayReq req) {
		StringBuilder sb = new StringBuilder();
		sb.append("appid=").append(req.appId).append('&');
		sb.append("noncestr=").append(req.nonceStr).append('&');
		sb.append("package=").append(req.packageValue).append('&');
		sb.append("partnerid=").append(req.partnerId).append('&');
		sb.append("prepayid=").append(req.prepayId).append('&');
		sb.append("timestamp=").append(req.timeStamp).append('&');
		sb.append("key=").append(config.getKey());
		return CryptoUtils.md5Hex(sb.toString()).toUpperCase(Locale.US);
	}

}
