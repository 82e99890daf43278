/*
 * Wraps the lottery's title ImageView in a RelativeLayout and finds it by id once XML inflation
 * completes, so callers can set the image through getTitle. getView returns the layout itself, and
 * getTitle returns null when the view was built in code.
 */
package com.galvalio.plugin.lottery.mvc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvalio.plugin.lottery.R;
import com.wanda.mvc.BaseView;

public class LotteryTitleView extends RelativeLayout implements BaseView{

    public LotteryTitleView(Context context) {
        super(context);
    }

    public LotteryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleImage = findViewById(R.id.lottery_title);
    }

    public ImageView getTitle(){
        return titleImage;
    }

    @Override
    public View getView() {
        return this;
    }

    private ImageView titleImage;
}
