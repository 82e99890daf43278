package com.wanda.mvc;

import android.view.View;

/**
 * Stand-in for the maker's MVC library: a view that hands out its Android view.
 */
public interface BaseView {
    View getView();
}
