/*
 * One prize-winner entry holding a name and a phone string, which PrizeItemController copies into
 * a list row.
 */
package com.galvalio.plugin.lottery.model;

import com.wanda.base.http.model.BaseErrorModel;
import com.wanda.mvc.BaseModel;

import java.io.Serializable;

public class LotteryPrizeItemModel extends BaseErrorModel implements BaseModel, Serializable {
	private String phone;
	private String name;
	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
}
