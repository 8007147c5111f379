/*
 * Shows one paged list of entries fetched with ApiRequests2.getEtCourseEvalList inside a
 * pull-to-refresh list, with the third request argument fixed at 0. onCreateView reads the course
 * instance id, sends the first request and binds an adapter over items, and onStart registers this
 * fragment as the refresh listener. Pull-down asks for page 0 again and pull-up asks for the next
 * page. onResult replaces or appends to items depending on loadType, while page, totalPages and
 * lastPage carry the paging state between the pull handlers and the callback.
 */
package com.eldevan.heyqun.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter2.ExcelentEvaAdapter;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.moudle_home_page.entity.ExcelentEvaBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class ExcellentEvaFragmentType0 extends Fragment implements DataCallback<Object>, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.allLV) private PullToRefreshListView listView;
    @ViewInject(R.id.empty_layout) private View emptyView;
    private View rootView;
    List<ExcelentEvaBean.ContentBean> items;
    private ExcelentEvaAdapter adapter;
    /**
     * Page of the latest request, starting at 0; pull-up raises it before any reply arrives and
     * pull-down sets it back to 0.
     */
    private int page;
    /**
     * totalPages and lastPage are overwritten by every non-null reply and together decide whether
     * a pull-up may request more.
     */
    private int totalPages;
    private boolean lastPage;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private int courseInstId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_exce_eva_all,null);
        // Must run before listView and emptyView are used below, since those are the annotated
        // fields it fills.
        ViewInjector.inject(this,rootView, R.id.class);
        // Needs an arguments Bundle; getInt gives 0 when the key is absent.
        courseInstId=getArguments().getInt("etCourseInstId");

        requestQueue= AppHelper.getRequestQueue(getActivity());
        imageLoader=new ImageLoader(requestQueue,new BitmapCache());

        // Page 0 with a trailing 0, the loadType that onResult handles as a replace; onResult uses
        // items and adapter, which are created just after this call.
        ApiRequests2.getEtCourseEvalList(requestQueue,courseInstId,0,0,this,0);
        items=new ArrayList<>();
        adapter=new ExcelentEvaAdapter(requestQueue,imageLoader,items);
        listView.setAdapter(adapter);

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Pull gestures reach the two handlers below only after this registration.
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page=0;
        ApiRequests2.getEtCourseEvalList(requestQueue,courseInstId,0,page,this,0);
        // Closes the refresh indicator as soon as the request is queued, without waiting for
        // onResult.
        listView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Another page is requested only if the last reply was not marked last and totalPages is
        // still above page; with totalPages 3 and page 0, one pull sends page 1 and leaves page at
        // 1.
        if(!lastPage){

            if(totalPages>page){
                // The trailing 1 makes onResult append instead of replace.
                ApiRequests2.getEtCourseEvalList(requestQueue,courseInstId,0,++page,this,1);
            }else{
                Toast.makeText(getActivity(),"没有更多了",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getActivity(),"没有更多了",Toast.LENGTH_SHORT).show();
        }

        listView.onRefreshComplete();
    }

    @Override
    public void onResult(Object data, int loadType) {
        //load data
        if(loadType==0){
            // Replace path, used by the first load and by pull-down; a null body leaves the list
            // and the paging state unchanged.
            ExcelentEvaBean body= (ExcelentEvaBean) data;
            if (body!=null){
                totalPages = body.getTotalPages();
                lastPage=body.isLast();
                List<ExcelentEvaBean.ContentBean> content = body.getContent();
                // Clearing first keeps a refresh from stacking on pages loaded earlier.
                items.clear();
                items.addAll(content);

                adapter.notifyDataSetChanged();

                // emptyView is only updated here, so it reflects the latest replace.
                if(content.size()>0){
                    emptyView.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

        }else if(loadType==1){
            // Append path for pull-up, which also refreshes totalPages and lastPage for the next
            // pull-up check.
            ExcelentEvaBean body= (ExcelentEvaBean) data;
            if(body!=null){
                totalPages = body.getTotalPages();
                lastPage=body.isLast();
                List<ExcelentEvaBean.ContentBean> content = body.getContent();
                // An empty page adds nothing and skips the redraw.
                if (content.size()>0) {
                    items.addAll(content);
                    adapter.notifyDataSetChanged();
                }
            }

        }

    }

}
