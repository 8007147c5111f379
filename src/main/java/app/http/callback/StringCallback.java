/*
 * Receives a response body as text plus the request's callbackId.
 */
package app.http.callback;

/**
 * 字符串回调
 */
public interface StringCallback {
	void onResponse(String response, int callbackId);
}
