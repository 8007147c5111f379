package app.http.callback;

/**
 * 错误回调
 */
public interface ErrorCallback {

	/**
	 * @param errorCode 错误类型(1:建立网络连接出错, 2:发送网络请求出错, 3:读取响应数据出错, 4:返回的状态码不正确)
	 * @param error 出错信息
	 * @param callbackId 回调类型
	 */
	void onError(int errorCode, Throwable error, int callbackId);
}
