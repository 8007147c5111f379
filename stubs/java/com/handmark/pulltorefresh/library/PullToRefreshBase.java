// Replacement for the handmark PullToRefresh library's PullToRefreshBase: a vertical layout
// wrapping a refreshable view T between a start and an end loading layout. A touch drag down while
// T shows its start calls onPullDownToRefresh, a drag up while T shows its end calls
// onPullUpToRefresh, when released past a threshold and as the Mode allows (default BOTH).
// The view then stays refreshing until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final LoadingLayout startLayout;
    private final LoadingLayout endLayout;
    private final int touchSlop;
    private final int releaseThreshold;
    /**
     * This stub defaults to Mode.BOTH, unlike the handmark library, whose default Mode is
     * PULL_FROM_START.
     */
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private float initialX;
    private float initialY;
    private LoadingLayout pulling;
    private boolean pastThreshold;
    private LoadingLayout refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.BOTH);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        // This stub does not read a mode from attrs and always uses Mode.BOTH, unlike the library,
        // which takes the mode from the ptrMode attribute.
        this(context, attrs, Mode.BOTH);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        // This stub ignores the style argument and builds the same loading layouts for either
        // value, unlike the library, which picks a rotating or flipping indicator by
        // AnimationStyle.
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        startLayout = new LoadingLayout(context, "Pull to refresh...");
        endLayout = new LoadingLayout(context, "Pull to load more...");
        refreshableView = createRefreshableView(context, attrs);
        addView(startLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(endLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether T shows its very start, so that a drag down pulls. */
    protected abstract boolean isReadyForPullStart();

    /** Whether T shows its very end, so that a drag up pulls. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing != null;
    }

    public final void onRefreshComplete() {
        if (refreshing != null) {
            refreshing.hide();
            refreshing = null;
        }
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final ILoadingLayout start = includeStart ? startLayout : null;
        final ILoadingLayout end = includeEnd ? endLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.setPullLabel(label);
                if (end != null) end.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.setRefreshingLabel(label);
                if (end != null) end.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.setReleaseLabel(label);
                if (end != null) end.setReleaseLabel(label);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (start != null) start.setLastUpdatedLabel(label);
                if (end != null) end.setLastUpdatedLabel(label);
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(event);
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfDragged(event);
                break;
            default:
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                startPullIfDragged(event);
                if (pulling != null) {
                    float distance = (pulling == startLayout ? event.getY() - initialY : initialY - event.getY()) / FRICTION;
                    pastThreshold = distance >= releaseThreshold;
                    if (pastThreshold) {
                        pulling.showRelease();
                    } else {
                        pulling.showPull();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != null) {
                    release(event.getActionMasked() == MotionEvent.ACTION_UP && pastThreshold);
                    return true;
                }
                return false;
            default:
                return pulling != null;
        }
    }

    private void down(MotionEvent event) {
        initialX = event.getX();
        initialY = event.getY();
        pulling = null;
        pastThreshold = false;
    }

    private void startPullIfDragged(MotionEvent event) {
        if (pulling != null || refreshing != null) {
            return;
        }
        float dy = event.getY() - initialY;
        float dx = event.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.allowsPullFromStart() && isReadyForPullStart()) {
            pulling = startLayout;
        } else if (dy < 0 && mode.allowsPullFromEnd() && isReadyForPullEnd()) {
            pulling = endLayout;
        }
    }

    private void release(boolean refresh) {
        final LoadingLayout released = pulling;
        pulling = null;
        pastThreshold = false;
        if (!refresh || listener == null) {
            released.hide();
            return;
        }
        refreshing = released;
        released.showRefreshing();
        if (released == startLayout) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }
}
