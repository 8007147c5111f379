/*
 * Drives the app's home screen: a city picker, an auto-scrolling banner, four icon tiles, an
 * activity image, up to three nearby stores, and a tip card for the user's next course with a
 * countdown and an action button. Every server call passes this fragment as its callback along
 * with an integer request key, and onResult switches on that key to update the matching part of
 * the screen. Location fixes arrive through onLocationChanged, which updates the coordinate fields
 * and then calls onResult(null, -1) to rerun city matching. onCreate must run first to set up
 * preferences, the request queue, the stored location and the adapters; onCreateView injects
 * views, onStart attaches listeners, and onStop cancels the timer, pending requests and the
 * location source.
 */
package com.eldevan.heyqun.evaluation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.view.adapter.BindingListAdapter;
import app.view.adapter.PageBindingAdapter;
import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import location.LocationSource;
import location.LocationSourceFactory;
import app.util2.BitmapCache;
import app.util2.CompatUtils;
import com.amap.api.location.AMapLocation;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.BannerLayout;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.entity.Regionalism;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.adapter2.StoreAdapter;
import com.eldevan.heyqun.module_mine.entity.MyCardOrderCancelBean;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.entity.AnnouncementBean;
import com.eldevan.heyqun.moudle_home_page.entity.TipCourseBean;
import com.eldevan.heyqun.moudle_home_page.tool.CountDownTextTimer;
import com.eldevan.heyqun.moudle_home_page.tool.NativeJumper;
import com.eldevan.heyqun.moudle_home_page.view.activity.AnnouncementDialogActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.ExceCourseListActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.FeedBackEvaluateActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.VIPcardSaleActivity;
import com.eldevan.heyqun.moudle_yoga.entity.AllStoreByAreaBean;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailActivity;
import com.eldevan.heyqun.fragment3.StoreTabFragment;
import com.eldevan.heyqun.view.TrackedFragment;
import com.eldevan.heyqun.widget.MessageDialogFragment;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for location fixes, request results, banner binding, clicks,
 * list item clicks and pull-to-refresh. The request keys used here are: 0 all cities, 1 index
 * images, 2 announcement, 3 city code, 4 stores by area, 5 index icons, 6 activity banner, 8
 * course info and 9 check-in. Key -1 never comes from the server; onLocationChanged passes it
 * itself.
 */
public class HomeFragment extends TrackedFragment implements LocationSource.LocationCallback, DataCallback<Object>,
        PageBindingAdapter.PageViewBinder, View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.banner)
    private BannerLayout banner;
    @ViewInject(R.id.city_text)
    private TextView cityText;
    @ViewInject(R.id.city_button)
    private View cityButton;
    @ViewInject(R.id.announcement_button)
    private View announcementButton;
    @ViewInject(R.id.tab_home_icon)
    private View tabHomeIcon;

    @ViewInject(R.id.tab_home_button)
    private View tabHomeButton;
    @ViewInject(R.id.tab_teach_button)
    private View tabTeachButton;
    @ViewInject(R.id.tab_exce)
    private View tabExceButton;
    @ViewInject(R.id.tab_vip_button)
    private View vipButton;

    @ViewInject(R.id.banner1_image)
    private NetworkImageView banner1Image;
    @ViewInject(R.id.banner2_image)
    private NetworkImageView banner2Image;
    @ViewInject(R.id.banner3_image)
    private NetworkImageView banner3Image;
    @ViewInject(R.id.banner4_image)
    private NetworkImageView banner4Image;

    @ViewInject(R.id.banner1_title)
    private TextView banner1Title;
    @ViewInject(R.id.banner2_title)
    private TextView banner2Title;
    @ViewInject(R.id.banner3_title)
    private TextView banner3Title;
    @ViewInject(R.id.banner4_title)
    private TextView banner4Title;


    @ViewInject(R.id.nearby_store_list)
    private ScrollListView nearbyStoreList;

    @ViewInject(R.id.nearby_empty_view)
    private View nearbyEmptyView;

    @ViewInject(R.id.nearby_empty_text)
    private TextView nearbyEmptyText;

    @ViewInject(R.id.activity_image)
    private NetworkImageView activityImage;
    /**
     * activityUrl, activityName and activityId are filled when key 6 returns and are read when the
     * activity image is clicked.
     */
    private String activityUrl;
    private String activityName;
    private long activityId;
    @ViewInject(R.id.course_type_view)
    private View courseTipView;

    @ViewInject(R.id.course_title_text)
    private TextView courseTitleText;
    @ViewInject(R.id.countdown_text)
    private TextView countdownText;
    @ViewInject(R.id.countdown_layout)
    private View countdownLayout;
    @ViewInject(R.id.course_info_text)
    private TextView courseInfoText;
    @ViewInject(R.id.refresh_layout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.course_action_button)
    private Button courseActionButton;


    private View rootView;
    /**
     * Set from the key 8 course tip. It picks the action button's background and decides what a
     * click on that button does.
     */
    private int courseStatus;
    /**
     * Holds the "have" flag: 1 when key 2 returned an announcement, 0 when it returned none. The
     * announcement button reads this flag.
     */
    private SharedPreferences announcementPrefs;
    /**
     * The course id from key 8. It is sent as orderId to the evaluation screen and to the check-in
     * request.
     */
    private int courseId;
    /**
     * Receives the picked city's lat/lng in onItemClick and the located city code in
     * onLocationChanged.
     */
    public SharedPreferences mapPrefs;
    private String teacherName;
    /**
     * The stored location, loaded in onCreate and written back through LocationStore.saveLocation
     * in saveSelectedCity. Its city code decides which city is shown.
     */
    private Location2 locationStore;
    /**
     * Only one timer is kept. It is cancelled before a new one replaces it and again in onStop, so
     * two timers never write to the same text view.
     */
    private CountDownTextTimer countDownTimer;
    /**
     * Created in onCreate when every permission is already granted, otherwise in
     * onRequestPermissionsResult. It is destroyed in onStop.
     */
    private LocationSource networkHelper;
    /**
     * Obtained from the store tab and called after the user picks a new city, so that tab reloads
     * its content for that city.
     */
    public interface Refreshable {
        void refresh();

    }

    /**
     * The other tab's fragment, reloaded after a city change in the same way.
     */
    public interface Reloadable {
        void reload();
    }

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private PopupWindow cityPopup;
    private BindingListAdapter<Regionalism> cityAdapter;
    private BannerLayout.BannerAdapter<BannerImg> bannerAdapter;
    /**
     * Index of the stored city in cityAdapter, or -1 when none has matched yet. It pre-checks a
     * row when the city popup is first built.
     */
    private int selectedCityIndex = -1;
    /**
     * longitude, latitude and cityCode start at these defaults. The requests sent in onCreate use
     * them until a location fix or the city list replaces them.
     */
    private double longitude = 120.1191224500868;
    private double latitude = 30.27953748914931;
    /**
     * Passed unchanged to every stores-by-area request; no code here reassigns it.
     */
    private int areaId = -1;
    private String cityCode = "0571";
    /**
     * Overwritten by each banner click, then used to choose the banner's target screen.
     */
    private int jumpType = 1;
    private String shortUrl;
    /**
     * onCreate requests any of these that are not yet granted, using request code 1.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Device id from AppHelper.getUdid. It is sent with the announcement request and the check-in
     * request.
     */
    private String pageKey;
    private AnnouncementBean announcement;
    /**
     * Key 4 clears and refills this same list and then notifies nearbyAdapter, which was
     * constructed with it. onItemClick looks up the clicked store in it by position.
     */
    private List<AllStoreByAreaBean.ContentBean> nearbyStores;
    private StoreAdapter nearbyAdapter;

    /**
     * Returns false when the city code is unchanged and both coordinates moved less than the
     * thresholds, leaving the fields alone. Otherwise it copies all three values into the fields
     * and returns true, so calling it has a side effect. Example: stored longitude 120.1191 and
     * new longitude 120.1194 in the same city give a difference of 0.0003, below 0.0004894; with
     * latitude unchanged it returns false. The location's city code must be non-null because
     * equals is called on it.
     */
    private boolean hasLocationChanged(Location2 location) {
        double tempLongitude = location.getLongitude();
        double tempLatitude = location.getLatitude();
        String tempCityCode = location.getCityCode();
        // Small moves within the same city don't count as a change.
        if (tempCityCode.equals(cityCode) && Math.abs(tempLongitude - longitude) < 0.0004894 && Math.abs(tempLatitude - latitude) < 0.00045) {
            return false;
        }
        longitude = tempLongitude;
        latitude = tempLatitude;
        cityCode = tempCityCode;
        return true;
    }

    /**
     * hasLocationChanged must run first because it writes the fields these requests read. On a
     * change with cacheLocation true, it requests the city code (key 3) and the nearby stores (key
     * 4) for the new position. It returns whether a change was detected.
     */
    private boolean applyLocation(Location2 location, boolean cacheLocation) {
        if (hasLocationChanged(location)) {
            if (cacheLocation) {
                ApiRequests.getCityCode(requestQueue, cityCode, latitude, longitude, this, 3);
                ApiRequests.getAllStoresByArea(requestQueue, 0, areaId, longitude, latitude, cityCode, this, 4);
            }
            return true;
        }
        return false;
    }

    /**
     * Saves the stored location before applying it. If onResult has just copied locationStore into
     * the fields, the change check returns false and no requests go out.
     */
    private void saveSelectedCity() {
        LocationStore.saveLocation(getActivity(), locationStore);
        applyLocation(locationStore, true);
    }

    /**
     * Empties the carousel and copies the stored city code into cityCode before requesting index
     * images (key 1). Callers that set cityCode afterwards, such as onLocationChanged, therefore
     * override it. The empty check holds whenever clear has emptied the adapter.
     */
    private void loadBannerList() {
        bannerAdapter.clear();
        bannerAdapter.notifyDataSetChanged();
        cityCode = locationStore.getCityCode();
        if (bannerAdapter.isEmpty()) {
            ApiRequests.getIndexImages(requestQueue, cityCode, this, 1);
        }
    }

    /**
     * Each banner view carries its BannerImg as a tag with this fragment as its click listener.
     * onClick's tag check uses that tag to route banner taps. A null view is returned as is.
     */
    public View bindBannerView(View itemView, BannerImg item, int position, int requestKey) {
        if (itemView != null) {
            ((NetworkImageView) itemView).setImageUrl(item.getImg(), imageLoader);
            itemView.setTag(item);
            itemView.setOnClickListener(this);
        }
        return itemView;
    }

    @Override
    public View bind(View itemView, Object item, int position, int requestKey) {
        return bindBannerView(itemView, (BannerImg) item, position, requestKey);
    }

    @Override
    public void onResult(Object result, int requestKey) {
        // Becomes true only when keys 0/-1 find the current cityCode in the city list and switch
        // the stored city to it.
        boolean cityOpen = false;
        switch (requestKey) {
            case -1:
            case 0:
                // Key -1 passes a null result, so the list refresh below is skipped and the city
                // list loaded earlier is reused.
                List<Regionalism> cities = (List<Regionalism>) result;
                // Registers a signed-in user with the stored city and the current coordinates.
                if (AppHelper.getCurrentUser() != null) {
                    ApiRequests.joinAndCacheUser(requestQueue, locationStore.getCityCode(), latitude, longitude);
                }
                if (cities != null) {
                    cityAdapter.clear();
                    cityAdapter.addAll(cities);
                    // Finds the stored city's row and copies the stored coordinates and code back
                    // into the fields.
                    for (int i = 0; i < cityAdapter.size(); i++) {
                        if (locationStore.getCityCode().equals(cityAdapter.get(i).getCode())) {
                            selectedCityIndex = i;
                            longitude = locationStore.getLongitude();
                            latitude = locationStore.getLatitude();
                            cityCode = locationStore.getCityCode();
                            break;
                        }
                    }
                }

                // Runs when cityCode (for example, set from a location fix) differs from the
                // stored city. A match adopts that city into locationStore and the label. No match
                // leaves the stored city and shows a toast telling the user their city is not open
                // yet.
                if (!cityAdapter.isEmpty() && !TextUtils.isEmpty(cityCode) &&
                        !cityCode.equals(locationStore.getCityCode())) {
                    for (int i = 0; i < cityAdapter.size(); i++) {
                        Regionalism regionalism = cityAdapter.get(i);
                        if (cityCode.equals(regionalism.getCode())) {
                            locationStore.setCityCode(cityCode);
                            locationStore.setCityName(regionalism.getName());
                            cityText.setText(locationStore.getCityName());
                            selectedCityIndex = i;
                            longitude = locationStore.getLongitude();
                            latitude = locationStore.getLatitude();
                            cityCode = locationStore.getCityCode();
                            cityOpen = true;
                            break;
                        }
                    }
                    AppHelper.setCityOpen(cityOpen);
                    if (!cityOpen) {
                        Toast.makeText(this.getActivity(), "您所在的城市暂未开通，先看看" + locationStore.getCityName() + "", Toast.LENGTH_LONG).show();
                    }
                }
                // Key 0 saves only after a switch, while key -1 always saves. Example: a fix in a
                // city not in the list gives cityOpen false; with key -1, saveSelectedCity sees
                // the stored code differ from cityCode, so the fields revert to the stored city
                // and keys 3 and 4 are requested for it.
                if (requestKey != -1 && !cityOpen) {
                    break;
                }
                saveSelectedCity();
                break;
            case 1:
                List<BannerImg> bannersList = (List<BannerImg>) result;
                bannerAdapter.setItems(bannersList);
                break;
            case 2:
                // Stores whether an announcement exists for the announcement button. It opens the
                // dialog at once only when the announcement loops and is unread.
                AnnouncementBean ab = (AnnouncementBean) result;
                announcement = ab;
                if (announcement != null) {
                    announcementPrefs.edit().putInt("have", 1).commit();
                    if (ab.getIsLoop() == 1 && ab.getIsRead() == 0) {
                        Intent announcementIntent = new Intent(getActivity(), AnnouncementDialogActivity.class);
                        announcementIntent.putExtra("ACbean", ab);
                        startActivity(announcementIntent);
                    }
                } else {
                    announcementPrefs.edit().putInt("have", 0).commit();
                }
                break;
            case 3:
                Result cityCodeResult = (Result) result;
                break;
            case 4:
                // The home list shows at most three stores. Five results show the first three, two
                // results show both, and zero results show the empty view with its message.
                AllStoreByAreaBean allStoreByAreaBean = (AllStoreByAreaBean) result;
                List<AllStoreByAreaBean.ContentBean> stores = allStoreByAreaBean.getContent();
                nearbyStores.clear();
                if (stores.size() > 0) {
                    nearbyEmptyView.setVisibility(View.GONE);
                    if (stores.size() > 3) {
                        nearbyStores.add(0, stores.get(0));
                        nearbyStores.add(1, stores.get(1));
                        nearbyStores.add(2, stores.get(2));
                    } else
                        nearbyStores.addAll(stores);
                } else {
                    nearbyEmptyView.setVisibility(View.VISIBLE);
                    nearbyEmptyText.setText("暂无附近门店");
                }
                nearbyAdapter.notifyDataSetChanged();
                break;
            case 5:
                // Entries fill the four tiles in order, using "code" as the title and "paraValue"
                // as the image URL. Entries past the fourth are ignored, and tiles with no entry
                // keep their previous content.
                List<JsonObject> list = (List<JsonObject>) result;
                if (list.size()>0){
                    String banner1TitleTex = (list.get(0)).get("code").getAsString();
                    String banner1ImageStrUrl = (list.get(0)).get("paraValue").getAsString();
                    banner1Title.setText(banner1TitleTex);
                    banner1Image.setImageUrl(banner1ImageStrUrl, imageLoader);
                }
                if (list.size()>1){
                    String banner2TitleTex = (list.get(1)).get("code").getAsString();
                    String banner2ImageStrUrl = (list.get(1)).get("paraValue").getAsString();
                    banner2Title.setText(banner2TitleTex);
                    banner2Image.setImageUrl(banner2ImageStrUrl, imageLoader);
                }
                if (list.size()>2){
                    String banner3TitleTex = (list.get(2)).get("code").getAsString();
                    String banner3ImageStrUrl = (list.get(2)).get("paraValue").getAsString();
                    banner3Title.setText(banner3TitleTex);
                    banner3Image.setImageUrl(banner3ImageStrUrl, imageLoader);
                }
                if (list.size()>3){
                    String banner4TitleTex = (list.get(3)).get("code").getAsString();
                    String banner4ImageStrUrl = (list.get(3)).get("paraValue").getAsString();
                    banner4Title.setText(banner4TitleTex);
                    banner4Image.setImageUrl(banner4ImageStrUrl, imageLoader);
                }

                break;
            case 6:
                // The activity image is shown only when the first entry has both a URL and an
                // image. Its URL, name and id are kept for the click handler.
                List<BannerImg> bl = (List<BannerImg>) result;
                if (bl != null && bl.size() > 0 && !TextUtils.isEmpty(bl.get(0).getUrl()) && !TextUtils.isEmpty(bl.get(0).getImg())) {
                    activityImage.setVisibility(View.VISIBLE);
                    BannerImg bannerImg = bl.get(0);
                    activityImage.setImageUrl(bannerImg.getImg(), imageLoader);
                    activityUrl = bannerImg.getUrl();
                    activityName = bannerImg.getName();
                    activityId = bannerImg.getId();
                } else {
                    activityImage.setVisibility(View.GONE);
                }
                break;
            case 8:
                // Shows the tip card for the returned course. A failed or null result hides the
                // whole card.
                Result courseResult = (Result) result;
                if (courseResult != null && courseResult.isSuccess()) {
                    courseTipView.setVisibility(View.VISIBLE);
                    TipCourseBean tcb = (TipCourseBean) courseResult.getEntity();
                    courseTitleText.setText(tcb.title);
                    courseInfoText.setText(tcb.storeName + "/" + tcb.nickname);
                    courseStatus = tcb.status;
                    courseId = tcb.id;
                    teacherName = tcb.nickname;
                    // Statuses 2, 3 and 4 get the gray background; 1, 5 and any other value get
                    // the main background.
                    switch (courseStatus) {
                        case 1:
                            courseActionButton.setText("");
                            courseActionButton.setBackground(getResources().getDrawable(R.drawable.bg_main_half_round));
                            break;
                        case 2:case 3:
                        case 4:
                            courseActionButton.setText("");
                            courseActionButton.setBackground(getResources().getDrawable(R.drawable.bg_gray_half_round));
                            break;
                        case 5:
                            courseActionButton.setText("");
                            courseActionButton.setBackground(getResources().getDrawable(R.drawable.bg_main_half_round));
                            break;
                        default:
                            courseActionButton.setBackground(getResources().getDrawable(R.drawable.bg_main_half_round));
                            break;
                    }
                    // A countdown runs only for statuses 2, 4 and 5 while the start is still
                    // ahead. Example: startTime minus currentTime of 90000 ms gives a 90-second
                    // countdown that ticks every 1000 ms.
                    if (1 == courseStatus || 2 == courseStatus || courseStatus == 3 || courseStatus == 4 || courseStatus == 5) {
                        if (2 == courseStatus || 5 == courseStatus || (4 == courseStatus)) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            long remainingTime = tcb.startTime - tcb.currentTime;
                            if (remainingTime > 0) {
                                countdownLayout.setVisibility(View.VISIBLE);
                                countdownText.setVisibility(View.VISIBLE);
                                countDownTimer = new CountDownTextTimer(countdownText, "title", remainingTime, 1000);
                                countDownTimer.start();
                                // This break leaves the outer switch on requestKey, because the
                                // inner status switch has already closed. That skips the two lines
                                // below that hide the countdown.
                                break;
                            }
                        }
                    }
                    // Reached when no countdown started: another status, a start time already
                    // passed, or a remaining time of zero.
                    countdownLayout.setVisibility(View.GONE);
                    countdownText.setVisibility(View.GONE);
                } else {
                    courseTipView.setVisibility(View.GONE);
                }
                break;
            case 9:
                // Result of the check-in sent by the course button for status 5. On success,
                // confirming the dialog requests the course tip again (key 8) so the card shows
                // the new status. A failed or null result shows a dialog asking the user to
                // refresh and retry.
                final MyCardOrderCancelBean myCardOrderCancelBean = (MyCardOrderCancelBean) result;

                if (myCardOrderCancelBean != null && myCardOrderCancelBean.isSuccess()) {
                    if (myCardOrderCancelBean.isSuccess()) {
                        final MessageDialogFragment messageDialog1 = new MessageDialogFragment();
                        messageDialog1.setHighlightRange(7, 11);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("title", "");
                        bundle1.putString("message", "亲，你本次上课签到成功，课后给个好评哟~");
                        messageDialog1.setDialogData(bundle1);
                        messageDialog1.show(getChildFragmentManager(), "");
                        messageDialog1.setConfirmListener(new MessageDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                messageDialog1.dismiss();
                                ApiRequests2.getCourseInfoInIndex(requestQueue, HomeFragment.this, 8);
                            }
                        });
                    } else {
                        final MessageDialogFragment messageDialog2 = new MessageDialogFragment();
                        messageDialog2.setHighlightRange(0, 0);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("title", "");
                        bundle1.putString("message", "签到失败，请到门店签到~");
                        messageDialog2.setDialogData(bundle1);
                        messageDialog2.show(getChildFragmentManager(), "");
                        messageDialog2.setConfirmListener(new MessageDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                messageDialog2.dismiss();
                            }
                        });
                    }
                } else {
                    final MessageDialogFragment messageDialog3 = new MessageDialogFragment();
                    messageDialog3.setHighlightRange(0, 0);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", "");
                    bundle1.putString("message", "签到失败，下拉刷新一下再签到吧~");
                    messageDialog3.setDialogData(bundle1);
                    messageDialog3.show(getChildFragmentManager(), "");
                    messageDialog3.setConfirmListener(new MessageDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            messageDialog3.dismiss();
                        }
                    });
                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        ApiRequests2.getCourseInfoInIndex(requestQueue, HomeFragment.this, 8);
        ApiRequests.getAllCities(requestQueue, this, 0);
        loadBannerList();
        HeyqunApi.getIndexIcons(requestQueue, this, 5);
        ApiRequests.getAllStoresByArea(requestQueue, 0, areaId,
                longitude, latitude, cityCode, HomeFragment.this, 4);
        ApiRequests2.getIndexBannerImgs(requestQueue, cityCode, this, 6);
        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.city_text:
            case R.id.city_button:
                MobclickAgent.onEvent(getActivity(), "home_city_choice_btn");
                // The popup is built once and reused. Its list uses cityAdapter and sends item
                // clicks to this fragment's onItemClick. The stored city's row is pre-checked only
                // when the popup is first built.
                if (cityPopup == null) {
                    ListView listView = new ListView(v.getContext());
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(cityAdapter);
                    listView.setDividerHeight(0);
                    listView.setOnItemClickListener(this);

                    if (selectedCityIndex > -1) {
                        listView.setItemChecked(selectedCityIndex, true);
                    }
                    cityPopup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    cityPopup.setAnimationStyle(R.style.AnimationSlide);
                    cityPopup.setBackgroundDrawable(CompatUtils.getDrawable2(v.getContext(), R.color.bg_transparency));
                }
                cityPopup.showAsDropDown(cityText);
                break;
            case R.id.announcement_button:
                MobclickAgent.onEvent(getActivity(), "home_act_dialog_btn");
                // The flag comes from key 2. A value of 1 opens the dialog with the announcement
                // kept from that result.
                if (announcementPrefs.getInt("have", 0) == 0) {
                    Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                } else if (announcementPrefs.getInt("have", 0) == 1) {
                    Intent announcementIntent = new Intent(getActivity(), AnnouncementDialogActivity.class);
                    announcementIntent.putExtra("ACbean", announcement);
                    startActivity(announcementIntent);
                }
                break;
            case R.id.tab_home_icon:
            case R.id.tab_home_button:
                MobclickAgent.onEvent(getActivity(), "");
                ((MainActivity) getActivity()).switchTab(1, -1);
                break;
            case R.id.tab_teach_button:
                MobclickAgent.onEvent(getActivity(), "home_tab_pteach_id");
                ((MainActivity) getActivity()).switchTab(2, -1);
                break;
            case R.id.tab_exce:
                MobclickAgent.onEvent(getActivity(), "home_tab_exce");
                intent = new Intent(getActivity(), ExceCourseListActivity.class);
                startActivity(intent);
                break;
            case R.id.tab_vip_button:
                MobclickAgent.onEvent(getActivity(), "home_tab_vip_id");
                intent = new Intent(getActivity(), VIPcardSaleActivity.class);
                startActivity(intent);
                break;


            // Uses the URL, name and id stored when key 6 returned.
            case R.id.activity_image:
                intent = new Intent(v.getContext(), WebActivity2.class);
                intent.putExtra("WebTitle", activityName);
                intent.putExtra("WebUrl", activityUrl);
                intent.putExtra("homeActiveEntrace", true);
                intent.putExtra("id", activityId);
                startActivity(intent);
                break;
            case R.id.course_action_button:
                // Behaviour depends on courseStatus from key 8. Status 1 offers evaluation and
                // passes courseId and teacherName to the feedback screen. Status 2 says check-in
                // opens only shortly before class. Statuses 3 and 4 say evaluation opens after
                // class. Status 5 sends the check-in (key 9) with the current coordinates and
                // pageKey. Any other value suggests pulling to refresh.
                switch (courseStatus) {
                    case 1:
                        final MessageDialogFragment messageDialog1 = new MessageDialogFragment();
                        messageDialog1.setHighlightRange(6, 10);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "");
                        bundle.putString("message", "上课结束了，给个评价吧~");
                        messageDialog1.setDialogData(bundle);
                        messageDialog1.show(getFragmentManager(), "");
                        messageDialog1.setConfirmListener(new MessageDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent1 = new Intent(getActivity(), FeedBackEvaluateActivity.class);
                                intent1.putExtra("orderId", courseId);
                                intent1.putExtra("teacherName", teacherName);
                                startActivity(intent1);
                                messageDialog1.dismiss();
                            }
                        });
                        break;
                    case 2:
                        final MessageDialogFragment messageDialog2 = new MessageDialogFragment();
                        messageDialog2.setHighlightRange(4, 10);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("title", "");
                        bundle1.putString("message", "要在课程开始前30分钟才可以签到哦~");
                        messageDialog2.setDialogData(bundle1);
                        messageDialog2.show(getFragmentManager(), "");
                        messageDialog2.setConfirmListener(new MessageDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                messageDialog2.dismiss();
                            }
                        });
                        break;
                    case 3:
                        final MessageDialogFragment messageDialog4 = new MessageDialogFragment();
                        messageDialog4.setHighlightRange(2, 6);
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("title", "");
                        bundle3.putString("message", "要在课程结束后才可以评价哦~");
                        messageDialog4.setDialogData(bundle3);
                        messageDialog4.show(getChildFragmentManager(), "");
                        messageDialog4.setConfirmListener(new MessageDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                messageDialog4.dismiss();
                            }
                        });
                        break;
                    case 4:
                        final MessageDialogFragment messageDialog3 = new MessageDialogFragment();
                        messageDialog3.setHighlightRange(2, 6);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("title", "");
                        bundle2.putString("message", "要在课程结束后才可以评价哦~");
                        messageDialog3.setDialogData(bundle2);
                        messageDialog3.show(getChildFragmentManager(), "");
                        messageDialog3.setConfirmListener(new MessageDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                messageDialog3.dismiss();
                            }
                        });
                        break;
                    case 5:
                        ApiRequests.saveOrderDuty(requestQueue, courseId, longitude, latitude, pageKey, HomeFragment.this, 9);
                        break;
                    default:
                        final MessageDialogFragment messageDialog5 = new MessageDialogFragment();
                        messageDialog5.setHighlightRange(6, 11);
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("title", "");
                        bundle5.putString("message", "网络不给力了，下拉刷新试试看~");
                        messageDialog5.setDialogData(bundle5);
                        messageDialog5.show(getChildFragmentManager(), "");
                        messageDialog5.setConfirmListener(new MessageDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                messageDialog5.dismiss();
                            }
                        });
                        break;
                }
                break;
        }
        // jumpType 1 opens WebActivity with the banner's URL. Type 2 also passes the banner id and
        // an active id read from the URL. Type 3 opens WebActivity2. Types 1 to 3 stop when the
        // URL is null.
        Object tag = v.getTag();
        if (tag != null && tag instanceof BannerImg) {
            MobclickAgent.onEvent(getActivity(), "home_banner_id");
            BannerImg bannerImg = (BannerImg) tag;
            jumpType = bannerImg.getJumpType();
            shortUrl = bannerImg.getShortUrl();
            if (jumpType == 1) {
                if (bannerImg.getUrl() == null) return;
                intent = new Intent(v.getContext(), WebActivity.class);
                intent.putExtra("WebTitle", bannerImg.getName());
                intent.putExtra("WebUrl", bannerImg.getUrl());
            } else if (jumpType == 2) {
                if (bannerImg.getUrl() == null) return;
                intent = new Intent(v.getContext(), WebActivity.class);
                intent.putExtra("WebTitle", bannerImg.getName());
                intent.putExtra("WebUrl", bannerImg.getUrl());
                intent.putExtra("h5_active", jumpType);
                intent.putExtra("id", bannerImg.getId());
                // The active id is the last query value of the banner url.
                String bUrl = bannerImg.getUrl();
                // Example: a URL ending in "a=1&b=42" has its last '=' before "42", so 42 is
                // passed. Integer.parseInt requires that tail to be a whole number.
                int locationStoreId = Integer.parseInt(bUrl.substring(bUrl.lastIndexOf("=") + 1));
                intent.putExtra("courseAddressActiveId", locationStoreId);
            } else if (jumpType == 3) {
                if (bannerImg.getUrl() == null) return;
                intent = new Intent(v.getContext(), WebActivity2.class);
                intent.putExtra("WebTitle", bannerImg.getName());
                intent.putExtra("WebUrl", bannerImg.getUrl());
                intent.putExtra("h5_active", jumpType);
            } else {
                // Example: shortUrl "native:abc" gives the path "abc" for NativeJumper. A bare
                // "native:" gives an empty path, so nothing opens.
                if (shortUrl != null && shortUrl.startsWith("native:")) {
                    String nativePath = shortUrl.substring("native:".length());
                    if (nativePath.length() > 0) {
                        new NativeJumper().jump(getActivity(), nativePath);
                    }
                }
                return;
            }
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        announcementPrefs = getActivity().getSharedPreferences("announcement", Context.MODE_PRIVATE);
        mapPrefs = getActivity().getSharedPreferences("map", Context.MODE_PRIVATE);
        List<String> requests = new ArrayList<String>(permissions.length);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                requests.add(permission);
            }
        }
        if (!requests.isEmpty()) {
            requestPermissions(requests.toArray(new String[requests.size()]), 1);
        } else {
            networkHelper = LocationSourceFactory.create(LocationSource.LocationMode.NETWORK,
                    getActivity().getApplicationContext(), this);
        }
        locationStore = LocationStore.getLocation(getActivity());
        requestQueue = AppHelper.getRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        ApiRequests.getAllCities(requestQueue, this, 0);
        cityAdapter = new BindingListAdapter<Regionalism>(getActivity(), R.layout.item_simple_list_1_2);
        // Binds the "name" property of each Regionalism to the row layout's view ids, resolved
        // through R.id.
        cityAdapter.setBinding(R.id.class, new String[]{"name"});
        pageKey = AppHelper.getUdid();
        HeyqunApi.getIndexIcons(requestQueue, this, 5);
        ApiRequests.getAnnouncementContent(requestQueue, pageKey, cityCode, this, 2);
        ApiRequests.getCityCode(requestQueue, cityCode, latitude, longitude, this, 3);
        nearbyStores = new ArrayList<>();
        nearbyAdapter = new StoreAdapter(getActivity(), nearbyStores, imageLoader);
        ApiRequests2.getIndexBannerImgs(requestQueue, cityCode, this, 6);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ViewInjector.inject(this, rootView, R.id.class);
        cityText.setText(locationStore.getCityName());
        bannerAdapter = new BannerLayout.BannerAdapter<BannerImg>(getActivity(), R.layout.banner_item2, R.layout.item_image_banner, this);
        banner.setAdapter(bannerAdapter);
        loadBannerList();
        banner.startDefaultAutoScroll();


        nearbyStoreList.setAdapter(nearbyAdapter);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.equals(nearbyStoreList)) {
            MobclickAgent.onEvent(getActivity(), "home_nearstore_lv");
            Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
            intent.putExtra("storeId", nearbyStores.get(position).getId());
            startActivity(intent);
        } else {
            cityPopup.dismiss();
            Regionalism regionalism = cityAdapter.get(position);
            if (regionalism.getCode().equals(locationStore.getCityCode())) {
                return;
            }
            cityText.setText(regionalism.getName());
            locationStore.setCityCode(regionalism.getCode());
            locationStore.setCityName(regionalism.getName());
            mapPrefs.edit().putFloat("lat", regionalism.getLatitude()).commit();
            mapPrefs.edit().putFloat("lng", regionalism.getLongitude()).commit();
            saveSelectedCity();
            loadBannerList();
            StoreTabFragment storeFragment = ((MainActivity) getActivity()).getStoredFragment();
            Reloadable ptFragment = ((MainActivity) getActivity()).getPteachFragment();

            // Both tabs may be null if they have not been created yet, so each is checked before
            // it is refreshed.
            if(storeFragment!=null){
                Refreshable frag =   ((MainActivity)getActivity()).getStoredFragment().getStoreFragment();
                if(frag!=null){
                    frag.refresh();
                }
            }

            if(ptFragment!=null){
                ptFragment.reload();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            locationStore.setLongitude(location.getLongitude());
            locationStore.setLatitude(location.getLatitude());
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            loadBannerList();
            if (location instanceof AMapLocation) {
                AMapLocation amapLocation = (AMapLocation) location;
                cityCode = ((AMapLocation) location).getCityCode();
                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();
                cityCode = ((AMapLocation) location).getCityCode();
                locationStore.setDistrict(cityCode);
                locationStore.setAddress(amapLocation.getCity());
                if (!TextUtils.isEmpty(cityCode) && !cityCode.equals(locationStore.getCityCode())) {
                    if (AppHelper.getCurrentUser() != null) {
                        ApiRequests.joinAndCacheUser(requestQueue, cityCode, latitude, longitude);
                    }
                }
            }
            mapPrefs.edit().putString("locCityCode", cityCode).commit();
            ApiRequests.getAllStoresByArea(requestQueue, 0, areaId, longitude, latitude, cityCode, HomeFragment.this, 4);
            onResult(null, -1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (1 == requestCode) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (!allGranted) {
                Toast.makeText(getActivity(), "权限未开启，部分功能将不可用", Toast.LENGTH_LONG).show();
            }
            networkHelper = LocationSourceFactory.create(LocationSource.LocationMode.NETWORK,
                    getActivity().getApplicationContext(), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ApiRequests2.getCourseInfoInIndex(requestQueue, HomeFragment.this, 8);
    }

    @Override
    public void onStart() {
        super.onStart();
        cityText.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        announcementButton.setOnClickListener(this);
        tabHomeIcon.setOnClickListener(this);
        tabHomeButton.setOnClickListener(this);
        tabTeachButton.setOnClickListener(this);
        tabExceButton.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        nearbyStoreList.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        activityImage.setOnClickListener(this);
        courseActionButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        requestQueue.cancelAll(getActivity());
        if (networkHelper != null) {
            networkHelper.destroy();
        }
    }
}
