/*
 * Base fragment that reports page start and end to PageTracker on resume and pause, passing its
 * own class and an optional page class. Each intent it starts toward a subclass of BaseActivity
 * carries this fragment's class in the extra LOG_PAGE_NAME.
 */
package com.eldevan.heyqun.view;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.api.PageTracker;

public class TrackedFragment extends Fragment {
    private Class<?> pageClass;

    private void addLogPageExtras(Intent... intents) {
        for(Intent intent : intents) {
            ComponentName component = intent.getComponent();
            // An intent with no component names no class that could be checked, so it is left
            // unchanged.
            if(component == null || component.getClassName() == null) {
                continue;
            }
            try {
                // Loads the target class by name; a class that is not found or does not extend
                // BaseActivity gets no extra.
                if(BaseActivity.class.isAssignableFrom(Class.forName(component.getClassName()))) {
                    intent.putExtra("LOG_PAGE_NAME", getClass());
                } else {
                    continue;
                }
            } catch (ClassNotFoundException e) {
                continue;
            }
        }
    }

    public void setPageClass(Class<?> pageClass) {
        this.pageClass = pageClass;
    }

    /**
     * Default for fragments with nothing to reload; the web subclasses return true after
     * reloading.
     */
    public boolean reload(int types) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.pageEnd(getActivity(), getClass(), pageClass, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.pageStart(getActivity(), getClass(), pageClass, false);
    }

    @Override public void startActivity (Intent intent) {
        // From API 16 the framework routes this call through the overload with options, which adds
        // the extras, so adding them here only below 16 avoids doing it twice.
        if (android.os.Build.VERSION.SDK_INT < 16 ) {
            addLogPageExtras(intent);
        }
        super.startActivity(intent);
    }

    @TargetApi(16)
    @Override public void startActivity (Intent intent, Bundle options) {
        addLogPageExtras(intent);
        super.startActivity(intent, options);
    }

    @Override public void startActivityForResult (Intent intent, int requestCode) {
        // Same split as startActivity: from API 16 the form with options does the tagging.
        if(android.os.Build.VERSION.SDK_INT < 16) {
            addLogPageExtras(intent);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @TargetApi(16)
    @Override public void startActivityForResult (Intent intent, int requestCode, Bundle options) {
        addLogPageExtras(intent);
        super.startActivityForResult(intent, requestCode, options);
    }
}
