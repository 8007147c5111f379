// Stand-in for the AMap search SDK's RideRouteResult: the cycling routes found (never asked for).
package com.amap.api.services.route;

public class RideRouteResult extends RouteResult {
}
