/*
 * Lets a logged-in user write a review of a course: a star score, a required text, an optional
 * extra text and uploaded photos. The header's course details and the order id come from a
 * "bundle" extra, and the course time id from its own extra. Each picked image is decoded and
 * uploaded; its returned path is kept in photoUrls and shown as a thumbnail. Submitting joins
 * those paths with the texts and score into one publish request, and replies come back through
 * onResult, code 0 for an upload and code 1 for the publish.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.http.callback.DataCallback;
import app.util.BitmapUtils;
import app.cache.source.BitmapJpegSource;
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
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.RatingBarView;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ExceCoursePublishEvaActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object> {
    @ViewInject(R.id.back_view)
    private View backView;
    @ViewInject(R.id.add_photo_view)
    private View addPhotoView;
    @ViewInject(R.id.submit_view)
    private View submitView;
    @ViewInject(R.id.photo_container)
    private ViewGroup photoContainer;
    @ViewInject(R.id.course_image)
    private NetworkImageView courseImage;
    @ViewInject(R.id.course_name)
    private TextView courseName;
    @ViewInject(R.id.course_time)
    private TextView courseTime;
    @ViewInject(R.id.course_date)
    private TextView courseDate;
    @ViewInject(R.id.teacher_name)
    private TextView teacherName;
    @ViewInject(R.id.rating_bar)
    private RatingBarView ratingBar;
    @ViewInject(R.id.content_edit)
    private EditText contentEdit;
    @ViewInject(R.id.content_count)
    private TextView contentCount;
    @ViewInject(R.id.extra_edit)
    private EditText extraEdit;
    @ViewInject(R.id.extra_count)
    private TextView extraCount;
    /**
     * Server paths of the uploaded photos in upload order; a thumbnail's tag is its index here,
     * which AlbumActivity receives as the start index.
     */
    private ArrayList photoUrls;
    private LayoutInflater inflater;
    /**
     * Both stay 0 when their extras are missing, and are sent as they are with the review.
     */
    private int orderId;
    private int courseTimeId;
    private Bundle bundle;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    public void onResult(Object result, int whatOne) {
        switch (whatOne){
            case 0:
                Result result1 = (Result) result;
                if (result1.isSuccess()){
                    // A result that arrives once four paths are held is dropped, which caps photos
                    // at four even when several uploads were started before the add button hid.
                    if (photoUrls.size() >= 4) break;
                    RoundNetworkImageView view = (RoundNetworkImageView) inflater.inflate(R.layout.advice_evelimg_item, photoContainer, false);
                    String img = (String) result1.getEntity();
                    // The tag is set before the add, so the first photo gets 0 and the second 1,
                    // matching each one's index in photoUrls.
                    view.setTag(photoUrls.size());
                    photoUrls.add(img);
                    view.setImageUrl(ApiRequests.getShowImageUrl(img), imageLoader);
                    photoContainer.addView(view);
                    view.setOnClickListener(this);
                    // The add button hides once three photos are shown; at sizes 1 and 2 it stays
                    // visible.
                    if (photoUrls.size() < 3) {
                        addPhotoView.setVisibility(View.VISIBLE);
                    } else {
                        addPhotoView.setVisibility(View.GONE);
                    }
                }else {
                    String resultDesc = result1.getResultDesc();
                    Toast.makeText(this,resultDesc,Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                Result result2 = (Result) result;
                String resultDesc = result2.getResultDesc();
                if (result2.isSuccess()){
                    Toast.makeText(this,resultDesc,Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }else {
                    // A failed publish shows this fixed message instead of the server's text;
                    // success shows the server's text and closes the screen.
                    resultDesc = "发布失败";
                }
                Toast.makeText(this,resultDesc,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK is treated as a picked image; the add-photo click is the
        // only starter here, with code 1.
        if (resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            Bitmap thumb = null;
            try {
                // The image is decoded with 1000 and 800 as size arguments; a missing file toasts
                // and skips the upload.
                thumb = BitmapUtils.decodeSampledBitmap(getContentResolver(), imageUri, 1000, 800);
            } catch (FileNotFoundException e) {
                Toast.makeText(ExceCoursePublishEvaActivity.this, "图片找不到", Toast.LENGTH_SHORT).show();
                return;
            }
            // Uploaded as a JPEG source named from the uri path plus ".jpg", with 50 as its last
            // argument; the reply returns with code 0.
            ApiRequests.uploadEvalImg(requestQueue, new BitmapJpegSource(imageUri.getPath() + ".jpg", thumb, 50), this, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            finish();
        } else if (v.getId() == R.id.submit_view) {
            MobclickAgent.onEvent(this,"exce_publish_eca");
            String content = contentEdit.getText().toString();
            String extra = extraEdit.getText().toString();
            // The review text is required; the extra text may be empty.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请先输入评价内容", Toast.LENGTH_SHORT).show();
            } else {
                // Photo paths are joined with commas, so ["a","b"] becomes "a,b", and no photos
                // give an empty string.
                String urls = TextUtils.join(",", photoUrls);
                // score is the field declared below: 4 until the user picks stars.
                ApiRequests2.publishEtEvaluation(requestQueue,orderId,courseTimeId,content,urls,score,extra,this,1);
            }
        } else if (v.getId() == R.id.add_photo_view) {
            // Opens the system picker for any image type while fewer than four photos are held;
            // otherwise it only hides the button.
            if (photoUrls.size() < 4) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
            } else {
                addPhotoView.setVisibility(View.GONE);
            }
        } else if (v instanceof NetworkImageView) {
            Intent intent = new Intent(this, AlbumActivity.class);
            intent.putStringArrayListExtra("album_imgs", photoUrls);
            intent.putExtra("album_index", (Integer) v.getTag());
            startActivity(intent);
        }
    }

    private int score = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.excelent_act_publish_eva);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue,new BitmapCache());
        photoUrls = new ArrayList<String>();
        inflater = LayoutInflater.from(this);
        bundle = getIntent().getBundleExtra("bundle");
        // The course time id is read from the intent itself, while the order id and header texts
        // come from the nested bundle.
        courseTimeId = getIntent().getIntExtra("etCourseTimeId", 0);
        if (bundle != null){
            orderId = bundle.getInt("etOrderId", 0);
            String imgUrl = bundle.getString("imgUrl");
            String title = bundle.getString("title");
            String date = bundle.getString("date");
            String time = bundle.getString("time");
            String teacher = bundle.getString("teacher");
            courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(imgUrl), imageLoader);
            courseName.setText(title);
            courseTime.setText(time);
            courseDate.setText(date);
            teacherName.setText(teacher);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        addPhotoView.setOnClickListener(this);
        ratingBar.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object source, int value) {
                // score is the value submit sends; the toast echoes the chosen value.
                score = value;
                Toast.makeText(ExceCoursePublishEvaActivity.this, String.valueOf(value), Toast.LENGTH_SHORT).show();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Text past 200 characters is cut to its first 200. setText runs this watcher
                // again with exactly 200, which takes the else branch and shows "200/200" as well.
                if (length > 200){
                    contentEdit.setText(s.toString().substring(0,200));
                    contentCount.setText("200/200");
                }else {
                    contentCount.setText(length+"/200");
                }
            }
        });
        extraEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if (length > 200){
                    // Same 200-character cap and counter as the review text.
                    extraEdit.setText(s.toString().substring(0,200));
                    extraCount.setText("200/200");
                }else {
                    extraCount.setText(length+"/200");
                }
            }
        });
    }
}
