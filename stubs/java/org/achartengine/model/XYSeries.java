// Stand-in for the achartengine chart library's XYSeries: one line of (x, y) points.
// Obfuscated member names as the app calls them: a(double, double) = add.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title) {
        this.title = title;
    }

    /** add */
    public void a(double x, double y) {
        points.add(new double[]{x, y});
    }

    /** Test hook: the points added, as {x, y}. */
    public List<double[]> getPoints() {
        return points;
    }
}
