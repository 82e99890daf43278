package com.wanda.base.http.model;

/**
 * Stand-in for the maker's base library: the status and message every response carries.
 */
public class BaseErrorModel {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
