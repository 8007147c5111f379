/*
 * Route overlay for a drive: markers at the start, at each through point in the given order, and
 * at the end.
 */
package com.eldevan.fw.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/**
 * 驾车路线图层，可带途经点
 */
public class DriveRouteOverlay extends RouteOverlay {

	public DriveRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
			List<LatLonPoint> throughPoints) {
		// A null through-point list marks only the start and end.
		super(context, map, start, end, throughPoints);
	}
}
