/*
 * Shows the card purchase success screen. Its one control is the view with id backButton, looked
 * up by hand rather than injected, and tapping it finishes the activity.
 */
package com.eldevan.heyqun;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class CardSucessActivity extends BaseActivity implements View.OnClickListener {
	private TextView closeButton;
	@Override
	public void onClick(View clickedView) {
		if (closeButton.equals(clickedView)) {
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_sucess);
        closeButton=(TextView)findViewById(R.id.backButton);
        closeButton.setOnClickListener(this);
	}
	
}
