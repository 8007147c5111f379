package com.eldevan.fw.volley;

import app.http.callback.DataCallback;

/**
 * 响应回调。
 */
public interface ResponseListener<T> extends DataCallback<T> {

	/**
	 * Implemented by listeners that also take a ResponseErrorListener.
	 */
	interface SetErrorListener {
		void setErrorListener(ResponseErrorListener listener);
	}

	/**
	 * 请求的数据成功回调。
	 *
	 * @param response 数据。
	 * @param id       请求标识。
	 */
	void onResponse(T response, int id);

	/**
	 * JsonCallback hands its parsed data here.
	 */
	default void onResult(T result, int id) {
		onResponse(result, id);
	}

}
