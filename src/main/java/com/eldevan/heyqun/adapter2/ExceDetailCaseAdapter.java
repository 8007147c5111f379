package com.eldevan.heyqun.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.entity.ExceDetailMsgBean;

import java.util.List;

/**
 * Shows a list of case images, one NetworkImageView per row. Each image is loaded through the
 * shared ImageLoader from the entry's img path after ApiRequests.toAbsoluteUrl, and rows are
 * recycled through a CaseViewHolder in the view tag.
 */
public class ExceDetailCaseAdapter extends BaseAdapter {

    private Context context;
    private ImageLoader imageLoader;
    private List<ExceDetailMsgBean.CourseBean.EtCourseBean.EtCourseCaseListBean> caseList;

    public ExceDetailCaseAdapter(Context context, ImageLoader imageLoader, List<ExceDetailMsgBean.CourseBean.EtCourseBean.EtCourseCaseListBean> caseList) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.caseList = caseList;
    }

    @Override
    public int getCount() {
        return caseList.size();
    }

    @Override
    public Object getItem(int i) {
        return caseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CaseViewHolder viewHolder;
        // Only a new row is inflated; a recycled row keeps its holder in the tag and gets a new
        // URL below, which replaces its earlier image load.
        if(null == view) {
            viewHolder = new CaseViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_exce_detail_case,viewGroup,false);

            viewHolder.imageView = (NetworkImageView) view.findViewById(R.id.niv_case);

            view.setTag(viewHolder);
        }else {
            viewHolder = (CaseViewHolder) view.getTag();
        }

        viewHolder.imageView.setImageUrl(ApiRequests.toAbsoluteUrl(caseList.get(i).img),imageLoader);
        return view;
    }

    /**
     * Holds the single image view of a row.
     */
    static class CaseViewHolder {
        public NetworkImageView imageView;
    }
}
