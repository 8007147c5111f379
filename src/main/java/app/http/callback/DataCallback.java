package app.http.callback;

/**
 * callbackId lets one implementation tell apart results from several requests.
 */
public interface DataCallback<T> {
	/**
	 * 处理回调的根据回调类型(callbackId)区分了
	 * @param result 回调的数据
	 * @param callbackId 回调类型
	 */
	void onResult(T result, int callbackId);
}
