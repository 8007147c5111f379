/*
 * The static field is the cache. The first getLocation call fills it, using fixed defaults for a
 * city and its coordinates when nothing is saved, and saveLocation both swaps it and persists each
 * field.
 */
package com.eldevan.heyqun.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one Location2 for the whole app, read from the "location" preferences on first use.
 * Changes made to it are seen by every screen; saveLocation writes it back.
 */
public abstract class LocationStore {

	private static final String PREFS_NAME = "location";
	private static Location2 location;

	public static Location2 getLocation(Context context) {
		// Later calls return this same object, whatever Context they pass.
		if (location == null) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			location = new Location2();
			location.setId(prefs.getString("id", null));
			location.setCityCode(prefs.getString("cityCode", "0571"));
			location.setCityName(prefs.getString("cityName", "杭州"));
			// Coordinates are stored as strings, so a stored value that is not a number makes
			// parseDouble throw.
			location.setLongitude(Double.parseDouble(prefs.getString("longitude", "120.1191224500868")));
			location.setLatitude(Double.parseDouble(prefs.getString("latitude", "30.27953748914931")));
			location.setDistrict(prefs.getString("district", null));
			location.setAddress(prefs.getString("address", null));
		}
		return location;
	}

	public static void saveLocation(Context context, Location2 value) {
		// The cache is swapped before the write so readers see the new value at once; commit
		// writes synchronously before returning.
		location = value;
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("id", value.getId())
				.putString("cityCode", value.getCityCode())
				.putString("cityName", value.getCityName())
				.putString("longitude", String.valueOf(value.getLongitude()))
				.putString("latitude", String.valueOf(value.getLatitude()))
				.putString("district", value.getDistrict())
				.putString("address", value.getAddress())
				.commit();
	}
}
