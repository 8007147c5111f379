/*
 * Lets a teacher edit the profile: onCreate requests the teacher's info, and onResult fills the
 * avatar, nickname, birthday and one album row per stored image. Taps reach onClick, which either
 * opens a picker or input screen answered in onActivityResult, or calls the server. Each server
 * reply comes back to onResult, told apart by request code (0 load, 1 save, 2 avatar, 3 album
 * image). Album rows are tagged with their index in albumUrls. Until the first deletion
 * selectedImgs is refilled from albumUrls; after one it holds albumUrls minus deletedImgs as of
 * the latest deletion. View listeners are attached in onStart.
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
import android.widget.TextView;
import android.widget.Toast;

import app.util2.BitmapCache;
import app.http.callback.DataCallback;
import app.cache.source.BitmapJpegSource;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util.BitmapUtils;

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
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.TeacherInfoBean;
import com.eldevan.heyqun.moudle_my.tool.DatePickerHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class TeacherPersonalInfoActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object> {

    @ViewInject(R.id.nickNameView)
    private TextView nickNameView;

    @ViewInject(R.id.avatarView)
    private NetworkImageView avatarView;
    @ViewInject(R.id.nickNameArrow)
    private View nickNameArrow;

    @ViewInject(R.id.birthdayView)
    private TextView birthdayView;

    @ViewInject(R.id.submitButton)
    private View submitButton;

    @ViewInject(R.id.back)
    private View backButton;

    /**
     * Holds the album rows. The delete loop in onClick starts at child 1, so the first child is
     * never matched, and the add button is refused once the child count passes 7.
     */
    @ViewInject(R.id.albumContainer)
    private ViewGroup albumContainer;

    @ViewInject(R.id.addAlbumButton)
    private View addAlbumButton;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Every album URL in row order, and a row's tag is its index here. Deletions never remove
     * entries, so tags stay valid indexes even after their rows are gone.
     */
    private ArrayList<String> albumUrls;
    /**
     * Stays false until the loaded info shows the nickname was never changed. It drops back to
     * false once a new nickname comes back from the input screen, so only one edit is offered per
     * visit.
     */
    private boolean nickNameEditable = false;
    /**
     * The list sent as "img" on submit and handed to AlbumActivity. It is filled by an album
     * upload, a deletion, a tap on an image or a submit, and is otherwise empty.
     */
    private ArrayList<String> selectedImgs;
    /**
     * URLs deleted during this visit; entries accumulate and are subtracted from albumUrls to
     * rebuild selectedImgs.
     */
    ArrayList<String> deletedImgs;
    /**
     * Scratch list used only inside the delete branch of onClick; its contents mean nothing
     * between taps.
     */
    ArrayList<String> tempImgs;
    boolean albumChanged = false;  //记录图片（包括删除)是否有改变

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Avatar picked (request 1 from onClick): the image is decoded through BitmapUtils with
        // 132 by 132 and uploaded, and the reply arrives in onResult as request code 2.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Bitmap bm = null;
            try {
                bm = BitmapUtils.decodeSampledBitmap(this.getContentResolver(), uri, 132, 132);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                // A missing file returns before super.onActivityResult, so the superclass never
                // sees this result.
                return;
            }
            BitmapJpegSource source = new BitmapJpegSource(uri.getPath() + ".jpg", bm, 70);
            ApiRequests2.uploadUserIcon(source, this, 2);
            super.onActivityResult(requestCode, resultCode, data);
            // Returning here keeps the trailing super call from running a second time for this
            // result.
            return;
        } else if (requestCode == 0 && resultCode == 1) {
            if (data != null) {
                String nickName = data.getStringExtra("content");
                nickNameView.setText(nickName);
                nickNameEditable = false;
            }

            super.onActivityResult(requestCode, resultCode, data);
            return;
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Bitmap bm = null;
            try {
                bm = BitmapUtils.decodeSampledBitmap(this.getContentResolver(), uri, 1000, 800);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
                return;
            }
            BitmapJpegSource source = new BitmapJpegSource(uri.getPath() + ".jpg", bm, 50);
            ApiRequests2.uploadTeacherAlbumImage(requestQueue, source, this, 3);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The id branches come first, so the nickname and birthday TextViews are handled by id
        // before the instanceof TextView test meant for delete buttons.
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.avatarView) {
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.nickNameArrow || v.getId() == R.id.nickNameView) {
            if (nickNameEditable) {
                Intent intent = new Intent(this, InputNameActivity.class);
                intent.putExtra("hint", "请输入您的昵称");
                startActivityForResult(intent, 0);
            } else {
                Toast.makeText(this, "您已经修改过了，昵称只可以修改一次哦", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.genderView) {
            //do nothing
        } else if (v.getId() == R.id.birthdayView) {
            // DatePickerHelper receives birthdayView; whatever text that view holds at submit time
            // is sent as the birthday.
            new DatePickerHelper(this, birthdayView).show();


        } else if (v.getId() == R.id.addAlbumButton) {
            // Picking is allowed while the container has at most 7 children: with 7 the picker
            // opens and a successful upload makes 8, after which the toast refuses.
            if (albumContainer.getChildCount() <= 7) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 2);
            } else {
                Toast.makeText(TeacherPersonalInfoActivity.this, "不能添加更多了哦~", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.submitButton) {
            String birth = birthdayView.getText().toString();
            String nickName = nickNameView.getText().toString().trim();
            // Before any deletion selectedImgs may lag behind albumUrls, so it is refilled here;
            // after a deletion it already holds albumUrls minus deletedImgs.
            if (!albumChanged) {
                selectedImgs.clear();
                selectedImgs.addAll(albumUrls);
            }
            // Example: selectedImgs [a.jpg, c.jpg] is sent as "a.jpg,c.jpg", and an empty list
            // sends an empty string. The reply comes back as request code 1.
            String img = TextUtils.join(",", selectedImgs);
            ApiRequests2.updateTeacherBaseInfo(requestQueue, birth, nickName, img, this, 1);
        } else if (v instanceof TextView && v.getTag() instanceof Integer) {
            //点击了删除按钮
            albumChanged = true;
            // The tag is the row's index in albumUrls, set when the row was built in onResult.
            int deleteTag = (Integer) v.getTag();
            //1 移除子view
            for (int i = 1; i < albumContainer.getChildCount(); i++) {
                View childView = albumContainer.getChildAt(i);
                int tag = (int) childView.getTag();
                if (tag == deleteTag) {
                    albumContainer.removeView(childView);
                }
            }
            //2 集合元素移除
            String imgUrl = albumUrls.get(deleteTag);
            // Every entry equal to the deleted URL is recorded, so a URL stored twice is recorded
            // twice, and removeAll below drops all its copies.
            for (String img : albumUrls) {
                if (img.equals(imgUrl)) {  //判断字符串相等需要用equals方法，==现算的是地址值，如果相等地址值才相等
                    deletedImgs.add(img);
                }
            }
            // Example: albumUrls [a, b, c] and a tap on tag 1 give deletedImgs [b] and
            // selectedImgs [a, c]; a later tap on tag 0 gives deletedImgs [b, a] and selectedImgs
            // [c].
            selectedImgs.clear();
            tempImgs.clear();
            tempImgs.addAll(albumUrls);  //这一步的意思是albumUrls和tempImgs的内容是一样的，如果下面进行removeAll操作，那么albumUrls上的数据是不会改变的
            tempImgs.removeAll(deletedImgs);
            selectedImgs.addAll(tempImgs);
        } else if (v instanceof RoundNetworkImageView && v.getTag() instanceof Integer) {
            //点击了图片
            Intent intent = new Intent(this, AlbumActivity.class);
            //判断图片是否有更改过,如果没更改过，就把albumUrls传过去
            if (!albumChanged){
                selectedImgs.clear();
                selectedImgs.addAll(albumUrls);
            }
            intent.putStringArrayListExtra("album_imgs", selectedImgs);
            // album_index is the row's tag, that is, the image's position in albumUrls.
            intent.putExtra("album_index", (Integer) v.getTag());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_teacher_personal_info);
        // Injection must run before anything touches the annotated view fields, including the
        // listener setup in onStart.
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // The lists are created before the info request so that onResult can fill them.
        albumUrls = new ArrayList<>();
        selectedImgs = new ArrayList<>();
        deletedImgs = new ArrayList<>();
        tempImgs = new ArrayList<>();

        // The reply is handled in onResult under request code 0.
        ApiRequests2.getTeacherInfo(requestQueue, this, 0);
    }

    @Override
    public void onResult(Object object, int requestCode) {
        //加载老师信息
        if (requestCode == 0) {
            Result<TeacherInfoBean> result = (Result<TeacherInfoBean>) object;
            // A null result or entity leaves the screen unfilled, with the nickname not editable.
            if (result == null || result.getEntity() == null) {
                return;
            }
            avatarView.setImageUrl(ApiRequests.toAbsoluteUrl(result.getEntity().icon), imageLoader);
            nickNameView.setText(result.getEntity().nickname);
            //昵称只可修改一次
            if (result.getEntity().isNickNameChanged == 1) {
                // Only the value 1 locks the nickname and hides the arrow; any other value makes
                // it editable.
                nickNameEditable = false;
                nickNameArrow.setVisibility(View.INVISIBLE);
            } else {
                nickNameEditable = true;
                nickNameArrow.setVisibility(View.VISIBLE);
            }
            String birthStr = DateFormatter.format("yyyy-MM-dd", result.getEntity().getUserInfo().birthDay);
            birthdayView.setText(birthStr);

            //相册加载
            if (result.getEntity().getTeacherAlbumList() != null && result.getEntity().getTeacherAlbumList().size() > 0) {
                // Only albumUrls is cleared here; rows are appended to the container as they are
                // built.
                albumUrls.clear();  //每次加载
                for (int i = 0; i < result.getEntity().getTeacherAlbumList().size(); i++) {
                    View v = LayoutInflater.from(this).inflate(R.layout.album_row, albumContainer, false);
                    RoundNetworkImageView album = (RoundNetworkImageView) v.findViewById(R.id.img);
                    TextView deleteAlbum = (TextView)v.findViewById(R.id.delete_album);

                    // Reading albumUrls.size() before the add gives tags 0, 1, 2 and so on,
                    // matching each URL's index in albumUrls.
                    deleteAlbum.setTag(albumUrls.size());
                    album.setTag(albumUrls.size());
                    v.setTag(albumUrls.size());
                    albumUrls.add(result.getEntity().getTeacherAlbumList().get(i).img);

                    album.setImageUrl(ApiRequests.toAbsoluteUrl(result.getEntity().getTeacherAlbumList().get(i).img), imageLoader);
                    albumContainer.addView(v);
                    album.setOnClickListener(this);
                    deleteAlbum.setOnClickListener(this);
                }
            }


            //修改老师基本信息
        } else if (requestCode == 1) {
            Result result = (Result) object;
            // Only a successful save closes the screen; on failure the user stays to try again.
            if (result != null && result.isSuccess()) {
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            //上传头像
        } else if (requestCode == 2) {
            // The avatar reply is the updated User. It replaces the current user, and RESULT_OK
            // with the launching intent tells the caller the profile changed.
            if (object != null) {
                User user = (User) object;
                avatarView.setImageUrl(ApiRequests.toAbsoluteUrl(user.getIcon()), imageLoader);
                AppHelper.setCurrentUser(user);
                setResult(RESULT_OK, getIntent());
            } else {
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }


            //上传相册
        } else if (requestCode == 3) {
            Result result = (Result) object;
            if (result != null && result.isSuccess()) {
                View v = LayoutInflater.from(this).inflate(R.layout.album_row, albumContainer, false);
                RoundNetworkImageView album = (RoundNetworkImageView) v.findViewById(R.id.img);
                TextView deleteAlbum = (TextView)v.findViewById(R.id.delete_album);

                // On success the entity is the stored path of the uploaded image, which becomes
                // the new row's URL.
                String icon = (String) result.getEntity();
                deleteAlbum.setTag(albumUrls.size());
                album.setTag(albumUrls.size());
                v.setTag(albumUrls.size());
                albumUrls.add(icon);
                // selectedImgs is refreshed here only while no deletion has happened.
                if (!albumChanged){
                    selectedImgs.clear();
                    selectedImgs.addAll(albumUrls);
               }
                album.setImageUrl(ApiRequests.toAbsoluteUrl(icon), imageLoader);
                albumContainer.addView(v);
                album.setOnClickListener(this);
                deleteAlbum.setOnClickListener(this);
                v.setOnClickListener(this);
            } else {
                // A null reply gets a generic upload-failed message; otherwise the server's
                // description is shown.
                Toast.makeText(this, result == null ? "图片上传失败" : result.getResultDesc(), Toast.LENGTH_SHORT).show();
            }

        }
            }

    @Override
    protected void onStart() {
        super.onStart();
        // These listeners are set on each start; album row listeners are set as the rows are built
        // in onResult.
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addAlbumButton.setOnClickListener(this);
        nickNameArrow.setOnClickListener(this);
        nickNameView.setOnClickListener(this);

    }
}
