/*
 * Fills one prize list row. bind casts the generic view and model to the row view and the winner
 * entry, and showItem copies the name and phone into the row's text views. A null view or model
 * leaves the row unchanged, and a wrong type passed to bind throws ClassCastException.
 */
package com.galvalio.plugin.lottery.mvc.controller;

import com.galvalio.plugin.lottery.model.LotteryPrizeItemModel;
import com.galvalio.plugin.lottery.mvc.view.LotteryPrizeListItemView;
import com.wanda.mvc.BaseController;
import com.wanda.mvc.BaseModel;
import com.wanda.mvc.BaseView;

public class PrizeItemController extends BaseController<LotteryPrizeListItemView, LotteryPrizeItemModel> {

    @Override
    public void bind(BaseView view, BaseModel model) {
        showItem((LotteryPrizeListItemView) view, (LotteryPrizeItemModel)model);
    }
    
    public void showItem(LotteryPrizeListItemView view, LotteryPrizeItemModel model) {
        if (view != null && model != null) {
            view.getName().setText(model.getName());
            view.getPhone().setText(model.getPhone());
        }
    }
}
