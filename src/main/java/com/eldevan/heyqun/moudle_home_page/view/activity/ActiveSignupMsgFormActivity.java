/*
 * Collects the signup form for an activity and hands off to payment. The submit click reads every
 * field and checks the name and phone. For a logged-in user it then saves the form with request
 * code 0 and opens ActivePayActivity with the price, activity id and phone. Without a user it
 * opens LoginNewActivity for result 0, and onActivityResult repeats the save and hand-off after a
 * successful login. onResult shows the save response and sets the submit button's clickability
 * from it.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.eldevan.heyqun.R;
import com.android.volley.RequestQueue;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.module_mine.entity.MyCardOrderCancelBean;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActiveSignupMsgFormActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {

    @ViewInject(R.id.back)
    private View closeView;

    @ViewInject(R.id.signupBtn)
    private Button submitButton;

    @ViewInject(R.id.nameEdit)
    private EditText nameEdit;

    @ViewInject(R.id.sexGroup)
    private RadioGroup typeGroup;

    @ViewInject(R.id.phoneEdit)
    private EditText phoneEdit;

    @ViewInject(R.string.amap_navi_no_location)
    private EditText companyEdit;

    @ViewInject(R.id.emailEdit)
    private EditText idCardEdit;

    @ViewInject(R.id.addressEdit)
    private EditText addressEdit;

    @ViewInject(R.id.commentEdit)
    private EditText noteEdit;

    /**
     * This field and the text fields below are filled from the edits on each submit click. They
     * are kept so onActivityResult can send the same values after login.
     */
    private String name;

    private String phone;

    /**
     * Set to 1 when the male radio is checked and 0 for any other choice. It stays 0 if the radio
     * group is never changed.
     */
    private int payType;

    private String companyName;

    private String idCard;

    private String address;

    private String note;

    private double price;

    private RequestQueue requestQueue;

    private int activeId;

    public ActiveSignupMsgFormActivity() {
        price = 0.0;
    }

    /**
     * Matches 11-digit mobile numbers that begin with 13, with 15 followed by 0-3 or 5-9, or with
     * 18. It also matches landlines written as 0, two digits, a dash and eight digits, or as 0,
     * three digits, a dash and seven digits. Example: 13812345678 and 010-12345678 pass, while
     * 15412345678 fails.
     */
    public static boolean isValidPhone(String phone) {
        boolean flag = false;
        try {
            Pattern p = Pattern.compile("^(((13[0-9])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$");
            // A null phone makes matcher throw. The catch swallows the exception and the method
            // returns false.
            Matcher m = p.matcher(phone);
            flag = m.matches();
        } catch (Exception e) {
        }
        return flag;
    }

    @Override
    public void onResult(Object result, int statusCode) {
        if (statusCode == 0) {
            MyCardOrderCancelBean cancelBean = (MyCardOrderCancelBean) result;
            // A null bean or null description changes nothing, including the button's
            // clickability.
            if (cancelBean != null && cancelBean.getResultDesc() != null) {
                Toast.makeText(this, cancelBean.getResultDesc(), Toast.LENGTH_SHORT).show();
                if (cancelBean.isSuccess()) {
                    submitButton.setClickable(true);
                } else {
                    submitButton.setClickable(false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the login started from onClick. Only a RESULT_OK return goes on to
        // save and pay, using the field values read before the login.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            ApiRequests.saveActiveUserInfo(requestQueue, activeId, name, phone, payType, companyName, idCard, address, note, this, 0);
            Intent intent = new Intent(this, ActivePayActivity.class);
            intent.putExtra("price", price);
            intent.putExtra("activeId", activeId);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.signupBtn) {
            name = nameEdit.getText().toString();
            phone = phoneEdit.getText().toString();
            companyName = companyEdit.getText().toString();
            idCard = idCardEdit.getText().toString();
            address = addressEdit.getText().toString();
            note = noteEdit.getText().toString();
            // The non-short-circuit | and & evaluate every check. The branch runs when the name is
            // empty, the phone is empty, or the phone fails isValidPhone.
            if (TextUtils.isEmpty(name) | TextUtils.isEmpty(phone) |
                    (!TextUtils.isEmpty(phone) & !isValidPhone(phone))) {
                // The checks repeat in priority order, so only the first problem is shown: empty
                // name, then empty phone, then invalid phone.
                String errorMsg = null;
                if (TextUtils.isEmpty(name)) {
                    errorMsg = "请输入姓名";
                } else if (TextUtils.isEmpty(phone)) {
                    errorMsg = "请输入电话号码";
                } else if (!isValidPhone(phone)) {
                    errorMsg = "输入的电话号码不合法";
                }
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
            } else if (AppHelper.getCurrentUser() != null) {
                // The save response comes back later through onResult. The payment screen opens at
                // once without waiting for it.
                ApiRequests.saveActiveUserInfo(requestQueue, activeId, name, phone, payType, companyName, idCard, address, note, this, 0);
                Intent intent = new Intent(this, ActivePayActivity.class);
                intent.putExtra("price", price);
                intent.putExtra("activeId", activeId);
                intent.putExtra("phone", phone);
                startActivity(intent);
            } else {
                startActivityForResult(new Intent(this, LoginNewActivity.class), 0);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_signup_msgform);
        // Pans the window so the focused field stays visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewInjector.inject(this, com.eldevan.heyqun.R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        activeId = getIntent().getIntExtra("activeId", 0);
        price = getIntent().getDoubleExtra("price", 0.0);
        submitButton.setClickable(false);
        // Caps the note at 200 characters, whether typed or pasted.
        noteEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        closeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.male) {
                    payType = 0x01;
                } else {
                    payType = 0x00;
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
