/*
 * Sends an object to WeChat as an app-extend message through the WeChat SDK. regToWx creates the
 * shared static api from G.activityContext and registers the app id; the constructor calls it, and
 * share needs api set. share fills the title, description, payload and an optional thumbnail, then
 * sends the request to the given scene.
 */
package com.obraren.yes.qqb.wxapi;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.ObjectInterface;

public class WeChatShare {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Static, so every instance shares it; null until regToWx creates it.
	 */
	public static IWXAPI api;

	/**
	 * Edge length in pixels: the cached bitmap is scaled to 240 by 240, so a non-square image is
	 * stretched.
	 */
	private static final int THUMB_SIZE = 240;

	static String TAG = "WeChatShare";

	public WeChatShare() {
		regToWx();
	}

	/**
	 * Returns false and logs when creation or registration throws; api may still hold a created
	 * but unregistered instance.
	 */
	public static boolean regToWx() {
		try {
			api = WXAPIFactory.createWXAPI(G.activityContext, APP_ID, true);
			api.registerApp(APP_ID);
		} catch (Exception e) {
			Log.e(TAG, "regToWx ", e);
			return false;
		}
		return true;
	}

	public void share(ObjectInterface object, int scene) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = G.res.getString(R.string.share_message);
		msg.description = object.getObjectTitle();
		WXAppExtendObject appExtendObject = new WXAppExtendObject();
		String data = G.toUrl(object);
		appExtendObject.extInfo = data;
		// The same string travels as extInfo and as fileData bytes in the platform default
		// charset.
		appExtendObject.fileData = data.getBytes();
		msg.mediaObject = appExtendObject;

		if (G.cache.get(object) != null) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(G.cache.get(object), THUMB_SIZE, THUMB_SIZE, true);
			msg.setThumbImage(thumbBmp);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = scene;
		Log.d(TAG, "share " + api.sendReq(req));
	}

	private String buildTransaction(final String type) {
		// A type of "text" yields "text" followed by the current time in milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
