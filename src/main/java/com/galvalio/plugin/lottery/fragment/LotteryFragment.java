/*
 * Drives a three-reel slot lottery screen. Loading fetches the point balance and decides whether a
 * spin is allowed, the go button sends a draw request, and after a fixed delay the reels spin to
 * the indexes the server returned. When the reels stop, onSlotStop plays a result sound, updates
 * the title edge and the chance flag, then opens the result screen or shows an error toast. Values
 * carried from the draw response to the stop handler live in fields, and the stop handler clears
 * the type and tips text afterwards. One MediaPlayer is reused for the looping spin music and the
 * one-shot result sounds.
 */
package com.galvalio.plugin.lottery.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalio.o2o.business.lottery.activity.LotteryTransparentActivity;
import com.galvalio.o2o.business.trade.utils.ModelUtils;
import com.galvalio.o2o.ffcommon.utils.ActivityUtils;
import com.galvalio.plugin.app.fragment.AsyncLoadPluginFragment;
import com.galvalio.plugin.lottery.R;
import com.galvalio.plugin.lottery.request.LotteryDrawRequest;
import com.galvalio.plugin.lottery.request.PointBalanceRequest;
import com.galvalio.plugin.lottery.model.LotteryDrawResultModel;
import com.galvalio.plugin.lottery.model.LotteryPointInfoModel;
import com.galvalio.plugin.lottery.mvc.controller.SlotController;
import com.galvalio.plugin.lottery.mvc.controller.TitleController;
import com.galvalio.plugin.lottery.mvc.view.LotterySlotContainer;
import com.galvalio.plugin.lottery.mvc.view.LotteryTitleView;
import com.galvalio.plugin.lottery.view.SlotView;
import com.wanda.base.preference.PreferenceHelper;
import com.wanda.base.utils.HttpUtils;
import com.wanda.base.utils.MainThreadPostUtils;
import com.wanda.base.utils.PackageUtils;
import com.wanda.rpc.http.callback.DataCallback;

import java.io.IOException;

/**
 * 摇奖界面入口
 */
@SuppressWarnings("deprecation")
public class LotteryFragment extends AsyncLoadPluginFragment {

    private static final int REQUEST_CODE_NO_POINT = 0;
    private static final int REQUEST_CODE_RESULT = 0;
    /**
     * Preference key for the sound switch; initSound reads it with a default of on.
     */
    private static final String S_SOUND = "lottery_sound";
    private TitleController mLotteryTitleController;
    private LotteryTitleView mLotteryTitle;
    private SlotController mLotterySlotsController;
    private LotterySlotContainer mLotterySlotContainer;
    private TextView mLotteryPoint;
    private ImageButton mGoButton;
    private ImageView mLotteryRules;
    private ImageView mLotteryPrize;
    private ImageView mSoundButton;

    private TextView mLotteryTipsForFreeTxt;
    private MediaPlayer mMediaPlayer;

    private boolean mIsSound;
    /**
     * True from startGo until onSlotStop; resumeSound and onResume check it before restarting the
     * spin loop.
     */
    private boolean mIsPlaying = false;
    /**
     * 抽奖结果类型，-1 表示没有结果
     */
    private int mLotteryTipsType = -1;
    /********************服务端接收的参数*******************/
    /**
     * 点数
     */
    private String mPoints;
    /**
     * 抽奖次数
     */
    private String mCount;
    /**
     * 提示语
     */
    private String mLotteryTipsTxt;
    /**
     * 是否还有抽奖机会
     */
    private boolean mIsHasChance = false;
    /**
     * 错误时的接口数据
     */
    private LotteryDrawResultModel mErrorData;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lottery_main;
    }

    @Override
    protected void onStartLoading() {
        showLoadingView();
        PointBalanceRequest request = new PointBalanceRequest();
        request.setDataCallback(new DataCallback<LotteryPointInfoModel>() {
            @Override
            public void onDataCallback(LotteryPointInfoModel data) {
                dismissLoadingView();
                // On a missing or failed response only the loading view is dismissed, so
                // mIsHasChance stays false and a press of go opens the no-point screen.
                if (data == null || !HttpUtils.checkStatusCode(data.getStatus())) {
                    return;
                }
                mLotteryPoint.setText(String.valueOf(data.getData().getPoints()));
                mPoints = data.getData().getPoints();
                mLotteryTipsType = LotteryTipsFragment.LotteryTipsType.NO_POINT;
                mLotteryTipsForFreeTxt.setText(data.getData().getTipsText());
                // Type -1 is the no-result marker, so the chance rests on the points or the count.
                // For example, points "0" with count 2 gives true.
                mIsHasChance = checkChance(mPoints, data.getData().getCount(), -1);
            }
        }).build().submit();
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {

        // The controllers are attached before initListener runs, because initListener sets the
        // stop listener on mLotterySlotsController.
        mLotterySlotContainer = mContentView.findViewById(R.id.lottery_slot_container);
        mLotterySlotsController = new SlotController();
        mLotterySlotsController.attach(mLotterySlotContainer, null);

        mLotteryTitle = mContentView.findViewById(R.id.lottery_title);
        mLotteryTitleController = new TitleController();
        mLotteryTitleController.attach(mLotteryTitle, null);

        mLotteryPoint = mContentView.findViewById(R.id.lottery_point_txt);
        mLotteryTipsForFreeTxt = mContentView.findViewById(R.id.lottery_tips_for_free_txt_bg);
        mGoButton = mContentView.findViewById(R.id.lottery_go_btn);
        mLotteryRules = mContentView.findViewById(R.id.lottery_intro_btn);
        mLotteryPrize = mContentView.findViewById(R.id.lottery_prize_btn);
        mSoundButton = mContentView.findViewById(R.id.lottery_sound);

        initListener();
        initSound();
    }

    private void initSound() {
        // MediaPlayer.create returns null when it fails, which is why every later use checks
        // mMediaPlayer for null. playSound resets this player to other sounds.
        mMediaPlayer = MediaPlayer.create((Context) mPluginContext, R.raw.lottery_running);
        mIsSound = PreferenceHelper.getInstance().getBoolean(S_SOUND, true);
        if (mIsSound) {
            mSoundButton.setImageResource(R.drawable.lottery_sound_play);
        } else {
            mSoundButton.setImageResource(R.drawable.lottery_sound_stop);
        }
    }

    private void initListener() {
        mGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presses are ignored until the slot controller reports that it is loaded.
                if (mLotterySlotsController.isLoaded()) {
                    pressGoButton();
                }
            }
        });

        mLotteryRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules and prize buttons open the same transparent activity, told apart by
                // the second argument (1 and 2). The result screens in this class pass 3.
                LotteryTransparentActivity.launch(ActivityUtils.findActivity(v), 1);
            }
        });

        mLotteryPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryTransparentActivity.launch(ActivityUtils.findActivity(v), 2);
            }
        });

        mLotterySlotsController.setStopListener(new SlotView.OnStopListener() {
            @Override
            public void onStop() {
                LotteryFragment.this.onSlotStop();
            }
        });

        mSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSoundButton();
            }
        });
    }

    private void onSlotStop() {
        // Cleared first so that resumeSound, if reached later, resumes a paused player instead of
        // restarting the spin loop.
        mIsPlaying = false;
        // A type of -1 here means no draw result was applied, which happens on the error path. In
        // that case the fail sound plays and the type becomes FAILED.
        if (mLotteryTipsType != -1) {// 有抽奖结果时
            playSound(LotteryTipsFragment.LotteryTipsType.getSoundResources(mLotteryTipsType), false);
        } else {// 无抽奖结果时
            playSound(R.raw.lottery_fail, false);
        }
        if (mLotteryTipsType != -1) {
            if (LotteryTipsFragment.LotteryTipsType.isPrize(mLotteryTipsType)) {
                mLotteryTitleController.showEdge();
            } else {
                mLotteryTitleController.hideEdge();
            }
            // After a spin, only the remaining points or a ONE_MORE result keep a chance; the
            // count is passed as -1.
            mIsHasChance = checkChance(mPoints, -1, mLotteryTipsType);
        } else {
            mLotteryTitleController.hideEdge();
            mLotteryTipsType = LotteryTipsFragment.LotteryTipsType.FAILED;
        }
        // A non-success response shows the server message instead of the result screen and is
        // cleared for the next spin. A null response skips the toast and opens the result screen
        // with FAILED.
        if (mErrorData != null && !HttpUtils.checkStatusCode(mErrorData.getStatus())) {//服务器错误
            MainThreadPostUtils.toast(mErrorData.getMessage());
            mErrorData = null;
        } else if (isAdded()) {
            LotteryTransparentActivity.launch(this, 3, mLotteryTipsType, mCount, REQUEST_CODE_RESULT);
        }
        // Restoring the image and clearing the tag lets pressGoButton start a new draw, since it
        // treats a non-null tag as a spin in progress.
        mGoButton.setImageResource(R.drawable.lottery_go_btn);
        mGoButton.setTag(null);
        // The tips text is replaced only when the draw supplied one; otherwise the text from the
        // balance call or an earlier spin stays.
        if (!TextUtils.isEmpty(mLotteryTipsTxt)) {
            mLotteryTipsForFreeTxt.setText(mLotteryTipsTxt);
        }
        mLotteryPoint.setText(String.valueOf(mPoints));
        // A NO_POINT or NO_CHOICE result closes the host activity after the result screen has been
        // launched.
        if ((LotteryTipsFragment.LotteryTipsType.NO_POINT == mLotteryTipsType
                || LotteryTipsFragment.LotteryTipsType.NO_CHOICE == mLotteryTipsType) && getActivity() != null) {
            getActivity().finish();//退出自己
        }
        // Reset so that the next stop without a draw result counts as a failure.
        mLotteryTipsType = -1;
        mLotteryTipsTxt = null;
    }

    private void pressSoundButton() {
        // The new state is saved at once. Turning sound on during a spin restarts the loop through
        // resumeSound, and turning it off only pauses the player.
        mIsSound = !mIsSound;
        PreferenceHelper.getInstance().saveBoolean(S_SOUND, mIsSound);
        if (mIsSound) {
            if (mIsPlaying) {
                resumeSound();
            }
            mSoundButton.setImageResource(R.drawable.lottery_sound_play);
        } else {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mSoundButton.setImageResource(R.drawable.lottery_sound_stop);
        }
    }

    private void pressGoButton() {
        // The tag is set in startGo and cleared in onSlotStop, so a second press during a spin
        // opens the no-point screen instead of starting another draw.
        if (!mIsHasChance || mGoButton.getTag() != null) {//已经剩余无抽奖次数
            LotteryTransparentActivity.launch(this, 3, LotteryTipsFragment.LotteryTipsType.NO_POINT, REQUEST_CODE_NO_POINT);
            return;
        }
        startGo();
    }

    private void startGo() {
        // The reels reset and the music starts before the request is sent. Whatever the response,
        // the spin call waits 3000 ms after it arrives.
        mLotterySlotsController.reset();
        mLotteryTitleController.startBlink(mPluginContext);
        mGoButton.setTag(this);
        playSound(R.raw.lottery_running, true);
        mIsPlaying = true;
        mGoButton.setImageResource(R.drawable.lottery_go_down);
        new LotteryDrawRequest().withCallback(new DataCallback<LotteryDrawResultModel>() {
            @Override
            public void onDataCallback(final LotteryDrawResultModel data) {
                if (data == null || !HttpUtils.checkStatusCode(data.getStatus())) {
                    stopToDataError(data);
                } else {
                    // Exactly three slot indexes are needed, one per reel; any other size takes
                    // the error path.
                    if (data.getData() != null && data.getData().getSlotIndexes() != null
                            && data.getData().getSlotIndexes().size() == 3) {
                        mGoButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLotterySlotsController.spin(data.getData().getSlotIndexes().get(0), data.getData().getSlotIndexes().get(1), data.getData().getSlotIndexes().get(2));
                                // These fields are read by onSlotStop once the reels stop.
                                mLotteryTipsType = LotteryTipsFragment.LotteryTipsType.parse(data.getData().getResultType());
                                mLotteryTipsTxt = data.getData().getTipsText();
                                mPoints = data.getData().getPoints();
                                mCount = data.getData().getCount();
                            }
                        }, 3000);
                    } else {//error
                        stopToDataError(data);
                    }
                }
            }
        }).build().submit();
    }

    /**
     * Stores the response, which may be null, for onSlotStop and still spins the reels after the
     * same 3000 ms delay. For example, a random value of 4 gives the indexes 4, 5 and 0.
     */
    private void stopToDataError(LotteryDrawResultModel errorData) {
        mErrorData = errorData;
        mGoButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                int value = (int) Math.floor(Math.random() * 7);
                mLotterySlotsController.spin(value, (value + 1) % 6, (value + 2) % 6);
            }
        }, 3000);
    }

    /**
     * While a spin runs, this restarts the looping spin sound from the start through playSound;
     * otherwise it resumes a paused player.
     */
    private void resumeSound() {
        if (mIsPlaying) {
            playSound(R.raw.lottery_running, true);
        } else if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放声音
     */
    private void playSound(int soundResourceId, boolean isLooping) {
        // Does nothing when sound is off, when the player has been released, or when the fragment
        // has no activity.
        if (mMediaPlayer != null && mIsSound && getActivity() != null) {
            // The descriptor is closed when the try block ends. MediaPlayer allows this once
            // setDataSource has returned.
            try (AssetFileDescriptor afd = mPluginContext.getResources().openRawResourceFd(soundResourceId)) {
                // reset returns the player to its idle state, so a new source can be set even
                // while a sound is playing.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                mMediaPlayer.setLooping(isLooping);
                // prepare runs synchronously. IO and state errors are printed and swallowed,
                // leaving silence.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts only if sound is on and a spin is still running.
        if (mMediaPlayer != null && mIsSound && mIsPlaying) {
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is paused only when isMyPackageRunningOnTop returns false; otherwise the player
        // keeps going after the fragment stops.
        if (mMediaPlayer != null && !PackageUtils.isMyPackageRunningOnTop()) {
            try {
                mMediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                // The field is nulled after release so that later calls to playSound, onResume and
                // onStop skip the player.
                mMediaPlayer = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result shows the loading view and closes the host activity 300 ms later. The
        // isAdded check skips this if the fragment has been detached by then.
        if (requestCode == REQUEST_CODE_NO_POINT && resultCode == Activity.RESULT_OK) {
            showLoadingView();
            MainThreadPostUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }
            }, 300);
        }
    }

    /**
     * 根据抽奖机会判断机会是否存在
     *
     * @param balance 积分
     * @param count   抽奖次数
     * @param type    类型
     * @return true：存在  false：不存在
     */
    private boolean checkChance(String balance, int count, int type) {
        // The balance is parsed with 0 as the fallback and then truncated: "0.5" gives 0 and does
        // not count, while "12" gives 12 and returns true.
        double d = ModelUtils.stringToDouble(balance, 0);
        return (int) d > 0 || count > 0 || type == LotteryTipsFragment.LotteryTipsType.ONE_MORE;
    }
}
