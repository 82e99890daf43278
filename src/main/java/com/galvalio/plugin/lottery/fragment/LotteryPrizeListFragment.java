/*
 * Shows the prize list inside a full-screen container that closes the activity when tapped.
 * onInflated installs an adapter that creates a list item view and a PrizeItemController for each
 * row. onStartLoading then fetches the prizes and hands them to that adapter, making the list
 * visible only when the response succeeds.
 */
package com.galvalio.plugin.lottery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvalio.basecore.base.adapter.BaseAdapter;
import com.galvalio.basecore.base.fragment.AsyncLoadFragment;
import com.galvalio.plugin.lottery.R;
import com.galvalio.plugin.lottery.request.PrizeListRequest;
import com.galvalio.plugin.lottery.model.LotteryPrizeItemModel;
import com.galvalio.plugin.lottery.model.LotteryPrizeModel;
import com.galvalio.plugin.lottery.mvc.controller.PrizeItemController;
import com.galvalio.plugin.lottery.mvc.view.LotteryPrizeListItemView;
import com.wanda.base.utils.HttpUtils;
import com.wanda.mvc.BaseController;
import com.wanda.mvc.BaseView;
import com.wanda.rpc.http.callback.DataCallback;

public class LotteryPrizeListFragment extends AsyncLoadFragment {

	private ListView mPrizeList;
	private RelativeLayout mContainer;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_lottery_prize_list;
	}

	@Override
	protected void onInflated(View view, Bundle savedInstanceState) {
		mPrizeList = mContentView.findViewById(R.id.lottery_prize_txt);
		// The list is disabled; it only displays the prizes.
		mPrizeList.setEnabled(false);
		mPrizeList.setAdapter(new BaseAdapter<LotteryPrizeItemModel>() {
			@Override
			protected BaseView newView(ViewGroup viewGroup, int type) {
				return LotteryPrizeListItemView.inflate(viewGroup);
			}

			@Override
			protected BaseController newController(int i) {
				return new PrizeItemController();
			}
		});

		mContainer = mContentView.findViewById(R.id.fragment_lottery_rules_frame);
		mContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // A tap anywhere on the container finishes the host activity. The null check
                // covers a fragment that is no longer attached.
                Activity activity = getActivity();
                if (activity != null){
                    activity.finish();
                }
			}
		});
	}

	@Override
	protected void onStartLoading() {
		PrizeListRequest request = new PrizeListRequest();
		request.setDataCallback(new DataCallback<LotteryPrizeModel>() {
			@Override
			public void onDataCallback(LotteryPrizeModel data) {
				// On a missing or failed response the list keeps its visibility from the layout
				// and has no data.
				if(data == null || !HttpUtils.checkStatusCode(data.getStatus())) {
					return;
				}

				mPrizeList.setVisibility(View.VISIBLE);
				// getAdapter returns a ListAdapter, so it is cast back to the BaseAdapter
				// installed in onInflated to call setData.
				BaseAdapter adapter = (BaseAdapter)mPrizeList.getAdapter();
				adapter.setData(data.getData());
				adapter.notifyDataSetChanged();
			}
		}).build().submit();
	}
}
