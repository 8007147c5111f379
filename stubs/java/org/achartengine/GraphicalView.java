// Stand-in for the achartengine chart library's GraphicalView: a plain view keeping the chart's
// dataset and renderer. Obfuscated member names as the app calls them: a() = repaint.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** repaint */
    public void a() {
        invalidate();
    }

    /** Test hook. */
    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    /** Test hook. */
    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }
}
