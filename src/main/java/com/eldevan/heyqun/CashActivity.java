/*
 * Runs a withdrawal form. On create it fetches the user's saved payout account (request 1). It
 * fills in the account, name and amount fields and keeps the parsed amount as the balance.
 * Submitting checks that all three fields are filled, that the amount is numeric and that it does
 * not exceed the balance. It then posts the withdrawal (request 2) and closes with RESULT_OK when
 * the server reports success. Pressing Done on the amount field submits the same way.
 */
package com.eldevan.heyqun;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Result;

import java.util.Map;

public class CashActivity extends LoginRequiredActivity implements View.OnClickListener,
        DataCallback<Object>, TextView.OnEditorActionListener {

    @ViewInject(R.id.input_back_button)
    private View backButton;

    @ViewInject(R.id.input_account)
    private EditText accountInput;

    @ViewInject(R.id.input_account_name)
    private EditText nameInput;

    @ViewInject(R.id.input_cash_amount)
    private EditText amountInput;

    @ViewInject(R.id.input_submit_button)
    private View submitButton;

    private RequestQueue requestQueue;
    /**
     * Stays 0 until request 1 returns a parseable amount. Until then any positive amount is
     * rejected; for example, 5 > 0 shows the balance toast.
     */
    private double balance;

    @Override
    public void onResult(Object data, int request) {
        if (1 == request) {
            if (data == null)
                return;

            // The request 1 payload is expected to be a map of strings. The cast is unchecked, so
            // other value types would only fail where they are read.
            @SuppressWarnings("unchecked")
            Map<String, String> entity = (Map<String, String>) data;

            String account = entity.get("account");
            if (account != null)
                accountInput.setText(account);

            String name = entity.get("name");
            if (name != null)
                nameInput.setText(name);

            String amount = entity.get("amount");
            if (amount != null) {
                try {
                    // An unparseable amount leaves the balance unchanged, but the raw text is
                    // still shown in the field.
                    balance = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                }
                amountInput.setText(amount);
            }
        } else if (2 == request) {
            // The result description is shown whether or not the withdrawal succeeded.
            Result result = (Result) data;

            Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();

            if (result.isSuccess()) {
                // Returns the launching intent with RESULT_OK so the caller can tell that a
                // withdrawal went through.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (backButton.equals(view)) {
            finish();
        } else if (submitButton.equals(view)) {
            String account = accountInput.getText().toString();
            // Only an exactly empty string is rejected; whitespace-only input passes this check.
            if ("".equals(account)) {
                Toast.makeText(this, R.string.account_info_required, Toast.LENGTH_SHORT).show();
                return;
            }

            String accountName = nameInput.getText().toString();
            if ("".equals(accountName)) {
                Toast.makeText(this, R.string.account_name_required, Toast.LENGTH_SHORT).show();
                return;
            }

            String amount = amountInput.getText().toString();
            if ("".equals(amount)) {
                Toast.makeText(this, R.string.cash_amount_required, Toast.LENGTH_SHORT).show();
                return;
            }

            Double value = null;
            try {
                // Double.parseDouble trims surrounding whitespace, so " 12.5 " gives 12.5. Text
                // such as "abc" is rejected with a toast.
                value = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "提现金额必须为数字", Toast.LENGTH_SHORT).show();
                return;
            }

            // An amount equal to the balance is allowed. With balance 100.0 and an entry of 150,
            // the toast reports the 100.0 balance and nothing is sent.
            if (value > balance) {
                Toast.makeText(this, "当前账户余额" + balance + "元", Toast.LENGTH_SHORT).show();
                return;
            }

            ApiRequests.withdrawToAlipay(requestQueue, account, accountName, value, this, 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);

        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        // Starts the account fetch as soon as the views are injected. The form is filled in later,
        // when request 1 returns.
        ApiRequests.getUserDrawAccount(requestQueue, this, 1);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        amountInput.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits; other editor actions return false so the default handling
        // applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClick(submitButton);
            return true;
        }

        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged with this activity when it stops.
        requestQueue.cancelAll(this);
    }
}
