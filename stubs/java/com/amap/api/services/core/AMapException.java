// Stand-in for the AMap search SDK's AMapException: a search that could not be sent.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
