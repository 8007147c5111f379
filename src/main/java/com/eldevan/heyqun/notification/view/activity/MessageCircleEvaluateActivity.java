/*
 * Login-required screen that shows circle comments in a pull-to-refresh list. onCreate builds an
 * image loader over the shared request queue with a bitmap cache, creates an empty comment list
 * shared with the adapter, and asks for comments with tag 0. onResult appends the returned page's
 * content to that same list and notifies the adapter. Only the back button has a click handler.
 */
package com.eldevan.heyqun.notification.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.notification.adapter.CommentListAdapter;
import com.eldevan.heyqun.notification.entity.MessageCircleMsgBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 圈子消息
 */
public class MessageCircleEvaluateActivity
    extends
        LoginRequiredActivity
    implements View.OnClickListener,DataCallback<Object> {
    @ViewInject(R.id.btn_header_back)
    private View backButton;

    @ViewInject(R.id.listView)
    private PullToRefreshListView commentList;
    /**
     * The same list object given to CommentListAdapter in onCreate. onResult adds to it rather
     * than replacing it, so the reference must stay unchanged.
     */
    private List<MessageCircleMsgBean.CommentsBean.ContentBean> comments;
    private CommentListAdapter adapter;
    
    private RequestQueue requestQueue;
   
    private ImageLoader imageLoader;
    @Override
    public void onResult(Object result, int tag) {
        if(0 == tag){
            MessageCircleMsgBean bean = (MessageCircleMsgBean) result;
            bean.getComments().getTotalPages();
            bean.getComments().isLast();
            List<MessageCircleMsgBean.CommentsBean.ContentBean> list = bean.getComments().getContent();
            // A non-empty page is appended after any earlier items. An empty page only shows a
            // toast and leaves the list as it was.
            if(list.size()>0){
                comments.addAll(list);
                adapter.notifyDataSetChanged();
            }else{
                Toast.makeText(this, "暂无圈子评论内容", Toast.LENGTH_SHORT).show();
            }
            
        }
        
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 

        setContentView(R.layout.act_message_circle_evaluate);
        ViewInjector.inject(this, R.id.class);
        requestQueue=AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        comments = new ArrayList<>();
        adapter = new CommentListAdapter(this, comments, imageLoader);
        // The adapter is attached before the request goes out, so the list and adapter already
        // exist when the reply is handled.
        commentList.setAdapter(adapter);
        
        // The trailing 0 is the tag that onResult checks. The other arguments ask for the batch
        // starting at 0 with 20 items.
        ApiRequests.getSnsMessages(requestQueue, 0, 20, this, 0);
       
    }
    @Override
    protected void onResume() {
        super.onResume();
        
    }
    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    
}
