/*
 * Shows the result of a paid order. onCreate reads the orderId and courseId extras and queues two
 * requests: paid-order info with code 1 and recommended courses with code 2. onResult routes each
 * reply by that code. Code 1 fills the status title, a purchase message with the course title
 * highlighted, and an optional label. Code 2 refills the list that the grid adapter reads. The
 * buttons open the share screen or the lesson list, and tapping a grid item opens one of two
 * detail screens depending on the item's type.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.adapter4.RecCourseAdapter;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_pay.entity.XBKpayResultRecCourseBean;
import com.eldevan.heyqun.moudle_pteach.view.activity.XiaoLeiDetailActivity2;
import com.eldevan.heyqun.moudle_yoga.view.activity.CourseDetailMsgActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.HeyqunApi;

public class XBKpayResultActivity3 extends LoginRequiredActivity
        implements View.OnClickListener,DataCallback<Object>,AdapterView.OnItemClickListener {
    @ViewInject(R.id.back)
    private View backButton;
    @ViewInject(R.id.status_text)
    private TextView titleText;
    @ViewInject(R.id.message_text)
    private TextView messageText;
    @ViewInject(R.id.label_ll)
    private View labelView;
    @ViewInject(R.id.share)
    private Button shareButton;
    @ViewInject(R.id.my_lesson)
    private Button myLessonButton;
    @ViewInject(R.id.recom_section_ll)
    private View recommendLayout;
    @ViewInject(R.id.inspiration_gv)
    private GridView recommendGrid;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * The activity owns this list and hands it to the adapter. onResult changes it in place so the
     * adapter keeps the same reference.
     */
    private List<XBKpayResultRecCourseBean> recommendCourses;
    private RecCourseAdapter recommendAdapter;
    private int orderId;
    private long courseId;

    @Override
    public void onResult(Object resultObject, int requestCode) {
        // Code 0 is accepted but does nothing.
        switch (requestCode) {
            case 0:
                break;
            case 1:
                JsonObject orderJObj = (JsonObject) resultObject;
                // A null reply leaves the title, message and label unchanged.
                if (orderJObj != null) {
                    String status_text = orderJObj.get("text").getAsString();
                    titleText.setText(status_text);
                    String title = orderJObj.get("title").getAsString();
                    // The colored span starts right after the six-character prefix and covers the
                    // title. For a four-character title it runs from index 6 to 10.
                    SpannableString msp = new SpannableString("您已成功订购" + title);
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    msp.setSpan(new ForegroundColorSpan(getCompatColor(R.color.red_f45a44)),
                            "您已成功订购".length(), "您已成功订购".length() + title.length(), 18);
                    messageText.setText(msp);
                    //1 显示，其余不显示
                    Integer labelStatus = orderJObj.get("labelStatus").getAsInt();
                    if (new Integer(1).equals(labelStatus)) {
                        labelView.setVisibility(View.VISIBLE);
                    } else {
                        labelView.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                List<XBKpayResultRecCourseBean> courseBeans = (List<XBKpayResultRecCourseBean>) resultObject;
                // The list is cleared before adding, so a repeated reply replaces the old items
                // instead of piling up. An empty reply makes the section INVISIBLE, which keeps
                // its space in the layout.
                recommendCourses.clear();
                if (courseBeans.size() > 0) {
                    recommendLayout.setVisibility(View.VISIBLE);
                    recommendCourses.addAll(courseBeans);
                } else {
                    recommendLayout.setVisibility(View.INVISIBLE);
                }
                // The adapter is notified in both branches, so clearing the list also refreshes
                // the grid.
                recommendAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Back finishes the screen, and unknown ids return, so startActivity only runs with an
        // intent that was set.
        switch (v.getId()){
            case R.id.back:
                finish();
                return;
            case R.id.share:
                intent=new Intent(XBKpayResultActivity3.this,XBKshareActivity.class);
                break;
            case R.id.my_lesson:
                intent=new Intent(XBKpayResultActivity3.this,MyLessonXBKActivity.class);
                break;
            default:
                return;
        }

        startActivity(intent);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_resultxbk);
        ViewInjector.inject(this, R.id.class);
        requestQueue = com.eldevan.heyqun.account.AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // A missing extra defaults to 0 and is still sent in the request.
        orderId = getIntent().getIntExtra("orderId", 0);
        courseId = getIntent().getLongExtra("courseId", 0);
        ApiRequests2.getOrderPayedInfo(requestQueue, orderId, this, 1);
        HeyqunApi.getRecommendCourses(requestQueue, courseId, this, 2);
        // The list and adapter are created right after the requests are queued, and onResult case
        // 2 relies on both existing.
        recommendCourses = new ArrayList<>();
        recommendAdapter = new RecCourseAdapter(XBKpayResultActivity3.this, imageLoader, recommendCourses);
        recommendGrid.setAdapter(recommendAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XBKpayResultRecCourseBean courseBean = (XBKpayResultRecCourseBean) recommendAdapter.getItem(position);
        // The item id is an int. It is widened to a long for the course screen and passed
        // unchanged to the other screen.
        int detailId = courseBean.id;
        Intent intent = null;
        // Type 1 opens the course detail screen; every other type opens XiaoLeiDetailActivity2.
        if (1 == courseBean.type)//课程
        {
            intent = new Intent(XBKpayResultActivity3.this, CourseDetailMsgActivity.class);
            intent.putExtra("courseId", (long) detailId);
        } else//小雷
        {
            intent = new Intent(XBKpayResultActivity3.this, XiaoLeiDetailActivity2.class);
            intent.putExtra("xiaoleiId", detailId);
        }
        startActivity(intent);
    }
    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        myLessonButton.setOnClickListener(this);
        recommendGrid.setOnItemClickListener(this);
    }
}
