// Stand-in for the achartengine chart library's XYSeriesRenderer: the look of one line.
// Obfuscated member names as the app calls them: a(PointStyle) = setPointStyle,
// a(boolean) = setFillPoints, a(float) = setLineWidth (a(int) = setColor is inherited).
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private PointStyle pointStyle;
    private boolean fillPoints;
    private float lineWidth;

    /** setPointStyle */
    public void a(PointStyle style) {
        pointStyle = style;
    }

    /** setFillPoints */
    public void a(boolean fill) {
        fillPoints = fill;
    }

    /** setLineWidth */
    public void a(float width) {
        lineWidth = width;
    }
}
