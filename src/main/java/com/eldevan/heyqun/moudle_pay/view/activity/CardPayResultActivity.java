/*
 * Shows the result screen that CardBuyOrderConfirmActivity3 opens after a successful non-H5 card
 * payment. The home button starts MainActivity and closes this screen, and the back button only
 * closes it.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;

public class CardPayResultActivity extends LoginRequiredActivity implements View.OnClickListener {

    @ViewInject(R.id.result_back_button) private View backButton;
    @ViewInject(R.id.home_button) private View homeButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_card_pay_result);
        ViewInjector.inject(this, R.id.class);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // With no break here, the home case falls through to finish, so this screen also closes
        // after starting MainActivity.
        case R.id.home_button:
        	Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
        case R.id.result_back_button:
            finish();
            break;
        default:
            break;
        }
    }

}
