/*
 * Collects and submits an evaluation for the order passed in the "order" extra. onCreate shows the
 * order, then requests its detail as request 1, which enables submit, and its rating categories as
 * request 4, which become rating rows. Each RatingBar carries its EvalType as tag, so
 * onRatingChanged writes scores straight into the objects serializeScores later reads. Picked
 * photos are decoded and uploaded as request 3, and their returned URLs are collected in
 * imageUrls. Submit sends the text, the joined URLs and the scores as request 2 and finishes with
 * RESULT_OK on success.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.FieldBinder;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.cache.source.BitmapJpegSource;
import app.util.BitmapUtils;
import app.util2.BitmapCache;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.EvalType;
import com.eldevan.heyqun.entity.OrderDetail;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.VMyOrder;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.eldevan.heyqun.api.ApiRequests;

public class EvalActivity extends BaseActivity2 implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener, DataCallback<Object> {

	/**
	 * Passed to FieldBinder both for the order from the intent and for the fetched order detail.
	 */
	private static final String[] lookupMethodNames = { "title", "nickname",
			"formatTime", "formatStoreAddress", "formatPay", "formatCode" };

	@ViewInject(id = R.id.backButton)
	private View closeButton;

	@ViewInject(id = R.id.content)
	private EditText contentInput;

	@ViewInject(id = R.id.addPhotos)
	private View addPhotoButton;

	@ViewInject(id = R.id.thirdTab)
	private View submitButton;

	@ViewInject(id = R.id.photos)
	private ViewGroup photoContainer;

	@ViewInject(id = R.id.students)
	private ViewGroup studentContainer;

	@ViewInject(id = R.id.teachers)
	private ViewGroup teacherContainer;

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private RequestQueue requestQueue;
	private Map<String, List<EvalType>> evalTypes;
	private long orderId;

	/**
	 * Server paths of the uploaded photos; each thumbnail's tag is its index in this list.
	 */
	private ArrayList<String> imageUrls;

	/**
	 * Example: ids 7 and 9 scored 4.0 and 5.0 build ",{"7":4},{"9":5}", and substring(1) drops the
	 * leading comma to give [{"7":4},{"9":5}]. intValue truncates, so 3.5 is sent as 3, and a null
	 * or empty list gives null.
	 */
	private String serializeScores(List<EvalType> scores) {
		if (scores != null && !scores.isEmpty()) {
			StringBuffer scoreString = new StringBuffer();
			for (EvalType evalType : scores) {
				scoreString.append(",{\"").append(evalType.getId())
						.append("\":").append(evalType.getScore().intValue())
						.append("}");
			}
			return ("[" + scoreString.substring(1) + "]");
		}
		return null;
	}

	private void addEvalRows(ViewGroup container, List<EvalType> list) {
		if (list != null && !list.isEmpty()) {
			for (EvalType evalType : list) {
				View evalRow = getLayoutInflater().inflate(R.layout.row_eval,
						container, false);
				((TextView) evalRow.findViewById(R.id.name)).setText(evalType
						.getName());
				RatingBar rating = (RatingBar) evalRow.findViewById(R.id.rating);
				// The rating is set before the listener is attached, so filling the row does not
				// trigger onRatingChanged.
				rating.setRating(evalType.getScore().floatValue());
				rating.setTag(evalType);
				rating.setOnRatingBarChangeListener(this);
				container.addView(evalRow);
			}
		}
	}

	@Override
	public void onResult(Object data, int requestId) {
		if (requestId == 1) {
			OrderDetail orderDetail = (OrderDetail) data;
			((NetworkImageView) findViewById(R.id.image))
					.setImageUrl(orderDetail.getSmallImg(), imageLoader);
			FieldBinder.bind(this, orderDetail, R.id.class, lookupMethodNames);
			// Submit becomes usable once the order detail has arrived.
			submitButton.setEnabled(true);
		} else if (requestId == 2) {
			Result<Void> result = (Result<Void>) data;
			if (result.isSuccess()) {
				setResult(RESULT_OK, getIntent());
				finish();
			} else {
				submitButton.setEnabled(true);
				Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT)
						.show();
			}
		} else if (requestId == 3) {
			Result<String> result = (Result<String>) data;
			if (result.isSuccess()) {
				NetworkImageView image = (NetworkImageView) inflater.inflate(
						R.layout.image_eval, photoContainer, false);
				String imageUrl = result.getEntity();
				// The tag is taken before the add, so it equals the index the URL gets, for
				// example 0 for the first photo.
				image.setTag(Integer.valueOf(imageUrls.size()));
				imageUrls.add(imageUrl);

				// imageUrls keeps the path as returned; only the displayed image uses the absolute
				// form.
				image.setImageUrl(ApiRequests.toAbsoluteUrl(imageUrl), imageLoader);
				photoContainer.addView(image);
				image.setOnClickListener(this);
			} else {
				Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT)
						.show();
			}
		} else if (requestId == 4) {
			evalTypes = (Map<String, List<EvalType>>) data;
			if (evalTypes != null) {
				addEvalRows(studentContainer, evalTypes.get("students"));
				addEvalRows(teacherContainer, evalTypes.get("teachers"));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result is treated as a picked image, since the picker is the only activity
		// started for a result here; the image is downsampled through decodeSampledBitmap before
		// upload.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			Bitmap bitmap;
			try {
				bitmap = BitmapUtils.decodeSampledBitmap(getContentResolver(), uri, 1000,
						800);
			} catch (FileNotFoundException e) {
				Toast.makeText(this, "图片找不到", Toast.LENGTH_SHORT).show();
				return;
			}
			// The upload is named after the picked content's path with .jpg appended; its reply
			// comes back as request 3.
			ApiRequests.uploadEvalImg(requestQueue, new BitmapJpegSource(uri.getPath()
					+ ".jpg", bitmap, 50), this, 3);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View clickedView) {
		if (closeButton.equals(clickedView)) {
			finish();
		} else if (clickedView.equals(submitButton)) {
			String content = contentInput.getText().toString();
			if (content.length() == 0) {
				Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
			} else {
				// Disabling blocks a second submit while request 2 is pending; onResult re-enables
				// it only on failure.
				submitButton.setEnabled(false);
				// With no photos, the join gives an empty string.
				String images = TextUtils.join(",", imageUrls);

				// 序列化用户评分{"123":3}
				String studentScores = null;
				String teacherScores = null;
				if (evalTypes != null) {
					studentScores = serializeScores(evalTypes.get("students"));
					teacherScores = serializeScores(evalTypes.get("teachers"));
				}
				ApiRequests.submitEval(requestQueue, orderId, content, images,
						false, studentScores, teacherScores, this, 2);
			}
		} else if (clickedView.equals(addPhotoButton)) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, 1);
		} else if (clickedView instanceof NetworkImageView) {
			Intent intent = new Intent(this, AlbumActivity.class);
			intent.putStringArrayListExtra("album_imgs", imageUrls);
			intent.putExtra("album_index", (Integer) clickedView.getTag());
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eval);
		ViewInjector.inject(this, R.id.class);
		inflater = LayoutInflater.from(this);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

		imageUrls = new ArrayList<String>();
		VMyOrder order = (VMyOrder) getIntent().getSerializableExtra("order");
		orderId = order.getId();
		FieldBinder.bind(this, order, R.id.class, lookupMethodNames);
		ApiRequests.getOrderDetail(requestQueue, orderId, this, 1);
		ApiRequests.fetchEvalTypes(requestQueue, orderId, this, 4);

		closeButton.setOnClickListener(this);
		addPhotoButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Stores the new rating, whether set by the user or not, into the row's EvalType as a Double;
	 * submit reads it from there.
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		((EvalType) ratingBar.getTag()).setScore(Double
				.valueOf((double) rating));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests tagged with this activity when it stops.
		requestQueue.cancelAll(this);
	}
}
