/*
 * Runs the checkout screen for one private course. onCreate asks for course info with the
 * storeTeacherId from the intent, and onResult fills the views, picks the trial or regular option,
 * and keeps the discount flag and minimum count. The radio group and the count buttons keep isExp
 * and courseNum in step with the screen and recompute the shown total. The first buy tap creates
 * the purchase dialog and asks for account info, whose coupons go to that dialog. The dialog then
 * calls submitPayment to create the order, the order result returns to the dialog, and pending
 * requests are cancelled in onStop.
 */
package com.eldevan.heyqun.module_private_teach.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util2.BitmapCache;
import com.eldevan.heyqun.CardSucessActivity;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.CouponInst;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.module_private_teach.entity.PteachAcountInfoBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachCourseInfoBean;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.view.CardPurchaseCallback;
import com.eldevan.heyqun.view.CardPurchaseDialog;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.api.ApiRequests;

public class PteachBuyActivity extends BaseActivity2 implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener,DataCallback<Object>,ErrorCallback, CardPurchaseCallback{
	
	@ViewInject(id=R.id.back_layout)
	private View backView;
	
	@ViewInject(id=R.id.pt_buy_tip_close_button)
	private View tipCloseButton;
	
	@ViewInject(id=R.id.pt_buy_tip_layout)
	private View tipLayout;
	
	@ViewInject(id=R.id.pt_buy_course_image)
	private NetworkImageView courseImage;
	
	@ViewInject(id=R.id.pt_buy_course_name_text)
	private TextView nameText;
	
	@ViewInject(id=R.id.pt_buy_course_teacher_text)
	private TextView teacherText;
	
	@ViewInject(id=R.id.pt_buy_course_store_text)
	private TextView storeText;
	
	@ViewInject(id=R.id.pt_buy_course_store_address_text)
	private TextView addressText;
	
	@ViewInject(id=R.id.pt_buy_course_pay_group)
	private RadioGroup payGroup;
	
	@ViewInject(id=R.id.pt_buy_course_pay_exp_radio)
	private RadioButton expRadio;
	
	@ViewInject(id=R.id.pt_buy_course_pay_radio)
	private RadioButton priceRadio;
	
	@ViewInject(id=R.id.pt_buy_course_total_text)
	private TextView totalText;
	
	@ViewInject(id=R.id.pt_buy_course_count_layout)
	private LinearLayout countLayout;

	@ViewInject(id=R.id.pt_buy_course_count_minus_button)
	private ImageButton minusButton;
	
	@ViewInject(id=R.id.pt_buy_course_count_text)
	private TextView countText;
	
	@ViewInject(id=R.id.pt_buy_course_count_plus_button)
	private ImageButton plusButton;
	
	@ViewInject(id=R.id.pt_buy_course_discount_text)
	private TextView discountText;
	
	@ViewInject(id=R.id.pt_buy_course_buy_button)
	private Button buyButton;
	
	private RequestQueue requestQueue;
	private CardPurchaseDialog purchaseDialog;
	private PteachCourseInfoBean courseInfo;
	private ImageLoader imageLoader;
	private String prefix;
	private String suffix;
	/**
	 * Lower bound for the minus button; it stays 1 until the course info result sets it.
	 */
	private int minCount = 1;

	/** 课程信息 */
	public static final int COURSE_INFO = 0;
	/** 账户信息 */
	public static final int ACCOUNT_INFO = 2;
	/** 订单创建 */
	public static final int ORDER_CREATE = 3;
	
	private int isCutPrice;//是否打折
	private int isExp;//是否有体验课 0-有 1-没有
	/**
	 * Number of lessons sent with the order: 1 for the trial option, otherwise the value of the
	 * count text.
	 */
	private int courseNum = 1;
	private int storeTeacherId;// 门店老师的id,上一页面传递的
	
	/**
	 * Returns the trial price when the trial option is checked, else count times unit price; for
	 * example, 3 lessons at 99.5 give 298.5. It reads courseInfo, which the course info result
	 * sets.
	 */
	private double getTotalPrice() {
		if(expRadio.isChecked()) {
			return courseInfo.getExpPrice();
		}else {
			int count = getCount();
			return count * courseInfo.getPrice();
		}
	}
	
	private int getCount() {
		// The count lives only in the text view, so text that is not a whole number makes valueOf
		// throw NumberFormatException.
		int count = Integer.valueOf(countText.getText().toString());
		return count;
	}
	
	@Override
	public void onPurchaseSuccess() {
		startActivity(new Intent(this,CardSucessActivity.class));
		this.finish();
	}
	
	@Override
	public void onError(int code, Throwable e, int what) {
		// Any failed request closes the purchase dialog before the error is shown.
		if (purchaseDialog != null) {
			purchaseDialog.dismiss();
		}
		NetworkErrorHandler.showNetworkError(this, code, e, what);
	}
	
	@Override
	public void onResult(Object result, int what) {
		// Cases match the request codes handed to ApiRequests.
		switch (what) {
		case COURSE_INFO:
			courseInfo = (PteachCourseInfoBean)result;
			isCutPrice = courseInfo.getIsCutPrice();//是否打折
			minCount = courseInfo.getCourseNumMin();
			isExp = courseInfo.getIsexpInfo();
			//课程总价 = 课程数量×课程单价（选中体验课时为体验课的价格）
			double totalPrice = getTotalPrice();
			totalText.setText(prefix + round2(totalPrice) + suffix);
			
			nameText.setText(courseInfo.getName());
			teacherText.setText(getResources().getString(R.string.course_manual) + courseInfo.getNickname());
			storeText.setText(getResources().getString(R.string.course_store) + courseInfo.getStoreName());
			addressText.setText(courseInfo.getAddressDetail());
			// A value of 0 means a trial lesson is offered: the trial option is preselected and
			// both options get price labels. Otherwise only the regular option is shown.
			if(courseInfo.getIsexpInfo() == 0) {
				expRadio.setChecked(true);
				expRadio.setVisibility(View.VISIBLE);
				expRadio.setText(getResources().getString(R.string.course_exp) + 
						courseInfo.getExpPrice()+getResources().getString(R.string.course_price_unit));
						priceRadio.setText(getResources().getString(R.string.course_price) + 
								courseInfo.getPrice()+getResources().getString(R.string.course_price_unit));
			}else {
				priceRadio.setChecked(true);
				expRadio.setVisibility(View.GONE);
				priceRadio.setText(getResources().getString(R.string.course_price) + 
						courseInfo.getPrice()+getResources().getString(R.string.course_price_unit));
			}
			courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(courseInfo.getIcon()), imageLoader);
			break;
		case ACCOUNT_INFO:
			PteachAcountInfoBean acountInfoBean = (PteachAcountInfoBean) result;
			List<CouponInst> ls = new ArrayList<CouponInst>();
			List<PteachAcountInfoBean.UserCouponBean> list = acountInfoBean.getUserCoupon();
			// Each coupon is copied into a CouponInst for the dialog, with its three timestamps
			// turned into yyyy.MM.dd text. The timestamps must be numeric strings or parseLong
			// throws, and an empty coupon list passes an empty list on.
			if (list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					CouponInst ci = new CouponInst();
					ci.setId(list.get(i).getId());
					ci.setCode(list.get(i).getCode());
					ci.setCouponId(list.get(i).getCouponId());
					String creat_time = DateFormatter.format("yyyy.MM.dd", Long.parseLong(list.get(i).getCreated()));
					ci.setCreated(creat_time);
					String end_time = DateFormatter.format("yyyy.MM.dd", Long.parseLong(list.get(i).getEndTime()));
					ci.setEndTime(end_time);
					String start_time = DateFormatter.format("yyyy.MM.dd", Long.parseLong(list.get(i).getStartTime()));
					ci.setStartTime(start_time);
					ci.setStatus(list.get(i).getStatus());
					ci.setUserId(list.get(i).getUserId());
					ci.setPreferential(list.get(i).getPreferential());
					ci.setType(list.get(i).getType());
					ci.setLarge(list.get(i).getLarge());
					ci.setSmall(list.get(i).getSmall());
					ls.add(ci);
				}
			}
			// purchaseDialog is set here because account info is only requested right after the
			// dialog is created in onClick.
			purchaseDialog.setAccountInfo(acountInfoBean.getAccount().getScore(), acountInfoBean.getAccount().getTotalCoin(), ls, null);
			break;
		case ORDER_CREATE:
			purchaseDialog.showPayResult((PayResponse)result);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void submitPayment(boolean getCoupon, long couponId, int couponType,
			Long useScoreCount, Long useCoinCount) {
		// isExp and courseNum come from the current selection, which the radio and count handlers
		// keep up to date.
		ApiRequests.createPteachOrder(requestQueue, getCoupon, couponType, couponId, isExp, courseNum, storeTeacherId, useScoreCount, this, this, ORDER_CREATE);
	}

	// 四舍五入保留两位小数
	private Double round2(double d) {
		Double r = null;
		try {
			double b = Math.pow(10, 2);
			// Adds 0.5 and floors to round half up at two places: 12.345 gives floor(1234.5 + 0.5)
			// = 1235, then 12.35.
			r = Math.floor(d * b + 0.5) / b;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup arg0, int type) {
		switch (type) {
		case R.id.pt_buy_course_pay_exp_radio:// 体验课
			discountText.setVisibility(View.VISIBLE);
			// Trial option: the count row is hidden and exactly one lesson is ordered.
			countLayout.setVisibility(View.GONE);
			double totalPrice_free = getTotalPrice();
			totalText.setText(prefix + round2(totalPrice_free) + suffix);
			courseNum = 1;
			isExp = 0;
			break;
		case R.id.pt_buy_course_pay_radio:// 普通课程
			discountText.setVisibility(View.GONE);
			countLayout.setVisibility(View.VISIBLE);
			double totalPrice_single = getTotalPrice();
			totalText.setText(prefix + round2(totalPrice_single) + suffix);
			// Regular option: the ordered amount follows the count text.
			courseNum = getCount();
			isExp = 1;
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.pt_buy_tip_close_button:// 关闭按钮
			tipLayout.setVisibility(View.GONE);
			break;
		case R.id.pt_buy_course_count_minus_button:// 数量减
			int count = getCount();
			// Clamps at minCount. With minCount 2 and a count of 2, the count stays 2 and a toast
			// shows. A count already below the bound, such as 1 with minCount 4, jumps up to 4.
			if (count > minCount) {
				count--;
			} else {
				count = minCount;
				Toast.makeText(this,"预定的课程数量不能再少了呢，再少没效果啦~" , Toast.LENGTH_SHORT).show();
			}
			countText.setText(count + "");
			courseNum = getCount();
			double totalPrice2 = getTotalPrice();
			totalText.setText(prefix + round2(totalPrice2) + suffix);
			break;
		case R.id.pt_buy_course_count_plus_button:// 数量加
			count = getCount();
			// The count has no upper bound.
			count++;
			countText.setText(count + "");
			courseNum = getCount();
			double totalPrice3 = getTotalPrice();
			totalText.setText(prefix + round2(totalPrice3) + suffix);
			break;
		case R.id.pt_buy_course_buy_button:// 提交订单
			// The dialog is created and filled only on the first tap; later taps reuse it along
			// with the account info it already holds.
			if(purchaseDialog == null){
				purchaseDialog = new CardPurchaseDialog(this, this, false,"1", 1);
				ApiRequests.getAccountInfo(requestQueue, this, ACCOUNT_INFO);
			}
			double totalPrice4 = getTotalPrice();
			totalText.setText(prefix + round2(totalPrice4) + suffix);
			// The dialog receives the same rounded total that is shown on screen.
			purchaseDialog.show(buyButton, round2(totalPrice4).doubleValue(),"");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The price prefix and suffix are read before the first request, so every total text can
		// use them.
		prefix = getResources().getString(R.string.pt_buy_totalprice_prefix);// 价格前缀
		suffix = getResources().getString(R.string.pt_buy_totalprice_suffix);// 价格单位
		this.setContentView(R.layout.activity_pt_buy);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// A missing extra sends 0 as the store teacher id.
		storeTeacherId = getIntent().getIntExtra("storeTeacherId", 0);
		ApiRequests.getCourseInfo(requestQueue, storeTeacherId, this, COURSE_INFO);
		
		backView.setOnClickListener(this);
		tipCloseButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		payGroup.setOnCheckedChangeListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The count buttons are wired here, and courseNum and isExp are re-read from the radio
		// group on every resume.
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		if(payGroup.getCheckedRadioButtonId() == R.id.pt_buy_course_pay_exp_radio) {
			courseNum = 1;
		isExp = 0;
		}else {
			courseNum = getCount();
			isExp = 1;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests queued with this activity as tag, so their replies are not delivered
		// after the screen stops.
		requestQueue.cancelAll(this);
	}
}
