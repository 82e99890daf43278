/*
 * Shows one entry of a prize list, a RelativeLayout inflated from lottery_prize_list_item_view.
 * After inflation it looks up a phone TextView and a name TextView by id and hands them out so a
 * caller can fill in their text.
 */
package com.galvalio.plugin.lottery.mvc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalio.plugin.lottery.R;
import com.wanda.base.utils.ViewUtils;
import com.wanda.mvc.BaseView;

public class LotteryPrizeListItemView extends RelativeLayout implements BaseView {

    private TextView phoneView;
    private TextView nameView;

    public LotteryPrizeListItemView(Context context) {
        super(context);
    }

    public LotteryPrizeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast only succeeds when the layout's root element is this class; otherwise a
     * ClassCastException is thrown here.
     */
    public static LotteryPrizeListItemView inflate(ViewGroup parent) {
        return (LotteryPrizeListItemView) ViewUtils.newInstance(parent, R.layout.lottery_prize_list_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after XML inflation has created the children; when built in code with the
        // plain constructors, both fields stay null and the getters return null.
        phoneView = findViewById(R.id.lottery_prize_list_item_phone);
        nameView = findViewById(R.id.lottery_prize_list_item_name);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getPhone() {
        return phoneView;
    }
    
    public TextView getName() {
        return nameView;
    }
}
