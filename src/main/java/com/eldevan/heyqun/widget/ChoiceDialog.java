/*
 * Two-button dialog on the myDialog style whose title, message and button labels are set by the
 * caller. The constructor inflates the layout, looks up the views and routes both buttons to
 * onClick. onClick calls the matching listener with this dialog and then dismisses it. Both
 * listeners must be set before the user can tap, because onClick calls them without a null check.
 */
package com.eldevan.heyqun.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eldevan.heyqun.R;

public class ChoiceDialog extends Dialog implements View.OnClickListener{

    /**
     * Public so callers can style the buttons and message directly, beyond what the text setters
     * offer.
     */
    public TextView leftButton,contentView,rightButton;
    private TextView titleView;
    private OnLeftButtonListener leftListener;
    private OnRightButtonListener rightListener;

    public ChoiceDialog(Context context) {
        super(context, R.style.myDialog);
        setContentView(R.layout.circle_corner_layout);
        titleView = (TextView) findViewById(R.id.title_view);
        contentView = (TextView) findViewById(R.id.content_text);
        leftButton = (TextView) findViewById(R.id.left_text);
        rightButton = (TextView) findViewById(R.id.right_text);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setLeftListener(OnLeftButtonListener leftListener) {
        // A null argument is ignored and any listener set earlier is kept, so a listener cannot be
        // cleared once set.
        if (leftListener != null) {
            this.leftListener = leftListener;
        }
    }

    public void setRightListener(OnRightButtonListener rightListener) {
        if (rightListener != null) {
            this.rightListener = rightListener;
        }
    }

    /**
     * 设置左按钮文字
     * @param text
     */
    public void setLeftText(String text){
        leftButton.setText(text);
    }

    /**
     * 设置内容文字
     * @param text
     */
    public void setContentText(String text){
        contentView.setText(text);
    }

    /**
     * 设置右按钮文字
     * @param text
     */
    public void setRightText(String text){
        rightButton.setText(text);
    }

    /**
     * 设置标题文字
     * @param text
     */
    public void setTitleText(String text){
        titleView.setText(text);
    }


    @Override
    public void onClick(View v) {
        // Dismissal runs only after the listener returns, so the listener still sees the dialog
        // showing. A click from any other view returns early without dismissing.
        if(v.getId() == R.id.left_text) {
            leftListener.onLeftClick(ChoiceDialog.this);
        } else if(v.getId() == R.id.right_text) {
            rightListener.onRightClick(ChoiceDialog.this);
        } else {
            return;
        }
        dismiss();
    }

    /**
     * 左按钮点击事件
     */
    public interface OnLeftButtonListener {
        public void onLeftClick(ChoiceDialog dialog);
    }

    /**
     * 右按钮点击事件
     */
    public interface OnRightButtonListener {
        public void onRightClick(ChoiceDialog dialog);
    }

}
