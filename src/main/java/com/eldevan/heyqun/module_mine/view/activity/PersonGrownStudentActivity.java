/*
 * Shows a student's growth profile (level, score, courses and today's sign-in state) and lets the
 * student record body measurements for a chosen day, charting the history of one measurement type.
 * onCreate sends the profile request and the selected day's measurement request through one shared
 * Volley queue. Every reply comes back to onResult with an int flag: 0 profile, 1 measurement
 * types for the day, 2 save result, 3 chart history, 4 sign-in result. Each measurement row in
 * typeSelectorContainer carries its UserBodyType as its tag; the ruler edits the row that onClick
 * last activated, and save reads those tags back.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;

import app.http.callback.DataCallback;
import app.util.DateUtils;
import app.util.DisplayUtils;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.RulerView;
import com.eldevan.heyqun.CoinActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.BodyInstsMap;
import com.eldevan.heyqun.entity.PersonInfo;
import com.eldevan.heyqun.entity.RecentDutys;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.UserBodyInst;
import com.eldevan.heyqun.entity.UserBodyType;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des: 个人成长-学生账号的储存身体数值界面
 */
public class PersonGrownStudentActivity extends LoginRequiredActivity implements DataCallback<Object>, View.OnClickListener, RulerView.OnValueChangeListener {

    /**
     * today is fixed when the screen is created; selectedDate starts equal to it and moves one day
     * at a time, never past today.
     */
    private Calendar today;
    private Calendar selectedDate;

    /**
     * Zero width with weight 1, so the spacer views placed between chart type buttons share the
     * leftover width evenly.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * The measurement row whose value the ruler edits; it stays null until a row is clicked.
     */
    private View selectedView;
    /**
     * The type whose history the chart shows; its unit is appended to axis labels and the health
     * value, and a successful save re-fetches its history.
     */
    private UserBodyType currentType;

    @ViewInject(R.id.buttonBack)
    private View backButton;

    @ViewInject(R.id.buttonSign)
    private TextView signButton; // 签到

    @ViewInject(R.id.imageViewAvatar)
    private NetworkImageView avatarView; // 头像

    @ViewInject(R.id.textViewLevel)
    private TextView levelText; // 等级

    @ViewInject(R.id.textViewScore)
    private TextView scoreText; // 积分

    @ViewInject(R.id.textViewCourse)
    private TextView courseText; // 已学课程

    @ViewInject(R.id.textViewEmpirical)
    private TextView empiricalText; // 经验值

    @ViewInject(R.id.textViewNextCourse)
    private TextView nextCourseText; // 距下次级别

    @ViewInject(R.id.layoutType)
    private ViewGroup typeContainer; // 类别

    @ViewInject(R.id.layoutChart)
    private ViewGroup chartContainer;

    @ViewInject(R.id.textViewHealthValue)
    private TextView healthValueText; // 健康指数

    @ViewInject(R.id.reset)
    private View resetButton; // 重置

    @ViewInject(R.id.save)
    private View saveButton; // 保存

    @ViewInject(R.id.borDate)
    private TextView dateText; // 当前日期

    @ViewInject(R.id.imageViewPrevDay)
    private View prevDayButton;

    @ViewInject(R.id.imageViewNextDay)
    private View nextDayButton;

    @ViewInject(R.id.layoutTypeSelector)
    private ViewGroup typeSelectorContainer;

    @ViewInject(R.id.reruler)
    private RulerView ruler;


    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Profile score, or 0 when the server sends none; it is passed on to CoinActivity.
     */
    private int score;
    /**
     * One score per duty entry of the profile, in server order; it is handed to the sign-in page
     * and is null until the flag 0 reply arrives.
     */
    private ArrayList<Integer> last7DaysScores;

    private XYMultipleSeriesRenderer chartConfig = new XYMultipleSeriesRenderer();
    private XYSeriesRenderer pointStyle;
    private XYMultipleSeriesDataset chartData = new XYMultipleSeriesDataset();
    private GraphicalView chartView;


    private ImageView pulseRing1;
    private ImageView pulseRing2;
    private ImageView pulseRing3;

    private AnimationSet pulseAnimation1;
    private AnimationSet pulseAnimation2;
    private AnimationSet pulseAnimation3;

    /**
     * Receives the delayed start messages posted by startRingAnimations; what 2 and 3 start the
     * second and third ring.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    pulseRing2.startAnimation(pulseAnimation2);
                    break;
                case 3:
                    pulseRing3.startAnimation(pulseAnimation3);
                    break;
                default:
                    break;
            }
        }
    };

    //选择指定类型，更新图表内容
    private void selectType(View v, UserBodyType type) {
        currentType = type;
        //图表数值格式带上当前类型的单位
        DecimalFormat axisFormat = new DecimalFormat("#.#");
        axisFormat.setPositiveSuffix(String.valueOf(currentType.getUnit()));
        axisFormat.setNegativeSuffix(String.valueOf(currentType.getUnit()));
        chartConfig.a(axisFormat, 0);
        // The disabled button marks the selected chart type; onClick re-enables every button
        // before calling here, so only one is disabled.
        v.setEnabled(false);
        // Flag 3 routes the reply to the chart branch of onResult.
        ApiRequests.getBodyInstsByType(requestQueue, type.getId(), this, 3);
    }

    //更新保存值
    private double applyTypeValue(View v, double value, boolean force) {
        UserBodyType type = (UserBodyType) v.getTag();
        // Only row selection passes force, so an unset value of 0 shows the type's default and the
        // ruler starts there; reset passes false so values really clear.
        if (force && value == 0) {
            value = type.getDefaultVal();
        }

        // The value is stored on the tagged UserBodyType itself, which is what save later reads; 0
        // is shown as blank text.
        type.setVal(value);
        ((TextView) v.findViewById(R.id.tv_left)).setText(value == 0 ? "" : String.valueOf(value));

        return value;
    }

    //刷新日期
    private void refreshDate(Date selecDate) {
        dateText.setText(DateUtils.format(selecDate));
        // Flag 1: the reply lists the measurement types with their values for this date and
        // refills the rows.
        ApiRequests.getUserBody(requestQueue, selecDate, this, 1);
    }

    //删除动画
    private void stopRingAnimations() {
        // Removing the pending messages keeps rings 2 and 3 from starting after a stop that comes
        // less than 1200 ms after a start.
        handler.removeMessages(2);
        handler.removeMessages(3);
        pulseRing1.clearAnimation();
        pulseRing2.clearAnimation();
        pulseRing3.clearAnimation();
    }

    private AnimationSet createPulseAnimation() {
        AnimationSet animationSet = new AnimationSet(true);

        // Grows from 1x to 2.3x around its centre while fading from 1 to 0.1, both over 1800 ms
        // and repeating forever, so each ring swells and vanishes once per cycle.
        ScaleAnimation scale = new ScaleAnimation(
                1, 2.3f,
                1, 2.3f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1800);
        scale.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alpha = new AlphaAnimation(1, 0.1f);
        alpha.setDuration(1800);
        alpha.setRepeatCount(Animation.INFINITE);

        animationSet.addAnimation(scale);
        animationSet.addAnimation(alpha);

        return animationSet;
    }

    /**
     * All rings share the 1800 ms cycle, and starting them 600 ms apart spaces them a third of a
     * cycle from each other.
     */
    private void startRingAnimations() {
        pulseRing1.startAnimation(pulseAnimation1);
        handler.sendEmptyMessageDelayed(2, 600);
        handler.sendEmptyMessageDelayed(3, 1200);
    }

    @Override
    public void onValueChanging(double value) {
        // Ruler movement before any row is selected changes nothing.
        if (selectedView != null) {
            applyTypeValue(selectedView, value, false);
        }
    }

    @Override
    public void onValueChanged(double value) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result, int requestFlag) {
        switch (requestFlag) {
            case 0:
                PersonInfo personinfo = (PersonInfo) result;
                score = (personinfo.getScore() == null) ? 0 : personinfo.getScore();
                levelText.setText(personinfo.getLevelInfo());
                scoreText.setText(personinfo.getScore() + "");

                empiricalText.setText(personinfo.getEmpirical() + "");
                avatarView.setImageUrl(personinfo.getShowIcon(), imageLoader);
                courseText.setText(getString(R.string.text_course, personinfo.getCourseNum(), personinfo.getCourseSumHour()));
                nextCourseText.setText(getString(R.string.text_next_level, personinfo.getNextCourseNum(), personinfo.getNextLevel()));
                List<RecentDutys> dutyList = personinfo.getDutys();
                last7DaysScores = new ArrayList<Integer>();
                // Every duty score is collected, but only the entry dated today sets the sign
                // button: isExist 0 means not signed yet, so the button is enabled and the rings
                // pulse; otherwise the button is locked and the rings stop. With no entry for
                // today, the button keeps its layout state.
                for (int j = 0; j < dutyList.size(); j++) {
                    int scoreCount = dutyList.get(j).getScore();
                    last7DaysScores.add(scoreCount);
                    Date date = dutyList.get(j).getDate(); // 获取当前循环实体类的签到日期
                    if (date != null && DateUtils.isToday(date)) {  // 如果签到日期不为空且是当天
                        if (dutyList.get(j).getIsExist() == 0) {
                            signButton.setEnabled(true);
                            signButton.setText("签到");
                            startRingAnimations();
                        } else {
                            signButton.setEnabled(false);
                            signButton.setText("已签到"); // 更改签到按钮视觉效果
                            stopRingAnimations();
                            signButton.setTextColor(getResources().getColor(R.color.blue));
                        }
                    }

                }
                break;
            case 1:   // getUserBody() 请求返回的身体数值类型列表
                List<UserBodyType> types = (List<UserBodyType>) result;
                // An empty list clears the rows but leaves the chart type buttons and the chart as
                // they were.
                if (types == null || types.isEmpty()) {
                    typeSelectorContainer.removeAllViews();
                    break;
                }

                LayoutInflater inflater = getLayoutInflater();
                View view;

                // Existing rows are reused by position. Chart type buttons are made only on the
                // first fill (childCount 0), so later date changes just refresh row values.
                // Example: 3 types and 0 children inflate three rows and put button, spacer,
                // button, spacer, button at indexes 1 to 5 of typeContainer.
                int childCount = typeSelectorContainer.getChildCount();
                int index = 0;
                // 类别按钮在类别容器中的插入位置
                int insertIndex = 1;
                for (UserBodyType type : types) {
                    if (index < childCount) {
                        view = typeSelectorContainer.getChildAt(index);
                    } else {
                        view = inflater.inflate(R.layout.list_item_student_body, typeSelectorContainer, false);
                        typeSelectorContainer.addView(view);
                        view.setOnClickListener(this);

                        if (childCount == 0) {
                            TextView button = (TextView) inflater.inflate(R.layout.layout_student_body_type, typeContainer, false);

                            // A spacer goes before every button but the first; the first type is
                            // selected at once, which starts the chart load.
                            if (index > 0) {
                                typeContainer.addView(new View(this), insertIndex++, itemLayoutParams);
                            } else {
                                selectType(button, type);
                            }
                            button.setText(type.getName());
                            button.setOnClickListener(this);
                            button.setTag(type);
                            typeContainer.addView(button, insertIndex++);
                        }
                    }

                    view.setTag(type);
                    ((TextView) view.findViewById(R.id.tv_name)).setText(type.getName());
                    ((TextView) view.findViewById(R.id.textViewUnit)).setText(type.getUnit());
                    // false keeps a 0 value blank instead of putting in the default.
                    applyTypeValue(view, type.getVal(), false);

                    index++;
                }

                // 移除多余的旧条目
                for (int i = index; i < childCount; i++) {
                    // Removing at the same index shifts the next stale row into that slot; e.g. 5
                    // old rows and 3 types remove at index 3 twice.
                    typeSelectorContainer.removeViewAt(index);
                }

                // Selecting the first row goes through onClick's tag handling, so the ruler gets
                // that row's range and value.
                if (typeSelectorContainer.getChildCount() > 0) {
                    onClick(typeSelectorContainer.getChildAt(0));
                }

                break;
            case 2:
                Result r = (Result) result;
                String tip = r.isSuccess() ? "保存成功" : r.getResultDesc();
                if (r.isSuccess()) {
                    // After a successful save the charted type is fetched again, so the chart
                    // shows the new value.
                    ApiRequests.getBodyInstsByType(requestQueue, currentType.getId(), this, 3);
                }
                Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Result r1 = (Result) result;
                if (!r1.isSuccess()) {
                    Toast.makeText(this, r1.getResultDesc(), Toast.LENGTH_SHORT).show();
                    break;
                }

                chartConfig.M();
                chartData.a();

                BodyInstsMap map = (BodyInstsMap) r1.getEntity();
                if (map != null) {

                    healthValueText.setText(map.getFormatHealthVal() + currentType.getUnit());

                    List<UserBodyInst> list = map.getList();
                    if (list != null && !list.isEmpty()) {
                        int xLabel = 1;
                        XYSeries series = null;
                        // A value that is null or 0 ends the current series, and the next valid
                        // value starts a new one; values 5, 0, 6, 7 give one series at x=1 and
                        // another at x=3 and 4.
                        for (UserBodyInst instance : list) {
                            // 数值为空或为 0 时断开折线，下一个有效值开始新的序列
                            if (instance.getVal() == null || instance.getVal() == 0) {
                                series = null;
                            } else {
                                if (series == null) {
                                    series = new XYSeries("");
                                    chartConfig.a(pointStyle);
                                    chartData.a(series);
                                }

                                chartConfig.a((double) xLabel, DateUtils.formatMonthDay(instance.getCreated()));
                                series.a((double) xLabel, instance.getFormatVal());
                            }

                            // xLabel advances for every entry, gaps included, so each point keeps
                            // its place in the list.
                            xLabel++;
                        }
                    }
                }
                chartView.a();
                break;
            case 4:
                r1 = (Result) result;
                // Success locks the button the same way the profile branch does; failure shows a
                // toast and lets the user try again.
                if (r1.isSuccess()) {
                    signButton.setEnabled(false);
                    signButton.setText("已签到");
                    stopRingAnimations();
                    signButton.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    Toast.makeText(this, "签到失败", Toast.LENGTH_SHORT).show();
                    signButton.setEnabled(true);
                    signButton.setText("签到");
                }
                break;
            default:
        }
    }

    @Override
    public boolean canStartDrag(double currentValue) {
        // The ruler may be dragged at any value.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonBack: //返回，结束当前
                finish();
                break;
            case R.id.reset: // 重置
                // Clears every row to 0 on screen only; nothing is sent until save.
                for (int i = 0, j = typeSelectorContainer.getChildCount(); i < j; i++) {
                    applyTypeValue(typeSelectorContainer.getChildAt(i), 0, false);
                }
                break;
            case R.id.textViewEmpirical: //跳转到成长等级
                Intent empiricalIntent = new Intent(PersonGrownStudentActivity.this, WebActivity.class);
                empiricalIntent.putExtra("WebTitle", "成长等级");
                empiricalIntent.putExtra("WebUrl", "https://www.app.example/my/empirical/empirical.html");
                startActivity(empiricalIntent);
                break;
            case R.id.imageViewNextDay: // 下一天，不大于当天
                // Steps forward only while the selected date is before today, and disables the
                // button once it reaches today.
                if (selectedDate.before(today)) {
                    selectedDate.add(Calendar.DATE, 1);
                    refreshDate(selectedDate.getTime());
                    nextDayButton.setEnabled(selectedDate.before(today));
                } else {
                    nextDayButton.setEnabled(false);
                }
                break;
            case R.id.save: // 保存数据到服务器
                // Each row sends its typeId and val taken from its tag; the time is the date text
                // as DateUtils.format wrote it, and flag 2 handles the reply.
                List<Map<String, Object>> typeList = new ArrayList<>();
                for (int i = 0, j = typeSelectorContainer.getChildCount(); i < j; i++) {
                    Map<String, Object> typeMap = new HashMap<>();
                    UserBodyType type = (UserBodyType) typeSelectorContainer.getChildAt(i).getTag();
                    typeMap.put("typeId", type.getId());
                    typeMap.put("val", type.getVal());
                    typeList.add(typeMap);
                }
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("time", dateText.getText());
                dataMap.put("userBody", typeList);
                ApiRequests.saveUserBodyInsts(requestQueue, dataMap, this, 2);
                break;
            case R.id.imageViewPrevDay: // 上一天
                // Going back has no limit, and the selected date is then before today, so next day
                // is enabled again.
                selectedDate.add(Calendar.DATE, -1);
                refreshDate(selectedDate.getTime());
                nextDayButton.setEnabled(true);
                break;
            case R.id.textViewScore: //跳转到积分页面
                Intent coinIntent = new Intent(PersonGrownStudentActivity.this, CoinActivity.class);
                coinIntent.putExtra("COIN_NAME", score);
                startActivity(coinIntent);
                break;
            case R.id.buttonSign: //签到并跳转到签到页面
                // The sign request is sent and the sign page opened at once, without waiting for
                // the flag 4 reply.
                Intent intent = new Intent();

                ApiRequests.saveUserDuty(requestQueue, this, 4);

                intent.setClass(PersonGrownStudentActivity.this, PersonalGrownSignActivity.class);
                intent.putIntegerArrayListExtra("scores7Days", last7DaysScores);
                startActivity(intent);
                break;

            default:
                break;
        }

        // 当选择了数值调节类型，更新滚动条内容和数值
        if (v.getTag() != null && v.getTag() instanceof UserBodyType) {
            UserBodyType type = (UserBodyType) v.getTag();
            // Measurement rows are ViewGroups and chart type buttons are TextViews; both carry a
            // UserBodyType tag, and the view class picks the branch.
            if (v instanceof ViewGroup) {
                selectedView = v;
                for (int i = 0, j = typeSelectorContainer.getChildCount(); i < j; i++) {
                    View view = typeSelectorContainer.getChildAt(i);
                    // Clearing the activated state on every row before setting it on v keeps
                    // exactly one row highlighted.
                    view.setActivated(false);
                }

                v.setActivated(true);
                ruler.setRange(type.getMinVal(), type.getMaxVal());
                // The range is set before the value so the value lands inside it; a 0 value is
                // forced to the type's default here.
                ruler.setValue(applyTypeValue(selectedView, type.getVal(), true));
            } else if (v instanceof TextView) {
                // Re-enabling all buttons, then selectType disabling the clicked one, keeps a
                // single selection.
                for (int i = 0, j = typeContainer.getChildCount(); i < j; i++) {
                    typeContainer.getChildAt(i).setEnabled(true);
                }
                selectType(v, type);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_bodybackinglog);

        // Injection must come before any use of the annotated fields, such as the listeners set in
        // onResume.
        ViewInjector.inject(this, R.id.class);

        // 获取需要实现渐变涟漪效果的控件
        pulseRing1 = (ImageView) findViewById(R.id.ring1);
        pulseRing2 = (ImageView) findViewById(R.id.ring2);
        pulseRing3 = (ImageView) findViewById(R.id.ring3);


        // Each ring gets its own AnimationSet so each one runs on its own timing.
        pulseAnimation1 = createPulseAnimation();
        pulseAnimation2 = createPulseAnimation();
        pulseAnimation3 = createPulseAnimation();

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        // 初始化等级、课程、积分信息
        ApiRequests.getPersonInfo(requestQueue, this, 0);

        today = Calendar.getInstance();
        selectedDate = Calendar.getInstance();
        // Copies today's instant into a separate Calendar, so moving selectedDate never moves
        // today.
        selectedDate.setTime(today.getTime());

        // 按权重平分宽度的布局参数
        itemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // 初始化当前的指定日期
        refreshDate(selectedDate.getTime());

        // 表内容字体大小，以及左右得上下的间隔
        Resources resources = getResources();
        // pixel is one dp in pixels; the chart margins and sizes below are given as multiples of
        // it.
        int pixel = DisplayUtils.dpToPx(1.0f);
        chartConfig.a(new int[]{10 * pixel, 38 * pixel, 0, 15 * pixel});
        chartConfig.v(getCompatColor(R.color.blue));
        chartConfig.a((float) resources.getDimensionPixelSize(R.dimen.font_size_small_xx1));
        chartConfig.a(true);
        chartConfig.u(getCompatColor(R.color.font_45));
        chartConfig.a(Paint.Align.RIGHT);

        chartConfig.e(false);

        chartConfig.c(false, false);

        chartConfig.f(false);

        chartConfig.c((float) (2 * pixel));
        chartConfig.w(0);
        chartConfig.d((float) (5 * pixel));

        // 数据点与折线样式
        pointStyle = new XYSeriesRenderer();
        pointStyle.a(PointStyle.CIRCLE);
        pointStyle.a(true);
        pointStyle.a((float) pixel);
        pointStyle.a(Color.rgb(0x3A, 0xC7, 0xF5));

        // The chart view is built over the same chartData and chartConfig objects that the flag 3
        // branch later refills.
        chartView = ChartFactory.a(this, chartData, chartConfig);
        chartContainer.addView(chartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners for fixed views are set here; type rows and chart buttons get theirs when
        // onResult creates them.
        backButton.setOnClickListener(this);
        signButton.setOnClickListener(this);
        scoreText.setOnClickListener(this);
        empiricalText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        prevDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);
        ruler.setScrollListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests in the shared queue that carry this activity as their tag are cancelled when
        // the screen stops.
        requestQueue.cancelAll(this);
    }

}
