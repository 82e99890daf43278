package com.wanda.base.utils;

/**
 * Stand-in for the maker's base library: a response status of 200 means success.
 */
public final class HttpUtils {
    public static boolean checkStatusCode(int status) {
        return status == 200;
    }
}
