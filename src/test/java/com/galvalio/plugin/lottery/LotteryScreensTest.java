/*
 * Checks the screens that LotteryTransparentActivity hosts. The rules and the prize list are
 * opened from the lottery's buttons and filled from the server's answers. Result screens are
 * launched directly, as the lottery launches them, through an empty fragment on a host activity,
 * once for each kind of tip.
 */
package com.galvalio.plugin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvalio.o2o.business.coupon.activity.MyCouponActivity;
import com.galvalio.o2o.business.lottery.activity.LotteryTransparentActivity;
import com.galvalio.o2o.business.pay.activity.PocketMoneyActivity;
import com.galvalio.plugin.lottery.fragment.LotteryTipsFragment.LotteryTipsType;
import com.galvalio.plugin.lottery.mvc.view.LotteryPrizeListItemView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LotteryScreensTest extends LotteryTestBase {

    @Test
    public void rulesShowTheServersTextAndCloseOnTap() throws Exception {
        answer("/mopng/v1/lottery/activity/rules", "{\"status\":200,\"data\":\"<b>Three</b> of a kind wins.\"}");
        Activity lottery = openLottery();
        lottery.findViewById(R.id.lottery_intro_btn).performClick();
        // The rules screen is started without a result, so it is read with getNextStartedActivity.
        Activity rules = open(shadowOf(lottery).getNextStartedActivity());
        runUntil(() -> text(rules, R.id.lottery_rules_txt).length() > 0);
        assertEquals("Three of a kind wins.", text(rules, R.id.lottery_rules_txt));
        // A tap anywhere on the rules frame closes the screen.
        rules.findViewById(R.id.fragment_lottery_rules_frame).performClick();
        assertTrue(rules.isFinishing());
    }

    @Test
    public void prizeListShowsEachWinner() throws Exception {
        answer("/mopng/v1/lottery/point/prize", "{\"status\":200,\"data\":[{\"name\":\"Li\",\"phone\":\"138****0001\"},"
                + "{\"name\":\"Han\",\"phone\":\"139****0002\"}]}");
        Activity lottery = openLottery();
        lottery.findViewById(R.id.lottery_prize_btn).performClick();
        Activity prizes = open(shadowOf(lottery).getNextStartedActivity());
        ListView list = prizes.findViewById(R.id.lottery_prize_txt);
        // The list stays hidden until the prize request has answered.
        runUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter build a new row for position 1, the second winner.
        LotteryPrizeListItemView row = (LotteryPrizeListItemView) list.getAdapter().getView(1, null, list);
        assertEquals("Han", row.getName().getText().toString());
        assertEquals("139****0002", row.getPhone().getText().toString());
    }

    /** The result screen as the lottery opens it. */
    private static Activity result(int tipType, String count) {
        Activity host = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A plain fragment is enough, because launch only needs it to reach its activity and to
        // start the screen for a result.
        Fragment fragment = new Fragment();
        // The fragment is added without a container, under the tag "lottery". This attaches it so
        // that getActivity returns the host.
        host.getFragmentManager().beginTransaction().add(fragment, "lottery").commitNow();
        // Type 3 is the tips screen with request code 0. The started intent is recorded on the
        // host's shadow.
        LotteryTransparentActivity.launch(fragment, 3, tipType, count, 0);
        return open(shadowOf(host).getNextStartedActivityForResult().intent);
    }

    @Test
    public void resultScreenShowsEachKindOfResult() {
        Activity coupon = result(LotteryTipsType.COUPON, null);
        assertTrue(shows((ImageView) coupon.findViewById(R.id.lottery_tips_img), R.drawable.lottery_tips_coupon));
        // Tapping the coupon link opens the coupon screen and closes the result.
        coupon.findViewById(R.id.lottery_tips_txt).performClick();
        assertEquals(MyCouponActivity.class.getName(), shadowOf(coupon).getNextStartedActivity().getComponent().getClassName());
        assertTrue(coupon.isFinishing());

        Activity money = result(LotteryTipsType.MNY, "5.00");
        // For money, frame_layout is hidden and the count is shown.
        assertEquals(View.GONE, money.findViewById(R.id.frame_layout).getVisibility());
        assertEquals("5.00", text(money, R.id.lottey_money));
        money.findViewById(R.id.lottery_money_tips_txt).performClick();
        assertEquals(PocketMoneyActivity.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());

        Activity noChoice = result(LotteryTipsType.NO_CHOICE, null);
        // NO_CHOICE keeps the link text's space but hides it. Its button returns RESULT_OK and
        // closes the screen.
        assertEquals(View.INVISIBLE, noChoice.findViewById(R.id.lottery_tips_txt).getVisibility());
        noChoice.findViewById(R.id.lottery_tips_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(noChoice).getResultCode());
        assertTrue(noChoice.isFinishing());
    }
}
