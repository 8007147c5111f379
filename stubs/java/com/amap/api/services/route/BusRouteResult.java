// Stand-in for the AMap search SDK's BusRouteResult: the bus routes found between two points.
package com.amap.api.services.route;

import java.util.List;

public class BusRouteResult extends RouteResult {
    private List<BusPath> paths;

    public List<BusPath> getPaths() {
        return paths;
    }
}
