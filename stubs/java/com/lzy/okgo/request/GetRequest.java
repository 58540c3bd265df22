/*
 * Stand-in for OkGo's GET request: the params go in the query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Params become query parameters, and target may then move the request to another host.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build(StringCallback callback) {
        HttpUrl.Builder u = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            u.addQueryParameter(e.getKey(), e.getValue());
        }
        return target(u.build()).get().build();
    }
}
