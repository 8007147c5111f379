/*
 * Builds a shareable card for an evaluated order, made of an image and a text that the user can
 * edit, save to the gallery or pass on to the share page. On creation it asks the server for the
 * order's evaluation (tag 0) to fill the image, the text and a description. The user may then
 * replace the image by uploading one (tag 1) or fetching one from the server (tag 2), or replace
 * the text with a fetched motto (tag 3). Each image change stores its URL in the static imageUrl,
 * which the share page reads. Sharing first writes the image view's pixels to SharedPreferences as
 * Base64, then opens the share page with the text in the intent.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.entity.ShareDefaultPicTxt;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 反馈感言点评我要晒页面
 */
public class FeedbackEvaCreateMeizhaoActivity extends LoginRequiredActivity
        implements DataCallback<Object>, View.OnClickListener {
    /**
     * 返回按钮
     */
    @ViewInject(R.id.back_button)
    private View backButton;

    /**
     * 保存按钮
     */
    @ViewInject(R.id.save_button)
    private View saveButton;

    /**
     * 分享按钮
     */
    @ViewInject(R.id.share_button)
    private View shareButton;

    /**
     * 文字框
     */
    @ViewInject(R.id.desc_text)
    private TextView descText;

    /**
     * 截屏的目标View
     */
    @ViewInject(R.id.capture_view)
    private View captureView;

    /**
     * 焦点
     */
    @ViewInject(R.id.focus_button)
    private View focusButton;

    /**
     * 添加图片按钮
     */
    @ViewInject(R.id.add_image_button)
    private View addImageButton;

    /**
     * 图片按钮
     */
    @ViewInject(R.id.image_button)
    private View imageButton;

    /**
     * 座右铭按钮
     */
    @ViewInject(R.id.motto_button)
    private View mottoButton;

    /**
     * 图片控件
     */
    @ViewInject(R.id.image_view)
    private NetworkImageView imageView;

    /**
     * 详情输入控件
     */
    @ViewInject(R.id.detail_input)
    private EditText detailInput;

    /**
     * Drawing cache of the capture view taken on save; recycled in onStop.
     */
    private Bitmap savedBitmap;

    private RequestQueue requestQueue;

    /**
     * 图片加载器
     */
    private ImageLoader imageLoader;
    /**
     * Drawing cache of the image view that was encoded for the share page; recycled in onStop.
     */
    private Bitmap cachedBitmap;


    /**
     * Copied from the success page's static field when this object is built, then replaced by the
     * saved value if the activity is re-created.
     */
    private int orderId = FeedbackEvaScuessActivity.orderId;
    /**
     * External storage root when it is mounted, otherwise the fixed path /mnt/sdcard; evaluated
     * once, when the class loads.
     */
    private static final String storageDir = android.os.Environment.getExternalStorageState()
            .equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED) ? android.os.Environment
            .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    private static final String appDir = storageDir + "/sampleapp";
    /**
     * Last image URL chosen on this page. It is static so that the share page can copy it in its
     * onCreate, and it starts as an empty string.
     */
    public static String imageUrl = "";

    @Override
    public void onResult(Object returnObj, int tag) {
        // Tag 1 answers the upload started from onActivityResult.
        if (tag == 1) {
            Result result = (Result) returnObj;
            if (result.isSuccess()) {
                String imageUrl = (String) result.getEntity();
                imageView.setImageUrl(ApiRequests.toAbsoluteUrl(imageUrl), imageLoader);
                // The local imageUrl shadows the static field, so the field is reached through
                // this.
                this.imageUrl = imageUrl;
            } else {
                Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
            }
        } else if (tag == 0) {
            // Tag 0 answers the request made in onCreate and fills the image, the editable detail
            // and the description shown to the user.
            ShareDefaultPicTxt shareDefaultPicTxt = (ShareDefaultPicTxt) returnObj;
            String imageUrl = shareDefaultPicTxt.getResultObj().getEvaluationImgs();
            String detail = shareDefaultPicTxt.getResultObj().getDetail();
            String resultForUser = shareDefaultPicTxt.getResultDesc();
            imageView.setImageUrl(ApiRequests.toAbsoluteUrl(imageUrl), imageLoader);
            detailInput.setText(detail);
            descText.setText(resultForUser);
            this.imageUrl = imageUrl;
        }  else if (tag == 3) {
            // Tag 3 answers the motto button, and the server's "motto" member replaces the detail
            // text.
            JsonObject jsonObject = (JsonObject) returnObj;
            String motto = jsonObject.get("motto").getAsString();
            detailInput.setText(motto);
        } else if (tag == 2) {
            // Tag 2 answers the image button, and the "img" member becomes both the shown image
            // and the shared URL.
            JsonObject jsonObject = (JsonObject) returnObj;
            String imageUrl = jsonObject.get("img").getAsString();
            imageView.setImageUrl(ApiRequests.toAbsoluteUrl(imageUrl), imageLoader);
            this.imageUrl = imageUrl;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; the add-image picker is the only activity started for a
        // result.
        if (resultCode == RESULT_OK) {
            final Uri imgUri = data.getData();
            Bitmap bitmap;
            try {
                bitmap = BitmapUtils.decodeSampledBitmap(getContentResolver(), imgUri, 1000, 800);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                return;
            }

            // Unlike on the evaluation page, the upload goes through HeyqunApi, and its answer
            // arrives with tag 1.
            HeyqunApi.uploadShareImage(requestQueue, new BitmapJpegSource(imgUri.getPath() + ".jpg", bitmap, 50),
                    this, 1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.share_button) {
            // 把ImageView缓存转为bytes数组，存入SharedPreferences，在分享页面取出bytes转化为bitmap，显示
            cacheBitmap();
            //跳转分享页面，并绑定了点评的内容
            Intent intent = new Intent();
            // The bitmap has to be stored before this start, because the share page decodes it in
            // its onCreate.
            intent.setClass(FeedbackEvaCreateMeizhaoActivity.this, FeedbackEvaShareActivity.class);
            // Only the text travels in the intent. The image goes through SharedPreferences and
            // its URL through the static field.
            intent.putExtra("txtValue", detailInput.getText().toString());
            startActivity(intent);
        } else if (v.getId() == R.id.save_button) {
            // With the drawing cache on, getDrawingCache renders the whole capture view, image and
            // text together, into one bitmap.
            captureView.setDrawingCacheEnabled(true);
            savedBitmap = captureView.getDrawingCache();
            saveBitmapToGallery(this, savedBitmap);
            captureView.setDrawingCacheEnabled(false);
        } else if (v.getId() == R.id.add_image_button) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.focus_button) {
            // Focus is moved first so that the keyboard shown next edits the detail field.
            detailInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(detailInput, InputMethodManager.SHOW_IMPLICIT);
        } else if (v.getId() == R.id.motto_button) {
            HeyqunApi.getYogaImageMottoOfType2(requestQueue, this, 3);
        }  else if (v.getId() == R.id.image_button) {
            HeyqunApi.getYogaImageMottoOfType1(requestQueue, this, 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_evaluate_create_meizhao_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // On re-creation the saved order id replaces the static one, which does not survive a
        // process restart.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getInt("orderId", orderId);
        }
        // Tag 0; the answer fills the page from the order's existing evaluation.
        HeyqunApi.getOrderEvaluation(requestQueue, orderId, this, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a re-created page asks for the same order.
        outState.putInt("orderId", orderId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        mottoButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the pixel memory of the last saved and shared captures once the page is no
        // longer visible.
        if (savedBitmap != null)
            savedBitmap.recycle();
        if (cachedBitmap != null)
            cachedBitmap.recycle();
    }


    /**
     * Saves into a "sampleapp" folder on external storage, naming the file by the current time in
     * milliseconds. It then inserts the file into MediaStore and asks the media scanner to index
     * it. On a write or insert failure a failure toast is shown instead of the success toast.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        File path = new File(Environment.getExternalStorageDirectory(), "sampleapp");
        if (!path.exists()) {
            // If the folder cannot be made, the stream below fails to open and the
            // FileNotFoundException branch shows the failure toast.
            path.mkdir();
        }
        // The millisecond clock keeps the names of successive saves apart.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(path, fileName);
        // 保存图片至本地
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 100, the highest value the encoder accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                // Closed in finally so the file handle is released even when compress or flush
                // throws.
                out.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 在图像数据库中发布图片
        try {
            // Registers the written file with the MediaStore under fileName as its title; a
            // FileNotFoundException here also ends with the failure toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //更新至图库
        Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        Toast.makeText(context, "图片保存到本地成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 把要分享的内容图片缓存为bitmap，且以sharedpreferences的方式保存原bitmap的byte数组，在分享界面取出bytes组转为bitmap，显示并分享其内容
     */

    private void cacheBitmap() {
        // The cache must be enabled for getDrawingCache to render the image view into a bitmap.
        imageView.setDrawingCacheEnabled(true);
        cachedBitmap = imageView.getDrawingCache();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 50 does not change the output.
        cachedBitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
        byte[] appicon;
        String imageBase64;
        appicon = baos.toByteArray();
        //进行Base64编码，让图片二进制数据变成字符串，用于存储
        imageBase64 = new String(Base64.encode(appicon, Base64.DEFAULT));
        // The "share" file and "image" key are the ones FeedbackEvaShareActivity reads in its
        // onCreate.
        SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("image", imageBase64);
        // commit writes synchronously, so the value is stored before the share page is started.
        editor.commit();
        imageView.setDrawingCacheEnabled(false);
    }
}
