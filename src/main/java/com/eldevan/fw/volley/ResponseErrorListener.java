package com.eldevan.fw.volley;

import app.http.callback.ErrorCallback;

import com.android.volley.VolleyError;

/**
 * 响应错误回调。
 */
public interface ResponseErrorListener extends ErrorCallback {

	/**
	 * 请求的数据错误回调。
	 *
	 * @param error 错误实例。
	 * @param id    请求标识。
	 */
	void onErrorResponse(VolleyError error, int id);

	/**
	 * FormStringRequest delivers its VolleyError here.
	 */
	default void onError(int errorCode, Throwable error, int id) {
		onErrorResponse((VolleyError) error, id);
	}

}
