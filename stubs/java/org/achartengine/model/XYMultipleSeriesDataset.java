// Stand-in for the achartengine chart library's XYMultipleSeriesDataset: the series a chart shows.
// Obfuscated member names as the app calls them: a() = clear, a(XYSeries) = addSeries.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    /** clear */
    public void a() {
        series.clear();
    }

    /** addSeries */
    public void a(XYSeries s) {
        series.add(s);
    }

    /** Test hook: the series shown. */
    public List<XYSeries> getSeries() {
        return series;
    }
}
