package com.galvalio.basecore.base.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the host's base fragment: inflates getLayoutResId() into mContentView, calls
 * onInflated, then onStartLoading; a loading view over the content shows while a load runs.
 */
public abstract class AsyncLoadFragment extends Fragment {

    protected View mContentView;
    private View mLoadingView;

    protected abstract int getLayoutResId();

    protected abstract void onInflated(View contentView, Bundle savedInstanceState);

    protected abstract void onStartLoading();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mContentView = inflater.inflate(getLayoutResId(), root, false);
        root.addView(mContentView);
        mLoadingView = new ProgressBar(inflater.getContext());
        mLoadingView.setVisibility(View.GONE);
        root.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        onInflated(mContentView, savedInstanceState);
        onStartLoading();
        return root;
    }

    protected void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    protected void dismissLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }
}
