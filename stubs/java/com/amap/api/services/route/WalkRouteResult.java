// Stand-in for the AMap search SDK's WalkRouteResult: the walk routes found between two points.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult extends RouteResult {
    private List<WalkPath> paths;

    public List<WalkPath> getPaths() {
        return paths;
    }
}
