// Stand-in for the achartengine chart library's SimpleSeriesRenderer: the look of one series.
// Obfuscated member names as the app calls them: a(int) = setColor.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    private int color;

    /** setColor */
    public void a(int color) {
        this.color = color;
    }
}
