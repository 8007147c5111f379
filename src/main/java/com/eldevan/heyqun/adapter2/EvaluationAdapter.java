/*
 * Lists evaluation entries, each showing its text, a date taken from the course start time and a
 * strip of thumbnails loaded through the supplied Volley ImageLoader. Rows follow the holder
 * pattern: the first inflation caches its views in an EvaluationHolder tag, and recycled rows
 * reuse that holder. Tapping any thumbnail opens AlbumActivity with the row's image paths.
 */
package com.eldevan.heyqun.adapter2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.AlbumActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.entity.ExcelentEvaBean;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class EvaluationAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private List<ExcelentEvaBean.ContentBean.EtEvaluationListBean> evaluations;

    public EvaluationAdapter(ImageLoader imageLoader, List<ExcelentEvaBean.ContentBean.EtEvaluationListBean> excellentEvaBeanList) {
        this.imageLoader = imageLoader;
        this.evaluations = excellentEvaBeanList;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes the caller makes appear after the adapter is
        // notified.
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

        EvaluationHolder holder = null;

        if (convertView == null) {
            holder = new EvaluationHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_store_evalution, parent, false);
            holder.detailText = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.imageContainer = (ViewGroup) convertView.findViewById(R.id.ll_album);
            convertView.setTag(holder);
        } else {
            holder = (EvaluationHolder) convertView.getTag();
        }

        String detailText = evaluations.get(position).detail;
        holder.detailText.setText(detailText);

        String date = DateFormatter.format("yyyy-MM-dd", evaluations.get(position).courseStartTime);

        holder.dateText.setText(date);

        // One list per row is shared by every thumbnail listener; because all paths are added
        // before any tap can happen, each thumbnail opens the row's full set of images.
        final ArrayList<String> mAlbum = new ArrayList<>();

        // Recycled rows still hold the previous entry's thumbnails, so the container is emptied
        // before new ones are added.
        holder.imageContainer.removeAllViews();

        List<ExcelentEvaBean.ContentBean.EtEvaluationListBean.EtEvalImgListBean> images = evaluations.get(position).getEtEvalImgList();
        // A null or empty image list leaves the strip empty.
        if (images != null && !images.isEmpty()) {
            for (ExcelentEvaBean.ContentBean.EtEvaluationListBean.EtEvalImgListBean bean : images) {
                NetworkImageView imageView = (NetworkImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_go_store_set_meal_album, holder.imageContainer, false);
                // The view loads the absolute URL, while the album list receives the raw img
                // value.
                String imgUrl = ApiRequests.toAbsoluteUrl(bean.img);
                imageView.setImageUrl(imgUrl, imageLoader);
                mAlbum.add(bean.img);
                imageView.setOnClickListener(new AlbumClickListener(mAlbum));
                holder.imageContainer.addView(imageView);
            }
        }


        return convertView;
    }

    /**
     * Cached on each row as its tag so that recycled rows skip findViewById.
     */
    class EvaluationHolder {
        TextView detailText;
        TextView dateText;
        ViewGroup imageContainer;
    }

    /**
     * Carries the list of image paths to AlbumActivity under the album_imgs extra, starting it
     * from the tapped view's context.
     */
    class AlbumClickListener implements View.OnClickListener {
        private ArrayList<String> urls;

        public AlbumClickListener(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), AlbumActivity.class);
            intent.putStringArrayListExtra("album_imgs", urls);
            v.getContext().startActivity(intent);
        }
    }


}
