/*
 * Base class for the lottery requests. It adds the current user's id and phone from the account
 * manager to the parameters the parent builder sets, and reports the shared server API version.
 */
package com.galvalio.plugin.lottery.request;

import com.galvalio.account.GalvalioAccountManager;
import com.galvalio.basecore.config.constants.NetConstants;
import com.galvalio.network.base.request.GalvalioHttpRequestBuilder;
import com.wanda.rpc.http.request.GsonRequestBuilder;

public abstract class LotteryBaseRequest<T> extends GalvalioHttpRequestBuilder<T> {
	/**
	 * serverAPI接口版本号
	 */
	 public int getServerAPIVersion(){
		return NetConstants.getServerAPIVersion();
	}
	
	@Override
	protected void setParams(GsonRequestBuilder.Params params) {
		// The parent's parameters go in first, and uid and phone are added after them.
		super.setParams(params);
		params.put("uid", GalvalioAccountManager.getInstance().getUserId());
		params.put("phone", GalvalioAccountManager.getInstance().getUserPhone());
	}
}
