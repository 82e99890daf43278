package com.galvalio.o2o.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the host app's pocket-money screen: an empty activity.
 */
public class PocketMoneyActivity extends Activity {
    public static Intent buildIntent(Context context) {
        return new Intent(context, PocketMoneyActivity.class);
    }
}
