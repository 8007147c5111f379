// Replacement for the handmark PullToRefresh library's ILoadingLayout: the texts a loading layout
// (the strip shown while pulling or refreshing) shows.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setLastUpdatedLabel(CharSequence label);
}
