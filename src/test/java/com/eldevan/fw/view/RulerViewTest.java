package com.eldevan.fw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.eldevan.heyqun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The ruler the body-data screens pick height, weight and measures with. */
@RunWith(RobolectricTestRunner.class)
public class RulerViewTest {

    /** A range that leaves out the current value moves the value into it. */
    @Test
    public void aNewRangeMovesTheValueIntoIt() {
        RulerView ruler = new RulerView(RuntimeEnvironment.getApplication());
        ruler.setRange(150.0, 195.0);
        assertEquals(150.0, ruler.getValue(), 0);
    }

    /** With a tenth per tick, the whole numbers still get their major tick and label. */
    @Test
    public void aTenthPerTickStillLabelsWholeNumbers() {
        RulerView ruler = new RulerView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.valuePerTick, "0.1").addAttribute(R.attr.formatPattern, "%.1f").build());
        ruler.setValue(12.3);
        ruler.layout(0, 0, 300, 40);
        List<String> labels = new ArrayList<>();
        ruler.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        });
        assertTrue(labels.toString(), labels.contains("12.0") && labels.contains("13.0"));
    }
}
