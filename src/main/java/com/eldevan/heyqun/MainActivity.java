/*
 * Hosts the four bottom tabs (home, stored value, pteach, my) as fragments tagged by their tab
 * index, and switches between them on tab clicks, on launch and new intents, after login results
 * and on the back key. showTab does the work: it finds or creates the fragment, hides the previous
 * one, shows or adds the new one, optionally pushes the index onto fragmentStack, and calls reload
 * with a data index. switchTab wraps showTab and moves the selector only on success. onResume also
 * stores the server clock in public static date fields.
 */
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
import com.eldevan.heyqun.evaluation.HomeFragment;
import com.eldevan.heyqun.fragment2.MyFragment;
import com.eldevan.heyqun.fragment3.StoreTabFragment;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.tool.NativeJumper;
import com.eldevan.heyqun.pteach.fragment.PteachHomeFragment;
import com.eldevan.heyqun.view.TrackedFragment;
import com.umeng.analytics.MobclickAgent;


public class MainActivity extends BaseActivity implements ChildSelector.ItemClickListener, View.OnClickListener {

    /**
     * Filled from the server time in onResume's callback; these stay 0 until the first reply
     * arrives.
     */
    public static int year;
    public static int month;
    public static int day;
    public static long serverTime;
    @ViewInject(R.id.tip_layout)
    private RelativeLayout tipLayout;
    private String firstLoginFlag;
    /**
     * Time of the back press that showed the exit toast; a second press within 2000 ms of it lets
     * the activity exit.
     */
    private long lastBackPressTime = 0;
    /**
     * Tab indices in the order they were shown, popped by the back key to return to the previous
     * tab; its capacity is TAB_MY+1, i.e. four.
     */
    private SoleStack<Integer> fragmentStack;
    private FragmentManager fragmentManager;
    /** 底部选项组 **/
    @ViewInject(R.id.tab_container)
    private LinearLayout tabContainer;
    private ChildSelector tabController;

    

    /**
     * -1 means no tab is shown yet, so the first showTab call always takes the switching branch
     * and hides every tagged tab fragment.
     */
    private int currentTab = -1;
    /**
     * Tab indices also serve as fragment tags via String.valueOf and as the values of the
     * "fragment" intent extra.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_STORED = 1;
    private static final int TAB_PTEACH = 2;
    private static final int TAB_MY = 3;
    /**
     * Set only when createFragment builds the matching tab, and read through the getters below.
     */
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
        // A missing "fragment" extra selects the home tab; pager -1 is passed through as the
        // dataIndex for the fragment's reload.
        int fragId = intent.getIntExtra("fragment", TAB_HOME);
        int pager = intent.getIntExtra("pager", -1);

        switchTab(fragId, pager);
    }

    /**
     * The routing lives in NativeJumper, which H5 "native:" links use too.
     */
    private boolean routeUrl(Activity context, String url) {
        // Returns true when NativeJumper handled the url; onCreate ignores the result.
        return new NativeJumper().handle(context, url);
    }

    /**
     * Builds a new fragment for a tab index and keeps the stored, pteach and my instances in
     * fields; any other index returns null, which makes showTab return false.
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
    	
    	// The analytics event is sent before the fragment lookup, so it fires even when the tab is
    	// already current or the switch fails.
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
        String tag = String.valueOf(position);
        // Reuses the fragment registered under the tab's tag, e.g. "2" for TAB_PTEACH, so
        // switching back does not rebuild it.
        fragment = (TrackedFragment)fragmentManager.findFragmentByTag(tag);
        if(fragment==null){
        	fragment = createFragment(position);
        	if (fragment==null) return false;
        }
        if (currentTab != position) {
        	android.app.Fragment lastFragment = fragmentManager.findFragmentByTag(String.valueOf(currentTab));
        	
        	FragmentTransaction transaction = fragmentManager.beginTransaction();
        	
        	if(lastFragment != null){
        		// Tells the new fragment which page it came from: the previous tab's fragment
        		// class, or the activity's own page class when no previous tab fragment exists.
        		fragment.setPageClass(lastFragment.getClass());
            	transaction.hide(lastFragment);
        	} else {
        		fragment.setPageClass(getPageClass());
        		// With no previous fragment (as on the first call, when currentTab is -1), every
        		// tab fragment already in the manager is hidden so only the new one stays visible.
        		for(int i=TAB_HOME; i<TAB_MY+1; i++){
        			android.app.Fragment f = fragmentManager.findFragmentByTag(String.valueOf(i));
        			if (f != null) {
        				transaction.hide(f);
        			}
        		}
        	}

        	// A fragment found by tag is already added and only needs showing; a new one is added
        	// into tab_content under its tag so later lookups find it.
        	if(fragment.isAdded()){
        		transaction.show(fragment);
        	}else{
        		transaction.add(R.id.tab_content, fragment, tag);
        	}
			transaction.commit();
			// record is false only for back-key navigation, so returning to a tab does not push it
			// again.
			if (record) {
				fragmentStack.push(position);
			}

			currentTab = position;
			// After a real switch the call reports success whatever reload returns; on the already
			// current tab, reload's result alone decides.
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
		// Only RESULT_OK is handled; request 1 then switches to the tab and pager named in the
		// returned data, and only once a user identity exists.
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
        // Fills the ViewInject fields (tipLayout, tabContainer), so it must run before either is
        // used below.
        ViewInjector.inject(this, R.id.class);

        firstLoginFlag = getIntent().getStringExtra("isFristLogin");

        // "true" keeps the tip visible and lets a tap dismiss it through onClick; any other value
        // hides it; no extra leaves it as laid out.
        if (firstLoginFlag != null) {
            if (firstLoginFlag.equals("true")) {
                tipLayout.setOnClickListener(this);
            } else {
                tipLayout.setVisibility(View.GONE);
            }
        }

        String msgStr = getIntent().getStringExtra("MsgStr");
        if(msgStr != null){
        	routeUrl(this, msgStr);
        }
        
        // The stack, fragment manager and tab selector must exist before handleIntent, because
        // showTab uses all three.
        this.fragmentStack = new SoleStack<>(TAB_MY+1);
        this.fragmentManager = this.getFragmentManager();

        this.tabController = new ChildSelector(tabContainer, this);

        handleIntent(getIntent());
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key order: return to the previous tab in the stack; otherwise, if not on home,
		// clear the stack and go home; otherwise exit only on a second press within two seconds.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (fragmentStack.size()>1) {
				fragmentStack.pop();
				// For example, with 0, 2, 3 pushed in that order, 3 is popped and tab 2 is shown
				// without being pushed again.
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
        // Replaces the activity's intent, so the getIntent calls later in this method read this
        // same intent.
        setIntent(intent);
        // Several flags are turned into the "fragment" extra that handleIntent reads at the end; a
        // later flag overwrites an earlier one, e.g. signMine overrides isFromCreditsGoCourse.
        if (intent.getBooleanExtra("isFromCreditsGoCourse", false)) {
            intent.putExtra("fragment", TAB_STORED);
        }

        if (intent.getBooleanExtra("signMine", false)) {
            intent.putExtra("fragment", TAB_MY);
        }


        // 从网页返回时切换到对应tab
        boolean isfFromwbhome = intent.getBooleanExtra("isFromWebView", false);
        String flag = intent.getStringExtra("flag");
        if (isfFromwbhome) {
            switch (flag) {
                // "web_home" leads to the stored-value tab, not the home tab.
                case "web_home":
                    switchTab(TAB_STORED, -1);
                    break;
                case "web_pteach":
                    switchTab(TAB_PTEACH, -1);
                    break;
            }
        }

        // 0, 1 and 3 select home, stored and my; any other value, including the default -1, leaves
        // the extra unchanged.
        int webblocker_home = intent.getIntExtra("webblocker_home", -1);
        if (webblocker_home == 0) {
            intent.putExtra("fragment", TAB_HOME);
        } else if (webblocker_home == 1) {
            intent.putExtra("fragment", TAB_STORED);
        } else if (webblocker_home == 3) {//个人中心 3
            intent.putExtra("fragment", TAB_MY);
        }

        /**
         * 实名认证失败，系统重新登陆
         */
        if(intent.getBooleanExtra("isIntercept", false)){
            if(AppHelper.getIdentity()!=null){
                AppHelper.getIdentity().setAuth(true);
            }
            MyFragment myFrag = getMyFragment();
            if (myFrag == null) {
                myFrag = (MyFragment) fragmentManager.findFragmentByTag(String.valueOf(TAB_MY));
            }
            if (myFrag != null) {
                myFrag.onResume();
            }
            intent.putExtra("fragment", TAB_MY);
        }
        
        
        // These cases return before handleIntent, so the "fragment" extra is not applied; "signin"
        // returns without switching any tab.
        if(intent.getBooleanExtra("fromEarnScore", false)){
        	String flagString = getIntent().getStringExtra("mall");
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
        
        // Also returns early, so handleIntent and its "fragment" extra are skipped.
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
        ApiRequests.getSysTime(queue, new DataCallback<Object>() {

            @Override
            public void onResult(Object result, int rc) {
                // The reply is cast to long, so it must be a boxed Long holding epoch
                // milliseconds.
                serverTime = (long) result;

                // The "yyyy-M-d" pattern gives month and day without padding, so splitting on '-'
                // yields year, month and day in that order, ready for parseInt.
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
