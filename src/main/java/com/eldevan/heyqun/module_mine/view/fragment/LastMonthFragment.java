/*
 * Shows the teacher's courses of last month as plain text rows. The list comes as a Serializable
 * under the "lastMonth" argument; each course gives one line of name, store name and start time.
 * With no list, or an empty one, the empty view shows instead.
 */
package com.eldevan.heyqun.module_mine.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.entity.MineUserTeacherInfo.EntityBean.LastCourseBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The teacher's last month's courses, from the "lastMonth" argument: name, store and start time.
 */
public class LastMonthFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_frag_grown_month, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.monthCourseList);
        View emptyView = rootView.findViewById(R.id.monthCourseEmpty);
        List<String> rows = new ArrayList<String>();
        // Missing arguments or a missing value under the key leave rows empty, which shows the
        // empty view.
        List<LastCourseBean> courses = getArguments() == null ? null
                : (List<LastCourseBean>) getArguments().getSerializable("lastMonth");
        if (courses != null) {
            // One formatter for every row: month, day and 24-hour time in the default time zone,
            // no year.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
            for (LastCourseBean course : courses) {
                // The three parts of a row are joined with two spaces.
                rows.add(course.getName() + "  " + course.getStoreName() + "  "
                        + format.format(new Date(course.getStartTime())));
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }
}
