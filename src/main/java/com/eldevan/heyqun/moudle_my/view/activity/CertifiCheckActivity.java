/*
 * Displays one teacher certificate passed in by the caller. onCreate reads the serialized
 * TeacherCertificateListBean stored under the "bean" extra, which the certificate list screen puts
 * there, and copies its fields into the injected text views. It then loads up to two certificate
 * images through a Volley ImageLoader backed by a BitmapCache. The back button, wired in onStart,
 * finishes the activity.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.TeacherCertificateListBean;
import app.util2.BitmapCache;

/**
 * 查看证书<br>
 *
 */
public class CertifiCheckActivity extends LoginRequiredActivity
		implements View.OnClickListener {

	@ViewInject(value = R.id.fw_head_back)
	private View backButton;
	@ViewInject(value = R.id.text_courseName)
	private TextView courseNameText;
	@ViewInject(value = R.id.text_duration)
	private TextView durationText;

	@ViewInject(value = R.id.text_location)
	private TextView locationText;
	@ViewInject(value = R.id.input_organization)
	private TextView organizationText;
	@ViewInject(value = R.id.input_teacherName)
	private TextView teacherNameText;
	@ViewInject(value = R.id.text_startTime)
	private TextView startTimeText;
	@ViewInject(value = R.id.text_endTime)
	private TextView endTimeText;
	@ViewInject(value = R.id.input_store)
	private TextView storeNameText;
	@ViewInject(value = R.id.image_1st)
	private NetworkImageView firstCertificateImage;
	@ViewInject(value = R.id.image_2nd)
	private NetworkImageView secondCertificateImage;

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fw_head_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_certifi);
		ViewInjector.inject(this, R.id.class);
		TeacherCertificateListBean bean = (TeacherCertificateListBean) this
				.getIntent().getSerializableExtra("bean");
		courseNameText.setText(bean.courseName);
		// Appending "" turns the numeric duration into a String; passing a number to setText would
		// make it be read as a string resource id.
		durationText.setText(bean.duration + "");
		locationText.setText(bean.province + " " + bean.city);
		organizationText.setText(bean.organization);
		teacherNameText.setText(bean.teacherName);
		// Start and end are formatted with the same day-level pattern, so no time-of-day is shown.
		startTimeText.setText(DateFormatter.format("yyyy-MM-dd", bean.startTime));
		endTimeText.setText(DateFormatter.format("yyyy-MM-dd", bean.endTime));
		storeNameText.setText(bean.storeName);

		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

		// Only the first two image entries are used. An empty list leaves both image views unset,
		// one entry fills only the first view, and a third or later entry is ignored. Each stored
		// path is made absolute before loading.
		if (bean.getTeacherCertificateImgList().size() > 0) {
			firstCertificateImage.setImageUrl(ApiRequests.toAbsoluteUrl(
					bean.getTeacherCertificateImgList().get(0).img), imageLoader);
			if (bean.getTeacherCertificateImgList().size() > 1) {
				secondCertificateImage.setImageUrl(ApiRequests.toAbsoluteUrl(
						bean.getTeacherCertificateImgList().get(1).img), imageLoader);
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
	}
}
