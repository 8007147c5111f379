/*
 * Lets the user write an evaluation for the booked course named by the "useCourseInfoId" extra.
 * The user picks a grade score and a level score from 1 to 5, may add checkbox labels to the text,
 * and may attach up to four uploaded images. onResume wires the listeners. A picked image is
 * decoded, uploaded as JPEG with request id 1, and on success its returned entity is stored in
 * imageUrls and shown as a thumbnail tagged with its index. Submit sends the text, the
 * comma-joined entities and both scores with request id 0, and onResult tells the two replies
 * apart by that id.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import app.util2.BitmapCache;
import app.http.callback.DataCallback;
import app.cache.source.BitmapJpegSource;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util.BitmapUtils;
import com.eldevan.fw.view.FlowLayout;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.AlbumActivity;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.module_private_teach.entity.PteachEvaluateBean;
import com.eldevan.heyqun.account.AppHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * 私教评论Activity
 * @ClassName: PteachEvaluateActivity
 * @Description: 私教评论
 *
 */
public class PteachEvaluateActivity extends BaseActivity2 
	implements OnClickListener,OnCheckedChangeListener,DataCallback<Object> {

	//预约Id
	private int courseInfoId;
	
	//评论内容
	@ViewInject(id=R.id.comment_input)
	private EditText commentInput;

	//返回
	@ViewInject(id=R.id.header_back_layout)
	private View backView;
	
	/**
	 * Holds one thumbnail per uploaded image. A click on the layout itself goes to the album case
	 * in onClick.
	 */
	@ViewInject(id=R.id.evaluate_image_layout)
	private FlowLayout imageLayout;
	
	/**
	 * Opens the system content picker while fewer than four images are attached, and hides itself
	 * once four are reached.
	 */
	@ViewInject(id=R.id.evaluate_image_add)
	private NetworkImageView addImageView;
	
	/**
	 * Each tag box appends its label to the comment text when checked; see appendTag.
	 */
	@ViewInject(id=R.id.tag_checkbox1)
	private CheckBox tagBox1;
	
	@ViewInject(id=R.id.tag_checkbox2)
	private CheckBox tagBox2;
	
	@ViewInject(id=R.id.tag_checkbox3)
	private CheckBox tagBox3;
	
	@ViewInject(id=R.id.tag_checkbox4)
	private CheckBox tagBox4;
	
	@ViewInject(id=R.id.tag_checkbox5)
	private CheckBox tagBox5;
	
	@ViewInject(id=R.id.tag_checkbox6)
	private CheckBox tagBox6;
	
	/**
	 * The grade radios map to gradeScore 1 to 5 by their position; see gradeFromRadio.
	 */
	@ViewInject(id=R.id.grade_radio1)
	private RadioButton gradeRadio1;
	
	@ViewInject(id=R.id.grade_radio2)
	private RadioButton gradeRadio2;
	
	@ViewInject(id=R.id.grade_radio3)
	private RadioButton gradeRadio3;
	
	@ViewInject(id=R.id.grade_radio4)
	private RadioButton gradeRadio4;
	
	@ViewInject(id=R.id.grade_radio5)
	private RadioButton gradeRadio5;
	
	/**
	 * The level radios map to levelScore 1 to 5 in the same way; see levelFromRadio.
	 */
	@ViewInject(id=R.id.level_radio1)
	private RadioButton levelRadio1;
	
	@ViewInject(id=R.id.level_radio2)
	private RadioButton levelRadio2;
	
	@ViewInject(id=R.id.level_radio3)
	private RadioButton levelRadio3;
	
	@ViewInject(id=R.id.level_radio4)
	private RadioButton levelRadio4;
	
	@ViewInject(id=R.id.level_radio5)
	private RadioButton levelRadio5;
	
	//提交评论
	@ViewInject(id=R.id.submit_button)
	private Button submitButton;
	
	
	//layout inflater
	private LayoutInflater inflater;
	
	//请求
	private RequestQueue requestQueue;
	
	//图片加载器
	private ImageLoader imageLoader;

	//所有图片
	private ArrayList<String> imageUrls;

	//评价分数
	private int gradeScore = 1;
	/**
	 * Both scores start at 1, so submitting without touching any radio sends 1 for grade and for
	 * level.
	 */
	private int levelScore = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_grown_evaluate);
		//加载注解
		ViewInjector.inject(this, R.id.class);
		
		inflater = LayoutInflater.from(this);
		requestQueue = AppHelper.getRequestQueue(this);
		// Thumbnails load through this loader, which shares the activity's request queue and keeps
		// bitmaps in BitmapCache.
		imageLoader = new ImageLoader(requestQueue,new BitmapCache());
		// Holds the raw entity strings returned by uploads, in upload order. Its size is both the
		// next thumbnail's tag index and the value checked against the four-image cap.
		imageUrls = new ArrayList<String>();
		
		//预约私教Id
		courseInfoId = getIntent().getIntExtra("useCourseInfoId", 0);
		
		//点击返回
		backView.setOnClickListener(this);
	}

	//标签等级选择监听
	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are set on every resume, and setting one again replaces the previous one, so
		// repeated resumes do not stack callbacks.
		tagBox1.setOnCheckedChangeListener(this);
		tagBox2.setOnCheckedChangeListener(this);
		tagBox3.setOnCheckedChangeListener(this);
		tagBox4.setOnCheckedChangeListener(this);
		tagBox5.setOnCheckedChangeListener(this);
		tagBox6.setOnCheckedChangeListener(this);
		
		gradeRadio1.setOnCheckedChangeListener(this);
		gradeRadio2.setOnCheckedChangeListener(this);
		gradeRadio3.setOnCheckedChangeListener(this);
		gradeRadio4.setOnCheckedChangeListener(this);
		gradeRadio5.setOnCheckedChangeListener(this);
		
		levelRadio1.setOnCheckedChangeListener(this);
		levelRadio2.setOnCheckedChangeListener(this);
		levelRadio3.setOnCheckedChangeListener(this);
		levelRadio4.setOnCheckedChangeListener(this);
		levelRadio5.setOnCheckedChangeListener(this);
		
		//添加评论图片
		addImageView.setOnClickListener(this);
		imageLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
	}

	@Override
	protected void onStop() {
		// cancelAll(this) drops any queued request whose tag is this activity, so its reply is not
		// delivered after the screen stops.
		super.onStop();
		//取消请求
		requestQueue.cancelAll(this);
	}

	//点击事件
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.header_back_layout:
				finish();break;
			// Passes the whole image list plus the index read from the clicked view's tag, so the
			// album opens at that image.
			case R.id.evaluate_image_layout:
				Intent evalateIntent = new Intent(this,AlbumActivity.class);
				evalateIntent.putStringArrayListExtra("album_imgs", imageUrls);//传递参数
				evalateIntent.putExtra("album_index", (Integer)view.getTag());//传递参数
				startActivity(evalateIntent);break;
			case R.id.evaluate_image_add:
				// With 3 images a tap opens the picker. With 4 the tap hides the add button
				// instead and no picker opens.
				if (imageUrls.size()<4) {
					Intent intent = new Intent();  
					intent.setType("image/*");  
					intent.setAction(Intent.ACTION_GET_CONTENT);  
					// The request code is 1, but onActivityResult checks only resultCode.
					startActivityForResult(intent, 1);  
				} else {
					addImageView.setVisibility(View.GONE);
				}
				break;
			case R.id.submit_button:
				String commentContent = commentInput.getText().toString();
				// Only emptiness is checked, so text of spaces alone is still sent. The image
				// entities are joined as "a,b", and with no images the joined string is empty.
				if (commentContent.length()>0) {
					//将图片连接为字符串
					String urls = TextUtils.join(",", imageUrls);
					
					//提交评论
					ApiRequests.submitPteachEvaluate(requestQueue, 
						courseInfoId, 
						commentContent,
						urls,
						gradeScore,
						levelScore,
						this, 0);
				} else {
					Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
				}
				break;
			default:  
				// Thumbnails inflated in onResult have no fixed id in this switch, so their clicks
				// arrive here; their tag holds their position in imageUrls.
				if (view instanceof NetworkImageView) {
					Intent intent = new Intent(this,AlbumActivity.class);
					intent.putStringArrayListExtra("album_imgs", imageUrls);//传递参数
					intent.putExtra("album_index", (Integer)view.getTag());//传递参数
					startActivity(intent);
				}
				break;
		}
	}

	//获取选择的图片资源
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick skips the upload and only reaches super.
		if (resultCode == RESULT_OK) {
			 Uri uri = data.getData();  
			 Bitmap bitmap;
			try {
				// BitmapUtils decodes the chosen content URI with 1000 and 800 as its size
				// arguments, and reports a missing file as FileNotFoundException.
				bitmap = BitmapUtils.decodeSampledBitmap(getContentResolver(), uri, 1000, 800);
			} catch (FileNotFoundException e) {
				Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
				// Returning here also skips super.onActivityResult for this result.
				return;
			}  
			//上传图片
			ApiRequests.uploadEvalImg(requestQueue, 
					new BitmapJpegSource(uri.getPath()+".jpg", bitmap, 50),
					this, 1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Radio buttons report both being checked and being unchecked. The helpers change a score
		// only for the checked one, so moving from radio 1 to radio 3 ends with a score of 3,
		// whatever order the two calls come in.
		switch(button.getId()){
			//标签
			case R.id.tag_checkbox1:
				appendTag(tagBox1);break;
			case R.id.tag_checkbox2:
				appendTag(tagBox2);break;
			case R.id.tag_checkbox3:
				appendTag(tagBox3);break;
			case R.id.tag_checkbox4:
				appendTag(tagBox4);break;
			case R.id.tag_checkbox5:
				appendTag(tagBox5);break;
			case R.id.tag_checkbox6:
				appendTag(tagBox6);break;
				
			case R.id.grade_radio1:
				gradeScore = gradeFromRadio(gradeRadio1);break;
			case R.id.grade_radio2:
				gradeScore = gradeFromRadio(gradeRadio2);break;
			case R.id.grade_radio3:
				gradeScore = gradeFromRadio(gradeRadio3);break;
			case R.id.grade_radio4:
				gradeScore = gradeFromRadio(gradeRadio4);break;
			case R.id.grade_radio5:
				gradeScore = gradeFromRadio(gradeRadio5);break;
				
			case R.id.level_radio1:
				levelScore = levelFromRadio(levelRadio1);break;
			case R.id.level_radio2:
				levelScore = levelFromRadio(levelRadio2);break;
			case R.id.level_radio3:
				levelScore = levelFromRadio(levelRadio3);break;
			case R.id.level_radio4:
				levelScore = levelFromRadio(levelRadio4);break;
			case R.id.level_radio5:
				levelScore = levelFromRadio(levelRadio5);break;
		}
	}

	//根据Radio获取评价的数值
	private int levelFromRadio(RadioButton button) {
		// Gives 1 to 5 by the button's position when it is checked. An unchecked button keeps the current score.
		int score = levelScore;
		if (button.isChecked()) {
			switch(button.getId()){
				case R.id.level_radio1:
					score = 1;break;
				case R.id.level_radio2:
					score = 2;break;
				case R.id.level_radio3:
					score = 3;break;
				case R.id.level_radio4:
					score = 4;break;
				case R.id.level_radio5:
					score = 5;break;
			}
		}
		return score;
	}

	//根据Radio获取评价的数值
	private int gradeFromRadio(RadioButton button) {
		// This works like levelFromRadio but for the grade radios: an unchecked button returns
		// gradeScore unchanged.
		int score = gradeScore;
		if (button.isChecked()) {
			switch(button.getId()){
				case R.id.grade_radio1:
					score = 1;break;
				case R.id.grade_radio2:
					score = 2;break;
				case R.id.grade_radio3:
					score = 3;break;
				case R.id.grade_radio4:
					score = 4;break;
				case R.id.grade_radio5:
					score = 5;break;
			}
		}
		return score;
	}

	//向评论内容后面添加标签内容
	private void appendTag(CheckBox button) {
		//根据选择，改变字体颜色和添加到评论内容
		if (button.isChecked()) {
			// Unchecking only restores the grey color. Text already appended stays in the input,
			// and checking the box again appends the label a second time.
			button.setTextColor(getCompatColor(R.color.base_color));
			commentInput.setText(commentInput.getText().toString()+button.getText().toString());
		} else {
			button.setTextColor(getCompatColor(R.color.grey_font_color));
		}
	}

	//回调
	@Override
	public void onResult(Object result, int requestId) {
		// The ids match the last argument given to ApiRequests: 0 for submitSubmit, 1 for
		// uploadEvalImg.
		switch(requestId){
			case 0:
				//提交评价
				PteachEvaluateBean evaluateBean = (PteachEvaluateBean) result;
				if (evaluateBean.isSuccess()) {
					
					// The launching intent is returned as the result data before the activity
					// closes.
					setResult(RESULT_OK, getIntent());
					finish();
					Toast.makeText(this, "发送私教评价成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, evaluateBean.getResultDesc(), Toast.LENGTH_SHORT).show();
				}
				break;
				
			case 1:
				//上传图片
				Result requestResult = (Result) result;
				if (requestResult.isSuccess()) {
					// The cap is checked again because a pick is allowed whenever fewer than four
					// images are stored, while uploads finish later. With 3 stored and two uploads
					// in flight, the second successful reply is dropped.
					if (imageUrls.size() >= 4) break;
					//添加界面显示
					RoundNetworkImageView image = (RoundNetworkImageView)
							inflater.inflate(R.layout.grid_image_view, imageLayout, false);
					String imageUrl = (String) requestResult.getEntity();
					// The tag is set before the add, so the first image gets index 0, matching its
					// slot in imageUrls.
					image.setTag(imageUrls.size());
					imageUrls.add(imageUrl);
					// The raw entity is what gets submitted; only the displayed URL passes through
					// ApiRequests.toAbsoluteUrl.
					image.setImageUrl(ApiRequests.toAbsoluteUrl(imageUrl), imageLoader);
					imageLayout.addView(image);
					//监听图片点击
					image.setOnClickListener(this);
					
				} else {
					Toast.makeText(this, requestResult.getResultDesc(), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
