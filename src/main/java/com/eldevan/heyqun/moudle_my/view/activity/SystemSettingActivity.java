/*
 * Settings menu that links to account, user type, support and information screens, toggles two
 * server-side switches, logs out and checks for updates. onCreate sends the version check with the
 * installed versionCode and shows versionName. That reply decides whether update_view is visible
 * and what check_update_view does. A switch change and a confirmed logout each send a request, and
 * onResult tells the three replies apart by the request codes declared as fields.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.SettingActivity;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_home_page.view.activity.UserTypeActivity;
import com.eldevan.heyqun.BaseActivity2;
import com.google.gson.JsonObject;
import com.eldevan.heyqun.api.ApiRequests;

public class SystemSettingActivity extends BaseActivity2 implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, DataCallback<Object> {

	@ViewInject(R.id.back_button)
	private View backView;
	
	@ViewInject(R.id.setting_view)
	private View settingView;

	@ViewInject(R.id.user_type_view)
	private View userTypeView;

	@ViewInject(R.id.about_us_view)
	private View aboutUsView;

	@ViewInject(R.id.contact_service_view)
	private View callServiceView;

	@ViewInject(R.id.cooperation_view)
	private View cooperationView;

	@ViewInject(R.id.question_view)
	private View questionView;
	
	@ViewInject(R.id.version_text)
	private TextView versionText;

	@ViewInject(R.id.logout_view)
	private View logoutView;
	
	@ViewInject(R.id.check_update_view)
	private View checkUpdateView;
	
	@ViewInject(R.id.update_view)
	private View updateView;

	@ViewInject(R.id.first_toggle_button)
	private Switch firstToggle;

	@ViewInject(R.id.second_toggle_button)
	private Switch secondToggle;

	/**
	 * Request codes passed to ApiRequests and matched in onResult; each must stay distinct.
	 */
	private final int logoutRequestCode = 0;
	private final int toggleRequestCode = 1;
	private final int versionRequestCode = 2;

	/**
	 * Hold the last switch request. Type is 1 for firstToggle and 2 for secondToggle; value is 1
	 * for on and 0 for off.
	 */
	private int settingType;
	private int settingValue;

	RequestQueue requestQueue;
	
	/**
	 * False until the version reply arrives, so tapping check_update_view before then shows the
	 * already-latest toast.
	 */
	private boolean newVersionAvailable;
	
	@Override
	public void onResult(Object o, int requestCode) {
		if (requestCode == logoutRequestCode) {
			// The reply itself is not inspected: any result delivered with the logout code logs
			// the user out locally.
			AppHelper.setCurrentUser((User) null);
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("pager", 0);
			startActivity(intent);
			finish();
		} else if (requestCode == toggleRequestCode) {
			JsonObject object = (JsonObject) o;
			// Only the success member is read; any other fields of the reply are ignored.
			boolean flag = object.get("success").getAsBoolean();
			if(flag){
				Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
			} else{
				Toast.makeText(this, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} else if(requestCode == versionRequestCode){
			JsonObject object = (JsonObject) o;
			boolean flag = object.get("success").getAsBoolean();
			// Stored for check_update_view; the same flag shows or hides update_view.
			newVersionAvailable = flag;
			if(flag){
				updateView.setVisibility(View.VISIBLE);
			} else{
				updateView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// View does not override equals, so this is an identity check against the injected switch.
		// Both branches send the same request and differ only in settingType. For example, turning
		// secondToggle on sends type 2 with value 1.
		if (button.equals(firstToggle)) {
			settingType = 1;
			if (isChecked) {
				settingValue = 1;
				
				ApiRequests.updateSwitchSetting(requestQueue, settingType, settingValue, this,
						toggleRequestCode);
			} else {
				settingValue = 0;
				ApiRequests.updateSwitchSetting(requestQueue, settingType, settingValue, this,
						toggleRequestCode);
			}
		} else if (button.equals(secondToggle)) {
			settingType = 2;
			if (isChecked) {
				settingValue = 1;
				ApiRequests.updateSwitchSetting(requestQueue, settingType, settingValue, this,
						toggleRequestCode);
			} else {
				settingValue = 0;
				ApiRequests.updateSwitchSetting(requestQueue, settingType, settingValue, this,
						toggleRequestCode);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Navigation ids are handled in this first switch and actions in the second. The two id
		// sets do not overlap, so each click runs at most one case.
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.user_type_view:
			startActivity(new Intent(this, UserTypeActivity.class));
			break;

		case R.id.contact_service_view:
			// 联系客服
			startActivity(new Intent(this, CallServiceActivity.class));
			break;
		case R.id.setting_view:
			// 账户设置
			startActivity(new Intent(this, SettingActivity.class));
			break;
			
		case R.id.about_us_view:
			// 关于我们
			startActivity(new Intent(this, AboutUsActivity.class));
			break;

		case R.id.cooperation_view:
			// 商务合作
			startActivity(new Intent(this, CooperationActivity.class));
			break;

		case R.id.question_view:
			// 常见问题
			startActivity(new Intent(this, UsualQuestionActivity.class));
			break;
		}
		
		switch (view.getId()){
		case R.id.logout_view:
			// The logout request is sent only from the positive button. The negative button has a
			// null listener and just closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定退出登录么？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The outer instance is named here because this, inside the anonymous
							// class, is the dialog listener.
							ApiRequests.logout(requestQueue, SystemSettingActivity.this,
									logoutRequestCode);
						}
					});
			builder.setNegativeButton("取消", null);
			builder.create().show();

			break;
			
		case R.id.check_update_view:
			if(newVersionAvailable){
				// Uses the same extras as update_view, but only when the version reply reported an
				// update.
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("WebTitle", "下载更新");
				intent.putExtra("WebUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.eldevan.heyqun&g_f=991653");
				startActivity(intent);
			} else{
				Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.update_view:
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("WebTitle", "下载更新");
			intent.putExtra("WebUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.eldevan.heyqun&g_f=991653");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_setting_activity);
		ViewInjector.inject(this, R.id.class);
		
		requestQueue = AppHelper.getRequestQueue(this);
		// versionCode goes to the server check, and versionName is only displayed.
		ApiRequests.getAppVersion(requestQueue, AppHelper.getAppInfo(this).versionCode, this, versionRequestCode);
		versionText.setText(AppHelper.getAppInfo(this).versionName);
	}

	@Override
	protected void onStart() {
		super.onStart();
		backView.setOnClickListener(this);
		settingView.setOnClickListener(this);
		userTypeView.setOnClickListener(this);
		aboutUsView.setOnClickListener(this);
		cooperationView.setOnClickListener(this);
		questionView.setOnClickListener(this);
		callServiceView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		// From this point on, any change to either switch, including a setChecked call, sends an
		// update request.
		firstToggle.setOnCheckedChangeListener(this);
		secondToggle.setOnCheckedChangeListener(this);
		updateView.setOnClickListener(this);
		checkUpdateView.setOnClickListener(this);
	}
}
