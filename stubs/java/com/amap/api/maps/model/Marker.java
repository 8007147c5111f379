// Stand-in for the AMap 3D map SDK's Marker: a marker on the map, made from its options.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final LatLng position;
    private final String title;
    private final List<Marker> owner;

    /** owner: the map's marker list, which remove() takes this marker out of. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        position = options.getPosition();
        title = options.getTitle();
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
