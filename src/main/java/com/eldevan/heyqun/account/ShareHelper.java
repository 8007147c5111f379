/*
 * Each method packs its arguments into the request shape one SDK expects and hands it to that
 * SDK's API object; results come back through the SDK, through the listener for QQ and Qzone.
 */
package com.eldevan.heyqun.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * Shares a web page or an image to WeChat (session or timeline), QQ, Qzone and Weibo.
 */
public abstract class ShareHelper {

	public static void shareWxWebpage(IWXAPI api, String url, String title, String description, byte[] thumbData, boolean timeline) {
		// The page URL is wrapped in a webpage object; the title, description and thumbnail bytes
		// go on the message around it.
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
		message.title = title;
		message.description = description;
		message.thumbData = thumbData;
		sendToWx(api, message, timeline);
	}

	public static void shareWxImage(IWXAPI api, Bitmap bitmap, boolean timeline) {
		// An image share carries only the bitmap, with no title or thumbnail.
		sendToWx(api, new WXMediaMessage(new WXImageObject(bitmap)), timeline);
	}

	private static void sendToWx(IWXAPI api, WXMediaMessage message, boolean timeline) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = message;
		// true sends to the timeline, false to a single chat session.
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	public static void shareToQq(Tencent tencent, String url, String title, String summary, String imageUrl, Activity activity, IUiListener listener) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", url);
		params.putString("imageUrl", imageUrl);
		// The share outcome is reported to the listener, not returned.
		tencent.shareToQQ(activity, params, listener);
	}

	public static void shareToQzone(Tencent tencent, String url, String title, String summary, String imageUrl, Activity activity, IUiListener listener) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", url);
		ArrayList<String> imageUrls = new ArrayList<String>();
		// Qzone takes a list of image URLs; a null URL leaves the list empty instead of holding
		// null.
		if (imageUrl != null) {
			imageUrls.add(imageUrl);
		}
		params.putStringArrayList("imageUrl", imageUrls);
		tencent.shareToQzone(activity, params, listener);
	}

	public static void shareWeibo(IWeiboShareAPI api, String url, String title, String description, Bitmap bitmap, Activity activity) {
		WeiboMultiMessage message = new WeiboMultiMessage();
		TextObject text = new TextObject();
		// All three parts go into one text joined by spaces, and a null part appears as the word
		// null, so a null description gives "Title null url".
		text.text = title + " " + description + " " + url;
		message.textObject = text;
		ImageObject image = new ImageObject();
		image.setImageObject(bitmap);
		message.imageObject = image;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id for this request.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = message;
		api.sendRequest(activity, request);
	}
}
