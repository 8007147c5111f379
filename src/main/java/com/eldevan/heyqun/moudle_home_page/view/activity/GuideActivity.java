/*
 * Runs the first-launch guide: it shows a loading dialog, asks the server for guide pictures, and
 * fills a ViewPager either with one remote image page per picture or, on an empty list or an
 * error, with three built-in pages that each carry an enter button. onPageSelected records the
 * current page, which onTouch then uses to decide two things: whether the last image can be
 * tapped, and whether a long right-to-left swipe on the last page leaves. Every exit path starts
 * MainActivity with the first-login flag and any "MsgStr" push message taken from the launching
 * intent, then finishes this activity.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter2.PageIndicator;
import com.eldevan.heyqun.adapter2.ViewPagerAdapter;
import com.eldevan.heyqun.entity.GuidePicBean;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.HeyqunApi;

public class GuideActivity extends BaseActivity implements View.OnClickListener,DataCallback<Object>,ErrorCallback,
        ViewPager.OnPageChangeListener,
        View.OnTouchListener{

    @ViewInject(R.id.guide_viewPager)  private ViewPager viewPager;
    @ViewInject(R.id.page_indicator)   private LinearLayout pageIndicator;
    private View page1;
    private View page2;
    private View page3;
    private View enterButton1;
    private View enterButton2;
    private View enterButton3;
    private List<View> pages;
    /**
     * Horizontal positions of the last touch-down and touch-up, compared in onTouch to measure a
     * swipe.
     */
    float downX;
    float upX;
    /**
     * Index of the selected page, kept by onPageSelected; 0 until a page change is reported.
     */
    int currentPage;
    private ProgressDialog loadingDialog;
    /**
     * Holds only the image view of the last remote page inflated, so onTouch's clickable toggling
     * reaches that view alone.
     */
    private NetworkImageView guideImage;
    /**
     * Push text forwarded to MainActivity; read from the intent only once the pages are built.
     */
    private String pushMessage;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The dialog stays up until the picture request reports back; onResult and onError both
        // dismiss it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.show();
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // Request code 0 is the only code onResult acts on.
        HeyqunApi.getLinkPages(requestQueue, this, this, 0);

        ViewInjector.inject(this, R.id.class);
        // onResult and onError add to this list and use the injected views, so both are prepared
        // here.
        pages = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached here rather than in onCreate, after the views have been injected.
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnTouchListener(this);
    }
    @Override
    public void onPageScrollStateChanged(int i) {

    }
    //滑动监听
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onResult(Object t, int requestCode) {
        switch (requestCode) {
            case 0:
                List<GuidePicBean> pics = (List<GuidePicBean>) t;
                // A null or empty picture list falls through to the same three built-in pages used
                // on error.
                if (pics!=null&&pics.size()>0){
                    for (int k=0;k<pics.size();k++){
                        page1 = getLayoutInflater().inflate(R.layout.guide_image_page,null,false);
                        guideImage = page1.findViewById(R.id.guide_imageView);
                        guideImage.setImageUrl(pics.get(k).paraValue, imageLoader);
                        // Setting a click listener makes the view clickable, so
                        // setClickable(false) has to come after it; onTouch turns clicking back on
                        // once the last page is showing.
                        guideImage.setOnClickListener(this);
                        guideImage.setClickable(false);
                        pages.add(page1);
                    }
                    ViewPagerAdapter adapter = new ViewPagerAdapter(this,pages);
                    viewPager.setAdapter(adapter);
                    // The indicator receives the page count, e.g. 3 pictures give 3 pages for it
                    // to track.
                    viewPager.addOnPageChangeListener(new PageIndicator(this,pageIndicator,pages.size()));
                    pushMessage = getIntent().getStringExtra("MsgStr");
                }else{
                    page1 = getLayoutInflater().inflate(R.layout.page1,null,false);
                    enterButton1 = page1.findViewById(R.id.enter_button_1);
                    page2 = getLayoutInflater().inflate(R.layout.page2,null,false);
                    enterButton2 = page2.findViewById(R.id.enter_button_2);
                    page3 = getLayoutInflater().inflate(R.layout.page3,null,false);
                    enterButton3 = page3.findViewById(R.id.enter_button_3);

                    pages.add(page1);
                    pages.add(page2);
                    pages.add(page3);
                    ViewPagerAdapter adapter = new ViewPagerAdapter(this,pages);
                    viewPager.setAdapter(adapter);
                    pushMessage = getIntent().getStringExtra("MsgStr");
                    enterButton1.setOnClickListener(this);
                    enterButton2.setOnClickListener(this);
                    enterButton3.setOnClickListener(this);
                }
                loadingDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, Throwable t, int statusCode) {
        // Builds the same three built-in pages as the empty-list branch of onResult, so a failed
        // request still yields a usable guide.
        loadingDialog.dismiss();
        page1 = getLayoutInflater().inflate(R.layout.page1,null,false);
        enterButton1 = page1.findViewById(R.id.enter_button_1);
        page2 = getLayoutInflater().inflate(R.layout.page2,null,false);
        enterButton2 = page2.findViewById(R.id.enter_button_2);
        page3 = getLayoutInflater().inflate(R.layout.page3,null,false);
        enterButton3 = page3.findViewById(R.id.enter_button_3);

        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        ViewPagerAdapter adapter = new ViewPagerAdapter(this,pages);
        viewPager.setAdapter(adapter);
        pushMessage = getIntent().getStringExtra("MsgStr");
        enterButton1.setOnClickListener(this);
        enterButton2.setOnClickListener(this);
        enterButton3.setOnClickListener(this);
    }
    //页面切换监听
    @Override
    public void onPageSelected(int i) {
        currentPage = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // All four accepted views lead to the same MainActivity launch; any other view returns
        // early, so startActivity never receives a null intent.
        if (view.getId()==R.id.enter_button_1){
            intent = new Intent( this,MainActivity.class);
            intent.putExtra("isFristLogin","true");
            if (pushMessage!=null)
                intent.putExtra("MsgStr", pushMessage);
        }else if (view.getId()==R.id.enter_button_2){
            intent = new Intent(this,MainActivity.class);
            intent.putExtra("isFristLogin","true");
            if (pushMessage!=null)
                intent.putExtra("MsgStr", pushMessage);
        }else if (view.getId()==R.id.enter_button_3){
            intent = new Intent(this,MainActivity.class);
            intent.putExtra("isFristLogin","true");
            if (pushMessage!=null)
                intent.putExtra("MsgStr", pushMessage);
        }else if (view.getId()==R.id.guide_imageView){
            intent = new Intent( this,MainActivity.class);
            intent.putExtra("isFristLogin","true");
            if (pushMessage!=null)
                intent.putExtra("MsgStr", pushMessage);
        }else {
            return;
        }
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down position is kept; the swipe is judged when the finger lifts.
                downX = event.getX();
                float downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                upX = event.getX();
                float upY = event.getY();
                // The screen width sets the swipe threshold, measured on each touch-up.
                WindowManager wm = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int width = point.x;
                // Taps on the remote image are enabled only while the last page is selected, so
                // earlier images cannot skip the guide.
                if (guideImage!=null){
                    if (currentPage==pages.size()-1){
                        guideImage.setClickable(true);
                    }else{
                        guideImage.setClickable(false);
                    }
                }
                //从右往左滑
                if (currentPage ==pages.size()-1&& downX - upX >= width/4) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("isFristLogin","true");
                    if (pushMessage!=null)
                        intent.putExtra("MsgStr", pushMessage);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
        // Returning false lets the ViewPager go on handling the same events, so paging still
        // works.
        return false;
    }
}
