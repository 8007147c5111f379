/*
 * Base activity for page-visit tracking that passes each page's class on to the next page it
 * opens. Every startActivity-style overload sends its outgoing intents through addLogPageExtra,
 * which stores this activity's class under "LOG_PAGE_NAME" when the target class extends
 * BaseActivity. onCreate reads that extra back as sourcePage. onResume and onPause then report the
 * visit to PageTracker as a start/end pair that carries both this class and sourcePage. onCreate
 * also calls PushAgent's onAppStart.
 */
package com.eldevan.heyqun.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.api.PageTracker;
import com.umeng.message.PushAgent;

/**
 * 独有的向页面携带数据
 */
public class PageLogActivity extends FragmentActivity {

    /**
     * Class of the page that launched this one, taken from the launching intent; it is null when
     * the intent carried no such extra, and it is passed to PageTracker as it is.
     */
    private Class<?> sourcePage;

    /**
     * Only explicit intents are tagged: an intent with no component is skipped, and the target
     * class is loaded by name so that only subclasses of BaseActivity receive this activity's
     * class as a Serializable extra. If the class cannot be loaded, the intent is left unchanged.
     */
    private void addLogPageExtra(Intent... intents) {
        for(Intent intent : intents) {
            ComponentName componentName = intent.getComponent();
            if(componentName == null
                    || componentName.getClassName() == null)
                continue;
            try {
                if(BaseActivity.class.isAssignableFrom(Class.forName(componentName.getClassName())))
                    intent.putExtra("LOG_PAGE_NAME", getClass());
            } catch (ClassNotFoundException e) {
            }
        }
    }

    /**
     * From API 23 Context.getColor is used; below that, Resources.getColor is the variant
     * available.
     */
    @TargetApi(23)
    public int getColorCompat(int resId) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? getResources().getColor(resId):getColor(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 接收其它页面跳转过来的参数
        sourcePage = (Class<?>) getIntent().getSerializableExtra("LOG_PAGE_NAME");
        // 推送功能
        PushAgent.getInstance(this).onAppStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same class and source as pageStart in onResume, so every resume is closed by a
        // matching end.
        PageTracker.pageEnd(this, getClass(), sourcePage, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.pageStart(this, getClass(), sourcePage, true);
    }

    @Override
    public void startActivities(Intent[] intents) {
        // The extra is added here only below API 16, because from API 16 the platform routes this
        // call to the options overload below, which adds it; the other overloads without options
        // follow the same split.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            addLogPageExtra(intents);
        super.startActivities(intents);
    }

    @TargetApi(16)
    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        addLogPageExtra(intents);
        super.startActivities(intents, options);
    }

    @Override
    public void startActivity(Intent intent) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            addLogPageExtra(intent);
        super.startActivity(intent);
    }

    @TargetApi(16)
    @Override
    public void startActivity(Intent intent, Bundle options) {
        addLogPageExtra(intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same API 16 split as startActivities, with the -1 filter explained at the overload with
        // options.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && requestCode > -1)
            addLogPageExtra(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @TargetApi(16)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // On the platform, startActivity reaches startActivityForResult with a request code of -1
        // after it has already tagged the intent, so only calls with a real request code are
        // tagged here.
        if(requestCode > -1)
            addLogPageExtra(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            addLogPageExtra(intent);
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @TargetApi(16)
    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        addLogPageExtra(intent);
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            addLogPageExtra(intent);
        return super.startActivityIfNeeded(intent, requestCode);
    }

    @TargetApi(16)
    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        addLogPageExtra(intent);
        return super.startActivityIfNeeded(intent, requestCode, options);
    }

}
