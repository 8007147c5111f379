/*
 * Collects a text evaluation for an order plus up to four images, then submits it. Picking an
 * image opens the system content picker, and onActivityResult decodes a downsampled bitmap and
 * uploads it with state 0. A successful upload reaches onResult case 0, which stores the returned
 * path in imageUrls and adds a thumbnail. Submitting joins imageUrls with commas and publishes
 * with state 1; a success sets RESULT_OK and finishes. Tapping a thumbnail opens AlbumActivity at
 * that image.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.cache.source.BitmapJpegSource;
import app.util.BitmapUtils;
import app.util2.BitmapCache;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.AlbumActivity;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Result;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 活动评价。
 */
public class ActiveEvaluateActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object> {
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private int orderId;
    /**
     * Server-side paths of uploaded images, in upload order. A thumbnail's tag is its index in
     * this list.
     */
    private ArrayList<String> imageUrls;
    private LayoutInflater layoutInflater;
    @ViewInject(R.id.moment_comment_input)
    private EditText commentInput;
    private String comment;
    @ViewInject(R.id.submit_button)
    private View submitButton;
    @ViewInject(R.id.back_button)
    private View backButton;
    @ViewInject(R.id.moment_image_container)
    private ViewGroup imageContainer;
    @ViewInject(R.id.moment_add_image)
    private View addImageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_evaluate);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        imageUrls = new ArrayList<>();
        layoutInflater = LayoutInflater.from(this);
        // The field is still 0 here, so a missing "orderId" extra yields order 0.
        orderId = getIntent().getIntExtra("orderId", orderId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
    }

    @Override
    public void onResult(Object data, int state) {
        Result result = null;
        String toast = "";
        switch (state) {
            case 0:
                result = (Result) data;
                if (result.isSuccess()) {
                    // Once four images are stored, further successful uploads are dropped with no
                    // thumbnail and no toast.
                    if (imageUrls.size() >= 4) return;
                    RoundNetworkImageView image = (RoundNetworkImageView) layoutInflater.inflate(R.layout.feedback_image_item, imageContainer, false);
                    // On success the entity is the uploaded image path, so the toast variable is
                    // reused to hold that path.
                    toast = (String) result.getEntity();
                    // The tag is read before add, so it equals the new entry's index: the first
                    // image gets 0, the second gets 1.
                    image.setTag(imageUrls.size());
                    imageUrls.add(toast);
                    image.setImageUrl(ApiRequests.getShowImageUrl(toast), imageLoader);
                    imageContainer.addView(image);
                    image.setOnClickListener(this);
                    // Returning here skips the toast at the end, so successful uploads are silent.
                    return;
                } else {
                    toast = result.getResultDesc();
                }
                break;
            case 1:
                result = (Result) data;
                if (result.isSuccess()) {
                    // finish() does not end this method, so the success toast below still shows.
                    setResult(RESULT_OK, getIntent());
                    finish();
                    toast = "发表评论成功！";
                } else {
                    toast = result.getResultDesc();
                }
                break;
            default:
                return;
        }
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * 传递图片。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any request code that returns RESULT_OK is treated as a
        // picked image.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Bitmap bitmap;
            try {
                // The image is decoded at reduced size, using 1000 by 800 as the target bounds,
                // which keeps large photos from being loaded at full resolution.
                bitmap = BitmapUtils.decodeSampledBitmap(getContentResolver(),
                        uri, 1000, 800);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                return;
            }
            // The trailing 0 is the state value, so the upload reply is handled by case 0 of
            // onResult.
            ApiRequests.uploadFeedbackImg(requestQueue, new BitmapJpegSource(uri.getPath() + ".jpg",
                    bitmap, 50), this, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.submit_button) {
            comment = commentInput.getText().toString();
            if (TextUtils.isEmpty(comment)) {
                Toast.makeText(this, "请先输入您的评论再提交哦！", Toast.LENGTH_SHORT).show();
            } else {
                // Stored image paths are sent as one comma-separated string, or an empty string
                // when no image was added.
                String imgs = TextUtils.join(",", imageUrls);
                ApiRequests.publishActiveEvaluation(requestQueue, orderId, comment,
                        imgs, this, 1);
            }
        } else if (v.getId() == R.id.moment_add_image) {
            // A fifth tap, made after four images are stored, hides the add button instead of
            // opening the picker.
            if (imageUrls.size() < 4) {
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(galleryIntent, 1);
            } else {
                addImageButton.setVisibility(View.GONE);
            }
        } else if (v instanceof NetworkImageView) {
            // Thumbnails registered in onResult arrive here, and their tag opens the album at the
            // tapped image.
            Intent intent = new Intent(this, AlbumActivity.class);
            intent.putStringArrayListExtra("album_imgs", imageUrls);
            intent.putExtra("album_index", (int) v.getTag());
            startActivity(intent);
        }
    }
}
