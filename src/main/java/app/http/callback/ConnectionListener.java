package app.http.callback;

import app.http.BaseRequest;

import java.net.HttpURLConnection;

/**
 * 请求连接监听器
 */
public interface ConnectionListener {
	
	/**
	 * 建立网络连接出错
	 * @param request 请求
	 * @param error 抛出出错信息
	 */
	void onRequestError(BaseRequest request, Throwable error);

	/**
	 * 网络请求返回的状态码不正确
	 * @param statusCode 返回状态
	 * @param connection 请求的连接
	 */
	void onBadStatus(int statusCode, HttpURLConnection connection);
	
	/**
	 * 网络连接已创建
	 * @param connection 已创建的连接
	 */
	void onConnected(HttpURLConnection connection);
	
	/**
	 * 读取网络响应结果出错
	 * @param connection 连接
	 * @param error 抛出出错信息
	 */
	void onReadError(HttpURLConnection connection, Throwable error);
	
	/**
	 * 发送网络请求出错
	 * @param connection 连接
	 * @param error 抛出出错信息
	 */
	void onWriteError(HttpURLConnection connection, Throwable error);

}
