/*
 * Shows the teacher_grown_signfail layout as a screen that can only be dismissed. Its close and
 * confirm views are bound by ViewInjector and share one listener. Listeners are attached once in
 * onCreate, after injection has filled the fields.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;

/**
 * 【签到失败】
 * @ClassName: TeacherGrownSignFailActivity
 * @Description: 私教签到失败显示界面
 */
public class TeacherGrownSignFailActivity extends BaseActivity2 implements
		OnClickListener {
	
	//关闭
	@ViewInject(id=R.id.private_sign_close)
	private View closeButton;
	
	//确定
	@ViewInject(id=R.id.private_sign_confirm)
	private View confirmButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_grown_signfail);
		//加载注解
		ViewInjector.inject(this, R.id.class);
		//监听关闭
		closeButton.setOnClickListener(this);
		// Injection must run first, or these fields would still be null here.
		confirmButton.setOnClickListener(this);
	}

	//点击事件
	@Override
	public void onClick(View view) {
		// Both ids lead only to finish(); the separate cases just tell the two views apart.
		switch(view.getId()){
			case R.id.private_sign_close:
				finish();break;
			case R.id.private_sign_confirm:
				finish();break;
		}
	}
}
