/*
 * Holds app-wide state in static fields, so each value is shared by every caller for the life of
 * the process: a Volley request queue made on first use, the signed-in user, whether the city is
 * open, and cached device ids. It also loads package info, hides the soft keyboard and reads the
 * 404 page from assets.
 */
package com.eldevan.heyqun.account;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.eldevan.heyqun.entity.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import app.util.HexUtils;

/**
 * The app-wide state: one shared request queue, the signed-in user, app and device info.
 */
public abstract class AppHelper {

	/** Cleared once the teacher status dialog has been shown. */
	public static boolean enabled = true;

	private static RequestQueue requestQueue;
	private static User currentUser;
	/**
	 * Null until setCityOpen is first called, so callers must check it before unboxing.
	 */
	private static Boolean cityOpen;

	public static class AppInfo {
		public String label;
		public String versionName;
		public int versionCode;
		/**
		 * Filled with the same value as versionCode.
		 */
		public int version;
	}

	public static void init() {
		enabled = true;
	}

	public static RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// Built from the application context, so the shared queue keeps no reference to the
			// screen that first asked for it.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	/**
	 * Returns the same user as getCurrentUser.
	 */
	public static User getIdentity() {
		return currentUser;
	}

	public static void setCurrentUser(User user) {
		currentUser = user;
	}

	public static Boolean getCityOpen() {
		return cityOpen;
	}

	public static void setCityOpen(boolean open) {
		cityOpen = open;
	}

	public static AppInfo getAppInfo(Context context) {
		return loadAppInfo(context, context.getPackageName());
	}

	/**
	 * Null when the package is not installed.
	 */
	public static AppInfo loadAppInfo(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			AppInfo appInfo = new AppInfo();
			appInfo.label = String.valueOf(info.applicationInfo.loadLabel(pm));
			appInfo.versionName = info.versionName;
			appInfo.versionCode = info.versionCode;
			appInfo.version = info.versionCode;
			return appInfo;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void hideSoftInput(Activity activity) {
		// The window token comes from the focused view; with nothing focused the keyboard is left
		// as it is.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * The page shown when a web page fails to load, read from assets/404.html.
	 */
	public static String read404Html(Context context) {
		try {
			InputStream in = context.getAssets().open("404.html");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			// A missing or unreadable asset gives an empty string.
			return "";
		}
	}

	/** The device id sent as "udid": the MAC address. */
	public static String getUdid() {
		// The same hex string as getMacAddress, or empty when no address was found.
		return getMacAddress();
	}

	private static String macAddress;
	// Hex of the first network interface that has a hardware address; cached once found
	public static String getMacAddress() {
		if (macAddress != null)
			return macAddress;
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				byte[] ha = intf.getHardwareAddress();
				// Interfaces with a null or empty hardware address are skipped; the first other
				// one wins.
				if (ha != null && ha.length > 0) {
					macAddress = HexUtils.toHex(ha);
					return macAddress;
				}
			}
		} catch (SocketException e) {
		}
		// The empty result is not cached, so the next call scans the interfaces again.
		return "";
	}

	private static String subscriberId;
	public static String getSubscriberId(Context context) {
		// A null id is not cached either, so it is asked for again on the next call.
		if (subscriberId != null)
			return subscriberId;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		subscriberId = telephonyManager.getSubscriberId();
		return subscriberId;
	}
}
