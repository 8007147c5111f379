/*
 * Loads and saves a teacher's withdrawal accounts: one Alipay account and one bank account.
 * onCreate requests the saved account with type 0. onResult fills the six inputs and sets
 * submitAble from the server flag, which also picks the button background. A submit tap sends all
 * six trimmed fields with type 1 only when submitAble is set and no field is empty. The save
 * result is toasted and closes the page on success; before the first response submitAble is false,
 * so a submit tap shows the already-submitted message.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.entity.BankMsgInfo;

/**
 * 老师申请-设置提现银行卡和支付宝活动
 */
public class TeacherCardSetActivity extends LoginRequiredActivity implements
        View.OnClickListener, DataCallback<Object> {

    // 返回按钮
    @ViewInject(R.id.back_img)
    private View backButton;
    // 提交按钮
    @ViewInject(com.eldevan.heyqun.R.string.amap_navi_preference_key_tts_speed)
    private Button submitButton;

    // 支付宝姓名输入框
    @ViewInject(R.id.alipay_name_input)
    private EditText alipayNameInput;
    // 支付宝账户输入框
    @ViewInject(R.id.alipay_account_input)
    private EditText alipayAccountInput;

    // 真实姓名输入框
    @ViewInject(R.id.bank_realname_input)
    private EditText bankRealNameInput;
    // 银行账户输入框
    @ViewInject(R.id.bank_account_input)
    private EditText bankAccountInput;
    // 开户行输入框
    @ViewInject(R.id.bank_name_input)
    private EditText bankNameInput;
    // 开户地址输入框
    @ViewInject(R.id.bank_address_input)
    private EditText bankAddressInput;

    // 是否可以提交输入数据
    private boolean submitAble;

    // 请求队列
    private RequestQueue requestQueue;

    /**
     * 上传请求获取收款账号信息 回调函数
     */
    @Override
    public void onResult(Object data, int type) {
        // Type 0 is the account lookup; any other type is treated as the save response and cast to
        // Result.
        if (type == 0) {
            BankMsgInfo bankMsgInfo = (BankMsgInfo) data;
            alipayNameInput.setText(bankMsgInfo.alipayName);
            alipayAccountInput.setText(bankMsgInfo.alipayAccount);
            bankRealNameInput.setText(bankMsgInfo.realNameBank);
            bankAccountInput.setText(bankMsgInfo.bankAccount);
            bankNameInput.setText(bankMsgInfo.bankName);
            bankAddressInput.setText(bankMsgInfo.bankAddress);
            // Only a submitAble value of 1 allows saving; any other value locks the form and gives
            // the button the other background.
            if (bankMsgInfo.submitAble == 1) {
                submitAble = true;
                submitButton.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.card_submit_btn_bg));
            } else {
                submitAble = false;
                submitButton.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.card_btn_bg));
            }
        } else {
            Result result = (Result) data;
            String resultDesc = result.getResultDesc();
            boolean resultBool = result.isSuccess();
            if (!TextUtils.isEmpty(resultDesc)){
                Toast.makeText(this, resultDesc, Toast.LENGTH_LONG).show();
            }
            if (resultBool) {
                finish();
            }
        }
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        String toastText;

        // Only the back view and the submit button get this listener, so every click that is not
        // back is handled as a submit.
        if (v.getId() == R.id.back_img) {
            finish();
        } else {
            if (submitAble) {
                String alipayName = alipayNameInput.getText().toString().trim();
                String alipayAccount = alipayAccountInput.getText().toString().trim();
                String bankRealName = bankRealNameInput.getText().toString().trim();
                String bankAccount = bankAccountInput.getText().toString().trim();
                String bankName = bankNameInput.getText().toString().trim();
                String bankAddress = bankAddressInput.getText().toString().trim();
                // All six fields must be non-empty after trimming, so input made only of spaces
                // counts as empty.
                if (!TextUtils.isEmpty(alipayName)
                        && !TextUtils.isEmpty(alipayAccount)
                        && !TextUtils.isEmpty(bankRealName)
                        && !TextUtils.isEmpty(bankAccount)
                        && !TextUtils.isEmpty(bankName)
                        && !TextUtils.isEmpty(bankAddress)) {
                    ApiRequests2.saveTeacherAccount(requestQueue,
                            alipayName, alipayAccount, bankRealName,
                            bankAccount, bankName, bankAddress, this, 1);
                    // The return skips the toast below; the server's message for the save is
                    // toasted in onResult instead.
                    return;
                } else {
                    toastText = "所有信息都必须填写哦~";
                }
            } else {
                toastText = "您已提交过哦，如需更改请联系客服~";
            }

            Toast.makeText(this, toastText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 创建当前活动
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_set_layout);

        // ADJUST_PAN shifts the window so the focused input stays visible above the soft keyboard,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        // 请求老师的账户信息
        ApiRequests2.getTeacherAccount(requestQueue, this, 0);
    }

    /**
     * 给控件添加监听器
     */
    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
}
