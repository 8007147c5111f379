// Stand-in for the AMap search SDK's DrivePath: one route found by a drive route search.
package com.amap.api.services.route;

public class DrivePath {
}
