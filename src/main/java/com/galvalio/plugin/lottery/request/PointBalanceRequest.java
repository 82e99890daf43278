/*
 * Fetches the points, count and tips text that LotteryFragment.onStartLoading shows. It uses
 * method code 1, as the draw request does, and gets uid and phone from LotteryBaseRequest.
 */
package com.galvalio.plugin.lottery.request;

import com.galvalio.basecore.config.constants.NetConstants;
import com.galvalio.plugin.lottery.model.LotteryPointInfoModel;

/**
 * 获取用户积分余额
 */
public class PointBalanceRequest extends LotteryBaseRequest<LotteryPointInfoModel> {
	
	public PointBalanceRequest() {
		super.setMethod(1);
	}

	@Override
	public int getServerAPIVersion() {
		// Returns the same value as the base class method.
		return NetConstants.getServerAPIVersion();
	}
	
	@Override
	protected String getUrl() {
		return getServerApiUrl() + "/mopng/v1/lottery/point/balance";
	}

	@Override
	protected Class<LotteryPointInfoModel> getResponseClass() {
		return LotteryPointInfoModel.class;
	}

}
