/*
 * Lets a logged-in teacher edit a profile (nickname, teaching duration, teaching background, up to
 * three head images and an album of photos) and save it. onCreate requests the current profile
 * with callback code 0, and onResult fills the views and headImgPaths from the reply. Tapping a
 * head image or the add-photo button sets isAddingPhoto (and clickedHeadIndex) and opens the
 * system image picker. onActivityResult then uploads the picked bitmap as a head icon (code 1) or
 * as an album image (code 2), and those replies update the path lists and views. Submit joins both
 * lists with commas and saves everything with code 3.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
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
import com.eldevan.heyqun.AlbumActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_my.entity.TeacherMsgBean;
import com.eldevan.heyqun.moudle_my.tool.TextInputDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests2;

/**
 * Acts as its own click listener, network callback and nickname-dialog callback. onResult tells
 * its four requests apart only by the code passed when each was sent.
 */
public class TeacherMsgActivity extends LoginRequiredActivity implements View.OnClickListener,DataCallback<Object>,TextInputDialog.TextCallback {

    @ViewInject(R.id.view_header_with_text_back)
    private View backButton;

    @ViewInject(R.id.student_course_detail_root)
    private ScrollView contentScrollView;

    @ViewInject(R.id.teacher_msg_nick_name)
    private TextView nickNameText;

    @ViewInject(R.id.teacher_msg_teaching_duration)
    private EditText teachDurationEdit;   //教龄

    @ViewInject(R.id.teacher_msg_teaching_experience)
    private EditText experienceEdit; //教学背景

    @ViewInject(R.id.teacher_msg_submit)
    private Button submitButton;

    @ViewInject(R.id.main_head_img)
    private NetworkImageView mainHeadImage;
    @ViewInject(R.id.second_head_img)
    private NetworkImageView secondHeadImage;
    @ViewInject(R.id.third_head_img)
    private NetworkImageView thirdHeadImage;

    @ViewInject(R.id.teacher_msg_add_head_photo)
    private View addPhotoButton;

    @ViewInject(R.id.teacher_msg_album_container)
    private ViewGroup photoContainer;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * Set by the last click on a head image or the add-photo button. It decides which upload
     * onActivityResult sends.
     */
    private boolean isAddingPhoto = false;   //是正在添加图片还是编辑头像
    /**
     * The head slot the next icon upload replaces: 0 is the main image, 1 the second, and any
     * other value the third. It is set only by the head-image clicks.
     */
    private int clickedHeadIndex = 0;
    /**
     * Server-relative head image paths in slot order. They are joined with commas on submit and
     * handed to AlbumActivity when a head image is shown. Each head view's tag is its index here.
     */
    private ArrayList<String> headImgPaths;
    /**
     * Album photo paths in the order uploaded. Each album view's tag is its index in this list.
     */
    private ArrayList<String> photoPaths;


    @Override
    public void onResult(Object data, int requestCode) {
        if (requestCode == 0){
            TeacherMsgBean teacherMsgBean = (TeacherMsgBean) data;
            nickNameText.setText(teacherMsgBean.name);
            experienceEdit.setText(teacherMsgBean.experience);
            teachDurationEdit.setText(teacherMsgBean.teachDuration);
            // Clearing first keeps a repeated load from appending a second copy of the paths.
            headImgPaths.clear();

            //主头像
            String mainHead = teacherMsgBean.imgPath;
            // The tag is later passed to AlbumActivity as album_index, so it must match this
            // path's position in headImgPaths.
            mainHeadImage.setTag(0);
            headImgPaths.add(mainHead);
            mainHeadImage.setImageUrl(ApiRequests.toAbsoluteUrl(mainHead), imageLoader);
            mainHeadImage.setOnClickListener(this);

            //第二张和第三张
            List<TeacherMsgBean.UserHeadImgListBean> headImgList = teacherMsgBean.getUserHeadImgList();
            // Only as many extra slots as the server returns are filled. A slot left empty keeps a
            // null tag, which the upload branches below rely on.
            if (headImgList.size() > 0){
                String secondHead = headImgList.get(0).img;
                headImgPaths.add(secondHead);
                secondHeadImage.setTag(1);
                secondHeadImage.setImageUrl(ApiRequests.toAbsoluteUrl(secondHead), imageLoader);
                secondHeadImage.setOnClickListener(this);

                if (headImgList.size()>1){
                    String thirdHead = headImgList.get(1).img;
                    headImgPaths.add(thirdHead);
                    thirdHeadImage.setTag(2);
                    thirdHeadImage.setImageUrl(ApiRequests.toAbsoluteUrl(thirdHead), imageLoader);
                    thirdHeadImage.setOnClickListener(this);
                }
            }
        }else if (requestCode == 1){
            User result = (User)data;
            if(result==null) return;

            // Resets the mode so the next picked image is treated as a head image unless the
            // add-photo button is tapped again.
            isAddingPhoto = false;

            String iconPath = result.getIcon();
            // The main slot is replaced in place: any old path at index 0 is removed and the new
            // one is inserted at the front.
            if (clickedHeadIndex == 0){
                if (headImgPaths.size()>0){
                    headImgPaths.remove(0);
                }
                headImgPaths.add(0,iconPath);
                mainHeadImage.setImageUrl(ApiRequests.toAbsoluteUrl(iconPath), imageLoader);
            }else if (clickedHeadIndex == 1){
                // A non-null tag shows the second slot was already filled, so its old path at
                // index 1 is removed first. Otherwise the new path is only inserted.
                if (headImgPaths.size()>1 && secondHeadImage.getTag()!=null){
                    headImgPaths.remove(1);
                }
                secondHeadImage.setTag(1);
                // Math.min keeps the index valid. With an empty list, min(1, 0) = 0 puts the path
                // first; with a main image present, it goes to index 1.
                headImgPaths.add(Math.min(1, headImgPaths.size()),iconPath);
                secondHeadImage.setImageUrl(ApiRequests.toAbsoluteUrl(iconPath), imageLoader);
            }else {
                // The third path is taken to be the last entry. It is removed only when the list
                // holds more than one path and the third view already carries a tag.
                if (headImgPaths.size()>1 && thirdHeadImage.getTag()!=null){
                    headImgPaths.remove(headImgPaths.size()-1);
                }
                thirdHeadImage.setTag(2);
                // The third image is always the list's last entry, so a later second image is
                // inserted before it.
                headImgPaths.add(headImgPaths.size(),iconPath);
                thirdHeadImage.setImageUrl(ApiRequests.toAbsoluteUrl(iconPath), imageLoader);
            }
            Toast.makeText(this,"上传成功",Toast.LENGTH_SHORT).show();
        }else if (requestCode == 2){
            Result result = (Result)data;

            if(result != null && result.isSuccess()){
                // Keeps album mode on, so further picked images also go to the album until a head
                // image is tapped.
                isAddingPhoto = true;

                // Inflated without attaching (false), so the item can be tagged and filled before
                // addView places it in the container.
                View item = LayoutInflater.from(this).inflate(R.layout.msg_album_item, photoContainer,false);
                // The cast requires the root of msg_album_item to be a NetworkImageView.
                NetworkImageView networkImageView = (NetworkImageView)item;

                String newPath = (String) result.getEntity();
                // The tag is the size before the add, which is the index the new path gets. For
                // example, the third photo gets tag 2.
                item.setTag(photoPaths.size());

                photoPaths.add(newPath);
                networkImageView.setImageUrl(ApiRequests.toAbsoluteUrl(newPath), imageLoader);
                photoContainer.addView(item);
                // A tap reaches onClick's NetworkImageView branch, which shows photoPaths because
                // this view's parent is photoContainer.
                networkImageView.setOnClickListener(this);
            }else {
                // A null result gets a fixed failure text; otherwise the server's description is
                // shown.
                Toast.makeText(this, result == null ? "图片上传失败" : result.getResultDesc(), Toast.LENGTH_SHORT).show();
            }

        }else if(requestCode == 3){
            Result result = (Result) data;
            if(result.isSuccess()) {
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                // The screen closes only after a successful save. On failure it stays open with
                // the edits kept.
                this.finish();
            }else{
                Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void submit(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
        nickNameText.setText(content);
    }


    //图片选取回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns a code other than RESULT_OK and is ignored. requestCode is
        // not checked, because every picker here is started with 1.
        if(resultCode == RESULT_OK) {
            // isAddingPhoto, set when the picker was opened, routes the image to either the
            // head-icon upload or the album upload.
            if(!isAddingPhoto) {
                Uri selectedImageUri = data.getData();
                Bitmap bitmap;
                try {
                    // The picked image is decoded scaled down, with 1000 and 800 given as the
                    // target size, before it is sent.
                    bitmap = BitmapUtils.decodeSampledBitmap(getContentResolver(), selectedImageUri, 1000, 800);
                } catch (FileNotFoundException e) {
                    Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bitmap is wrapped in a BitmapJpegSource named after the picked URI's path
                // plus .jpg. The reply arrives in onResult with code 1.
                HeyqunApi.uploadUserIcon(requestQueue,
                        new BitmapJpegSource(selectedImageUri.getPath() + ".jpg", bitmap, 50),
                        this,
                        1
                );
            }else {
                Uri selectedImageUri = data.getData();
                Bitmap bitmap;
                try {
                    bitmap = BitmapUtils.decodeSampledBitmap(getContentResolver(), selectedImageUri, 1000, 800);
                } catch (FileNotFoundException e) {
                    Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Decoding matches the head branch, but this upload replies with code 2, which
                // adds a new album item.
                ApiRequests2.uploadTeacherAlbumImage(requestQueue,
                        new BitmapJpegSource(selectedImageUri.getPath() + ".jpg", bitmap, 50),
                        this,
                        2
                );
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.view_header_with_text_back){
            this.finish();
        }else if (v.getId() == R.id.teacher_msg_submit){
            String nick_name = nickNameText.getText().toString().trim();
            // The placeholder text counts as no nickname, so it fails the empty check below.
            if(nick_name.equals("请设置昵称")){
                nick_name = "";
            }

            // Paths a and b join to "a,b". An empty list joins to an empty string, which fails the
            // head-image check.
            String headImg = TextUtils.join(",",headImgPaths);//头像
            String experience = experienceEdit.getText().toString().trim();//教学背景
            String album = TextUtils.join(",",photoPaths);
            String teachDuration = teachDurationEdit.getText().toString().trim();//教龄
            // When the placeholder hint is left unchanged, it is sent as 0年.
            if(teachDuration.equals("教他人瑜伽开始的教龄")){
                teachDuration = "0年";
            }

            // The checks run in order and only the first failure is shown. Teaching duration and
            // album may be empty.
            String errMsg = "";
            if(TextUtils.isEmpty(nick_name)) errMsg = "昵称不可以为空哦~";
            else if(TextUtils.isEmpty(headImg)) errMsg = "头像至少上传一张哦~";
            else if(TextUtils.isEmpty(experience)) errMsg = "教学背景不可以为空哦~";

            if(!TextUtils.isEmpty(errMsg)){
                Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
                return;
            }

            // The reply returns to onResult with code 3.
            HeyqunApi.saveTeacherInfo(requestQueue,
                    nick_name,
                    headImg,
                    experience,
                    teachDuration,
                    album,
                    this,
                    3
            );

        }else if(v.getId() == R.id.teacher_msg_nick_name){
            // The dialog reports the entered text back through submit.
            TextInputDialog textInputDialog = new TextInputDialog(this,
                    requestQueue,
                    0L);

            textInputDialog.show(getFragmentManager(),"nickNameDialog");
        }else if (v.getId() == R.id.main_head_img){
            //选择头像
            isAddingPhoto = false;
            // Records the slot so the upload reply in onResult replaces the main image.
            clickedHeadIndex = 0;
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // All pickers use request code 1. isAddingPhoto and clickedHeadIndex, not the code,
            // decide what happens to the picked image.
            startActivityForResult(intent, 1);
        }else if (v.getId() == R.id.second_head_img){
            //选择头像
            isAddingPhoto = false;
            clickedHeadIndex = 1;
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        }else if (v.getId() == R.id.third_head_img){
            isAddingPhoto = false;
            clickedHeadIndex = 2;
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        }else if (v.getId() == R.id.teacher_msg_add_head_photo){
            //选择相册
            isAddingPhoto = true;
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Album mode sends the picked image to the album upload. clickedHeadIndex is left as
            // it was.
            startActivityForResult(intent,1);
        }else if (v instanceof NetworkImageView){
            Intent intent;
            if (v.getParent() != photoContainer){
                intent = new Intent(TeacherMsgActivity.this,AlbumActivity.class);
                intent.putStringArrayListExtra("album_imgs",headImgPaths);
            }else {
                intent = new Intent(TeacherMsgActivity.this,AlbumActivity.class);
                intent.putStringArrayListExtra("album_imgs",photoPaths);
            }
            // The tag must be an Integer. Head and album views get theirs in onResult.
            intent.putExtra("album_index",(Integer)v.getTag());
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_msg);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Must run before any annotated field is used, since those fields are null until injected.
        ViewInjector.inject(this, R.id.class);

        // Starts the form at its top.
        contentScrollView.smoothScrollTo(0, 0);
        requestQueue = AppHelper.getRequestQueue(this);
        // Every NetworkImageView on this screen loads its image through this loader, which uses
        // the shared queue and a BitmapCache.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        // Created before the profile request, so the code-0 reply has lists to fill.
        headImgPaths = new ArrayList<>();
        photoPaths = new ArrayList<>();

        //获取老师信息
        HeyqunApi.getTeacherExperienceInfo(requestQueue,this,0);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are set in onStart, so they are set again each time the screen becomes
        // visible.
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nickNameText.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        mainHeadImage.setOnClickListener(this);
        secondHeadImage.setOnClickListener(this);
        thirdHeadImage.setOnClickListener(this);

    }

}
