/*
 * Lets a logged-in user view and edit their profile: nickname, WeChat, height, birthday, gender
 * and avatar, plus logout. onCreate first shows the cached current user, then fetches fresh data,
 * and every server reply arrives in onResult, which branches on the request id: 1 loads the
 * profile, 2 saves it, 3 uploads the avatar and 4 logs out. Successful saves and avatar uploads
 * replace the app's current user and set RESULT_OK for the caller. Focus changes hide the keyboard
 * and highlight the matching label, and the birthday field opens a date picker whose choice is
 * written back as text.
 */
package com.eldevan.heyqun;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.FieldBinder;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.cache.source.BitmapJpegSource;
import app.util2.BitmapCache;
import app.util.BitmapUtils;
import app.util.DateUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Date;

public class SettingActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>,
        View.OnFocusChangeListener, PopupWindow.OnDismissListener, DatePickerDialog.OnDateSetListener {

    /**
     * Property names handed to FieldBinder with R.id.class; showUserInfo fills the birthDay and
     * height properties before this binding so they are included.
     */
    private static final String[] profileFieldNames = {"nickname", "signature", "weChat", "height", "birthDay"};

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Created lazily on the first focus loss, from the view's context.
     */
    private InputMethodManager inputMethodManager;
    private PopupWindow popupWindow;
    @ViewInject(R.id.back)
    private View backButton;
    @ViewInject(R.id.save)
    private View saveButton;
    @ViewInject(R.id.avatarRow)
    private View avatarRow;
    @ViewInject(R.id.wechatRow)
    private View weChatRow;
    @ViewInject(R.id.avatar)
    private NetworkImageView avatarImage;
    @ViewInject(R.id.nickname)
    private EditText nicknameInput;
    @ViewInject(R.id.wechat)
    private EditText weChatInput;
    @ViewInject(R.id.birthDay)
    private TextView birthdayText;
    @ViewInject(R.id.height)
    private EditText heightInput;
    @ViewInject(R.id.nicknameLabel)
    private TextView nicknameLabel;
    @ViewInject(R.id.wechatLabel)
    private TextView weChatLabel;
    @ViewInject(R.id.birthdayLabel)
    private TextView birthdayLabel;
    @ViewInject(R.id.heightLabel)
    private TextView heightLabel;
    @ViewInject(R.id.gender)
    private RadioGroup genderGroup;
    @ViewInject(R.id.man)
    private RadioButton manButton;
    @ViewInject(R.id.woman)
    private RadioButton womanButton;
    /**
     * Built in onCreate with its maximum set to the current moment, so no future birthday can be
     * picked.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * A null user leaves the screen untouched. Birthday and height live on the nested user info,
     * so they are copied onto the user first: the birthday as a DateUtils-formatted string and the
     * height as is. When a birthday exists, the picker is also moved to it so it opens on that day
     * rather than today.
     */
    private void showUserInfo(User user) {
        if (user == null) {
            return;
        }
        if (user.getUserInfo() != null) {
            Date birthDay = user.getUserInfo().getBirthDay();
            if (birthDay != null) {
                user.setBirthDay(DateUtils.format(user.getUserInfo().getBirthDay()));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(birthDay);
                // Calendar.MONTH is zero-based, the same convention DatePicker.updateDate expects,
                // so no adjustment is made.
                datePickerDialog.getDatePicker().updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
            }
            user.setHeight(user.getUserInfo().getHeight());
        }
        FieldBinder.bind(this, user, R.id.class, profileFieldNames);
        avatarImage.setImageUrl(ApiRequests.toAbsoluteUrl(user.getIcon()), imageLoader);
        // Any user for whom isMan is false is shown as woman.
        genderGroup.check(user.isMan() ? R.id.man : R.id.woman);
    }

    /**
     * Dims the content behind this window and sets its alpha to 0.4 when dim is true; false clears
     * the flag and restores alpha 1.0. onDismiss calls it with false to undo the dimming.
     */
    private void setWindowDim(boolean dim) {
        Window window = getWindow();
        if (dim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = dim ? 0.4f : 1.0f;
        getWindow().setAttributes(params);
    }

    @Override
    public void onResult(Object result, int requestId) {
        if (1 == requestId) {
            // Request 1 is the profile fetch from onCreate; showUserInfo ignores a null result.
            showUserInfo((User) result);
        } else if (3 == requestId) {
            // A null result from the avatar upload counts as failure. On success the returned user
            // becomes the current user and RESULT_OK tells the caller the profile changed, but the
            // screen stays open.
            if (result != null) {
                User user = (User) result;
                avatarImage.setImageUrl(ApiRequests.toAbsoluteUrl(user.getIcon()), imageLoader);
                AppHelper.setCurrentUser(user);
                setResult(RESULT_OK, getIntent());
            } else {
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        } else if (2 == requestId) {
            Result res = (Result) result;
            // On a failed save the server's description is shown and the screen stays open so the
            // user can correct the input.
            if (res.isSuccess()) {
                AppHelper.setCurrentUser((User) res.getEntity());
                setResult(RESULT_OK, getIntent());
                finish();
            } else {
                Toast.makeText(this, res.getResultDesc(), Toast.LENGTH_SHORT).show();
            }
        } else if (4 == requestId) {
            // Logout clears the current user and goes to MainActivity with the pager extra set to
            // 0, closing this screen.
            AppHelper.setCurrentUser((User) null);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pager", 0);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick is handled. The image is decoded sampled for a 132 by 132 target
        // and sent as JPEG at quality 70, named after the URI path plus ".jpg"; its reply comes
        // back as request 3.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = BitmapUtils.decodeSampledBitmap(getContentResolver(), uri, 132, 132);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                return;
            }
            ApiRequests.uploadUserIcon(new BitmapJpegSource(uri.getPath() + ".jpg", bitmap, 70), this, 3);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // confirm and cancel are matched by id rather than by injected field.
        if (R.id.confirm == v.getId()) {
            ApiRequests.logout(requestQueue, this, 4);
        } else if (R.id.cancel == v.getId()) {
            popupWindow.dismiss();
        } else if (backButton.equals(v)) {
            finish();
        } else if (saveButton.equals(v)) {
            String nickname = nicknameInput.getText().toString();
            // Only an empty nickname is rejected here; a nickname of spaces passes.
            if ("".equals(nickname)) {
                Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
                return;
            }
            // Signature is always sent as an empty string and gender as "1" when the man button is
            // checked, otherwise "0". The reply arrives as request 2.
            ApiRequests.updateUserInfo(requestQueue, nickname, "", manButton.isChecked() ? "1" : "0",
                    weChatInput.getText().toString(), birthdayText.getText().toString(),
                    heightInput.getText().toString(), this, 2);
        } else if (avatarRow.equals(v)) {
            // Taking focus away from the text inputs makes onFocusChange hide the keyboard before
            // the picker opens.
            avatarRow.requestFocus();
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Asks any app that can supply JPEG content; the result arrives in onActivityResult.
            startActivityForResult(intent, 1);
        } else if (manButton.equals(v) || womanButton.equals(v) || weChatRow.equals(v)) {
            // Moving focus to the WeChat row takes it from any input, which hides the keyboard.
            weChatRow.requestFocus();
        } else if (birthdayText.equals(v)) {
            datePickerDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Injection must run before any @ViewInject field is used below.
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        // Every avatar load on this screen goes through this loader, which shares the activity's
        // request queue.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        // After the picker exists: showUserInfo moves it to a cached user's birthday.
        showUserInfo(AppHelper.getCurrentUser());

        // The reply refreshes the cached profile shown just above.
        ApiRequests.getUserInfo(requestQueue, this, 1);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        avatarRow.setOnClickListener(this);
        weChatRow.setOnClickListener(this);
        manButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);
        // Focus listeners on all four fields hide the keyboard and toggle the matching label.
        nicknameInput.setOnFocusChangeListener(this);
        weChatInput.setOnFocusChangeListener(this);
        heightInput.setOnFocusChangeListener(this);
        birthdayText.setOnFocusChangeListener(this);
        birthdayText.setOnClickListener(this);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        StringBuffer sb = new StringBuffer();
        sb.append(year).append('-');
        // DatePicker months are zero-based, so the month is shifted before zero padding. For
        // example, month index 2 becomes 3 and is written as 03, and day 5 is written as 05.
        monthOfYear += 1;
        if (monthOfYear < 10) {
            sb.append("0");
        }
        sb.append(monthOfYear).append('-');
        if (dayOfMonth < 10) {
            sb.append("0");
        }
        sb.append(dayOfMonth);
        birthdayText.setText(sb);
    }

    @Override
    public void onDismiss() {
        setWindowDim(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard is hidden whenever any watched field loses focus.
        if (!hasFocus) {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        if (birthdayText.equals(v)) {
            // The birthday label follows focus, and gaining focus opens the picker at once, so a
            // single tap both focuses the field and picks a date.
            birthdayLabel.setActivated(hasFocus);
            if (hasFocus) {
                datePickerDialog.show();
            }
        } else {
            TextView labelView = null;
            if (nicknameInput.equals(v)) {
                labelView = nicknameLabel;
            } else if (weChatInput.equals(v)) {
                labelView = weChatLabel;
            } else if (heightInput.equals(v)) {
                labelView = heightLabel;
            } else {
                // Other views have no label, so the method returns before using the null label.
                return;
            }
            labelView.setActivated(hasFocus);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops queued requests whose tag is this activity, so that no callbacks reach a stopped
        // screen.
        requestQueue.cancelAll(this);
    }

}
