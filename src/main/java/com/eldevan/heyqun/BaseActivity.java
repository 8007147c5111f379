/*
 * Base screen that tags outgoing launches with the launching activity's class, and reports page
 * start and end together with that class. Each start-activity override calls attachPageName, which
 * adds a "LOG_PAGE_NAME" extra holding this activity's class when the target is itself a
 * BaseActivity subclass. The started screen reads that extra into pageClass in onCreate. It then
 * passes pageClass, with its own class, to PageTracker on every resume and pause. The class also
 * reports app start to the push agent and offers a color lookup that works across API levels.
 */
package com.eldevan.heyqun;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.eldevan.heyqun.api.PageTracker;
import com.umeng.message.PushAgent;

/**
 * 基类Activity
 */

public class BaseActivity extends Activity {

    /**
     * Class of the activity that launched this one, read from the launching intent; null when the
     * launcher did not tag it.
     */
    private Class<?> pageClass;

    /**
     * Attach page name,
     *
     * @param intents
     */
    private void attachPageName(Intent... intents) {

        // Only explicit intents whose target class can be loaded get the extra; implicit intents
        // have no component and are skipped.
        for (Intent intent : intents) {

            ComponentName component = intent.getComponent();

            if (component == null || component.getClassName() == null) {
                continue;
            }

            try {

                Class<?> clazz = Class.forName(component.getClassName());

                // The extra is added only when the target is a BaseActivity, since only those read
                // it back; a target class that cannot be loaded is left untagged.
                if (BaseActivity.class.isAssignableFrom(clazz)) {
                    // A Class is Serializable, so it can travel as an extra and come back through
                    // getSerializableExtra.
                    intent.putExtra("LOG_PAGE_NAME", this.getClass());
                }

            } catch (ClassNotFoundException ignored) {
            }

        }
    }

    @TargetApi(23)
    public int getCompatColor(int id) {
        // Below API 23 this falls back to the Resources lookup, since Context.getColor exists only
        // from 23.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return getResources().getColor(id);
        }
        return getColor(id);
    }

    protected Class<?> getPageClass() {
        return pageClass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Null when the intent carries no tag, for example on a launch from the system or from a
        // screen that is not a BaseActivity.
        pageClass = (Class<?>) getIntent().getSerializableExtra("LOG_PAGE_NAME");

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.pageEnd(this, this.getClass(), pageClass, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause each report both this screen and its launcher, so the pair brackets
        // every visible period.
        PageTracker.pageStart(this, this.getClass(), pageClass, true);
    }

    @Override
    public void startActivities(Intent[] intents) {

        // Tagging here is limited to devices below API 16, where the options overloads are not
        // available; from 16 the options overloads tag unconditionally.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            attachPageName(intents);
        }

        super.startActivities(intents);
    }

    @TargetApi(16)
    @Override
    public void startActivities(Intent[] intents, Bundle options) {

        attachPageName(intents);

        super.startActivities(intents, options);
    }

    @Override
    public void startActivity(Intent intent) {

        if (android.os.Build.VERSION.SDK_INT < 16) {
            attachPageName(intent);
        }

        super.startActivity(intent);
    }

    @TargetApi(16)
    @Override
    public void startActivity(Intent intent, Bundle options) {

        attachPageName(intent);

        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        // A call with a negative request code is not tagged in either result overload.
        if (android.os.Build.VERSION.SDK_INT < 16 && requestCode > -1) {
            attachPageName(intent);
        }

        super.startActivityForResult(intent, requestCode);
    }

    @TargetApi(16)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {

        if (requestCode > -1) {
            attachPageName(intent);
        }

        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (android.os.Build.VERSION.SDK_INT < 16) {
            attachPageName(intent);
        }
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @TargetApi(16)
    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {

        attachPageName(intent);

        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {

        if (android.os.Build.VERSION.SDK_INT < 16) {
            attachPageName(intent);
        }

        return super.startActivityIfNeeded(intent, requestCode);
    }

    @TargetApi(16)
    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {

        attachPageName(intent);

        return super.startActivityIfNeeded(intent, requestCode, options);
    }

}
