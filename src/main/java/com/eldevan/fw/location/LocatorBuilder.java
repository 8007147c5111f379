package com.eldevan.fw.location;

import android.content.Context;

import com.eldevan.fw.location.amap.GpsLocator;
import com.eldevan.fw.location.amap.MultyLocator;
import com.eldevan.fw.location.amap.NetworkLocator;

public abstract class LocatorBuilder {

	/**
	 * 构造locator
	 * 
	 * @param type
	 *            类型
	 * @param ctx
	 *            OsContext
	 * @param listener
	 *            获取到位置执行的对象
	 * @return
	 */
	public static Locator buildLocator(Locator.Type type, Context ctx, Locator.Listener listener) {
		Locator ret = null;
		// A null type throws NullPointerException here. A Type value with no case returns null.
		switch (type) {
		case GPS:
			ret = new GpsLocator(ctx);
			// The locator is already running when returned, so the caller owns it and must call
			// destroy.
			ret.locate(listener);
			break;
		case NETWORK:
			ret = new NetworkLocator(ctx);
			ret.locate(listener);
			break;
		case MULTY:
			ret = new MultyLocator(ctx);
			ret.locate(listener);
			break;
		}
		return ret;
	}

	/**
	 * 构造track locator
	 * 
	 * @param type
	 *            类型
	 * @param ctx
	 *            OsContext
	 * @param minTime
	 *            最小时间间隔
	 * @param listener
	 *            获取到位置执行的对象
	 * @return
	 */
	public static TrackLocator buildTrackLocator(Locator.Type type, Context ctx, long minTime, Locator.Listener listener) {
		TrackLocator ret = null;
		switch (type) {
		case GPS:
			ret = new GpsLocator(ctx);
			// Updates start immediately with minTime, so the caller owns the running locator.
			ret.locate(minTime, listener);
			break;
		case NETWORK:
			ret = new NetworkLocator(ctx);
			ret.locate(minTime, listener);
			break;
		case MULTY:
			ret = new MultyLocator(ctx);
			ret.locate(minTime, listener);
			break;
		}
		return ret;
	}

	/**
	 * 构造track locator
	 * 
	 * @param ctx
	 *            OsContext
	 * @param minTime
	 *            最小时间间隔
	 * @param minDistance
	 *            最小距离间隔
	 * @param listener
	 *            获取到位置执行的对象
	 * @return
	 */
	public static DistanceTrackLocator buildDistanceTrackLocator(Context ctx, long minTime, float minDistance, Locator.Listener listener) {
		// The source is always GPS; no type is taken.
		DistanceTrackLocator ret = new GpsLocator(ctx);
		ret.locate(minTime, minDistance, listener);
		return ret;
	}
}
