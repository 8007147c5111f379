/*
 * Shows one course's detail screen. onCreate reads the course id from the intent and sends three
 * requests through the shared Volley queue. onResult fills the views as each answer arrives,
 * telling them apart by the flag passed with each request: 0 is course detail, 1 is evaluations, 2
 * is order notes. The detail answer also stores the teacher id, store id, buyability and share
 * title that onClick and shareToPlatform read later. Click listeners are attached in onStart and
 * every click goes through onClick. The share thumbnail bytes, share app handles and share URL are
 * all prepared in onCreate.
 */
package com.eldevan.heyqun.moudle_yoga.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.AlbumActivity;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.toolview.ShareChoiceDialog;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKbuyOrderConfirmActivity2;
import com.eldevan.heyqun.moudle_pteach.view.activity.TeacherDetailActivity2;
import com.eldevan.heyqun.moudle_yoga.entity.CourseDetailBeanNew;
import com.eldevan.heyqun.moudle_yoga.entity.CourseEvaBean;
import com.eldevan.heyqun.adapter5.EvaluationAdapter;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, network callback and share target, so the views, requests and
 * share dialog all report back to this one object.
 */
public class CourseDetailMsgActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object>, ShareChoiceDialog.ShareMarker {

    @ViewInject(R.id.backButton)
    private View backButton;
    @ViewInject(R.id.course_detail_scrollview)
    private ScrollView scrollView;
    @ViewInject(R.id.course_detail_img)
    private NetworkImageView courseImage;
    @ViewInject(R.id.course_detail_title)
    private TextView titleText;
    @ViewInject(R.id.course_detail_location)
    private TextView addressText;
    @ViewInject(R.id.course_detail_suit_person_value)
    private TextView suitPersonText;

    @ViewInject(R.id.course_detail_desc)
    private TextView detailText;
    @ViewInject(R.id.course_detail_ratingbar)
    private RatingBar ratingBar;
    @ViewInject(R.id.course_detail_brief)
    private TextView briefText;
    @ViewInject(R.id.course_detail_course_time)
    private TextView durationText;

    @ViewInject(R.id.proposeCycle)
    private TextView proposeCycleText;

    @ViewInject(R.id.attentionContent)
    private TextView attentionText;

    @ViewInject(R.id.course_detail_teacher_layout)
    private View teacherLayout;
    @ViewInject(R.id.course_detail_avartar)
    private NetworkImageView teacherAvatar;
    @ViewInject(R.id.course_detail_teacher_name)
    private TextView teacherName;
    @ViewInject(R.id.course_detail_teach_years)
    private TextView teachYearsText;
    @ViewInject(R.id.course_detail_teach_time)
    private TextView serviceCountText;
    @ViewInject(R.id.course_detail_price)
    private TextView priceText;
    @ViewInject(R.id.course_old_price_layout)
    private View oldPriceLayout;
    @ViewInject(R.id.course_old_price)
    private TextView oldPriceText;
    @ViewInject(R.id.course_start_time_value)
    private TextView timeText;
    @ViewInject(R.id.course_detail_buy)//立即购买
    private TextView buyButton;
    @ViewInject(R.id.course_detail_evaluation_list)
    private ScrollListView evaList;
    @ViewInject(R.id.course_all_evaluation_more)
    private View evaluationMore;
    @ViewInject(R.id.course_detail_store_button)
    private View storeButton;
    @ViewInject(R.id.share_button)
    private View shareButton;

    @ViewInject(R.id.course_evaluate_entry)
    private View evaluateEntry;

    @ViewInject(R.id.course_detail_eva_list_container)
    private View evaluationContainer;
    @ViewInject(R.id.course_detail_para_one)
    private TextView paraOneText;
    @ViewInject(R.id.course_detail_para_two)
    private TextView paraTwoText;
    @ViewInject(R.id.course_detail_para_three)
    private TextView paraThreeText;

    @ViewInject(R.id.tvGroupTips)
    private TextView groupTipText;

    /**
     * Shared queue from AppHelper, used by all three requests in onCreate and by the evaluation
     * adapter.
     */
    private RequestQueue requestQueue;
    /**
     * Built with a BitmapCache and shared by the course image, the teacher avatar and the
     * evaluation adapter.
     */
    private ImageLoader imageLoader;

    /**
     * Backing list handed to evaAdapter. onResult refills it in place rather than replacing it, so
     * the adapter keeps seeing the same list object.
     */
    private List<CourseEvaBean.ContentBean> evaluations;
    private EvaluationAdapter evaAdapter;
    /**
     * Read once in onCreate; its coordinates go out with the course detail request.
     */
    private Location2 locationInfo;
    private double longitude;
    private double latitude;
    /**
     * Taken from the "courseId" extra, 0 when absent. It is sent with the requests and put into
     * the evaluation and order intents.
     */
    private long courseId;
    /**
     * Set from the detail response. Until that response arrives, this and storeId stay 0, and
     * clicks that use them pass 0.
     */
    private int teacherId;
    private int storeId;
    /**
     * Stays null until the detail response arrives; the avatar click checks for null and empty
     * before opening the album.
     */
    private ArrayList<String> albumImages;
    /**
     * From the "isFromCourseList" extra, default true. It decides whether the store button just
     * finishes or first opens the store detail.
     */
    private boolean fromCourseList = true;
    /**
     * Mirrors the course status from the detail response. onClick checks it because
     * setOnClickListener in onStart makes the buy button clickable again.
     */
    private boolean buyable = true;

    //分享相关
    private IWXAPI wxApi;
    /**
     * Thumbnail bitmap that onCreate compresses into thumbStream; the WeChat share cases send
     * those bytes.
     */
    private Bitmap shareThumb;
    private ByteArrayOutputStream thumbStream;
    private Tencent tencent;
    /**
     * Built at the end of onCreate from the course id and the current user id.
     */
    private String shareUrl;
    /**
     * Template whose "*" is replaced by the course title once the detail response arrives.
     */
    private String shareTitle = "我在习练# * #，快来悠然跟我一起瑜伽！";
    private String shareDescription = "悠然瑜伽，无推销办卡、按次收费、小班课教学、专业老师贴身指导，专注为学员提供高品质的瑜伽体验。";

    @SuppressLint("NewApi")
    @Override
    public void onResult(Object result, int flag) {
        // The flag is the last argument passed to each HeyqunApi call in onCreate, so each case
        // matches one request.
        switch (flag) {
            case 0:
                CourseDetailBeanNew cdbn = (CourseDetailBeanNew) result;
                teacherId = cdbn.getUser().getId();
                // The store id comes from the room's address object, not from the course itself.
                storeId = cdbn.getCourseRoom().getCourseAddress().getId();

                // The image path from the server is made absolute before Volley loads it through
                // the shared ImageLoader.
                courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(cdbn.getImg()), imageLoader);
                titleText.setText(cdbn.getTitle());
                // replace swaps every "*" in the template for the course title.
                shareTitle = shareTitle.replace("*", cdbn.getTitle());
                addressText.setText(cdbn.getCourseRoom().getCourseAddress().getStoreName() +
                        "/" + cdbn.getCourseRoom().getRoomName());
                suitPersonText.setText(cdbn.getCourseLevel().getSuitPerson());
                detailText.setText(cdbn.getCourseLevel().getDetail());
                ratingBar.setRating(cdbn.getCourseLevel().getLevel());
                cdbn.getCourseLableType();

                // Comparing from Integer.valueOf(1) handles null, so a missing isPlug is treated
                // like any value other than 1 and hides the tip.
                Integer groupValue = cdbn.isPlug;
                if(Integer.valueOf(1).equals(groupValue)){//拼团
                    groupTipText.setVisibility(View.VISIBLE);
                    String groupTip = cdbn.groupTip;
                    // The colour span should cover the text between the first and last "#".
                    // Removing the first "#" shifts later characters left by one. Example:
                    // "ab#cd#ef" gives fromIndex 2 and last index 5, so toIndex is 4; in "abcdef",
                    // span [2,4) colours "cd". With a single "#", Math.max makes the span empty.
                    int fromIndex = groupTip.indexOf("#");
                    // 去掉第一个#后，结束位置前移一位
                    int toIndex = Math.max(fromIndex, groupTip.lastIndexOf("#") - 1);
                    // replaceAll strips every "#", so the marker characters never show.
                    SpannableString spannable = new SpannableString(groupTip.replaceAll("#", ""));
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFCC8A"));
                    spannable.setSpan(colorSpan, fromIndex, toIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    groupTipText.setText(spannable);
                }else{
                    groupTipText.setVisibility(View.GONE);
                }

                briefText.setText(cdbn.getCourseLevel().getChannel().getBrief());
                durationText.setText(cdbn.getCourseMin() + "分钟");

                proposeCycleText.setText(cdbn.getCourseLevel().getChannel().getProposeCycle());

                attentionText.setText(cdbn.getCourseLevel().getChannel().getAttentionContent());

                //老师
                teacherAvatar.setImageUrl(ApiRequests.toAbsoluteUrl(cdbn.getUser().getIcon()), imageLoader);
                // Holds the raw, non-absolute avatar path; AlbumActivity receives this list when
                // the avatar is tapped.
                albumImages = new ArrayList<>();
                albumImages.add(cdbn.getUser().getIcon());
                teacherName.setText(cdbn.getUser().getNickname() + " 老师");
                teachYearsText.setText(cdbn.getUser().getTeachDuration() + " 教学年龄");
                serviceCountText.setText(cdbn.getUser().getCourseNum() + " 服务人次");

                // Only the value 1 shows the old price. Otherwise INVISIBLE hides it but keeps its
                // space in the layout, unlike GONE.
                if(cdbn.getIsOldPrice() == 1) {
                    oldPriceLayout.setVisibility(View.VISIBLE);
                    oldPriceText.setVisibility(View.VISIBLE);

                } else {
                    oldPriceLayout.setVisibility(View.INVISIBLE);
                    oldPriceText.setVisibility(View.INVISIBLE);
                }

                //去除小数末尾的0
                int postfix;
                if(cdbn.getPrice() == (postfix = (int) cdbn.getPrice())){
                    priceText.setText("¥" + postfix);
                }else{
                    priceText.setText("¥" + cdbn.getPrice());
                }
                if(cdbn.getOldPrice() == (postfix = (int) cdbn.getOldPrice())){
                    oldPriceText.setText("¥" + postfix);
                }else{
                    oldPriceText.setText("¥" + cdbn.getOldPrice());
                }
                // Draws the old price struck through.
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // Only the first entry of the course time list is shown, formatted as month/day
                // hour:minute.
                String date = DateFormatter.format("MM/dd HH:mm", cdbn.getCourseTimes().get(0).getStartTime());
                timeText.setText(date);

                // Status 1 is the only buyable state. It turns on clickability and the yellow
                // background; any other status turns clickability off and shows the gray
                // background.
                buyable = cdbn.getStatus() == 1;
                if (cdbn.getStatus() == 1) {
                    buyButton.setClickable(true);
                    buyButton.setBackground(getResources().getDrawable(R.drawable.yellow_gradient_corner_btn_35px));
                } else {
                    buyButton.setClickable(false);
                    buyButton.setBackground(getResources().getDrawable(R.drawable.gray_gradient_corner_btn_35px));
                }

                break;
            case 1:
                // The list is cleared first, so a repeated response replaces the shown evaluations
                // instead of adding to them.
                evaluations.clear();
                List<CourseEvaBean.ContentBean> content = ((CourseEvaBean) result).getContent();
                if (content.size() > 0) {
                    evaluationContainer.setVisibility(View.VISIBLE);
                    // At most the first three evaluations are shown. Example: five results show
                    // items 0 to 2, and two results show both.
                    if (content.size() > 3 || content.size() == 3) {
                        evaluations.add(content.get(0));
                        evaluations.add(content.get(1));
                        evaluations.add(content.get(2));
                    } else {
                        evaluations.addAll(content);
                    }
                    evaAdapter.notifyDataSetChanged();
                } else{
                    // With no evaluations, the whole container is removed from the layout.
                    evaluationContainer.setVisibility(View.GONE);
                }
                break;
            case 2:
                JsonObject object = (JsonObject) result;
                // The value is a ";"-separated string spread over three text views. Example:
                // "a;b;c" puts a, b and c into paras one, two and three.
                String paraValue = object.get("paraValue").getAsString();
                if (paraValue != null) {
                    String[] split = paraValue.split(";");
                    paraOneText.setText(split[0]);
                    paraTwoText.setText(split[1]);
                    paraThreeText.setText(split[2]);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Platform codes: 1 and 2 both share a WeChat webpage with the thumbnail bytes and differ only
     * in the final boolean. 3 and 4 go through the Tencent instance by shareToQzone and shareToQq.
     * Any other code shows a failure toast. An analytics event is logged before the switch,
     * whatever the code.
     */
    public void shareToPlatform(int platform) {
        MobclickAgent.onEvent(this, "share_xbk_detail");
        switch (platform) {
            case 1:
                // thumbStream was filled in onCreate, so each share sends the same PNG bytes.
                ShareHelper.shareWxWebpage(wxApi, shareUrl, shareTitle, shareDescription, thumbStream.toByteArray(), false);
                break;
            case 2:
                ShareHelper.shareWxWebpage(wxApi, shareUrl, shareTitle, shareDescription, thumbStream.toByteArray(), true);
                break;
            case 3:
                ShareHelper.shareToQzone(tencent, shareUrl, shareTitle, shareDescription, null, this, null);
                break;
            case 4:
                ShareHelper.shareToQq(tencent, shareUrl, shareTitle, shareDescription, null, this, null);
                break;
            default:
                Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every view registered in onStart comes here and is told apart by its id.
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.course_detail_buy://立即购买
                // Ignores taps while the course isn't buyable, even if the button became clickable
                // again.
                if (!buyable) {
                    break;
                }
                MobclickAgent.onEvent(this, "store_xbkdetail_buy_now");
                Identity user = AppHelper.getCurrentUser();

                // Without a logged-in user, the login screen opens with request code 1 instead of
                // the order screen.
                if (user == null) {
                    intent = new Intent(this, LoginNewActivity.class);
                    startActivityForResult(intent, 1);
                } else {

                    intent = new Intent(this, XBKbuyOrderConfirmActivity2.class);
                    intent.putExtra("courseId", courseId);
                    startActivity(intent);
                }
                break;
            // Both the entry row and the "more" link open the full evaluation list, passing only
            // the course id.
            case R.id.course_evaluate_entry:
            case R.id.course_all_evaluation_more:
                intent = new Intent();
                intent.setClass(this, CourseEvaActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
                break;
            case R.id.course_detail_teacher_layout:
                intent = new Intent(this, TeacherDetailActivity2.class);
                intent.putExtra("teacherId", teacherId);
                startActivity(intent);
                break;
            case R.id.course_detail_store_button:
                // From a course list, finishing is enough to go back. Otherwise the store detail
                // opens first and this screen then finishes, so it is not left on the back stack.
                if (fromCourseList) {
                    finish();
                } else {
                    intent = new Intent(this, StoreDetailActivity.class);
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.course_detail_avartar:
                // The check guards taps that come before the detail response has filled the album
                // list.
                if (albumImages != null && !albumImages.isEmpty()) {
                    intent = new Intent(v.getContext(), AlbumActivity.class);
                    intent.putStringArrayListExtra("album_imgs", albumImages);
                    startActivity(intent);
                }
                break;
            case R.id.share_button:
                // The dialog calls back into this activity as its ShareMarker, which leads to
                // shareToPlatform.
                new ShareChoiceDialog("xbkDetailShare", this).show(getFragmentManager(), "xbkDetailShare");
                break;
            case R.id.tvGroupTips:
                // The group-tip text opens a web page with its rules. The "isVisible" extra is
                // passed as false.
                intent = new Intent(this,WebActivity.class);
                intent.putExtra("WebTitle","青禾团规则说明");
                intent.putExtra("WebUrl","https://www.yoga-app.example/h5/agreement.html");
                intent.putExtra("isVisible", false);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Injection fills the @ViewInject fields from the layout just set. It must run after
        // setContentView and before any field is used.
        ViewInjector.inject(this, R.id.class);

        //微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        //QQ之appid
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        //图片
        shareThumb = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_thumb_xl)).getBitmap();
        // PNG is lossless, so the quality value 100 has no effect on the output. The bytes stay in
        // memory for every later share.
        thumbStream = new ByteArrayOutputStream();
        shareThumb.compress(Bitmap.CompressFormat.PNG, 100, thumbStream);

        locationInfo = LocationStore.getLocation(this);
        // Starts the scroll view at the top.
        scrollView.smoothScrollTo(0, 0);
        // Coordinates come from the location stored earlier by LocationStore; they are not looked
        // up live here.
        longitude = locationInfo.getLongitude();
        latitude = locationInfo.getLatitude();
        // Read from the intent before any request, since all three requests and the share URL use
        // it.
        courseId = getIntent().getLongExtra("courseId", 0);
        fromCourseList = getIntent().getBooleanExtra("isFromCourseList", true);
        requestQueue = AppHelper.getRequestQueue(this);
        // The image loader depends on the queue, so the queue must be fetched first.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // Flag 0 sends the answer to the course-detail case in onResult.
        HeyqunApi.getCourseDetail(requestQueue, longitude, latitude, courseId, this, 0);
        // The list and adapter are set up before the flag-1 request below, because that case in
        // onResult clears this list and notifies this adapter.
        evaluations = new ArrayList<>();
        evaAdapter = new EvaluationAdapter(this, evaluations, requestQueue, imageLoader);
        evaList.setAdapter(evaAdapter);
        // Flag 1 asks for the course's evaluations.
        HeyqunApi.getCourseEvaluations(requestQueue, courseId, 0, 0, this, 1);
        // Flag 2 asks for the order notes shown in the three paragraph views.
        HeyqunApi.getOrderAttention(requestQueue,this,2);
        Identity user = AppHelper.getCurrentUser();
        // Falls back to a fixed user id for the share link when nobody is logged in.
        long userId = 719;
        if(user != null){
            userId = user.getId();
        }
        shareUrl="https://www.yoga-app.example/h5/detail.html?courseId=" + courseId + "&userId="+ userId;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Listeners are attached each time the activity starts. Setting one also makes its view
        // clickable, which is why onClick checks buyable.
        super.onStart();
        backButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        evaluationMore.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        evaluateEntry.setOnClickListener(this);
        teacherAvatar.setOnClickListener(this);
        teacherLayout.setOnClickListener(this);
        groupTipText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
