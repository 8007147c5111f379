/*
 * Lists the user's private-teaching orders and opens an order's course messages on tap.
 * onCreateView binds a PteachLessonAdapter to an owned list, then calls HeyqunApi.getUserPtOrders
 * with this fragment as callback. onResult swaps the list's contents in place and toggles the
 * empty view, and item clicks start PteachCourseMsgActivity with the tapped order's id under
 * "orderId".
 */
package com.eldevan.heyqun.module_mine.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.PteachLessonAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_my.entity.PteachLvBean;
import com.eldevan.heyqun.moudle_my.view.activity.PteachCourseMsgActivity;

import java.util.ArrayList;
import java.util.List;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

/**
 * The user's current private-teaching orders; a tap opens the order's course messages.
 */
public class TeachFragmentOne extends Fragment implements DataCallback<Object>, AdapterView.OnItemClickListener {
    private View emptyView;
    /**
     * Shared with the adapter; only its contents change, the reference never does.
     */
    private List<PteachLvBean> lessons;
    private PteachLessonAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_frag_teach_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.teachList);
        emptyView = rootView.findViewById(R.id.teachEmpty);
        RequestQueue requestQueue = AppHelper.getRequestQueue(getActivity());
        lessons = new ArrayList<PteachLvBean>();
        adapter = new PteachLessonAdapter(getActivity(), lessons, new ImageLoader(requestQueue, new BitmapCache()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        HeyqunApi.getUserPtOrders(requestQueue, this, 0);
        return rootView;
    }

    @Override
    public void onResult(Object data, int tag) {
        // The result is cast unchecked to a list of PteachLvBean.
        List<PteachLvBean> result = (List<PteachLvBean>) data;
        // Clearing before addAll makes each result replace the previous rows.
        lessons.clear();
        lessons.addAll(result);
        adapter.notifyDataSetChanged();
        // Set after the refresh so it reflects the new row count.
        emptyView.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PteachCourseMsgActivity.class);
        // The id comes from the adapter's item at the tapped position.
        intent.putExtra("orderId", ((PteachLvBean) parent.getItemAtPosition(position)).id);
        startActivity(intent);
    }
}
