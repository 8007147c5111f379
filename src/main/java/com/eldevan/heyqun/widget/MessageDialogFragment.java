/*
 * One-button dialog fragment whose title and message come from a Bundle passed to setDialogData
 * before the view is created. onCreateView removes the title bar, makes the window background
 * transparent, inflates the layout and fills the texts. An optional range of the message is
 * painted red. The confirm button forwards to a listener that must be set beforehand, and the
 * dialog does not dismiss itself on confirm.
 */
package com.eldevan.heyqun.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.eldevan.heyqun.R;

public class MessageDialogFragment extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private TextView titleText;
    private TextView messageText;
    private Button confirmButton;
    /**
     * Read only in onCreateView, so setting it after the view exists does not change the text
     * already shown.
     */
    private Bundle dialogData;
    private int highlightStart;
    private int highlightEnd;
    private OnConfirmListener confirmListener;

    public MessageDialogFragment() {
        System.out.print("构造方法");
    }

    /**
     * Plain text is set first and replaced by a spanned copy when a valid range exists. For
     * example, start 2 and end 5 colour characters 2 to 4 red. An end past the message length
     * makes setSpan throw.
     */
    private void setMessageText(String message) {
        messageText.setText(message);
        if (hasHighlightRange()) {
            SpannableString highlightText = new SpannableString(message);
            highlightText.setSpan(new ForegroundColorSpan(0xFFFF0000), highlightStart, highlightEnd, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            messageText.setText(highlightText);
        }
    }

    /**
     * The range is valid when start is at least 0 and end is greater than start. With both fields
     * at their default of 0 the check fails, so no highlight is drawn unless setHighlightRange was
     * called.
     */
    private boolean hasHighlightRange() {
        boolean result = true;
        result &= highlightStart >= 0;
        result &= highlightEnd > highlightStart;
        return result;
    }

    private void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setHighlightRange(int start, int end) {
        this.highlightStart = start;
        this.highlightEnd = end;
    }

    public void setDialogData(Bundle extras) {
        this.dialogData = extras;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        // Confirming without a listener throws a NullPointerException rather than doing nothing.
        if (v.equals(confirmButton)) {
            if (confirmListener == null) {
                throw new NullPointerException("mOnCallbackbtnfuncListener==null,空指针异常");
            } else {
                confirmListener.onConfirm();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.circle_corner_1btn_layout, container, false);
        titleText = (TextView) rootView.findViewById(R.id.title_view);
        messageText = (TextView) rootView.findViewById(R.id.tv_message_title);
        confirmButton = (Button) rootView.findViewById(R.id.btn_message_confirm);
        confirmButton.setOnClickListener(this);
        // Without a bundle, the layout's own texts stay as they are.
        if (dialogData != null) {
            String title = dialogData.getString("title");
            String message = dialogData.getString("message");
            setTitleText(title);
            setMessageText(message);
        }
        return rootView;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
