package com.galvalio.o2o.business.coupon.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the host app's coupon screen: an empty activity.
 */
public class MyCouponActivity extends Activity {
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyCouponActivity.class));
    }
}
