package com.wanda.rpc.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.wanda.rpc.http.callback.DataCallback;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's RPC library: builds an HTTP request to getUrl() with the params that
 * setParams fills, sends it off the main thread (method 0 GET, 1 POST as a form), parses the JSON
 * body with Gson into getResponseClass(), and calls back on the main thread with the model, or with
 * null when the request or the parsing fails.
 */
public abstract class GsonRequestBuilder<T> {

    public static class Params extends LinkedHashMap<String, Object> {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int method;
    private DataCallback<T> callback;

    protected abstract String getUrl();

    protected abstract Class<T> getResponseClass();

    protected void setParams(Params params) {
    }

    public GsonRequestBuilder<T> setMethod(int method) {
        this.method = method;
        return this;
    }

    public GsonRequestBuilder<T> setDataCallback(DataCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public Request build() {
        Params params = new Params();
        setParams(params);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
        }
        return new Request(query.toString());
    }

    public class Request {
        private final String query;

        private Request(String query) {
            this.query = query;
        }

        public void submit() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final T data = fetch();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataCallback(data);
                            }
                        }
                    });
                }
            }).start();
        }

        private T fetch() {
            try {
                boolean post = method == 1;
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        post || query.isEmpty() ? getUrl() : getUrl() + "?" + query).openConnection();
                if (post) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(query.getBytes(StandardCharsets.UTF_8));
                    }
                }
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    return new Gson().fromJson(reader, getResponseClass());
                }
            } catch (Exception e) {
                return null;
            }
        }
    }
}
