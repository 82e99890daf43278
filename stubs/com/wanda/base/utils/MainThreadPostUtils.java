package com.wanda.base.utils;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the maker's base library: runs work and toasts on the main thread.
 */
public final class MainThreadPostUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void toast(final String message) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
