/*
 * Shows a teacher's profile page: header details, teaching time slots, the lessons for the chosen
 * slot, trial courses, xiaolei courses and the first few evaluations. onCreate queues six
 * requests, each with this activity as callback and its own key, and onResult fills the matching
 * section by that key. The time-slot reply chains a lesson request for its first slot, and later
 * slot taps re-request lessons under the same key 1. Header data is also collected into
 * teacherBundle and albumImages, which onClick hands to the introduction and album screens.
 */
package com.eldevan.heyqun.moudle_pteach.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.AlbumActivity;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.adapter2.ExceCourseAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.entity.ExceCourseLVbean;
import com.eldevan.heyqun.moudle_home_page.view.activity.ExecCourseDetailActivity;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherEvaBean;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherInfoBean;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherPteachBean;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherXBKbean;
import com.eldevan.heyqun.moudle_yoga.view.activity.CourseDetailMsgActivity;
import com.eldevan.heyqun.pteach.adapter.CourseListAdapter;
import com.eldevan.heyqun.pteach.adapter.TeacherCourseAdapter;
import com.eldevan.heyqun.pteach.adapter.TeacherEvaluationAdapter;
import com.eldevan.heyqun.pteach.adapter.TimeSlotAdapter;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailActivity2 extends BaseActivity implements View.OnClickListener, DataCallback<Object>, AdapterView.OnItemClickListener {

    // 视图
    @ViewInject(R.id.back_btn)
    private View backButton;
    @ViewInject(R.id.background_image)
    private NetworkImageView backgroundImage;
    @ViewInject(R.id.avatar_image)
    private NetworkImageView avatar;
    @ViewInject(R.id.name_text)
    private TextView nameText;
    @ViewInject(R.id.course_num_text)
    private TextView courseNumText;
    @ViewInject(R.id.teacher_rb)
    private RatingBar ratingBar;
    @ViewInject(R.id.tl_evaluation_num_tv)
    private TextView evalNumText;
    @ViewInject(R.id.album_count_text)
    private TextView albumCountText;
    @ViewInject(R.id.durationText)
    private TextView durationText;
    @ViewInject(R.id.introduction_layout)
    private View introView;

    // 教课时间
    @ViewInject(R.id.time_lay)
    private View tagLayout;
    @ViewInject(R.id.gridView)
    private GridView tagGrid;

    // 小班课
    @ViewInject(R.id.tl_pteach_lv)
    private ScrollListView lessonListView;

    // 体验课
    @ViewInject(R.id.tl_exce_lay)
    private View execLayout;
    @ViewInject(R.id.tl_exce_lv)
    private ScrollListView execListView;

    // 小类课
    @ViewInject(R.id.tl_xiaolei_lay)
    private View xiaoleiLayout;
    @ViewInject(R.id.tl_xiaolei_lv)
    private ScrollListView xiaoleiListView;

    // 评论
    @ViewInject(R.id.evaluationLV)
    private ScrollListView evaListView;
    @ViewInject(R.id.tl_evaluation_lay)
    private View evaLayout;
    @ViewInject(R.id.evaluationButton)
    private View evaMoreButton;
    @ViewInject(R.id.evaluationTextView)
    private View evaMoreText;

    // 适配器
    private TeacherCourseAdapter lessonAdapter;

    private List<ExceCourseLVbean.ContentBean> execCourses;
    private ExceCourseAdapter execCourseAdapter;

    private List<TeacherPteachBean> xiaoleiList;
    private CourseListAdapter xiaoleiAdapter;

    private List<TeacherEvaBean.ContentBean>  evaList;
    private TeacherEvaluationAdapter evaAdapter;

    // 数据
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private int teacherId;  // 老師id
    private String teacherName;

    private String cityCode;
    private double longitude;
    private double latitude;
    private Bundle teacherBundle; // 老师个人信息包
    private ArrayList<String> albumImages; // 相册图片url集合

    private List<String> tagList; // 标签集合
    private TimeSlotAdapter tagAdapter;

    private List<TeacherXBKbean> lessons; // 小班课集合

    private Location2 locationStore;

    /**
     * Fallback coordinates and city code; onCreate replaces latitude and longitude only when the
     * stored location reports a non-zero value, and always replaces cityCode.
     */
    public TeacherDetailActivity2() {
		longitude=120.1191224500868;
		latitude=30.27953748914931;
		cityCode="0571";
	}
    
    @SuppressWarnings("deprecation")
    private void applyGridLayout(int count, GridView grid) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int size = (int) (65 * density);
        int width = (int) (count * 65 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
        grid.setLayoutParams(params);
        grid.setColumnWidth(size);
        grid.setHorizontalSpacing(0);
        grid.setStretchMode(GridView.NO_STRETCH);
        grid.setNumColumns(count);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object data, int key) {

        switch (key) {
            // Time slots come from the single request in onCreate and are appended, not swapped
            // in; the first slot's lessons are requested at once under key 1, before any tap.
            case 0: { // 时间标签
                List<String> list = (List<String>) data;
                if (list != null && list.size() > 0) {
                    tagLayout.setVisibility(View.VISIBLE);
                    tagList.addAll(list);
                    applyGridLayout(list.size(), tagGrid);
                    tagGrid.setAdapter(tagAdapter);
                    // 请求默认第一个的课程
                    String timeSlot = list.get(0);
                    HeyqunApi.getCoursesByTime(requestQueue, teacherId, timeSlot, this, 1);
                } else {
                    // With no slots the whole time section is hidden and no lesson request is
                    // made, so the lesson list stays empty.
                    tagLayout.setVisibility(View.GONE);
                }

                break;
            }

            // Key 1 is answered both for the first-slot chain and for slot taps; an empty reply
            // only shows a toast, leaving the list as the tap cleared it.
            case 1: { // 小班课
                List<TeacherXBKbean> data2 = (List<TeacherXBKbean>) data;
                if (data2.size() <= 0) {
                    String str = "今天没有课程";
                    Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
                } else {
                    lessons.clear();
                    lessons.addAll(data2);
                    lessonAdapter.notifyDataSetChanged();
                }

                break;
            }

            case 2: { // 小类课
                List<TeacherPteachBean> data2 = (List<TeacherPteachBean>) data;
                // The xiaolei section is shown and refilled when the reply has items and hidden
                // otherwise.
                if (data2.size() > 0) {
                    xiaoleiLayout.setVisibility(View.VISIBLE);
                    xiaoleiList.clear();
                    xiaoleiList.addAll(data2);
                    xiaoleiAdapter.notifyDataSetChanged();
                } else {
                    xiaoleiLayout.setVisibility(View.GONE);
                }

                break;
            }

            case 3: { // 评价
                TeacherEvaBean rateBean = (TeacherEvaBean) data;
                // A null bean returns early and leaves the evaluation section as laid out.
                if (rateBean == null) {
                    return;
                }
                List<TeacherEvaBean.ContentBean> rates = rateBean.getContent();
                if (rates != null && rates.size() > 0) {
                    evaLayout.setVisibility(View.VISIBLE);
                    // At most three evaluations are shown here: a reply of five keeps items 0, 1
                    // and 2, while one to three are copied whole; the full list is on
                    // TeacherEvaActivity, opened from the more button or text.
                    if(rates.size()>3){
                        evaList.clear();
                        evaList.add(rates.get(0));
                        evaList.add(rates.get(1));
                        evaList.add(rates.get(2));
                    }else{
                        evaList.clear();
                        evaList.addAll(rates);
                    }
                    evaAdapter.notifyDataSetChanged();
                } else {
                    evaLayout.setVisibility(View.GONE);
                }
                break;
            }

            case 4: { // 老师数据
                TeacherInfoBean teacherBean = (TeacherInfoBean) data;
                if (teacherBean == null) {
                    return;
                }
                // 头像
                String imgPath = ApiRequests.toAbsoluteUrl(teacherBean.imgPath);
                avatar.setImageUrl(imgPath, imageLoader);
                // 姓名
                nameText.setText(teacherBean.name+" 老师");
                // 好评度
                Double goodEvalRate = teacherBean.goodEvalRate;
                if (goodEvalRate != null) {
                    // The good-evaluation rate is floored for the progress, so 97.6 becomes 97; a
                    // missing rate shows 0.
                    int percent = (int) Math.floor(goodEvalRate);
                    ratingBar.setProgress(percent);
                } else {
                    ratingBar.setProgress(0);
                }
                // 评论条数
                evalNumText.setText(teacherBean.evalNum + "条评论数");
                // 名字
                teacherName = teacherBean.name;

                // 上课数
                courseNumText.setText(teacherBean.courseNum + "节上课数");

                // The photo count is the album size, or zero when the album list is null.
                int num = (teacherBean.getAlbums() == null) ? 0 : teacherBean.getAlbums().size();
                albumCountText.setText(num+""); // 照片数

                // 相册图片
                List<TeacherInfoBean.AlbumsBean> imgs = teacherBean.getAlbums();
                // albumImages is refilled only when the album has items; otherwise it keeps what
                // it had, and the album click shows a toast while it is empty.
                if (imgs != null && imgs.size() > 0) {
                    albumImages.clear();
                    for (int i = 0, len = imgs.size(); i < len; i ++) {
                        String img = imgs.get(i).img;
                        albumImages.add(img);
                    }
                }

                // 教龄
                durationText.setText(teacherBean.teachDuration);

                // The introduction screen reads its data from this bundle, so these keys exist
                // only after key 4 has arrived (and the background URL after key 5); a tap before
                // that sends a bundle without them.
                teacherBundle.putString("teacherIcon", teacherBean.imgPath);
                teacherBundle.putString("teacherName", teacherBean.name);
                teacherBundle.putString("teacherTeachMsg", teacherBean.teachDuration+"教龄·平台"+teacherBean.actualPersonNum+"服务人次");
                teacherBundle.putString("teacherExp", teacherBean.experience);
                teacherBundle.putString("teacherFactions", teacherBean.factions);

                break;
            }

            case 5: { // 获取老师背景图片
                JsonObject obj = (JsonObject) data;
                // The reply is expected to hold a paraValue string; the raw value goes into the
                // bundle and its absolute URL to the background view.
                String paraValue = obj.get("paraValue").getAsString();
                teacherBundle.putString("teacherBgImgUrl", paraValue);
                String imgpath = ApiRequests.toAbsoluteUrl(paraValue);
                backgroundImage.setImageUrl(imgpath, imageLoader);

                break;
            }

            case 6: // 私教获取体验课
                List<ExceCourseLVbean.ContentBean> data2 = (List<ExceCourseLVbean.ContentBean>) data;
                // Trial courses are appended without clearing, and the section is hidden when the
                // reply is null or empty.
                if (data2 != null && data2.size() > 0) {
                    execLayout.setVisibility(View.VISIBLE);
                    execCourses.addAll(data2);
                    execCourseAdapter.notifyDataSetChanged();
                } else {
                    execLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent it;
        switch (id) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.introduction_layout: // 老师介绍
                it = new Intent(this, TeacherIntroduceActivity.class);
                it.putExtra("bundle", teacherBundle);
                startActivity(it);
                break;

            case R.id.album_count_text: // 相册
                if (albumImages.size() > 0) {
                    it = new Intent(this, AlbumActivity.class);
                    it.putStringArrayListExtra("album_imgs", albumImages);
                    startActivity(it);
                } else {
                    String str = "老师还未上传照片";
                    Toast.makeText(this, str, Toast.LENGTH_LONG).show();
                }
                break;

            // The button and the text beside it open the same full evaluation screen for this
            // teacher id.
            case R.id.evaluationButton:
            case R.id.evaluationTextView: // 评论
                it = new Intent(this, TeacherEvaActivity.class);
                it.putExtra("teacherId", teacherId);
                startActivity(it);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail2);
        ViewInjector.inject(this, R.id.class);

        // The bundle must exist before requests 4 and 5 are queued, since their replies write into
        // it.
        teacherBundle = new Bundle();

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // A missing teacherId extra falls back to 0, which is still sent with every request below.
        teacherId = getIntent().getIntExtra("teacherId", 0);
        HeyqunApi.getTeacherBgImage(requestQueue, this, 5); // 获取老师背景图片
        HeyqunApi.getTeacherInfo(requestQueue, teacherId, this, 4); // 基本信息
        // albumImages, tagList, lessons and the adapters are created after these requests are
        // queued, yet their replies use them, so delivery must come after onCreate returns.
        HeyqunApi.getCourseTimeByTeacher(requestQueue, teacherId, this, 0); // 教课时间

        albumImages = new ArrayList<String>();

        tagList = new ArrayList<String>();
        tagAdapter = new TimeSlotAdapter(this, tagList);

        // 小班课
        lessons = new ArrayList<TeacherXBKbean>();
        lessonAdapter = new TeacherCourseAdapter(this, lessons, imageLoader);
        lessonListView.setAdapter(lessonAdapter);
        
        // The location is read before the trial-course request, the only request here that sends a
        // city code and coordinates.
        locationStore=LocationStore.getLocation(this);
        if(locationStore.getLatitude()!=0.0){
        	latitude=locationStore.getLatitude();
        }
        if(locationStore.getLongitude()!=0.0){
        	longitude=locationStore.getLongitude();
        }
        // cityCode is taken from the store without a check, unlike the coordinates, so the
        // constructor's code is never what the request sends.
        cityCode=locationStore.getCityCode();
        
        // 体验课
        ApiRequests2.getEtCourseFromTeacher(requestQueue, cityCode, latitude, longitude, teacherId, this, 6);
        execCourses = new ArrayList<ExceCourseLVbean.ContentBean>();
        execCourseAdapter = new ExceCourseAdapter(this, execCourses, imageLoader);
        execListView.setAdapter(execCourseAdapter);

        // 小类课
        xiaoleiList = new ArrayList<TeacherPteachBean>();
        xiaoleiAdapter = new CourseListAdapter(this, xiaoleiList, true, imageLoader);
        xiaoleiListView.setAdapter(xiaoleiAdapter);
        HeyqunApi.getPtCoursesByTeacher(requestQueue, teacherId, this, 2); // 小类课

        // 评价
        evaList = new ArrayList<TeacherEvaBean.ContentBean>();
        evaAdapter = new TeacherEvaluationAdapter(this, evaList, requestQueue,imageLoader);
        evaListView.setAdapter(evaAdapter);
        // The evaluation request passes the teacher id with fixed 1 and 0 arguments; onResult then
        // trims the reply to three items.
        HeyqunApi.getTeacherEvaluations(requestQueue, teacherId, 1, 0, this, 3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent.equals(tagGrid)) { // 标签
            // The count check ignores taps while the slot adapter is empty.
            if (tagAdapter.getCount() > 0) {
                String timeSlot = (String) tagAdapter.getItem(position);
                // The tapped slot is marked selected and the lessons are cleared before the new
                // request, so the previous slot's lessons vanish at once and the key 1 reply
                // refills the list.
                tagAdapter.setSelectedPosition(position);
                tagAdapter.notifyDataSetChanged();
                timeSlot = (String) tagAdapter.getItem(position);
                lessons.clear();
                lessonAdapter.notifyDataSetChanged();
                HeyqunApi.getCoursesByTime(requestQueue, teacherId, timeSlot, this, 1);
            }
        } else if (parent.equals(lessonListView)) { // 小班课
            if (lessonAdapter.getCount() > 0) {
                TeacherXBKbean l = (TeacherXBKbean) lessonAdapter.getItem(position);
                // Only the id of the converted course is passed on; isBackActivity is sent as the
                // string "false" while isFromCourseList is a boolean.
                Identity course = toCourse(l);
                Intent intent= new Intent(this, CourseDetailMsgActivity.class);//此处调小班课详情
                intent.putExtra("isBackActivity", "false");
                intent.putExtra("courseId",course.getId());
                intent.putExtra("isFromCourseList", false);
                startActivity(intent);
            }
        } else if (parent.equals(xiaoleiListView)) { // 小类课
            if (xiaoleiAdapter.getCount() > 0) {
                TeacherPteachBean bean = (TeacherPteachBean) xiaoleiAdapter.getItem(position);
                int id1 = bean.id;

                Intent it = new Intent(this, XiaoLeiDetailActivity2.class);
                it.putExtra("xiaoleiId", id1);
                it.putExtra("teacherId", teacherId);
                it.putExtra("teacherName", teacherName);
                it.putExtra("isFromTeacherDetailPage", true);
                startActivity(it);
            }
        } else if (parent.equals(execListView)) { // 体验课
            // Unlike the other branches, the trial-course branch has no count check and logs an
            // analytics event before opening the course detail.
            MobclickAgent.onEvent(this, "exce_teacherdetail");//声明从私教详情进入体验课详情
            Intent intent = new Intent(this, ExecCourseDetailActivity.class);
            ExceCourseLVbean.ContentBean courseLVbean = (ExceCourseLVbean.ContentBean) execCourseAdapter.getItem(position);
            intent.putExtra("etCourseId", courseLVbean.id);
            startActivity(intent);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every listener is attached here after the views are injected; the evaluation button and
        // text share one case in onClick.
        backButton.setOnClickListener(this);
        introView.setOnClickListener(this);
        albumCountText.setOnClickListener(this);
        durationText.setOnClickListener(this);

        evaMoreButton.setOnClickListener(this);
        evaMoreText.setOnClickListener(this);

        tagGrid.setOnItemClickListener(this);
        lessonListView.setOnItemClickListener(this);
        execListView.setOnItemClickListener(this);
        xiaoleiListView.setOnItemClickListener(this);
    }
    /**
     * Copies a lesson into a VCourse, widening ctId and id to long and casting juli to Double; a
     * null lesson gives null.
     */
    private VCourse toCourse(TeacherXBKbean tBean){
        VCourse course = null;
        if(tBean != null){
            course = new VCourse();
            course.setCtId((long) tBean.ctId);
            course.setLevel(tBean.level);
            course.setLatitude(tBean.latitude);
            course.setLongitude(tBean.longitude);
            course.setPrice(tBean.price);
            course.setJuli((Double) tBean.juli);
            course.setId((long) tBean.id);
        }
        return course;
    }

}
