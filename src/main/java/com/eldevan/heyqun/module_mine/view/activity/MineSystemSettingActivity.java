/*
 * Settings screen that shows the app cache size, clears the cache, opens feedback and an about
 * page, and logs the user out. One onClick routes taps by view id, both from the layout and from
 * the bottom logout popup that is built on first use. Logout runs on two paths. The confirm dialog
 * sends ApiRequests.logout and leaves it to the code-4 reply in onResult to clear the user and
 * return to MainActivity. The popup's confirm button sends the same request and also clears the
 * cache and the current user at once. Showing the popup dims the window, and onDismiss restores it
 * whatever closes the popup.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.CompatUtils;
import com.eldevan.heyqun.AdviceActivity;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.module_mine.tool.CacheManager;
import com.eldevan.heyqun.api.ApiRequests;

public class MineSystemSettingActivity extends BaseActivity2 implements
		View.OnClickListener, PopupWindow.OnDismissListener, DataCallback<Object> {

	@ViewInject(R.id.backButton)
	private View backButton;
	@ViewInject(R.id.clearCacheButton)
	private View clearCacheButton;
	@ViewInject(R.id.feedbackButton)
	private View feedbackButton;
	@ViewInject(R.id.logoutDialogButton)
	private View logoutDialogButton;
	@ViewInject(R.id.aboutUsButton)
	private View aboutUsButton;
	@ViewInject(R.id.logoutButton)
	private Button logoutButton;

	@ViewInject(R.id.cacheSizeText)
	TextView cacheSizeText;

	/**
	 * Built on the first logoutButton tap and reused after that; its confirm and cancel buttons
	 * report back to this activity's onClick.
	 */
	private PopupWindow logoutPopup;

	/**
	 * Last size text read in onResume or after a dialog clear; buildClearCacheDialog appends it to
	 * the dialog message, and it is empty when reading the size fails.
	 */
	private String cacheSize = "";

	/**
	 * Shared queue from AppHelper; onStop cancels the requests tagged with this activity.
	 */
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_system_settings);

		// Binds the @ViewInject fields; it must run before the listeners below are attached, or
		// those calls would hit null fields.
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);

		backButton.setOnClickListener(this);
		clearCacheButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		logoutDialogButton.setOnClickListener(this);
		aboutUsButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the label is read fresh each time the screen comes back; any
		// failure shows an empty size instead of old text.
		try {
			String size = CacheManager.getCacheSize(this);
			cacheSizeText.setText(size);
			cacheSize = size;

		} catch (Exception e) {
			e.printStackTrace();
			cacheSizeText.setText("");
			cacheSize = "";
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Volley drops every request still queued with this activity as its tag, such as a pending
		// logout.
		requestQueue.cancelAll(this);
	}

	private View inflateView(int layoutId) {
		// Null parent: the view gets no layout params from a container, and the PopupWindow
		// constructor below sizes it.
		return getLayoutInflater().inflate(layoutId, null);
	}

	private void showLogoutConfirm() {

		Builder builder = new Builder(this);
		builder.setTitle(getResources().getString(R.string.warm_reminder))
				.setMessage(getResources().getString(R.string.logout_confirm));
		// A null listener just closes the dialog.
		builder.setNegativeButton(
				getResources().getString(R.string.cancel_label), null);
		builder.setPositiveButton(
				getResources().getString(R.string.confirm_label),
				new LogoutConfirmListener(this));

		builder.create().show();

	}

	@Override
	public void onResult(Object data, int requestCode) {
		switch (requestCode) {
		// Code 4 is the request code passed to ApiRequests.logout from the popup's confirm button.
		case 4:
			// The stored user is cleared before MainActivity opens with pager 0, and finish
			// removes this screen from the back stack.
			AppHelper.setCurrentUser((User) null);
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("pager", 0);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.clearCacheButton:
			AlertDialog.Builder clearCacheBuilder = buildClearCacheDialog();
			clearCacheBuilder.create();
			clearCacheBuilder.show();
			break;
		case R.id.feedbackButton:
			Intent adviceIntent = new Intent(this, AdviceActivity.class);
			startActivity(adviceIntent);
			break;
		case R.id.logoutDialogButton:
			showLogoutConfirm();
			break;
		case R.id.aboutUsButton:
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("WebTitle", "关于我们");
			intent.putExtra("WebUrl", "file:///android_asset/about.html");
			startActivity(intent);
			break;
		case R.id.logoutButton:
			if (logoutPopup == null) {
				View popupView = inflateView(R.layout.module_mine_popup_logout);
				// Full width and content height, shown at the bottom of the root view by
				// showAtLocation below.
				logoutPopup = new PopupWindow(popupView,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				logoutPopup.setAnimationStyle(R.style.PopupWindow_Bottom);
				logoutPopup.setBackgroundDrawable(CompatUtils.getDrawable2(this,
						android.R.color.transparent));
				logoutPopup.setOnDismissListener(this);
				logoutPopup.setFocusable(true);
				popupView.findViewById(R.id.confirmLogoutButton).setOnClickListener(
						this);
				popupView.findViewById(R.id.cancelButton).setOnClickListener(
						this);
			}
			logoutPopup.showAtLocation(logoutButton.getRootView(),
					Gravity.BOTTOM, 0, 0);
			// Dimming follows the show; onDismiss undoes it whatever closes the popup.
			setWindowDimmed(true);
			break;
		case R.id.confirmLogoutButton:
			// Same code 4 as the dialog path, so the reply also runs the logout branch of
			// onResult.
			ApiRequests.logout(requestQueue, this, 4);
			logoutPopup.dismiss();
			// Only the popup path clears the cache on logout; the dialog path leaves the cache as
			// it is.
			CacheManager.clearCache(this);
			// Refresh the shown cache size after clearing
			try {
				String size = CacheManager.getCacheSize(this);
				cacheSizeText.setText(size);
			} catch (Exception e) {
				e.printStackTrace();
				cacheSizeText.setText("");
			}
			AppHelper.setCurrentUser((User) null);
			break;
		case R.id.cancelButton:
			// Dismissing alone is enough; onDismiss restores the window.
			logoutPopup.dismiss();

		}
	}

	/**
	 * Dims or restores the window.
	 * 
	 * @param dimmed
	 *            True if dimmed, false if reset.
	 */
	private void setWindowDimmed(boolean dimmed) {
		if (dimmed)
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		else
			this.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		LayoutParams windowParams = getWindow().getAttributes();
		// 0.4 fades the activity window while the popup is up; 1.0 restores full opacity.
		windowParams.alpha = dimmed ? 0.4F : 1.0F;

		getWindow().setAttributes(windowParams);
	}

	/**
	 * Confirm of the logout dialog: asks the server to log out; the reply (code 4) clears the user.
	 */
	private static class LogoutConfirmListener implements DialogInterface.OnClickListener {
		private final MineSystemSettingActivity activity;

		LogoutConfirmListener(MineSystemSettingActivity activity) {
			// Static nested class that holds the activity explicitly and reaches its private
			// requestQueue through that field.
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			ApiRequests.logout(activity.requestQueue, activity, 4);
		}
	}

	/**
	 * Confirm of the clear-cache dialog: clears the cache and shows the new size.
	 */
	private static class ClearCacheListener implements DialogInterface.OnClickListener {
		private final MineSystemSettingActivity activity;

		ClearCacheListener(MineSystemSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Clears first, then reads the size again so the label and cacheSize show what
			// remains; a failed read blanks both.
			CacheManager.clearCache(activity);
			try {
				String size = CacheManager.getCacheSize(activity);
				activity.cacheSizeText.setText(size);
				activity.cacheSize = size;
			} catch (Exception e) {
				e.printStackTrace();
				activity.cacheSizeText.setText("");
				activity.cacheSize = "";
			}
		}
	}

	@Override
	public void onDismiss() {
		setWindowDimmed(false);
	}

	/**
	 * Returns the builder without showing it; onClick shows it.
	 */
	private Builder buildClearCacheDialog() {
		Builder builder = new Builder(this);
		builder.setTitle(getResources().getString(R.string.clear_cache_tip));
		// The resource text is followed by the last cacheSize, so an empty cacheSize shows the
		// text alone.
		builder.setMessage(getResources().getString(
				R.string.have_already_speace_of_cache)
				+ cacheSize);
		builder.setNegativeButton(
				getResources().getString(R.string.cancel_label), null);
		builder.setPositiveButton(
				getResources().getString(R.string.confirm_label),
				new ClearCacheListener(this));

		return builder;
	}
}
