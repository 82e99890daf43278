/*
 * Declares an activity that adds no behavior of its own to Activity.
 */
package com.galvalio.plugin.lottery;

import android.app.Activity;

public class LauncherActivity extends Activity {
}
