/*
 * Signs a user in by phone number and SMS code, after first trying an automatic login when the
 * screen opens. Three requests share one result callback and are told apart by a flag: 1 sends the
 * code, 2 logs in with phone, code and the cached id, and 3 is the automatic attempt. Success on 2
 * or 3 stores the user, optionally starts the activity class passed in the NEXT_ACTIVITY extra,
 * and finishes with RESULT_OK. A Handler-based countdown locks the send-code button for 60 seconds
 * after a code is requested; it is paused in onPause and rebuilt from the send time in onResume.
 * Text watchers on both fields keep the buttons' enabled state current and format the phone number
 * as it is typed.
 */
package com.eldevan.heyqun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.api.ApiRequests;

import java.lang.ref.WeakReference;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, DataCallback<Result<Object>>, ErrorCallback {
    @ViewInject(id = R.id.field_phone)
    EditText phoneInput;
    @ViewInject(id = R.id.field_code)
    EditText codeInput;
    @ViewInject(id = R.id.button_button_code)
    private Button sendCodeButton;
    @ViewInject(id = R.id.button_login)
    private Button loginButton;
    @ViewInject(id = R.id.button_close)
    private View closeButton;
    @ViewInject(id = R.id.button_clear)
    ImageButton clearButton;
    /**
     * Shared by the click handler, the result and error callbacks and the lifecycle methods, all
     * on the main thread.
     */
    private CodeCountdown countdown;
    private RequestQueue requestQueue;
    /**
     * Wall-clock time of the last code request. It stays 0 until a code is sent, which makes the
     * countdown computed in onResume negative, so it ends at once.
     */
    private long codeSentTime;
    private String cachedId;

    private void hideKeyboard() {
        // peekDecorView does not create the decor view, so before the view exists there is no
        // window token and nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private boolean isValidPhone(String phone) {
        // Expects spaces already removed: "138 0013 8000" becomes "13800138000", which has 11
        // characters and starts with 1, so it passes.
        return phone.length() == 11 && phone.startsWith("1");
    }

    @Override
    public void onError(int code, Throwable error, int flags) {
        // Any failed request, including a login, ends the countdown so the user can ask for a new
        // code.
        countdown.reset();

        NetworkErrorHandler.showNetworkError(this, code, error, flags);
    }

    @Override
    public void onResult(Result<Object> entity, int flags) {
        // Flag 1 is the send-code response. Only failure needs handling here, by showing the
        // server message and freeing the button.
        if (flags == 1) {
            if (!entity.isSuccess()) {
                Toast.makeText(this, entity.getResultDesc(), Toast.LENGTH_SHORT).show();
                countdown.reset();
            }
        } else if (flags == 2 || flags == 3) {
            // A failed automatic attempt (flag 3) is silent; only a failed manual login (flag 2)
            // shows the message.
            if (entity.isSuccess()) {
                hideKeyboard();
                AppHelper.setCurrentUser((User) entity.getEntity());
                Intent intent = getIntent();
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) intent.getSerializableExtra("NEXT_ACTIVITY");
                if (cls != null) {
                    // The incoming intent and its extras are reused to start the next screen, and
                    // the same intent is returned as the result data.
                    intent.setClass(this, cls);
                    startActivity(intent);
                }
                setResult(RESULT_OK, intent);
                finish();
            } else if (flags == 2) {
                Toast.makeText(this, entity.getResultDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onClick(View v) {
        if (sendCodeButton.equals(v)) {
            String phone = phoneInput.getText().toString().replace(" ", "");
            if (isValidPhone(phone)) {
                sendCodeButton.setEnabled(false);
                ApiRequests.sendSmsVerif(requestQueue, phone, this, this, 1);
                codeSentTime = System.currentTimeMillis();
                // Measured from the time just stored, so this comes to 60 here; onResume uses the
                // same formula to get the seconds that are left.
                int seconds = (int) ((codeSentTime - System.currentTimeMillis()) / 1000 + 60);
                countdown.start(seconds);
                codeInput.requestFocus();
            } else {
                Toast.makeText(this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (loginButton.equals(v)) {
            String phone = phoneInput.getText().toString().replace(" ", "");
            if (!isValidPhone(phone)) {
                Toast.makeText(this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }

            String code = codeInput.getText().toString();
            if (code.length() > 0) {
                // Flag 2 routes the response to the manual-login branch of onResult.
                ApiRequests.register(requestQueue, phone, code, cachedId, this, 2);
            } else {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (v.getId() == R.id.button_close) {
            finish();
            return;
        }

        if (v.getId() == R.id.button_clear) {
            phoneInput.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewInjector.inject(this, R.id.class);

        cachedId = AppHelper.getUdid();

        requestQueue = AppHelper.getRequestQueue(this);
        // The countdown must exist before the automatic login below is sent, because its error
        // callback calls countdown.reset().
        countdown = new CodeCountdown(sendCodeButton);
        // 自动登录
        ApiRequests.join(requestQueue, this, 3);

        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
        codeInput.setOnEditorActionListener(this);
        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // Added after the activity itself, so on each phone change the button-state check runs
        // before the formatter. The formatter's setText then triggers both watchers again.
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Pressing Done on the code keyboard acts like tapping login, including the phone check.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            onClick(loginButton);
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the ticks stop. remaining keeps its value and the label keeps the last count until
        // onResume restarts the countdown.
        countdown.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, a code sent 20 s before resuming gives -20 + 60 = 40 seconds left. At 60 s
        // or later the value is 0 or negative, and the first tick resets the button.
        int seconds = (int) ((codeSentTime - System.currentTimeMillis()) / 1000 + 60);
        countdown.start(seconds);
    }

    @Override
    protected void onStop() {
        super.onStop();
        requestQueue.cancelAll(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (phoneInput.getText().length() > 0) {
            // remaining is 0 after a reset, so the send button stays locked while a countdown
            // runs, even when the number is edited.
            sendCodeButton.setEnabled(countdown.remaining < 1);
            loginButton.setEnabled(codeInput.getText().length() > 0);

            // Recorded so that a reset knows whether to enable the send button.
            countdown.hasPhone = true;
            // A code longer than 3 characters is taken as complete: focus moves to the login
            // button and the keyboard closes.
            if (codeInput.getText().toString().length() > 3) {
                loginButton.requestFocus();

                hideKeyboard();
            }
        } else {
            sendCodeButton.setEnabled(false);
            loginButton.setEnabled(false);

            countdown.hasPhone = false;
        }
    }

    /**
     * Drives the send-code button. Message 1 is a one-second tick, 2 restores the label and frees
     * the button (enabled only while a phone number is entered), 3 only stops the ticks. The
     * weak reference keeps queued messages from holding on to the button.
     */
    private static class CodeCountdown extends Handler {
        private final WeakReference<Button> buttonRef;
        private final CharSequence label;
        /**
         * Seconds still to show. It is decremented after each label update, so start(60) shows 60
         * down to 1 before the reset.
         */
        private int remaining;
        private boolean hasPhone;

        CodeCountdown(Button button) {
            buttonRef = new WeakReference<Button>(button);
            label = button.getText();
        }

        void start(int seconds) {
            Button button = buttonRef.get();
            if (button == null) {
                return;
            }
            // Disabled at once so the button cannot be tapped twice before the first tick arrives.
            button.setEnabled(false);
            remaining = seconds;
            sendEmptyMessage(1);
        }

        void reset() {
            sendEmptyMessage(2);
        }

        void stop() {
            sendEmptyMessage(3);
        }

        @Override
        public void handleMessage(Message msg) {
            Button button = buttonRef.get();
            if (button == null) {
                return;
            }
            // Any message clears pending ticks, so a new start, reset or stop never leaves two
            // tick chains running; this is all that message 3 relies on.
            if (hasMessages(1)) {
                removeMessages(1);
            }
            switch (msg.what) {
                case 1:
                    if (remaining > 0) {
                        button.setText(label + "(" + remaining-- + "s)");
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Reached one second after the label shows 1s, or at once when start was
                        // given 0 or less.
                        sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    remaining = 0;
                    button.setText(label);
                    // The button comes back only if the phone field had text at the last edit.
                    button.setEnabled(hasPhone);
                    break;
                case 3:
                    break;
            }
        }
    }

    /**
     * Writes the phone number in 3-4-4 form ("138 0013 8000") and moves focus to the code field
     * once the number is complete (13 characters with the spaces).
     */
    private static class PhoneInputWatcher implements TextWatcher {
        private final LoginActivity activity;

        PhoneInputWatcher(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence c, int start, int before, int count) {
            EditText phoneInput = activity.phoneInput;
            // Checked on the text before formatting; 13 characters is 11 digits plus two spaces.
            if (phoneInput.getText().length() == 13) {
                activity.codeInput.requestFocus();
            }
            if (c == null || c.length() == 0) {
                return;
            }
            // Indexes 3 and 8 hold the spaces; spaces anywhere else are dropped.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < c.length(); i++) {
                if (i == 3 || i == 8) {
                    sb.append(c.charAt(i));
                } else if (c.charAt(i) != ' ') {
                    sb.append(c.charAt(i));
                }
                // When the builder reaches 4 or 9 characters and the last one is not a space, a
                // space goes before it. For example, typing 1380 appends 1, 3 and 8, then index 3
                // appends 0; the length is 4, so the text becomes "138 0".
                if (sb.length() == 4 || sb.length() == 9) {
                    if (sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            if (!sb.toString().equals(c.toString())) {
                // The cursor steps over a space just inserted, or back when a deletion removed one.
                int index = start + 1;
                // For example, after typing "1380" the call has start 3 and before 0, so index is
                // 4; sb has a space at 3, so index becomes 5, the end of "138 0".
                if (start < sb.length() && sb.charAt(start) == ' ') {
                    index += before == 0 ? 1 : -1;
                } else if (before == 1) {
                    index--;
                }
                // setText runs this watcher again; the second pass finds the text formatted.
                phoneInput.setText(sb.toString());
                // Math.min keeps the cursor inside the new text when characters were dropped.
                phoneInput.setSelection(Math.min(index, sb.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
