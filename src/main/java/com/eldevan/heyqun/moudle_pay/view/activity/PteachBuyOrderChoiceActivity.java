/*
 * Lets a logged-in user pick a store, a teacher and a private-course type (trial, one-on-one, or
 * up to two promotional packages) with a course count, then passes the choice to
 * PteachBuyOrderConfirmActivity in a bundle. onCreate picks one of three entry flows from intent
 * extras and fires HeyqunApi requests; each result returns to onResult tagged with an action
 * number from 0 to 6. Grid item clicks set storeId and teacherId and request the teacher's
 * offerings (action 3), which fill the prices and package tabs. Tab clicks go through selectTab to
 * updatePriceDisplay, which recomputes the total and sets canSubmit. The confirm button starts the
 * next screen only while canSubmit is true.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.pteach.adapter.DialogStoreAdapter;
import com.eldevan.heyqun.pteach.adapter.DialogTeacherAdapter;
import com.eldevan.heyqun.pteach.adapter.StoresByTeacherAdapter;
import com.eldevan.heyqun.moudle_pay.tool.MyGridView;
import com.eldevan.heyqun.moudle_pteach.entity.DialogStoreBean;
import com.eldevan.heyqun.moudle_pteach.entity.DialogTeacherBean;
import com.eldevan.heyqun.moudle_pteach.entity.NPTeacherPtStyle;
import com.eldevan.heyqun.moudle_pteach.entity.NPuserInfoBean;
import com.eldevan.heyqun.moudle_pteach.entity.StoresByTeacher;
import com.eldevan.heyqun.moudle_pteach.entity.XiaoleiDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买私教课订单选择页面
 */
public class PteachBuyOrderChoiceActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>, AdapterView.OnItemClickListener {


    /**
     * 体验私教课的价格
     */
    private double expPrice;
    /**
     * 一对一私教课的单价
     */
    private double oneOnOnePrice;

    /**
     * Minimum course count from request 3. The minus button uses it as the floor for the trial and
     * one-on-one tabs.
     */
    private int minCourseNum;

    /**
     * Ids of the first two packages returned by request 3. selectTab copies one into activeId, and
     * the confirm bundle sends it on.
     */
    private int activeId1;
    private int activeId2;

    /**
     * Per-course prices of the two packages. updatePriceDisplay multiplies one of them by the
     * current count.
     */
    private double activePrice1;
    private double activePrice2;

    /**
     * Package descriptions, shown in priceDescView when that package's tab is selected.
     */
    private String activeContent1;
    private String activeContent2;

    /**
     * Package names. They become the tab labels and are passed as pteachTypeName.
     */
    private String activeName1;
    private String activeName2;

    /**
     * Course-count bounds per package. The min is the starting count and the minus floor; the max
     * is the plus ceiling.
     */
    private int activeMinNum1;
    private int activeMinNum2;
    private int activeMaxNum1;
    private int activeMaxNum2;

    /**
     * 活动套餐1
     */
    @ViewInject(R.id.tv_active_1)
    private TextView activeTab1;
    /**
     * 活动套餐2
     */
    @ViewInject(R.id.tv_active_2)
    private TextView activeTab2;
    /**
     * 体验课按钮
     */
    @ViewInject(R.id.tv_exp)
    private TextView expTab;
    /**
     * 一对一按钮
     */
    @ViewInject(R.id.tv_one_to_one)
    private TextView oneOnOneTab;

    /**
     * 返回按钮
     */
    @ViewInject(R.id.btn_back)
    private View backButton;
    /**
     * 店铺组的布局
     */
    @ViewInject(R.id.layout_store)
    private View storeGroupView;
    /**
     * 老师的布局
     */
    @ViewInject(R.id.layout_teacher)
    private View teacherSection;


    /**
     * 确定按钮
     */
    @ViewInject(R.id.btn_confirm)
    private Button confirmButton;

    /**
     * 课程图标
     */
    @ViewInject(R.id.iv_img)
    private NetworkImageView courseImage;

    /**
     * Nearby-store grid filled by request 4. It is used only in the default flow and hidden in the
     * teacher flow.
     */
    @ViewInject(R.id.listview_store)
    private MyGridView storeListGrid;
    @ViewInject(R.id.tv_course_name)
    private TextView courseNameView;
    @ViewInject(R.id.tv_price)
    private TextView priceView;
    /**
     * Shows the quantity as "x" followed by the count. updatePriceDisplay rewrites it and
     * resetSelection sets it to x0.
     */
    @ViewInject(R.id.tv_num)
    private TextView quantityView;
    /**
     * Selection summary in the form store/teacher/type. onCreate, selectTab, updatePriceDisplay,
     * resetSelection and onItemClick all rewrite it.
     */
    @ViewInject(R.id.tv_selected)
    private TextView selectedText;

    /**
     * 数量减按钮
     */
    @ViewInject(R.id.btn_minus)
    private View minusButton;
    /**
     * 数量加按钮
     */
    @ViewInject(R.id.btn_plus)
    private View plusButton;
    /**
     * 数量文本框
     */
    @ViewInject(R.id.tv_cnt)
    private TextView countView;
    /**
     * 体验课才显示的布局
     */
    @ViewInject(R.id.layout_exp_notice)
    private View noticeView;
    /**
     * 选择课程类型后显示的布局
     */
    @ViewInject(R.id.layout_detail)
    private View detailLayout;
    /**
     * 活动内容
     */
    @ViewInject(R.id.tv_instr)
    private TextView priceDescView;

    /**
     * Backs teacherGrid over the teachers list and highlights the selected position. Request 2
     * resets the highlight to -1.
     */
    private DialogTeacherAdapter teacherAdapter;
    @ViewInject(R.id.grid_teacher)
    private GridView teacherGrid;
    /**
     * Shown after a teacher or teacher-store click. Hidden again when the result of request 2 or
     * request 3 arrives.
     */
    @ViewInject(R.id.progress_bar_inline)
    private View loadingView;

    /**
     * Shared by reference with teacherAdapter. Request 2 clears and refills it in place so the
     * adapter sees the new data.
     */
    private List<DialogTeacherBean> teachers;

    /**
     * Location saved in LocationStore. Its city code goes with request 0.
     */
    Location2 locationInfo;
    String cityName;
    /**
     * Decided only in updatePriceDisplay and cleared by resetSelection. The confirm click checks
     * it before starting the next screen.
     */
    private boolean canSubmit = false;
    /**
     * Set when request 3 returns prices for the chosen store and teacher, and cleared by resetSelection.
     */
    private boolean coursePricesLoaded = false;


    /**
     * Relative image path from request 0. It is passed on unchanged in the confirm bundle.
     */
    private String picUrl;
    /**
     * Course category id from the intent, defaulting to 0. It is sent with every request this
     * screen makes.
     */
    private int xiaoleiId;
    private int storeId;
    private String storeName;
    /**
     * -1 means no teacher is chosen. The store-list flows send it as -1 to the teacher query, and
     * request 6 matches list entries against it.
     */
    private int teacherId = -1;
    private String courseName;
    /**
     * Unit price last passed to updatePriceDisplay. It is sent as singlePrice.
     */
    private double singlePrice;
    private String teacherChoiceName = "";
    private String pteachTypeName = "";//课程类型：体验课、一对一教学
    /**
     * Taken from the clicked teacher item, or from the request 6 result in the teacher flow. It is
     * set to -1 when request 6 returns an empty list.
     */
    private int ptStoreTeacherId;
    /**
     * Set by request 1. The value 1 lets the trial tab become active; the default 0 keeps it
     * disabled until that result arrives.
     */
    private int isExp = 0;
    /**
     * -1 for the trial and one-on-one tabs; otherwise the id of the selected package.
     */
    private int activeId = -1;
    /**
     * 0 when the trial tab is clicked and 1 for the one-on-one and package tabs. It is set in
     * onClick and sent as isExpType.
     */
    private int isExpType;
    private String teacherName;
    /**
     * Shared Volley queue used for every API call here. imageLoader wraps the same queue with a
     * BitmapCache for courseImage.
     */
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * 区分是否是从老师页面点过来的标志变量
     */
    private boolean isFromTeacherDetailPage;
    /**
     * onCreate tests this before isFromTeacherDetailPage, so when both extras are true the store
     * flow is used.
     */
    private boolean isFromStorePage;
    /**
     * 根据老师来获取门店的adapter
     */
    private StoresByTeacherAdapter storeByTeacherAdapter;
    /**
     * 附近门店的adapter
     */
    private DialogStoreAdapter storeAdapter;
    /**
     * 附近门店的List
     */
    private List<DialogStoreBean> stores;
    /**
     * 根据老师来获取门店的list
     */
    private List<StoresByTeacher> storesByTeacher;
    /**
     * Grid of the stores where a given teacher works, filled by request 5 in the teacher flow.
     */
    @ViewInject(R.id.grid_teacher_store)
    private MyGridView storeGrid;

    /**
     * 价格计算
     * 保留两位小数
     */
    private double calcTotalPrice(double price, int quantity) {
        // The product is formed in double, then rounded half-up to two decimals. Example: 0.125 ×
        // 3 = 0.375, which is exact in binary, so the result is 0.38.
        BigDecimal bigDecimal = new BigDecimal(price * quantity);
        double total = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // A zero or negative total returns 0, so a negative price never shows as a negative
        // amount.
        if (total > 0) {
            return total;
        }
        return 0;
    }

    private void updatePriceDisplay(double price, int quantity, String pteachTypeName) {
        // These fields are what the confirm bundle later sends, so they must track whatever is on
        // screen.
        this.pteachTypeName = pteachTypeName;
        this.singlePrice = price;

        selectedText.setText("已选：" + storeName + "/" + teacherChoiceName + "/" + pteachTypeName);
        // The unit price is shown as the raw double string. Only the total goes through
        // calcTotalPrice.
        priceView.setText("¥" + price);
        quantityView.setText("x" + quantity);
        confirmButton.setText("¥" + calcTotalPrice(price, quantity) + "确认");
        // Submission is allowed only after request 3 has returned prices and while one of the
        // four tabs is activated. Callers must call
        // setActivated before this method, and selectTab does so in each branch.
        if (coursePricesLoaded && (expTab.isActivated() || oneOnOneTab.isActivated() || activeTab1.isActivated() || activeTab2.isActivated())) {
            canSubmit = true;
            confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_order_enabled));
        } else {
            canSubmit = false;
            confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_disabled));
        }
    }

    /**
     * 选择不同的模式下的显示风格
     * 然后调整样式，修改价格等文本信息
     */
    private void selectTab(TextView tv) {

        if (expTab.equals(tv)) {

            //根据是否是1：体验课，设置体验课标签的样式
            if (isExp != 1) {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
                expTab.setTextColor(getCompatColor(R.color.white));

                return;
            }

            //去掉其它标签的选中状态
            deactivateTabs();

            //激活体验课的标签
            expTab.setActivated(true);
            expTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_enabled));
            expTab.setTextColor(getCompatColor(R.color.white));

            // A trial always counts as one course, so its total equals expPrice.
            updatePriceDisplay(expPrice, 1, "体验课");
            countView.setText("1");
            selectedText.setText("已选：" + storeName + "/" + teacherChoiceName + "/体验课");


            //设置其它的标签样式
            oneOnOneTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            oneOnOneTab.setTextColor(getCompatColor(R.color.black));
            activeTab1.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            activeTab1.setTextColor(getCompatColor(R.color.black));
            activeTab2.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            activeTab2.setTextColor(getCompatColor(R.color.black));


        } else if (oneOnOneTab.equals(tv)) {

            //去掉其它标签的选中状态
            deactivateTabs();

            //激活一对一课的标签
            oneOnOneTab.setActivated(true);
            oneOnOneTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_enabled));
            oneOnOneTab.setTextColor(getCompatColor(R.color.white));

            // The count is written before updatePriceDisplay reads it through getCourseNum, so
            // one-on-one starts at 10 courses. Example: price 150 gives a total of 1500.0.
            countView.setText("10");
            updatePriceDisplay(oneOnOnePrice, getCourseNum(), "1对1私教课");

            selectedText.setText("已选：" + storeName + "/" + teacherChoiceName + "/1对1私教课");

            // Text colour follows trial availability: black while the trial can still be bought,
            // white on the disabled style.
            if (isExp == 1) {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
                expTab.setTextColor(getCompatColor(R.color.black));
            } else {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
                expTab.setTextColor(getCompatColor(R.color.white));
            }
            activeTab1.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            activeTab1.setTextColor(getCompatColor(R.color.black));
            activeTab2.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            activeTab2.setTextColor(getCompatColor(R.color.black));

        } else if (activeTab1.equals(tv)) {

            //去掉其它标签的选中状态
            deactivateTabs();

            //激活活动标签
            activeTab1.setActivated(true);
            priceDescView.setText(activeContent1);
            activeTab1.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_enabled));
            activeTab1.setTextColor(getCompatColor(R.color.white));
            // Storing the package id here makes the confirm bundle carry this package rather than
            // -1.
            activeId = activeId1;

            // The count starts at the package minimum and is set before updatePriceDisplay parses
            // it.
            countView.setText(activeMinNum1 + "");
            updatePriceDisplay(activePrice1, getCourseNum(), activeName1);

            if (isExp == 1) {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
                expTab.setTextColor(getCompatColor(R.color.black));
            } else {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
                expTab.setTextColor(getCompatColor(R.color.white));
            }

            //设置其它的标签样式
            oneOnOneTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            oneOnOneTab.setTextColor(getCompatColor(R.color.black));
            activeTab2.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            activeTab2.setTextColor(getCompatColor(R.color.black));


        } else if (activeTab2.equals(tv)) {

            //去掉其它标签的选中状态
            deactivateTabs();

            //激活活动标签
            activeTab2.setActivated(true);
            priceDescView.setText(activeContent2);
            activeTab2.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_enabled));
            activeTab2.setTextColor(getCompatColor(R.color.white));
            activeId = activeId2;

            // Same ordering as the first package: the count must be set first because
            // updatePriceDisplay reads it back.
            countView.setText(activeMinNum2 + "");
            updatePriceDisplay(activePrice2, getCourseNum(), activeName2);

            //设置其它的标签样式
            oneOnOneTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            oneOnOneTab.setTextColor(getCompatColor(R.color.black));
            //设置其它的标签样式
            activeTab1.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            activeTab1.setTextColor(getCompatColor(R.color.black));

            if (isExp == 1) {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
                expTab.setTextColor(getCompatColor(R.color.black));
            } else {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
                expTab.setTextColor(getCompatColor(R.color.white));
            }

        } else {

            //设置体验课标签的样式
            if (isExp == 1) {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
                expTab.setTextColor(getCompatColor(R.color.black));
            } else {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
                expTab.setTextColor(getCompatColor(R.color.white));
            }

            resetSelection();

            oneOnOneTab.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            oneOnOneTab.setTextColor(getCompatColor(R.color.black));
            activeTab1.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            activeTab1.setTextColor(getCompatColor(R.color.black));
            activeTab2.setBackground(getResources().getDrawable(R.drawable.bg_pteach_style_disabled));
            activeTab2.setTextColor(getCompatColor(R.color.black));
        }
    }

    /**
     * Returns the price area to its empty state. calcTotalPrice(0, 0) returns 0, so the button
     * reads ¥0.0.
     */
    private void resetSelection() {
        selectedText.setText("已选：" + storeName);
        priceView.setText("¥0");
        quantityView.setText("x0");
        confirmButton.setText("¥" + calcTotalPrice(0, 0) + "确认");
        // The detail area stays hidden until a tab click in onClick makes it visible again.
        detailLayout.setVisibility(View.INVISIBLE);
        confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_disabled));
        canSubmit = false;
        // Clearing this keeps prices left over from an earlier store or teacher from enabling
        // submission before request 3 refreshes them.
        coursePricesLoaded = false;
    }

    /**
     * The activated flag marks the current tab. The minus and plus handlers and updatePriceDisplay
     * decide what to do from it.
     */
    private void deactivateTabs() {
        expTab.setActivated(false);
        oneOnOneTab.setActivated(false);
        activeTab1.setActivated(false);
        activeTab2.setActivated(false);
    }

    /**
     * Throws NumberFormatException if countView does not hold an integer. Every count written in
     * this class is a plain number.
     */
    private int getCourseNum() {
        return Integer.parseInt(countView.getText().toString().trim());
    }


    /**
     * 接口请求获取到数据后回调该方法，nAction区分是哪个请求
     */
    @Override
    public void onResult(Object data, int nAction) {

        // Action 0 is the course category detail. A null result leaves the image and name
        // unchanged.
        if (nAction == 0) {//把小类详情的数据加载进来
            XiaoleiDetailBean xiaoleiDetailBean = (XiaoleiDetailBean) data;

            if (xiaoleiDetailBean != null) {
                picUrl = xiaoleiDetailBean.img;
                // The image path from the server is made absolute before Volley loads it.
                courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(picUrl), imageLoader);
                courseNameView.setText(xiaoleiDetailBean.name);
                courseName = xiaoleiDetailBean.name;
            }
        } else if (nAction == 1) {

            // Action 1 is the user account info. Its isExp value decides the trial tab's style
            // here and whether selectTab can activate that tab later.
            NPuserInfoBean npuserInfoBean = (NPuserInfoBean) data;
            isExp = npuserInfoBean.getIsExp();
            if (isExp == 1) {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_active_style_normal));
                expTab.setTextColor(getCompatColor(R.color.exp_enabled_text));
            } else {
                expTab.setBackground(getResources().getDrawable(R.drawable.bg_exp_disabled));
                expTab.setTextColor(getCompatColor(R.color.white));
            }
        } else if (nAction == 3) {//选中老师后，加载的老师私教的信息
            // Action 3 holds the teacher's prices and packages for the chosen store. It only
            // stores them and does not select a tab, so the user must tap a tab before the confirm
            // button enables.
            NPTeacherPtStyle nPTeacherPtStyle = (NPTeacherPtStyle) data;

            expPrice = nPTeacherPtStyle.getPtCourseTypeInfo().expPrice;
            oneOnOnePrice = nPTeacherPtStyle.getPtCourseTypeInfo().price;
            minCourseNum = nPTeacherPtStyle.getPtCourseTypeInfo().courseNumMin;
            coursePricesLoaded = true;
            loadingView.setVisibility(View.INVISIBLE);

            // Both package tabs are hidden first, then shown one per returned package. Only the
            // first two packages are used.
            activeTab1.setVisibility(View.GONE);
            activeTab2.setVisibility(View.GONE);

            if (nPTeacherPtStyle.getActive() != null && nPTeacherPtStyle.getActive().size() > 0) {

                activeTab1.setVisibility(View.VISIBLE);
                activeId1 = nPTeacherPtStyle.getActive().get(0).id;


                activeName1 = nPTeacherPtStyle.getActive().get(0).activeName;

                activeTab1.setText(activeName1);
                activePrice1 = nPTeacherPtStyle.getActive().get(0).price;
                activeContent1 = nPTeacherPtStyle.getActive().get(0).content;
                activeMinNum1 = nPTeacherPtStyle.getActive().get(0).courseMinNum;
                activeMaxNum1 = nPTeacherPtStyle.getActive().get(0).courseMaxNum;
                if (nPTeacherPtStyle.getActive().size() > 1) {
                    activeTab2.setVisibility(View.VISIBLE);
                    activeId2 = nPTeacherPtStyle.getActive().get(1).id;

                    activeName2 = nPTeacherPtStyle.getActive().get(1).activeName;
                    activeTab2.setText(activeName2);
                    activePrice2 = nPTeacherPtStyle.getActive().get(1).price;
                    activeContent2 = nPTeacherPtStyle.getActive().get(1).content;
                    activeMinNum2 = nPTeacherPtStyle.getActive().get(1).courseMinNum;
                    activeMaxNum2 = nPTeacherPtStyle.getActive().get(1).courseMaxNum;
                }
            }

        } else if (nAction == 4) {//根据某个地区，获取符合某个分类的，附近的门店
            // Action 4 is the nearby store list. It is copied into the shared list in place, and
            // an empty result shows a toast and leaves the grid empty.
            List<DialogStoreBean> storeList = (List<DialogStoreBean>) data;

            stores.clear();

            if (storeList.size() > 0) {
                stores.addAll(storeList);
            } else {
                //判断如果没有门店，则显示某些提示
                Toast.makeText(this, "没有获取到门店，请稍后再试", Toast.LENGTH_SHORT).show();
            }
            storeAdapter.notifyDataSetChanged();
        } else if (nAction == 5) {//某个老师根据小类，所在的门店的集合
            List<StoresByTeacher> storeList = (List<StoresByTeacher>) data;

            // Action 5 is the teacher's store list, refreshed in place in the same way.
            storesByTeacher.clear();
            if (storeList.size() > 0) {
                storesByTeacher.addAll(storeList);
            } else {
                //判断如果没有门店，则显示某些提示
                Toast.makeText(this, "根据老师没有获取到门店，请稍后再试", Toast.LENGTH_SHORT).show();
            }
            storeByTeacherAdapter.notifyDataSetChanged();
        } else if (nAction == 6) {//通过门店id、老师id、小类id获取老师在该门店的ptStoreTeacherId
            // Action 6 searches the store's teachers for the current teacherId and takes that
            // entry's ptStoreTeacherId. If no entry matches, the previous value is kept.
            List<DialogTeacherBean> teacherList = (List<DialogTeacherBean>) data;
            if (teacherList.size() > 0) {
                for (int i = 0; i < teacherList.size(); i++) {
                    DialogTeacherBean teacherBean = teacherList.get(i);
                    int id = teacherBean.id;
                    if (teacherId == id) {
                        ptStoreTeacherId = teacherBean.ptStoreTeacherId;
                    }
                }
            } else {
                ptStoreTeacherId = -1;
                Toast.makeText(this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        } else if (nAction == 2) {//该门店下的老师列表
            // Action 2 is the store's teacher list. The highlight is reset so that no teacher
            // appears chosen for the new store.
            List<DialogTeacherBean> teacherList = (List<DialogTeacherBean>) data;

            teachers.clear();

            if (teacherList.size() > 0) {
                teachers.addAll(teacherList);
            } else {
                //判断如果没有老师，则显示某些提示
                Toast.makeText(this, "暂时没有获取到该门店下的老师，请稍后再试", Toast.LENGTH_SHORT).show();
            }
            teacherAdapter.setSelectedPosition(-1);
            teacherAdapter.notifyDataSetChanged();
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 实现OnClickListener接口，根据view的Id来进行相应的响应
     */
    @Override
    public void onClick(View view) {
        Toast toast;
        String tip;
        if (view.getId() == R.id.btn_back) {
            finish();
        } else if (view.getId() == R.id.btn_confirm) {

            // The bundle is built on every confirm click, but the activity is started only when
            // canSubmit is true. These keys are what the confirm screen receives.
            Intent intent = new Intent(PteachBuyOrderChoiceActivity.this, PteachBuyOrderConfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ptStoreTeacherId", ptStoreTeacherId);
            bundle.putDouble("singlePrice", singlePrice);
            // For the trial, selectTab has already set the count text to 1, so courseNum is 1.
            bundle.putInt("courseNum", getCourseNum());
            bundle.putInt("isExpType", isExpType);
            bundle.putInt("activeId", activeId);

            bundle.putString("storeName", storeName);
            bundle.putString("courseName", courseName);
            bundle.putString("pteachTypeName", pteachTypeName);
            bundle.putString("teacherChoiceName", teacherChoiceName);
            bundle.putString("picUrl", picUrl);

            intent.putExtra("bundle", bundle);

            if (canSubmit) {
                startActivity(intent);
            } else {
                tip = "选择门店、老师、私教类型、课程数量后才能提交哦~";
                toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
                toast.show();
            }
        } else if (view.getId() == R.id.tv_exp) {
            // selectTab runs first. If the trial is unavailable it has returned early, so only the
            // toast below appears and no tab changes.
            selectTab(expTab);
            if (isExp == 1) {

                // A trial carries no package, and its quantity controls are hidden because the
                // count is fixed at 1.
                isExpType = 0;
                activeId = -1;

                if (detailLayout.getVisibility() != View.VISIBLE) {
                    detailLayout.setVisibility(View.VISIBLE);
                }
                noticeView.setVisibility(View.VISIBLE);
                minusButton.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
                plusButton.setVisibility(View.GONE);
            } else {
                tip = "你已经购买过私教啦";
                toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
                toast.show();
            }
        } else if (view.getId() == R.id.tv_one_to_one) {

            // Set before selectTab because selectTab does not change isExpType. selectTab then
            // sets the count to 10 and computes the price.
            isExpType = 1;
            activeId = -1;

            if (detailLayout.getVisibility() != View.VISIBLE) {
                detailLayout.setVisibility(View.VISIBLE);
            }
            noticeView.setVisibility(View.GONE);
            minusButton.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            plusButton.setVisibility(View.VISIBLE);
            selectTab(oneOnOneTab);
        } else if (view.getId() == R.id.tv_active_1) {

            // activeId is left for selectTab to fill from activeId1.
            isExpType = 1;

            if (detailLayout.getVisibility() != View.VISIBLE) {
                detailLayout.setVisibility(View.VISIBLE);
            }
            noticeView.setVisibility(View.GONE);
            minusButton.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            plusButton.setVisibility(View.VISIBLE);

            selectTab(activeTab1);
        } else if (view.getId() == R.id.tv_active_2) {

            isExpType = 1;

            if (detailLayout.getVisibility() != View.VISIBLE) {
                detailLayout.setVisibility(View.VISIBLE);
            }
            noticeView.setVisibility(View.GONE);
            minusButton.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            plusButton.setVisibility(View.VISIBLE);
            selectTab(activeTab2);
        } else if (view.getId() == R.id.btn_minus) {
            // Each branch checks the active tab. The trial and one-on-one branches refresh the
            // price even when the count is unchanged; the package branches refresh only after a
            // change.
            String text;
            if (expTab.isActivated()) {
                int courseNum = getCourseNum();
                if (courseNum > minCourseNum) {
                    countView.setText((courseNum - 1) + "");
                } else {
                    text = "已经是最少数量了，再少就没有效果啦~";
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                }
                updatePriceDisplay(expPrice, 1, "体验课");
            } else if (oneOnOneTab.isActivated()) {
                int courseNum = getCourseNum();
                // Floor for one-on-one. Example: with minCourseNum 10, a count of 12 becomes 11
                // and the total becomes price × 11, while a count of 10 stays and shows a toast.
                if (courseNum > minCourseNum) {
                    countView.setText((courseNum - 1) + "");
                } else {
                    text = "已经是最少数量了，再少就没有效果啦~";
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                }
                updatePriceDisplay(oneOnOnePrice, getCourseNum(), "1对1私教课");
            } else if (activeTab1.isActivated()) {
                int courseNum = getCourseNum();
                // Floor for package 1. Example: with activeMinNum1 5 and a count of 5, the count
                // stays and a toast appears.
                if (courseNum > activeMinNum1) {
                    countView.setText((courseNum - 1) + "");
                    updatePriceDisplay(activePrice1, getCourseNum(), activeName1);
                } else {
                    text = "已经是最少数量啦~";
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                }

            } else if (activeTab2.isActivated()) {
                int courseNum = getCourseNum();
                if (courseNum > activeMinNum2) {
                    countView.setText((courseNum - 1) + "");
                    updatePriceDisplay(activePrice2, getCourseNum(), activeName2);
                } else {
                    text = "已经是最少数量啦~";
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.btn_plus) {
            String text;
            // The count is read once, before the branches, and each branch adds one to it.
            int courseNum = getCourseNum();
            if (expTab.isActivated()) {
                // The trial count text goes up, but the price stays at quantity 1. The plus button
                // is hidden once the trial tab is clicked.
                countView.setText((courseNum + 1) + "");
                updatePriceDisplay(expPrice, 1, "体验课");
            } else if (oneOnOneTab.isActivated()) {
                // One-on-one has no upper bound here.
                countView.setText((courseNum + 1) + "");
                updatePriceDisplay(oneOnOnePrice, getCourseNum(), "1对1私教课");
            } else if (activeTab1.isActivated()) {
                // Ceiling for package 1. Example: with activeMaxNum1 20 and a count of 20, the
                // count stays and a toast appears.
                if (courseNum < activeMaxNum1) {
                    countView.setText((courseNum + 1) + "");
                    updatePriceDisplay(activePrice1, getCourseNum(), activeName1);
                } else {
                    text = "已经是最多数量啦~";
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                }
            } else if (activeTab2.isActivated()) {
                if (courseNum < activeMaxNum2) {
                    countView.setText((courseNum + 1) + "");
                    updatePriceDisplay(activePrice2, getCourseNum(), activeName2);
                } else {
                    text = "已经是再多数量啦~";
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * 初始化布局相关的设置和数据的获取操作，
     * 设置列表的适配器将数据显示出来；设置各个组件的状态；通过HeyqunApi获取小类详情和用户信息
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pteach_buy_choice);
        // Must run before any annotated view field is used, because it assigns all of them.
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        //获取定位信息
        locationInfo = LocationStore.getLocation(this);
        // City code sent with request 0.
        cityName = locationInfo.getCityCode();

        //获取传过来的数据
        isFromStorePage = getIntent().getBooleanExtra("isFromStorePage", false);
        xiaoleiId = getIntent().getIntExtra("xiaoleiId", 0);

        isFromTeacherDetailPage = getIntent().getBooleanExtra("isFromTeacherDetailPage", false);
        isFromStorePage = getIntent().getBooleanExtra("isFromStorePage", false);

        //获取详情数据
        HeyqunApi.getPtCourseInfo(requestQueue, xiaoleiId, cityName, this, 0);//获取小类的详情信息

        //设置体验课是否禁用的方法
        HeyqunApi.getUserAccountInfoAll(requestQueue, this, 1);//获取用户账户的全部信息

        // Each list is shared with its adapter. onResult clears and refills them in place rather
        // than replacing them.
        teachers = new ArrayList<DialogTeacherBean>();
        teacherAdapter = new DialogTeacherAdapter(this, teachers);
        teacherGrid.setAdapter(teacherAdapter);


        storesByTeacher = new ArrayList<>();
        storeByTeacherAdapter = new StoresByTeacherAdapter(this, storesByTeacher);
        storeGrid.setAdapter(storeByTeacherAdapter);


        stores = new ArrayList<>();
        storeAdapter = new DialogStoreAdapter(PteachBuyOrderChoiceActivity.this, stores);
        storeListGrid.setAdapter(storeAdapter);


        // Starting state: no loading indicator, no package tabs and no price details until a
        // teacher and tab are chosen.
        loadingView.setVisibility(View.INVISIBLE);
        activeTab1.setVisibility(View.GONE);
        activeTab2.setVisibility(View.GONE);
        detailLayout.setVisibility(View.INVISIBLE);


        // Store flow: the store is fixed by the intent, so only the teacher list is requested
        // (action 2), with teacherId -1.
        if (isFromStorePage) {//从门店页面点过来的，门店已确定，获取门店下的老师
            teacherSection.setVisibility(View.GONE);
            storeGroupView.setVisibility(View.VISIBLE);
            storeId = getIntent().getIntExtra("storeId", 0);
            storeName = getIntent().getStringExtra("storeName");
            selectedText.setText("已选：" + storeName + "/");
            teacherId = -1;
            HeyqunApi.getPtTeachersByStore(requestQueue, storeId, xiaoleiId, teacherId, this, 2);//通过门店id，获取门店下的老师
        } else if (isFromTeacherDetailPage) {//从老师页面点过来的，用根据老师获取门店的接口
            teacherSection.setVisibility(View.VISIBLE);
            storeGroupView.setVisibility(View.GONE);
            storeGrid.setVisibility(View.VISIBLE);
            storeListGrid.setVisibility(View.GONE);

            // Teacher flow: the teacher is fixed, the store name shows "-" until one is picked,
            // and the teacher's stores are requested (action 5).
            teacherId = getIntent().getIntExtra("teacherId", -1);
            teacherName = getIntent().getStringExtra("teacherName");
            storeName = "-";
            teacherChoiceName = teacherName;
            selectedText.setText("已选：" + storeName + "/" + teacherName);
            HeyqunApi.getStoresByTeacher(requestQueue, teacherId, xiaoleiId, this, 5);
        } else {


            // Default flow: nearby stores for this course are requested by longitude, latitude and
            // city (action 4). The location is read again rather than reusing locationInfo.
            teacherSection.setVisibility(View.VISIBLE);
            storeGroupView.setVisibility(View.VISIBLE);
            storeGrid.setVisibility(View.GONE);
            storeListGrid.setVisibility(View.VISIBLE);
            //根据经纬度和小类id获取附近的门店
            Location2 location = LocationStore.getLocation(PteachBuyOrderChoiceActivity.this);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String currentCity = location.getCityCode();
            HeyqunApi.getPtStores(requestQueue, longitude, latitude, xiaoleiId, currentCity, this, 4);
        }

    }

    /**
     * Each grid click changes storeId or teacherId and then requests the data that depends on it.
     * Only the first two branches fall through to show loadingView.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (adapterView.equals(teacherGrid)) {//点击老师进行某些操作的监听
            //在这个里面，有点击事件，需要重新从服务器中加载不同的数据 ，调用接口，刷新页面
            teacherId = ((DialogTeacherBean) (teacherAdapter.getItem(position))).id;
            // In this branch the store is already known, so the store-teacher id comes straight
            // from the clicked teacher item.
            ptStoreTeacherId = ((DialogTeacherBean) (teacherAdapter.getItem(position))).ptStoreTeacherId;
            teacherChoiceName = ((DialogTeacherBean) (teacherAdapter.getItem(position))).nickname;
            // selectTab(null) already calls resetSelection. The summary is rewritten afterwards
            // because resetSelection leaves only the store name in it.
            selectTab(null);
            resetSelection();
            selectedText.setText("已选：" + storeName + "/" + teacherChoiceName);
            HeyqunApi.getTeacherActive(requestQueue, storeId, teacherId, xiaoleiId, this, 3);//获取老师的上课方式，即下面的那几个tab标签
            teacherAdapter.setSelectedPosition(position);
            teacherAdapter.notifyDataSetChanged();
        } else if (adapterView.equals(storeGrid)) {
            //在这个里面，有点击事件，需要重新从服务器中加载不同的数据 ，调用接口，刷新页面
            storeId = ((StoresByTeacher) (storeByTeacherAdapter.getItem(position))).id;
            storeName = ((StoresByTeacher) (storeByTeacherAdapter.getItem(position))).storeName;
            HeyqunApi.getPtTeachersByStore(requestQueue, storeId, xiaoleiId, teacherId, this, 6);//通过门店id、老师id、小类id获取老师在该门店的ptStoreTeacherId
            selectTab(null);
            resetSelection();
            selectedText.setText("已选：" + storeName + "/" + teacherChoiceName);
            HeyqunApi.getTeacherActive(requestQueue, storeId, teacherId, xiaoleiId, this, 3);//获取老师的上课方式
            storeByTeacherAdapter.setSelectedPosition(position);
            storeByTeacherAdapter.notifyDataSetChanged();
        } else if (adapterView.equals(storeListGrid)) {//点击门店进行某些操作的监听
            //在这个里面，有点击事件，需要重新从服务器中加载不同的数据 ，调用接口，刷新页面
            storeId = ((DialogStoreBean) (storeAdapter.getItem(position))).id;//门店的id返回值
            storeName = ((DialogStoreBean) (storeAdapter.getItem(position))).storeName;//门店名称
            teacherId = -1;
            HeyqunApi.getPtTeachersByStore(requestQueue, storeId, xiaoleiId, teacherId, this, 2);//通过门店id，获取门店下的老师
            selectedText.setText("已选：" + storeName + "/");

            storeAdapter.setSelectedPosition(position);
            storeAdapter.notifyDataSetChanged();
            resetSelection();
            // Returns before the loading view is shown. The request 2 result hides it in any case.
            return;
        } else {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are attached in onStart, so taps are handled only after the first start. They
        // are set again on every restart.
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        teacherGrid.setOnItemClickListener(this);
        storeListGrid.setOnItemClickListener(this);
        storeGrid.setOnItemClickListener(this);

        expTab.setOnClickListener(this);
        oneOnOneTab.setOnClickListener(this);
        activeTab1.setOnClickListener(this);
        activeTab2.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
    }
}
