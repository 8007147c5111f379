/*
 * Lets the user compose a post with text, up to six uploaded images and a chosen store, then
 * publish it and optionally share it to QZone. onCreate loads the city's stores (callback code 6).
 * An image comes from the gallery or camera through onActivityResult, is cropped square by
 * startCrop (request 3), then decoded and uploaded (callback code 3). Each upload's returned file
 * name is appended to imageNames and shown as a thumbnail. Send joins those names and publishes
 * (callback code 2). imageNames and tempUri are shared across these steps, and onResult tells the
 * replies apart by the integer code passed with each ApiRequests call.
 */
package com.eldevan.heyqun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import app.view.adapter.BindingListAdapter;
import app.http.callback.DataCallback;
import app.cache.source.BitmapJpegSource;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.BitmapCache;
import app.util2.CompatUtils;
import app.util.BitmapUtils;
import app.util.DisplayUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.account.AppHelper;
import com.soundcloud.android.crop.Crop;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

public class DynamicActivity extends BaseActivity implements OnClickListener,DataCallback<Object>,OnRatingBarChangeListener,OnItemClickListener, OnDismissListener {
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    @ViewInject(R.id.back)
    private TextView backView;
	@ViewInject(R.id.send)
	private TextView sendView;
	@ViewInject(R.id.text)
	private EditText contentEdit;
	@ViewInject(R.id.evaluationImgs)
	private ViewGroup imageLayout;
	@ViewInject(R.id.img)
	private View addImageView;
	@ViewInject(R.id.select)
	private TextView storeView;
	@ViewInject(R.id.mask)
	private View tipView;
	@ViewInject(R.id.webcat)
	private RadioButton wechatRadio;
	@ViewInject(R.id.friend)
	private RadioButton friendRadio;
	@ViewInject(R.id.space)
	private RadioButton spaceRadio;
    /**
     * Server file names of uploaded images, in upload order; each thumbnail's tag is its index
     * here, and send joins the list into one string.
     */
    private ArrayList<String> imageNames = new ArrayList<String>();
    private PopupWindow photoPopup;
    private PopupWindow storePopup;
    /**
     * Set to 0 once stores load, and read only when the store popup is first built, to pre-check
     * that row.
     */
    private int checkedStore = -1;//-1未点击
    private BindingListAdapter<CourseAddress> storeAdapter;
    private String cityCode;
    /**
     * Stays null until a store is picked in the popup; publishDynamic receives it either way.
     */
    private Long storeId;
    private String content;
    private Tencent tencent;
    private String shareUrl,shareTitle,shareSummary;

    /**
     * Dims the whole window to 40% alpha while a popup shows; onDismiss calls this with false for
     * both popups to restore full opacity.
     */
    private void setBackgroundDim(boolean isDim) {
        Window window = getWindow();
        if (isDim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = isDim ? .4f : 1f;
        getWindow().setAttributes(lp);
    }
    private View inflate(int layoutId){
        return getLayoutInflater().inflate(layoutId, null);
    }

    /**
     * Uses the content editor's window token, so it hides the keyboard opened for that editor.
     */
    private void hideKeyboard(){
//        隐藏软件盘
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive()){
            im.hideSoftInputFromWindow(contentEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_dynamic);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        inflater = LayoutInflater.from(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // Passed to getCourseStores; stays null if the launching intent has no "cityCode" extra.
        cityCode = getIntent().getStringExtra("cityCode");
        storeAdapter = new BindingListAdapter<CourseAddress>(this, R.layout.circle_store_pop_item);
		storeAdapter.setBinding(R.id.class, new String[]{"storeName"});
		// The reply arrives in onResult with code 6 and fills storeAdapter.
		ApiRequests.getCourseStores(requestQueue, cityCode, this, 6);
        shareUrl="http://www.studio.example/mall/video.html?id=id";
        shareTitle="示例工作室";
        shareSummary="我在示例工作室学习";
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        backView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        storeView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        wechatRadio.setOnClickListener(this);
        friendRadio.setOnClickListener(this);
        spaceRadio.setOnClickListener(this);
    }

	@Override
	public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
		
	}

	private LayoutInflater inflater;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Picking a row closes the popup, hides the tip view and records the store's id and name.
		storePopup.dismiss();
		tipView.setVisibility(View.GONE);
		CourseAddress address = storeAdapter.get(position);
		storeId = address.getId();
		storeView.setText(address.getStoreName());
	}

	@Override
	public void onDismiss() {
		setBackgroundDim(false);
	}
	private static final int PHOTO_REQUEST_GALLERY = 100;
	private static final int PHOTO_REQUEST_TAKEPHOTO = 200;
	/**
	 * Uses the app's external pictures directory, falling back to internal files if that is
	 * unavailable; the fixed name means every capture and crop overwrites the same file.
	 */
	protected Uri createTempUri(){
		File PHOTO_DIR = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (PHOTO_DIR == null) {
			PHOTO_DIR = getFilesDir();
		}
		if (!PHOTO_DIR.exists()) {
			PHOTO_DIR.mkdirs();
		}
		return Uri.fromFile(new File(PHOTO_DIR, "app-temp.jpg"));
	}

	private Uri tempUri;
	@Override
	public void onClick(View v) {
		if (v.equals(friendRadio)) {
			// Each share option is marked with a tag only when there is at least one image and
			// some text; otherwise a toast explains both are needed. After a successful publish,
			// onResult checks only the QZone tag.
			if (imageNames.size()>0 && contentEdit.getText().toString().length()>0){
				friendRadio.setTag("shareFriend");
			} else {
				Toast.makeText(this,"要先选择至少一张图片，写一段文字才可以分享噢~",Toast.LENGTH_LONG).show();
			}
		} else if (v.equals(wechatRadio)) {
			if (imageNames.size()>0 && contentEdit.getText().toString().length()>0){
				wechatRadio.setTag("shareWebcat");
			} else {
				Toast.makeText(this,"要先选择至少一张图片，写一段文字才可以分享噢~",Toast.LENGTH_LONG).show();
			}
		} else if (v.equals(spaceRadio)){
			if (imageNames.size()>0 && contentEdit.getText().toString().length()>0){
				spaceRadio.setTag("shareSpace");
			} else {
				Toast.makeText(this,"要先选择至少一张图片，写一段文字才可以分享噢~",Toast.LENGTH_LONG).show();
			}
		} else if (R.id.gallery == v.getId()) {
			// At six images the add button is hidden instead of opening the picker; the popup is
			// dismissed either way.
			if (imageNames.size() >= 6) {
				addImageView.setVisibility(View.GONE);
			} else {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			}
			photoPopup.dismiss();
		} else if (R.id.photouse == v.getId()) {
			if (imageNames.size() >= 6) {
				addImageView.setVisibility(View.GONE);
			} else {
				// tempUri is created once and reused, so the camera output and crop destination
				// are the same file.
				if (tempUri == null) {
					tempUri = createTempUri();
				}
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
			}
			photoPopup.dismiss();
		} else if (backView.equals(v))
			finish();
		else if (v.equals(addImageView)) {
			hideKeyboard();
			if (null == photoPopup) {
				View view = inflate(R.layout.circle_type_photo);
				photoPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				photoPopup.setAnimationStyle(R.style.setting_popAnim);
				photoPopup.setBackgroundDrawable(CompatUtils.getDrawable2(this,
						android.R.color.transparent));
				photoPopup.setOnDismissListener(this);
				photoPopup.setFocusable(true);
				view.findViewById(R.id.gallery).setOnClickListener(this);
				view.findViewById(R.id.photouse).setOnClickListener(this);
			}
			// Built on first tap and reused after that; shown at the bottom of the root view with
			// the window dimmed behind it.
			photoPopup.showAtLocation(addImageView.getRootView(),Gravity.BOTTOM, 0, 0);
			setBackgroundDim(true);
		} else if (v instanceof NetworkImageView) {
			Intent intent = new Intent(this,AlbumActivity.class);
			intent.putStringArrayListExtra("album_imgs", imageNames);
			// Thumbnails carry their index in imageNames as the tag, so the album opens on the
			// tapped image.
			intent.putExtra("album_index", (Integer) v.getTag());
			startActivity(intent);
		} else if (v.equals(sendView)) {
			content = contentEdit.getText().toString();
			if (0==content.length()){
				Toast.makeText(this, "请输入体式或感想才可以发送哦~", Toast.LENGTH_SHORT).show();
				return;
			}
			if (imageNames.size() >= 1){
				sendView.setEnabled(false);
				// For example, names "a.jpg" and "b.jpg" become "a.jpg,b.jpg". Send stays disabled
				// to block a second publish while the request runs.
				String vo = TextUtils.join(",", imageNames);
				ApiRequests.publishDynamic(requestQueue, storeId, content, vo, this, 2);
			} else {
				Toast.makeText(this, "请至少上传一张图片再和大家分享哦！", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (v.getId() == R.id.select) {
				// Toggles the store label's activated state on each tap.
				v.setActivated(!v.isActivated());
				if (null == storePopup) {
					ListView listView = new ListView(v.getContext());
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					listView.setAdapter(storeAdapter);
					listView.setOnItemClickListener(this);
					// Only applies when the popup is first built, since later taps reuse the
					// existing popup.
					if (checkedStore > -1) {
						listView.setItemChecked(checkedStore, true);
					}
					// The final true makes the popup focusable, so outside touches dismiss it and
					// trigger onDismiss.
					storePopup = new PopupWindow(listView,DisplayUtils.dpToPx(181),LayoutParams.WRAP_CONTENT,true);
					storePopup.setAnimationStyle(R.style.home_popAnim);
					storePopup.setBackgroundDrawable(CompatUtils.getDrawable2(v.getContext(), R.color.transparent));
					storePopup.setOnDismissListener(this);
					}
					storePopup.showAsDropDown(storeView);
			}
		}
	}
	@Override
	public void onResult(Object rs, int resultCode) {
		Result result;
		if (2==resultCode) {
			// finish() does not return, so the reply is still handled below and its toast is still
			// shown.
			finish();
			Result result1 = (Result)rs;
			if (result1.isSuccess()) {
				// Only a successful reply carries the points earned as its resultObj.
				double integral = Double.parseDouble(String.valueOf(result1.getResultObj()));
				setResult(RESULT_OK, getIntent());
				// For example, integral 5.0 shows "发送成功,获得5.0积分".
				Toast.makeText(this, integral>0?"发送成功,获得"+integral+"积分":"发送成功！",Toast.LENGTH_SHORT).show();
				// Shares only if the QZone radio was tagged, which required text and an image at
				// the time it was tapped.
				if (spaceRadio.getTag()!=null && spaceRadio.getTag().equals("shareSpace")) {
					ShareHelper.shareToQzone(tencent, shareUrl, shareTitle, shareSummary,null,this,null);
				}
			} else {
				Toast.makeText(this, result1.getResultDesc(), Toast.LENGTH_SHORT).show();
			}
		} else if (3==resultCode) {
			setBackgroundDim(false);
			result = (Result)rs;
			if (result.isSuccess()) {
				NetworkImageView image = (NetworkImageView) inflater.inflate(R.layout.advice_evelimg_item, imageLayout, false);
				String fileName = (String)result.getEntity();
				// The tag is set before the add, so the first upload gets tag 0, the second 1, and
				// so on.
				image.setTag(imageNames.size());
				imageNames.add(fileName);
				image.setImageUrl(ApiRequests.toAbsoluteUrl(fileName), imageLoader);
				// Inserted before the layout's current last child, so that child always stays at
				// the end.
				imageLayout.addView(image, imageLayout.getChildCount() - 1);
				image.setOnClickListener(this);
			} else {
				Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
			}
		} else if (4==resultCode) {
			finish();
			return;
		} else if (6==resultCode) {
			List<CourseAddress> addresses = (List<CourseAddress>)rs;
			if (addresses!=null){
				storeAdapter.addAll(addresses);
				if (storeAdapter.size()>0){
					// A non-empty list pre-selects the first store; a null reply leaves the
					// adapter unchanged.
					checkedStore = 0;
				}
			}
		} else {
			return;
		}
	}
	@Override
	protected  void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (PHOTO_REQUEST_GALLERY == requestCode) {// 从相册返回
			if (resultCode == Activity.RESULT_OK) {
				// Gallery results are cropped from the picked content Uri; camera results from
				// tempUri, where the capture was written.
				Uri uri = data.getData();
				startCrop(uri);
			}
		} else if (PHOTO_REQUEST_TAKEPHOTO == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				Uri uri = tempUri;
				startCrop(uri);
			}
		} else if (3 == requestCode) {// 裁剪返回
			if (Activity.RESULT_OK == resultCode) {
				Uri uri  = Crop.getOutput(data);
				Bitmap bitmap;
				try {
					// The cropped file is decoded with 750 by 750 as the target size; if it cannot
					// be found, a toast is shown and nothing is uploaded.
					bitmap = BitmapUtils.decodeSampledBitmap(getContentResolver(), uri, 750, 750);
				} catch (FileNotFoundException cutPath) {
					Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
					return;
				}
				// The upload reply comes back to onResult with code 3, which adds the thumbnail.
				ApiRequests.uploadUgcImg(requestQueue,new BitmapJpegSource(uri.getPath()+".jpg",bitmap,70),this,3);
			} else if (404 == resultCode) {
				Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);  
	}
	public void startCrop (Uri source){
		if (null == tempUri) {
			tempUri = createTempUri();
		}
		// The square crop writes over tempUri, the file Crop.getOutput reads in onActivityResult.
		Crop crop = Crop.of(source, tempUri);
		crop.asSquare();
		crop.start(this, 3);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels any requests in the queue tagged with this activity once it is no longer
		// visible.
		requestQueue.cancelAll(this);
	}
}
