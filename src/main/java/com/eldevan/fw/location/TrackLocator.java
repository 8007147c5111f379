package com.eldevan.fw.location;

/**
 * Adds repeated updates at least minTime apart to the single-shot locate.
 */
public interface TrackLocator extends Locator {

	/**
	 * 连续获取位置信息
	 * 
	 * @param minTime
	 *            最小时间间隔
	 * @param listener
	 *            获取到新位置执行的对象
	 */
	void locate(long minTime, Listener listener);

	/**
	 * 移除监听器
	 * 
	 * @param listener
	 */
	void removeListener(Listener listener);
}
