package com.wanda.base.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's base library: inflates a layout for a parent without attaching it.
 */
public final class ViewUtils {
    public static View newInstance(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
