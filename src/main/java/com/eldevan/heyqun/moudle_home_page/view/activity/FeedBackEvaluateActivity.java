/*
 * Lets a logged-in user rate a teacher's order, write a comment and attach up to four images, then
 * publish the evaluation. Each picked image is decoded and uploaded at once, and its returned path
 * is kept in imageUrls and shown as a tappable thumbnail that opens an album at its index. Both
 * network calls answer through onResult, told apart by the tag passed in: 0 for an image upload, 1
 * for publishing. A successful publish hands the order id and the server's result text to the
 * success page and closes this one, while a failed call shows the server's description in a toast.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.cache.source.BitmapJpegSource;
import app.util.BitmapUtils;
import app.util2.BitmapCache;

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
import com.eldevan.heyqun.moudle_home_page.tool.RatingBarView;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 反馈评价写点评页面
 */
public class FeedBackEvaluateActivity extends LoginRequiredActivity implements DataCallback<Object>,
        View.OnClickListener {

    /**
     * 返回按钮
     */
    @ViewInject(R.id.back_button)
    private View backButton;

    /**
     * 标题
     */
    @ViewInject(R.id.teacher_title)
    private TextView teacherTitle;

    /**
     * 分数
     */
    @ViewInject(R.id.rating_bar)
    private RatingBarView ratingBar;

    /**
     * 评价输入框
     */
    @ViewInject(R.id.comment_input)
    private EditText commentInput;

    /**
     * 添加图片按钮
     */
    @ViewInject(R.id.add_image_button)
    private View addImageButton;

    /**
     * 添加图片提示
     */
    @ViewInject(R.id.add_image_hint)
    private View addImageHint;

    /**
     * 图片容器
     */
    @ViewInject(R.id.image_container)
    private ViewGroup imageContainer;

    /**
     * 提交按钮
     */
    @ViewInject(R.id.submit_button)
    private View submitButton;

    /**
     * 图片加载器
     */
    private ImageLoader imageLoader;

    /**
     * Order being evaluated, read from the "orderId" extra (0 when absent). It is sent with the
     * published evaluation and passed on to the success page.
     */
    private int orderId;
    private String teacherName;

    /**
     * Server paths of uploaded images, in upload order; a thumbnail's tag is its index here. The
     * list is joined with commas on submit and passed to the album as a string list.
     */
    private ArrayList imageUrls;

    private RequestQueue requestQueue;

    private LayoutInflater layoutInflater;

    private String comment;

    /**
     * Score sent on submit. It starts at 1 and is overwritten whenever the rating bar reports a
     * value, so an untouched bar submits 1.
     */
    private int rating = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; the picker started in onClick with request code 1 is
        // the only activity launched for a result here.
        if (resultCode == RESULT_OK) {
            final Uri imgUri = data.getData();
            Bitmap bitmap;
            try {
                // Decodes the picked image through BitmapUtils with 1000 and 800 as size
                // arguments. A missing file ends with a toast and no upload.
                bitmap = BitmapUtils.decodeSampledBitmap(getContentResolver(), imgUri, 1000, 800);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                return;
            }

            // Uploads the decoded image right away, naming it by the URI path plus ".jpg"; the
            // answer arrives in onResult with tag 0.
            ApiRequests.uploadEvalImg(requestQueue, new BitmapJpegSource(imgUri.getPath() + ".jpg", bitmap, 50),
                    this, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.add_image_button) {
            // At most four images can be added. While fewer than four URLs are held, the picker
            // opens; otherwise this click only hides the button. An upload that answers once four
            // are held is not attached.
            if (imageUrls.size() < 4) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
            } else {
                addImageButton.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.add_image_hint) {
            // 点击提示不做处理
        } else if (v instanceof NetworkImageView) {
            Intent intent = new Intent(this, AlbumActivity.class);
            intent.putStringArrayListExtra("album_imgs", imageUrls);
            // The tag set when the thumbnail was added is its index in imageUrls, so the album
            // opens on the tapped image.
            intent.putExtra("album_index", (Integer) v.getTag());
            startActivity(intent);
        } else if (v.getId() == R.id.submit_button) {
            // Concatenating with "" turns the Editable into a String, and trimming makes a comment
            // of only spaces count as empty.
            comment = commentInput.getText() + "";
            comment = comment.trim();
            if (TextUtils.isEmpty(comment)) {
                Toast.makeText(this, "请您先给出评论再提交哦", Toast.LENGTH_SHORT).show();
            } else {
                // An empty list joins to "", so an evaluation without images is still sent; two
                // paths a and b become "a,b".
                String evalImgs = TextUtils.join(",", imageUrls);
                ApiRequests.publishEvaluation(requestQueue, orderId, comment, evalImgs, rating, this, 1);
            }
        }
    }

    @Override
    public void onResult(Object returnObj, int tag) {
        // Tag 0 answers an image upload and tag 1 a publish. A failed result of either falls
        // through to the toast at the end, and any other tag is ignored.
        if (tag == 0) {
            Result result = (Result) returnObj;
            if (result.isSuccess()) {
                // Several uploads can be in flight at once because the list grows only here, so
                // this check holds the count at four however many answers arrive.
                if (imageUrls.size() >= 4) return;
                RoundNetworkImageView imageView = (RoundNetworkImageView) layoutInflater.inflate(R.layout
                        .feedback_evaluate_image_item, imageContainer, false);
                String imageUrl = (String) result.getEntity();
                // Read before the add, so it equals the new path's index: the first image gets 0,
                // the second 1.
                imageView.setTag(imageUrls.size()); // 设置下标
                imageUrls.add(imageUrl);
                imageView.setImageUrl(ApiRequests.getShowImageUrl(imageUrl), imageLoader);
                imageContainer.addView(imageView);
                // The thumbnail is a NetworkImageView, so its clicks reach the album branch of
                // onClick.
                imageView.setOnClickListener(this);
                return;
            }
        } else if (tag == 1) {
            Result result = (Result) returnObj;
            if (result.isSuccess()) {
                // Server text that the success page shows.
                String resultObjString = (String) result.getResultObj();
                Intent intent = new Intent(this, FeedbackEvaScuessActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("resultObj", resultObjString);
                startActivity(intent);
                // Finishing here means back navigation from the success page does not return to
                // the filled-in form.
                finish();
                return;
            }
        } else
            return;

        // 如果有错的话弹出提示
        Result result = (Result) returnObj;
        Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_evaluate_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        imageUrls = new ArrayList();
        layoutInflater = LayoutInflater.from(this);

        orderId = getIntent().getIntExtra("orderId", 0);
        teacherName = getIntent().getStringExtra("teacherName");
        teacherTitle.setText(teacherName + " 老师");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are set on every start; setting them again only replaces the same listener.
        backButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        addImageHint.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        ratingBar.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object sender, int rating) {
                // Qualified with the outer class because the parameter shadows the field.
                FeedBackEvaluateActivity.this.rating = rating;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
