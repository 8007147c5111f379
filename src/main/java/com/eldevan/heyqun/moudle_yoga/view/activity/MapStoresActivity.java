/*
 * Shows nearby stores on an AMap map with a pull-down list, and lets the user open a store's
 * details or hand navigation off to an installed map app. onCreate sets up the views, centres the
 * camera and asks HeyqunApi for the city's stores. onResult refills storeList and rebuilds one
 * marker per store in the same order, so a marker's index in markerOptionsList is also its store's
 * index. onMarkerClick uses that index to fill the info panel, set selectedStoreId for the detail
 * button and set routeFromTo for openNavigation. The live location listener feeds the locate
 * button.
 */
package com.eldevan.heyqun.moudle_yoga.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.android.volley.RequestQueue;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.adapter5.StoreListAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_yoga.entity.MapStoreListBean;
import com.eldevan.heyqun.moudle_yoga.tool.DragLayout;

import app.http.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图显示页
 */
public class MapStoresActivity extends BaseActivity implements View.OnClickListener,
        DataCallback<Object>,AMap.OnMarkerClickListener,AdapterView.OnItemClickListener{

    private MapView mapView = null;
    private MyLocationStyle locationStyle = null;
    private AMap aMap = null;
    private View listToggleView, backButton, locateButton;
    private View storeInfoPanel, detailButton;
    /**
     * Updated by the map's location-change listener; it stays at Java's default 0.0 until the
     * first fix arrives, which is then what the locate button would use.
     */
    private double myLatitude; //定位当前位置的纬度
    private double myLongitude; //定位当前位置的经度

    private DragLayout dragLayout;
    private TextView storeCountText; //门店数标签视图
    private ListView storeListView; //下拉列表视图

    private StoreListAdapter storeAdapter;
    private List<MapStoreListBean> storeList;
    /**
     * Set on each marker click and sent to StoreDetailActivity by the detail button; it is 0 until
     * a marker has been clicked.
     */
    private int selectedStoreId = 0;
    private TextView storeNameText,storeAddressText,labelOneText,labelTwoText,courseTagText;
    private View navigateButton;
    /**
     * Last camera position read as floats from the "map" preferences; both being 0 means nothing
     * was saved, and the camera falls back to the stored location.
     */
    private double savedLatitude,savedLongitude;
    /**
     * cityCode comes from preferences and is used by the locate button, while currentCity comes
     * from LocationStore and is used by the first store query.
     */
    private String cityCode,currentCity;

    /**
     * Position from LocationStore at creation, used for the first store query and for the fallback
     * camera position.
     */
    private double currentLongitude,currentLatitude;
    private RequestQueue requestQueue;

    /**
     * These two lists are kept in storeList order: index i in markerOptionsList, markerList and
     * storeList all describe the same store, which onMarkerClick depends on.
     */
    private List<MarkerOptions> markerOptionsList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();
    private Location2 locationInfo;
    /**
     * Holds the origin and destination of the last clicked store; it is null until onMarkerClick
     * runs, and openNavigation reads it.
     */
    private RouteSearch.FromAndTo routeFromTo;

    /**
     * Records the options before adding the marker, so the new entry's index matches the store
     * being added. The click listener is set again on each call, which only replaces it with this
     * same activity.
     */
    private void addStoreMarker(double latitude,double longitude,String title) {
        LatLng latLng = new LatLng(latitude, longitude);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng)
                .title(title);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.location)));
        markerOptionsList.add(markerOptions);

        // 在地图中添加Marker，并显示
        markerList.add(aMap.addMarker(markerOptions));

        aMap.setOnMarkerClickListener(this);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Tries the AMap app first, then the Baidu map app, and otherwise shows a toast. Each launch
     * targets the app's package explicitly, and if startActivity throws, the toast says the
     * installed version is too old. For example, with AMap absent and Baidu present, the Baidu URI
     * is built and opened and the method returns before the toast.
     */
    private void openNavigation() {

        // Only transit (index 2) is used, and only in the Baidu URI.
        String[] travelModes = {"driving", "walking", "transit"};
        AppHelper.AppInfo from = AppHelper.getAppInfo(this);
        LatLonPoint fromPoint = routeFromTo.getFrom();
        LatLonPoint toPoint = routeFromTo.getTo();

        String text;

        // The AMap URI carries only the destination; the origin from routeFromTo is used only in
        // the Baidu branch.
        String amapPackage = "com.autonavi.minimap";
        if (AppHelper.loadAppInfo(this, amapPackage) != null) {
            String params = "sourceApplication=%s&lat=%f&lon=%f&dev=0&style=2";
            // Locale.US keeps the decimal point as '.' in the %f coordinates whatever the device
            // locale is, so the URI stays parseable.
            String url = String.format(Locale.US, "androidamap://navi?" + params,
                    /* sourceApplication */from.label,
                    /* lat */toPoint.getLatitude(),
                    /* lon */toPoint.getLongitude()
            );
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(amapPackage);
                startActivity(intent);
                return;
            } catch (Throwable ignored) {
            }
            text = "亲，你的高德地图版本太低";
        } else {
            String baiduPackage = "com.baidu.BaiduMap";
            if (AppHelper.loadAppInfo(this, baiduPackage) != null) {
                // coord_type=gcj02 tells Baidu that the coordinates are in the GCJ-02 system, the
                // one AMap points use.
                String params ="origin=%f,%f&destination=%f,%f&mode=%s&coord_type=gcj02&src=%s";

                String url = String.format(Locale.US,"bdapp://map/direction?" + params,
                /* origin */
                        fromPoint.getLatitude(),
                        fromPoint.getLongitude(),
                /* destination */
                        toPoint.getLatitude(),
                        toPoint.getLongitude(),
                /* mode */
                        travelModes[2],
                /* src */
                        from.label
                );
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage(baiduPackage);
                    startActivity(intent);
                    return;
                } catch (Throwable ignored) {
                }
                text = "亲，你的百度地图版本太低";
            } else {
                text = "亲，没有检测到你安装的导航应用";
            }
        }

        showToast(text);

    }

    @Override
    public void onResult(Object result, int tag) {
        // Both store queries in this class pass tag 0, so only that tag is handled, and the result
        // is cast unchecked to the store list.
        if (tag == 0) {
            List<MapStoreListBean> storeBeans = (List<MapStoreListBean>) result;
            // On an empty result only a toast is shown; the previous list and markers stay as they
            // were.
            if (storeBeans.size() > 0) {
                // For example, 3 stores gives the label "3家门店".
                storeCountText.setText(storeBeans.size() + "家门店");
                storeList.clear();
                storeList.addAll(storeBeans);
                storeAdapter.notifyDataSetChanged();
                // 标记与门店列表按下标对应，重新加载时需同步清空
                markerOptionsList.clear();
                for (Marker oldMarker : markerList) {
                    oldMarker.remove();
                }
                markerList.clear();

                // Markers are added in list order so that each marker's index equals its store's
                // index.
                for(int i=0;i<storeBeans.size();i++) {
                    addStoreMarker(storeBeans.get(i).getLatitude(),storeBeans.get(i).getLongitude(),storeBeans.get(i).getStoreName());
                }

            } else {
                Toast.makeText(this, "您所在的位置附近暂无门店", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.backBtn){
            finish();
        }else if(v.getId()==R.id.store_count){
            dragLayout.toggle();
        }else if(v.getId()==R.id.detailBtn){
            Intent intent = new Intent();
            intent.setClass(this, StoreDetailActivity.class);
            intent.putExtra("storeId",selectedStoreId);
            startActivity(intent);
        }else if(v.getId()==R.id.naviBtn){
            openNavigation();
        }else if(v.getId()==R.id.list_bar){
            // The list bar and a marker click swap the same two views: this shows the list and
            // hides the store panel, and onMarkerClick does the reverse.
            dragLayout.setVisibility(View.VISIBLE);
            storeInfoPanel.setVisibility(View.GONE);

        }else if(v.getId()==R.id.mylocate_btn){
            // Recentres on the last live fix at zoom 10 and reloads the stores around it, using
            // the city code from preferences rather than the one from LocationStore.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLatitude, myLongitude),10));
            //接口调用
            HeyqunApi.getAllStoresByCity(requestQueue,myLongitude,myLatitude,cityCode,MapStoresActivity.this,0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_main);

        // 获取保存的数据
        SharedPreferences pref = getSharedPreferences("map", MODE_PRIVATE);

        listToggleView = findViewById(R.id.list_bar);
        backButton = findViewById(R.id.backBtn);
        locateButton = findViewById(R.id.mylocate_btn);

        storeInfoPanel = findViewById(R.id.store_info_panel);
        detailButton = findViewById(R.id.detailBtn);
        storeNameText = (TextView) findViewById(R.id.store_name);
        storeAddressText = (TextView) findViewById(R.id.store_address);
        labelOneText = (TextView) findViewById(R.id.storeTag1);
        labelTwoText = (TextView) findViewById(R.id.storeTag2);
        courseTagText = (TextView) findViewById(R.id.course_tag);
        navigateButton = findViewById(R.id.naviBtn);

        // The stored location drives the first query, the fallback camera position and the route
        // origin in onMarkerClick.
        locationInfo = LocationStore.getLocation(this);
        currentCity = locationInfo.getCityCode();
        currentLongitude = locationInfo.getLongitude();
        currentLatitude = locationInfo.getLatitude();
        requestQueue = AppHelper.getRequestQueue(this);

        //接口调用
        HeyqunApi.getAllStoresByCity(requestQueue,currentLongitude,currentLatitude,currentCity,MapStoresActivity.this,0);

        savedLatitude = pref.getFloat("lat", 0);
        savedLongitude = pref.getFloat("lng", 0);
        // This default is used by the locate button when no city code was saved.
        cityCode = pref.getString("locCityCode", "0912");

        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.map1);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);




         // The map object is usable only after mapView.onCreate has run above, so it is fetched
         // here and all style and camera setup follows it.
         if (aMap == null) {
            aMap = mapView.getMap();
        }

        locationStyle = new MyLocationStyle();

        // 自定义定位蓝点图标
        locationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.gps_point
                        ));

        locationStyle.myLocationType(5);

        //设置定位蓝点的Style
        aMap.setMyLocationStyle(locationStyle);
        // The built-in locate button is turned off; mylocate_btn takes its place through onClick.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);

        // Exact zero for both coordinates is treated as no saved position.
        if (savedLatitude == 0 && savedLongitude == 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatitude, currentLongitude),10));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(savedLatitude, savedLongitude),10));
        }




        dragLayout = (DragLayout) this.findViewById(R.id.dl);
        storeCountText = (TextView) findViewById(R.id.store_count);
        storeCountText.setOnClickListener(this);

        storeListView = (ListView) findViewById(R.id.store_list);
        // The adapter holds this same list, so onResult refills it in place and calls
        // notifyDataSetChanged instead of replacing it.
        storeList = new ArrayList<MapStoreListBean>();
        storeAdapter = new StoreListAdapter(this,storeList);
        storeListView.setAdapter(storeAdapter);


        // Only records the latest fix; it neither moves the camera nor reloads stores.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

                myLatitude = location.getLatitude();
                myLongitude = location.getLongitude();

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Finds the store by matching the marker's position against the recorded options, so index
        // i then addresses storeList. The loop does not stop at a match, so if two stores share a
        // position, the later store's details are the ones left showing.
        for (int i = 0; i < markerOptionsList.size(); i++) {
            if (marker.getPosition().equals(markerOptionsList.get(i).getPosition())){
                dragLayout.setVisibility(View.INVISIBLE);
                storeInfoPanel.setVisibility(View.VISIBLE);

                // Labels and the course tag are hidden first, so values from a previously clicked
                // store do not linger.
                labelOneText.setVisibility(View.GONE);
                labelTwoText.setVisibility(View.GONE);
                courseTagText.setVisibility(View.GONE);

                selectedStoreId = storeList.get(i).getId();
                storeNameText.setText(storeList.get(i).getStoreName());
                // The address is followed by "·" and the distance as formatted by
                // MapStoreListBean.getFormateJuli.
                storeAddressText.setText(storeList.get(i).getAddress() + "·" + MapStoreListBean.getFormateJuli(storeList.get(i).getJuli()));
                String lableName = storeList.get(i).getLableName();
                if (!TextUtils.isEmpty(lableName)) {
                    // Only the first two comma-separated labels are shown: "yoga,pilates,barre"
                    // puts "yoga" and "pilates" in the two tags and drops "barre".
                    String[] labelNames = lableName.split(",");
                    if (labelNames.length > 0) {
                        labelOneText.setVisibility(View.VISIBLE);
                        labelOneText.setText(labelNames[0]);
                    }
                    if (labelNames.length > 1) {
                        labelTwoText.setVisibility(View.VISIBLE);
                        labelTwoText.setText(labelNames[1]);
                    }
                }
                // The course tag is shown only when the store's getCourseAddressActive list is
                // non-empty.
                if (storeList.get(i).getCourseAddressActive().size() > 0) {
                    courseTagText.setVisibility(View.VISIBLE);
                } else {
                    courseTagText.setVisibility(View.GONE);
                }
                double latitude = storeList.get(i).getLatitude();
                double longitude = storeList.get(i).getLongitude();
                // The route starts at the location stored in LocationStore, not at the live fix in
                // myLatitude/myLongitude.
                LatLonPoint fromLatLngPoint = new LatLonPoint(locationInfo.getLatitude(), locationInfo.getLongitude());
                LatLonPoint locationLatLngPoint = new LatLonPoint(latitude, longitude);
                routeFromTo = new RouteSearch.FromAndTo(fromLatLngPoint, locationLatLngPoint);


            }
        }
        // Returning false does not consume the click, so the map's default marker handling still
        // runs.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached here rather than in onCreate, so they are set again each time the
        // activity starts; setting them again only replaces the same listener.
        storeListView.setOnItemClickListener(this);
        mapView.setClickable(true);
        backButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);

        listToggleView.setOnClickListener(this);

        locateButton.setOnClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List rows open the details directly without showing the map panel; position indexes
        // storeList because the adapter shows that list.
        int storeId = storeList.get(position).getId();
        Intent intent = new Intent();
        intent.setClass(this, StoreDetailActivity.class);
        intent.putExtra("storeId",storeId);
        startActivity(intent);
    }
}
