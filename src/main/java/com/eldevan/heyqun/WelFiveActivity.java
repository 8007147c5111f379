/*
 * Collects height and weight in an onboarding step, together with the device's city and
 * coordinates from a network location source. It saves them with the sex, purposes, experience and
 * age group passed from the previous step. The rulers report values through RulerScrollListener
 * into heightCm and weightKg, and popupAnchor opens a popup editor with the window dimmed behind
 * it. The save answer (request type 2) picks the next screen: WelSexActivity with the courses for
 * two city codes with a known position, otherwise WelSevenActivity with the videos, otherwise the
 * guide is skipped and the main screen opened. The location source is destroyed in onStop and
 * rebuilt in onRestart.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.android.volley.RequestQueue;
import app.util2.CompatUtils;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import location.LocationSource;
import location.LocationSourceFactory;
import app.http.callback.DataCallback;
import com.eldevan.fw.view.RulerView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.entity.Recommend;
import com.eldevan.heyqun.entity.Result;

import java.io.Serializable;
import com.eldevan.heyqun.api.ApiRequests;

public class WelFiveActivity extends  BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, DataCallback<Object> , LocationSource.LocationCallback,Serializable {

	private RequestQueue requestQueue;

	private LocationSource locationHelper;

	@ViewInject(id = R.id.skip_button)
	private TextView saveButton;

	@ViewInject(id = R.id.skip_button2)
	private TextView skipButton;

	@ViewInject(id = R.id.popup_anchor)
	TextView popupAnchor;

	@ViewInject(id = R.id.popup_value_height)
	TextView heightValue;

	@ViewInject(id = R.id.popup_value_weight)
	TextView weightValue;

	@ViewInject(id = R.id.popup_unit)
	TextView unitText;

	@ViewInject(id = R.id.sex_icon)
	private ImageView sexIcon;

	@ViewInject(id = R.id.ruler_height)
	private RulerView heightRuler;

	@ViewInject(id = R.id.ruler_weight)
	private RulerView weightRuler;

	// 以下参数在本页用不到，但必须传递
	private String purposes;

	private int experience;

	private int ageGroup;

	// 本页用户选择数据
	private String sex;

	private int sexCode;

	int heightCm;

	double weightKg;

	private PopupWindow popupWindow;

	/**
	 * Location record loaded in onCreate; each AMap fix writes its city code and name into it.
	 */
	private Location2 cityStore;

	/**
	 * Stays 0.0 until the first AMap fix; the save sends whatever is here, and the routing in
	 * onResult treats 0.0 as no position.
	 */
	private double longitude;

	private double latitude;

	private String cityCode;

	private String cityName;


	/**
	 * Read once when the activity is constructed; sent with both the save and the skip requests.
	 */
	private String deviceId = AppHelper.getUdid();

	private View inflateView(int resource) {
		return getLayoutInflater().inflate(resource, null);
	}

	// 以下方法为设置窗口背景模糊度

	private void setWindowDim(boolean isDim) {
		// FLAG_DIM_BEHIND together with a window alpha of 0.4 fades the screen while the popup is
		// up; onDismiss restores alpha 1.0.
		if (isDim) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = isDim ? 0.4f : 1.0f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only AMap fixes carry a city code; other Location objects are ignored and leave the
		// previous values.
		if (location instanceof AMapLocation) {
			cityCode = ((AMapLocation) location).getCityCode();
			cityName = ((AMapLocation) location).getCity();
			longitude = ((AMapLocation) location).getLongitude();
			latitude = ((AMapLocation) location).getLatitude();
			cityStore.setCityCode(cityCode);
			cityStore.setCityName(cityName);

		}
	}

	@Override
	public void onResult(Object data, int type) {
		if (type == 2) {
			Result result = (Result) data;
			if (result.isSuccess()) {
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				Recommend entity = (Recommend) result.getEntity();
				if (entity != null) {
					Serializable courses=  (Serializable) entity.getCourses();
					Serializable videos=  (Serializable) entity.getVideos();
					// && binds tighter than ||, so this reads: courses present, city code "0571"
					// or "021", and both coordinates non-zero.
					if (courses != null && "0571".equals(cityCode)
							&& longitude != 0.0 && latitude != 0.0 
							||(courses != null && "021".equals(cityCode)
									&& longitude != 0.0 && latitude != 0.0
									)) {
						Intent intent = new Intent(this, WelSexActivity.class);
						intent.putExtra("lng", longitude);
						intent.putExtra("lon", latitude);
						intent.putExtra("cityCode", cityCode);
						intent.putExtra("courses", courses);
						startActivity(intent);
						finish();
					} else if (videos!= null){
						Intent intent = new Intent(this, WelSevenActivity.class);
						intent.putExtra("videos", videos);
						startActivity(intent);
						finish();
					} else {  
						ApiRequests.skipGuide(requestQueue, deviceId, 5,
								this, 5);
						
						Intent intent = new Intent(this, MainActivity.class);
						intent.putExtra("isFristLogin","true");
						startActivity(intent);
						finish();
					}
				} else {
					// A successful save with no entity stays on this screen after the toast.
					Toast.makeText(this, "您所在的地区还没有开放", Toast.LENGTH_SHORT)
							.show();
				}

			} else {

				Toast.makeText(this, result.getResultDesc(),
						Toast.LENGTH_SHORT).show();
			}
		} else if (type == 5) {

			Result result = (Result) data;
			if (result.isSuccess()) {

			}
		}
	}

	@Override
	public void onClick(View view) {
		// Skip reports step 5 to the server and opens the main screen without waiting for the
		// answer.
		if ( skipButton.equals(view)) {
			ApiRequests.skipGuide(requestQueue, deviceId, 5,
					this, 5);
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("isFristLogin","true");
			startActivity(intent);
			finish();
		} else if (popupAnchor.equals(view)) {
			// The popup is built once and reused, so later taps show the same editor; its dismiss
			// listener undims the window.
			if (popupWindow == null) {
				View contentView = inflateView(R.layout.height_weight_editor);
				popupWindow = new PopupWindow(contentView,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setAnimationStyle(R.style.keyboard_anim_style);
				popupWindow.setBackgroundDrawable(CompatUtils.getDrawable2(this,
						android.R.color.transparent));
				popupWindow.setOnDismissListener(this);
				popupWindow.setFocusable(true);
			}

			popupWindow.showAtLocation(popupAnchor.getRootView(),
					Gravity.CENTER, 0, 0);
			setWindowDim(true);
		}  else if (saveButton.equals(view)) {
			
			// Sends the values as they stand; before a location fix the coordinates are 0.0 and
			// the city code null.
			ApiRequests.saveUserInfo(requestQueue, sexCode, deviceId,
					purposes, heightCm, weightKg, longitude, latitude,
					cityCode, ageGroup, experience, this, 2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fill_infomation);

		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);

		cityStore = LocationStore.getLocation(this);

		locationHelper = LocationSourceFactory.create(LocationSource.LocationMode.NETWORK,
				getApplicationContext(), this);

		Intent intent = getIntent();
		purposes = intent.getStringExtra("purposes");
		// getIntExtra falls back to the field's current value, 0, when the extra is missing.
		experience = intent.getIntExtra("experience", experience);
		ageGroup = intent.getIntExtra("ageGroup", ageGroup);
		sex = intent.getStringExtra("sex");
		if (sex.equals("1")) { // 判断性别图标的显示，如1-->男
			sexIcon.setImageResource(R.drawable.fill_icon_men);
		} else if (sex.equals("0")) { // 如0-->女
			sexIcon.setImageResource(R.drawable.fill_icon_women);
		}

		// 值的传递
		sexCode = Integer.parseInt(sex);

		// 显示完成按钮
		saveButton.setVisibility(View.VISIBLE);
		// 以下为设置标尺参数
		heightRuler.setRange(150.0, 195.0);
		heightRuler.setValue(160.0);
		weightRuler.setRange(40.0, 100.0);
		weightRuler.setValue(50.0);
		// setValue does not call the scroll listeners, so the starting values are taken here.
		heightCm = (int) Math.round(heightRuler.getValue());
		weightKg = weightRuler.getValue();

		popupAnchor.setOnClickListener(this);
		
		skipButton.setOnClickListener(this);

		// 身高标尺的实时数据传递
		heightRuler.setScrollListener(new RulerScrollListener(this, heightValue,
				"%.0f"));

		// 体重标尺的实时数据传递
		weightRuler.setScrollListener(new RulerScrollListener(this, weightValue,
				"%.1f"));

		saveButton.setOnClickListener(this);

	}

	@Override
	public void onDismiss() {
		setWindowDim(false);
	}

	@Override
	protected void onRestart() {
		// onStop destroyed the previous source, so a fresh one is created when the screen comes
		// back.
		super.onRestart();

		locationHelper = LocationSourceFactory.create(LocationSource.LocationMode.NETWORK,
				getApplicationContext(), this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		requestQueue.cancelAll(this);

		locationHelper.destroy();
	}

	/**
	 * Shows a ruler's value in its text view with the given format, e.g. "%.0f" shows 172.0 as
	 * "172", and keeps it as the height (whole centimetres) or the weight (kilograms) that the
	 * save sends.
	 */
	private static class RulerScrollListener implements RulerView.OnValueChangeListener {
		private final WelFiveActivity activity;
		private final TextView valueView;
		private final String format;

		RulerScrollListener(WelFiveActivity activity, TextView valueView, String format) {
			this.activity = activity;
			this.valueView = valueView;
			this.format = format;
		}

		@Override
		public void onValueChanging(double value) {
			// Mid-drag values update the text and the stored field too, so a save during a drag
			// sends the value last shown.
			show(value);
		}

		@Override
		public void onValueChanged(double value) {
			show(value);
		}

		@Override
		public boolean canStartDrag(double value) {
			// Dragging is never blocked.
			return true;
		}

		/**
		 * Tells height from weight by comparing the view instance with activity.heightValue;
		 * height is rounded to whole centimetres, e.g. 172.6 becomes 173, while weight keeps its
		 * fraction.
		 */
		private void show(double value) {
			valueView.setText(String.format(format, value));
			if (valueView == activity.heightValue) {
				activity.heightCm = (int) Math.round(value);
			} else {
				activity.weightKg = value;
			}
		}
	}
}
