package com.eldevan.fw.location;

/**
 * LocatorBuilder creates this type only as a GpsLocator.
 */
public interface DistanceTrackLocator extends TrackLocator {

	/**
	 * 连续获取位置信息
	 * 
	 * @param minTime
	 *            最小时间间隔
	 * @param minDistance
	 *            最小距离间隔
	 * @param listener
	 *            获取到新位置执行的对象
	 */
	void locate(long minTime, float minDistance, Listener listener);
}
