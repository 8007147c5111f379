/*
 * Shows the detail page of one course: header, price, schedule, teacher, enrolled students,
 * example cases, a rich-text web page and the first few evaluations, with buttons to call, buy,
 * navigate or open all evaluations. onCreate reads the course id, builds the lists and adapters
 * and sends two requests that both answer in onResult. Flag 0 carries an ExceDetailMsgBean with
 * course details, and flag 1 an ExcelentEvaBean with evaluation groups. onStart wires the click
 * listeners and loads the web view. The schedule uses three lists, allTimes, shortTimes and the
 * displayed timeList, and a time_handle click refills timeList from one of the first two.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.eldevan.heyqun.adapter2.ExceDetailCaseAdapter;
import com.eldevan.heyqun.adapter2.ExceDetailTimeAdapter;
import com.eldevan.heyqun.adapter2.ExcelentEvaAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.entity.ExceDetailMsgBean;
import com.eldevan.heyqun.moudle_home_page.entity.ExcelentEvaBean;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_pay.view.activity.ExceCourseOrderConfirmActivity;
import com.eldevan.heyqun.moudle_pteach.view.activity.TeacherDetailActivity2;
import com.eldevan.heyqun.widget.NavigationLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExecCourseDetailActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {
    @ViewInject(R.id.backButton)
    private View backButton;

    @ViewInject(R.id.courseImage)
    private NetworkImageView courseImage;//课程图

    @ViewInject(R.id.courseDays)
    private TextView courseDaysText;//课程 课时

    @ViewInject(R.id.courseTitle)
    private TextView titleText;//课程标题

    @ViewInject(R.id.coursePrice)
    private TextView priceText;//新价格

    @ViewInject(R.id.courseOldPrice)
    private TextView oldPriceText;//老价格

    @ViewInject(R.id.beginTime)
    private TextView beginTimeText;//开班时间

    @ViewInject(R.id.courseNote)
    private TextView courseNoteText;//课程细节

    @ViewInject(R.id.teacherName)
    private TextView teacherNameText;//老师名字

    @ViewInject(R.id.studentCount)
    private TextView studentCountText;//课程人数

    @ViewInject(R.id.courseAddress)
    private TextView addressText;//课程地点


    @ViewInject(R.id.mapButton)
    private View mapButton;//map

    @ViewInject(R.id.studentsLayout)
    private ViewGroup studentsLayout;//成员

    @ViewInject(R.id.webView)
    private WebView webView;//web

    @ViewInject(R.id.teacherLayout)
    private View teacherLayout;//老师

    @ViewInject(R.id.teacherImage)
    private NetworkImageView teacherImage;//老师图

    @ViewInject(R.id.teacherInfoName)
    private TextView teacherInfoNameText;//老师名字

    @ViewInject(R.id.teacherFactions)
    private TextView factionsText;//教师特长

    @ViewInject(R.id.teachDuration)
    private TextView teachDurationText;//授课年数

    @ViewInject(R.id.teacherExperience)
    private TextView experienceText;//工作经历

    @ViewInject(R.id.casesLayout)
    private View casesLayout;//案例

    @ViewInject(R.id.casesGridLayout)
    private View casesGridLayout;//多个案例
    @ViewInject(R.id.casesView)
    private GridView casesView;//案例GridView

    @ViewInject(R.id.timeListView)
    private ScrollListView timeListView;//排课时间 ListView

    @ViewInject(R.id.time_handle)
    private TextView timeHandle;//操作隐藏显示

    @ViewInject(R.id.evaluationLayout)
    private View evaluationLayout;//评价
    @ViewInject(R.id.evaluationCount)
    private TextView evaluationCountText;//评价 统计
    @ViewInject(R.id.evaluationListView)
    private ScrollListView evaluationListView;//评价ListView

    @ViewInject(R.id.allEvaluationButton)
    private View allEvaluationButton;//查看全部评价

    @ViewInject(R.id.attentionText)
    private TextView attentionText;//课程提醒

    @ViewInject(R.id.refundText)
    private TextView refundText;//退款说明

    @ViewInject(R.id.callButton)
    private View callButton;//拨打电话

    @ViewInject(R.id.buyButton)
    private View buyButton;//选择购买

    @ViewInject(R.id.singleCaseLayout)
    private View singleCaseLayout;//单个图 案例

    @ViewInject(R.id.singleCaseImage)
    private NetworkImageView singleCaseImage;//单个图 案例



    /**
     * Backs caseAdapter; cleared and refilled from the course response.
     */
    List<ExceDetailMsgBean.CourseBean.EtCourseBean.EtCourseCaseListBean> caseList;
    ExceDetailCaseAdapter caseAdapter;
    //time
    List<ExceDetailMsgBean.CourseBean.EtCourseTimeListBean> timeList;//当前显示的时间
    /**
     * Adapter over timeList, so refilling timeList and calling notifyDataSetChanged changes what
     * the schedule list shows.
     */
    private ExceDetailTimeAdapter timeAdapter;
    List<ExceDetailMsgBean.CourseBean.EtCourseTimeListBean> allTimes;//全部时间
    List<ExceDetailMsgBean.CourseBean.EtCourseTimeListBean> shortTimes;//折叠时显示的时间

    /**
     * Backs evaluationAdapter and holds only the groups chosen in onResult flag 1 to make up at
     * most three evaluations.
     */
    List<ExcelentEvaBean.ContentBean> evaluations;
    private ExcelentEvaAdapter evaluationAdapter;
    /*是否展开时间按钮*/
    boolean timeExpanded = false;
    /**
     * Navigation destination, set from the course address in onResult flag 0.
     */
    private double destLatitude;//目的地纬度
    private double destLongitude;//目的地经度
    private Location2 appConfig;

    /*用户位置信息*/
    private double userLongitude = 120.1191224500868;   //经度
    /**
     * These default coordinates are overwritten in onCreate with the location from LocationStore.
     */
    private double userLatitude = 30.27953748914931;   //纬度
    /**
     * Course id from the intent extra etCourseId, 0 when absent; used for both requests, the web
     * page, the order screen and the all-evaluations screen.
     */
    private int courseId;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /*客服电话*/
    private String servicePhone = "10000000000";


    /**
     * Teacher id from the course response. It stays 0 until that response arrives, and a teacher
     * click is ignored while it is 0.
     */
    private int teacherId = 0;

    /**
     * Lays the case GridView out as one row of size columns, each 328 dp converted to pixels with
     * the screen density, with no spacing and no stretching. For density 2 and three cases, each
     * column is 656 px and the grid is 1968 px wide.
     */
    private void setCaseGridColumns(int size, GridView gridView) {
      /* px = dp * (dpi / 160) */
        float scaleRatio = 1;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float desity = dm.density;
        scaleRatio = scaleRatio * desity;
        // 条目的item size
        float imgWidth = scaleRatio * 328;
        // 间隙的宽度
        int imageHorizontalSpacing = 0;
        // 动态计算最后宽度
        int allWidth = (int) (size * 328 * scaleRatio);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (allWidth), LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) imgWidth);
        gridView.setHorizontalSpacing(imageHorizontalSpacing);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
    }


    /**
     * Handles both responses by flag. Flag 0 fills the course details, students, cases and
     * schedule, and a null bean shows a failure toast. Flag 1 shows the total evaluation count and
     * picks evaluation groups so that at most three single evaluations are shown, and a null bean
     * shows a no-evaluations toast.
     */
    @Override
    public void onResult(Object o, int flag) {

        if (flag == 0) {
            ExceDetailMsgBean bean = (ExceDetailMsgBean) o;
            if (bean != null) {
                destLatitude = bean.getCourse().getCourseAddress().latitude;
                destLongitude = bean.getCourse().getCourseAddress().longitude;
                courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(bean.getCourse().getEtCourse().titleImg), imageLoader);
                courseDaysText.setText("【" + bean.getCourse().courseDays + "天】");
                titleText.setText(bean.getCourse().title);
                priceText.setText("¥ " + bean.getCourse().price);
                oldPriceText.setText("¥ " + bean.getCourse().oldPrice);
                /*老价格删除线*/
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                String dateString = DateFormatter.format("yyyy-MM-dd ", bean.getCourse().beginTime);
                beginTimeText.setText(dateString + "开班");
                courseNoteText.setText(bean.getCourseNote());
                addressText.setText(bean.getCourse().getCourseAddress().address + bean.getCourse().getCourseAddress().addrDetail);
                teacherNameText.setText(bean.getTeacherInfo().name);

                // Shows enrolled over maximum and, while enrolment is below the minimum, how many
                // more are needed. For example, minNum 5, totalNum 3 and maxNum 10 give 3/10
                // followed by a shortfall of 2.
                if ((bean.getCourse().minNum - bean.getCourse().totalNum) > 0) {
                    studentCountText.setText(bean.getCourse().totalNum + "/" + bean.getCourse().maxNum + " 还差" + (bean.getCourse().minNum - bean.getCourse().totalNum) + "人开班");
                } else {
                    studentCountText.setText(bean.getCourse().totalNum + "/" + bean.getCourse().maxNum);
                }
                List<ExceDetailMsgBean.StudentBean> students = bean.getStudent();
                if (students != null) {
                    if (students.size() > 0) {
                        for (ExceDetailMsgBean.StudentBean student : students) {
                            // Each avatar is inflated with attachToRoot false and then added
                            // explicitly, so its layout params come from studentsLayout.
                            NetworkImageView headImage = (NetworkImageView) LayoutInflater.from(this).inflate(R.layout.item_act_exec_course_detail3, studentsLayout, false);
                            headImage.setImageUrl(ApiRequests.toAbsoluteUrl(student.icon), imageLoader);
                            studentsLayout.addView(headImage);
                        }
                    }
                }

                teacherId = bean.getTeacherInfo().id;

                teacherImage.setImageUrl(ApiRequests.toAbsoluteUrl(bean.getTeacherInfo().imgPath), imageLoader);

                teacherInfoNameText.setText(bean.getTeacherInfo().name);
                factionsText.setText("擅长课程：" + bean.getTeacherInfo().factions);
                teachDurationText.setText("教龄：" + bean.getTeacherInfo().teachDuration);
                experienceText.setText(bean.getTeacherInfo().experience);


                List<ExceDetailMsgBean.CourseBean.EtCourseBean.EtCourseCaseListBean> courseCaseListBeans = bean.getCourse().getEtCourse().getEtCourseCaseList();
                // Cleared before refilling so caseAdapter holds only this response's cases.
                caseList.clear();
                caseList.addAll(courseCaseListBeans);

                // Two or more cases use the one-row grid sized by setCaseGridColumns, exactly one
                // is shown as a single image, and none hides the whole case section.
                if (courseCaseListBeans.size() > 0) {
                    if (courseCaseListBeans.size() > 1) {
                        casesGridLayout.setVisibility(View.VISIBLE);
                        singleCaseLayout.setVisibility(View.GONE);
                        casesLayout.setVisibility(View.VISIBLE);
                        casesGridLayout.setVisibility(View.VISIBLE);
                        setCaseGridColumns(courseCaseListBeans.size(), casesView);
                        casesView.setAdapter(caseAdapter);
                    } else {
                        casesGridLayout.setVisibility(View.GONE);
                        singleCaseLayout.setVisibility(View.VISIBLE);
                        singleCaseImage.setImageUrl(ApiRequests.toAbsoluteUrl(courseCaseListBeans.get(0).img), imageLoader);
                        casesView.setVisibility(View.GONE);
                    }
                } else {
                    singleCaseLayout.setVisibility(View.GONE);
                    casesLayout.setVisibility(View.GONE);
                    casesGridLayout.setVisibility(View.GONE);
                }


                  List<ExceDetailMsgBean.CourseBean.EtCourseTimeListBean> times = bean.getCourse().getEtCourseTimeList();
                  // The screen starts folded: timeList is filled from shortTimes and timeExpanded
                  // stays false. The handle is shown only when folding hides some times.
                  if(times.size()>0){
                      if(times.size()>6){
                          for (int i = 0; i < 6; i++) {
                              shortTimes.add(times.get(i));
                          }
                          allTimes.addAll(times);
                          timeHandle.setVisibility(View.VISIBLE);
                      }else{
                          shortTimes.addAll(times);
                          allTimes.addAll(times);
                          timeHandle.setVisibility(View.GONE);
                      }
                      timeList.addAll(shortTimes);
                      /*如果时间 <= 6
                      折叠与展开都是所有的time
                      如果 > 6 的
                      折叠时显示前6个
                      展开显示所有的
                      */
                      timeAdapter.notifyDataSetChanged();
                  }else{
                    /*no time*/
                      Toast.makeText(this,"没有排课时间信息",Toast.LENGTH_SHORT).show();
                  }
                attentionText.setText(bean.getCourse().getEtCourse().attentionContent);
                refundText.setText(bean.getCourse().getEtCourse().refundInstructions);
                // From here on, the dial button uses this number.
                servicePhone = bean.getServicePhone();
            } else {
                Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
                return;
            }


        } else if (flag == 1) {
            ExcelentEvaBean beans = (ExcelentEvaBean) o;
            if (beans != null) {
                // Shows the server's total, which can exceed the number of evaluations displayed
                // below.
                evaluationCountText.setText("(" + beans.getTotalElements() + ")条");
                List<ExcelentEvaBean.ContentBean> content = beans.getContent();
                if (content.size() > 0) {
                    evaluationLayout.setVisibility(View.VISIBLE);
                    evaluations.clear();

                    List<ExcelentEvaBean.ContentBean> contents = new ArrayList<>();
                    // Each ContentBean holds its own list of evaluations, and countS is how many
                    // more are needed after the first group to reach three. The chosen beans have
                    // their lists cut in place with subList.
                    int countS = 3 - content.get(0).getEtEvaluationList().size();

                    // The first group alone has three or more, so only its first three are kept; a
                    // group of five becomes three.
                    if (countS <= 0) {
                        /*评价显示3条 取一条，取出满足3条的展示*/
                        contents.add(content.get(0));
                        contents.get(0).setEtEvaluationList(content.get(0).getEtEvaluationList().subList(0, 3));
                    } else if (countS > 0) {
                        contents.add(content.get(0));

                        //取第二条评论的size
                        if (content.size() > 1) {
                            // Example: a first group of 1 gives countS 2. A second group of 4 then
                            // gives count -2 and is cut to its first 2. A second group of 1 gives
                            // count 1, so it is kept whole and a third group, if present, supplies
                            // up to 1 more.
                            int count = countS - content.get(1).getEtEvaluationList().size();
                            if (count <= 0) {
                                /*如果大于或者等于第二条评论的条数 取第二条就够了*/
                                contents.add(content.get(1));
                                // count <= 0 means this group has at least countS items, so
                                // subList(0, countS) stays in range.
                                contents.get(1).setEtEvaluationList(content.get(1).getEtEvaluationList().subList(0, countS));
                            } else {
                                /*取了两条就不够了*/
                                contents.add(content.get(1));
                                if (content.size() > 2) {
                                    content.get(2).getEtEvaluationList().size();
                                    contents.add(content.get(2));
                                    // Math.min keeps the cut within the third group's size, so a
                                    // short third group is kept whole.
                                    contents.get(2).setEtEvaluationList(content.get(2).getEtEvaluationList().subList(0, Math.min(count, content.get(2).getEtEvaluationList().size())));
                                }
                            }
                        }
                    }
                    // evaluations was cleared above, so the adapter shows only this selection.
                    evaluations.addAll(contents);
                    evaluationAdapter.notifyDataSetChanged();
                } else {
                    evaluationLayout.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, "暂无评价", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Dispatches by view id. Back, map and time_handle act directly and return. Call, buy, all
     * evaluations and teacher build an Intent that is started at the end. Any other id does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            // 返回
            finish();
        } else if (view.getId() == R.id.mapButton) {
            Toast.makeText(this, "地图导航", Toast.LENGTH_LONG).show();
            // Uses the user position read in onCreate and the course destination from the detail
            // response.
            NavigationLauncher nl = new NavigationLauncher(this, this.userLatitude, this.userLongitude, this.destLatitude, this.destLongitude);
            nl.startNavigation();
            return;
        } else {
            Intent intent = null;
            if (view.getId() == R.id.callButton) {//拨打客服电话
                MobclickAgent.onEvent(this, "exce_call");
                intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Uri data = Uri.parse("tel:" + servicePhone);
                intent.setData(data);
            } else if (view.getId() == R.id.buyButton) {

                MobclickAgent.onEvent(this, "exce_buy");
                intent = new Intent(this, ExceCourseOrderConfirmActivity.class);
                intent.putExtra("etCourseId", this.courseId);

            } else if (view.getId() == R.id.allEvaluationButton) {
                intent = new Intent(this, ExcelentAllEvaActivity.class);
                // The all-evaluations screen reads this course id under the key etCourseInstId.
                intent.putExtra("etCourseInstId", this.courseId);
            } else if (view.getId() == R.id.teacherLayout) {
                MobclickAgent.onEvent(this, "exce_coursedetail_teacher");
                intent = new Intent(this, TeacherDetailActivity2.class);
                intent.putExtra("teacherId", teacherId);

                // teacherId is still 0 before the course detail has loaded, and the click is
                // dropped then.
                if (teacherId == 0) {
                    return;
                }
            } else if (view.getId() == R.id.time_handle) {
                // Toggles between the folded and the full schedule by refilling timeList. The
                // button text names the action that the next click will take.
                if (timeExpanded) {
                    timeHandle.setText("查看全部");
                    timeExpanded = false;
                    timeList.clear();
                    timeList.addAll(shortTimes);
                } else {
                    timeHandle.setText("收起");
                    timeExpanded = true;
                    timeList.clear();
                    timeList.addAll(allTimes);
                }
                timeAdapter.notifyDataSetChanged();
                return;
            } else {
                return;
            }
            startActivity(intent);
        }
    }


    /**
     * Lists and adapters are created before the two requests are sent, since onResult writes into
     * them. Flag 0 asks for the course info and flag 1 for the evaluation list.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_exec_course_detail);
        ViewInjector.inject(this, R.id.class);

        // Replaces the default user coordinates with the stored location.
        appConfig = LocationStore.getLocation(this);
        userLatitude = appConfig.getLatitude();
        userLongitude = appConfig.getLongitude();

        requestQueue = AppHelper.getRequestQueue(this);
        // This one ImageLoader with a BitmapCache serves every NetworkImageView and adapter on
        // this screen.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        Intent intent = getIntent();
        this.courseId = intent.getIntExtra("etCourseId", 0);

        //time
        allTimes = new ArrayList<>();
        shortTimes = new ArrayList<>();
        timeList = new ArrayList<>();
        timeAdapter = new ExceDetailTimeAdapter(this, timeList);
        timeListView.setAdapter(timeAdapter);

        //案例
        caseList = new ArrayList<>();
        // caseAdapter is attached to casesView only when a response has two or more cases.
        caseAdapter = new ExceDetailCaseAdapter(this, imageLoader, caseList);

        //评价
        evaluations = new ArrayList<>();
        evaluationAdapter = new ExcelentEvaAdapter(requestQueue, imageLoader, evaluations);
        evaluationListView.setAdapter(evaluationAdapter);

        ApiRequests2.getEtCourseInfo(this.requestQueue, this.courseId, this, 0);
        ApiRequests2.getEtCourseEvalList(this.requestQueue, this.courseId, 1, 0, this, 1);

    }

    /**
     * Click listeners are set here, after injection in onCreate, and the web view is configured
     * and loaded each time the activity starts. The rich-text page is requested with the course id
     * as a query parameter.
     */
    protected void onStart() {
        super.onStart();
        this.backButton.setOnClickListener(this);
        this.mapButton.setOnClickListener(this);
        this.allEvaluationButton.setOnClickListener(this);
        this.teacherLayout.setOnClickListener(this);
        this.callButton.setOnClickListener(this);
        this.buyButton.setOnClickListener(this);
        this.timeHandle.setOnClickListener(this);

        WebSettings settings;
        String content = "https://www.course.example/basic/richtext.html?etCourseInstId=" + this.courseId;
        settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Uses a cached copy whenever one exists, even if expired, and goes to the network only
        // when there is none.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Loading every link in this same WebView and returning true keeps navigation inside the
        // page area instead of handing the URL to another app.
        this.webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        this.webView.loadUrl(content);
    }
}
