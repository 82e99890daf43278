/*
 * Fetches the rules text that LotteryRulesFragment shows, using method code 0 and the uid and
 * phone parameters from LotteryBaseRequest. As in LotteryDrawRequest, the raw setDataCallback
 * override forwards to the typed withCallback, which calls the parent setter and returns this for
 * chaining.
 */
package com.galvalio.plugin.lottery.request;

import com.galvalio.basecore.config.constants.NetConstants;
import com.galvalio.plugin.lottery.model.LotteryRulesModel;
import com.wanda.rpc.http.callback.DataCallback;
import com.wanda.rpc.http.request.GsonRequestBuilder;

/**
 * 规则介绍请求
 */
public class RulesRequest extends LotteryBaseRequest<LotteryRulesModel> {

	@Override
	public GsonRequestBuilder setDataCallback(DataCallback callback) {
		// LotteryRulesFragment calls withCallback directly; a caller that uses the raw setter ends
		// in the same parent method.
		return withCallback(callback);
	}
	
	public RulesRequest() {
		super.setMethod(0);
	}

	@Override
	public int getServerAPIVersion() {
		return NetConstants.getServerAPIVersion();
	}
	
	@Override
	protected String getUrl() {
		return getServerApiUrl() + "/mopng/v1/lottery/activity/rules";
	}

	@Override
	protected Class<LotteryRulesModel> getResponseClass() {
		return LotteryRulesModel.class;
	}

	@SuppressWarnings("unchecked")
	public RulesRequest withCallback(DataCallback<LotteryRulesModel> callback) {
		super.setDataCallback(callback);
		return this;
	}
}
