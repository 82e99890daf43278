/*
 * Drives three slot reels inside a LotterySlotContainer. attach stores the container and, one
 * second later on its message queue, gives each reel a shared bitmap creator, seven symbol
 * drawables and a downward direction, then marks the controller loaded. spin stops the reels at
 * the given indexes, reset starts all three again, and setStopListener merges the three reels'
 * stop events into one callback. spin and setStopListener do nothing before attach; reset needs
 * attach to have run first, and setStopListener only reaches the reels of the container attached
 * at that time.
 */
package com.galvalio.plugin.lottery.mvc.controller;

import android.graphics.Bitmap;

import com.galvalio.plugin.lottery.R;
import com.galvalio.plugin.lottery.mvc.view.LotterySlotContainer;
import com.galvalio.plugin.lottery.view.SlotView;
import com.wanda.mvc.BaseController;
import com.wanda.mvc.BaseModel;
import com.wanda.mvc.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 轮盘控制器
 */
public class SlotController extends BaseController<LotterySlotContainer, BaseModel> {

    private LotterySlotContainer slotContainer;

    /**
     * Keyed by drawable id and shared by all three reels, so each symbol is decoded once at the
     * size first requested; later requests for that id get the same bitmap whatever size they ask
     * for.
     */
    private Map<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
    
    /**
     * Set to true once the delayed setup has run, and never cleared.
     */
    private boolean loaded = false;

    public void bind(BaseView view, BaseModel model) {
        attach((LotterySlotContainer) view, model);
    }

    public void attach(LotterySlotContainer view, BaseModel model) {
        if (view != null) {
            slotContainer = view;
            scheduleStart();
        }
    }
    
    public boolean isLoaded() {
    
        return loaded;
    }

    private void scheduleStart() {
        // The 1000 ms delay means a spin before this runs reaches reels that have no symbols yet;
        // isLoaded reports when setup is done.
        slotContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupSlot(slotContainer.getSlotView1());
                setupSlot(slotContainer.getSlotView2());
                setupSlot(slotContainer.getSlotView3());
                slotContainer.postInvalidate();
                // Set only after all three reels are configured and a redraw is posted.
                loaded = true;
            }
        }, 1000);
    }
    
    /**
     * Each index goes unchanged to its reel's stopAt; the symbol array in setupSlot has seven
     * entries, at positions 0 to 6.
     */
    public void spin(final int slotIndex1, final int slotIndex2, final int slotIndex3) {
        if (slotContainer != null) {
            slotContainer.getSlotView1().stopAt(slotIndex1);
            slotContainer.getSlotView2().stopAt(slotIndex2);
            slotContainer.getSlotView3().stopAt(slotIndex3);
        }
    }
    
    public void reset() {
        slotContainer.getSlotView1().start();
        slotContainer.getSlotView2().start();
        slotContainer.getSlotView3().start();
    }
    
    private void setupSlot(final SlotView slotView) {

        // bitmaps are cached by resource id and shared across all slot views
        slotView.setBitmapCreator(new SlotView.BitmapCreator() {
            @Override
            public Bitmap createBitmap(int resId, int reqWidth, int reqHeight) {
                // First request for an id decodes and stores it; every later request, from any
                // reel, returns the stored bitmap.
                if (bitmapCache.get(resId) == null) {
                    bitmapCache.put(resId, slotView.decodeScaledBitmap(resId, reqWidth, reqHeight));
                }
                return bitmapCache.get(resId);
            }
        });
        
        slotView.setResources(new int[] { R.drawable.lottery_apple_0, R.drawable.lottery_bamboo_1,
            R.drawable.lottery_cherry_2, R.drawable.lottery_lemon_3, R.drawable.lottery_orange_4, R.drawable.lottery_pear_5,
            R.drawable.lottery_coin_6 });
        slotView.setDirect(SlotView.Direction.DOWN);
    }

    public void setStopListener(final SlotView.OnStopListener l) {

        // notifies the listener once all three slots have stopped
        SlotView.OnStopListener delegate = new SlotView.OnStopListener() {
            
            private int stopCount = 0;
            
            @Override
            public void onStop() {
                stopCount++;
                // One delegate is shared by all three reels, so the third onStop fires the
                // callback; the count then resets to 0 so the next spin counts from zero again.
                if (stopCount == 3) {
                    if (l != null) {
                        l.onStop();
                    }
                    stopCount = 0;
                }
            }
        };
        if (slotContainer != null) {
            slotContainer.getSlotView1().setOnStopListener(delegate);
            slotContainer.getSlotView2().setOnStopListener(delegate);
            slotContainer.getSlotView3().setOnStopListener(delegate);
        }
    }

}
