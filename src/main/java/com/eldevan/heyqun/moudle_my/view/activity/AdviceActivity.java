/*
 * Collects a written feedback message with up to three attached images and submits it. Each picked
 * image is decoded, wrapped as a JPEG source and uploaded (type 0). The returned URL is stored and
 * shown as a thumbnail. Submit joins the stored URLs with commas and sends them with the trimmed
 * text (type 1), and the screen closes once the server reports success.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util.BitmapUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.account.AppHelper;
import app.util2.BitmapCache;
import app.cache.source.BitmapJpegSource;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AdviceActivity extends LoginRequiredActivity implements View.OnClickListener, TextWatcher, DataCallback<Object> {

    @ViewInject(R.id.backButton)
    private View                backButton;
    @ViewInject(R.id.adviceEditText)
    private EditText            adviceEditText;
    @ViewInject(R.id.addImageButton)
    private View                addImageButton;
    @ViewInject(R.id.submitButton)
    private View                submitButton;
    @ViewInject(R.id.wordCountText)
    private TextView wordCountText;
    @ViewInject(R.id.imageContainer)
    private ViewGroup           imageContainer;
    private RequestQueue        requestQueue;
    private ImageLoader         imageLoader;
    /**
     * Raw list of uploaded image URLs in upload order, later joined for the submit request.
     */
    private ArrayList           imageUrls;

    @Override
    public void onResult(Object data, int type) {
        if (type == 0) {
            Result result = (Result) data;
            // The upload result is not null-checked, so a response must always be delivered.
            if (result.isSuccess()) {
                NetworkImageView newImage = (RoundNetworkImageView) LayoutInflater.from(this).inflate(R.layout.add_image_layout, imageContainer,
                        false);
                String imageUrl = (String) result.getEntity();
                imageUrls.add(imageUrl);
                newImage.setImageUrl(ApiRequests.toAbsoluteUrl(imageUrl), imageLoader);
                imageContainer.addView(newImage);
                // 控制图片数量
                if (imageUrls.size() > 2) {
                    addImageButton.setVisibility(View.GONE);
                } else {
                    addImageButton.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
            }
        } else if (type == 1) {
            Result result = (Result) data;
            // The server's message is always shown, but the screen closes only on success.
            Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
            if (result.isSuccess()) {
                finish();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts trimmed characters, so "  ab " shows "2/150字". The counter only displays the
        // figure and does not block longer text.
        wordCountText.setText(s.toString().trim().length() + "/" + "150字");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, because request code 1 is the only one this screen starts.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Bitmap bitmap = null;
            try {
                // Decodes the chosen image at a reduced sample size for 1000 by 800; a missing
                // file shows a toast and nothing is uploaded.
                bitmap = BitmapUtils.decodeSampledBitmap(this.getContentResolver(), uri, 1000, 800);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                return;
            }
            // The upload name is the URI path plus ".jpg".
            ApiRequests.uploadFeedbackImg(requestQueue, new BitmapJpegSource(uri.getPath() + ".jpg", bitmap, 50), this, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        } else if (v.getId() == R.id.addImageButton) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.submitButton) {
            String adviceText = adviceEditText.getText().toString().trim();
            if (TextUtils.isEmpty(adviceText)) {
                Toast.makeText(this, "请您先写出反馈意见", Toast.LENGTH_SHORT).show();
                return;
            }
            // With no images this gives an empty string, so the text alone is sent.
            String urls = TextUtils.join(",", imageUrls);
            ApiRequests2.submitFeedBack(requestQueue, adviceText, urls, this, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_layout);
        ViewInjector.inject(this, R.id.class);
        imageUrls = new ArrayList();
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        // The counter is driven by afterTextChanged; the other two watcher methods are left empty.
        adviceEditText.addTextChangedListener(this);
        addImageButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
