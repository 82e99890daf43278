package com.galvalio.plugin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.galvalio.plugin.lottery.fragment.LotteryTipsFragment;
import com.galvalio.plugin.lottery.mvc.view.LotterySlotContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LotteryFragmentTest extends LotteryTestBase {

    /**
     * answer stores these paths as <path>.json under the test's data folder.
     */
    private static final String BALANCE = "/mopng/v1/lottery/point/balance";
    private static final String DRAW = "/mopng/v1/lottery/point";

    private Activity openWithBalance(String points, int chances) throws Exception {
        // Points are sent as a JSON string and chances as a number. The text goes to the free-spin
        // tip line.
        answer(BALANCE, "{\"status\":200,\"data\":{\"points\":\"" + points + "\",\"text\":\"Free spin today\",\"chances\":"
                + chances + "}}");
        Activity lottery = openLottery();
        // The points text is still empty until the balance request has answered on its own thread.
        runUntil(() -> text(lottery, R.id.lottery_point_txt).equals(points));
        // the reels take their images a second after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return lottery;
    }

    /** Presses Go and runs the reels until the spin has ended. */
    private static void spin(Activity lottery) throws InterruptedException {
        View go = lottery.findViewById(R.id.lottery_go_btn);
        LotterySlotContainer reels = lottery.findViewById(R.id.lottery_slot_container);
        go.performClick();
        // The tag is non-null while a spin runs, so it marks the spin here.
        assertTrue(go.getTag() != null);
        // The reels are passed so that runUntil draws them on every step, as a screen would.
        runUntil(() -> go.getTag() == null, reels.getSlotView1(), reels.getSlotView2(), reels.getSlotView3());
        // One more idle runs whatever was posted as the spin ended, such as opening the result,
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheBalance() throws Exception {
        Activity lottery = openWithBalance("100", 1);
        assertEquals("Free spin today", text(lottery, R.id.lottery_tips_for_free_txt_bg));
    }

    @Test
    public void goWithAChanceShowsTheDrawResultAndNewPoints() throws Exception {
        answer(DRAW, "{\"status\":200,\"data\":{\"flag\":\"MNY\",\"comb\":[1,2,3],\"points\":\"90\","
                + "\"text\":\"Spent 10 points\",\"count\":\"5.00\"}}");
        // Zero chances with 100 points still lets Go draw. The answer says points were spent.
        Activity lottery = openWithBalance("100", 0);
        spin(lottery);

        // The result screen is started for a result with request code 0.
        ShadowActivity.IntentForResult result = shadowOf(lottery).getNextStartedActivityForResult();
        assertEquals(0, result.requestCode);
        // The draw's MNY flag becomes the MNY tip type, and its count goes through as the S_COUNT
        // string.
        assertEquals(LotteryTipsFragment.LotteryTipsType.MNY, result.intent.getIntExtra(LotteryTipsFragment.S_TIP_TYPE, -1));
        assertEquals("5.00", result.intent.getStringExtra(LotteryTipsFragment.S_COUNT));
        assertEquals("90", text(lottery, R.id.lottery_point_txt));
        assertEquals("Spent 10 points", text(lottery, R.id.lottery_tips_for_free_txt_bg));
    }

    @Test
    public void drawThatUsesUpThePointsShowsItsResultAndClosesTheLottery() throws Exception {
        // A PNE flag that leaves 0 points gives the NO_POINT tip type.
        answer(DRAW, "{\"status\":200,\"data\":{\"flag\":\"PNE\",\"comb\":[1,2,3],\"points\":\"0\"}}");
        Activity lottery = openWithBalance("10", 0);
        spin(lottery);
        assertEquals(LotteryTipsFragment.LotteryTipsType.NO_POINT, shadowOf(lottery).getNextStartedActivityForResult()
                .intent.getIntExtra(LotteryTipsFragment.S_TIP_TYPE, -1));
        assertTrue(lottery.isFinishing());
    }

    @Test
    public void goWithoutAChanceOpensNoPointsAndItsQuitClosesTheLottery() throws Exception {
        // With no points and no chances, Go starts the no-points screen straight away, without a
        // spin.
        Activity lottery = openWithBalance("0", 0);
        lottery.findViewById(R.id.lottery_go_btn).performClick();
        ShadowActivity.IntentForResult noPoints = shadowOf(lottery).getNextStartedActivityForResult();
        assertEquals(LotteryTipsFragment.LotteryTipsType.NO_POINT,
                noPoints.intent.getIntExtra(LotteryTipsFragment.S_TIP_TYPE, -1));

        // The started intent is opened in LotteryTransparentActivity, so the tips screen gets its
        // extras.
        Activity tips = open(noPoints.intent);
        tips.findViewById(R.id.lottery_tips_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tips).getResultCode());
        assertTrue(tips.isFinishing());

        // Hands the tips screen's RESULT_OK back to the lottery, as the framework would after the
        // screen closes.
        shadowOf(lottery).receiveResult(noPoints.intent, Activity.RESULT_OK, null);
        // The lottery does not close at once. It finishes only once the looper has moved on,
        // within 300 ms.
        assertFalse(lottery.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(lottery.isFinishing());
    }

    @Test
    public void failedDrawToastsTheServersMessageAndOpensNoResult() throws Exception {
        // A status of 500 turns the server's message into a toast, and no result screen is
        // started.
        answer(DRAW, "{\"status\":500,\"message\":\"The draw is closed\"}");
        Activity lottery = openWithBalance("100", 1);
        spin(lottery);
        assertEquals("The draw is closed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lottery).getNextStartedActivityForResult());
    }

    @Test
    public void soundToggleIsSavedAndShown() throws Exception {
        // ShadowMediaPlayer needs media info for each data source. Here every source gets 60
        // seconds, so the sounds can be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // Keeps the last MediaPlayer made, so the test can ask whether it is playing.
        ShadowMediaPlayer.setCreateListener((made, shadow) -> player[0] = made);
        Activity lottery = openWithBalance("100", 1);
        ImageView sound = lottery.findViewById(R.id.lottery_sound);
        assertTrue(shows(sound, R.drawable.lottery_sound_play));
        lottery.findViewById(R.id.lottery_go_btn).performClick();
        // Pressing Go starts the sound while sound is on.
        assertTrue(player[0].isPlaying());
        sound.performClick();
        assertFalse(player[0].isPlaying());
        assertTrue(shows(sound, R.drawable.lottery_sound_stop));

        // A new lottery screen starts from the saved setting, so it shows the stop image without
        // any tap.
        ImageView reopened = openLottery().findViewById(R.id.lottery_sound);
        assertTrue(shows(reopened, R.drawable.lottery_sound_stop));
        reopened.performClick();
        assertTrue(shows(reopened, R.drawable.lottery_sound_play));
    }
}
