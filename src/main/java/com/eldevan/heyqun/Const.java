/*
 * Gives static access to app-wide values kept in Global under fixed keys: the signed-in user,
 * longitude and latitude. It also creates Volley request queues and looks up device identifiers,
 * caching each one in a static field after the first lookup that finds it.
 */
package com.eldevan.heyqun;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import app.util.HexUtils;
import com.eldevan.fw.util.Global;
import com.eldevan.heyqun.entity.User;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public abstract class Const {
	
	public static final String GLOBAL_KEY_USER = "KEY_USER";
	public static final String GLOBAL_KEY_LONGITUDE = "KEY_LONGITUDE";
	public static final String GLOBAL_KEY_LATITUDE = "KEY_LATITUDE";

	public static RequestQueue newRequestQueue(Context context) {
		return Volley.newRequestQueue(context);
	}
	
	public static User getUser() {
		return (User) Global.get(Const.GLOBAL_KEY_USER);
	}
	
	public static void setUser(User user) {
		Global.put(Const.GLOBAL_KEY_USER, user);
	}
	
	/**
	 * Callers must have stored a Double under the key first, because a missing value unboxes to a
	 * NullPointerException.
	 */
	public static double getLongitude() {
		return (Double)Global.get(Const.GLOBAL_KEY_LONGITUDE);
	}
	
	public static double getLatitude() {
		return (Double)Global.get(Const.GLOBAL_KEY_LATITUDE);
	}

	private static String hardwareAddress;
	// Hex of the first network interface that has a hardware address; cached once found
	public static String getHardwareAddress() {
		if(hardwareAddress != null)
			return hardwareAddress;
		try{
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                byte[] ha = intf.getHardwareAddress();
                if (ha != null && ha.length>0) {
                	hardwareAddress = HexUtils.toHex(ha);
                	return hardwareAddress;
                }
            }
        }catch (SocketException e){ 
        } 
        // The empty result is not cached, so every later call scans the interfaces again until one
        // reports an address.
        return "";
	}
	
	private static String imsi;
	public static String getImsi(final Context ctx) {
		// A null subscriber id counts as not cached, so the telephony lookup repeats on the next
		// call.
		if(imsi != null)
			return imsi;
		
		TelephonyManager mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = mTelephonyMgr.getSubscriberId();

		return imsi;
	}
	
}
