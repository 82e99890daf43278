/*
 * Builds the draw request sent by LotteryFragment.startGo, aimed at the lottery point endpoint and
 * parsed as LotteryDrawResultModel. Both callback setters lead to the parent's setDataCallback,
 * and withCallback returns this typed class so build() can be chained.
 */
package com.galvalio.plugin.lottery.request;

import com.galvalio.plugin.lottery.model.LotteryDrawResultModel;
import com.wanda.rpc.http.callback.DataCallback;
import com.wanda.rpc.http.request.GsonRequestBuilder;

/**
 * 抽奖请求
 */
public class LotteryDrawRequest extends LotteryBaseRequest<LotteryDrawResultModel> {

	public LotteryDrawRequest() {
		// Method code 1 is shared with PointBalanceRequest, while PrizeListRequest and
		// RulesRequest use 0.
		super.setMethod(1);
	}

	@Override
	public GsonRequestBuilder setDataCallback(DataCallback callback) {
		// A raw callback goes through withCallback and ends in the same parent setter.
		return withCallback(callback);
	}

	@Override
	protected String getUrl() {
		return getServerApiUrl() + "/mopng/v1/lottery/point";
	}

	@Override
	protected Class<LotteryDrawResultModel> getResponseClass() {
		return LotteryDrawResultModel.class;
	}

	@SuppressWarnings("unchecked")
	public LotteryDrawRequest withCallback(DataCallback<LotteryDrawResultModel> callback) {
		super.setDataCallback(callback);
		return this;
	}
}
