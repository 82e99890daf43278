package com.galvalio.network.base.request;

import com.wanda.rpc.http.request.GsonRequestBuilder;

/**
 * Stand-in for the host's network library: requests go to the server that the setting
 * galvalio.server.url names, by default the stand-in server on this machine.
 */
public abstract class GalvalioHttpRequestBuilder<T> extends GsonRequestBuilder<T> {
    public String getServerApiUrl() {
        return System.getProperty("galvalio.server.url", "http://127.0.0.1:8080");
    }
}
