/*
 * Shows entries fetched through HeyqunApi.getUserPtInfoByStatus with 5 as its status argument in a
 * pull-to-refresh list, one page at a time. Page 0 is requested while the view is created. Pulling
 * up fetches the next page while currentPage + 1 is below the server's totalPages. Replies are
 * appended to items, so earlier pages stay in the list. A tap opens TeacherStuMsgActivity with the
 * entry's order id and user id.
 */
package com.eldevan.heyqun.fragment2;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.TeacherStuAdapter;
import com.eldevan.heyqun.moudle_my.entity.TeacherStuBean;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherStuMsgActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.HeyqunApi;

public class TeacherStuPagedFragment extends Fragment implements DataCallback<Object> ,PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{
    @ViewInject(R.id.pull_stupage)
    private PullToRefreshListView refreshList;
    @ViewInject(R.id.empty_view)
    private View emptyView;
    /**
     * The adapter reads this same list, so changes are made in place and followed by
     * notifyDataSetChanged.
     */
    private List<TeacherStuBean.ContentBean> items;
    private View rootView;
    private int totalPages = 0;
    private int currentPage = 0;
    private TeacherStuAdapter adapter;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = AppHelper.getRequestQueue(getActivity());
        // Bitmaps are loaded through the shared queue and cached in a BitmapCache. The loader is
        // handed to the adapter.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stupage,container,false);
        ViewInjector.inject(this,rootView,R.id.class);
        // Sent before items and adapter exist. onResult uses both, so it depends on the reply
        // being delivered after onCreateView has finished.
        HeyqunApi.getUserPtInfoByStatus(requestQueue,5,0,this,0);
        items=new ArrayList<>();
        currentPage=0;
        adapter=new TeacherStuAdapter(getActivity(),items,imageLoader);
        refreshList.setAdapter(adapter);
        refreshList.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onResult(Object t, int tag) {
        TeacherStuBean teacherStuBean = (TeacherStuBean) t;
        // totalPages is replaced by each reply, so paging always uses the server's latest count.
        totalPages=teacherStuBean.getTotalPages();
        List<TeacherStuBean.ContentBean> content = teacherStuBean.getContent();
        if(content.size()>0){
            items.addAll(content);
        }
        // Visibility follows the accumulated list. An empty page after earlier results keeps the
        // list visible.
        int visibility = items.size() > 0 ? View.GONE : View.VISIBLE;
        emptyView.setVisibility(visibility);
        adapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests page currentPage + 1 only if it is below totalPages. With totalPages 2 and
        // currentPage 0, page 1 is fetched. After that, 2 > 2 fails and the no-more message
        // appears.
        if(totalPages>currentPage+1) {
            HeyqunApi.getUserPtInfoByStatus(requestQueue,5,++currentPage,this,0);
        }  else {
            Toast.makeText(getActivity(), "没有更多了~", Toast.LENGTH_SHORT).show();

            refreshList.onRefreshComplete();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is set in onStart, after refreshList has been injected in onCreateView.
        refreshList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(getActivity(),TeacherStuMsgActivity.class);
        // positions count the list's refresh header
        long userIt=((TeacherStuBean.ContentBean) adapter.getItem(position-1)).userId;
        // The entry id is cast to long for the "orderId" extra. The user id goes under "userId".
        intent.putExtra("orderId",(long) ((TeacherStuBean.ContentBean) adapter.getItem(position-1)).id);
        intent.putExtra("userId",userIt);
        startActivity(intent);
    }
}
