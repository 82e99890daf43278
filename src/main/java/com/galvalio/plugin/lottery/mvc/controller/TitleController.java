/*
 * Switches the background of the lottery title view. startBlink plays the lottery_blink frame
 * animation, loaded through the plugin context's resources, and showEdge and hideEdge set static
 * "on" and "off" edge images. All three do nothing until attach has stored a non-null view.
 */
package com.galvalio.plugin.lottery.mvc.controller;

import android.graphics.drawable.AnimationDrawable;

import com.galvalio.plugin.core.context.IPluginContext;
import com.galvalio.plugin.lottery.R;
import com.galvalio.plugin.lottery.mvc.view.LotteryTitleView;
import com.wanda.mvc.BaseController;
import com.wanda.mvc.BaseModel;
import com.wanda.mvc.BaseView;

public class TitleController extends BaseController<LotteryTitleView, BaseModel>{
    
    private LotteryTitleView titleView;
    
    public void bind(BaseView view, BaseModel model){
        attach((LotteryTitleView)view, model);
    }
    
    public void attach(LotteryTitleView view, BaseModel model){
        if(view != null){
            titleView = view;
        }
    }
    
    public void startBlink(IPluginContext pluginContext){
        if(titleView != null){
            // The cast requires lottery_blink to be a frame animation, or ClassCastException is
            // thrown.
            AnimationDrawable ad = (AnimationDrawable)pluginContext.getResources().getDrawable(R.drawable.lottery_blink);
            titleView.getTitle().setBackgroundDrawable(ad);
            ad.start();
        }
    }
    
    public void showEdge(){
        if(titleView != null){
            // Setting a static background replaces the blink drawable, which ends any blink
            // started before.
            titleView.getTitle().setBackgroundResource(R.drawable.lottery_title_edge_on);
            titleView.getTitle().postInvalidate();
        }
    }
    
    
    public void hideEdge(){
        if(titleView != null){
            titleView.getTitle().setBackgroundResource(R.drawable.lottery_title_edge_off);
            titleView.getTitle().postInvalidate();
        }
    }
}
