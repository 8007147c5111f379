// Stand-in for the achartengine chart library's ChartFactory: makes the chart view.
// Obfuscated member names as the app calls them: a(Context, dataset, renderer) = getLineChartView.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    /** getLineChartView */
    public static GraphicalView a(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
