/*
 * Lets a teacher write a personal experience text and submit it. The text can be prefilled from
 * the "experience_content" intent extra, and a counter shows its length out of 500. Submit trims
 * the text, rejects empty input with a toast, and otherwise sends it through ApiRequests2 with tag
 * 0. onResult shows the server's message and closes the screen on success. A date can also be
 * picked, but it is only displayed and stored.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.Result;

import java.util.Calendar;

public class TeacherPersonExperienceAddActivity extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object> {
    private RequestQueue requestQueue;

    @ViewInject(R.id.common_back_button)
    private View backButton;
    @ViewInject(R.id.date_text)
    private TextView dateText;
    @ViewInject(R.id.add_personal_experience_date_text_layout)
    private View dateButton;
    @ViewInject(R.id.add_personal_experience_content_edittext)
    private EditText contentEdit;
    @ViewInject(R.id.add_personal_experience_submit_button)
    private View submitButton;
    @ViewInject(R.id.add_personal_experience_count_text)
    private TextView counterText;

    /**
     * Set by the date dialog. The submit request sends only the content text.
     */
    private String pickedDate;
    private String contentText;

    //日期选择器
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Zero-based month gets +1 and nothing is zero-padded: month index 0, day 5 gives a
            // "-1-5" suffix.
            String date = year + "-" + (month + 1) + "-" + day;
            dateText.setText(date);
            pickedDate = date;
        }
    };

    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        int pickedYear = calendar.get(Calendar.YEAR);
        int pickedMonth = calendar.get(Calendar.MONTH);
        int pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(
                this, R.style.TimePickerDialogTheme, dateSetListener,
                pickedYear, pickedMonth, pickedDay);
        android.widget.DatePicker picker = dialog.getDatePicker();
        // The constant is in seconds and is multiplied by 1000 to get milliseconds. The max is
        // now, so future dates are blocked.
        picker.setMinDate(1433088000L * 1000);
        picker.setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public void onResult(Object obj, int requestTag) {
        if (requestTag == 0) {
            Result result = (Result) obj;
            // A null reply shows no toast and leaves the screen open.
            if (result != null && result.getResultDesc() != null) {
                Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
            }
            // Closes only when the server reports success, so the user can retry after a failure.
            if (result != null && result.isSuccess()) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_back_button) {
            finish();
        } else if (v.getId() == R.id.add_personal_experience_submit_button) {
            // Trimmed first, so text made only of whitespace counts as empty and is rejected.
            contentText = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(contentText)) {
                Toast.makeText(TeacherPersonExperienceAddActivity.this, "个人经历不可为空", Toast.LENGTH_SHORT).show();
            } else {
                ApiRequests2.addTeacherExperience(requestQueue, contentText, this, 0);
            }
        } else if (v.getId() == R.id.add_personal_experience_date_text_layout) {
            showDatePickerDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_personal_experience_add);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        String experienceContent = getIntent().getStringExtra("experience_content");
        if (!TextUtils.isEmpty(experienceContent)) {
            // Set before the watcher is added below, so this prefill does not update the counter.
            contentEdit.setText(experienceContent);
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the whole text, e.g. 12 characters gives "12/500". It only
                // displays the count and does not cut the text.
                counterText.setText(s.toString().length() + "/500");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached on every start, after onCreate has injected the views.
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
    }
}
