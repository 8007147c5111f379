/*
 * Turns a failed Volley request into a short toast. init creates the shared instance that get
 * returns, which is null until init has run. The instance holds its context only through a weak
 * reference, so once that context has been collected onErrorResponse shows nothing. Fragments can
 * also call the static resovleError with their own context.
 */
package com.eldevan.heyqun.http;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.eldevan.fw.volley.ResponseErrorListener;

import java.lang.ref.WeakReference;

public class ResponseErrorListenerMgr implements ResponseErrorListener {

	private WeakReference<Context> context;
	
	private static ResponseErrorListenerMgr inst;
	
	public ResponseErrorListenerMgr(Context context) {
		setContext(context);
	}
	
	public static void init(Context context) {
		inst = new ResponseErrorListenerMgr(context);
	}
	
	public static ResponseErrorListenerMgr get() {
		return inst;
	}
	
	public void onErrorResponse(VolleyError error, int code) {
		resovleError(getContext(), error, code);
	}
	
	public static void resovleError(Context context, VolleyError error, int code) {
		if (context != null)
			Toast.makeText(context, "亲，网络不给力", Toast.LENGTH_SHORT).show();
	}
	
	public Context getContext() {
		// A null result here makes resovleError skip the toast.
		return this.context != null ? this.context.get() : null;
	}

	public void setContext(Context context) {
		this.context = new WeakReference<Context>(context);
	}
	
	

}
