/*
 * Contract for a pager page that attaches and detaches its own view.
 */
package app.view.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface Page {
    boolean isViewOf(View view);

    void addTo(ViewGroup container);

    void removeFrom(ViewGroup container);
}
