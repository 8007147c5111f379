/*
 * Shows the user's finished private-teaching courses in a list backed by a list the fragment owns.
 * onCreateView builds the list view, its adapter and the empty view, then starts the request with
 * this fragment as the DataCallback. onResult replaces the items with the page's content and shows
 * the empty view only when nothing came back.
 */
package com.eldevan.heyqun.module_mine.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.CourseHistoryAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_my.entity.PteachCourseHistoryBean;

import java.util.ArrayList;
import java.util.List;

import app.http.callback.DataCallback;

/**
 * The user's finished private-teaching courses, first page.
 */
public class TeachFragmentTwo extends Fragment implements DataCallback<Object> {
    private View emptyView;
    private List<PteachCourseHistoryBean.ContentBean> items;
    private CourseHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_frag_teach_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.teachList);
        emptyView = rootView.findViewById(R.id.teachEmpty);
        // The adapter is given this same list object, so onResult fills it in place and only needs
        // to notify the adapter.
        items = new ArrayList<PteachCourseHistoryBean.ContentBean>();
        adapter = new CourseHistoryAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        HeyqunApi.getHistoryPtOrders(AppHelper.getRequestQueue(getActivity()), 0, this, 0);
        return rootView;
    }

    @Override
    public void onResult(Object data, int tag) {
        PteachCourseHistoryBean page = (PteachCourseHistoryBean) data;
        // Clearing first means a repeated result replaces rows rather than appending them; a null
        // page or null content leaves the list empty, so the empty view is shown.
        items.clear();
        if (page != null && page.getContent() != null) {
            items.addAll(page.getContent());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
