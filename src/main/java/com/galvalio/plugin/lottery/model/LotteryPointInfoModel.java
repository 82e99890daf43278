/*
 * Wraps a single LotteryPointInfoDataModel object under data, alongside the error fields inherited
 * from BaseErrorModel.
 */
package com.galvalio.plugin.lottery.model;

import com.wanda.base.http.model.BaseErrorModel;
import com.wanda.mvc.BaseModel;

import java.io.Serializable;

public class LotteryPointInfoModel extends BaseErrorModel implements BaseModel, Serializable {
	
	private LotteryPointInfoDataModel data; // data是一个对象

	/**
	 * @return the data
	 */
	public LotteryPointInfoDataModel getData() {
		return data;
	}
	
	
}
