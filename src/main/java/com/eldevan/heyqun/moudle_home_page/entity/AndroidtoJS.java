/*
 * Bridge object whose @JavascriptInterface methods are called from page scripts in a WebView. Each
 * method prints a message, starts an Activity through the stored context, or opens a share dialog.
 * Arguments that carry several values arrive as one string split on '*', and the methods return
 * quietly when parts are missing or cannot be parsed. context stays null under the no-argument
 * constructor, and every method except demox needs it on its main path.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.moudle_home_page.toolview.ShareChoiceDialog;
import com.eldevan.heyqun.moudle_home_page.view.activity.VIPcardSaleActivity;
import com.eldevan.heyqun.moudle_my.view.activity.CouponsActivity;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.widget.NavigationLauncher;

public class AndroidtoJS {
    private Context context;

    private String msg;
    /**
     * Copied as the isIntercept extra into the two MainActivity launches that pass it; it is false
     * unless the three-argument constructor sets it.
     */
    private boolean isIntercept;
    public AndroidtoJS(){

    }
    public AndroidtoJS(Context context) {
        this.context = context;
    }
    public AndroidtoJS(Context context, boolean isIntercept) {
        this(context);
        this.isIntercept = isIntercept;
    }

    /**
     * Prints the value and returns the same fixed text whatever is passed.
     */
    @JavascriptInterface
    public String demox(String value) {
        System.out.println("js调用安卓的demox方法======="+value);
        return "hello world";
    }

    @JavascriptInterface
    public void loadStyleString(String strOption){
        System.out.println("JS调用了Android的login方法"+strOption);
        // Only the exact text toLogin opens the login screen. Any other value, including null,
        // does nothing, because equals is called on the literal.
        if ("toLogin".equals(strOption)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginNewActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * 跳转到小班课订单页面
     */
    @JavascriptInterface
    public void  navToLittleCourseOrder() {
        Intent intent = new Intent(context, MyLessonXBKActivity.class);
        context.startActivity(intent);
        System.out.println("js调用安卓的查看订单方法=======");

    }

    /**
     * 跳转到首页
     */
    @JavascriptInterface
    public void navTo_HomePteacher() {
        Intent intent = new Intent(context, MainActivity.class);
        // MainActivity receives isFromWebView true and flag web_pteach; navTo_HomeStore differs
        // only in sending web_home.
        intent.putExtra("isFromWebView",true);
        intent.putExtra("flag","web_pteach");//发送标识
        context.startActivity(intent);
    }

    /**
     * 跳转到首页全部门店
     */
    @JavascriptInterface
    public void navTo_HomeStore() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isFromWebView",true);
        intent.putExtra("flag","web_home");//发送标识
        context.startActivity(intent);
   }

    /**
     * 跳转到优惠券页面
     */
    @JavascriptInterface
    public void navTo_Mine_CardCoupon() {
        Intent intent = new Intent(context, CouponsActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到主页面
     */
    @JavascriptInterface
    public void navTo_RC_NotiTo_teaCenter() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isIntercept", isIntercept);
        context.startActivity(intent);

    }




    /**
     * 跳转到跟视图
     */
    @JavascriptInterface
    public void navTo_RootViewController() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isIntercept",isIntercept);
        context.startActivity(intent);
    }



    /**
     * 打开拨号界面
     */
    @JavascriptInterface
    public void navTo_callPhone(String callPhone){
        // callPhone is appended to tel: without checks, so a null argument yields the URI
        // tel:null.
        Intent go_tele_intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + callPhone));
        // NEW_TASK lets this launch succeed even when context is not an Activity; the other
        // launches here set no flag.
        go_tele_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(go_tele_intent);
    }


    /**
     * 办会员卡
     */
    @JavascriptInterface
    public void navTo_cardPay() {
        Intent intent = new Intent(context, VIPcardSaleActivity.class);
        context.startActivity(intent);
    }


    /**
     * 导航
     */
    @JavascriptInterface
    public void navTo_navigationMap(String nav) {

        // 无定位时使用默认起点坐标
        Location2 location= LocationStore.getLocation(context);
        double startLocation_latitude=location.getLatitude();
        double startLocation_longitude=location.getLongitude();
        // Each coordinate falls back on its own: a latitude of 0.0 beside a real longitude keeps
        // that longitude and replaces only the latitude.
        if(startLocation_latitude==0.0){
            startLocation_latitude= 30.279537489149310;
        }
        if(startLocation_longitude==0.0){
            startLocation_longitude=120.119122450086800;
        }

        // 终点坐标以 '*' 分隔
        if (nav == null) {
            return;
        }
        String[] split = nav.split("\\*");
        if (split.length < 2) {
            return;
        }
        double ends;
        double endt;
        try {
            // The order is swapped: split[1] becomes ends, passed right after the start longitude,
            // and split[0] becomes endt, passed last. For 120.1*30.2 that is 30.2 then 120.1, and
            // any parts after the second are ignored.
            ends=Double.parseDouble(split[1]);
            endt=Double.parseDouble(split[0]);
        } catch (NumberFormatException e) {
            return;
        }

        new NavigationLauncher(context, startLocation_latitude, startLocation_longitude, ends, endt).startNavigation();

    }

    /**
     * 分享弹窗
     */
    @JavascriptInterface
    public void shareActionString(String str) {
            System.out.println("JS调用了Android的shareActionString方法"+str);
            if (str == null) {
                return;
            }
            // Input is title*desc*url, and fewer than three parts shows nothing. Parts after url
            // are dropped, so a url that contains '*' is cut at that character.
            String[] splits = str.split("\\*");
            if (splits.length < 3) {
                return;
            }
            String title = splits[0];
            String desc = splits[1];
            String url = splits[2];

            ShareChoiceDialog sharechoicedialog = new ShareChoiceDialog(context, "jsShare", title, desc, url);
            // The cast requires context to be a WebActivity2; with any other context this line
            // throws ClassCastException.
            sharechoicedialog.show(((WebActivity2) context).getFragmentManager(), "jsShare");
            System.out.println("指定弹窗代码");
    }

}
