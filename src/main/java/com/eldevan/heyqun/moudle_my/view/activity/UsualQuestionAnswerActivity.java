/*
 * Shows one answer text passed in the "answer" intent extra, with a back button that finishes the
 * activity.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;

public class UsualQuestionAnswerActivity extends LoginRequiredActivity implements OnClickListener {
	//back btn
	@ViewInject(R.id.back)
	private View backButton;

	//answer detail
	@ViewInject(R.id.tv_booking_status)
	private TextView answerText;

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usual_question_answer);
		// Injection must follow setContentView so answerText is bound before setText.
		ViewInjector.inject(this, R.id.class);

		String answerStr = getIntent().getStringExtra("answer");
		// If the extra is missing, answerStr is null and the view shows empty text.
		answerText.setText(answerStr);
	}

	@Override
	protected void onStart() {
		// The back listener is attached here, after the injection done in onCreate.
		super.onStart();
		//listen on clicking event
		backButton.setOnClickListener(this);
	}
}
