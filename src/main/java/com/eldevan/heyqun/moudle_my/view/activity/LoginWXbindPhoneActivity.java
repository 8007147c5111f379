/*
 * Lets the user link their account to a phone number with an SMS code. A text watcher formats the
 * phone field as "xxx xxxx xxxx". The send button requests a code and starts a 60-second
 * countdown. The bind button submits the phone and code, stores the returned user and opens the
 * next screen. CountdownHandler runs the countdown by posting main-thread messages that write the
 * remaining seconds onto the send button, and a failed SMS request (onResult or onError) stops it
 * early. onPause clears pending ticks, onResume restarts them if seconds remain, and onStart
 * attaches click listeners each time but adds the text watchers only once.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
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
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;

import java.lang.ref.WeakReference;

public class LoginWXbindPhoneActivity extends BaseActivity
        implements View.OnClickListener, ErrorCallback, DataCallback<Result<Object>>
{

    @ViewInject(R.id.bind_login)
    private View bindButton;

    @ViewInject(R.id.ibtn_back)
    private View backButton;

    @ViewInject(R.id.icon_user_image)
    private NetworkImageView iconImage;

    @ViewInject(R.id.input_validation_code)
    private EditText codeInput;

    @ViewInject(R.id.input_phone_number)
    private EditText phoneInput;

    @ViewInject(R.id.btn_sendcode)
    private Button sendCodeButton;

    private RequestQueue requestQueue;

    /**
     * Created in onCreate and shared by the click handler, both callbacks, the code watcher and
     * the pause/resume hooks, so none of them may run before onCreate.
     */
    private CountdownHandler countdownHandler;

    /**
     * Checks only the length and the first character, so callers must strip the formatter's spaces
     * first; "138 1234 5678" becomes the 11-character "13812345678" and passes.
     */
    private boolean isValidPhone(String phone)
    {
        return (phone.length() == 11) && (phone.startsWith("1"));
    }

    @Override
    public void onError(int errorCode, Throwable throwable, int what)
    {
        // Only the SMS request passes this activity as its error callback, so a network failure
        // there resets the send button so the user can retry.
        this.countdownHandler.finishCountdown();
        NetworkErrorHandler.showNetworkError(this, errorCode, throwable, what);
    }

    @Override
    public void onResult(Result<Object> result, int what)
    {
        // The value 1 is the tag given to sendSmsVerif below. A successful response needs no
        // action because the countdown is already running.
        if ((what == 1) && (!result.isSuccess()))
        {
            Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
            this.countdownHandler.finishCountdown();
        }
    }


    public void onClick(View view) {
        if (view.getId() == R.id.ibtn_back){
            finish();
        }
        else if (view.getId() == R.id.bind_login){
                // Removes the spaces inserted by the phone watcher before validating.
                String phone = this.phoneInput.getText().toString().replace(" " , "");
                if(! isValidPhone(phone)){
                    Toast.makeText(this , "不是有效的手机号码" , Toast.LENGTH_SHORT).show();
                    return;
                }
                final String code = this.codeInput.getText().toString().trim();
                if(code.length() > 0){
                    // The app's version name is what goes in as the userIdentity argument.
                    final String userIdentity = AppHelper.getAppInfo(this).versionName;
                    ApiRequests2.bindWxUserByPhone(requestQueue,phone,code,userIdentity,new DataCallback<Object>() {
                        @Override
                        public void onResult(Object o, int i) {
                            // The callback is typed Object, so the response is cast to
                            // Result<User> here.
                            Result<User> result = (Result<User>) o;
                            if (result.isSuccess()){
                                // The stored user is replaced only when an entity comes back, but
                                // navigation happens on any success.
                                if (result.getEntity() != null)
                                    AppHelper.setCurrentUser(result.getEntity());

                                // A caller may name the screen to open after binding through the
                                // "NEXT_ACTIVITY" extra; without it the app goes to MainActivity.
                                Class<?> customNextActivity = (Class<?>)getIntent().getSerializableExtra("NEXT_ACTIVITY");
                                Intent intent;

                                if(customNextActivity != null) {
                                    intent = new Intent(LoginWXbindPhoneActivity.this, customNextActivity);
                                } else {
                                    intent =new Intent(LoginWXbindPhoneActivity.this, MainActivity.class);
                                }

                                startActivity(intent);
                                // Finishing removes this screen from the back stack once binding
                                // succeeds.
                                LoginWXbindPhoneActivity.this.finish();

                            }else
                                Toast.makeText(LoginWXbindPhoneActivity.this , result.getResultDesc() , Toast.LENGTH_SHORT).show();
                        }
                    } , 1);

                }else
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            }
    else if (view.getId() == R.id.btn_sendcode){
            String phone = this.phoneInput.getText().toString().replace(" " , "");
            if(isValidPhone(phone)){
                // Disabled before the request goes out so a second tap can't send another code
                // while the first is in flight.
                this.sendCodeButton.setEnabled(false);
                ApiRequests.sendSmsVerif(this.requestQueue , phone, this, this, 1);
                this.lastSendTime = System.currentTimeMillis();
                // lastSendTime was set on the line above, so the difference is zero or a few
                // milliseconds negative; integer division by 1000 gives 0, and the countdown
                // starts at 60 seconds.
                int toCountdown=(int) ((lastSendTime-System.currentTimeMillis())/1000+60);
                countdownHandler.startCountdown(toCountdown);
                codeInput.requestFocus();
            }else{
                Toast.makeText(this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Written when a code is sent and read only to size the countdown.
     */
    private long lastSendTime;

    /**
     * onStart runs again after every onStop, and without this flag each restart would stack
     * another pair of watchers on the same fields.
     */
    private boolean watchersAdded;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.account_bind_phone);
        ViewInjector.inject(this, R.id.class);

        this.requestQueue = AppHelper.getRequestQueue(this);
        this.countdownHandler = new CountdownHandler(sendCodeButton);

        String iconURL = getIntent().getStringExtra("iconURL");
        ImageLoader imgLoader = new ImageLoader(this.requestQueue , new BitmapCache());
        this.iconImage.setImageUrl(iconURL, imgLoader);
    }

    protected void onPause(){
        super.onPause();
        // Stops the ticking while the screen is hidden; secondsLeft is kept, so the count pauses
        // rather than running on.
        this.countdownHandler.release();
    }

    protected void onResume(){
        super.onResume();
        // Restarts the tick chain from the stored secondsLeft, so time spent paused is not
        // counted.
        if (this.countdownHandler.secondsLeft > 0)
            this.countdownHandler.sendEmptyMessage(1);
    }

    protected void onStart(){
        super.onStart();
        this.backButton.setOnClickListener(this);
        this.bindButton.setOnClickListener(this);
        this.sendCodeButton.setOnClickListener(this);
        if (this.watchersAdded)
            return;
        this.watchersAdded = true;
        this.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 13 characters is 11 digits plus the two formatter spaces, which moves focus to
                // the code field once the number is complete.
                if(LoginWXbindPhoneActivity.this.phoneInput.getText().toString().length() == 13)
                    LoginWXbindPhoneActivity.this.codeInput.requestFocus();
                else
                    LoginWXbindPhoneActivity.this.phoneInput.requestFocus();
                if(s == null || s.length() == 0)
                    return;
                // 格式化为 "xxx xxxx xxxx"
                StringBuilder phoneNum = new StringBuilder();
                for(int i = 0; i < s.length(); i++) {
                    // Spaces at indexes 3 and 8 of the incoming text are kept and any other space
                    // is dropped, so user-typed spaces elsewhere vanish.
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        phoneNum.append(s.charAt(i));
                        // When the 4th or 9th character is a digit, a space goes in before it;
                        // "1381" becomes "138 1", and an 11-digit number ends as "138 1234 5678".
                        if (phoneNum.length() == 4 || phoneNum.length() == 9) {
                            if (phoneNum.charAt(phoneNum.length() - 1) != ' ') {
                                phoneNum.insert(phoneNum.length() - 1 , ' ');
                            }
                        }
                    }
                }
                // setText re-enters this watcher, and on that pass the text already matches, so
                // the check stops the recursion.
                if(!phoneNum.toString().equals(s.toString())) {
                    // Typing a fourth digit into "138" gives start 3 and before 0; the formatted
                    // "138 1" has a space at 3, so edit is 4+1 = 5, which puts the cursor after
                    // the new digit. A deletion (before 1) moves the cursor back instead.
                    int edit = start + 1;
                    if(start < phoneNum.length() && phoneNum.charAt(start) == ' ') {
                        if(before == 0)
                            edit++;
                        else
                            edit--;
                    } else if(before == 1)
                        edit--;

                    LoginWXbindPhoneActivity.this.phoneInput.setText(phoneNum.toString());
                    LoginWXbindPhoneActivity.this.phoneInput.setSelection(Math.min(edit, phoneNum.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.codeInput.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable editable){}

            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The send button is usable only while no countdown is running.
                LoginWXbindPhoneActivity.this.sendCodeButton.setEnabled(LoginWXbindPhoneActivity.this.countdownHandler.secondsLeft < 1);
                LoginWXbindPhoneActivity.this.bindButton.setEnabled(LoginWXbindPhoneActivity.this.codeInput.getText().length() > 0);
                // Until the user types in the code field, enableOnFinish stays false and the end
                // of the countdown leaves the send button disabled.
                LoginWXbindPhoneActivity.this.countdownHandler.enableOnFinish = true;
                // More than three characters counts as a complete code, so focus moves to the bind
                // button and the keyboard is hidden.
                boolean codeEntered = LoginWXbindPhoneActivity.this.codeInput.getText().toString().length()>3;
                if(codeEntered){
                    LoginWXbindPhoneActivity.this.bindButton.requestFocus();
                    AppHelper.hideSoftInput(LoginWXbindPhoneActivity.this);
                }
            }
        });
    }

    protected void onStop()
    {
        super.onStop();
        // Volley drops queued requests whose tag equals this activity.
        this.requestQueue.cancelAll(this);
    }

    /**
     * A static class holding only a weak reference keeps delayed messages from pinning the
     * activity or the button in memory. Message 1 is one tick, message 2 ends the countdown and
     * message 3 clears pending ticks.
     */
    private static class CountdownHandler extends Handler
    {
        private final WeakReference<Button> buttonRef;
        private boolean enableOnFinish;
        private int secondsLeft;

        public CountdownHandler(Button button)
        {
            this.buttonRef = new WeakReference<>(button);
        }

        // 消息3只用于清除尚未执行的倒计时消息
        public void release()
        {
            // The default branch of handleMessage ignores message 3, so the only effect is that
            // handleMessage removes the queued tick.
            sendEmptyMessage(3);
        }

        public void startCountdown(int seconds)
        {
            Button button = this.buttonRef.get();
            if (button == null)
                return;
            button.setEnabled(false);
            this.secondsLeft = seconds;
            sendEmptyMessage(1);
        }

        public void finishCountdown(){
            // Zeroing the count stops onResume from restarting it and lets the code watcher enable
            // the send button again.
            this.secondsLeft = 0;
            sendEmptyMessage(2);
        }

        public void handleMessage(Message message)
        {
            Button button = this.buttonRef.get();
            if (button == null)
                return;
            // Every incoming message first drops queued ticks, so at most one one-second chain
            // exists even if startCountdown is called while a tick is pending.
            if (hasMessages(1))
                removeMessages(1);
            switch (message.what)
            {
                default:
                    break;
                case 1:
                    if (this.secondsLeft > 0)
                    {
                        // The postfix decrement shows the value before lowering it: starting at
                        // 60, the button reads 60s down to 1s, and the 61st tick sees 0 and sends
                        // message 2.
                        button.setText(button.getResources().getString(R.string.send_validation_code) + "(" + this.secondsLeft-- + "s)");
                        sendEmptyMessageDelayed(1, 1000L);
                    }
                    else
                    {
                        sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    button.setText(button.getResources().getString(R.string.send_validation_code));
                    // The button is re-enabled only if the code field has been typed in at least
                    // once.
                    button.setEnabled(this.enableOnFinish);
                    break;
            }
        }
    }
}
