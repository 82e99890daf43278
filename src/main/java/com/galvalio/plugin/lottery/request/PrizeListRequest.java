/*
 * Requests a page of prizes with method code 0 and parses the reply as LotteryPrizeModel. It
 * extends the generic builder directly rather than LotteryBaseRequest, so only the paging
 * parameters are added, not uid and phone.
 */
package com.galvalio.plugin.lottery.request;

import com.galvalio.basecore.config.constants.NetConstants;
import com.galvalio.network.base.request.GalvalioHttpRequestBuilder;
import com.galvalio.plugin.lottery.model.LotteryPrizeModel;
import com.wanda.rpc.http.request.GsonRequestBuilder;

public class PrizeListRequest extends GalvalioHttpRequestBuilder<LotteryPrizeModel> {
	/**
	 * page and pageSize have no setters, so every request asks for page 0 with 10 items.
	 */
	private int page = 0;
	private int pageSize = 10;

	public PrizeListRequest(){
		super.setMethod(0);
	}

	public int getServerAPIVersion() {
		return NetConstants.getServerAPIVersion();
	}

	@Override
	protected String getUrl() {
		return getServerApiUrl()+"/mopng/v1/lottery/point/prize";
	}

	@Override
	protected Class<LotteryPrizeModel> getResponseClass() {
		return LotteryPrizeModel.class;
	}

	@Override
	protected void setParams(GsonRequestBuilder.Params params) {
		super.setParams(params);
		params.put("now_page",page);
		params.put("page_size",pageSize);
	}
}
