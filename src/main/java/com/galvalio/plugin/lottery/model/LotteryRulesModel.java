/*
 * Carries the lottery rules as one string under data, alongside the error fields from
 * BaseErrorModel.
 */
package com.galvalio.plugin.lottery.model;

import com.wanda.base.http.model.BaseErrorModel;
import com.wanda.mvc.BaseModel;

import java.io.Serializable;

public class LotteryRulesModel extends BaseErrorModel implements BaseModel, Serializable {
	
	private String data;

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}
	
}
