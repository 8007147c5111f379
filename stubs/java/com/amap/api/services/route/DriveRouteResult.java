// Stand-in for the AMap search SDK's DriveRouteResult: the drive routes found between two points.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult extends RouteResult {
    private List<DrivePath> paths;

    public List<DrivePath> getPaths() {
        return paths;
    }
}
