/*
 * Collects a certificate's details and up to two photos, then submits them. Each image view
 * launches a system picker with request code 1 or 2. The picked photo is decoded, wrapped as a
 * JPEG source and uploaded with tag 0 or 1, and onResult stores the returned server path for that
 * slot and rebuilds imageUrls. Province and city come back from InputActivity (request codes 3 and
 * 4), and dates are chosen through DatePickerHelper. Submit checks every field, joins imageUrls
 * with commas and sends everything with tag 2, closing the screen on success.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util.BitmapUtils;
import app.cache.source.BitmapJpegSource;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.tool.DatePickerHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写证书<br>
 *
 */
public class CertifiPublishActivity extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object> {

    @ViewInject(value = R.id.fw_head_back)
    private View backButton;
    @ViewInject(value = R.id.input_coursename)
    private EditText courseNameInput;
    /**
     * courseName and the other plain String and int fields hold the trimmed values read from the
     * views; they are refreshed only when submit is pressed.
     */
    private String courseName;
    @ViewInject(value = R.id.input_duration)
    private EditText durationInput;
    private int duration;
    @ViewInject(value = R.id.button_city)
    private View cityButton;
    @ViewInject(value = R.id.text_city)
    private TextView cityText;
    @ViewInject(value = R.id.button_province)
    private View provinceButton;
    @ViewInject(value = R.id.text_province)
    private TextView provinceText;
    private String city;
    private String province;
    @ViewInject(value = R.id.input_organization)
    private EditText organizationInput;
    private String organization;
    @ViewInject(value = R.id.input_teacherName)
    private EditText teacherNameInput;
    private String teacherName;
    @ViewInject(value = R.id.text_startTime)
    private TextView startTimeText;
    @ViewInject(value = R.id.text_endTime)
    private TextView endTimeText;
    @ViewInject(value = R.id.button_startTime)
    private View startTimeButton;
    @ViewInject(value = R.id.button_endTime)
    private View endTimeButton;
    private String startTime;
    private String endTime;
    @ViewInject(value = R.id.input_store)
    private EditText graduationVenueInput;
    private String graduationVenue;

    @ViewInject(value = R.id.image_1st)
    private NetworkImageView firstImageView;
    @ViewInject(value = R.id.image_2nd)
    private NetworkImageView secondImageView;

    @ViewInject(value = R.id.button_submit)
    private View submitButton;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Server paths of the uploaded images in slot order, rebuilt from the two slot fields after
     * each successful upload; submit joins this list with commas.
     */
    private List<String> imageUrls;
    /**
     * Path exactly as the upload returned it; toAbsoluteUrl is applied only for display, and the
     * unprefixed path is what gets submitted.
     */
    private String firstImageUrl;
    private String secondImageUrl;

    @Override
    public void onResult(Object result, int tag) {
        // The tag routes the callback: 0 and 1 are upload results for the first and second image
        // slot, and 2 is the submit result. A null or failed upload result leaves that slot's view
        // and URL unchanged.
        if (tag == 0) {
            Result mresult = (Result) result;
            if (mresult != null && mresult.isSuccess()) {
                String url = (String) mresult.getEntity();
                firstImageView.setImageUrl(ApiRequests.toAbsoluteUrl(url), imageLoader);
                // The first slot's URL replaces any earlier one and leads the comma-joined images
                // string.
                firstImageUrl = url;
                rebuildImageUrls();
            }
        } else if (tag == 1) {
            Result mresult = (Result) result;
            if (mresult != null && mresult.isSuccess()) {
                String url = (String) mresult.getEntity();
                secondImageView.setImageUrl(ApiRequests.toAbsoluteUrl(url), imageLoader);
                // The second slot's URL replaces any earlier one and follows the first slot's,
                // giving [a, b].
                secondImageUrl = url;
                rebuildImageUrls();
            }
        } else if (tag == 2) {
            // 提交结果
            Result mresult = (Result) result;
            String msg;
            // On success the toast is shown and the activity finishes at once. A failure shows the
            // server's description, and a null result shows a generic server error; both leave the
            // form open for another try.
            if (mresult != null) {
                if (mresult.isSuccess()) {
                    msg = "提交成功";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else {
                    msg = mresult.getResultDesc();
                }
            } else {
                msg = "服务器错误";
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The list is rebuilt rather than appended to, so a repeat upload to one slot replaces that
     * slot's entry. If slot two finishes first the list is [b], and it becomes [a, b] once slot
     * one finishes, so the order follows the slots, not the arrival order.
     */
    private void rebuildImageUrls() {
        imageUrls.clear();
        if (firstImageUrl != null) {
            imageUrls.add(firstImageUrl);
        }
        if (secondImageUrl != null) {
            imageUrls.add(secondImageUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 come from the two image pickers. The upload tag is the slot index
        // (0 or 1), so onResult knows which view to fill. A missing file shows a toast and uploads
        // nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Bitmap b;
            try {
                // Decodes the picked content URI into a Bitmap through BitmapUtils; a
                // FileNotFoundException here aborts the upload.
                b = BitmapUtils.decodeSampledBitmap(getContentResolver(), uri, 512,
                        512);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                return;
            }
            // The upload source is named after the URI's path with .jpg appended, so a path
            // /media/12 becomes /media/12.jpg.
            BitmapJpegSource source = new BitmapJpegSource(uri.getPath()
                    + ".jpg", b, 70);
            ApiRequests2.uploadCertificateImage(source, this, 0);
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Bitmap b;
            try {
                b = BitmapUtils.decodeSampledBitmap(getContentResolver(), uri, 512,
                        512);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                return;
            }
            BitmapJpegSource source = new BitmapJpegSource(uri.getPath()
                    + ".jpg", b, 70);
            ApiRequests2.uploadCertificateImage(source, this, 1);
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 3 && resultCode == 1) {
            String key = data.getStringExtra("content");
            if (TextUtils.isEmpty(key)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                provinceText.setText(key);
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 4 && resultCode == 1) {
            // Same contract for the city label, under request code 4.
            String key = data.getStringExtra("content");
            if (TextUtils.isEmpty(key)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                cityText.setText(key);
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fw_head_back) {
            finish();
        } else if (v.getId() == R.id.button_province) {// 输入省份
            // Both InputActivity launches pass a title and an example hint. The request code (3
            // for province, 4 for city) decides which label the reply updates.
            Intent intent = new Intent(this, InputActivity.class);
            intent.putExtra("title", "机构所在省份");
            intent.putExtra("hint", "例如：浙江省");
            startActivityForResult(intent, 3);
        } else if (v.getId() == R.id.button_city) {// 输入城市
            Intent intent = new Intent(this, InputActivity.class);
            intent.putExtra("title", "机构所在区域");
            intent.putExtra("hint", "例如：杭州市");
            startActivityForResult(intent, 4);
        } else if (v.getId() == R.id.image_1st) {
            // ACTION_GET_CONTENT with a JPEG MIME type lets the user pick an image from any app
            // that offers content. The result returns to onActivityResult with request code 1.
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            this.startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.image_2nd) {
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            this.startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.button_submit) {
            String errMsg;
            try {
                // A blank or non-numeric duration sets the field to 0, which the check below
                // rejects.
                duration = Integer.parseInt(durationInput.getText().toString().trim());
            } catch (Exception e1) {
                e1.printStackTrace();
                duration = 0;
            }
            // All fields are read fresh from the views on every submit, so edits made since the
            // last attempt are picked up.
            courseName = courseNameInput.getText().toString().trim();
            organization = organizationInput.getText().toString().trim();
            teacherName = teacherNameInput.getText().toString().trim();
            graduationVenue = graduationVenueInput.getText().toString().trim();
            startTime = startTimeText.getText().toString().trim();
            endTime = endTimeText.getText().toString().trim();
            city = cityText.getText().toString().trim();
            province = provinceText.getText().toString().trim();
            // Checks run in a fixed order and only the first failure is shown; an empty course
            // name with a valid duration reports the course-name message. A city or province label
            // still equal to its fill-in prompt string counts as empty.
            if (duration <= 0) {
                errMsg = "所学时长不合法";
            } else if (TextUtils.isEmpty(courseName)) {
                errMsg = "所学课程不能为空";
            } else if (TextUtils.isEmpty(organization)) {
                errMsg = "学习机构不能为空";
            } else if (TextUtils.isEmpty(teacherName)) {
                errMsg = "授课老师名字不能为空";
            } else if (TextUtils.isEmpty(graduationVenue)) {
                errMsg = "毕业场馆不能为空";
            } else if (TextUtils.isEmpty(startTime)) {
                errMsg = "入学时间不能为空";
            } else if (TextUtils.isEmpty(endTime)) {
                errMsg = "毕业时间不能为空";
            } else if (TextUtils.isEmpty(city)
                    || "填写机构所在区域".equals(city)) {
                errMsg = "城市不能为空";
            } else if (TextUtils.isEmpty(province)
                    || "填写机构所在省份".equals(province)) {
                errMsg = "省份不能为空";
            } else {// 填写完毕
                // TextUtils.join gives an empty string for an empty list, so nothing is submitted
                // until at least one upload has succeeded. With paths a and b it sends "a,b".
                String images = TextUtils.join(",", imageUrls);
                if (TextUtils.isEmpty(images)) {
                    Toast.makeText(this, "至少上传一张证书图片", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // The reply comes back to onResult with tag 2.
                ApiRequests2.addTeacherCertificate(requestQueue, courseName,
                        duration, organization, city, province, teacherName,
                        startTime, endTime, graduationVenue, images, this, 2);
                return;
            }
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.button_startTime) {
            // The helper receives the label that submit later reads the start date from.
            DatePickerHelper dph = new DatePickerHelper(this, startTimeText);
            dph.show();
        } else if (v.getId() == R.id.button_endTime) {
            DatePickerHelper dph = new DatePickerHelper(this, endTimeText);
            dph.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certifi_publish);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        // imageUrls must exist before any upload callback arrives, because rebuildImageUrls clears
        // it.
        imageUrls = new ArrayList<String>();
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

    }

    @Override
    protected void onStart() {
        // Listeners are attached again on every start; setOnClickListener replaces the old one
        // rather than stacking.
        super.onStart();
        backButton.setOnClickListener(this);
        firstImageView.setOnClickListener(this);
        secondImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        startTimeButton.setOnClickListener(this);
        endTimeButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        provinceButton.setOnClickListener(this);

    }

}
