/*
 * Phone-number login with SMS verification codes, plus the same WeChat sign-in path as the entry
 * screen. The phone field is reformatted live into a 3-4-4 layout with spaces, and those spaces
 * are stripped again before validation and sending. Sending a code starts a 60-second countdown
 * run by SmsCountdownHandler on the main thread. The countdown pauses in onPause, resumes in
 * onResume, and is reset by a network error or a failed send. Results come back through onResult
 * keyed by request id: 1 for sending the SMS, 2 for the code login and 3 for the join call made in
 * onCreate.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.Application;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.entity.WXuser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener,
        DataCallback<Result<Object>>, ErrorCallback {

    /**
     * 发送验证码按钮
     */
    @ViewInject(R.id.sendCodeButton)
    private Button sendCodeButton;

    @ViewInject(R.id.phoneEditText)
    private EditText phoneEditText;

    @ViewInject(R.id.codeEditText)
    private EditText codeEditText;

    @ViewInject(R.id.backButton)
    private View backButton;

    @ViewInject(R.id.loginButton)
    private View loginButton;

    @ViewInject(R.id.weixinLoginButton)
    private View wxLoginButton;

    private IWXAPI wxApi;

    private RequestQueue requestQueue;

    /**
     * Holds the countdown state; the text watchers read its remainingSeconds and set
     * buttonEnabledAfterCountdown directly, which works because the outer class may access a
     * nested class's private fields.
     */
    private SmsCountdownHandler countdownHandler;

    private long lastSendTime;

    /**
     * onStart runs each time the activity becomes visible again; this flag keeps the text watchers
     * from being added more than once.
     */
    private boolean watchersAdded;

    private String deviceId;

    private PhoneAuthReceiver codeReceiver;

    @Override
    public void onError(int requestId, Throwable error, int responseStatus) {
        // Every failed request, whatever its id, ends the countdown and restores the send button
        // before the error is shown.
        countdownHandler.resetButton();
        NetworkErrorHandler.showNetworkError(this, requestId, error, responseStatus);
    }

    @Override
    public void onResult(Result<Object> data, int requestId) {

        // Request 3, the join call from onCreate, completes the login exactly like request 2 when
        // it succeeds; its failure shows nothing, while a failed code login shows the server's
        // resultDesc.
        if (requestId == 2 || requestId == 3) {
            if (data.isSuccess()) {
                AppHelper.hideSoftInput(this);
                AppHelper.setCurrentUser((User) data.getEntity());

                Intent intent = getIntent();
                Class<?> nextActivity = (Class<?>) intent
                        .getSerializableExtra("NEXT_ACTIVITY");

                if (nextActivity != null) {
                    intent.setClass(this, nextActivity);
                    startActivity(intent);
                }

                setResult(Activity.RESULT_OK, intent);
                finish();

            } else if (requestId == 2) {
                Toast.makeText(this, data.getResultDesc(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestId == 1) {
            // 发送验证码
            if (!data.isSuccess()) {
                // A failed send stops the countdown at once so the user can try again; after a
                // successful send the countdown keeps running.
                Toast.makeText(this, data.getResultDesc(), Toast.LENGTH_SHORT).show();
                countdownHandler.resetButton();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        } else if (v.getId() == R.id.weixinLoginButton) {
            // 微信一键登录
            wxLoginButton.setClickable(false);
            // wxApi is read from Application only here. The button, disabled just above, becomes
            // clickable again only when PhoneAuthReceiver handles the authlogin broadcast.
            wxApi = Application.wxApi;

            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxApi.sendReq(req);

        } else if (v.getId() == R.id.sendCodeButton) {
            // 发送验证码
            String phone = phoneEditText.getText().toString().replace(" ", "");
            // The spaces added by the phone watcher were removed just above, so a formatted "138
            // 1234 5678" reaches this check as the 11-digit "13812345678".
            if (!isValidPhone(phone)) {
                Toast.makeText(this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }

            // Disabled before the request goes out, so a double tap cannot send two SMS requests;
            // startCountdown keeps the button off until the countdown ends or is reset.
            sendCodeButton.setEnabled(false);

            ApiRequests.sendSmsVerif(requestQueue, phone, this, this, 1);

            lastSendTime = System.currentTimeMillis();
            // lastSendTime was taken just above, so the difference is about 0 ms and the countdown
            // length comes to 0 + 60 = 60 seconds.
            int remainingSeconds = (int) ((lastSendTime - System.currentTimeMillis()) / 1000 + 60);
            countdownHandler.startCountdown(remainingSeconds);
            codeEditText.requestFocus();

        } else if (v.getId() == R.id.loginButton) {
            // 登录
            String phone = phoneEditText.getText().toString().replace(" ", "");
            if (!isValidPhone(phone)) {
                Toast.makeText(this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }

            String code = codeEditText.getText().toString();
            // Only an empty code is rejected here; the code itself is checked by the server
            // through request 2.
            if (code.length() <= 0) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            ApiRequests.register(requestQueue, phone, code, deviceId, this, 2);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_phone);
        ViewInjector.inject(this, R.id.class);

        deviceId = AppHelper.getUdid();
        requestQueue = AppHelper.getRequestQueue(this);
        countdownHandler = new SmsCountdownHandler(sendCodeButton);

        // Sent as soon as the screen opens; a successful answer with id 3 logs the user in and
        // leaves without the form being used.
        ApiRequests.join(requestQueue, this, 3);


        codeReceiver = new PhoneAuthReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("authlogin");
        // Same registration as on the entry screen: from API 33, RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(codeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(codeReceiver, intentFilter);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(codeReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Message 3 does nothing by itself, but handleMessage first drops any queued tick (message
        // 1), so the countdown freezes while remainingSeconds keeps its value.
        countdownHandler.stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the ticks from the saved remainingSeconds; a countdown already at 0 is not
        // restarted.
        if (countdownHandler.remainingSeconds > 0) {
            countdownHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);

        if (watchersAdded) {
            return;
        }
        watchersAdded = true;

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                EditText focusEditText = phoneEditText;
                // This reads the text before the reformatting below. 13 is the length of an
                // 11-digit number with its two spaces, e.g. "138 1234 5678", and at that length
                // focus moves to the code field.
                if (phoneEditText.getText().toString().length() == 13) {//手机号码长度校验
                    focusEditText = codeEditText;
                }
                focusEditText.requestFocus();
                //控件中字符串为空时，校验函数不执行。
                if (c == null || c.length() == 0) {
                    return;
                }

                // 按 3-4-4 的格式在号码中插入空格
                StringBuilder stringBuilder = new StringBuilder();
                // Rebuilds the text in 3-4-4 form. Characters at input positions 3 and 8 are
                // copied as they are, which keeps the spaces of already formatted text; other
                // spaces are dropped; and a space is inserted before the last character whenever
                // the builder reaches length 4 or 9. "13812345678" becomes "138 1234 5678", and
                // "138 1234 5678" yields itself.
                for (int i = 0; i < c.length(); i++) {
                    if (i == 3 || i == 8) {
                        stringBuilder.append(c.charAt(i));

                    } else {
                        if (c.charAt(i) != ' ') {
                            stringBuilder.append(c.charAt(i));
                        }
                    }
                    if (stringBuilder.length() == 4 || stringBuilder.length() == 9) {
                        if (stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                            stringBuilder.insert(stringBuilder.length() - 1, ' ');
                        }
                    }

                }

                // Only differing text is written back. setText re-enters this watcher, and because
                // formatted text maps to itself, the second pass stops here instead of looping.
                if (!stringBuilder.toString().equals(c.toString())) {
                    // The cursor goes just after the edited character. If a space now sits at the
                    // edit position, it steps past the space when typing (before == 0) or back
                    // when deleting; any other single-character deletion moves it back one. For
                    // example, typing a fourth digit at start 3 into "138" gives "138 1" with a
                    // space at index 3, so index goes from 4 to 5, after the new digit.
                    int index = start + 1;
                    if (start < stringBuilder.length() && stringBuilder.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    phoneEditText.setText(stringBuilder.toString());
                    // Math.min keeps the selection inside the new text, which can be shorter than
                    // the raw input.
                    phoneEditText.setSelection(Math.min(index, stringBuilder.length()));
                }

                if (phoneEditText.getText().length() > 0) {
                    // The send button stays off while a countdown runs;
                    // buttonEnabledAfterCountdown records whether it should come back on when the
                    // countdown is reset.
                    sendCodeButton.setEnabled(countdownHandler.remainingSeconds < 1);
                    loginButton.setEnabled(codeEditText.getText().length() > 0);
                    countdownHandler.buttonEnabledAfterCountdown = true;
                    if (codeEditText.getText().toString().length() > 3) {
                        loginButton.requestFocus();
                    }
                } else {
                    sendCodeButton.setEnabled(false);
                    loginButton.setEnabled(false);
                    countdownHandler.buttonEnabledAfterCountdown = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Applies the same button rules as the phone watcher, so both buttons reflect both
                // fields whichever field changed last; a code longer than 3 characters also hides
                // the keyboard.
                boolean hasPhone = phoneEditText.getText().length() > 0;
                sendCodeButton.setEnabled(hasPhone && countdownHandler.remainingSeconds < 1);
                loginButton.setEnabled(codeEditText.getText().length() > 0);
                countdownHandler.buttonEnabledAfterCountdown = hasPhone;
                if (codeEditText.getText().toString().length() > 3) {
                    loginButton.requestFocus();
                    AppHelper.hideSoftInput(LoginPhoneActivity.this);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Drops queued requests tagged with this activity, so their callbacks do not run while the
        // screen is stopped.
        requestQueue.cancelAll(this);
    }

    /**
     * 判断是否是有效的手机号码
     */
    private boolean isValidPhone(String phone) {
        // Expects spaces already removed; the number must be exactly 11 characters long and start
        // with 1.
        return phone.length()==11 && phone.startsWith("1");
    }

    /**
     * Static, and holds the button only through a WeakReference, so queued messages do not keep
     * the activity alive. Message 1 is a once-a-second tick, 2 resets the button and 3 only
     * cancels a pending tick.
     */
    private static class SmsCountdownHandler extends Handler {

        private final WeakReference<Button> buttonRef;

        private int remainingSeconds;
        /**
         * The enabled state the button gets when a reset (message 2) runs; the text watchers keep
         * it up to date.
         */
        private boolean buttonEnabledAfterCountdown;

        public SmsCountdownHandler(Button button) {
            buttonRef = new WeakReference<Button>(button);
        }

        public void startCountdown(int remainingSeconds) {
            Button button = buttonRef.get();
            if (button == null) {
                return;
            }

            button.setEnabled(false);

            this.remainingSeconds = remainingSeconds;
            sendEmptyMessage(1);
        }

        public void resetButton() {
            sendEmptyMessage(2);
        }

        public void stopCountdown() {
            sendEmptyMessage(3);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message is ignored once the button has been garbage-collected.
            Button button = buttonRef.get();
            if (button == null) {
                return;
            }

            // Any pending tick is removed before the message is handled, so at most one tick is
            // ever queued, and messages 2 and 3 stop the countdown.
            if (hasMessages(1)) {
                removeMessages(1);
            }

            switch (msg.what) {

                case 1:

                    // The label is shown and then the count is decremented, so starting from 60
                    // the button reads 60s down to 1s over about 60 seconds before message 2
                    // resets it.
                    if (remainingSeconds > 0) {
                        button.setText(button.getResources()
                                .getString(R.string.btnsendverif) + "(" + remainingSeconds-- + "s)");
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        sendEmptyMessage(2);
                    }

                    break;

                case 2:

                    // Clearing remainingSeconds lets the watchers and onResume treat the countdown
                    // as over.
                    remainingSeconds = 0;
                    button.setText(button.getResources().getString(R.string.btnsendverif));
                    button.setEnabled(buttonEnabledAfterCountdown);

                    break;

                case 3:
                    break;

            }

        }

    }

    /**
     * Handles the same authlogin broadcast as LoginNewActivity, but with its own callback and
     * request id 4. On code "1" it logs in and starts NEXT_ACTIVITY or MainActivity, without
     * finishing or setting a result. On "2" it opens LoginWXbindPhoneActivity with the head image
     * URL and the forwarded NEXT_ACTIVITY. Any other code shows an authorization-failed toast.
     */
    public class PhoneAuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            wxLoginButton.setClickable(true);
            String code = intent.getStringExtra("code");

            String drcdID = AppHelper.getUdid();
            // 微信登陆
            ApiRequests2.checkWxLogin(requestQueue, code, drcdID, new DataCallback<Object>() {
                @Override
                public void onResult(Object data, int requestId) {

                    JsonObject jsonObject = (JsonObject) data;

                    if (jsonObject != null) {
                        String code = jsonObject.get("code").getAsString();
                        if ("1".equals(code)) {
                            Gson gson = new GsonBuilder().create();
                            User user = gson.fromJson(jsonObject.get("entity"), User.class);

                            AppHelper.setCurrentUser(user);

                            // The next activity gets a fresh intent here, so the launching
                            // intent's other extras are not passed on, unlike the phone login
                            // path.
                            Class<?> nextActivity = (Class<?>) getIntent().getSerializableExtra("NEXT_ACTIVITY");
                            if (nextActivity != null) {
                                Intent intent = new Intent(LoginPhoneActivity.this, nextActivity);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(LoginPhoneActivity.this, MainActivity.class);
                                startActivity(intent);
                            }

                        } else if ("2".equals(code)) {
                            Gson gson = new GsonBuilder().create();
                            WXuser wxuser = gson.fromJson(jsonObject.get("entity"), WXuser.class);
                            String iconURL = wxuser.getHeadimgurl();

                            Class<?> nextActivity = (Class<?>) getIntent().getSerializableExtra("NEXT_ACTIVITY");

                            Intent intent = new Intent(LoginPhoneActivity.this, LoginWXbindPhoneActivity.class);
                            intent.putExtra("iconURL", iconURL);

                            if (nextActivity != null) {
                                intent.putExtra("NEXT_ACTIVITY", nextActivity);
                            }

                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "授权失败，请重试", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }, 4);
        }
    }


}
