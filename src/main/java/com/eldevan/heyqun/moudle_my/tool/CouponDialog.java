package com.eldevan.heyqun.moudle_my.tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldevan.heyqun.R;

/**
 * Host activity must implement CouponCallback, because the confirm click casts getActivity() to it.
 */
public class CouponDialog extends DialogFragment {
    EditText input;
    View cancelButton;
    View confirmButton;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        
        // The view joins no parent here; builder.setView attaches it to the dialog.
        View view = inflater.inflate(R.layout.dialog_my_coupon, null);
        input = (EditText) view.findViewById(R.id.input);
        cancelButton = view.findViewById(R.id.cancel_button);
        confirmButton = view.findViewById(R.id.confirm_button);
        
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view);

        // These buttons are inside the custom layout, not AlertDialog buttons, so the dialog
        // closes only through an explicit dismiss().
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponDialog.this.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open and shows a toast; only non-empty text reaches
                // useCoupon.
                if(!TextUtils.isEmpty(input.getText().toString())) {
                    ((CouponCallback) getActivity()).useCoupon(input.getText().toString());
                    CouponDialog.this.dismiss();
                } else {
                    Toast.makeText(getActivity(), "请输入优惠码",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return builder.create();
        
    }
    
    
    
    // 优惠码回调
    public interface CouponCallback {
        public void useCoupon(String coupon);
    }
    
    
}
