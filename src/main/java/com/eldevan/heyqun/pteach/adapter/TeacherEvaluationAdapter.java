/*
 * Renders evaluation rows with the reviewer's avatar and nickname, like count, text, star rating,
 * date and attached images, and handles taps on the like icon and the images. getView binds a row
 * through a recycled EvaluationViewHolder, then attaches one EvaluationClickListener to the like
 * icon and one to each image. A like tap sends HeyqunApi.addEvaluationLike through the shared
 * RequestQueue and updates the icon and count from the server's islike answer. An image tap opens
 * AlbumActivity with the row's image list. The like listener is also stored as the icon's tag, so
 * a late response can tell whether the row has since been rebound.
 */
package com.eldevan.heyqun.pteach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.FlowLayout;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.AlbumActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.EvaluationImg;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherEvaBean;
import com.eldevan.heyqun.moudle_yoga.entity.DianzanBean;

import app.http.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class TeacherEvaluationAdapter extends BaseAdapter {

	private Context context;

	private List<TeacherEvaBean.ContentBean> evaluations;

	private RequestQueue requestQueue;

	private ImageLoader imageLoader;

	/**
	 * Holds a row's child views; listeners keep a reference to it to reach the views they update.
	 */
	public class EvaluationViewHolder {

		private TextView nicknameText;

		private TextView goodsText;

		private TextView detailText;

		private TextView timeText;

		private RatingBar ratingBar;
		
		private ImageView likeIcon;
		
		private ViewGroup imageContainer;

		// 头像图片.
		private RoundNetworkImageView avatar;

	}

	/**
	 * Serves one of two roles, set by which constructor is used: like toggling with evaluationId,
	 * likeCount and liked, or album opening with images. onClick picks the role by checking
	 * whether the tapped view is the holder's like icon.
	 */
	public class EvaluationClickListener implements View.OnClickListener {

		/**
		 * Like state when the row was bound; together with likeCount it is the baseline that the
		 * server's answer is applied to.
		 */
		private boolean liked = false;

		private EvaluationViewHolder holder;

		private int evaluationId;

		private int likeCount;
		
		private ArrayList<String> images;

		public EvaluationClickListener(int evaluationId,
				EvaluationViewHolder holder, int likeCount, boolean liked) {
			super();
			this.evaluationId = evaluationId;
			this.holder = holder;
			this.likeCount = likeCount;
			this.liked = liked;
		}
		
		/**
		 * The album constructor leaves likeCount at 0 and liked false; neither is read, because an
		 * image view is never the holder's like icon.
		 */
		public EvaluationClickListener(int evaluationId,
				EvaluationViewHolder holder, ArrayList<String> images) {
			super();
			this.evaluationId = evaluationId;
			this.holder = holder;
			this.images = images;
		}

		@Override
		public void onClick(View v) {
			
			// Only the like icon takes the request path; any other view opens the album.
			if(v.equals(this.holder.likeIcon)){
				HeyqunApi.addEvaluationLike(requestQueue, evaluationId,
						new DataCallback<Object>() {

							@Override
							public void onResult(Object data, int count) {
								DianzanBean o = (DianzanBean) data;
								// getView replaces this tag each time it rebinds the icon. A
								// response that arrives after the row was reused for another
								// evaluation is therefore dropped instead of overwriting that row.
								if (holder.likeIcon.getTag() != EvaluationClickListener.this) {
									return;
								}
								// islike 0 means the server now records no like; any other value
								// means liked.
								int islike = o.getEntity().getIslike();// 判断是否点赞

								// 点赞
								if (liked) {
									// 点赞时候又点击,取消
									if (islike == 0) {
										// When the row was liked and the server returns 0, the
										// like was removed and one is subtracted: likeCount 5
										// shows 4. If the server still reports a like, the
										// baseline count is kept.
										holder.likeIcon
												.setImageResource(R.drawable.detail_xxxx_love_normal);
										holder.goodsText.setText((likeCount - 1)
												+ "");
									} else {
										holder.likeIcon
												.setImageResource(R.drawable.detail_xxxx_love_checked);
										holder.goodsText
												.setText(likeCount + "");
									}
								} else {
									// 没点赞,点赞成功
									if (islike != 0) {
										// When the row was not liked and islike is nonzero, one is
										// added: likeCount 5 shows 6. If the server reports no
										// like, the baseline count is kept.
										holder.likeIcon
												.setImageResource(R.drawable.detail_xxxx_love_checked);
										holder.goodsText.setText((likeCount + 1)
												+ "");
									} else {
										holder.likeIcon
												.setImageResource(R.drawable.detail_xxxx_love_normal);
										holder.goodsText
												.setText(likeCount + "");
									}
								}
							}

						}, 0);
			}else{
				
				// The "album_imgs" extra carries the row's getImg URLs to AlbumActivity.
				Intent intent = new Intent(v.getContext(), AlbumActivity.class);
				intent.putStringArrayListExtra("album_imgs", images);
				v.getContext().startActivity(intent);	
			}
		}
	}

	public TeacherEvaluationAdapter(Context context,
			List<TeacherEvaBean.ContentBean> evaluations,
			RequestQueue requestQueue, ImageLoader imageLoader) {
		this.context = context;

		this.evaluations = evaluations;

		this.requestQueue = requestQueue;

		this.imageLoader = imageLoader;

	}

	@Override
	public int getCount() {
		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EvaluationViewHolder holder;

		View v = null;

		// A null convertView means a new row: inflate it, look up the child views once and keep
		// them in the tag. Otherwise the tag returns the holder built when that view was first
		// made.
		if (null == convertView) {
			holder = new EvaluationViewHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.pteach_store_detail_evaluation_item, parent, false);
			holder.nicknameText = (TextView) v.findViewById(R.id.tv_nickname);

			holder.goodsText = (TextView) v.findViewById(R.id.tv_goods);

			holder.detailText = (TextView) v.findViewById(R.id.tv_evadetail);

			holder.timeText = (TextView) v.findViewById(R.id.tv_evatime);

			holder.ratingBar = (RatingBar) v.findViewById(R.id.rating_bar);

			holder.likeIcon = (ImageView) v.findViewById(R.id.img_goods);

			holder.imageContainer = (FlowLayout) v
					.findViewById(R.id.evaluation_img_container);

			holder.avatar = (RoundNetworkImageView) v
					.findViewById(R.id.img_avatar);
			holder.imageContainer = (ViewGroup) v
					.findViewById(R.id.evaluation_img_container);
			v.setTag(holder);
		} else {
			holder = (EvaluationViewHolder) convertView.getTag();
			v = convertView;
		}

		holder.nicknameText.setText(evaluations.get(position).getUser().nickname);

		holder.goodsText.setText(evaluations.get(position).goods + "");

		// detail must be non-null, because trim is called on it directly.
		holder.detailText.setText(evaluations.get(position).detail.trim());

		holder.ratingBar.setRating(evaluations.get(position).evaLevel);

		boolean liked = false;
		// isLike 0 shows the plain icon; any other value shows the checked icon and makes the
		// liked baseline true.
		if (evaluations.get(position).isLike == 0) {
			holder.likeIcon.setImageResource(R.drawable.detail_xxxx_love_normal);
		} else {
			holder.likeIcon.setImageResource(R.drawable.detail_xxxx_love_checked);
			liked = true;
		}

		final int id = evaluations.get(position).id;
		final int goods = evaluations.get(position).goods;

		// A new listener per bind captures this evaluation's id, count and like state. Setting it
		// as the tag marks it as the icon's current owner for the check in the response callback.
		EvaluationClickListener likeListener = new EvaluationClickListener(id,
				holder, goods, liked);
		holder.likeIcon.setOnClickListener(likeListener);
		holder.likeIcon.setTag(likeListener);

		String time = DateFormatter.format("MM-dd",
				evaluations.get(position).evaTime);
		String storeName = evaluations.get(position).storeName;
		String roomName = evaluations.get(position).courseName;

		holder.timeText.setText(time);

		holder.avatar.setImageUrl(
				ApiRequests.toAbsoluteUrl(evaluations.get(position).getUser().icon),
				imageLoader);

		// One list is shared by every image listener of this row. It is fully filled before any
		// tap can happen, so each tap passes all of the row's images.
		ArrayList<String> largeImages = new ArrayList<String>();

		// A recycled row would otherwise keep the previous evaluation's image views alongside the
		// new ones.
		holder.imageContainer.removeAllViews();
		List<EvaluationImg> evaImgs = evaluations.get(position)
				.getEvaluationImgs();
		if (evaImgs != null && !evaImgs.isEmpty()) {

			for (EvaluationImg img : evaImgs) {

				NetworkImageView iv = (NetworkImageView) LayoutInflater
						.from(context).inflate(R.layout.pteach_list_item_img,
								holder.imageContainer, false);
				// The tile loads the getShowImg URL as given, while the album list collects the
				// getImg URL.
				iv.setImageUrl(img.getShowImg(),
						imageLoader);
				largeImages.add(img.getImg());
				iv.setOnClickListener(new EvaluationClickListener(id, holder,
						largeImages));

				holder.imageContainer.addView(iv);
			}

		}
		return v;
	}
}
