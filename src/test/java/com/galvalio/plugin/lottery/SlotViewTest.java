/*
 * Exercises SlotView with native graphics, so the pixels it draws can be read back. One test spins
 * a reel, stops it on an index and checks the centre pixel. One sets images before layout and
 * checks they are drawn. One checks that decoding at an image's own size does not give a recycled
 * bitmap.
 */
package com.galvalio.plugin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.galvalio.plugin.lottery.view.SlotView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotViewTest {

    @Test
    @Config(qualifiers = "ldpi")
    public void spinOnAnLdpiScreenStopsOnTheRequestedImage() throws Exception {
        SlotView reel = new SlotView(RuntimeEnvironment.getApplication());
        // The reel is laid out at 60x180 before its images are set, the reverse of the second
        // test.
        reel.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        reel.layout(0, 0, 60, 180);
        reel.setResources(new int[] {R.drawable.lottery_apple_0, R.drawable.lottery_lemon_3, R.drawable.lottery_coin_6});
        boolean[] stopped = {false};
        reel.setOnStopListener(() -> stopped[0] = true);

        reel.start();
        // Lets the reel spin for 2.5 seconds of looper time before it is asked to stop.
        long runningFullSpeed = SystemClock.uptimeMillis() + 2500;
        LotteryTestBase.runUntil(() -> SystemClock.uptimeMillis() >= runningFullSpeed, reel);
        // Index 1 picks the second image, lottery_lemon_3.
        reel.stopAt(1);
        LotteryTestBase.runUntil(() -> stopped[0], reel);

        Bitmap screen = Bitmap.createBitmap(60, 180, Bitmap.Config.ARGB_8888);
        reel.draw(new Canvas(screen));
        // Reads the centre of the 60x180 reel, where the stopped image is expected.
        assertEquals(0xFFFDD835, screen.getPixel(30, 90));
    }

    @Test
    public void imagesSetBeforeLayoutAreDrawnOnceTheReelIsLaidOut() {
        SlotView reel = new SlotView(RuntimeEnvironment.getApplication());
        // The images are set before measure and layout, so the reel must use them once its size is
        // known.
        reel.setResources(new int[] {R.drawable.lottery_apple_0, R.drawable.lottery_lemon_3, R.drawable.lottery_coin_6});
        reel.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        reel.layout(0, 0, 60, 180);

        Bitmap screen = Bitmap.createBitmap(60, 180, Bitmap.Config.ARGB_8888);
        reel.draw(new Canvas(screen));
        assertEquals(0xFFE53935, screen.getPixel(30, 120));
    }

    @Test
    public void anImageDecodedAtTheRequestedSizeStaysUsable() {
        SlotView reel = new SlotView(RuntimeEnvironment.getApplication());
        Bitmap decoded = BitmapFactory.decodeResource(reel.getResources(), R.drawable.lottery_coin_6);
        // Asks for the size the drawable already decodes at, so no scaling step is needed.
        Bitmap image = reel.decodeScaledBitmap(R.drawable.lottery_coin_6, decoded.getWidth(), decoded.getHeight());
        assertFalse(image.isRecycled());
    }
}
