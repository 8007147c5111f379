/*
 * Shows a course level's evaluations in a pull-to-refresh list, fetched from the server ten per
 * page. Pulling down requests page 0 with CODE_REFRESH and pulling up requests the next page with
 * CODE_MORE; onResponse replaces or appends adapter data and takes lastPage and totalPages from
 * the server's page. Alongside the adapter it keeps a flat list of every loaded evaluation image
 * and a parallel list of running image counts. Each thumbnail is tagged with its position in the
 * flat list, and a tap opens AlbumActivity at that image. getView must run before load or any
 * refresh, since they use the view field.
 */
package com.eldevan.heyqun.domain;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import app.util.DateUtils;
import app.util2.PageResponse;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.fw.volley.ResponseErrorListener;
import com.eldevan.fw.volley.ResponseListener;
import com.eldevan.fw.widget.ListAdapter;
import com.eldevan.heyqun.AlbumActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.Evaluation;
import com.eldevan.heyqun.entity.EvaluationImg;
import com.eldevan.heyqun.http.HttpUtils;
import com.eldevan.heyqun.http.ResponseErrorListenerMgr;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程评价页
 * 
 * 
 */
public class CourseEvalPage implements
        ListAdapter.Listener<Evaluation>, PullToRefreshBase.OnRefreshListener2<ListView>,
        ResponseListener<PageResponse<Evaluation>>, ResponseErrorListener,
        View.OnClickListener {
    /**
     * Request codes sent with each page request and handed back to onResponse and onErrorResponse
     * to tell a refresh from a load-more.
     */
    private static final int CODE_REFRESH = 1;
    private static final int CODE_MORE = 2;
    private static final int size = 10;
    private static final String[] listItemBindFields = { "nickname",
            "formatEvaTime", "detail" };
    private PullToRefreshListView view;
    private LayoutInflater inflater;
    private RequestQueue rQueue;
    private ImageLoader imageLoader;
    /**
     * Holds size, courseLevelId and the page to fetch; the same map is reused, with page
     * overwritten before each request. It stays null when no courseLevelId is given, and then both
     * pulls just end the refresh.
     */
    private Map<String, Object> lastParams;// 上次请求参数
    private ListAdapter<Evaluation> listViewAdapter;
    /**
     * lastPage is the zero-based page last requested or received and totalPages is the server's
     * count; together they decide whether a pull-up fetches more.
     */
    private int lastPage, totalPages;
    /**
     * Image URLs from getImg of every loaded evaluation, in list order; the whole list is passed
     * to the album.
     */
    private ArrayList<String> evalImgList;
    /**
     * One entry per loaded evaluation, in adapter order: the running image count through that
     * evaluation. For evaluations with 2, 0 and 3 images it holds 2, 2, 5.
     */
    private ArrayList<Integer> baseIndex;

    public CourseEvalPage(Context context, RequestQueue rQueue,
            ImageLoader imageLoader, Long courseLevelId) {
        this.rQueue = rQueue;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);
        evalImgList = new ArrayList<String>();
        baseIndex = new ArrayList<Integer>();
        listViewAdapter = new ListAdapter<Evaluation>(context,
                R.layout.course_eval_item, this);
        listViewAdapter.setBindResouces(R.id.class, listItemBindFields);
        if (courseLevelId != null) {
            lastParams = new HashMap<String, Object>();
            lastParams.put("size", size);
            lastParams.put("courseLevelId", courseLevelId);
        }
    }

    public View getView(ViewGroup container) {
        if (view != null)
            return view;
        view = (PullToRefreshListView) inflater.inflate(
                R.layout.course_eval_page, container, false);
        view.setAdapter(listViewAdapter);
        view.setOnRefreshListener(this);
        return view;
    }

    /**
     * 加载数据,只执行一次
     */
    public void load() {
        // Only an empty adapter triggers a refresh, so calls after data has loaded do nothing.
        if (listViewAdapter.isEmpty()) {
            // 不存在数据时，主动开始下拉刷新
            onPullDownToRefresh(view);
        }
    }

    @Override
    public View onBindItem(View view, Evaluation data, int index, int code) {
        NetworkImageView img = (NetworkImageView) view
                .findViewById(R.id.icon);
        img.setImageUrl(data.getShowIcon(), imageLoader);

        TextView tv = (TextView) view.findViewById(R.id.formatAddEvalDetail);
        String detail = data.getFormatAddEvalDetail();
        // The extra detail is rendered as HTML, and its view is hidden when there is none.
        if (detail != null) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(Html.fromHtml(detail));
        } else {
            tv.setVisibility(View.GONE);
        }

        ViewGroup box = (ViewGroup) view.findViewById(R.id.evaluationImgs);
        // Cleared first so thumbnails from an earlier binding of this row view do not accumulate.
        box.removeAllViews();
        List<EvaluationImg> imgs = data.getEvaluationImgs();
        if (imgs != null && !imgs.isEmpty()) {
            int len = imgs.size();
            // baseIndex holds the end of this evaluation's images in evalImgList, so subtracting
            // the count gives the first position. With baseIndex 2, 2, 5, the third evaluation's
            // three images start at 5 - 3 = 2 and are tagged 2, 3 and 4.
            int startIndex = baseIndex.get(index) - len;
            for (EvaluationImg eimg : imgs) {
                img = (NetworkImageView) inflater.inflate(
                        R.layout.course_eval_item_img, box, false);
                img.setImageUrl(eimg.getShowImg(), imageLoader);
                img.setTag(startIndex++);
                img.setOnClickListener(this);
                box.addView(img);
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // 点击查看大图
        Intent intent = new Intent(v.getContext(), AlbumActivity.class);
        intent.putStringArrayListExtra("album_imgs", evalImgList);
        // The tag set in onBindItem is the clicked image's position in evalImgList.
        intent.putExtra("album_index", (Integer) v.getTag());
        v.getContext().startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (lastParams == null) {
            view.onRefreshComplete();
            return;
        }
        lastParams.put("page", 0);
        lastPage = 0;
        HttpUtils.pageEvaluation(rQueue, lastParams, this, this, CODE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (lastParams == null) {
            view.onRefreshComplete();
            return;
        }
        // With totalPages 3, pages 1 and 2 can still follow page 0; at lastPage 2 only a toast is
        // shown. lastPage is advanced before the request and rolled back in onErrorResponse if the
        // request fails.
        if (lastPage < totalPages - 1) {
            lastParams.put("page", ++lastPage);
            HttpUtils.pageEvaluation(rQueue, lastParams, this, this, CODE_MORE);
        } else {
            Toast.makeText(refreshView.getContext(), "没有更多了",
                    Toast.LENGTH_SHORT).show();
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onResponse(PageResponse<Evaluation> data, int code) {
        // The server's page number replaces the local counter, whichever code this is.
        lastPage = data.getNumber();
        totalPages = data.getTotalPages();

        ILoadingLayout startLabels;
        if (code == CODE_REFRESH) {
            startLabels = view.getLoadingLayoutProxy(true, false);
            listViewAdapter.replace(data.getContent());
            // 重建评价图列表
            evalImgList.clear();
            baseIndex.clear();
            addImgs(data.getContent());
            if (data.getNumberOfElements() == 0) {
                Toast.makeText(view.getContext(), "暂无评价", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            startLabels = view.getLoadingLayoutProxy(false, true);
            if (data.getNumberOfElements() > 0) {
                listViewAdapter.addAll(data.getContent());
                addImgs(data.getContent());
            }
        }
        String label = DateUtils.formatDateTime(new Date());
        startLabels.setLastUpdatedLabel(label);
        view.onRefreshComplete();
    }

    @Override
    public void onErrorResponse(VolleyError error, int code) {
        if (code == CODE_MORE) {
            // Undoes the advance made in onPullUpToRefresh, so the same page is asked for again
            // next time.
            lastPage--;
        }
        view.onRefreshComplete();
        ResponseErrorListenerMgr.resovleError(view.getContext(), error, code);
    }

    // 添加评价图片
    private void addImgs(List<Evaluation> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (Evaluation eval : data) {
            int basei = baseIndex.isEmpty() ? 0
                    : baseIndex.get(baseIndex.size() - 1);
            List<EvaluationImg> imgs = eval.getEvaluationImgs();
            if (imgs != null && !imgs.isEmpty()) {
                basei += imgs.size();
                for (EvaluationImg img : imgs) {
                    evalImgList.add(img.getImg());
                }
            }
            // An entry is added even for evaluations without images, which keeps baseIndex
            // one-to-one with adapter positions.
            baseIndex.add(basei);
        }
    }
}
