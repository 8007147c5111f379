package com.eldevan.heyqun.module_mine.base;

import android.support.v4.app.FragmentActivity;

import com.eldevan.heyqun.api.PageTracker;

/**
 * Base of the module_mine screens that hold support fragments; it reports its pages as
 * BaseActivity does.
 */
public class BaseMineActivity extends FragmentActivity {

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.pageEnd(this, this.getClass(), null, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.pageStart(this, this.getClass(), null, true);
    }
}
