/*
 * Collects feedback text, a phone number and up to four uploaded pictures, then publishes them.
 * Each picture picked from the gallery is decoded at reduced size, wrapped as JPEG and uploaded
 * (tag 3). The returned path is appended to imageUrls and shown as a thumbnail whose tag is its
 * index, so tapping it opens AlbumActivity at that picture. Submitting validates the fields and
 * sends the paths (tag 2). The view injected from back_button and the back key both open a bottom
 * menu whose exit item logs out (tag 4) and then closes the screen; the window is dimmed while the
 * menu shows.
 */
package com.eldevan.heyqun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.BitmapUtils;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.cache.source.BitmapJpegSource;
import app.util2.BitmapCache;
import app.util2.CompatUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Result;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AdviceActivity extends BaseActivity implements View.OnClickListener,
		DataCallback<Object>, RatingBar.OnRatingBarChangeListener, PopupWindow.OnDismissListener {

	/**
	 * Although injected from back_button, this view opens the picker menu instead of finishing.
	 */
	@ViewInject(R.id.back_button)
	private View openPickerButton;
	@ViewInject(R.id.advice_input_leave)
	private EditText commentEdit;
	@ViewInject(R.id.advice_img_group)
	private ViewGroup imageContainer;
	@ViewInject(R.id.advice_input_img)
	private View addImageButton;
	@ViewInject(R.id.advice_submit_button)
	private TextView submitButton;
	@ViewInject(R.id.advice_input_phone)
	private EditText phoneEdit;

	private LayoutInflater inflater;
	private RequestQueue requestQueue;
	/**
	 * Server paths of uploaded images, in upload order; each thumbnail's tag is its index here.
	 */
	private ArrayList<String> imageUrls;
	private ImageLoader imageLoader;

	private PopupWindow pickerPopup;

	/**
	 * Sets or clears FLAG_DIM_BEHIND and sets window alpha to 0.4 or back to 1.0.
	 */
	private void setWindowDim(boolean isDim) {
		// 弹窗显示时调暗窗口背景
		Window window = this.getWindow();
		if (isDim) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = isDim ? 0.4f : 1.0f;
		this.getWindow().setAttributes(lp);
	}

	private View inflatePopupView(int viewId) {
		LayoutInflater inflater = this.getLayoutInflater();
		return inflater.inflate(viewId, null);
	}

	private void showPickerPopup() {
		// The menu is built on first use and reused on later openings.
		if (pickerPopup == null) {
			// 创建
			View view = this.inflatePopupView(R.layout.picker_menu);

			pickerPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			pickerPopup.setAnimationStyle(R.style.popwindow_anim_style);
			pickerPopup.setBackgroundDrawable(CompatUtils.getDrawable2(this,
					android.R.color.transparent));
			pickerPopup.setOnDismissListener(this);
			// Focus lets the menu take touches outside it; dismissing it calls onDismiss, which
			// undims the window.
			pickerPopup.setFocusable(true);

			view.findViewById(R.id.exit_text).setOnClickListener(this);
			view.findViewById(R.id.cancel_button).setOnClickListener(this);
		}

		pickerPopup.showAtLocation(openPickerButton.getRootView(),
				Gravity.BOTTOM, 0, 0);
		this.setWindowDim(true);
	}

	private void hideKeyboard() {
		// 隐藏输入法
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(commentEdit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onResult(Object result, int requestTag) {
		if (requestTag == 2) {
			final Result r = (Result) result;
			if (r.isSuccess()) {
				// finish only schedules closing, so the toast after it still shows.
				setResult(RESULT_OK, getIntent());
				this.finish();
				Toast.makeText(this, "发送成功！", Toast.LENGTH_SHORT).show();
			} else {
				// Re-enables the button that was disabled for the request, so the user can retry.
				submitButton.setEnabled(true);
				Toast.makeText(this, r.getResultDesc(), Toast.LENGTH_SHORT)
						.show();
			}
		} else if (requestTag == 3) {
			final Result r = (Result) result;
			if (r.isSuccess()) {
				RoundNetworkImageView imageView = (RoundNetworkImageView) inflater
						.inflate(R.layout.abs_net_image_view, imageContainer,
								false);
				String imgUrl = (String) r.getEntity();
				// The tag is set before the add, so it equals the new path's index: the first
				// upload gets 0, the second 1.
				imageView.setTag(imageUrls.size());
				imageUrls.add(imgUrl);
				// The raw path is kept for submission; the thumbnail loads the URL built from it.
				imageView.setImageUrl(ApiRequests.getShowImageUrl(imgUrl),
						imageLoader);

				imageContainer.addView(imageView);
				imageView.setOnClickListener(this);
			} else {
				Toast.makeText(this, r.getResultDesc(), Toast.LENGTH_SHORT)
						.show();
			}
		} else if (requestTag == 4) {
			// 退出后关闭页面
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// Only a successful pick is handled; a cancelled one goes straight to super.
			final Uri selectedImage = data.getData();
			
			Bitmap bitmap = null;
			
			try {
				// Passes 1000 and 800 as the decode bounds so the upload is built from a reduced
				// bitmap.
				bitmap = BitmapUtils.decodeSampledBitmap(this.getContentResolver(), selectedImage, 1000, 800);
			} catch (FileNotFoundException e1) {
				// 文件未找到
				Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The upload name is the picked URI's path with .jpg appended.
			BitmapJpegSource source = new BitmapJpegSource(selectedImage.getPath()+".jpg", bitmap, 50);
			
			ApiRequests.uploadFeedbackImg(requestQueue, source, this, 3);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// Menu items are matched by id first, since they are not injected fields.
		if (R.id.exit_text == view.getId()) {
			ApiRequests.logout(requestQueue, this, 4);
		} else if (R.id.cancel_button == view.getId()) {
			pickerPopup.dismiss();
		} else if (openPickerButton.equals(view)) {
			this.hideKeyboard();
			this.showPickerPopup();
		} else if (view.equals(submitButton)) {
			// 表单提交
			final String content = commentEdit.getText().toString();
			final String phone = phoneEdit.getText().toString();

			// Checks run in order and stop at the first failure; the phone must be exactly 11
			// characters, and nothing checks that they are digits.
			if (content.length() == 0) {
				Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
			} else if (phone.length() == 0) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			} else if (phone.length() != 11) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			} else {
				// Disabled until the response arrives, so repeated taps do not publish twice.
				submitButton.setEnabled(false);
				String images = TextUtils.join(",", imageUrls);
				ApiRequests.publishFeedback(requestQueue, content, phone, images,
						this, 2);
			}
		} else if (view.equals(addImageButton)) {
			// Allows four images. A tap with four already uploaded hides the add button instead of
			// opening the gallery; the button stays visible after the fourth upload until that
			// tap.
			if(imageUrls.size()<4){
				// 选择图片
				Intent openAlbumIntent = new Intent();
				openAlbumIntent.setType("image/*");
				openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(openAlbumIntent, 1);
			}else{
				addImageButton.setVisibility(View.GONE);
			}
		} else if (view instanceof NetworkImageView) {
			// 显示已上传的图片
			final Intent intent = new Intent(this, AlbumActivity.class);
			intent.putStringArrayListExtra("album_imgs", imageUrls);
			intent.putExtra("album_index", (Integer)view.getTag());
			
			this.startActivity(intent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_activity);
		 ViewInjector.inject(this, R.id.class);
		inflater = LayoutInflater.from(this);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		imageUrls = new ArrayList<String>();

		// 当前登录用户信息
		if (AppHelper.getCurrentUser() != null) {
			phoneEdit.setText(AppHelper.getCurrentUser().getPhone());
		}

		// 按钮事件监听
		openPickerButton.setOnClickListener(this);
		addImageButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onDismiss() {
		this.setWindowDim(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back opens the exit menu instead of closing the screen; other keys are not handled here,
		// and every key returns false.
		case KeyEvent.KEYCODE_BACK: {
			this.showPickerPopup();
			break;
		}
		}

		return false;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
	}

	@Override
	protected void onStop() {
		super.onStop();

		requestQueue.cancelAll(this);
	}
}
