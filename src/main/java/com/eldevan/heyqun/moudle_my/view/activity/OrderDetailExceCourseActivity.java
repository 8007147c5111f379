/*
 * Shows the detail of one course order and its timetable, and starts navigation to the course
 * address when the address is tapped. onCreate reads the stored location and the "orderId" extra
 * and builds the list adapter. onResume sends the detail request, so the page reloads every time
 * it returns to the front. onResult copies the reply into the text views and the shared timeList
 * and hands the adapter a Bundle of order data. The adapter can call refresh to fetch the same
 * order again through the same path.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.adapter3.ExcelentCourseDetailAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.ExcelentCourseDetailBean;
import com.eldevan.heyqun.widget.NavigationLauncher;
import com.umeng.analytics.MobclickAgent;
import app.util2.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailExceCourseActivity extends LoginRequiredActivity implements View.OnClickListener,
        DataCallback<Object>, ExcelentCourseDetailAdapter.CourseRefreshListener {
    //--------------findViewById--------------
    @ViewInject(R.id.titlebar_back)
    private View backButton;
    @ViewInject(R.id.title)
    private TextView titleText;// course title
    @ViewInject(R.id.date)
    private TextView dateText;
    @ViewInject(R.id.enrollment)
    private TextView enrollmentText;
    @ViewInject(R.id.price)
    private TextView priceText;
    @ViewInject(R.id.store_name)
    private TextView storeNameText;
    @ViewInject(R.id.teacher_name)
    private TextView teacherText;
    @ViewInject(R.id.address)
    private TextView addressText;
    @ViewInject(R.id.course_image)
    private NetworkImageView courseImage;
    @ViewInject(R.id.table_lv)
    private ScrollListView timetableList;
    @ViewInject(R.id.attention_intro)
    private TextView attentionText;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * This backing list is owned here and handed to the adapter; onResult clears and refills this
     * same instance, so the adapter sees changes without being rebuilt.
     */
    private List<ExcelentCourseDetailBean.EtCourseInstBean.EtCourseTimeListBean> timeList;
    private ExcelentCourseDetailAdapter timeAdapter;

    private int orderId;

    private Location2 locationService;
    /**
     * Starting coordinates for navigation; onCreate overwrites both with the stored location
     * before any click can use them.
     */
    private double defaultLongitude = 120.1191224500868;
    private double defaultLatitude = 30.27953748914931;
    /**
     * Course coordinates from the last reply; both stay 0.0 until the first reply arrives.
     */
    private double latitude;
    private double longitude;

    @Override
    public void onResult(Object o, int tag) {
        // Only tag 0 is handled, and both refresh and onResume use it. A null result or entity
        // leaves the screen unchanged.
        if (tag == 0) {
            Result result = (Result) o;
            if (result != null && result.getEntity() != null) {
                //--------------data--------------
                latitude = ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().getCourseAddress().latitude;
                longitude = ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().getCourseAddress().longitude;
                String img = ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().img;
                courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(img), imageLoader);

                // The title is the course length in brackets followed by the title, so courseDays
                // 7 and title Yoga give 【7天】Yoga.
                titleText.setText("【" + ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().courseDays + "天】" + ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().title);
                // Start and end are formatted as month and day only, with no year, and joined by a
                // hyphen.
                String startDate = DateFormatter.format("MM月dd日", ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().startTime);
                String endDate = DateFormatter.format("MM月dd日", ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().endTime);
                dateText.setText(startDate + "-" + endDate);
                // Shows enrolled over capacity, so totalNum 8 and maxNum 12 give 8/12人.
                enrollmentText.setText(((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().totalNum + "/" + ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().maxNum + "人");
                priceText.setText("¥" + ((ExcelentCourseDetailBean) result.getEntity()).amount);

                storeNameText.setText(((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().getCourseAddress().storeName);
                teacherText.setText(((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().nickname);
                addressText.setText(((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().getCourseAddress().address
                        + "," + ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().getCourseAddress().addrDetail);
                String attentionContent = ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().getEtCourse().attentionContent;
                attentionText.setText(attentionContent);

                List<ExcelentCourseDetailBean.EtCourseInstBean.EtCourseTimeListBean> etCourseTimeList = ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().getEtCourseTimeList();
                // When the reply has no timetable, the old rows stay in the list and a toast
                // reports that no schedule was received.
                if (etCourseTimeList != null) {
                    timeList.clear();
                    timeList.addAll(etCourseTimeList);
                    // The bundle gives the adapter the order id, the raw image path rather than
                    // the absolute URL built above, the title, the start date and the teacher.
                    Bundle bundle = new Bundle();
                    bundle.putInt("etOrderId", ((ExcelentCourseDetailBean) result.getEntity()).id);
                    bundle.putString("imgUrl", img);
                    bundle.putString("title", ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().title);
                    bundle.putString("date", startDate);
                    bundle.putString("teacher", ((ExcelentCourseDetailBean) result.getEntity()).getEtCourseInst().nickname);
                    timeAdapter.setBundle(bundle);
                    // notifyDataSetChanged is needed because the list was changed in place.
                    timeAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getBaseContext(), "没有获取到时间排期", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void refresh() {
        //--------------data--------------
        ApiRequests2.getEtOrderInfo(requestQueue, orderId, this, 0);
    }

    @Override
    public void onClick(View view) {
        // The id decides the action: the back button closes the screen and the address text starts
        // navigation.
        if (view.getId() == R.id.titlebar_back) {
            finish();
        } else if (view.getId() == R.id.address) {
            // Logs an analytics event with MobclickAgent before navigation is launched.
            MobclickAgent.onEvent(this, "exce_orderdetail_guide");
            // Navigation runs from the stored location to the course coordinates taken from the
            // last reply.
            NavigationLauncher navigationLauncher = new NavigationLauncher(this, defaultLatitude, defaultLongitude, latitude, longitude);
            navigationLauncher.startNavigation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_excelent_course);
        ViewInjector.inject(this, R.id.class);

        // LocationStore supplies the saved location, which replaces the default coordinates.
        locationService = LocationStore.getLocation(this);
        defaultLatitude = locationService.getLatitude();
        defaultLongitude = locationService.getLongitude();

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        timeList = new ArrayList<>();
        // The adapter gets this activity as context and refresh listener, plus the request queue
        // and the shared timeList.
        timeAdapter = new ExcelentCourseDetailAdapter(requestQueue, this, R.layout.list_item_excelent_course_timetable, timeList);
        timetableList.setAdapter(timeAdapter);

        //--------------data--------------
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the order each time the activity resumes,
        // including the first time; orderId has already been read by then.
        ApiRequests2.getEtOrderInfo(requestQueue, orderId, this, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        // The address text is the tap target for navigation, so it needs a listener as well as the
        // back button.
        addressText.setOnClickListener(this);
    }
}
