/*
 * Shows the outcome of one lottery draw in one of two layouts, chosen by an int result type passed
 * in the fragment arguments. The money result fills the money layout with the amount string from
 * the arguments; every other type fills the picture layout with an image and text visibility
 * looked up in LotteryTipsType. LotteryTipsType maps three-letter result codes to int constants,
 * and maps those constants to a sound, an image, text visibility and button behaviour. Tapping the
 * tip text opens the wallet or coupon screen and then finishes the host activity, while the button
 * just closes it.
 */
package com.galvalio.plugin.lottery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalio.account.GalvalioAccountManager;
import com.galvalio.basecore.base.fragment.AsyncLoadFragment;
import com.galvalio.o2o.business.coupon.activity.MyCouponActivity;
import com.galvalio.o2o.business.pay.activity.PocketMoneyActivity;
import com.galvalio.o2o.ffcommon.utils.ActivityUtils;
import com.galvalio.plugin.lottery.R;

/**
 * 抽奖结果展示
 */
public class LotteryTipsFragment extends AsyncLoadFragment {

    /**
     * Argument key for the int result type; a missing key reads as -1, and then no view is
     * configured.
     */
    public static final String S_TIP_TYPE = "lottery_tip_type";
    /**
     * Argument key for the amount string shown in the money layout.
     */
    public static final String S_COUNT = "count";

    /** 图片 */
    private ImageView mTipPicture;
    /** 文字 */
    private TextView mTipsTxt;
    /** 文字点击按钮 */
    private Button mTipsButton;
    
    /**
     * Container for the picture result; shown for every type except MNY.
     */
    private LinearLayout mLotteryFrameLayout;
    
    /**
     * Container for the money result; shown only for MNY, so only one of the two containers is
     * visible.
     */
    private LinearLayout mLotteryMoneyLayout;
    
    private TextView mLotteyMoney;
    
    private TextView mTipsMoneyTxt;
    
    private Button mTipsMoneyButton;
    
    /** 抽奖结果 */
    private int lotteryTipsType;

    /**
     * Nothing is loaded asynchronously; all setup happens in onInflated from the arguments.
     */
    @Override
    protected void onStartLoading() {

    }

    @Override
    protected int getLayoutResId() {

        return R.layout.fragment_lottery_tips;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        mTipPicture = mContentView.findViewById(R.id.lottery_tips_img);
        mTipsTxt = mContentView.findViewById(R.id.lottery_tips_txt);

        mTipsButton = mContentView.findViewById(R.id.lottery_tips_btn);
        
        mLotteryFrameLayout = mContentView.findViewById(R.id.frame_layout);
        mLotteryMoneyLayout = mContentView.findViewById(R.id.frame_layout_money);
        
        mLotteyMoney = mContentView.findViewById(R.id.lottey_money);
        mTipsMoneyTxt = mContentView.findViewById(R.id.lottery_money_tips_txt);
        mTipsMoneyButton = mContentView.findViewById(R.id.lottery_money_tips_btn);
        
        // With no arguments, or a type of -1, the views keep their layout XML state and get no
        // listeners.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            lotteryTipsType = bundle.getInt(S_TIP_TYPE, -1);
            if (lotteryTipsType != -1) {
            	
            	// Only MNY (6) takes the money branch. Any other value, including an unknown one
            	// such as 7, takes the picture branch, where getImage gives 0 and the text is
            	// hidden.
            	if (lotteryTipsType == LotteryTipsType.MNY) {
				
            		//钱包
            		// 隐藏feifan样式
            		mLotteryFrameLayout.setVisibility(View.GONE);
					mLotteryMoneyLayout.setVisibility(View.VISIBLE);
					mTipsMoneyTxt.setVisibility(View.VISIBLE);
					
					// The amount is shown as the raw string from the arguments, with no
					// formatting.
					mLotteyMoney.setText(bundle.getString(S_COUNT));
					
					//添加按钮的监听
					mTipsMoneyTxt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GalvalioAccountManager.getInstance()
	                        .launchAfterLogin(v.getContext(), PocketMoneyActivity.buildIntent(v.getContext()));
	                // The tips screen is finished after the wallet launch is requested, and only
	                // when an activity is found for the view.
	                Activity activity = ActivityUtils.findActivity(v);
	                if (activity != null) {
	                    activity.finish();
	                }
						}
					});
					// MNY gets the same "go on" button as the other prize results, which closes
					// the screen.
					LotteryTipsType.initButton(mTipsMoneyButton, LotteryTipsType.MNY);
				} else {
					mLotteryMoneyLayout.setVisibility(View.GONE);
                	mLotteryFrameLayout.setVisibility(View.VISIBLE);
	                mTipPicture.setImageResource(LotteryTipsType.getImage(lotteryTipsType));
	                // INVISIBLE rather than GONE keeps the text's space in the layout, so the
	                // button does not move between result types.
	                mTipsTxt.setVisibility(LotteryTipsType.getTextVisibility(lotteryTipsType) ? View.VISIBLE : View.INVISIBLE);
	                    // action
	                mTipsTxt.setOnClickListener(new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                        // The coupon screen is launched from the host activity before that
	                        // activity is finished below.
	                        MyCouponActivity.launch(ActivityUtils.findActivity(v));
	                        Activity activity = ActivityUtils.findActivity(v);
	                        if (activity != null) {
	                            activity.finish();
	                        }
	                    }
	                });
	                // The button's style and click action follow the same result type as the
	                // image.
	                LotteryTipsType.initButton(mTipsButton, lotteryTipsType);
				}
            }
        }
    }

    /**
     * 抽奖结果
     */
    public static class LotteryTipsType {

        /**
         * Int codes for each draw outcome, as produced by parse and passed under S_TIP_TYPE;
         * ONE_MORE, COUPON, COUPON_PACKAGE and MNY count as prizes.
         */
        public final static int COUPON = 1;
        public final static int COUPON_PACKAGE = 2;
        public final static int MNY = 6;
        public final static int ONE_MORE = 0;
        public final static int NO_POINT = 5;
        public final static int NO_CHOICE = 4;
        public final static int FAILED = 3;

        /**
         * Returns the win sound for the four prize types and the fail sound for everything else,
         * including -1 from a failed parse.
         */
        public static int getSoundResources(int tipsType) {
            int ret = R.raw.lottery_fail;
            switch (tipsType) {
                case ONE_MORE:
                case COUPON:
                case COUPON_PACKAGE:
                case MNY:
                    ret = R.raw.lottery_win;
                    break;
                default:
                    ret = R.raw.lottery_fail;
                    break;
            }
            return ret;
        }

        /**
         * Matches exact, case-sensitive three-letter codes, for example "PKG" gives 2 and "pkg"
         * gives -1; a null, empty or unknown code gives -1.
         */
        public static int parse(String str) {
            int ret = -1;
            if (!TextUtils.isEmpty(str)) {
                if ("COU".equals(str)) {
                    ret = COUPON;
                } else if ("PKG".equals(str)) {
                    ret = COUPON_PACKAGE;
                } else if ("ONE".equals(str)) {
                    ret = ONE_MORE;
                } else if ("PNE".equals(str)) {
                    ret = NO_POINT;
                } else if ("LMT".equals(str)) {
                    ret = NO_CHOICE;
                } else if ("NOT".equals(str)) {
                    ret = FAILED;
                } else if ("MNY".equals(str)) {
                	ret = MNY;
                }
            }
            return ret;
        }

        /**
         * The prize set here matches the win-sound set in getSoundResources, so the two must be
         * changed together.
         */
        public static boolean isPrize(int tipsType) {
            boolean prize = false;
            switch (tipsType) {
                case ONE_MORE:
                case COUPON:
                case COUPON_PACKAGE:
                case MNY:
                    prize = true;
                    break;
                default:
                    break;
            }
            return prize;
        }

        /**
         * Returns 0 for any type without a picture, such as -1.
         */
        public static int getImage(int tipsType) {
            int resId = 0;
            switch (tipsType) {
                case ONE_MORE:
                    resId = R.drawable.lottery_tips_again;
                    break;
                case COUPON:
                    resId = R.drawable.lottery_tips_coupon;
                    break;
                case COUPON_PACKAGE:
                    resId = R.drawable.lottery_tips_coupon_package;
                    break;
                case NO_CHOICE:
                    resId = R.drawable.lottery_tips_no_choice;
                    break;
                case NO_POINT:
                    resId = R.drawable.lottery_tips_no_point;
                    break;
                case FAILED:
                    resId = R.drawable.lottery_tips_failed;
                    break;
                case MNY:
                	resId = R.drawable.bg_pocke_money;
                	break;
                default:
                    break;
            }
            return resId;
        }
        
        /**
         * True only for COUPON, COUPON_PACKAGE and MNY; the fragment applies it only in the
         * picture branch.
         */
        public static boolean getTextVisibility(int tipsType){
        	boolean visible = false;
        	switch (tipsType) {
                case COUPON:
                case COUPON_PACKAGE:
                	visible = true;
                	break;
                case MNY:
                	visible = true;	
                	break;
                default:
                	visible = false;
            }
        	return visible;
        }

        /**
         * Two button styles: "go on" just finishes the activity, while "quit" first sets
         * RESULT_OK. Unknown types leave the button's style and listener untouched.
         */
        public static void initButton(final Button btn, int tipsType) {
            switch (tipsType) {
                case ONE_MORE:
                case COUPON:
                case COUPON_PACKAGE:
                case FAILED:
                case MNY:
                    btn.setBackgroundResource(R.drawable.lottery_go_on_btn);
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Uses the captured button rather than v; both are the same view.
                            ActivityUtils.findActivity(btn).finish();
                        }
                    });

                    break;
                case NO_CHOICE:
                case NO_POINT:
                    btn.setBackgroundResource(R.drawable.lottery_quit_btn);
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Activity activity = ActivityUtils.findActivity(btn);
                            // RESULT_OK tells the starting activity that the user left because of
                            // no choices or no points.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
