package com.eldevan.heyqun.evaluation;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.fragment.VideoTypeListFragment;
import app.view.adapter.PageListAdapter;

/**
 * Hosts a ViewPager with a single VideoTypeListFragment page that shares the queue and image
 * loader passed in.
 */
public class ViewPagerFragment extends Fragment {
    private View rootView;
    private PageListAdapter pagerAdapter;
    private ViewPager viewPager;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /** For the system's re-creation; OnlineVideoAcivity then puts a new fragment in its place. */
    public ViewPagerFragment() {
    }

    public ViewPagerFragment(RequestQueue requestQueue, ImageLoader imageLoader) {
        this.requestQueue = requestQueue;
        this.imageLoader = imageLoader;
        pagerAdapter = new PageListAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so viewPager is already bound when the adapter is set; the page
        // starts loading once the pager has created its view.
        VideoTypeListFragment videoTypeListFragment = new VideoTypeListFragment(this, requestQueue, imageLoader);
        pagerAdapter = new PageListAdapter();
        pagerAdapter.add(videoTypeListFragment);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frame_layout, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.all_video_type_viewpager);
        return rootView;
    }
}
