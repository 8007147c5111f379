/*
 * Lists the course messages for one order, given by the "orderId" extra, in a ListView. onCreate
 * builds the adapter over messageItems, onResume requests the data with tag 0, and onResult
 * replaces the list contents. The adapter can call refresh to request the same order again through
 * the same callback.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.PtCourseMsgAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_my.entity.PtCourseMsgBean;

import java.util.ArrayList;
import java.util.List;

public class PteachCourseMsgActivity extends LoginRequiredActivity implements View.OnClickListener,
        DataCallback<Object>, PtCourseMsgAdapter.RefreshListener {
    //--------------findViewById--------------
    @ViewInject(R.id.titlebar_back_btn)
    private View backButton;
    @ViewInject(R.id.list)
    private ListView messageList;
    //--------------data--------------
    private int orderId;
    private RequestQueue requestQueue;
    private List<PtCourseMsgBean> messageItems;
    private PtCourseMsgAdapter messageAdapter;

    @Override
    public void onResult(Object o, int tag) {
        // The result is cast to a list of PtCourseMsgBean without a check, and an empty reply
        // leaves the messages already shown in place rather than clearing them.
        List<PtCourseMsgBean> list = (List<PtCourseMsgBean>) o;
        if (list.size() > 0) {
            // Clearing and refilling the same list the adapter holds keeps the adapter bound to
            // it; notifyDataSetChanged redraws the rows.
            messageItems.clear();
            messageItems.addAll(list);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        // Sends the same request as onResume, used when the adapter asks for a reload through
        // RefreshListener.
        HeyqunApi.getCourseInfoByOrder(requestQueue, orderId, this, 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.titlebar_back_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_all_class);
        ViewInjector.inject(this, R.id.class);
        //--------------data--------------
        requestQueue = AppHelper.getRequestQueue(this);
        // A missing extra gives orderId 0, which is still sent in the request.
        orderId = getIntent().getIntExtra("orderId", 0);
        messageItems = new ArrayList<>();
        messageAdapter = new PtCourseMsgAdapter(this, messageItems, requestQueue);
        messageList.setAdapter(messageAdapter);

    }

    @Override
    protected void onResume() {
        // The request after this call runs on every resume, so returning to the screen fetches the
        // messages again.
        super.onResume();
        //--------------data--------------
        HeyqunApi.getCourseInfoByOrder(requestQueue, orderId, this, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
    }

}
