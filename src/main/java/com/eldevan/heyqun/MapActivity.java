/*
 * Plans a route from the stored current location to coordinates passed in the intent, draws it on
 * a map, and can hand the destination to an installed navigation app. Route tabs, managed by a
 * GroupClickListener over the container, call onClick(int, View, int, int), which shows a spinner
 * and starts an asynchronous drive, walk or transit search. The answer comes back in the matching
 * route callback. Each callback first goes through checkRouteResult, which dismisses the spinner,
 * clears the map and checks the error code, before the first path is drawn. onCreate starts a
 * drive search so a route appears without a tap, and the MapView is forwarded each lifecycle step
 * the activity receives.
 */
package com.eldevan.heyqun;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.BusRouteQuery;
import com.amap.api.services.route.RouteSearch.DriveRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.RouteSearch.WalkRouteQuery;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.map.overlay.BusRouteOverlay;
import com.eldevan.fw.map.overlay.DriveRouteOverlay;
import com.eldevan.fw.map.overlay.WalkRouteOverlay;
import com.eldevan.fw.widget.GroupClickListener;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;

import java.util.Locale;

/**
 * 地图界面
 * 
 */
public class MapActivity extends BaseActivity implements View.OnClickListener, OnRouteSearchListener, GroupClickListener.Listener {
    /**
     * Indexed by the selected map tab, so the order must match the modes in onClick(int, View, int, int): 0
     * drive, 1 walk, 2 transit.
     */
    private static final String[] routeModes = { "driving", "walking", "transit" };

    @ViewInject(id = R.id.button_back)
    private View backButton;
    @ViewInject(id = R.id.button_navigate)
    private View navigateButton;
    @ViewInject(id = R.id.container)
    private ViewGroup mapContainer;
    @ViewInject(id = R.id.map)
    private MapView mapView;

    /**
     * Tracks the active route tab; its index picks the mode string sent to the second navigation
     * app.
     */
    private GroupClickListener mapLayerManager;
    private Location2 locationInfo;

    /**
     * Built once in onCreate and used by every route query and by the navigate button.
     */
    private FromAndTo routeEndpoints;

    private AMap map;

    private RouteSearch routeSearch;

    /**
     * Created on the first search and reused afterwards. It is cancelable, so the user can dismiss
     * a search that never answers.
     */
    private ProgressDialog progressDialog;

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs first in every route callback, so the spinner is dismissed and old overlays are cleared
     * even when the search failed, leaving an empty map. It returns true only for code 1000 with a
     * non-null result.
     */
    private boolean checkRouteResult(Object result, int errorCode) {
        boolean success = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        map.clear();// 清理地图上的所有覆盖物
        // 1000 表示查询成功
        if (errorCode == 1000) {
            if (result != null) {
                success = true;
            } else {
                showToast("亲，没有查询到路径数据！");
            }
        } else {
            showToast("亲，查询路径出错！");
        }
        return success;
    }

    @Override
    public void onClick(int mode, View targetView, int duration, int delay) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("正在查询...");
        }
        progressDialog.show();

        // Only modes 0, 1 and 2 start a search; any other mode leaves the spinner showing until
        // the user cancels it.
        if (mode == 0) {
            DriveRouteQuery query = new DriveRouteQuery(routeEndpoints, 0, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        } else if (mode == 1) {
            WalkRouteQuery query = new WalkRouteQuery(routeEndpoints, 0);
            routeSearch.calculateWalkRouteAsyn(query);
        } else if (mode == 2) {
            // A transit search needs a city, taken here from the city code of the stored location.
            BusRouteQuery query = new BusRouteQuery(routeEndpoints, 0, locationInfo.getCityCode(), 1);
            routeSearch.calculateBusRouteAsyn(query);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        if (checkRouteResult(result, errorCode)) {
            // A successful result can still carry no paths; only the first path is drawn.
            if (result.getPaths() != null && !result.getPaths().isEmpty()) {
                BusPath path = result.getPaths().get(0);
                BusRouteOverlay overlay = new BusRouteOverlay(this, map, path, result.getStartPos(), result.getTargetPos());
                overlay.removeFromMap();
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                showToast("亲，没有查询到路径数据！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (backButton.equals(v)) {
            finish();
            return;
        }

        if (navigateButton.equals(v)) {
            // The app label is sent as the source parameter in either URI.
            AppHelper.AppInfo share = AppHelper.getAppInfo(this);
            LatLonPoint startPoint = routeEndpoints.getFrom();
            LatLonPoint endPoint = routeEndpoints.getTo();
            // Apps are tried in order: the package com.autonavi.minimap first, then the second
            // package. A non-null loadAppInfo result is taken to mean the app is installed.
            if (AppHelper.loadAppInfo(this, "com.autonavi.minimap") != null) {
                // Locale.US keeps a dot as the decimal separator in %f whatever the device locale
                // is. This app is given only the destination.
                String uri = String.format(Locale.US, "androidamap://navi?sourceApplication=%s&lat=%f&lon=%f&dev=0&style=2", share.label, endPoint.getLatitude(), endPoint.getLongitude());
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                } catch (Throwable e) {
                    showToast("亲，你的高德地图版本太低");
                }
            } else if (AppHelper.loadAppInfo(this, "com.baidu.BaiduMap") != null) {
                // This URI carries both ends and the mode of the active tab; for example, tab 1
                // gives mode=walking.
                String uri = String.format(Locale.US, "bdapp://map/direction?origin=%f,%f&destination=%f,%f&mode=%s&coord_type=gcj02&src=%s", startPoint.getLatitude(), startPoint.getLongitude(),
                        endPoint.getLatitude(), endPoint.getLongitude(), routeModes[mapLayerManager.getActive()], share.label);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setPackage("com.baidu.BaiduMap");
                    startActivity(intent);
                } catch (Throwable e) {
                    showToast("亲，你的百度地图版本太低");
                }
            } else {
                showToast("亲，没有检测到你安装的导航应用");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        ViewInjector.inject(this, R.id.class);

        // 获取出发点
        locationInfo = LocationStore.getLocation(this);
        // The starting point always comes from the stored location, so the route starts from
        // wherever it was last saved.
        LatLonPoint firstPoint = new LatLonPoint(locationInfo.getLatitude(), locationInfo.getLongitude());
        // 获取目的地
        Intent intent = getIntent();
        // When the destination extras are missing, the stored location is used for both
        // coordinates.
        LatLonPoint lastPoint = new LatLonPoint(intent.getDoubleExtra("Latitude", LocationStore.getLocation(this).getLatitude()),
                intent.getDoubleExtra("Longitude", LocationStore.getLocation(this).getLongitude()));
        // The same endpoints serve every tab's query and the navigate button.
        routeEndpoints = new FromAndTo(firstPoint, lastPoint);

        // 创建地图
        mapView.onCreate(savedInstanceState);
        // 初始化Map对象
        map = mapView.getMap();
        // Search results arrive through this activity's route callbacks on the listener set below.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

        // Tab clicks inside the container are forwarded to onClick(int, View, int, int); the drive
        // search below is started directly, without a tab click.
        mapLayerManager = new GroupClickListener(mapContainer, this);

        backButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);

        // 默认驾车模式
        onClick(0, null, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (checkRouteResult(result, errorCode)) {
            if (result.getPaths() != null && !result.getPaths().isEmpty()) {
                DrivePath path = result.getPaths().get(0);
                DriveRouteOverlay overlay = new DriveRouteOverlay(this, map, path, result.getStartPos(), result.getTargetPos(), null);
                overlay.removeFromMap();
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                showToast("亲，没有查询到路径数据！");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 在activity执行onPause时执行mMapView.onPause()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 在activity执行onResume时执行mMapView.onResume()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        if (checkRouteResult(result, errorCode)) {
            if (result.getPaths() != null && !result.getPaths().isEmpty()) {
                WalkPath path = result.getPaths().get(0);
                // Like the other two callbacks, this draws a new overlay onto a map that
                // checkRouteResult has just cleared.
                WalkRouteOverlay overlay = new WalkRouteOverlay(this, map, path, result.getStartPos(), result.getTargetPos());
                overlay.removeFromMap();
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                showToast("亲，没有查询到路径数据！");
            }
        }
    }
}
