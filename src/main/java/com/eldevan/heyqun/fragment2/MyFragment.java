/*
 * Builds the "mine" screen for both the student view and the teacher view, and keeps it filled
 * from the server. Each request is sent through the shared Volley queue with this fragment as the
 * callback and an integer tag, and onResult sorts the replies by tag into view updates. The int
 * "teacherClient" in the "app" SharedPreferences picks which sections show: 0 shows the teacher
 * sections, anything else shows the student sections. Views must be injected in onCreateView
 * before onStart adds listeners. onResume and the delayed pull-to-refresh task reload the data,
 * and onStop cancels requests and any pending refresh. onClick routes taps to activities, and
 * while noticeType is 1 or 2 it shows a status dialog in place of the teacher pages.
 */
package com.eldevan.heyqun.fragment2;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.SettingActivity;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.entity.PersonInfo;
import com.eldevan.heyqun.entity.RecentDutys;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.module_mine.entity.MyUserIndexBean;
import com.eldevan.heyqun.moudle_home_page.toolview.DayCell;
import com.eldevan.heyqun.moudle_my.entity.PaopaoBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherMyInfoBean;
import com.eldevan.heyqun.moudle_my.tool.AccountFinishDialog;
import com.eldevan.heyqun.moudle_my.tool.MonthCalendar;
import com.eldevan.heyqun.moudle_my.view.activity.AccountFinishActivity;
import com.eldevan.heyqun.moudle_my.view.activity.AdviceActivity;
import com.eldevan.heyqun.moudle_my.view.activity.AuthonIntroduceActiity;
import com.eldevan.heyqun.moudle_my.view.activity.BalanceActThemeActivity;
import com.eldevan.heyqun.moudle_my.view.activity.CertifiListShowActivity;
import com.eldevan.heyqun.moudle_my.view.activity.CouponsActivity;
import com.eldevan.heyqun.moudle_my.view.activity.CreditsActivity;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MsgIntroduceActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyBalanceActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyExcelentActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonPteachActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyVipActivity;
import com.eldevan.heyqun.moudle_my.view.activity.RankCourseSettingActivity;
import com.eldevan.heyqun.moudle_my.view.activity.SystemSettingActivity2;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherMyCourseRankActivity;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherMySalaryActivity;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherPersonalInfoActivity;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherPteachStuListActivity;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherStuEvaActivity;
import com.eldevan.heyqun.notification.view.activity.MessageCenterActivity;
import com.eldevan.heyqun.adapter3.DateAdapter;
import com.eldevan.heyqun.view.TrackedFragment;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import app.util2.BitmapCache;
import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的 fragment
 */
public class MyFragment extends TrackedFragment implements View.OnClickListener,
		DataCallback<Object>, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	/**
	 * Pull-to-refresh container; onStart makes this fragment its listener, so a pull runs
	 * onRefresh, and the delayed task turns the spinner off.
	 */
	@ViewInject(R.id.refreshLayout)
	private SwipeRefreshLayout refreshLayout;

	@ViewInject(R.id.scroll)
	private ScrollView scrollView;

	@ViewInject(R.id.mlayout_feed)
	private View msgLayout; // 反馈

	@ViewInject(R.id.tv_all)
	private TextView dataNoticeText; // 数据完整度提醒

	@ViewInject(R.id.img_certify)
	private ImageView certifyIcon;

	@ViewInject(R.id.txt_xNum)
	private TextView completeStatusText; // 完整度数值

	@ViewInject(R.id.mlayout_student)
	private View studentLayout;

	@ViewInject(R.id.tv_studentLevel)
	private TextView levelText; // 等级

	@ViewInject(R.id.vip)
	private View vipLayout;

	@ViewInject(R.id.student)
	private View pteachLayout; // 私教课

	@ViewInject(R.id.mlayout_openStore)
	private View openStoreLayout; // 开馆

	@ViewInject(R.id.his_tv_notWriteRepair)
	private TextView ptOrderNumText; // 私教课的订单数

	@ViewInject(R.id.my_advice)
	private View adviceLayout; // 意见

	@ViewInject(R.id.tv_orderNum)
	private TextView orderNumText;// 订单数

	@ViewInject(R.id.course)
	private View courseLayout; // 我的课程

	@ViewInject(R.id.mlayout_order_dot)
	private TextView unreadText;
	@ViewInject(R.id.rl_index_excellent)
	private View excellentLayout; // 精品课

	@ViewInject(R.id.sub_et_loseNum)
	private TextView courseSummaryText;// 个人信息简要
	@ViewInject(R.id.mlayout_balance)
	private View balanceLayout;
	@ViewInject(R.id.tv_balance)
	private TextView coinText;// 秀币
	@ViewInject(R.id.mlayout_score)
	private View creditLayout;
	@ViewInject(R.id.tv_score)
	private TextView scoreText;// 秀分
	@ViewInject(R.id.mlayout_coupon)
	private View couponLayout;// 优惠劵
	@ViewInject(R.id.et_tv_tuiguang)
	private TextView paraValueText;
	@ViewInject(R.id.tv_coupon)
	private TextView couponCountText; // 优惠劵数
	@ViewInject(R.id.tv_coupon_new)
	private TextView couponBadgeText;
	@ViewInject(R.id.mlayout_signIn)
	private View signDot; // 签到
	@ViewInject(R.id.et_tv_yueshu)
	private TextView etOrderNumText;// 精品课预约数
	@ViewInject(R.id.tv_jihuoparavalue)
	private View balanceBanner;
	@ViewInject(R.id.certify)
	private View certifyLayout; // 认证
	@ViewInject(R.id.vlayout_authInfo)
	private View authLayout;
	@ViewInject(R.id.teacher_layout)
	private View teacherRegisterLayout; // 新老师入驻

	@ViewInject(R.id.teacher_info)
	private View teacherInfoLayout; // 老师top
	@ViewInject(R.id.teacher_totalOrders)
	private TextView totalOrderNumText;// 小班课订单数
	@ViewInject(R.id.teacher_pt_rank)
	private View courseRankLayout; // 课程排行
	@ViewInject(R.id.teacher_pt_orders)
	private TextView teacherEtOrderNumText; // 精品课订单类
	@ViewInject(R.id.teacher_stu_eva)
	private View stuEvaLayout; // 学生评价
	@ViewInject(R.id.teacher_kuayuan_orders)
	private TextView crossOrderNumText; // 跨院课数
	@ViewInject(R.id.icon_sub_layout)
	private View becomeTeacherLayout;// 成为老师
	@ViewInject(R.id.teacher_pt_salary)
	private View salaryLayout; // 工资统计
	@ViewInject(R.id.student_layout)
	private View studentInfoLayout; // 学员信息区
	@ViewInject(R.id.teacher_pt_students)
	private View pteachStuLayout; // 私教学生
	@ViewInject(R.id.teacher_coupon)
	private View ownerLayout; // 我要当馆主

	@ViewInject(R.id.mlayout_setting)
	private View settingLayout; // 设置
	@ViewInject(R.id.tv_contacter)
	private TextView nicknameText;// 昵称
	@ViewInject(R.id.head_icon)
	private View headLayout;// 头像区域

	/**
	 * Opened in onCreate; holds "teacherClient", which refreshUserInfo reads and flips, and which
	 * tag 3 in onResult also reads.
	 */
	private SharedPreferences prefs;

	@ViewInject(R.id.totalIncome)
	private View rankSettingLayout;// 排课设置
	@ViewInject(R.id.teacher_my_comment)
	private View messageLayout;// 消息中心

	/**
	 * Queue taken from AppHelper in onCreate; every request in this class goes through it, and
	 * onStop cancels the entries tagged with this fragment.
	 */
	private RequestQueue requestQueue;
	/**
	 * Volley image loader backed by a BitmapCache; used only to load the avatar URL in the tag 0
	 * reply.
	 */
	private ImageLoader imageLoader;
	/**
	 * Created with the fragment, so it posts to the looper of the thread that built the fragment;
	 * it delays refreshes by 800 ms.
	 */
	private Handler refreshHandler = new Handler();
	/**
	 * The refresh task posted by onRefresh, and null once it has run. onStop removes it and
	 * onStart posts it again, so a refresh cut off by a stop still runs 800 ms after the restart.
	 */
	private Runnable pendingRefresh;
	/** 认证状态，默认为不显示弹框 */
	private int noticeType;

	private View rootView;

	// 老师相关的url
	private String teacherApplyUrl; // --老师--立即申请url
	private String newTeacherUrl; // --老师--新老师入驻url
	/**
	 * These four URLs are set only by the tag 5 reply; until it arrives they are null, and the web
	 * click cases pass that null as "WebUrl".
	 */
	private String storeUrl; // --老师--我要开馆url
	private String ownerUrl; // --老师--我要当馆主url

	@ViewInject(R.id.tv_gerenxinxitubiao)
	private NetworkImageView avatarImage;// 头像

	/**
	 * Holds the 7 day cells built in the tag 7 reply; a tap on any cell goes through onItemClick.
	 */
	@ViewInject(R.id.toolGrid)
	private GridView toolGrid;

	/**
	 * Shows the account status dialog only when enabled is true: type 1 uses the refused image
	 * with true, and type 2 uses the fresh image with false. Any other type shows nothing. Before
	 * showing, it clears the global AppHelper.enabled, so the automatic call from the tag 6 reply
	 * shows at most once while that flag stays false. Click handlers pass true and so always show
	 * it for types 1 and 2.
	 */
	private void showStatusDialog(int noticeType, boolean enabled) {
		DialogFragment dialog = null;
		if(noticeType == 1 && enabled) {
			AppHelper.enabled = false;
			dialog = new AccountFinishDialog(R.drawable.account_authed_refuse,true);
		} else if(noticeType == 2 && enabled) {
			AppHelper.enabled = false;
			dialog = new AccountFinishDialog(R.drawable.account_authed_fresh, false);
		}
		if(dialog != null)
			dialog.show(getFragmentManager(), "");
	}

	/**
	 * Sends the person info (tag 1) and user index (tag 0) requests, and the teacher info (tag 6)
	 * and course times (tag 7) requests when the user has auth, then sets section visibility at
	 * once; the replies fill the views later through onResult. A logged-out user gets the student
	 * layout with placeholder name, avatar and zero counts.
	 */
	private void refreshUserInfo(boolean switchToTeacher) {
		if(AppHelper.getCurrentUser() != null) {
			ApiRequests.getPersonInfo(requestQueue, this, 1);
			ApiRequests.getUserIndex(requestQueue, this, 0);
			if(AppHelper.getCurrentUser().getAuth()) {
				authLayout.setVisibility(View.VISIBLE);
				ApiRequests2.getTeacherMyInfo(requestQueue, this, 6);
				HeyqunApi.getTeacherCourseTimes(requestQueue, this, 7);
				int client = prefs.getInt("teacherClient", 0);
				// A switch flips teacherClient: 0 becomes 1 and anything else becomes 0, so the
				// teacher view changes to the student view and back. It also asks for the recharge
				// flag again (tag 3), since whether the banner shows depends on the mode.
				if(switchToTeacher) {
					ApiRequests.getIsRecharge(requestQueue, this, 3);
					if(client == 0) {
						if(switchToTeacher) {
							prefs.edit().putInt("teacherClient", 1).apply();
						}
					} else {
						if(switchToTeacher) {
							prefs.edit().putInt("teacherClient", 0).apply();
						}
					}
				}

				// apply() updates the in-memory preferences at once, so this read already sees the
				// value just written. For example, stored 0 plus a switch writes 1, and this
				// branch then shows the student sections.
				if(prefs.getInt("teacherClient", 0) == 0) {
					studentLayout.setVisibility(View.VISIBLE);
					certifyIcon.setVisibility(View.VISIBLE);// 老师显示V认证
					levelText.setVisibility(View.VISIBLE);// 老师等级
					teacherInfoLayout.setVisibility(View.VISIBLE);// 老师信息区
					studentInfoLayout.setVisibility(View.GONE);// 隐藏学生区
					courseSummaryText.setVisibility(View.GONE); // 隐藏
				} else {// 学员端
					studentLayout.setVisibility(View.GONE);
					certifyIcon.setVisibility(View.GONE);
					levelText.setVisibility(View.GONE);
					teacherInfoLayout.setVisibility(View.GONE);
					studentInfoLayout.setVisibility(View.VISIBLE);
					courseSummaryText.setVisibility(View.VISIBLE);
				}
			} else {
				studentLayout.setVisibility(View.GONE);
				certifyIcon.setVisibility(View.GONE);
				levelText.setVisibility(View.GONE);
				teacherInfoLayout.setVisibility(View.GONE);
				studentInfoLayout.setVisibility(View.VISIBLE);
				courseSummaryText.setVisibility(View.VISIBLE);
				authLayout.setVisibility(View.GONE);// 老师个人信息认证
			}
		} else {
			studentLayout.setVisibility(View.GONE);
			certifyIcon.setVisibility(View.GONE);
			levelText.setVisibility(View.GONE);
			teacherInfoLayout.setVisibility(View.GONE);
			studentInfoLayout.setVisibility(View.VISIBLE);
			courseSummaryText.setVisibility(View.VISIBLE);
			authLayout.setVisibility(View.GONE);// 老师个人信息认证
			avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.tuboiconret_detail_icon));
			nicknameText.setText("昵称");
			courseSummaryText.setText("小班课0节·私教课0节");
			coinText.setText("0");
			scoreText.setText("0");
			couponCountText.setText("0");// 优惠券
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void onResult(Object dataObj, int tag) {
		if(tag == 3) {// 获取优惠充值
			// Reads "code" from the first element, so the reply list must have at least one entry.
			String paraValue = ((List<JsonObject>) dataObj).get(0).get("code").getAsString();
			boolean showBanner;
			// A user with auth sees the banner only in the student view (teacherClient not 0) and
			// only with code "1". Every other user needs only code "1". For example, an auth user
			// in the teacher view with code "1" gets no banner.
			if(AppHelper.getCurrentUser() != null && AppHelper.getCurrentUser().getAuth()) {// 有老师权限
				showBanner = prefs.getInt("teacherClient", 0) != 0 && "1".equals(paraValue);
			} else {
				showBanner = "1".equals(paraValue);
			}
			if(showBanner) {
				balanceBanner.setVisibility(View.VISIBLE);
				// Shows the banner first, then fetches the activity text (tag 4); that text stays
				// hidden unless the tag 4 reply has code "1".
				HeyqunApi.isRechargeActive(requestQueue, this, 4);
			} else {
				balanceBanner.setVisibility(View.GONE);
				paraValueText.setVisibility(View.GONE);
			}
		} else if(tag == 4) {
			PaopaoBean bean = (PaopaoBean) dataObj;
			if(bean.getCode().equals("1")) {
				paraValueText.setVisibility(View.VISIBLE);
				paraValueText.setText(bean.getParaValue());
			} else {
				paraValueText.setVisibility(View.GONE);
			}
		} else if(tag == 2) {
			Result r2 = (Result) dataObj;
			// After a successful sign-in, the index and person info are loaded again, so the
			// counts and the sign-in dot reflect it.
			if(r2.isSuccess()) {
				Toast.makeText(getActivity(), "签到成功", Toast.LENGTH_SHORT).show();
				ApiRequests.getUserIndex(requestQueue, this, 0);
				ApiRequests.getPersonInfo(requestQueue, this, 1);
			} else {
				Toast.makeText(getActivity(), "签到失败,请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
		} else if(tag == 1) {
			PersonInfo personInfo = (PersonInfo) dataObj;
			List<RecentDutys> dutys = personInfo.getDutys();
			List<Integer> list = new ArrayList<Integer>();
			// Only the entry dated today sets the sign-in dot: shown when isExist is 0, hidden
			// otherwise. If no entry is dated today, the dot keeps its last state.
			for(int i = 0; i < dutys.size(); i++) {
				int score = dutys.get(i).getScore();
				list.add(score);
				Date date = dutys.get(i).getDate();
				if(date != null && DateUtils.isToday(date)) {
					boolean todayHasNot = dutys.get(i).getIsExist() == 0;
					if(todayHasNot) {
						signDot.setVisibility(View.VISIBLE);
					} else {
						signDot.setVisibility(View.GONE);
					}
				}
			}
		} else if(tag == 0) {
			MyUserIndexBean userIndexBean = (MyUserIndexBean) dataObj;
			if(userIndexBean != null) {
				String label = userIndexBean.couponLabel;
				// A non-empty coupon label shows as a badge; null or "" hides it.
				if(!TextUtils.isEmpty(label)) {
					couponBadgeText.setVisibility(View.VISIBLE);
					couponBadgeText.setText(label);
				} else {
					couponBadgeText.setVisibility(View.GONE);
				}
				// 认证状态
				int authFlag = userIndexBean.auth;
				// Copies the server's auth flag onto the current user: 0 clears it, 1 sets it, and
				// other values leave it unchanged. This assumes a logged-in user, since only
				// refreshUserInfo with a user, or a sign-in, sends this request.
				if(authFlag == 0) {
					AppHelper.getCurrentUser().setAuth(false);
				} else if(authFlag == 1) {
					AppHelper.getCurrentUser().setAuth(true);
				}

				avatarImage.setImageUrl(ApiRequests.toAbsoluteUrl(userIndexBean.getHeadImg()), imageLoader);
				nicknameText.setText(userIndexBean.getUsername());
				// For example, 3 small-class orders and 2 private orders give "小班课3节·私教课2节".
				courseSummaryText.setText("小班课"
						+ userIndexBean.getTotalOrderNum() + "节·私教课"
						+ userIndexBean.getPtOrderNum() + "节");
				coinText.setText(userIndexBean.getTotalCoin() + "");
				scoreText.setText(userIndexBean.getScore() + "");
				couponCountText.setText(userIndexBean.getCouponCount() + "");// 优惠券
				// A zero or negative count is made INVISIBLE, not GONE, so the badge keeps its
				// space in the layout.
				if(userIndexBean.getOrderNum() > 0) {
					orderNumText.setText(userIndexBean.getOrderNum() + "");
					orderNumText.setVisibility(View.VISIBLE);
				} else {
					orderNumText.setVisibility(View.INVISIBLE);
				}
				if(userIndexBean.getEtOrderNum() > 0) {
					etOrderNumText.setText(userIndexBean.getEtOrderNum() + "");
					etOrderNumText.setVisibility(View.VISIBLE);
				} else {
					etOrderNumText.setVisibility(View.INVISIBLE);
				}
			}
		} else if(tag == 6) {
			TeacherMyInfoBean teacherBean = (TeacherMyInfoBean) dataObj;
			if(teacherBean != null) {
				// 认证状态
				int authFlag = teacherBean.auth;
				if(authFlag == 0) {
					AppHelper.getCurrentUser().setAuth(false);
				} else if(authFlag == 1) {
					AppHelper.getCurrentUser().setAuth(true);
				}
				// Each teacher count shows as "<n>节", and a null count shows as "0节".
				if(teacherBean.totalOrderNum != null) {
					totalOrderNumText.setText(teacherBean.totalOrderNum + "节");
				} else {
					totalOrderNumText.setText("0节");
				}
				if(teacherBean.ptOrderNum != null) {
					ptOrderNumText.setText(teacherBean.ptOrderNum + "节");
				} else {
					ptOrderNumText.setText("0节");
				}
				if(teacherBean.etOrderNum != null) { // 老师精品课
					teacherEtOrderNumText.setText(teacherBean.etOrderNum + "节");
				} else {
					teacherEtOrderNumText.setText("0节");
				}
				if(teacherBean.crossOrderNum != null) {
					crossOrderNumText.setText(teacherBean.crossOrderNum + "节");
				} else {
					crossOrderNumText.setText("0节");
				}
				// A null isCertificated leaves the icon as it was; 1 shows the certified image,
				// and any other value shows the unused image.
				if(teacherBean.isCertificated != null) {
					if(teacherBean.isCertificated == 1) {
						certifyIcon.setImageDrawable(getResources().getDrawable(
								R.drawable.btn_renzheng_php_12));
					} else {
						certifyIcon.setImageDrawable(getResources().getDrawable(
								R.drawable.btn_renzheng_php_12_unused));
					}
				}
				levelText.setText("      " + teacherBean.levelInfo);
				dataNoticeText.setText(teacherBean.dataNotice);
				this.completeStatusText.setText("x" + teacherBean.dataCompleteStatus);
				// Stored for the click gates as well; the dialog shows here only while
				// AppHelper.enabled is still true.
				noticeType = teacherBean.isNotice;
				boolean enabled = AppHelper.enabled;// 防止多次弹框
				showStatusDialog(noticeType, enabled);
			}
		} else if(tag == 5) {// 获取老师某些url
			JsonObject urlObj = (JsonObject) dataObj;
			// newTeacherUrl takes "newTeacherRegister", and teacherApplyUrl ends up holding
			// "toBeYogaTeacher", because the second assignment overwrites the first.
			storeUrl = urlObj.get("stuOpenStore").getAsString();
			teacherApplyUrl = newTeacherUrl = urlObj.get("newTeacherRegister").getAsString();
			teacherApplyUrl = urlObj.get("toBeYogaTeacher").getAsString();
			ownerUrl = urlObj.get("webURL").getAsString();
		} else if(tag == 7) {
			// Replaces the contents of the static list owned by TeacherMyCourseRankActivity, so
			// that activity reads the latest course times through the shared list.
			List dataEntity = (List) dataObj;
			List timeBeans = TeacherMyCourseRankActivity.timeBeans;
			timeBeans.clear();
			timeBeans.addAll(dataEntity);
			MonthCalendar nowMonth = new MonthCalendar("30daysHorizontal");
			// Shows the first 7 days of the calendar in the grid, so the calendar must give at
			// least 7 days.
			List<DayCell> days = nowMonth.getDays().subList(0, 7);
			DateAdapter adapter = new DateAdapter(getActivity(), days);
			toolGrid.setAdapter(adapter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen starts at the top. The recharge flag is requested here because
		// refreshUserInfo(false) does not send tag 3.
		scrollView.scrollTo(0, 0);
		ApiRequests.getIsRecharge(requestQueue, this, 3);
		refreshUserInfo(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets up the queue, the loader and prefs before any view exists. The web URLs are fetched
		// here once, and again only on pull-to-refresh.
		requestQueue = AppHelper.getRequestQueue(getActivity());
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		prefs = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
		ApiRequests2.getWebUrls(requestQueue, this, 5);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mine, container, false);
		// Fills every @ViewInject field from rootView; any view field used before this call would
		// still be null.
		ViewInjector.inject(this, rootView, R.id.class);
		// These badges and banners start hidden until the tag 0, 3 and 4 replies decide whether
		// they show.
		paraValueText.setVisibility(View.GONE);// 默认隐藏
		balanceBanner.setVisibility(View.GONE);// 秀币充值提醒默认隐藏
		orderNumText.setVisibility(View.GONE);
		unreadText.setVisibility(View.GONE);
		etOrderNumText.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Listeners are attached on every start and point at this fragment, so onClick and
		// onItemClick get the events.
		refreshLayout.setOnRefreshListener(this);
		settingLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		authLayout.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		nicknameText.setOnClickListener(this);

		certifyIcon.setOnClickListener(this);
		balanceBanner.setOnClickListener(this);
		paraValueText.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
		completeStatusText.setOnClickListener(this);
		dataNoticeText.setOnClickListener(this);

		balanceLayout.setOnClickListener(this);
		creditLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		courseLayout.setOnClickListener(this);
		excellentLayout.setOnClickListener(this);
		pteachLayout.setOnClickListener(this);
		vipLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		signDot.setOnClickListener(this);
		teacherRegisterLayout.setOnClickListener(this);
		becomeTeacherLayout.setOnClickListener(this);
		openStoreLayout.setOnClickListener(this);
		salaryLayout.setOnClickListener(this);
		courseRankLayout.setOnClickListener(this);
		stuEvaLayout.setOnClickListener(this);
		pteachStuLayout.setOnClickListener(this);
		ownerLayout.setOnClickListener(this);
		certifyLayout.setOnClickListener(this);
		adviceLayout.setOnClickListener(this);
		rankSettingLayout.setOnClickListener(this);
		toolGrid.setOnItemClickListener(this);
		// Posts again a refresh that onStop removed, with the full 800 ms delay.
		if(pendingRefresh != null) {
			refreshHandler.removeCallbacks(pendingRefresh);
			refreshHandler.postDelayed(pendingRefresh, 800);
		}
	}

	@Override
	public void onRefresh() {
		// 通过Handler延迟发送更新数据的消息
		Handler handler = refreshHandler;
		// Removes the previous pending task first, so several pulls within 800 ms run only one
		// refresh.
		handler.removeCallbacks(pendingRefresh);
		handler.postDelayed(pendingRefresh = new Runnable() {
			@Override
			public void run() {
				// Cleared first, so onStart won't post a refresh that has already run.
				pendingRefresh = null;
				ApiRequests2.getWebUrls(requestQueue, MyFragment.this, 5);
				ApiRequests.getIsRecharge(requestQueue, MyFragment.this, 3);
				refreshUserInfo(false);
				Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
				refreshLayout.setRefreshing(false);
			}
		}, 800);
	}

	@Override
	public void onClick(View v) {
		// Each case that breaks leaves an Intent for the single startActivity at the end. Cases
		// that return handle their own navigation, or none.
		Intent intent = null;
		switch(v.getId()) {
			case R.id.et_tv_tuiguang:
			case R.id.tv_jihuoparavalue:
				intent = new Intent(getActivity(), BalanceActThemeActivity.class);
				break;
			case R.id.tv_gerenxinxitubiao:
			case R.id.head_icon:
			case R.id.tv_contacter: // 设置头像 昵称
				MobclickAgent.onEvent(getActivity(), "my_icon");
				if(AppHelper.getCurrentUser() == null) {
					intent = new Intent(getActivity(), LoginNewActivity.class);
				} else {
					if(AppHelper.getCurrentUser().getAuth()) {
						intent = new Intent(getActivity(), TeacherPersonalInfoActivity.class);
					} else {
						intent = new Intent(getActivity(), SettingActivity.class);
					}
				}
				break;
			case R.id.img_certify: // 认证标识
				intent = new Intent(getActivity(), AuthonIntroduceActiity.class);
				break;
			case R.id.mlayout_setting: // 设置
				MobclickAgent.onEvent(getActivity(), "my_setting");
				intent = new Intent(getActivity(), SystemSettingActivity2.class);
				break;
			case R.id.mlayout_balance: // 秀币
				MobclickAgent.onEvent(getActivity(), "my_balance");
				intent = new Intent(getActivity(), MyBalanceActivity.class);
				break;
			case R.id.mlayout_feed: // 反馈
			case R.id.txt_xNum:
				intent = new Intent(getActivity(), MsgIntroduceActivity.class);
				break;
			case R.id.mlayout_score: // 秀分
				MobclickAgent.onEvent(getActivity(), "my_credit");
				intent = new Intent(getActivity(), CreditsActivity.class);
				break;
			case R.id.mlayout_coupon: // 优惠劵
				MobclickAgent.onEvent(getActivity(), "my_coupon");
				intent = new Intent(getActivity(), CouponsActivity.class);
				break;
			case R.id.mlayout_signIn: // 签到
				MobclickAgent.onEvent(getActivity(), "my_sign");
				// A logged-in user signs in at once (tag 2). Otherwise the login screen opens for
				// a result with request code 1, with extras "fragment" 3 and "pager" -1.
				if(AppHelper.getCurrentUser() != null) {
					ApiRequests.saveUserDuty(requestQueue, this, 2);
				} else {
					intent = new Intent(getActivity(), LoginNewActivity.class);
					intent.putExtra("fragment", 3);
					intent.putExtra("pager", -1);
					startActivityForResult(intent, 1);
				}
				return;
			case R.id.course: // 课
				MobclickAgent.onEvent(getActivity(), "my_course");
				intent = new Intent(getActivity(), MyLessonXBKActivity.class);
				break;
			case R.id.rl_index_excellent: // 精品课
				MobclickAgent.onEvent(getActivity(), "exce_my");
				intent = new Intent(getActivity(), MyExcelentActivity.class);
				break;
			case R.id.student: // 私教
				MobclickAgent.onEvent(getActivity(), "my_pteach");
				intent = new Intent(getActivity(), MyLessonPteachActivity.class);
				break;
			case R.id.vip: // VIP
				MobclickAgent.onEvent(getActivity(), "my_vipcard");
				intent = new Intent(getActivity(), MyVipActivity.class);
				break;
			case R.id.icon_sub_layout: // 新老师入驻--成为老师
				intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("WebTitle", "我要当老师");
				intent.putExtra("WebUrl", teacherApplyUrl);
				intent.putExtra("isIntercept", true);
				break;
			case R.id.teacher_layout: // 新老师入驻--老师入驻
				intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("WebTitle", "新老师入驻");
				intent.putExtra("WebUrl", newTeacherUrl);
				intent.putExtra("isIntercept", true);
				break;
			case R.id.my_advice:
				intent = new Intent(getActivity(), AdviceActivity.class);
				break;
			case R.id.teacher_pt_students: // 新老师入驻--私教学员
				// Teacher pages are gated: while noticeType is 1 or 2, the status dialog shows in
				// place of the page. The same check repeats below for salary, rank, course
				// settings, reviews, certification and the grid.
				int type1 = noticeType;
				if(type1 == 1 || type1 == 2) {
					showStatusDialog(noticeType, true);
					return;
				} else {
					intent = new Intent(getActivity(), TeacherPteachStuListActivity.class);
				}
				break;
			case R.id.teacher_pt_salary: // 新老师入驻--工资统计
				int type2 = noticeType;
				if(type2 == 1 || type2 == 2) {
					showStatusDialog(noticeType, true);
					return;
				} else {
					intent = new Intent(getActivity(), TeacherMySalaryActivity.class);
				}
				break;
			case R.id.teacher_pt_rank: // 新老师入驻--课程排行
				int type3 = noticeType;
				if(type3 == 1 || type3 == 2) {
					showStatusDialog(noticeType, true);
					return;
				} else {
					intent = new Intent(getActivity(), TeacherMyCourseRankActivity.class);
				}
				break;
			case R.id.totalIncome: // 排课设置
				int type4 = noticeType;
				if(type4 == 1 || type4 == 2) {
					showStatusDialog(noticeType, true);
					return;
				} else {
					intent = new Intent(getActivity(), RankCourseSettingActivity.class);
				}
				break;
			case R.id.teacher_coupon: // 我要当馆主
				intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("WebTitle", "我要当馆主");
				intent.putExtra("WebUrl", ownerUrl);
				break;
			case R.id.teacher_my_comment: // 消息中心
				MobclickAgent.onEvent(getActivity(), "my_msg");
				intent = new Intent(getActivity(), MessageCenterActivity.class);
				break;
			case R.id.teacher_stu_eva: // 新老师入驻--学员评价
				int type5 = noticeType;
				if(type5 == 1 || type5 == 2) {
					showStatusDialog(noticeType, true);
					return;
				} else {
					intent = new Intent(getActivity(), TeacherStuEvaActivity.class);
				}
				break;
			case R.id.tv_all:
				intent = new Intent(getActivity(), AccountFinishActivity.class);
				break;
			case R.id.mlayout_openStore: // 开馆
				intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("WebTitle", "如何开一家瑜伽馆");
				intent.putExtra("WebUrl", storeUrl);
				break;
			case R.id.certify:
				if(noticeType == 1 || noticeType == 2) {
					showStatusDialog(noticeType, true);
					return;
				} else {
					intent = new Intent(getActivity(), CertifiListShowActivity.class);
					break;
				}
			case R.id.vlayout_authInfo: // 切换老师端/学员端
				// Flips the teacher/student view through refreshUserInfo(true) and reloads the
				// data; no activity starts.
				refreshUserInfo(true);
				return;
			case R.id.rl_invite: // 邀请有礼活动
				MobclickAgent.onEvent(getActivity(), "my_invite");
				Identity identity = AppHelper.getCurrentUser();
				Intent in = new Intent(getActivity(), WebActivity2.class);
				in.putExtra("isInvite", true);
				in.putExtra("WebTitle", "邀请有礼");
				// Builds the invite URL with the user's id added when logged in, and without an id
				// otherwise.
				if(null != identity) {
					String uri = "https://app.example/active/activeInvite/appshare.html?id="
							+ identity.getId().longValue();
					in.putExtra("WebUrl", uri);
				} else {
					in.putExtra("WebUrl", "https://app.example/active/activeInvite/appshare.html?id=");
				}
				startActivity(in);
				return;
			default:
				return;
		}
		startActivity(intent);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels requests in the queue tagged with this fragment, so replies after the stop are
		// dropped.
		requestQueue.cancelAll(this);
		if(pendingRefresh != null) {
			refreshHandler.removeCallbacks(pendingRefresh);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is ignored: any cell opens the course rank page, or shows the status
		// dialog while noticeType is 1 or 2.
		int type3 = noticeType;
		if(type3 == 1 || type3 == 2) {
			showStatusDialog(noticeType, true);
		} else {
			Intent intent = new Intent(getActivity(), TeacherMyCourseRankActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Injected in onCreateView with the other fields, although it is declared last; onStart makes
	 * this fragment its click listener.
	 */
	@ViewInject(R.id.rl_invite)
	private View inviteLayout;
}
