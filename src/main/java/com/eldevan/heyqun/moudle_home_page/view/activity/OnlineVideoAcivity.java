/*
 * Hosts the video list screen: onCreate creates a request queue and a bitmap-cached image loader,
 * then places a ViewPagerFragment built from both into the evaluation_fragment container. The back
 * button finishes the activity.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.evaluation.ViewPagerFragment;

public class OnlineVideoAcivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.back_button)              private View backButton;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Created at most once per activity instance, on the first call to showVideoFragment.
     */
    private ViewPagerFragment videoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_video_acivity);
        ViewInjector.inject(this, R.id.class);
        //缓存
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue,new BitmapCache());
        showVideoFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
    }

    /**
     * 显示视频页面
     */
    private void showVideoFragment() {
        // An existing fragment is reused, so later calls replace the container with the same
        // instance.
        if (videoFragment==null){
            videoFragment = new ViewPagerFragment(requestQueue,imageLoader);
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace rather than add, so the container holds only this fragment.
        ft.replace(R.id.evaluation_fragment, videoFragment);
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back_button)
            finish();
    }

}
