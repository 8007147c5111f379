/*
 * Shows a teacher's certification details and sends each tap to the page that edits that item.
 * onResume requests the certificate info with type 0 each time the activity resumes, so the fields
 * refresh when the user returns from an edit page. onResult fills the text views, colours the
 * factions and experience rows by their review state, and records whether the ID card and teaching
 * years may still be edited. onClick reads those flags and the cached experience text, so what it
 * does depends on the last response; before the first response both flags are false. Listeners are
 * attached in onStart, after onCreate has injected the views.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_my.entity.TeacherCertificateBean;

/**
 * 老师认证界面
 */
public class TeacherAuthenActivity extends LoginRequiredActivity implements
        View.OnClickListener, DataCallback<Object> {

    // 返回按钮
    @ViewInject(R.id.back_btn)
    private View backButton;

    // 提交证件照的文本控件
    @ViewInject(R.id.certificate_text)
    private TextView certificateText;
    // 个人经验的文本控件
    @ViewInject(R.id.experience_text)
    private TextView experienceText;
    // 教授流派文本控件
    @ViewInject(R.id.factions_text)
    private TextView factionsText;
    // 真实姓名文本控件
    @ViewInject(R.id.realname_text)
    private TextView realNameText;
    // 手机号码文本控件
    @ViewInject(R.id.phone_text)
    private TextView phoneText;
    // 身份证号码文本控件
    @ViewInject(R.id.idcard_text)
    private TextView idcardText;
    // 身份证号码向右的箭头
    @ViewInject(R.id.idcard_right_arrow)
    private View idcardArrow;
    // 入职时间文本空间
    @ViewInject(R.id.entry_time_text)
    private TextView entryTimeText;
    // 教龄文本控件
    @ViewInject(R.id.teach_duration_text)
    private TextView teachDurationText;
    // 教龄向右的箭头
    @ViewInject(R.id.teach_duration_right_arrow)
    private View teachDurationArrow;
    // 性别文本控件
    @ViewInject(R.id.sex_text)
    private TextView sexText;

    // 请求队列
    private RequestQueue requestQueue;
    // 缓存之前填写的个人经验文本
    private String experienceContent = "";

    // 身份证号码是否可编辑
    private boolean idcardEditable;
    // 教龄是否可编辑
    private boolean teachDurationEditable;

    /**
     * 上传请求获取老师证件信息 回调函数
     */
    @Override
    public void onResult(Object data, int type) {
        // Only type 0 is handled, which is the type requested in onResume; any other type is
        // ignored.
        if (type == 0) {
            TeacherCertificateBean bean = (TeacherCertificateBean) data;
            if (bean != null) {
                realNameText.setText(bean.RealName);
                phoneText.setText(bean.phone);
                idcardText.setText(bean.idcard);
                entryTimeText.setText(bean.entyrTime);
                // The year suffix is added only when the server value lacks it, so "3" shows as
                // "3年" and "3年" is not doubled to "3年年".
                if (bean.teachDuration.endsWith("年")) {
                    teachDurationText.setText(bean.teachDuration);
                } else {
                    teachDurationText.setText(bean.teachDuration + "年");
                }
                factionsText.setText(bean.factions);
                // The factions field also acts as a status: when it equals the under-review text
                // it is drawn in red, otherwise in the normal dark colour.
                if ("审核中".equals(bean.factions)) {
                    factionsText.setTextColor(getCompatColor(
                            R.color.app_default_text_color_red));
                } else {
                    factionsText.setTextColor(getCompatColor(
                            R.color.app_default_text_color_light_black));
                }
                // The experience row shows the notice, not the experience itself, and turns red
                // under the same under-review rule as the factions row.
                if ("审核中".equals(bean.experience_notice)) {
                    experienceText.setTextColor(getCompatColor(
                            R.color.app_default_text_color_red));
                } else {
                    experienceText.setTextColor(getCompatColor(
                            R.color.app_default_text_color_light_black));
                }
                experienceText.setText(bean.experience_notice);
                // The full experience text is kept but not shown; onClick passes it to the edit
                // page as the "experience_content" extra, and it stays empty until the first
                // response.
                experienceContent = bean.experience_content;
                sexText.setText(bean.sex);

                // 0表示可以编辑，1表示不可编辑
                if (0 == bean.idcardStatus) {
                    idcardEditable = true;
                    idcardArrow.setVisibility(View.VISIBLE);
                } else {
                    idcardEditable = false;
                    idcardArrow.setVisibility(View.INVISIBLE);
                }
                // 0表示可以编辑，1表示不可编辑
                if (0 == bean.teachDurationStatus) {
                    teachDurationEditable = true;
                    teachDurationArrow.setVisibility(View.VISIBLE);
                } else {
                    teachDurationEditable = false;
                    teachDurationArrow.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.certificate_text) { // 上传证件按钮
            intent = new Intent(this, CertifiListShowActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.experience_text) { // 个人经验
            intent = new Intent(this, TeacherPersonExperienceAddActivity.class);
            intent.putExtra("experience_content", experienceContent);
            startActivity(intent);
        } else if (v.getId() == R.id.factions_text) { // 教授流派按钮
            intent = new Intent(this, TeacherCanTeachCourseActivity1.class);
            startActivity(intent);
        } else if (v.getId() == R.id.idcard_text
                || v.getId() == R.id.idcard_right_arrow) { // 身份证号码更改
            // The ID-card text and its arrow both reach this branch; when the field is locked, a
            // toast is shown instead of opening the editor.
            if (idcardEditable) {
                // The editor gets only a title and a hint and is started without a result request;
                // the new value appears through the request made in onResume when this page comes
                // back.
                intent = new Intent(this, ModifyInputActicity.class);
                intent.putExtra("title", "输入身份证");
                intent.putExtra("hint", "请输入您的身份证");
                startActivity(intent);
            } else {
                Toast.makeText(this, "只可以更改一次哦，如需更改联系客服~",
                        Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.teach_duration_text
                || v.getId() == R.id.teach_duration_right_arrow) { // 教龄
            if (teachDurationEditable) {
                intent = new Intent(this, ModifyInputActicity.class);
                intent.putExtra("title", "输入教龄");
                intent.putExtra("hint", "输入教龄，比如：3年");
                startActivity(intent);
            } else {
                Toast.makeText(this, "只可以更改一次哦，如需更改联系客服~",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 创建当前活动
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_authen);

        // Runs after setContentView so the annotated ids can be looked up in the inflated layout;
        // until then every @ViewInject field is null.
        ViewInjector.inject(this, R.id.class);

        // 实例化请求队列
        requestQueue = AppHelper.getRequestQueue(this);
    }

    /**
     * 活动恢复时
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 请求老师的证件认证信息
        ApiRequests2.getTeacherCertificateInfo(requestQueue, this, 0);

    }

    /**
     * 给控件添加监听器
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Listeners go on both the text and the arrow for the ID card and the teaching years, so
        // either tap target works.
        backButton.setOnClickListener(this);
        certificateText.setOnClickListener(this);
        experienceText.setOnClickListener(this);
        factionsText.setOnClickListener(this);
        idcardText.setOnClickListener(this);
        idcardArrow.setOnClickListener(this);
        teachDurationText.setOnClickListener(this);
        teachDurationArrow.setOnClickListener(this);
    }

}
