/*
 * Lists certificates and opens detail or publish screens. onCreate queues the certificate-list
 * request with tag 0, and onResult appends the returned beans to the adapter's backing list and
 * refreshes the ListView. Tapping a row opens CertifiCheckActivity with that row's bean under the
 * "bean" extra. The publish button opens CertifiPublishActivity.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.CertificateAdapter;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.moudle_my.entity.TeacherCertificateListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师证书<br>
 *
 */
public class CertifiListShowActivity extends LoginRequiredActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener,
		DataCallback<Object> {

	@ViewInject(value = R.id.fw_head_back)
	private View backButton;
	@ViewInject(value = R.id.button_publish)
	private View publishButton;

	@ViewInject(value = R.id.list_certifiList)
	private ListView listView;

	private RequestQueue requestQueue;

	private List<TeacherCertificateListBean> certificateList;
	private CertificateAdapter certificateAdapter;

	@Override
	public void onResult(Object result, int tag) {
		// The result is cast unchecked to a certificate list. Entries are appended rather than
		// replacing earlier ones, so each delivered result adds to what the list shows.
		List<TeacherCertificateListBean> certificates = (List<TeacherCertificateListBean>) result;
		certificateList.addAll(certificates);
		certificateAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fw_head_back) {
			finish();
		} else if (v.getId() == R.id.button_publish) {
			startActivity(new Intent(this, CertifiPublishActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certifi_list_show);
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);
		// The request is queued before certificateList and certificateAdapter are created.
		// onResult uses both, so it relies on the response being delivered after onCreate returns.
		ApiRequests2.getTeacherCertificateList(requestQueue, this, 0);

		certificateList = new ArrayList<TeacherCertificateListBean>();
		certificateAdapter = new CertificateAdapter(this,
				android.R.layout.simple_list_item_1, certificateList);
		listView.setAdapter(certificateAdapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// getItem reads from the list the adapter was built on, so the position maps to the bean
		// shown in that row. The bean travels as a Serializable extra, matching the
		// getSerializableExtra read in CertifiCheckActivity.
		TeacherCertificateListBean bean = certificateAdapter.getItem(position);
		Intent intent = new Intent(CertifiListShowActivity.this,
				CertifiCheckActivity.class);
		intent.putExtra("bean", bean);
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}
}
