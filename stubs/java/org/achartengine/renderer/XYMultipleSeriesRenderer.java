// Stand-in for the achartengine chart library's XYMultipleSeriesRenderer: the chart's look (axes,
// labels, margins) and one renderer per series, kept as given. Obfuscated member names as the app
// calls them: M() = clearXTextLabels, a(double, String) = addXTextLabel, a(SimpleSeriesRenderer) =
// addSeriesRenderer, a(NumberFormat, int) = setYLabelFormat, a(int[]) = setMargins,
// a(Paint.Align) = setYLabelsAlign, c(boolean, boolean) = pan / zoom; a(float), a(boolean),
// v(int), u(int), e(boolean), f(boolean), c(float), d(float), w(int) are further display settings
// (sizes, colours, switches, label count).
package org.achartengine.renderer;

import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private NumberFormat yLabelFormat;
    private int[] margins;
    private Paint.Align yLabelsAlign;
    private float labelsTextSize;
    private boolean showLabels;
    private int axesColor;
    private int labelsColor;
    private boolean flagE;
    private boolean flagF;
    private boolean pan;
    private boolean zoom;
    private float sizeC;
    private float sizeD;
    private int xLabels;

    /** clearXTextLabels */
    public void M() {
        xTextLabels.clear();
    }

    /** addXTextLabel */
    public void a(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** addSeriesRenderer */
    public void a(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    /** setYLabelFormat */
    public void a(NumberFormat format, int axis) {
        yLabelFormat = format;
    }

    /** setMargins */
    public void a(int[] margins) {
        this.margins = margins;
    }

    /** setYLabelsAlign */
    public void a(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void a(float textSize) {
        labelsTextSize = textSize;
    }

    public void a(boolean show) {
        showLabels = show;
    }

    public void v(int color) {
        axesColor = color;
    }

    public void u(int color) {
        labelsColor = color;
    }

    public void e(boolean value) {
        flagE = value;
    }

    public void f(boolean value) {
        flagF = value;
    }

    public void c(boolean pan, boolean zoom) {
        this.pan = pan;
        this.zoom = zoom;
    }

    public void c(float size) {
        sizeC = size;
    }

    public void d(float size) {
        sizeD = size;
    }

    public void w(int count) {
        xLabels = count;
    }

    /** Test hook: the x-axis text labels, by x. */
    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    /** Test hook: the series renderers. */
    public List<SimpleSeriesRenderer> getSeriesRenderers() {
        return renderers;
    }
}
