/*
 * Shows the lottery rules as HTML text fetched from the server, inside a container that closes the
 * host activity when tapped. onInflated finds the views and sets the tap handler, and
 * onStartLoading submits a RulesRequest and fills in the text.
 */
package com.galvalio.plugin.lottery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalio.basecore.base.fragment.AsyncLoadFragment;
import com.galvalio.plugin.lottery.R;
import com.galvalio.plugin.lottery.request.RulesRequest;
import com.galvalio.plugin.lottery.model.LotteryRulesModel;
import com.wanda.base.utils.HttpUtils;
import com.wanda.rpc.http.callback.DataCallback;

public class LotteryRulesFragment extends AsyncLoadFragment {

	private TextView mRulesTxt;
	private RelativeLayout mContainer;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_lottery_rules;
	}

	@Override
	protected void onInflated(View view, Bundle savedInstanceState) {
		mRulesTxt = mContentView.findViewById(R.id.lottery_rules_txt);
		mContainer = mContentView.findViewById(R.id.fragment_lottery_rules_frame);
		mContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null){
                    activity.finish();
                }
			}
		});
	}

	@Override
	protected void onStartLoading() {
		RulesRequest request = new RulesRequest();
		request.withCallback(new DataCallback<LotteryRulesModel>() {
			@Override
			public void onDataCallback(LotteryRulesModel data) {
				// The text is set only when the response exists, succeeds and carries data;
				// otherwise the text from the layout stays.
				if(data != null && HttpUtils.checkStatusCode(data.getStatus()) && data.getData() != null) {
					mRulesTxt.setText(Html.fromHtml(data.getData()));
				}
			}
		}).build().submit();
	}
	
}
