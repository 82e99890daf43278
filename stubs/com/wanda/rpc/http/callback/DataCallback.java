package com.wanda.rpc.http.callback;

/**
 * Stand-in for the maker's RPC library: receives a request's parsed model, or null on failure.
 */
public interface DataCallback<T> {
    void onDataCallback(T data);
}
