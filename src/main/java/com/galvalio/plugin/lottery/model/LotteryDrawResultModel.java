/*
 * Wraps one LotteryDrawDataModel under data, next to the error fields inherited from
 * BaseErrorModel; getData gives null if none was set.
 */
package com.galvalio.plugin.lottery.model;

import com.wanda.base.http.model.BaseErrorModel;
import com.wanda.mvc.BaseModel;

import java.io.Serializable;

public class LotteryDrawResultModel extends BaseErrorModel implements BaseModel, Serializable {
	
	private LotteryDrawDataModel data;

	/**
	 * @return the data
	 */
	public LotteryDrawDataModel getData() {
		return data;
	}
	
}
