/*
 * Shows the detail page for the course given by the xiaoleiId extra. onCreate sets up the case
 * WebView, reads the caller's extras and fires three requests whose results return to onResult
 * tagged by callback id. Id 0 fills the course info and enables buying, id 1 loads or hides the
 * case page, and id 2 fills a grid of recommended teachers sized to a single row. Tapping buy
 * forwards the caller's store and teacher context to PteachBuyOrderChoiceActivity, and tapping a
 * teacher opens TeacherDetailActivity2.
 */
package com.eldevan.heyqun.moudle_pteach.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.pteach.adapter.PteachDetailTeacherAdapter;
import com.eldevan.heyqun.moudle_pay.view.activity.PteachBuyOrderChoiceActivity;
import com.eldevan.heyqun.moudle_pteach.entity.PteachDetailRecTeacherBean;
import com.eldevan.heyqun.moudle_pteach.entity.PteachUserCaseBean;
import com.eldevan.heyqun.moudle_pteach.entity.XiaoleiDetailBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 小类详情页
 */

public class XiaoLeiDetailActivity2 extends BaseActivity implements View.OnClickListener, DataCallback<Object>,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.back_view)
    private View backView;

    @ViewInject(R.id.scroll_view)
    private ScrollView scrollView;         //滑动到顶

    @ViewInject(R.id.image)
    private NetworkImageView coverImage;   //封面图

    @ViewInject(R.id.name)
    private TextView nameText;             //课程名称

    @ViewInject(R.id.duration)
    private TextView durationText;         //每节课时长

    @ViewInject(R.id.depict)
    private TextView depictText;           //课程介绍

    @ViewInject(R.id.webview)
    private WebView webView;               //课程案例

    @ViewInject(R.id.lesson_case_container)
    private View caseContainer;            //课程案例容器

    @ViewInject(R.id.teacher_container)
    private View recTeacherContainer;           //推荐老师容器

    @ViewInject(R.id.flow)
    private TextView flowText;             // 课程流程

    @ViewInject(R.id.attention)
    private TextView attentionText;        // 课程注意事项

    @ViewInject(R.id.price)
    private TextView priceText;            // 课程价格

    @ViewInject(R.id.buy_now)
    private View buyButton;                 // 立即购买

    @ViewInject(R.id.teacher_grid)
    private GridView teacherGrid;          // 推荐老师

    /**
     * List shared with recTeacherAdapter; onResult refills it in place before the adapter is set
     * on the grid.
     */
    private List<PteachDetailRecTeacherBean> recTeachers;

    private PteachDetailTeacherAdapter recTeacherAdapter;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    private int storeId;                //当前店铺id

    private int xiaoleiId ;              //小类id

    /**
     * Defaults to -1 when the extra is absent and is forwarded unchanged to the order screen.
     */
    private int teacherId;               // 该老师id, -1表示不是从老师主页面跳过来的

    private String storeName;            //当前店铺名字

    private String teacherName;         // 该老师名字

    private boolean isFromStorePage;                // 是否从店铺界面跳过来的

    private boolean isFromTeacherDetailPage;        // 是否从老师详情页界面跳过来的

    private Location2 locationInfo;

    private double longitude;

    private double latitude;

    private String cityCode;

    /**
     * Set once the course info arrives. onStart uses it to restore the buy button's clickability
     * after returning from the order screen, because a buy tap disables the button.
     */
    private boolean courseLoaded;        // 课程信息是否已加载

    /**
     * Sizes the grid so every item gets its own column in one row. The width is columns × 260 dp
     * converted to pixels, with no stretching and no spacing. For example, 3 teachers at density
     * 2.0 give a column width of 520 px and a grid width of 1560 px, while 0 teachers give a width
     * of 0.
     */
    private void setupGridColumns(int columns, GridView gridView) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int margin = 260;
        // The casts truncate the pixel values; at density 1.5 one column becomes 390 px.
        int width = (int)(columns * margin * density);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT));
        gridView.setColumnWidth((int) (margin * density));
        gridView.setHorizontalSpacing(0);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(columns);
    }

    @Override
    public void onResult(Object result, int callbackId) {
        // The callback ids match the three requests issued at the end of onCreate; any other id is
        // ignored.
        if(callbackId == 0) {
            // 以下对应HeyqunApi.getPtCourseInfo
            XiaoleiDetailBean bean = (XiaoleiDetailBean)result;
            // A null course result leaves the buy button unclickable and the fields at their
            // layout defaults.
            if(bean != null) {
                coverImage.setImageUrl(ApiRequests.toAbsoluteUrl(bean.img), imageLoader);
                nameText.setText(bean.name);
                durationText.setText(bean.coueseMin + "分钟/节");
                depictText.setText(bean.depict);
                flowText.setText(bean.ptCourseFlow);
                attentionText.setText(bean.attention);
                priceText.setText("¥" + bean.expPrice + "起");

                // This is the only place the button becomes clickable, after the fields are
                // filled, so an order cannot start before course info exists.
                courseLoaded = true;
                buyButton.setClickable(true);
            }
        } else if(callbackId == 1) {
            // 以下对应HeyqunApi.getPtUserCases
            PteachUserCaseBean bean = (PteachUserCaseBean)result;
            if (bean != null) {
                int id = bean.id;
                String url = bean.url;
                // The case section is shown only when a case result exists, and it is hidden on a
                // null result.
                caseContainer.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            } else {
                caseContainer.setVisibility(View.GONE);
            }
        } else if(callbackId == 2) {
            // 以下对应HeyqunApi.getPtTeachersByCourse
            List<PteachDetailRecTeacherBean> beans = (List<PteachDetailRecTeacherBean>)result;
            // The list is cleared before adding, so only the latest response is shown; a null list
            // counts as empty.
            recTeachers.clear();
            if (beans != null) {
                recTeachers.addAll(beans);
            }
            // The column count equals the teacher count, so all teachers sit in one row. The grid
            // is sized before the adapter is set on it, and the whole section is hidden when there
            // are no teachers.
            int columns = recTeachers.size();
            setupGridColumns(columns, teacherGrid);
            teacherGrid.setAdapter(recTeacherAdapter);
            if(recTeachers.size() > 0) {
                recTeacherContainer.setVisibility(View.VISIBLE);
            } else {
                recTeacherContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break ;

            case R.id.buy_now:
                MobclickAgent.onEvent(this, "pteach_detail_buy_now");
                // The button is disabled on tap so repeated taps do not open several order
                // screens; onStart makes it clickable again when this screen comes back.
                buyButton.setClickable(false);
                Intent orderIntent = new Intent(this, PteachBuyOrderChoiceActivity.class);
                orderIntent.putExtra("xiaoleiId", xiaoleiId);
                orderIntent.putExtra("teacherId", teacherId);
                orderIntent.putExtra("teacherName", teacherName);
                orderIntent.putExtra("isFromTeacherDetailPage", isFromTeacherDetailPage);
                orderIntent.putExtra("isFromStorePage", isFromStorePage);
                orderIntent.putExtra("storeName", storeName);
                orderIntent.putExtra("storeId", storeId);
                startActivity(orderIntent);
                break ;

            default:
                break ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaolei_detail);
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        recTeachers = new ArrayList<>();
        scrollView.smoothScrollTo(0,0);
        recTeacherAdapter = new PteachDetailTeacherAdapter(this, requestQueue, imageLoader, recTeachers);
        // Clickability stays off until callback 0 delivers the course info.
        buyButton.setClickable(false);

        locationInfo = LocationStore.getLocation(this);
        latitude = locationInfo.getLongitude();
        longitude = locationInfo.getLatitude();
        cityCode = locationInfo.getCityCode();

        // 设置自适应网页
        WebSettings settings = webView.getSettings();
        // These settings let the case page scale to the view width (wide viewport with overview
        // mode), prefer cached copies over the network, and run JavaScript.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            // 页面内的链接在当前WebView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        // get from the caller intent
        storeName = getIntent().getStringExtra("storeName");
        // When the caller omits them, storeId and xiaoleiId default to 0, teacherId to -1 and both
        // flags to false.
        storeId = getIntent().getIntExtra("storeId", 0);
        isFromStorePage = getIntent().getBooleanExtra("isFromStorePage", false);
        xiaoleiId = getIntent().getIntExtra("xiaoleiId", 0);
        teacherId = getIntent().getIntExtra("teacherId", -1);
        isFromTeacherDetailPage = getIntent().getBooleanExtra("isFromTeacherDetailPage", false);
        teacherName = getIntent().getStringExtra("teacherName");

        //小课详情
        HeyqunApi.getPtCourseInfo(requestQueue, xiaoleiId, cityCode, this, 0);

        //小课案例
        HeyqunApi.getPtUserCases(requestQueue, xiaoleiId, this, 1);

        //推荐老师
        HeyqunApi.getPtTeachersByCourse(requestQueue, latitude, longitude, cityCode, xiaoleiId, this, 2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backView.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        // Restores the button state on every start: unclickable before the course info arrives and
        // clickable afterwards, which also undoes the disable done by a buy tap.
        buyButton.setClickable(courseLoaded);
        teacherGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The local teacherId shadows the field, so the opened detail page gets the tapped
        // teacher's id, not the id this screen was opened with.
        PteachDetailRecTeacherBean recTeacher = (PteachDetailRecTeacherBean) recTeacherAdapter.getItem(position);
        int teacherId = recTeacher.id;
        Intent intent = new Intent(this, TeacherDetailActivity2.class);
        intent.putExtra("teacherId", teacherId);
        startActivity(intent);
    }
}
