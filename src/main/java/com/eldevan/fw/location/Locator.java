package com.eldevan.fw.location;

import android.location.Location;

/**
 * LocatorBuilder starts locate on construction; callers release a locator through destroy.
 */
public interface Locator {

	/**
	 * 位置获取类型
	 * 
	 */
	enum Type {
		GPS, NETWORK, MULTY
	}

	/**
	 * 获取位置信息
	 * 
	 * @param listener
	 *            获取到位置执行的对象
	 */
	void locate(Listener listener);

	/**
	 * 销毁
	 */
	void destroy();

	public interface Listener {
		/**
		 * 当位置发生变化的时期触发
		 * 
		 * @param loc
		 */
		void onLocationChanged(Location loc);
	}
}
