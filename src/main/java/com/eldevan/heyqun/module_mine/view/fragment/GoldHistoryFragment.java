/*
 * Lists the user's gold score records. onCreateView binds a ScoreRecordAdapter to an owned,
 * initially empty list and asks ApiRequests.getScoreList for records, with this fragment as
 * callback. onResult replaces the list's contents with the page it receives, notifies the adapter,
 * then shows the empty view when nothing came back.
 */
package com.eldevan.heyqun.module_mine.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.module_mine.entity.HeyqungoldScoreRecordListBean;
import com.eldevan.heyqun.ui.adapter.ScoreRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import app.http.callback.DataCallback;

/**
 * Second page of the gold screen: the score records, first page, with an empty view when there
 * are none.
 */
public class GoldHistoryFragment extends Fragment implements DataCallback<Object> {
    private View emptyView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never reassigned.
     */
    private List<HeyqungoldScoreRecordListBean.ContentBean> records;
    private ScoreRecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_frag_gold_history, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.goldHistoryList);
        emptyView = rootView.findViewById(R.id.goldHistoryEmpty);
        records = new ArrayList<HeyqungoldScoreRecordListBean.ContentBean>();
        adapter = new ScoreRecordAdapter(getActivity(), records);
        listView.setAdapter(adapter);
        RequestQueue requestQueue = AppHelper.getRequestQueue(getActivity());
        ApiRequests.getScoreList(requestQueue, 0, this);
        return rootView;
    }

    @Override
    public void onResult(Object data, int tag) {
        HeyqungoldScoreRecordListBean page = (HeyqungoldScoreRecordListBean) data;
        // Cleared first so a repeated result replaces the rows rather than appending to them.
        records.clear();
        // A null page or null content leaves the list empty, and the empty view shows.
        if (page != null && page.getContent() != null) {
            records.addAll(page.getContent());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
