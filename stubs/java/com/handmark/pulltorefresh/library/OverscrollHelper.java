// Replacement for the handmark PullToRefresh library's OverscrollHelper: told of each overscroll of
// a refreshable view. Pulls made by touch are handled by PullToRefreshBase's own touch handling;
// an overscroll by a fling shows no loading layout and starts no refresh.
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
            int scrollY, int scrollRange, boolean isTouchEvent) {
    }
}
