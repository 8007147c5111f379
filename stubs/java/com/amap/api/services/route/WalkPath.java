// Stand-in for the AMap search SDK's WalkPath: one route found by a walk route search.
package com.amap.api.services.route;

public class WalkPath {
}
