/*
 * Shows one store's detail page: a photo banner, up to two notices, section tabs, a day strip with
 * that day's class courses, course cards, and rows of elite courses, private courses and teachers.
 * onCreate starts every data request, and each answer comes back through onResult, where a numeric
 * case picks the section to fill. The answers also set shared fields (store coordinates, store
 * name, the section flags and the notice types and urls) that the click handlers read later. Day
 * changes from the strip or from the date dialog go through loadDay. Scroll targets for the tabs
 * are measured in onWindowFocusChanged.
 */
package com.eldevan.heyqun.moudle_yoga.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.view.adapter.PageBindingAdapter;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.BannerLayout;
import com.eldevan.fw.view.ObservableScrollView;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.MakeCardActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.adapter5.CalendarAdapter;
import com.eldevan.heyqun.adapter5.CourseCardAdapter;
import com.eldevan.heyqun.adapter5.CourseListAdapter;
import com.eldevan.heyqun.adapter5.ExerciseAdapter;
import com.eldevan.heyqun.adapter5.PteachAdapter;
import com.eldevan.heyqun.adapter5.TeacherAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.entity.CourseCardType;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.entity.ExceCourseLVbean;
import com.eldevan.heyqun.moudle_home_page.entity.TitleBean;
import com.eldevan.heyqun.moudle_home_page.toolview.DayCell;
import com.eldevan.heyqun.moudle_home_page.view.activity.ExceCourseListActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.ExecCourseDetailActivity;
import com.eldevan.heyqun.moudle_my.view.activity.BalanceActThemeActivity;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.CardBuyOrderConfirmActivity3;
import com.eldevan.heyqun.moudle_pteach.view.activity.PteachPage2Activity;
import com.eldevan.heyqun.moudle_pteach.view.activity.TeacherDetailActivity2;
import com.eldevan.heyqun.moudle_pteach.view.activity.XiaoLeiDetailActivity2;
import com.eldevan.heyqun.moudle_yoga.entity.CourseListBean;
import com.eldevan.heyqun.moudle_yoga.entity.CourseListDetailBean;
import com.eldevan.heyqun.moudle_yoga.entity.PteachBeans;
import com.eldevan.heyqun.moudle_yoga.tool.DateDialog;
import com.eldevan.heyqun.widget.NavigationLauncher;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * One activity is the callback for every request and the listener for every view on the page, so
 * onResult and onItemClick each tell their sources apart internally.
 */
public class StoreDetailActivity extends BaseActivity implements DataCallback<Object>,
        PageBindingAdapter.PageViewBinder<CourseListDetailBean.CourseAddressInnerImgBean>,
        View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, DateDialog.OnDaySelectedListener, ObservableScrollView.OnScrollChangeListener {
    @ViewInject(R.id.backButton)
    private View backButton;
    @ViewInject(R.id.bannerLayout)
    private BannerLayout bannerLayout;
    @ViewInject(R.id.courseListView)
    private ScrollListView courseListView;
    @ViewInject(R.id.cardGrid)
    private GridView cardGrid;
    @ViewInject(R.id.date)
    private View dateView;
    @ViewInject(R.id.emptyCourseView)
    private View emptyCourseView;
    @ViewInject(R.id.headerView)
    private View headerView;
    @ViewInject(R.id.makeCardView)
    private View makeCardView;
    @ViewInject(R.id.xiaoleiGrid)
    private GridView xiaoleiGrid;
    @ViewInject(R.id.eliteCourseGrid)
    private GridView eliteCourseGrid;
    @ViewInject(R.id.eliteCourseMore)
    private View eliteCourseMore;
    @ViewInject(R.id.eliteCourseTab)
    private View eliteCourseTab;

    @ViewInject(R.id.privateCourseGrid)
    private GridView privateCourseGrid;
    @ViewInject(R.id.privateCourseMore)
    private View privateCourseMore;
    @ViewInject(R.id.privateCourseTab)
    private View privateCourseTab;

    @ViewInject(R.id.teacherGrid)
    private GridView teacherGrid;
    @ViewInject(R.id.teacherEmptyView)
    private View teacherEmptyView;

    @ViewInject(R.id.storeName)
    private TextView storeNameView;

    @ViewInject(R.id.address)
    private TextView addressView;

    @ViewInject(R.id.locationView)
    private View locationView;
    @ViewInject(R.id.tabScrollView)
    private HorizontalScrollView tabScrollView;
    /**
     * Static, so its value is shared by every instance of this activity and stays after the page
     * closes; case 3 of onResult sets it from the calendar answer.
     */
    public static List<JsonArray> storeJsonArrays;
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;
    /**
     * Taken from the "storeId" extra, with 0 when the extra is missing, and sent with every
     * request and every screen this page opens.
     */
    private int storeId;
    private CourseListAdapter courseAdapter;
    private CalendarAdapter tabAdapter;
    private BannerLayout.BannerAdapter<CourseListDetailBean.CourseAddressInnerImgBean> bannerAdapter;
    private double storeLongitude, storeLatitude;
    /**
     * The backing list given to courseAdapter; case 2 empties and refills this same list so the
     * adapter keeps its reference.
     */
    private List<CourseListBean> courseList;
    /**
     * Only holds the date string built in onCreate for the first day load; later day changes pass
     * their date straight to loadDay.
     */
    private String selectedDate;
    private CourseCardAdapter cardAdapter;
    private TeacherAdapter teacherAdapter;
    private ExerciseAdapter eliteCourseAdapter;
    private PteachAdapter privateCourseAdapter;
    private DateDialog dateDialog;
    private String storeName;
    /**
     * Replaced in onCreate by the city code of the stored location; sent to the elite course
     * request, the card maker and the card order screen.
     */
    private String cityCode = "0571";
    /**
     * Incremented by every loadDay call; a day answer is applied only when its captured number
     * still equals this counter.
     */
    private int dayRequestSeq;

    /**
     * Loads one day's courses with tag 2. Only the answer to the latest request is used, so an
     * earlier day's late answer does not replace the chosen day's courses.
     */
    private void loadDay(String date) {
        // Example: the user picks day A (seq 1), then day B (seq 2); if A's answer arrives after B
        // was requested, it sees 1 != 2 and is dropped.
        final int seq = ++dayRequestSeq;
        ApiRequests.getCourseByTimeAndStore(requestQueue, date, storeId, new DataCallback<Object>() {
            @Override
            public void onResult(Object data, int statusCode) {
                if (seq == dayRequestSeq) {
                    // Forwards to the shared handler, which treats the data as case 2 because the
                    // request was sent with tag 2.
                    StoreDetailActivity.this.onResult(data, statusCode);
                }
            }
        }, 2);
    }

    /**
     * Returns null for a null course. Otherwise it copies id, type, level, price and coordinates,
     * sets distance to 0.0 and widens the int id to long.
     */
    private VCourse toVCourse(CourseListBean course) {
        VCourse result = null;
        if (course != null) {
            result = new VCourse();
            result.setCtId(course.getCtId());
            result.setLevel(course.getLevel());
            result.setLatitude(course.getLatitude());
            result.setLongitude(course.getLongitude());
            result.setPrice(course.getPrice());
            result.setJuli(0.0);
            result.setId((long) course.getId());
        }
        return result;
    }

    /**
     * Binder for each banner page: the item view is expected to be a NetworkImageView, and the
     * item's relative img path is turned into a full url before loading.
     */
    @Override
    public View bind(View view, CourseListDetailBean.CourseAddressInnerImgBean item, int position, int layoutId) {
        NetworkImageView networkImageView = (NetworkImageView) view;
        networkImageView.setImageUrl(ApiRequests.toAbsoluteUrl(item.img), imageLoader);
        return view;
    }

    /**
     * Each case matches the number a request in onCreate or loadDay was sent with: 0 store
     * address, 1 page layout data, 2 one day's courses, 3 calendar days, 5 private courses, 6
     * teachers, 7 course cards, 8 elite courses.
     */
    @Override
    public void onResult(Object data, int statusCode) {
        switch (statusCode) {
            case 0: {
                // Only a successful Result with a CourseAddress entity changes anything; otherwise
                // the coordinates stay 0.0.
                Result result = (Result) data;
                if (result != null && result.isSuccess()) {
                    if (result.getEntity() != null) {
                        // These coordinates are the destination used later by the address click
                        // for navigation.
                        storeLongitude = ((CourseAddress) result.getEntity()).getLongitude();
                        storeLatitude = ((CourseAddress) result.getEntity()).getLatitude();
                        storeNameView.setText(((CourseAddress) result.getEntity()).getStoreName());
                        // Shown as the address and the address detail joined by a comma.
                        addressView.setText(((CourseAddress) result.getEntity()).getAddress() + "," + ((CourseAddress) result.getEntity()).getAddrDetail());
                    }
                }
            }
            break;
            case 1: {
                CourseListDetailBean bean = (CourseListDetailBean) data;
                if (bean != null) {
                    // A flag value of 1 means the store has that kind of course; any other value
                    // hides the matching section tab.
                    hasPrivateCourse = bean.getHasPtCourse();
                    hasEtCourse = bean.getHasEtCourse();
                    hasClassCourse = bean.getHasCourse();
                    int hasCard = bean.getHasCard();
                    // The first tab is always added. The class, elite and private tabs follow in
                    // that order, each only when its flag is 1, so a tab's index depends on which
                    // flags were set.
                    List<TitleBean> tabs = new ArrayList<>();
                    TitleBean title = new TitleBean();
                    title.setName("门店信息");
                    tabs.add(title);

                    if (1 == hasClassCourse) {
                        title = new TitleBean();
                        title.setName("小班课");
                        tabs.add(title);
                    }
                    if (1 == hasEtCourse) {
                        eliteCourseTab.setVisibility(View.VISIBLE);
                        title = new TitleBean();
                        title.setName("精品课");
                        tabs.add(title);
                    } else {
                        eliteCourseTab.setVisibility(View.GONE);
                    }
                    if (1 == hasPrivateCourse) {
                        privateCourseTab.setVisibility(View.VISIBLE);
                        title = new TitleBean();
                        title.setName("私教课");
                        tabs.add(title);
                    } else {
                        privateCourseTab.setVisibility(View.GONE);
                    }
                    // addTabs sets each button id to its list index, and onCheckedChanged relies
                    // on that to treat checkedId as an index.
                    addTabs(tabs);
                    if (tabs.size() > 0) {
                        // The tab list always holds at least the first tab, so index 0 is checked
                        // here.
                        this.selectTab(0);
                    }
                    // The card purchase area shows only when hasCard is 1.
                    if (1 == hasCard) {
                        cardBuyView.setVisibility(View.VISIBLE);
                    } else {
                        cardBuyView.setVisibility(View.GONE);
                    }
                    // Setting storeName also enables the date dialog in onClick, which does
                    // nothing while storeName is null.
                    storeName = bean.getStoreName();
                    bannerAdapter.setItems(bean.getCourseAddressInnerImgList());
                    List<CourseListDetailBean.CourseAddressNotifyBean> notifyBeanList = bean.getCourseAddressNotifyList();
                    // At most two notices are shown. The first notice's view is hidden when the
                    // list is null or empty, and the second notice's view is hidden when there is
                    // only one.
                    if (notifyBeanList != null && notifyBeanList.size() > 0) {
                        firstNotifyLayout.setVisibility(View.VISIBLE);
                        firstNotifyType = notifyBeanList.get(0).labelType;
                        // A url is stored only for notices whose type is not 2; a type 2 notice
                        // opens the balance theme screen when clicked instead.
                        if (2 != firstNotifyType) {
                            firstNotifyUrl = notifyBeanList.get(0).url;
                        }
                        firstLabelText.setText(notifyBeanList.get(0).label);
                        firstNotifyText.setText(notifyBeanList.get(0).notify);
                        if (notifyBeanList.size() > 1) {
                            secondNotifyType = notifyBeanList.get(1).labelType;
                            secondNotifyLayout.setVisibility(View.VISIBLE);
                            secondLabelText.setText(notifyBeanList.get(1).label);
                            secondNotifyText.setText(notifyBeanList.get(1).notify);
                            if (2 != secondNotifyType) {
                                secondNotifyUrl = notifyBeanList.get(1).url;
                            }
                        } else {
                            secondNotifyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        firstNotifyLayout.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case 2: {
                List<CourseListBean> list = (List<CourseListBean>) data;
                // Clearing first means an empty answer leaves no courses from an earlier day in
                // the list.
                courseList.clear();
                if (list.size() > 0) {
                    emptyCourseView.setVisibility(View.GONE);
                    courseList.addAll(list);
                } else {
                    emptyCourseView.setVisibility(View.VISIBLE);
                }
                courseAdapter.notifyDataSetChanged();
                // Item heights are measured only when there are rows, after the adapter has been
                // notified of the new list.
                if (list.size() > 0) {
                    courseAdapter.measureItemHeight(courseListView);
                }
            }
            break;
            case 3: {
                // Stored in the static field before the calendar adapter is built.
                storeJsonArrays = (List<JsonArray>) data;
                tabAdapter = new CalendarAdapter(this);
                // The day strip gets one column for each calendar cell, so all days sit on one row
                // that is as wide as all of them together.
                setCardGridLayout(tabAdapter.getCount());
            }
            break;
            case 4: {
                Result result = (Result) data;
                if (result != null && result.isSuccess()) {
                    result.getResultDesc();
                }
            }
            break;
            case 5: {
                PteachBeans bean = (PteachBeans) data;
                if (bean != null && bean.getContent() != null) {
                    List<PteachBeans.ContentBean> beans = bean.getContent();
                    // Keeps at most the first three private courses, so the grid gets three
                    // columns or fewer.
                    if (beans.size() > 3) {
                        beans = beans.subList(0, 3);
                    }
                    privateCourseAdapter = new PteachAdapter(this, beans, imageLoader);
                    // After the cut above the list has at most three items, so the column count is
                    // the number of items.
                    setPrivateGridLayout(beans.size() > 3 ? 3 : beans.size());
                    privateCourseGrid.setAdapter(privateCourseAdapter);
                }
            }
            break;
            // A null list changes nothing. An empty list shows the teacher empty view and builds a
            // grid with zero columns.
            case 6: {
                List list = (List) data;
                if (list != null) {
                    if (list.size() > 0) {
                        teacherEmptyView.setVisibility(View.GONE);
                    } else {
                        teacherEmptyView.setVisibility(View.VISIBLE);
                    }
                    // One column per teacher, so every teacher sits on a single row.
                    setTeacherGridLayout(list.size());
                    teacherAdapter = new TeacherAdapter(this, list, imageLoader);
                    teacherGrid.setAdapter(teacherAdapter);
                }
            }
            break;
            case 7: {
                List<CourseCardType> list = (List<CourseCardType>) data;
                // Shows at most three cards: for example, 5 cards give 3 columns and an adapter
                // over the first 3.
                setXiaoleiGridLayout(list.size() > 3 ? 3 : list.size());
                cardAdapter = new CourseCardAdapter(this, list.size() > 3 ? list.subList(0, 3) : list, imageLoader);
                xiaoleiGrid.setAdapter(cardAdapter);
            }
            break;
            case 8: {
                ExceCourseLVbean bean = (ExceCourseLVbean) data;
                if (bean != null) {
                    List<ExceCourseLVbean.ContentBean> beans = bean.getContent();
                    // Cut to the first three elite courses, the same way case 5 treats private
                    // courses.
                    if (beans.size() > 3) {
                        beans = beans.subList(0, 3);
                    }
                    eliteCourseAdapter = new ExerciseAdapter(this, beans, imageLoader);
                    setEliteGridLayout(beans.size() > 3 ? 3 : beans.size());
                    eliteCourseGrid.setAdapter(eliteCourseAdapter);
                }
            }
            default:
                break;
        }
    }

    /**
     * Section flags filled by case 1 of onResult; hasEtCourse also decides the store id sent by
     * the elite "more" click.
     */
    private int hasEtCourse;
    private int hasClassCourse;
    private int hasPrivateCourse;
    /**
     * Notice types and urls stored by case 1 for the two notice click handlers; a url stays null
     * for a type 2 notice.
     */
    private int firstNotifyType;
    private String firstNotifyUrl;
    private int secondNotifyType;
    private String secondNotifyUrl;

    /**
     * Each of the grid layout methods sets the grid width to columns × pitch in dp. The column
     * width is the pitch minus 3 dp, and NO_STRETCH keeps that width fixed so every item sits on
     * one row.
     */
    private void setTeacherGridLayout(int numColumns) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // Example: 2 teachers at density 3 give 2 × 143 × 3 = 858 px of width, with columns 420 px
        // wide.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (numColumns * 143 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        teacherGrid.setLayoutParams(params);
        teacherGrid.setColumnWidth((int) (140 * density));
        // This spacing is in pixels and is not scaled by density, unlike the widths.
        teacherGrid.setHorizontalSpacing(5);
        teacherGrid.setStretchMode(GridView.NO_STRETCH);
        teacherGrid.setNumColumns(numColumns);
    }

    /**
     * Also attaches tabAdapter, so case 3 must build the adapter before calling this.
     */
    private void setCardGridLayout(int numColumns) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // Example: 7 days at density 2 give 7 × 81 × 2 = 1134 px for the day strip, with 156 px
        // columns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (numColumns * 81 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        cardGrid.setLayoutParams(params);
        cardGrid.setColumnWidth((int) (78 * density));
        cardGrid.setHorizontalSpacing(5);
        cardGrid.setStretchMode(GridView.NO_STRETCH);
        cardGrid.setNumColumns(numColumns);
        cardGrid.setAdapter(tabAdapter);
    }

    /**
     * Uses a 198 dp pitch with 195 dp columns; the private course grid below uses the same sizes.
     */
    private void setEliteGridLayout(int numColumns) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // Example: 3 elite courses at density 2.5 give (int)(3 × 198 × 2.5) = 1485 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (numColumns * 198 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        eliteCourseGrid.setLayoutParams(params);
        eliteCourseGrid.setColumnWidth((int) (195 * density));
        eliteCourseGrid.setHorizontalSpacing(5);
        eliteCourseGrid.setStretchMode(GridView.NO_STRETCH);
        eliteCourseGrid.setNumColumns(numColumns);
    }

    private void setPrivateGridLayout(int numColumns) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (numColumns * 198 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        privateCourseGrid.setLayoutParams(params);
        privateCourseGrid.setColumnWidth((int) (195 * density));
        privateCourseGrid.setHorizontalSpacing(5);
        privateCourseGrid.setStretchMode(GridView.NO_STRETCH);
        privateCourseGrid.setNumColumns(numColumns);
    }

    /**
     * Holds the section tabs created by addTabs; checking one calls onCheckedChanged.
     */
    @ViewInject(R.id.dayGroup)
    private RadioGroup tabGroup;

    /**
     * Appends one inflated radio button per title, without removing buttons that were added
     * earlier.
     */
    private void addTabs(List<TitleBean> mTitles) {
        for (int i = 0; i < mTitles.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.tab_radiobutton_layout, null);
            // The id equals the position, so getChildAt(checkedId) in onCheckedChanged and
            // selectTab finds the same button.
            rb.setId(i);
            rb.setText(mTitles.get(i).getName());
            rb.setTextSize(14);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            tabGroup.addView(rb, layoutParams);
        }
    }

    /**
     * Uses a 144 dp pitch with 141 dp columns and no gap between columns.
     */
    private void setXiaoleiGridLayout(int numColumns) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (numColumns * 144 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        xiaoleiGrid.setLayoutParams(params);
        xiaoleiGrid.setColumnWidth((int) (141 * density));
        // With zero spacing, for example, 3 cards at density 2 take exactly 3 × 144 × 2 = 864 px.
        xiaoleiGrid.setHorizontalSpacing(0);
        xiaoleiGrid.setStretchMode(GridView.NO_STRETCH);
        xiaoleiGrid.setNumColumns(numColumns);
    }

    /**
     * Called by the date dialog with a calendar position. It does nothing until case 3 has built
     * the calendar adapter.
     */
    @Override
    public void onDaySelected(int position) {
        if (tabAdapter != null) {
            // Posted to the scroll view's queue, so the scroll runs later and not inside this
            // call.
            tabScrollView.post(new Runnable() {
                @Override
                public void run() {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float density = metrics.density;
                    // The scroll step is rounded before it is multiplied: at density 1.5, position
                    // 4 scrolls to 132 × 4 = 528 px.
                    tabScrollView.scrollTo((int) (88 * density) * position, 0);
                }
            });
            // The cell's date text is the date sent to loadDay, so a late answer for a previously
            // chosen day is dropped.
            String date = ((DayCell) tabAdapter.getItem(position)).getDateText();
            loadDay(date);
            tabAdapter.setSelectedPosition(position);
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * checkedId is the tab index. Index 0 scrolls to the top, and other indexes compare the button
     * text to pick a section, because the same index can be a different section depending on the
     * flags.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.selectTab(checkedId);
        switch (checkedId) {
            case 0: {
                scrollView.smoothScrollTo(0, 0);
            }
            break;
            case 1: {
                // Index 1 can be any of the three course sections. For example, with only the
                // private flag set, the tabs are the store tab and the private tab, so index 1
                // matches the third text.
                String text = ((RadioButton) group.getChildAt(checkedId)).getText().toString();
                if ("小班课".equals(text)) {
                    scrollView.smoothScrollTo(0, sectionTopOffset);
                } else if ("精品课".equals(text)) {
                    scrollView.smoothScrollTo(0, eliteCourseOffset);
                } else if ("私教课".equals(text)) {
                    scrollView.smoothScrollTo(0, privateCourseOffset);
                }
            }
            break;
            // Index 2 can only be the elite or the private section, because the class section,
            // when present, is always at index 1.
            case 2: {
                String text = ((RadioButton) group.getChildAt(checkedId)).getText().toString();
                if ("精品课".equals(text)) {
                    scrollView.smoothScrollTo(0, eliteCourseOffset);
                } else if ("私教课".equals(text)) {
                    scrollView.smoothScrollTo(0, privateCourseOffset);
                }
            }
            break;
            // Index 3 exists only when all three flags were 1, so it can only be the private
            // section.
            case 3: {
                String text = ((RadioButton) group.getChildAt(checkedId)).getText().toString();
                if ("私教课".equals(text)) {
                    scrollView.smoothScrollTo(0, privateCourseOffset);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Checks the button at this index. The button must exist, because getChildAt returns null for
     * a missing index and setChecked would then fail.
     */
    private void selectTab(int checkedId) {
        final RadioButton radioButton = (RadioButton) tabGroup.getChildAt(checkedId);
        radioButton.setChecked(true);
        int left = radioButton.getLeft();
        int width = radioButton.getMeasuredWidth();
        DisplayMetrics metrics = new DisplayMetrics();
        super.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 获取屏幕的宽度
        int screenWidth = metrics.widthPixels;
    }

    /**
     * Handles taps on single views; the item taps in the grids and the list go to onItemClick.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            // storeId is sent as a long here, while the private course and private detail screens
            // get it as an int.
            case R.id.makeCardView: {
                Intent intent = new Intent(this, MakeCardActivity.class);
                intent.putExtra("storeId", (long) storeId);
                intent.putExtra("storeName", storeName);
                intent.putExtra("cityCode", cityCode);
                startActivity(intent);
            }
            break;
            // Navigates from the stored device location to the coordinates set by case 0; until
            // that answer arrives both coordinates are 0.0.
            case R.id.address: {
                Location2 location = LocationStore.getLocation(this);
                double latitudeSelf = location.getLatitude();
                double longitudeSelf = location.getLongitude();
                NavigationLauncher launcher = new NavigationLauncher(this, latitudeSelf, longitudeSelf, storeLatitude, storeLongitude);
                launcher.startNavigation();
            }
            break;
            case R.id.eliteCourseMore: {
                Intent intent;
                // The elite list gets the real store id only when the store has elite courses;
                // otherwise it gets -1.
                int id = -1;
                if (1 == hasEtCourse) {
                    intent = new Intent(this, ExceCourseListActivity.class);
                    id = storeId;
                } else {
                    intent = new Intent(this, ExceCourseListActivity.class);
                }
                intent.putExtra("storeId", id);
                startActivity(intent);
            }
            break;
            case R.id.privateCourseMore: {
                Intent intent = new Intent(this, PteachPage2Activity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("storeName", storeName);
                startActivity(intent);
            }
            break;
            // Does nothing before case 1 has set storeName. The dialog is created once with the
            // store id and name, then shown again on later taps.
            case R.id.date: {
                if (storeName != null) {
                    if (dateDialog == null) {
                        dateDialog = new DateDialog(storeId, storeName);
                    }
                    dateDialog.show(getFragmentManager(), "datedialog");
                }
            }
            break;
            // Opens the store location web page in WebActivity2; the store id is appended to the
            // page address as its id parameter.
            case R.id.locationView: {
                Intent intent = new Intent(view.getContext(), WebActivity2.class);
                intent.putExtra("WebTitle", "门店位置");
                intent.putExtra("WebUrl", "https://www.yogastore.example/active/activeInvite/details.html?id=" + storeId);
                intent.putExtra("isBlock", true);
                startActivity(intent);
            }
            break;
            // Type 2 opens the balance theme screen. Other types open the stored url in
            // WebActivity, but only when a url was stored, so a notice without a url does nothing.
            case R.id.firstNotifyClickView: {
                Intent intent;
                if (2 == firstNotifyType) {
                    intent = new Intent(this, BalanceActThemeActivity.class);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(firstNotifyUrl)) {
                    intent = new Intent(view.getContext(), WebActivity.class);
                    intent.putExtra("WebTitle", "通知");
                    intent.putExtra("WebUrl", firstNotifyUrl);
                    startActivity(intent);
                }
            }
            break;
            case R.id.secondNotifyLayout: {
                Intent intent;
                // Type 2 opens BalanceActThemeActivity. Any other type opens WebActivity with the
                // kept secondNotifyUrl, only when a url was kept.
                if (2 == secondNotifyType) {
                    intent = new Intent(this, BalanceActThemeActivity.class);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(secondNotifyUrl)) {
                    intent = new Intent(view.getContext(), WebActivity.class);
                    intent.putExtra("WebTitle", "通知");
                    intent.putExtra("WebUrl", secondNotifyUrl);
                    startActivity(intent);
                }
            }
            break;
            default:
        }
    }

    /**
     * The views are injected right after the layout is set and before any field view is touched.
     * The request queue and image loader are created before any request or adapter needs them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // Fills every @ViewInject field from R.id; all later view access depends on this call.
        ViewInjector.inject(this, R.id.class);
        storeId = getIntent().getIntExtra("storeId", 0);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // The store detail answer comes back as case 1 and the address answer as case 0. They can
        // arrive in any order, because each one writes its own fields.
        ApiRequests.getCourseStoreDetail(requestQueue, storeId, this, 1);
        ApiRequests.getStoreDetail(requestQueue, (long) storeId, this, 0);
        bannerAdapter = new BannerLayout.BannerAdapter<>(this, R.layout.banner_item_view, R.layout.banner_indicator_view, this);
        bannerLayout.setAdapter(bannerAdapter);
        bannerLayout.startDefaultAutoScroll();
        ApiRequests.getCardsByCourseId(requestQueue, (long) storeId, this, 7);
        // The date is always built in the GMT+08:00 zone, whatever the device's zone is.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // The month is made 1-based and nothing is zero-padded, so the fifth of March becomes
        // year-3-5.
        selectedDate = calendar.get(Calendar.YEAR) + "-" + (1 + calendar.get(Calendar.MONTH)) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        loadDay(selectedDate);
        // The course list and its adapter are created here, and case 2 of onResult fills that list
        // in place.
        courseList = new ArrayList<>();
        courseAdapter = new CourseListAdapter(this, courseList, imageLoader);
        courseListView.setAdapter(courseAdapter);
        ApiRequests.getCourseTimeByStore(requestQueue, storeId, this, 3);
        // The stored location supplies the city code and the origin point for the elite course
        // request.
        Location2 location = LocationStore.getLocation(this);
        cityCode = location.getCityCode();
        double latitudeSelf = location.getLatitude();
        double longitudeSelf = location.getLongitude();
        // fall back to a default position when no location is known
        if (location.getLatitude() == 0) {
            // Each coordinate is replaced on its own only when it is exactly 0, so a known
            // latitude is kept even when the longitude is 0.
            latitudeSelf = 30.27953748914931;
        }
        if (location.getLongitude() == 0) {
            longitudeSelf = 120.1191224500868;
        }
        // Sent with tag 8; 0 and -1 are passed in the two fixed argument slots.
        ApiRequests2.getEtCourseInstList(requestQueue, 0, cityCode, latitudeSelf, longitudeSelf, storeId, -1, this, 8);
        ApiRequests2.getPtCourseByStore(requestQueue, storeId, this, 5);
        ApiRequests2.getStoreTeacherList(requestQueue, storeId, this, 6);

    }

    /**
     * Listeners are set on every start; setting the same listener again replaces the earlier one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        dateView.setOnClickListener(this);
        cardGrid.setOnItemClickListener(this);
        makeCardView.setOnClickListener(this);
        privateCourseMore.setOnClickListener(this);
        eliteCourseMore.setOnClickListener(this);
        locationView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        courseListView.setOnItemClickListener(this);
        xiaoleiGrid.setOnItemClickListener(this);
        privateCourseGrid.setOnItemClickListener(this);
        eliteCourseGrid.setOnItemClickListener(this);
        teacherGrid.setOnItemClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        firstNotifyClickView.setOnClickListener(this);
        secondNotifyLayout.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(this);
    }

    /**
     * Pixel scroll targets used by onCheckedChanged, measured in onWindowFocusChanged. They stay 0
     * until the window first gets focus.
     */
    private int sectionTopOffset;
    private int eliteCourseOffset;
    private int privateCourseOffset;

    /**
     * The offsets are measured again on every focus change, so after the course list grows they
     * update only at the next focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sectionTopOffset = headerView.getTop();
        // The elite section target is the header top plus the course list's top and height, so a
        // taller day list moves it down.
        eliteCourseOffset = sectionTopOffset + courseListView.getHeight() + courseListView.getTop();
        // The private section target adds the elite tab's height; that height is 0 while the elite
        // tab is GONE.
        privateCourseOffset = sectionTopOffset + courseListView.getHeight() + courseListView.getTop() + eliteCourseTab.getHeight();
    }

    /**
     * Needed by ObservableScrollView.OnScrollChangeListener; scroll changes are ignored.
     */
    @Override
    public void onScrollChanged2(View who, int l, int t, int oldl, int oldt) {
    }

    @ViewInject(R.id.firstNotifyLayout)
    private View firstNotifyLayout;

    @ViewInject(R.id.firstNotifyClickView)
    private View firstNotifyClickView;

    @ViewInject(R.id.secondNotifyLayout)
    private View secondNotifyLayout;

    @ViewInject(R.id.first_label)
    private TextView firstLabelText;
    @ViewInject(R.id.first_notify)
    private TextView firstNotifyText;

    @ViewInject(R.id.second_label)
    private TextView secondLabelText;
    @ViewInject(R.id.second_notify)
    private TextView secondNotifyText;

    /**
     * Shown or hidden by the hasCard value in case 1.
     */
    @ViewInject(R.id.cardBuyView)
    private View cardBuyView;

    /**
     * The page's scroll view; onCheckedChanged scrolls it to the section offsets.
     */
    @ViewInject(R.id.scrollView)
    private ObservableScrollView scrollView;

    /**
     * Compares the source view with each list and grid to pick an action; the position indexes the
     * matching adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.equals(xiaoleiGrid)) {
            // Buying a card needs a signed-in user; otherwise login opens with request code 1 and
            // the tap ends here.
            if (AppHelper.getCurrentUser() == null) {
                Intent intent = new Intent(this, LoginNewActivity.class);
                startActivityForResult(intent, 1);
                return;
            } else {
                CourseCardType cardType = cardAdapter.getItem(position);
                long id2 = cardType.getCourseCardLimit().getId();
                cardType.getValidity();
                // A card whose limit status is 2 uses its price; any other status uses its total
                // price.
                double totalPrice = 2 == cardType.getCourseCardLimit().getStatus() ? cardType.getPrice() : cardType.getTotalPrice();

                Intent intent = new Intent(this, CardBuyOrderConfirmActivity3.class);
                intent.putExtra("totalPrice", totalPrice);
                intent.putExtra("limitedId", id2);
                intent.putExtra("cityCode", cityCode);
                startActivity(intent);
            }
        } else if (adapterView.equals(cardGrid)) {
            if (tabAdapter != null) {
                // The old day's courses are cleared at once, so the list stays empty until the new
                // day's answer arrives.
                courseList.clear();
                courseAdapter.notifyDataSetChanged();
                String date = ((DayCell) tabAdapter.getItem(position)).getDateText();
                loadDay(date);
                tabAdapter.setSelectedPosition(position);
                tabAdapter.notifyDataSetChanged();
            }
        } else if (adapterView.equals(courseListView)) {
            CourseListBean course = (CourseListBean) courseAdapter.getItem(position);
            // The course is converted to a VCourse, but only its id is sent, as courseId, to the
            // course detail screen.
            Identity identity = toVCourse(course);
            Intent intent = new Intent(this, CourseDetailMsgActivity.class);
            intent.putExtra("isBackActivity", "false");
            intent.putExtra("courseId", identity.getId());
            view.getContext().startActivity(intent);
        } else if (adapterView.equals(privateCourseGrid)) {
            PteachBeans.ContentBean bean = privateCourseAdapter.getItem(position);
            int id2 = bean.ptTypeId;
            Intent intent = new Intent(this, XiaoLeiDetailActivity2.class);
            intent.putExtra("xiaoleiId", id2);
            intent.putExtra("isFromStorePage", true);
            intent.putExtra("storeName", storeName);
            intent.putExtra("storeId", storeId);
            startActivity(intent);
        } else if (adapterView.equals(teacherGrid)) {
            int id2 = teacherAdapter.getItem(position).id;
            Intent intent = new Intent(this, TeacherDetailActivity2.class);
            intent.putExtra("teacherId", id2);
            startActivity(intent);
        } else if (adapterView.equals(eliteCourseGrid)) {
            ExceCourseLVbean.ContentBean bean = eliteCourseAdapter.getItem(position);
            int id2 = bean.id;
            Intent intent = new Intent(this, ExecCourseDetailActivity.class);
            intent.putExtra("etCourseId", id2);
            startActivity(intent);
        }
    }
}
