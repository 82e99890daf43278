/*
 * Holds the data part of a draw response: a result flag, a list of slot indexes, remaining points,
 * a tip text and a count. Every field is private with a getter only, and some getters rename their
 * field: flag becomes getResultType, comb becomes getSlotIndexes and text becomes getTipsText.
 */
package com.galvalio.plugin.lottery.model;

import com.wanda.base.http.model.BaseErrorModel;
import com.wanda.mvc.BaseModel;

import java.io.Serializable;
import java.util.List;

public class LotteryDrawDataModel extends BaseErrorModel implements BaseModel, Serializable {

	/** 中奖信息 */
    private String flag;
    
    /** 奖项 */
    private List<Integer> comb;
    
    /** 剩余积分 */
    private String points;
    
    private String text;
    
    private String count;

    /**
     * @return the flag
     */
    public String getResultType() {
    
        return flag;
    }

    /**
     * @return the comb
     */
    public List<Integer> getSlotIndexes() {
    
        return comb;
    }

    /**
     * @return the points
     */
    public String getPoints() {
    
        return points;
    }

    public String getTipsText() {
    
        return text;
    }

	public String getCount() {
		return count;
	}

    
}
