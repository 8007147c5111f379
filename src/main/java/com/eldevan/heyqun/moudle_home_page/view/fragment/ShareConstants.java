/*
 * Shows last week's ranking list and the user's share points. onCreateView builds the list and
 * adapter, then sends the rank request with code 1 and the share-info request without a code. Both
 * answers return through the same onResult, where code 1 refills the rank list and any other code
 * is treated as share info. The share-info answer updates the static points field as well as the
 * screen, so another screen can read the value after this fragment loaded it.
 */
package com.eldevan.heyqun.moudle_home_page.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.module_mine.entity.ShareInfoBean;
import com.eldevan.heyqun.moudle_home_page.adapter.LastWeekRankAdapter;
import com.eldevan.heyqun.moudle_home_page.entity.LastWeekRankBean;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking tab of RankingActivity: last week's ranking (request 1) and the share points (any
 * other request). The points are kept in {@link #points} for ShareWelfareMineWeekActivity.
 */
public class ShareConstants extends Fragment implements DataCallback<Object> {
    /**
     * Static and starting at "0". It keeps the last loaded value across fragment instances and
     * reads "0" until a share-info result arrives.
     */
    public static String points = "0";

    private RequestQueue requestQueue;
    private TextView pointsText;
    private List<LastWeekRankBean> ranks;
    private LastWeekRankAdapter rankAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share_welfare_rank, container, false);
        pointsText = (TextView) rootView.findViewById(R.id.rank_points);
        ListView rankList = (ListView) rootView.findViewById(R.id.rank_list);
        requestQueue = AppHelper.getRequestQueue(getActivity());
        // This one list object goes to the adapter and is later cleared and refilled in place,
        // never replaced.
        ranks = new ArrayList<LastWeekRankBean>();
        rankAdapter = new LastWeekRankAdapter(getActivity(), ranks, new ImageLoader(requestQueue, new BitmapCache()));
        rankList.setAdapter(rankAdapter);
        // The two requests go out together and can answer in either order. Only the requestCode in
        // onResult tells them apart.
        ApiRequests.requestLastWeekRank(requestQueue, this, 1);
        ApiRequests.getShareInfo(requestQueue, this);
        return rootView;
    }

    @Override
    public void onResult(Object data, int requestCode) {
        // A result can arrive after the fragment has left its activity. getActivity is then null,
        // and the views and Toast can't be used, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        if (requestCode == 1) {
            List<LastWeekRankBean> list = (List<LastWeekRankBean>) data;
            // Clearing first means an empty answer also removes rows from an earlier load before
            // the toast is shown.
            ranks.clear();
            if (list.size() > 0) {
                ranks.addAll(list);
            } else {
                Toast.makeText(getActivity(), "暂无排名数据", Toast.LENGTH_SHORT).show();
            }
            rankAdapter.notifyDataSetChanged();
        } else {
            ShareInfoBean shareInfo = (ShareInfoBean) data;
            // The static value is set first, so points and the on-screen text hold the same
            // string.
            points = shareInfo.getParaValue();
            pointsText.setText(points);
        }
    }
}
