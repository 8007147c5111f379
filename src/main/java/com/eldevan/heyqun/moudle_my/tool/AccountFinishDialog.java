/*
 * Shows a borderless dialog with a transparent window, built from the welcome-ads layout, with a
 * close view and an image view. Both views dismiss the dialog. A click on the image can first open
 * the account-completion screen. The background resource and the navigation flag come from the
 * constructor and are carried through the saved-instance bundle, so a recreated dialog keeps them.
 */
package com.eldevan.heyqun.moudle_my.tool;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.view.activity.AccountFinishActivity;

/**
 * 提示完成个人资料的提示框
 */
public class AccountFinishDialog extends DialogFragment implements View.OnClickListener {
	
	/**
	 * When true, a click on the image opens AccountFinishActivity before dismissing. A click on
	 * the close view never navigates.
	 */
	private boolean navigateOnClose;
	
	NetworkImageView imageView;
	private int backgroundRes;
	View rootView;
    View closeView;
    
    public AccountFinishDialog() {
    }

    /**
     * 构造方法
     * @param backgroundRes 背景图片  0为不设置
     * @param navigateOnClose 点击图片时是否跳转
     */
    public AccountFinishDialog(int backgroundRes, boolean navigateOnClose) {
	    // The framework recreates fragments through the no-argument constructor, which leaves
	    // these fields unset. onSaveInstanceState stores both values and onCreate reads them back.
	    this.backgroundRes = backgroundRes;
	    this.navigateOnClose = navigateOnClose;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            backgroundRes = savedInstanceState.getInt("backgroundRes");
            navigateOnClose = savedInstanceState.getBoolean("navigateOnClose");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("backgroundRes", backgroundRes);
        outState.putBoolean("navigateOnClose", navigateOnClose);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// Title removal has to be requested before the dialog window gets its content, so it comes
    	// first. The transparent background then leaves only the inflated layout visible.
    	getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	//转换为Drawable   
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        //设置Dialog背景色
        getDialog().getWindow().setBackgroundDrawable(d);
    	
        rootView = inflater.inflate(R.layout.dialog_welcome_ads, container);
        closeView = rootView.findViewById(R.id.close_view);
        imageView = (NetworkImageView)rootView.findViewById(R.id.ads_image);
        // 0 means no resource, so the layout's own background stays.
        if (this.backgroundRes != 0) {
        	this.imageView.setBackgroundResource(backgroundRes);
        }
        closeView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        
        return rootView;
    }
    
    @Override
	public void onClick(View v) {
    	// Both views send clicks here. Only an image click with navigateOnClose set starts the
    	// activity, and every click ends in dismiss.
    	if (!v.equals(closeView) && navigateOnClose) {
    		Intent intent = new Intent(getActivity(), AccountFinishActivity.class);
    		this.startActivity(intent);
    	}
    	
    	dismiss();
	}
}
