/*
 * Starts a LotteryStubServer for each test, rooted at a fresh TemporaryFolder. It points
 * galvalio.server.url, which the request builder stub reads, at the address that start returns.
 * answer writes a response as <path>.json in that folder. The static helpers open the lottery or a
 * secondary screen, turn the main looper until a condition holds, and compare texts and images.
 */
package com.galvalio.plugin.lottery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalio.o2o.business.lottery.activity.LotteryTransparentActivity;
import com.galvalio.plugin.lottery.fragment.LotteryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lotteryserver.LotteryStubServer;

/**
 * Runs each test against the stand-in server, answering from the files the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LotteryTestBase {

    @Rule
    public final TemporaryFolder data = new TemporaryFolder();
    private LotteryStubServer server;

    @Before
    public void startServer() throws IOException {
        // A new folder and server per test keep one test's answers out of the next.
        server = new LotteryStubServer(data.getRoot());
        // This must be set before any screen is opened, since requests read it when they are made.
        System.setProperty("galvalio.server.url", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void answer(String path, String json) throws IOException {
        // For example, "/mopng/v1/lottery/point" becomes mopng/v1/lottery/point.json under the
        // folder root.
        File file = new File(data.getRoot(), path + ".json");
        // Creates the nested folders. Writing the same path again replaces the earlier answer.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The lottery as the host shows it: LotteryFragment added to LauncherActivity. */
    protected static Activity openLottery() {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // commitNow runs the fragment's view creation before this returns, so its views can be
        // found at once.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new LotteryFragment()).commitNow();
        return activity;
    }

    protected static Activity open(Intent intent) {
        // Builds the activity with the given intent, so its extras reach onCreate.
        return Robolectric.buildActivity(LotteryTransparentActivity.class, intent).setup().get();
    }

    /**
     * Moves the main looper on 10 ms at a time until the condition holds, drawing the given views
     * each step as the screen would; requests answer on their own threads meanwhile.
     */
    protected static void runUntil(BooleanSupplier condition, View... drawn) throws InterruptedException {
        // A 400x800 bitmap only gives draw a surface to paint on. Nothing reads it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        for (int step = 0; !condition.getAsBoolean(); step++) {
            // 5000 steps of 10 ms allow 50 seconds of looper time before the test fails with
            // "timed out".
            assertTrue("timed out", step < 5000);
            // Moves the paused looper's clock on 10 ms and runs every task that is due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (View view : drawn) {
                view.draw(canvas);
            }
            // A real millisecond of sleep lets the server and request threads answer.
            Thread.sleep(1);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shows(ImageView view, int drawableId) {
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), drawableId);
        // Compares pixels against the decoded drawable. This fails with a cast error if the view
        // holds a drawable that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }
}
