/*
 * Shows a styled dialog with one message and a close button; the constructor inflates the layout
 * and wires the button, setMessage fills the text, and a click on the registered view dismisses
 * it.
 */
package com.eldevan.heyqun.moudle_my.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eldevan.heyqun.R;

public class MessageDialog extends Dialog implements View.OnClickListener {
    private TextView messageView;
    private View closeButton;
    
    public MessageDialog(Context context) {
        super(context, R.style.style_message_dialog);
        setContentView(R.layout.dialog_refund_message);
        messageView = (TextView) findViewById(R.id.message);
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
    }
    
    public void setMessage(String message) {
        messageView.setText(message);
    }
    
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
