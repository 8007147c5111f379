/*
 * Bottom-sheet dialog for dropping (type 0) or rescheduling (any other type) a course order.
 * onCreate inflates the layout, sets the title and button text by type, reads orderId from the
 * extras bundle, and asks the server whether the order can still be changed. onResult stores that
 * answer in success and relabels and recolours the action button to match it. onClick then either
 * blocks with a toast or passes the same extras on to the refund screen or the adjust screen.
 */
package com.eldevan.heyqun.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.view.activity.AdjustCourseActivity;
import com.eldevan.heyqun.moudle_my.view.activity.XBKRefundConfirmActivity;
import com.eldevan.heyqun.api.HeyqunApi;

/**
 * 退课/调课弹框，打开时查询该订单是否仍可操作
 */
public class CourseChangeDialog extends Dialog implements View.OnClickListener, DataCallback<Object> {

    private int type;
    private Context context;
    private String content;
    private View rootView;
    private View cancelButton;
    private TextView titleText;
    private TextView messageText;
    private Button actionButton;
    private Bundle extras;
    /**
     * Stays -1 when no extras bundle is given or the bundle lacks orderId. That -1 is still sent
     * in the time check.
     */
    private int orderId = -1;
    /**
     * False until the check returns success. A tap before the reply arrives is therefore treated
     * like an expired order.
     */
    private boolean success;

    public CourseChangeDialog(Context context, int type, String content, Bundle extras) {
        super(context, R.style.bottomDialog);
        this.context = context;
        this.type = type;
        this.content = content;
        this.extras = extras;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResult(Object data, int tag) {
        if (tag == 0) {
            Result result = (Result) data;
            success = result.isSuccess();
            if (success) {
                // Context.getDrawable(int) needs API 21, which is why the NewApi warning is
                // suppressed on both methods.
                actionButton.setText(type == 0 ? "我要退课" : "我要调课");
                actionButton.setBackground(context.getDrawable(R.drawable.gradual_pink_banyuanjiao_shape));
            } else {
                actionButton.setText(type == 0 ? "已超出退课时间" : "已超出调课时间");
                actionButton.setBackground(context.getDrawable(R.drawable.gradel_gray_banyuanjiao_bg));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(cancelButton)) {
            dismiss();
        } else if (v.equals(actionButton)) {
            if (!success) {
                Toast.makeText(context, "操作已超时，请联系客服", Toast.LENGTH_SHORT).show();
                return;
            }
            // Type 0 dismisses before starting the refund screen, while the other branch dismisses
            // after starting the adjust screen. Both pass the extras under the key "bundle".
            if (type == 0) {
                dismiss();
                Intent intent = new Intent(context, XBKRefundConfirmActivity.class);
                intent.putExtra("bundle", extras);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, AdjustCourseActivity.class);
                intent.putExtra("bundle", extras);
                context.startActivity(intent);
                dismiss();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_layout, null, false);
        cancelButton = rootView.findViewById(R.id.btn_login_cancel);
        titleText = (TextView) rootView.findViewById(R.id.tv_login_title);
        messageText = (TextView) rootView.findViewById(R.id.tv_login_message);
        actionButton = (Button) rootView.findViewById(R.id.button4);
        if (type == 0) {
            // In drop mode the cancel button is hidden but keeps its layout space, so only the
            // action button can be tapped.
            cancelButton.setVisibility(View.INVISIBLE);
            titleText.setText("退课");
            actionButton.setText("我要退课");
        } else {
            titleText.setText("调课");
            actionButton.setText("我要调课");
        }
        messageText.setText(content);
        if (extras != null) {
            orderId = extras.getInt("orderId", -1);
            extras.getInt("storeId", -1);
            extras.getString("storeName", "");
        }
        setContentView(rootView);
        // The trailing 0 is the tag that onResult checks. Until that reply arrives, success stays
        // false.
        HeyqunApi.judgeOrderTime(AppHelper.getRequestQueue(context), orderId, this, 0);
        Window window = getWindow();
        // Anchors the dialog to the bottom of the screen at full width and content height, using
        // the window that setContentView has just filled.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached in onStart because the buttons exist only after onCreate has
        // inflated the layout.
        cancelButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

}
