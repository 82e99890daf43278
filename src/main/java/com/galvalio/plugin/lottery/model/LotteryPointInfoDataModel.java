/*
 * Carries the user's points and a tip text as strings, and the remaining draw chances as an int;
 * getCount returns chances, which is 0 when unset.
 */
package com.galvalio.plugin.lottery.model;

import com.wanda.base.http.model.BaseErrorModel;
import com.wanda.mvc.BaseModel;

import java.io.Serializable;

public class LotteryPointInfoDataModel extends BaseErrorModel implements BaseModel, Serializable {

	private String points;
	
	private String text;
	
	/** 剩余抽奖次数 */
	private int chances;
	
	/**
	 * @return the points
	 */
	public String getPoints() {
		return points;
	}

	/**
	 * @return the text
	 */
	public String getTipsText() {
		return text;
	}

	/**
	 * @return the chances
	 */
	public int getCount() {
		return chances;
	}

	
	
}
