/*
 * Shows the account's masked phone number and WeChat binding, and lets the user unbind or bind a
 * WeChat account. Every onResume requests user info (type 0), which fills the views and sets
 * bindState. The bind button then either confirms and unbinds (type 1) or sends a WeChat
 * authorization request. The auth code comes back through an "authlogin" broadcast to
 * AuthResultReceiver, which posts the bind request (type 2), and a successful bind requests user
 * info again. All three responses arrive in onResult and are told apart by the type code passed
 * with each request.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.Application;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.widget.ChoiceDialog;
import app.util2.BitmapCache;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class AccountManagerActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object> {

    @ViewInject(R.id.backButton)
    private View                backButton;
    @ViewInject(R.id.changePhoneRow)
    private View changePhoneRow;
    @ViewInject(R.id.phoneText)
    private TextView            phoneText;
    @ViewInject(R.id.wechatImage)
    private NetworkImageView    wechatImage;
    @ViewInject(R.id.wechatNameText)
    private TextView            wechatNameText;
    @ViewInject(R.id.bindButton)
    private TextView bindButton;
    private RequestQueue        requestQueue;
    private ImageLoader imageLoader;
    private IWXAPI wxApi;
    private AuthResultReceiver authReceiver;
    /**
     * 0 means a WeChat account is bound, so the button unbinds; 1 means none is bound, so the
     * button starts authorization. Only onResult changes it, from the server's answer.
     */
    private int bindState = 0;

    @Override
    public void onResult(Object data, int type) {
        // Type 0 is the user-info response. A "code" of 1 means bound, and the entity then carries
        // phone, weChatImg and weChatName; any other code reads only the phone.
        if (type == 0) {
            JsonObject object = (JsonObject) data;
            if (object != null) {

                if (object.get("code").getAsInt() == 1) {
                    String phone = object.get("entity").getAsJsonObject().get("phone").getAsString();
                    // Masks the middle four digits of an 11-digit run, so "12345678901" becomes
                    // "123****8901"; a string with no such run is shown unchanged.
                    phoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    String weChatImg = object.get("entity").getAsJsonObject().get("weChatImg").getAsString();
                    // weChatImg is a relative path, turned into a full URL before the image loader
                    // fetches it.
                    wechatImage.setImageUrl(ApiRequests.toAbsoluteUrl(weChatImg), imageLoader);
                    String weChatName = object.get("entity").getAsJsonObject().get("weChatName").getAsString();
                    wechatNameText.setText(weChatName);
                    bindButton.setText("已绑定");
                    bindState = 0;
                    bindButton.setBackground(getResources().getDrawable(R.drawable.button_bg_gray));
                } else {
                    String phone = object.get("entity").getAsJsonObject().get("phone").getAsString();
                    phoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    wechatNameText.setText("未有绑定的微信号");
                    wechatImage.setImageDrawable(getResources().getDrawable(R.drawable.user_head));
                    bindState = 1;
                    bindButton.setText("去绑定");
                    bindButton.setBackground(getResources().getDrawable(R.drawable.button_bg));
                }
            }
        } else if (type == 1) {
            // Type 1 is the unbind response. The button is re-enabled before the null check, so it
            // is freed even when no result came back.
            Result result = (Result) data;
            bindButton.setClickable(true);
            if (result == null) {
                return;
            }
            // On success the view is reset to the unbound state locally, without asking the server
            // again.
            if (result.isSuccess()) {
                wechatNameText.setText("未有绑定的微信号");
                bindState = 1;
                wechatImage.setImageDrawable(getResources().getDrawable(R.drawable.user_head));

                bindButton.setText("去绑定");
                bindButton.setBackground(getResources().getDrawable(R.drawable.button_bg));
            }
            // A blank description shows no toast.
            if (TextUtils.isEmpty(result.getResultDesc())) {
                return;
            }
            Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
        } else if (type == 2) {
            // Type 2 is the bind response. On success the view is rebuilt from a fresh user-info
            // request (type 0) rather than from this result.
            Result result = (Result) data;
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                ApiRequests2.getUserInfo(requestQueue, this, 0);

            }
            if (TextUtils.isEmpty(result.getResultDesc())) {
                return;
            }
            Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        } else if (v.getId() == R.id.changePhoneRow) {
            startActivity(new Intent(this, AccountChangePhoneActivity.class));
        }
        else if(v.getId() == R.id.bindButton){
            // Disabled to block repeat taps. It is enabled again by the dialog's left button, by
            // an unbind result, by a failed sendReq or by the next onResume.
            bindButton.setClickable(false);
            if(bindState == 0){
                final ChoiceDialog dialog = new ChoiceDialog(this);
                dialog.setTitleText("提示");
                dialog.setContentText("您确定解除绑定微信账号么？");
                dialog.setRightListener(new ChoiceDialog.OnRightButtonListener() {
                    @Override
                    public void onRightClick(ChoiceDialog dialog) {
                        ApiRequests2.cancelWxUser(requestQueue, AccountManagerActivity.this, 1);
                    }
                });
                dialog.setLeftListener(new ChoiceDialog.OnLeftButtonListener() {
                    @Override
                    public void onLeftClick(ChoiceDialog clicked) {
                        bindButton.setClickable(true);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }else{
                // Uses the app-wide WeChat API handle. sendReq returning false means the request
                // was not dispatched and no broadcast will follow, so the button is freed at once.
                wxApi = Application.wxApi;
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                if (!wxApi.sendReq(req)) {
                    bindButton.setClickable(true);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager_layout);
        ViewInjector.inject(this, R.id.class);
        // The shared request queue serves every API call here, and imageLoader with its
        // BitmapCache draws the WeChat avatar.
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }


    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        changePhoneRow.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        // 接收器只注册一次，onDestroy 中注销
        if (authReceiver == null) {
            authReceiver = new AuthResultReceiver();
            IntentFilter filter = new IntentFilter();
            // Only broadcasts with action "authlogin" reach the receiver, which reads their "code"
            // extra.
            filter.addAction("authlogin");
            registerReceiver(authReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in onStart.
        unregisterReceiver(authReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume also updates the masked phone after returning from
        // AccountChangePhoneActivity.
        bindButton.setClickable(true);
        ApiRequests2.getUserInfo(requestQueue, this, 0);
    }

    /**
     * Inner (non-static) receiver, so it can reach the activity's button and request queue
     * directly.
     */
    public class AuthResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String authCode = intent.getStringExtra("code");
            bindButton.setClickable(true);
            // The auth code from the broadcast goes to the server as the binding credential; the
            // answer comes back as type 2.
            ApiRequests2.bindMyWxUser(requestQueue, authCode, AccountManagerActivity.this, 2);
        }
    }
}
