/*
 * Shows five cooperation contact entries and lets four of them be dialed. onCreate queues the
 * join-us request and seeds the four phone fields from the layout's remark texts, with dashes
 * removed. onResult then fills every value and remark view from the response list by position, and
 * overwrites those phone fields with the returned remarks. Tapping one of the first four remark
 * views opens the dialer with the matching number.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_my.entity.CooperationBean;

import java.util.List;

public class CooperationActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object> {

    @ViewInject(value = R.id.fw_head_back)
    private View backButton;
    @ViewInject(value = R.id.text_value_1)
    private TextView firstValueText;
    @ViewInject(value = R.id.text_remark_1)
    private TextView firstRemarkText;
    @ViewInject(value = R.id.text_value_1_1)
    private TextView secondValueText;
    @ViewInject(value = R.id.text_remark_1_1)
    private TextView secondRemarkText;
    @ViewInject(value = R.id.text_value_2)
    private TextView thirdValueText;
    @ViewInject(value = R.id.text_remark_2)
    private TextView thirdRemarkText;

    @ViewInject(value = R.id.text_value_3)
    private TextView fourthValueText;
    @ViewInject(value = R.id.text_remark_3)
    private TextView fourthRemarkText;

    @ViewInject(value = R.id.text_value_4)
    private TextView fifthValueText;
    @ViewInject(value = R.id.text_remark_4)
    private TextView fifthRemarkText;

    private RequestQueue requestQueue;

    @Override
    public void onResult(Object result, int tag) {
        // Entries are mapped strictly by index 0 to 4, so the response needs at least five
        // elements in this order. The fifth remark is only displayed and is never stored for
        // dialing.
        List<CooperationBean> list = (List<CooperationBean>) result;
        firstValueText.setText(list.get(0).getParaValue());
        // Returned remarks are stored as they are, without the dash stripping that onCreate
        // applies to the layout defaults.
        firstPhone = list.get(0).getRemarks();
        firstRemarkText.setText(firstPhone);
        secondValueText.setText(list.get(1).getParaValue());
        secondPhone = list.get(1).getRemarks();
        secondRemarkText.setText(secondPhone);
        thirdValueText.setText(list.get(2).getParaValue());
        thirdPhone = list.get(2).getRemarks();
        thirdRemarkText.setText(thirdPhone);
        fourthValueText.setText(list.get(3).getParaValue());
        fourthPhone = list.get(3).getRemarks();
        fourthRemarkText.setText(fourthPhone);
        fifthValueText.setText(list.get(4).getParaValue());
        fifthRemarkText.setText(list.get(4).getRemarks());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Switching on resource ids requires them to be compile-time constants, which holds for R
        // in an application module.
        switch (v.getId()) {
            case R.id.fw_head_back:
                finish();
                break;
            case R.id.text_remark_1:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is involved.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + firstPhone));
                startActivity(intent);
                break;
            case R.id.text_remark_1_1:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + secondPhone));
                startActivity(intent);
                break;
            case R.id.text_remark_2:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + thirdPhone));
                startActivity(intent);
                break;
            case R.id.text_remark_3:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fourthPhone));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        ApiRequests.getJoinUs(requestQueue, this);
        // Seeding from the layout text gives the dial handlers a number before the response
        // arrives; a remark of "400-123" becomes "400123".
        firstPhone = firstRemarkText.getText().toString().replace("-", "").trim();
        secondPhone = secondRemarkText.getText().toString().replace("-", "").trim();
        thirdPhone = thirdRemarkText.getText().toString().replace("-", "").trim();
        fourthPhone = fourthRemarkText.getText().toString().replace("-", "").trim();

    }

    /**
     * Numbers used by the dial handlers; onCreate writes them and onResult replaces them.
     */
    String firstPhone;
    String secondPhone;
    String thirdPhone;
    String fourthPhone;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fifth remark view gets no listener, so it cannot be tapped to dial.
        backButton.setOnClickListener(this);
        firstRemarkText.setOnClickListener(this);
        secondRemarkText.setOnClickListener(this);
        thirdRemarkText.setOnClickListener(this);
        fourthRemarkText.setOnClickListener(this);
    }
}
