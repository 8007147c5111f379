/*
 * Base Page that creates its view on the first addTo and then adds and removes that same view on
 * every later call.
 */
package app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePage implements Page {
    protected Context context;
    protected LayoutInflater inflater;
    private View view;

    public BasePage(Context context) {
        this(LayoutInflater.from(context));
        // context is set only by this constructor. The inflater-only constructor leaves it null.
        this.context = context;
    }

    public BasePage(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    @Override
    public void removeFrom(ViewGroup container) {
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public boolean isViewOf(View view) {
        // The argument must not be null. It is compared against the cached view.
        return view.equals(this.view);
    }

    @Override
    public void addTo(ViewGroup container) {
        // If createView returns null, nothing is added, and creation is tried again on the next
        // addTo.
        if (view == null) {
            view = createView(inflater, container);
        }
        if (view != null) {
            container.addView(view);
        }
    }
}
