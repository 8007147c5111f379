// Stand-in for the AMap search SDK's BusPath: one route found by a bus route search.
package com.amap.api.services.route;

public class BusPath {
}
