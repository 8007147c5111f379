/*
 * Collects real-name verification data: a name, an ID number, a hand-held ID photo and an ID front
 * photo. Tapping a photo view records which one in isPickingFront and opens the image picker.
 * onActivityResult uploads the picked image with code 0, and onResult stores the returned path in
 * the matching URL field and shows it. Submit needs all four values and sends the two paths as
 * "handheld,front" with code 1.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Result;

import java.io.FileNotFoundException;

public class TeacherMsgVerifyActivity extends LoginRequiredActivity implements View.OnClickListener,DataCallback<Object> {

    @ViewInject(R.id.view_header_with_text_back)
    private View backButton;

    @ViewInject(R.id.teacher_msg_id_number)
    private EditText idNumberEdit;

    @ViewInject(R.id.teacher_msg_name)
    private EditText nameEdit;

    @ViewInject(R.id.teacher_msg_handheld_photo)
    private NetworkImageView handHeldPhotoView;

    @ViewInject(R.id.teacher_msg_front_photo)
    private NetworkImageView frontPhotoView;

    @ViewInject(R.id.teacher_msg_verify_submit)
    private Button submitButton;

    /**
     * Set on each photo tap and read when an upload reply arrives, to choose the target view and
     * URL field.
     */
    private boolean isPickingFront;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * Server paths of the uploaded photos. Each stays empty until its upload succeeds, and submit
     * refuses empty paths.
     */
    String handHeldPhotoUrl = "";
    String frontPhotoUrl = "";


    @Override
    public void onResult(Object data, int requestCode) {


        String msg;
        // Upload reply: a success shows the photo and records its path; a failure shows the
        // server's description.
        if (requestCode == 0) {
            Result result = (Result) data;

            if (result.isSuccess()) {
                NetworkImageView targetImage;
                String targetUrl;

                if (!isPickingFront) {
                    Toast.makeText(this, "手持", Toast.LENGTH_SHORT).show();
                    targetUrl = (String) result.getEntity();
                    handHeldPhotoUrl = targetUrl;
                    targetImage = handHeldPhotoView;

                } else {
                    targetUrl = (String) result.getEntity();
                    frontPhotoUrl = targetUrl;
                    Toast.makeText(this, "正面" + targetUrl, Toast.LENGTH_SHORT).show();
                    targetImage = frontPhotoView;
                }
                targetImage.setImageUrl(ApiRequests.toAbsoluteUrl(targetUrl), imageLoader);
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                // Marks the screen's result as OK, using the launching intent, as soon as any
                // photo uploads, even before submit.
                this.setResult(RESULT_OK, getIntent());
                msg = "图片上传成功";
            }else {
                msg = result.getResultDesc();
            }

        } else if (requestCode == 1) {
            // Submit reply: its description is shown whether or not it succeeded, and the screen
            // stays open.
            Result result = (Result)data;
            msg = result.getResultDesc();
        } else {
            // Other codes show nothing.
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    //图片选取回调

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both pickers start with code 1, so only resultCode is checked.
        if(resultCode == RESULT_OK) {
            Uri selectedImageUri = data.getData();
            Bitmap bitmap;
            try {
                // The image is decoded scaled down, with 132 and 132 given as the target size.
                bitmap = BitmapUtils.decodeSampledBitmap(getContentResolver(), selectedImageUri,132, 132);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                return;
            }

            // Unlike the submit call, this upload takes no request queue. Its reply comes to
            // onResult with code 0.
            HeyqunApi.uploadRealAuthImage(
                    new BitmapJpegSource(selectedImageUri.getPath() + ".jpg", bitmap, 70),
                    this,
                    0
            );


        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.view_header_with_text_back){
            this.finish();
        }else if (v.getId() == R.id.teacher_msg_handheld_photo){
            isPickingFront = false;
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);

        }else if (v.getId() == R.id.teacher_msg_front_photo){
            isPickingFront = true;
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        }else if (v.getId() == R.id.teacher_msg_verify_submit){
            String name = nameEdit.getText().toString();
            String idNumber = idNumberEdit.getText().toString();
            // Hand-held comes first and front second; for example, paths h.jpg and f.jpg give
            // "h.jpg,f.jpg".
            String imgs = handHeldPhotoUrl + "," + frontPhotoUrl;

            // Text fields are not trimmed here, so spaces alone pass this check.
            if(TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)
                    || TextUtils.isEmpty(handHeldPhotoUrl)
                    || TextUtils.isEmpty(frontPhotoUrl)){
                Toast.makeText(this, "姓名、身份号、手持身份证以及身份证正面照图片不可以为空", Toast.LENGTH_SHORT).show();
                return;
            }

            HeyqunApi.submitUserRealName(requestQueue,name,idNumber,imgs,this,1);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_msg_verify);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Must run before the fields are used, since they are null until injected.
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        handHeldPhotoView.setOnClickListener(this);
        frontPhotoView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

}
