/*
 * Pins LotteryTipsType. parse maps the seven server codes, in order, to 0 to 6, and null, empty or
 * lowercase codes to -1. For -1 to 6, only ONE_MORE, COUPON, COUPON_PACKAGE and MNY count as
 * prizes and play the win sound. Of these, all but ONE_MORE show their link text.
 */
package com.galvalio.plugin.lottery;

import static org.junit.Assert.assertEquals;

import com.galvalio.plugin.lottery.fragment.LotteryTipsFragment.LotteryTipsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryTipsTypeTest {

    @Test
    public void parseMapsEachServerCodeAndNothingElse() {
        String[] codes = {"ONE", "COU", "PKG", "NOT", "LMT", "PNE", "MNY"};
        for (int type = 0; type < codes.length; type++) {
            // The code is the assert message, so a failure names the code that was mapped wrongly.
            assertEquals(codes[type], type, LotteryTipsType.parse(codes[type]));
        }
        assertEquals(-1, LotteryTipsType.parse(null));
        assertEquals(-1, LotteryTipsType.parse(""));
        assertEquals(-1, LotteryTipsType.parse("one"));
    }

    @Test
    public void prizesWinAndShowTheirLinkWhileTheRestFail() {
        for (int type = -1; type <= 6; type++) {
            boolean prize = type == LotteryTipsType.ONE_MORE || type == LotteryTipsType.COUPON
                    || type == LotteryTipsType.COUPON_PACKAGE || type == LotteryTipsType.MNY;
            assertEquals(prize, LotteryTipsType.isPrize(type));
            assertEquals(prize ? R.raw.lottery_win : R.raw.lottery_fail, LotteryTipsType.getSoundResources(type));
            assertEquals(prize && type != LotteryTipsType.ONE_MORE, LotteryTipsType.getTextVisibility(type));
        }
    }
}
