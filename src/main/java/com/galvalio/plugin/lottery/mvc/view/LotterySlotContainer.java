/*
 * Holds three SlotView reels laid out in XML and exposes each one, so a caller can set resources,
 * start and stop every reel on its own. getView returns the layout itself.
 */
package com.galvalio.plugin.lottery.mvc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvalio.plugin.lottery.R;
import com.galvalio.plugin.lottery.view.SlotView;
import com.wanda.mvc.BaseView;

public class LotterySlotContainer extends RelativeLayout implements BaseView {

    public LotterySlotContainer(Context context) {
        super(context);
    }

    public LotterySlotContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so the lookups wait until here; a getter
        // returns null before this, or when its id is absent from the layout.
        initSlotViews();
    }

    private void initSlotViews() {
        slotView1 = findViewById(R.id.lottery_slot_1);
        slotView2 = findViewById(R.id.lottery_slot_2);
        slotView3 = findViewById(R.id.lottery_slot_3);
    }

    @Override
    public View getView() {
        return this;
    }

    private SlotView slotView1;
    private SlotView slotView2;
    private SlotView slotView3;

    public SlotView getSlotView1() {
        return slotView1;
    }

    public SlotView getSlotView2() {
        return slotView2;
    }

    public SlotView getSlotView3() {
        return slotView3;
    }
}
