/*
 * Entry login screen offering WeChat sign-in, phone sign-in and two agreement pages. The WeChat
 * button sends a SendAuth request through the shared IWXAPI and disables itself. The "authlogin"
 * broadcast is caught by AuthResultReceiver, which posts the broadcast's code with the device id
 * to checkWxLogin, and the JSON answer reaches onResult with this activity as callback. Phone
 * sign-in hands over to LoginPhoneActivity. An optional NEXT_ACTIVITY class extra on the launching
 * intent decides where the user goes after a successful login, and it is passed on to any
 * follow-up login screen.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.Application;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.entity.WXuser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class LoginNewActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {
    @ViewInject(R.id.backButton)
    private View backButton;
    @ViewInject(R.id.weixinLoginButton)
    private View wxLoginButton;

    @ViewInject(R.id.phoneLoginButton)
    private View phoneLoginButton;

    @ViewInject(R.id.cardAgreementView)
    private View cardAgreementView;
    @ViewInject(R.id.userAgreementView)
    private View userAgreementView;


    private IWXAPI wxApi;
    private RequestQueue requestQueue;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregisterReceiver throws for a receiver that is not registered.
     */
    private AuthResultReceiver authReceiver;

    @Override
    public void onResult(Object data, int requestId) {

        // The callback is expected to deliver a Gson JsonObject; a null result leaves the screen
        // unchanged, with the WeChat button already re-enabled by the receiver.
        JsonObject jsonObject = (JsonObject) data;

        if (jsonObject != null) {
            String code = jsonObject.get("code").getAsString();
            if ("1".equals(code)) {
                Gson gson = new GsonBuilder().create();
                User user = gson.fromJson(jsonObject.get("entity"), User.class);

                AppHelper.setCurrentUser(user);

                // The launching intent itself is reused, so its extras, NEXT_ACTIVITY included,
                // travel to the next screen and also come back as the result data.
                Intent intent = getIntent();
                Class<?> nextActivity = (Class<?>) intent
                        .getSerializableExtra("NEXT_ACTIVITY");

                if (nextActivity != null) {
                    intent.setClass(this, nextActivity);
                    startActivity(intent);
                }

                // RESULT_OK tells a caller that used startActivityForResult that the login
                // succeeded, whether or not a next activity was started.
                setResult(Activity.RESULT_OK, intent);
                finish();

            } else if ("2".equals(code)) {
                Gson gson = new GsonBuilder().create();
                WXuser wxuser = gson.fromJson(jsonObject.get("entity"), WXuser.class);
                String iconURL = wxuser.getHeadimgurl();

                // Unlike the code "1" path, this screen stays open here, so backing out of the
                // next screen returns to it.
                Intent intent = new Intent(this, LoginWXbindPhoneActivity.class);
                intent.putExtra("iconURL", iconURL);

                Class<?> nextActivity = (Class<?>) getIntent().getSerializableExtra("NEXT_ACTIVITY");
                if (nextActivity != null) {
                    intent.putExtra("NEXT_ACTIVITY", nextActivity);
                }

                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "授权失败，请重试", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.backButton) {
            finish();
        } else if (v.getId() == R.id.weixinLoginButton) {
            // The button becomes clickable again only when AuthResultReceiver handles the
            // authlogin broadcast, so a second SendAuth request cannot be sent while one is
            // pending.
            wxLoginButton.setClickable(false);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxApi.sendReq(req);

        } else if (v.getId() == R.id.phoneLoginButton) {
            Intent intent = new Intent(this, LoginPhoneActivity.class);
            Class<?> nextActivity = (Class<?>) getIntent().getSerializableExtra("NEXT_ACTIVITY");
            if (nextActivity != null) {
                intent.putExtra("NEXT_ACTIVITY", nextActivity);
            }

            startActivity(intent);
            // Once this activity is destroyed and its receiver unregistered, only
            // LoginPhoneActivity's receiver listens for the authlogin action.
            finish();
        } else if (v.getId() == R.id.cardAgreementView) {
            // Both agreement entries open WebActivity, passing a title in the WebTitle extra and a
            // page URL in the WebUrl extra.
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebTitle", "青禾套餐服务协议");
            intent.putExtra("WebUrl", "https://www.service.example/res/card_service.htm");
            startActivity(intent);
        } else if (v.getId() == R.id.userAgreementView) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebTitle", "小青禾服务协议");
            intent.putExtra("WebUrl", "https://www.service.example/res/user_service.htm");
            startActivity(intent);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_new);
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);

        wxApi = Application.wxApi;

        authReceiver = new AuthResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("authlogin");
        // From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps from reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(authReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(authReceiver, intentFilter);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(authReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
        cardAgreementView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);

    }



    /**
     * An inner (non-static) class, so it can reach wxLoginButton and requestQueue. The broadcast's
     * code extra is sent with the device id to checkWxLogin, and request id 0 comes back in
     * onResult, where it is not used.
     */
    public class AuthResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            wxLoginButton.setClickable(true);

            String code = intent.getStringExtra("code");
            String drcdID = AppHelper.getUdid();

            ApiRequests2.checkWxLogin(requestQueue, code, drcdID, LoginNewActivity.this, 0);

        }
    }

}
