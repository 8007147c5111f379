package com.eldevan.fw.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A searched route drawn on the map: markers at its start and end (and any points passed
 * through), and a camera that frames them.
 */
public class RouteOverlay {
	protected final Context context;
	protected final AMap map;
	private final List<LatLng> points = new ArrayList<LatLng>();
	private final List<Marker> markers = new ArrayList<Marker>();

	public RouteOverlay(Context context, AMap map, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
		this.context = context;
		this.map = map;
		points.add(toLatLng(start));
		if (throughPoints != null) {
			for (LatLonPoint p : throughPoints) {
				points.add(toLatLng(p));
			}
		}
		points.add(toLatLng(end));
	}

	protected static LatLng toLatLng(LatLonPoint p) {
		return new LatLng(p.getLatitude(), p.getLongitude());
	}

	public void addToMap() {
		for (LatLng p : points) {
			markers.add(map.addMarker(new MarkerOptions().position(p)));
		}
	}

	/** Takes this overlay's markers off the map. */
	public void removeFromMap() {
		for (Marker m : markers) {
			m.remove();
		}
		markers.clear();
	}

	/**
	 * Centres the camera on the route's points, zoomed so their span fits: each zoom level halves
	 * the degrees shown, from 360 at level 0.
	 */
	public void zoomToSpan() {
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (LatLng p : points) {
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
		}
		double span = Math.max(maxLat - minLat, maxLng - minLng);
		float zoom = span > 0 ? (float) Math.min(19, Math.max(3, Math.floor(Math.log(360 / span) / Math.log(2)))) : 17;
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
	}
}
