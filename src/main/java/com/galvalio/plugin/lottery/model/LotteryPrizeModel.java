/*
 * Wraps the list of prize-winner entries under data; getData returns that same list reference, not
 * a copy.
 */
package com.galvalio.plugin.lottery.model;

import com.wanda.base.http.model.BaseErrorModel;
import com.wanda.mvc.BaseModel;

import java.io.Serializable;
import java.util.List;

public class LotteryPrizeModel extends BaseErrorModel implements BaseModel, Serializable {
	
	private List<LotteryPrizeItemModel> data;

	public List<LotteryPrizeItemModel> getData() {
		return data;
	}
    
	
}
