// Replacement for the handmark PullToRefresh library's loading layout: the strip at the start or
// end of a PullToRefreshBase, shown while pulling ("pull" label, then "release" past the
// threshold) and while refreshing ("refreshing" label), hidden otherwise.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Only text is shown, unlike the library's loading layout, which also shows an arrow or spinning
 * image beside these labels.
 */
class LoadingLayout extends TextView implements ILoadingLayout {
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;
    private CharSequence lastUpdatedLabel;
    private CharSequence shown;

    LoadingLayout(Context context, CharSequence pullLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.refreshingLabel = "Loading...";
        this.releaseLabel = "Release to refresh...";
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setVisibility(GONE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
        if (shown != null) {
            show(shown);
        }
    }

    void showPull() {
        show(pullLabel);
    }

    void showRelease() {
        show(releaseLabel);
    }

    void showRefreshing() {
        show(refreshingLabel);
    }

    void hide() {
        shown = null;
        setVisibility(GONE);
    }

    private void show(CharSequence label) {
        shown = label;
        setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
        setVisibility(VISIBLE);
    }
}
