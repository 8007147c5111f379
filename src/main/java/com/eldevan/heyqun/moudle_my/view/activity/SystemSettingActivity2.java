/*
 * Settings screen that opens account management, about, FAQ and update pages, and logs the user
 * out. onCreate shows the local versionName and sends the versionCode to the server (code 2). That
 * reply's success flag sets the red dot and decides whether the update button opens the download
 * page. Logout is confirmed first. It resets the teacherClient preference and calls logout (code
 * 0), and that reply clears the current user and returns to MainActivity.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.module_mine.tool.LogoutHelper;
import com.google.gson.JsonObject;

/**
 * 设置：账户管理，关于我们，常见问题，版本更新，退出登录
 */

public class SystemSettingActivity2 extends LoginRequiredActivity implements View.OnClickListener,DataCallback<Object>{
    @ViewInject(R.id.system_setting_back_button)
    private View backButton;
    @ViewInject(R.id.system_setting_account_button)
    private View accountButton;
    @ViewInject(R.id.system_setting_about_button)
    private View aboutButton;
    @ViewInject(R.id.system_setting_faq_button)
    private View faqButton;
    @ViewInject(R.id.system_setting_update_button)
    private View updateButton;
    @ViewInject(R.id.system_setting_update_version_text)
    private TextView versionText;
    @ViewInject(R.id.system_setting_update_red_dot)
    private View redDot;//是否有红点，标识是否有最新版本
    @ViewInject(R.id.system_setting_logout_button)
    private View logoutButton;

    private RequestQueue requestQueue;
    /**
     * Stays false until the code-2 reply arrives, so an early tap on update shows the up-to-date
     * message.
     */
    private boolean hasUpdate;
    private SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        prefs = getSharedPreferences("app",MODE_PRIVATE);

        ApiRequests.getAppVersion(requestQueue, AppHelper.getAppInfo(this).versionCode, this, 2);//获取应用最新版本
        //获取local版本号
        versionText.setText(AppHelper.getAppInfo(this).versionName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        faqButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onResult(Object result, int whichApi) {
        // This runs on any code-0 reply, since the result is not inspected.
        if (whichApi == 0) {//退出登录
            AppHelper.setCurrentUser((User)null);
            Intent intent = new Intent(this, MainActivity.class);
            // Per the existing note, pager 0 makes MainActivity open on the home page.
            intent.putExtra("pager",0);//进首页
            startActivity(intent);
            LogoutHelper.onLogout(this);
            finish();
        }else if (whichApi == 2){
            //获取版本成功
            JsonObject json = (JsonObject) result;
            // The server's success field is read as "a newer version exists". A reply without that
            // field would throw here.
            hasUpdate = json.get("success").getAsBoolean();
            if (hasUpdate){
                redDot.setVisibility(View.VISIBLE);
            }else {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Buttons are matched by object identity. Branches that return early never assign intent.
        if (v.equals(backButton)) {//设置返回按钮
            finish();
            return;
        } else if (v.equals(accountButton)) {//账户管理
            intent = new Intent(this, AccountManagerActivity.class);

        } else if (v.equals(aboutButton)) {//关于我们
            intent = new Intent(this, AboutUsActivity.class);

        } else if (v.equals(faqButton)) {//常见问题
            intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebUrl", "https://www.appsite.example/app/question/question.html");
            intent.putExtra("WebTitle", "常见问题");
        } else if (v.equals(updateButton)) {//下载更新/版本更新
            if (!hasUpdate){
                Toast.makeText(this,"已是最新版本",Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.eldevan.heyqun&g_f=991653");
            intent.putExtra("WebTitle", "下载更新");
        } else if (v.equals(logoutButton)) {//退出登录
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定退出登录么？");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The preference is written with apply before the logout request is sent, so
                    // it is reset even if that request fails.
                    prefs.edit().putInt("teacherClient",0).apply();
                    ApiRequests.logout(requestQueue, SystemSettingActivity2.this,0);
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
            return;
        } else {
            return;
        }
        // Reached only from the account, about and FAQ branches, and from update when a newer
        // version exists.
        startActivity(intent);
    }
}
