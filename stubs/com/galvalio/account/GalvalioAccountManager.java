package com.galvalio.account;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the host's sign-in service: the signed-in user's id and phone come from the
 * settings galvalio.user.id and galvalio.user.phone, and launchAfterLogin starts the intent.
 */
public final class GalvalioAccountManager {
    private static final GalvalioAccountManager INSTANCE = new GalvalioAccountManager();

    public static GalvalioAccountManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return System.getProperty("galvalio.user.id", "");
    }

    public String getUserPhone() {
        return System.getProperty("galvalio.user.phone", "");
    }

    public void launchAfterLogin(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
