/*
 * Hosts the lottery's secondary screens in one translucent activity. Each launch method builds an
 * intent with the screen type under "type". The Fragment variants also add the tip type and count
 * that LotteryTipsFragment reads, and start the activity for a result so the calling fragment gets
 * the outcome. onCreate picks the fragment from the type and passes it the intent's extras.
 */
package com.galvalio.o2o.business.lottery.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvalio.plugin.lottery.fragment.LotteryPrizeListFragment;
import com.galvalio.plugin.lottery.fragment.LotteryRulesFragment;
import com.galvalio.plugin.lottery.fragment.LotteryTipsFragment;

/**
 * Translucent host for the lottery's secondary screens: type 1 the rules, 2 the prize list, 3 a
 * result or tips screen, which gets this activity's extras as its arguments.
 */
@SuppressWarnings("deprecation")
public class LotteryTransparentActivity extends Activity {

    private static final String S_TYPE = "type";

    public static void launch(Activity activity, int type) {
        activity.startActivity(buildIntent(activity, type));
    }

    /**
     * The count extra is stored as null here, so a tips screen that reads S_COUNT gets null.
     */
    public static void launch(Fragment fragment, int type, int tipType, int requestCode) {
        launch(fragment, type, tipType, null, requestCode);
    }

    public static void launch(Fragment fragment, int type, int tipType, String count, int requestCode) {
        Intent intent = buildIntent(fragment.getActivity(), type)
                .putExtra(LotteryTipsFragment.S_TIP_TYPE, tipType)
                .putExtra(LotteryTipsFragment.S_COUNT, count);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static Intent buildIntent(Context context, int type) {
        return new Intent(context, LotteryTransparentActivity.class).putExtra(S_TYPE, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent with no type gets 3. Any value other than 1 or 2, such as 0 or 7, also gives
        // the tips screen.
        int type = getIntent().getIntExtra(S_TYPE, 3);
        Fragment fragment = type == 1 ? new LotteryRulesFragment()
                : type == 2 ? new LotteryPrizeListFragment() : new LotteryTipsFragment();
        // The arguments include the "type" extra as well as the tip type and count.
        fragment.setArguments(getIntent().getExtras());
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
