/*
 * Measures FixedAspectRatioFrameLayout under different measure specs and checks the size it picks.
 * With aspectRatio 2.0, a side given EXACTLY sets the other side by the ratio, and width wins when
 * both are exact. With no exact side, the result is 0x0.
 */
package com.galvalio.plugin.lottery;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import com.galvalio.plugin.lottery.view.FixedAspectRatioFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FixedAspectRatioFrameLayoutTest {

    /**
     * Returns "WxH" so a failed assert shows both measured sides at once.
     */
    private static String measure(View view, int width, int widthMode, int height, int heightMode) {
        view.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void theExactSideSetsTheOtherByTheRatio() {
        View twoToOne = new FixedAspectRatioFrameLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatio, "2.0").build());
        assertEquals("400x200", measure(twoToOne, 400, MeasureSpec.EXACTLY, 1000, MeasureSpec.AT_MOST));
        // Both sides are exact, yet the height of 900 is dropped and 400 / 2.0 gives 200.
        assertEquals("400x200", measure(twoToOne, 400, MeasureSpec.EXACTLY, 900, MeasureSpec.EXACTLY));
        assertEquals("300x150", measure(twoToOne, 1000, MeasureSpec.AT_MOST, 150, MeasureSpec.EXACTLY));
        // An exact width of 0 does not count, so the exact height of 100 decides: 100 * 2.0 gives
        // 200.
        assertEquals("200x100", measure(twoToOne, 0, MeasureSpec.EXACTLY, 100, MeasureSpec.EXACTLY));
        assertEquals("0x0", measure(twoToOne, 1000, MeasureSpec.AT_MOST, 1000, MeasureSpec.AT_MOST));

        View byDefault = new FixedAspectRatioFrameLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // With no attribute, the default ratio turns an exact height of 300 into a width of 399,
        // not 400.
        assertEquals("399x300", measure(byDefault, 1000, MeasureSpec.AT_MOST, 300, MeasureSpec.EXACTLY));
    }
}
