/*
 * Starts driving directions in an installed map app. It tries one package first and tries the
 * second only when the first is absent. Each attempt formats a URI in Locale.US so coordinates
 * keep a dot as the decimal separator, pins the intent to that package and starts it. A failed
 * start shows a toast, and so does having neither app installed. The context must be an Activity,
 * since it is cast to one both for launching and for toasting.
 */
package com.eldevan.heyqun.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.eldevan.heyqun.account.AppHelper;

import java.util.Locale;

public class NavigationLauncher {
    private Context context;
    private double originLat;
    private double originLng;
    private double destLat;
    private double destLng;

    /**
     * The first app's URI uses only the destination. The second app's URI passes both origin and
     * destination, marked with coord_type gcj02.
     */
    public NavigationLauncher(Context context, double originLat, double originLng, double destLat, double destLng) {
        this.context = context;
        this.originLat = originLat;
        this.originLng = originLng;
        this.destLat = destLat;
        this.destLng = destLng;
    }

    private void showToast(String message) {
        Activity activity = (Activity) context;
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void startNavigation() {
        Context context = (Activity) this.context;
        AppHelper.AppInfo appInfo = AppHelper.getAppInfo(context);
        String errorMessage = "亲，没有检测到你安装的导航应用";
        // Each app is looked up by package name through AppHelper, and a non-null result selects
        // that app.
        if (AppHelper.loadAppInfo(context, "com.autonavi.minimap") != null) {
            String amapUri = String.format(Locale.US,
                    "androidamap://navi?sourceApplication=%s&lat=%f&lon=%f&dev=0&style=2",
                    appInfo.label, destLat, destLng);
            try {
                Intent amapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(amapUri));
                amapIntent.setPackage("com.autonavi.minimap");
                context.startActivity(amapIntent);
            } catch (Throwable throwable) {
                errorMessage = "亲，你的高德地图版本太低";
                showToast(errorMessage);
            }
        } else {
            if (AppHelper.loadAppInfo(context, "com.baidu.BaiduMap") != null) {
                //可以打开百度地图
                //调用百度地图路线规划功能
                String baiduUri = String.format(Locale.US, "bdapp://map/direction?origin=%f," +
                        "%f&destination=%f,%f&mode=%s&coord_type=gcj02&src=%s", originLat, originLng, destLat, destLng,
                        "driving", appInfo.label);
                try {
                    Intent baiduIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(baiduUri));
                    baiduIntent.setPackage("com.baidu.BaiduMap");
                    context.startActivity(baiduIntent);
                } catch (Throwable throwable) {
                    errorMessage = "亲，你的百度地图版本太低";
                    showToast(errorMessage);
                }
            } else {
                showToast(errorMessage);
            }
        }
    }
}
