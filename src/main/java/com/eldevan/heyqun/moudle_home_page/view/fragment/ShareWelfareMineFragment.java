/*
 * Shows the user's latest week of classes through a two-step load. onCreateView requests the
 * weekly summary with code 0. The code 0 result fills the date and course count from the first
 * entry, then requests that week's courses with code 1. The code 1 result becomes the list's
 * adapter. Both answers arrive through the same DataCallback and are told apart by requestCode. A
 * null or empty list at either step shows a toast instead of data.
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
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.adapter.MineWeekCourseAdapter;
import com.eldevan.heyqun.moudle_home_page.entity.MineUseCourseInfoToWeekBean;
import com.eldevan.heyqun.moudle_home_page.entity.MineWeekCourseRankBean;

import app.http.callback.DataCallback;

import java.util.List;

/**
 * Personal tab of RankingActivity: the latest week's date and course count (request 0) and the
 * courses of that week (request 1).
 */
public class ShareWelfareMineFragment extends Fragment implements DataCallback<Object> {
    private RequestQueue requestQueue;
    private TextView dateText;
    private TextView courseCountText;
    private ListView courseList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share_welfare_mine, container, false);
        dateText = (TextView) rootView.findViewById(R.id.week_date);
        courseCountText = (TextView) rootView.findViewById(R.id.week_course_count);
        courseList = (ListView) rootView.findViewById(R.id.week_course_list);
        requestQueue = AppHelper.getRequestQueue(getActivity());
        // Only the summary is requested here, because the course request needs the week number
        // from its answer.
        ApiRequests.requestMineWeekRank(requestQueue, this, 0);
        return rootView;
    }

    @Override
    public void onResult(Object data, int requestCode) {
        // A late result after detaching finds getActivity null and is dropped before any view or
        // Toast is touched.
        if (getActivity() == null) {
            return;
        }
        switch (requestCode) {
        case 0:
            List<MineWeekCourseRankBean> weeks = (List<MineWeekCourseRankBean>) data;
            // Only element 0 is used. With three weeks returned, the other two are ignored, and
            // the follow-up request uses the first week's number.
            if (weeks != null && weeks.size() > 0) {
                dateText.setText(weeks.get(0).getDateInfo());
                // The count is joined to the unit "节", so 4 displays as "4节".
                courseCountText.setText(weeks.get(0).getCourseNum() + "节");
                // The second request is chained here, so the course list loads only after a
                // non-empty summary.
                ApiRequests.requestWeekCourses(requestQueue, weeks.get(0).getWeekNum(), this, 1);
            } else {
                Toast.makeText(getActivity(), "暂无信息", Toast.LENGTH_SHORT).show();
            }
            break;
        case 1:
            List<MineUseCourseInfoToWeekBean> courses = (List<MineUseCourseInfoToWeekBean>) data;
            if (courses != null && courses.size() > 0) {
                // Each result gets a new adapter rather than refilling an existing one.
                courseList.setAdapter(new MineWeekCourseAdapter(courses, getActivity()));
            } else {
                Toast.makeText(getActivity(), "暂无上课课程列表信息", Toast.LENGTH_SHORT).show();
            }
            break;
        // Codes other than 0 and 1 are ignored.
        default:
            break;
        }
    }
}
