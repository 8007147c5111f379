package com.eldevan.heyqun;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.fw.util.SoleStack;
import app.view.adapter.ChildSelector;

import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.evaluation.HomeFragment;
import com.eldevan.heyqun.fragment2.MyFragment;
import com.eldevan.heyqun.fragment3.StoreTabFragment;
import com.eldevan.heyqun.module_mine.view.activity.MyActiveActivity;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.tool.QueryMap;
import com.eldevan.heyqun.moudle_home_page.view.activity.ActiveSignupActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.ExceCourseListActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.VIPcardSaleActivity;
import com.eldevan.heyqun.moudle_my.view.activity.CallServiceActivity;
import com.eldevan.heyqun.moudle_my.view.activity.CooperationActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonPteachActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyVipActivity;
import com.eldevan.heyqun.moudle_my.view.activity.UsualQuestionActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.CardBuyOrderConfirmActivity3;
import com.eldevan.heyqun.moudle_pay.view.activity.RechargePayActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKbuyOrderConfirmActivity2;
import com.eldevan.heyqun.moudle_yoga.view.activity.CourseDetailMsgActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailActivity;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailMsgActivity;
import com.eldevan.heyqun.pteach.fragment.PteachHomeFragment;
import com.eldevan.heyqun.view.TrackedFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements ChildSelector.ItemClickListener, View.OnClickListener {

    public static int year;
    public static int month;
    public static int day;
    public static long serverTime;
    @ViewInject(R.id.tip_layout)
    private RelativeLayout tipLayout;
    private String firstLoginFlag;
    private long lastBackPressTime = 0;
    private SoleStack<Integer> fragmentStack;
    private FragmentManager fragmentManager;
    /** 底部选项组 **/
    @ViewInject(R.id.tab_container)
    private LinearLayout tabContainer;
    private ChildSelector tabController;

    

    private int currentTab = -1;
    private static final int TAB_HOME = 0;
    private static final int TAB_STORED = 1;
    private static final int TAB_PTEACH = 2;
    private static final int TAB_MY = 3;
    private StoreTabFragment storedFragment;
    private PteachHomeFragment pteachFragment;
    private MyFragment myFragment;


    /**
     *  0 首页
     *  1 储值
     *  2 拼课
     *  3 我的
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // Missing extras fall back to tab 0 (home) and pager -1; both go straight to switchTab.
        int fragId = intent.getIntExtra("fragment", 0);
        int pager = intent.getIntExtra("pager", -1);

        switchTab(fragId, pager);
    }

    /**
     * Every branch returns false, including those that start an activity. The home, store-list and
     * user-center pages relaunch MainActivity with "webblocker_home" set to 0, 1 or 3. When that
     * intent reaches onNewIntent, the value is copied into the "fragment" extra that handleIntent
     * reads.
     */
    private boolean routeUrl(Activity context, String url) {
        // 直接取出参数作为参数传递到目标页面，由目标页面转换为需要的类型

        LinkTarget target = parseLink(url);
        String page = target.page;
        int id = target.id;

        Intent intent;
        if ("homePage".equals(page)) {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("webblocker_home", 0);

        } else if ("storeList".equals(page)) { // 门店列表
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("webblocker_home", 1);

        } else if ("userIndex".equals(page)) {//个人中心
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("webblocker_home", 3);

        } else if ("active".equals(page)) {//活动详情页
            Intent i = new Intent(context, ActiveSignupActivity.class);
            i.putExtra("activeId", id);
            context.startActivity(i);
            return false;
        } else if ("recommend".equals(page)) {//私课推荐 没有移动端
            return false;
        } else if ("rank".equals(page)) {//排行榜
            intent = new Intent(context, ExceCourseListActivity.class);
        } else if ("member".equals(page)) {//年卡选购
            intent = new Intent(context, VIPcardSaleActivity.class);
        } else if ("ptList".equals(page)) {//所有拼课 没有移动端
            return false;
        } else if ("myCourse".equals(page)) {//我的私课
            intent = new Intent(context, MyLessonXBKActivity.class);
        } else if ("myActive".equals(page)) {//我的活动
            intent = new Intent(context, MyActiveActivity.class);
        } else if ("myPt".equals(page)) {//我的拼课
            intent = new Intent(context, MyLessonPteachActivity.class);
        } else if ("myMember".equals(page)) {//我的年卡
            intent = new Intent(context, MyVipActivity.class);
        } else if ("invite".equals(page)) {//邀请有礼
            // This branch builds the intent from this activity and starts it here, not through the
            // shared startActivity at the end.
            intent = new Intent(MainActivity.this, WebActivity2.class);
            intent.putExtra("isInvite", true);
            intent.putExtra("WebTitle", "邀请有礼");
            Identity user = AppHelper.getIdentity();
            if (user != null) {
                // With no logged-in identity, the share page is opened with an empty id parameter.
                intent.putExtra("WebUrl", "https://www.app-host.example/active/activeInvite/appshare.html?id=" + user.getId().longValue());
            } else {
                intent.putExtra("WebUrl", "https://www.app-host.example/active/activeInvite/appshare.html?id=");
            }
            startActivity(intent);
            return false;
        } else if ("contactCustomerService".equals(page)) {//联系客服
            intent = new Intent(context, CallServiceActivity.class);
        } else if ("league".equals(page)) {//我要合作
            intent = new Intent(context, CooperationActivity.class);
        } else if ("commonProblem".equals(page)) {//常见问题
            intent = new Intent(context, UsualQuestionActivity.class);
        } else if ("feedback".equals(page)) {//意见反馈
            intent = new Intent(context, AdviceActivity.class);
        } else if ("chargeMoney".equals(page)) {//充值
            intent = new Intent(context, RechargePayActivity.class);
        } else if ("packCardPay".equals(page)) {//购买套餐确认订单
            // The parsed map is not kept here; only the id from parseLink reaches the target page.
            parseQuery(target.query);
            intent = new Intent(context, CardBuyOrderConfirmActivity3.class);
            intent.putExtra("limitedId", (long) id);

        } else if ("coursePayHome".equals(page)) {//私课课程支付
            Map<String, Object> map = parseQuery(target.query);
            intent = new Intent(context, XBKbuyOrderConfirmActivity2.class);
            intent.putExtra("isFromWeb", true);
            Bundle bundle = new Bundle();
            QueryMap map2 = new QueryMap();
            map2.setMap(map);
            // QueryMap wraps the query map so it can travel in the Bundle as a Serializable. The
            // map is null when the link has no query.
            bundle.putSerializable("map", map2);
            intent.putExtra("bundle", bundle);
        } else if ("courseList".equals(page)) {//门店课程
            intent = new Intent(context, StoreDetailActivity.class);
            intent.putExtra("storeId", id);
        } else if ("storeInfo".equals(page)) {//门店详情
            intent = new Intent(context, StoreDetailMsgActivity.class);
            intent.putExtra("storeId", id);
        } else if ("courseInfo".equals(page)) {//私课详情
            intent = new Intent(context, CourseDetailMsgActivity.class);
            intent.putExtra("courseId", (long) id);
            intent.putExtra("isBackActivity", "false");
        } else if ("ptInfo".equals(page)) {//拼课详情 无移动端
            return false;
        } else {
            return false;
        }
        context.startActivity(intent);

        return false;
    }

    /**
     * URLDecoder also turns '+' into a space. UTF-8 is a standard charset every Java platform must
     * support, so the catch falls through to returning the raw input.
     */
    private String decodeUrl(String s) {
        try {
            // URL的字符编码必须是UTF－8，尤其是中文
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return s;

    }

    /**
     * Returns null, not an empty map, when the query is null or empty. Each pair is split at its
     * first '=', so "a=b=c" gives key "a" and value "b=c".
     */
    private Map<String, Object> parseQuery(String query) {
        Map<String, Object> map = null;
        if (query != null && !"".equals(query)) {
            map = new HashMap<>();
            String[] queries = query.split("&");
            for (String q : queries) {
                int i = q.indexOf('=');
                String key = q.substring(0, i);
                String value = q.substring(i + 1);
                map.put(decodeUrl(key), decodeUrl(value));
            }
        }

        return map;
    }


    public static class LinkTarget {
        public String page;
        public String query;
        public int id;
    }

    /**
     * The id is everything after the first '=' of the query. "courseInfo?id=42" gives page
     * "courseInfo", query "id=42" and id 42. With "id=42&x=1" the text "42&x=1" does not parse, so
     * id stays 0. A trailing "?" alone gives a null query.
     */
    private LinkTarget parseLink(String url) {
        // 以"?"分割页面名与参数，参数中第一个"="之后的值作为id
        LinkTarget target = new LinkTarget();
        int pos = url.indexOf('?');
        if (pos != -1) {
            target.query = url.substring(pos + 1);
            if ("".equals(target.query)) {
                target.query = null;
            }
            url = url.substring(0, pos);
        }
        target.page = url;

        int eqpos = -1;
        if (target.query != null) {
            eqpos = target.query.indexOf('=');
        }

        if (eqpos != -1) {
            String idStr = target.query.substring(eqpos + 1);

            try {
                int id = Integer.parseInt(idStr);
                target.id = id;
            } catch (NumberFormatException e) {

            }
        }



        return target;
    }

    /**
     * Only the store, pteach and my fragments are kept in fields, for their getters. Any position
     * outside 0..3 returns null, which makes showTab return false.
     */
    private TrackedFragment createFragment(int position) {
        /**
         * 首页，储值，拼课，我的四个主页面
         */
        if(position==TAB_HOME){
        	return new HomeFragment();
        } else if(position==TAB_STORED){
        	 storedFragment = new StoreTabFragment();
        	 return storedFragment;
        } else if(position==TAB_PTEACH){
        	pteachFragment = new PteachHomeFragment();
       	    return pteachFragment;
       	} else if(position==TAB_MY){
       		myFragment = new MyFragment();
       	    return myFragment;
       	} else{
            return null;
        }
    }
    
    @Override
	public void onItemClick(int id, View parent, int index, int position) {
		// select(index) runs only when showTab did not switch, either for an unknown tab or when
		// reload on the current tab returned false.
		if(!showTab(id, true, -1)){
			tabController.select(index);
		}
    }

    /**
     * 切换tab页面
     * @param tabId
     * @param dataIndex
     */
    public boolean switchTab(int tabId, int dataIndex){
		// The tab bar is moved only after the fragment is really shown, so the bar and the content
		// stay in step.
		if(showTab(tabId, true,dataIndex)){
			tabController.select(tabId);
			return true;
		}
		return false;
	}
    
    /**
     * 显示tab页面
     * @param position
     * @param record
     */
    public boolean showTab(int position, boolean record,  int dataIndex) {
    	
    	switch (position) {
		case TAB_HOME:
			MobclickAgent.onEvent(this, "tab_home_id");
			break;
		case TAB_STORED:
			MobclickAgent.onEvent(this, "tab_stored_id");
			break;
		case TAB_PTEACH:
			MobclickAgent.onEvent(this, "tab_pteach_id");
			break;
		case TAB_MY:
			MobclickAgent.onEvent(this, "tab_my_id");
			break;

		default:
			break;
		}
    		
    	TrackedFragment fragment;
        // Fragments are tagged with their tab number. A fragment restored by the FragmentManager
        // is then found again instead of being created twice.
        String tag = String.valueOf(position);
        fragment = (TrackedFragment)fragmentManager.findFragmentByTag(tag);
        if(fragment==null){
        	fragment = createFragment(position);
        	if (fragment==null) return false;
        }
        // Selecting the tab that is already shown skips the transaction and only reloads,
        // returning reload's result.
        if (currentTab != position) {
        	android.app.Fragment lastFragment = fragmentManager.findFragmentByTag(String.valueOf(currentTab));
        	
        	FragmentTransaction transaction = fragmentManager.beginTransaction();
        	
        	if(lastFragment != null){
        		// The new fragment is told which page it came from: the previous tab's fragment
        		// class, or the activity's page class on the first switch.
        		fragment.setPageClass(lastFragment.getClass());
            	transaction.hide(lastFragment);
        	} else {
        		fragment.setPageClass(getPageClass());
        		// currentTab is -1 on the first switch, so no previous fragment is known. Every
        		// tagged fragment is hidden so that fragments restored after recreation do not
        		// overlap the new one.
        		for(int i=TAB_HOME; i<TAB_MY+1; i++){
        			android.app.Fragment f = fragmentManager.findFragmentByTag(String.valueOf(i));
        			if (f != null) {
        				transaction.hide(f);
        			}
        		}
        	}

        	if(fragment.isAdded()){
        		transaction.show(fragment);
        	}else{
        		transaction.add(R.id.tab_content, fragment, tag);
        	}
			transaction.commit();
			// Back navigation passes record=false, so popping the stack does not push the same tab
			// again.
			if (record) {
				fragmentStack.push(position);
			}

			currentTab = position;
			// reload runs after commit. Its result is ignored here because the switch itself
			// already succeeded.
			fragment.reload(dataIndex);
			return true;
		} else {
			return fragment.reload(dataIndex);
		}
    }

    public MyFragment getMyFragment() {
        MyFragment fragment = this.myFragment;
        if (fragment != null) {
            return fragment;
        }
        return null;
    }

    public PteachHomeFragment getPteachFragment() {
        PteachHomeFragment fragment = this.pteachFragment;
        if (fragment != null) {
            return fragment;
        }
        return null;
    }

    public StoreTabFragment getStoredFragment() {
        StoreTabFragment fragment = this.storedFragment;
        if (fragment != null) {
            return fragment;
        }
        return null;
    }
    
    
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. Request 1 switches tab only if login produced an
		// identity.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
    	switch (requestCode) {
		case 1:{
			if(AppHelper.getIdentity() != null){
				switchTab(data.getIntExtra("fragment", TAB_HOME), data.getIntExtra("pager", -1));
			}
			break;
		}

		default:
			break;
		}
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tipLayout)) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewInjector.inject(this, R.id.class);

        // "true" keeps the tip visible and lets a click dismiss it. Any other value hides it at
        // once, and a missing extra leaves the layout default.
        firstLoginFlag = getIntent().getStringExtra("isFristLogin");

        if (firstLoginFlag != null) {
            if (firstLoginFlag.equals("true")) {
                tipLayout.setOnClickListener(this);
            } else {
                tipLayout.setVisibility(View.GONE);
            }
        }

        String msgStr = getIntent().getStringExtra("MsgStr");
        if(msgStr != null){
        	// This runs before the fragment stack and tab controller exist. That is allowed
        	// because routeUrl only starts activities.
        	routeUrl(this, msgStr);
        }
        
        // One slot per tab, for tabs 0..3.
        this.fragmentStack = new SoleStack<>(TAB_MY+1);
        this.fragmentManager = this.getFragmentManager();

        this.tabController = new ChildSelector(tabContainer, this);

        // handleIntent must come after fragmentStack, fragmentManager and tabController are set,
        // because showTab uses all three.
        handleIntent(getIntent());
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back first walks the tab history. Then it falls back to home, clearing the history
			// so switchTab records home as the only entry. Only on home with no history does it
			// exit.
			if (fragmentStack.size()>1) {
				fragmentStack.pop();
				int index = fragmentStack.peek();
				if(showTab(index, false, -1)){
					tabController.select(index);
				}
				return true;
			}else if (currentTab != TAB_HOME) {
				fragmentStack.clear();
				switchTab(TAB_HOME, -1);
				return true;
			}

            long cur = System.currentTimeMillis();
            // Two presses within 2000 ms exit. A second press 1500 ms after the first reaches
            // super; one at 2500 ms just shows the toast again.
            if (cur - lastBackPressTime < 2000) {
                return super.onKeyDown(keyCode, event);
            }

            lastBackPressTime = cur;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls in this method read the new intent.
        setIntent(intent);
        if (intent.getBooleanExtra("isFromCreditsGoCourse", false)) {
            // These branches only rewrite the "fragment" extra. The switch happens in handleIntent
            // at the end, so a later rewrite wins over an earlier one.
            intent.putExtra("fragment", 1);
        }

        if (intent.getBooleanExtra("signMine", false)) {
            intent.putExtra("fragment", 3);
        }


        // 从网页返回时切换到对应tab
        boolean isfFromwbhome = intent.getBooleanExtra("isFromWebView", false);
        String flag = intent.getStringExtra("flag");
        if (isfFromwbhome) {
            switch (flag) {
                case "web_home":
                    switchTab(TAB_STORED, -1);
                    break;
                case "web_pteach":
                    switchTab(TAB_PTEACH, -1);
                    break;
            }
        }

        int webblocker_home = intent.getIntExtra("webblocker_home", -1);
        if (webblocker_home == 0) {
            intent.putExtra("fragment", 0);
        } else if (webblocker_home == 1) {
            intent.putExtra("fragment", 1);
        } else if (webblocker_home == 3) {//个人中心 3
            intent.putExtra("fragment", 3);
        }

        /**
         * 实名认证失败，系统重新登陆
         */
        if(intent.getBooleanExtra("isIntercept", false)){
            if(AppHelper.getIdentity()!=null){
                AppHelper.getIdentity().setAuth(true);
            }
            getMyFragment().onResume();
            intent.putExtra("fragment", 3);
        }
        
        
        if(intent.getBooleanExtra("fromEarnScore", false)){
        	String flagString = getIntent().getStringExtra("mall");
        	// Every handled case returns early and skips handleIntent; only an unknown value falls
        	// through.
        	switch (flagString) {
			case "mall":
				switchTab(TAB_STORED, -1);
				return;

			case "quanzi":
				switchTab(TAB_PTEACH, -1);
				return;

				//签到
			case "signin":
				return;

			default:
				break;
			}
        }
        
        // This also returns before handleIntent, so a "fragment" extra set above is ignored.
        if(getIntent().getBooleanExtra("isUseCard", false)){
        	//切入储值页面
        	switchTab(TAB_STORED, -1);
        	return;
        }
        
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    @Override
    protected void onResume() {
        super.onResume();

        RequestQueue queue = AppHelper.getRequestQueue(this);
        // The server time is fetched on every resume. The static year, month and day fields hold
        // the split parts of the formatted date.
        ApiRequests.getSysTime(queue, new DataCallback<Object>() {

            @Override
            public void onResult(Object result, int rc) {
                serverTime = (long) result;

                // The "yyyy-M-d" pattern writes month and day without leading zeros, and the split
                // on '-' expects exactly three fields.
                String time = DateFormatter.format("yyyy-M-d", serverTime);
                if (!TextUtils.isEmpty(time)) {
                    String[] t = time.split("-");

                    year = Integer.parseInt(t[0]);
                    month = Integer.parseInt(t[1]);
                    day = Integer.parseInt(t[2]);
                }
            }

        });


        MobclickAgent.onResume(this);
    }
}
