// Stand-in for the AMap search SDK's RouteSearch: the route server. Every search is answered,
// on the main looper, with code 1000 (the server answered) and no result (null).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
        }
    }

    public static class WalkRouteQuery {
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
        }
    }

    public static class BusRouteQuery {
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
        }
    }

    /**
     * Every search below ignores its query and answers with this code and a null result, where
     * AMap works out the routes and passes them in the result.
     */
    private static final int ANSWERED = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDriveRouteSearched(null, ANSWERED);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWalkRouteSearched(null, ANSWERED);
            }
        });
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBusRouteSearched(null, ANSWERED);
            }
        });
    }
}
