/*
 * Shows a one-button dialog that asks the server for a new-user coupon as soon as it is created,
 * then reports the outcome. onCreate hides the button and sends the request with request code 2,
 * which onResult checks before reading the response as a Result. On success the button reappears
 * and leads to the coupon list, closing the dialog. On failure the button stays hidden and the
 * dialog closes itself after a delay.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.view.activity.CouponsActivity;

public class ActDialog extends LoginRequiredActivity implements DataCallback<Object>, View.OnClickListener {

    @ViewInject(R.id.btn)
    private Button actionButton;

    @ViewInject(R.id.messageTV)
    private TextView messageView;

    @ViewInject(R.id.titleTV)
    private TextView titleView;

    private RequestQueue requestQueue;

    @Override
    public void onResult(Object result, int statusCode) {
        // Only responses tagged 2, the code sent with the coupon request in onCreate, are handled.
        // A null Result leaves the dialog as it is, with the button still hidden.
        if (statusCode == 2) {
            Result res = (Result) result;
            if (res != null) {
                boolean success = res.isSuccess();
                String resultDesc = res.getResultDesc();
                if (success) {
                    actionButton.setVisibility(View.VISIBLE);
                    titleView.setText("领取成功");
                    messageView.setText(resultDesc);
                    actionButton.setText("点击查看");
                }else {
                    actionButton.setVisibility(View.GONE);
                    titleView.setText("领取失败");
                    messageView.setText(resultDesc);
                    // The Handler is created on the main thread, so finish runs there 2500 ms
                    // later. With the button hidden, the dialog otherwise stays open until the
                    // user leaves it.
                    Handler handler = new Handler();//2.5秒后关闭该Activity
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 2500);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Calling finish after startActivity means that pressing back in the coupon list does not
        // return to this dialog.
        if (v.equals(actionButton)) {
            Intent intent = new Intent(this, CouponsActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_corner_1btn_layout);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        // Hidden until a successful result, so the user cannot reach the coupon list before the
        // grant is confirmed.
        actionButton.setVisibility(View.GONE);
        ApiRequests2.giveNewUserCoupon(requestQueue, this, 2);
        actionButton.setOnClickListener(this);
    }
}
