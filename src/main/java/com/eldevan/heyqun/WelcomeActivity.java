/*
 * Startup screen that fades in a splash image, may show an advertisement with a countdown, and
 * then routes the user. When the fade ends it reads the "init" preference and asks the server for
 * the time and for advertising. Whether or not an ad is shown, a first launch (init 0) stores init
 * 1 and opens GuideActivity. Later launches call ApiRequests.join with this activity as result and
 * error callback. Moving on to MainActivity then waits for two flags: requestDone, set when join
 * answers or fails, and splashDone, set by run(). A push message parsed from a view link travels
 * along as "MsgStr".
 */
package com.eldevan.heyqun;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.adapter.VersionUpdater;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.moudle_home_page.entity.AdvertiseBean;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.view.activity.GuideActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WelcomeActivity extends BaseActivity implements DataCallback<Result<Object>>, ErrorCallback, Runnable, View.OnClickListener {

    private RequestQueue requestQueue;

    /**
     * Both flags must be true before navigateIfReady leaves the screen; whichever is set last
     * triggers the move.
     */
    private boolean requestDone;
    private boolean splashDone;


    @ViewInject(R.id.splash_image)
    private ImageView splashImage;

    @ViewInject(R.id.countdown)
    private TextView countdownText;

    @ViewInject(R.id.ad_image)
    private NetworkImageView adImage;
    @ViewInject(R.id.ad_skip)
    private View skipView;
    /**
     * Title and link of the shown ad, taken from the first advertising entry and passed to
     * WebActivity when the ad is tapped.
     */
    String adUrl;
    String adTitle;
    private ImageLoader imageLoader;

    SharedPreferences prefs;
    /**
     * Value of the "init" preference, read when the fade ends: 0 means the guide has not been
     * shown yet.
     */
    int initFlag;

    private String pushMessage;
    /**
     * Set when the ad is tapped, so the countdown's finish does not also navigate away.
     */
    boolean adClicked;
    private CountDownTimer adTimer;
    /**
     * Server date parts, filled when the time request answers; they stay 0 until then, or if the
     * formatted date is empty.
     */
    public static int year;
    public static int month;
    public static int day;
    public static long serverTime;
    private Context context;
    /**
     * Runs when the activity is instantiated, so AppHelper.init() happens before onCreate fetches
     * the request queue.
     */
    public WelcomeActivity() {
        AppHelper.init();
        adClicked = false;
        context = this;
    }

    private void markRequestDone() {
        requestDone = true;
        navigateIfReady();
    }

    private void navigateIfReady() {
        // Called from both the join callbacks and run(), so navigation happens when the second of
        // the two reports, in either order.
        if (requestDone && splashDone) {
            Intent intent;
            intent = new Intent(this,
                    MainActivity.class);
            intent.putExtra("isFristLogin","false");

            if (pushMessage != null) {
                intent.putExtra("MsgStr", pushMessage);
            }

            startActivity(intent);

            finish();
        }
    }

    @Override
    public void onError(int requestCode, Throwable e, int statusCode) {
        markRequestDone();
    }

    @Override
    public void onResult(Result<Object> result, int requestCode) {
        // A successful join answer carries the signed-in user; on failure the current user is left
        // unchanged and navigation still proceeds.
        if (result.isSuccess()) {
            User user = (User) result.getEntity();
            AppHelper.setCurrentUser(user);
        }
        if (requestCode == 2) {
            result.isSuccess();
        }

        markRequestDone();
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Only the ad image and the skip view are handled; clicks from any other view return
        // early.
        if(view.equals(adImage)){
            adClicked = true;
            intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebTitle", adTitle);
            intent.putExtra("WebUrl", adUrl);
            intent.putExtra("isAD", true);
        }else if(view.equals(skipView)){
            if (adTimer != null) {
                adTimer.cancel();
            }
            // A returning user is not sent anywhere yet: join runs, and navigation waits for its
            // answer and for splashDone, so the activity stays open meanwhile.
            if (initFlag != 0) {
                ApiRequests.join(requestQueue, this, this, 0);
                return;
            }
            // Skip becomes visible only after the ad response, which comes after the fade has set
            // prefs and initFlag, so both are ready here.
            prefs.edit().putInt("init", 1).commit();
            intent = new Intent(this, GuideActivity.class);
            if(pushMessage!=null){
                intent.putExtra("MsgStr", pushMessage);
            }
        }else{
            return;
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Fields marked with ViewInject are bound here; the views are used right after, so this
        // must follow setContentView.
        ViewInjector.inject(this, R.id.class);
        // The ad and the skip view stay hidden until an ad with a non-empty image address arrives.
        skipView.setVisibility(View.INVISIBLE);
        adImage.setVisibility(View.INVISIBLE);

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String urlString = uri.toString();
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                // Everything after the first "/local/" becomes the push message; if the marker is
                // absent, indexOf gives -1, so the cut starts at index 6 (-1 plus the 7 characters
                // of the marker).
                pushMessage = urlString.substring(urlString
                        .indexOf("/local/") + "/local/".length(), urlString.length());
            }
        }
        MobclickAgent.setScenarioType(context,
                MobclickAgent.EScenarioType.E_UM_NORMAL);
        requestQueue = AppHelper.getRequestQueue(this);

        // The image loader shares the app request queue and is used for the ad image.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        VersionUpdater updater = new VersionUpdater(this, this);
        updater.checkUpdate();

        // Fades the splash from 0.1 to full opacity over 2000 ms; every startup request waits for
        // the fade to end.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(splashImage, "alpha", 0.1f, 1f);
        alpha.setDuration(2000);
        alpha.start();
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Preferences and the init flag are read only here, so any code that uses them
                // must run after the fade.
                prefs = getSharedPreferences("app", MODE_PRIVATE);
                initFlag = prefs.getInt("init", 0);
                ApiRequests.getSysTime(requestQueue,new DataCallback<Object>(){

                    @Override
                    public void onResult(Object result, int requestCode) {
                        // The result is cast to a long of server time and formatted as "yyyy-M-d";
                        // splitting on '-' yields the year, month and day fields in that order.
                        serverTime = (long)result;
                        String date = DateFormatter.format("yyyy-M-d", (long)result);
                        if(!TextUtils.isEmpty(date))
                        {
                            String[] tempStr = date.split("-");
                            year = Integer.parseInt(tempStr[0]);
                            month = Integer.parseInt(tempStr[1]);
                            day = Integer.parseInt(tempStr[2]);
                        }
                    }
                });

                ApiRequests2.getAdvertising(requestQueue, new DataCallback<Object>() {
                    @Override
                    public void onResult(Object result, int requestCode) {
                        List<AdvertiseBean> beans = (List<AdvertiseBean>) result;
                        // An ad is shown only when the first entry has a non-empty image address;
                        // otherwise the screen routes at once, the same way as on error.
                        if (beans != null && beans.size() > 0&&!TextUtils.isEmpty(beans.get(0).paraValue)) {

                            adTitle = beans.get(0).code;
                            adUrl = beans.get(0).remarks;
                            String adImageUrl = beans.get(0).paraValue;
                            skipView.setVisibility(View.VISIBLE);
                            adImage.setVisibility(View.VISIBLE);
                            adImage.setImageUrl(adImageUrl,imageLoader);
                            // The timer is built on the main thread, where its tick and finish
                            // callbacks update the countdown text.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Counts 4000 ms in 1000 ms steps; each tick shows the whole
                                    // seconds left, so 2600 ms remaining displays 2.
                                    adTimer = new CountDownTimer(4000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            countdownText.setText(millisUntilFinished/1000 + "");
                                        }

                                        @Override
                                        public void onFinish() {
                                            countdownText.setText(0 + "");
                                            // If the ad was tapped, WebActivity has already taken
                                            // over and this screen has finished, so no second
                                            // route starts.
                                            if(!adClicked) {
                                                if (initFlag == 0) {
                                                    prefs.edit().putInt("init", 1).commit();
                                                    Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                                                    if(pushMessage!=null){
                                                        intent.putExtra("MsgStr", pushMessage);
                                                    }
                                                    startActivity(intent);
                                                    finish();

                                                } else {
                                                    ApiRequests.join(requestQueue, WelcomeActivity.this, WelcomeActivity.this, 0);
                                                }
                                            }
                                        }
                                    }.start();
                                }
                            });
                        } else {
                            // Same route as the timer's finish: a first launch opens the guide,
                            // and a later launch waits on join.
                            if (initFlag == 0) {
                                prefs.edit().putInt("init", 1).commit();
                                Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                                if(pushMessage!=null){
                                    intent.putExtra("MsgStr", pushMessage);
                                }
                                startActivity(intent);
                                finish();

                            } else {
                                ApiRequests.join(requestQueue, WelcomeActivity.this, WelcomeActivity.this, 0);
                            }
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(int requestId, Throwable err, int statusCode) {
                        // A failed ad request still routes the user, so startup does not stall on
                        // advertising.
                        if (initFlag == 0) {
                            prefs.edit().putInt("init", 1).commit();
                            Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                            if(pushMessage!=null){
                                intent.putExtra("MsgStr", pushMessage);
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            ApiRequests.join(requestQueue, WelcomeActivity.this, WelcomeActivity.this, 0);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Click listeners are set on every start; the skip and ad views take no taps while they
        // are invisible.
        adImage.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Drops pending Volley requests tagged with this activity, so their callbacks do not
        // arrive after the screen stops.
        requestQueue.cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its finish cannot start a new screen from a destroyed activity.
        if (adTimer != null) {
            adTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void run() {
        // Marks the splash phase complete; navigation still waits for the join answer.
        splashDone = true;
        navigateIfReady();
    }
}
