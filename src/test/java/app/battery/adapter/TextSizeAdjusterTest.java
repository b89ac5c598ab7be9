/*
 * Robolectric test that drives TextSizeAdjuster by hand. It lays the main text out at widths
 * measured against a 200-pixel cell and calls onGlobalLayout directly, checking the size after
 * each step.
 */
package app.battery.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid cells' main text steps down as it fills its cell, and never grows back. */
@RunWith(RobolectricTestRunner.class)
public class TextSizeAdjusterTest {

    /**
     * Converts sp to pixels with the test's display metrics, because getTextSize reports pixels.
     */
    private static float sp(TextView text, float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, text.getResources().getDisplayMetrics());
    }

    @Test
    public void mainTextShrinksAsItFillsItsCellAndStaysShrunk() {
        Context context = RuntimeEnvironment.getApplication();
        TextViewGroup group = new TextViewGroup();
        group.mainText = new TextView(context);
        group.mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        FrameLayout cell = new FrameLayout(context);
        cell.layout(0, 0, 200, 50);
        TextSizeAdjuster adjuster = new TextSizeAdjuster(group, cell, 0);

        // At 180 of the cell's 200 pixels the text fills 90 %, and the size is expected to step
        // from 26sp to 22sp.
        group.mainText.layout(0, 0, 180, 50);
        adjuster.onGlobalLayout();
        assertEquals(sp(group.mainText, 22), group.mainText.getTextSize(), 0.01f);

        // Filling the whole width steps it down once more, to 18sp.
        group.mainText.layout(0, 0, 200, 50);
        adjuster.onGlobalLayout();
        assertEquals(sp(group.mainText, 18), group.mainText.getTextSize(), 0.01f);

        // at 18sp the text fills 90 % of the cell: it stays at 18sp, or each layout would swing it back
        group.mainText.layout(0, 0, 180, 50);
        adjuster.onGlobalLayout();
        assertEquals(sp(group.mainText, 18), group.mainText.getTextSize(), 0.01f);
    }
}
