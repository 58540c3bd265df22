/*
 * Stand-in for OkGo's request (com.lzy.okgo.request): params, files and execute over OkHttp;
 * callbacks run on the main thread. See OkGo for the "okgo.server" setting.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

/**
 * Collects params and files in insertion order. execute then builds the OkHttp request through the
 * subclass's build, reroutes it via target, and posts each outcome to the main thread: onSuccess
 * only for a 2xx reply, and onError for a build failure, a network failure or any other status.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, List<File>> files = new LinkedHashMap<>();
    protected boolean multipart;

    Request(String url) {
        this.url = url;
    }

    public R params(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, File file) {
        List<File> list = new ArrayList<>();
        list.add(file);
        return addFileParams(key, list);
    }

    public R addFileParams(String key, List<File> list) {
        List<File> old = files.get(key);
        if (old == null) {
            files.put(key, old = new ArrayList<>());
        }
        old.addAll(list);
        return (R) this;
    }

    public R isMultipart(boolean multipart) {
        this.multipart = multipart;
        return (R) this;
    }

    /**
     * The address the request goes to: the given one, or the "okgo.server" setting's.
     */
    protected okhttp3.Request.Builder target(HttpUrl given) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder();
        String server = System.getProperty("okgo.server");
        if (server == null || server.isEmpty()) {
            return b.url(given);
        }
        HttpUrl s = HttpUrl.parse(server);
        // If okgo.server does not parse, s is null, and the resulting exception is caught in
        // execute and reported through onError.
        HttpUrl.Builder u = given.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port());
        return b.url(u.build()).header("X-Original-Host", given.host());
    }

    protected abstract okhttp3.Request build(StringCallback callback);

    public void execute(final StringCallback callback) {
        okhttp3.Request request;
        try {
            request = build(callback);
        } catch (RuntimeException e) {
            post(() -> callback.onError(Response.<String>error(e)));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callback.onError(Response.<String>error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String body;
                try {
                    body = response.body().string();
                } finally {
                    response.close();
                }
                if (response.isSuccessful()) {
                    post(() -> callback.onSuccess(Response.success(body)));
                } else {
                    post(() -> callback.onError(Response.<String>error(
                            new IOException("HTTP " + response.code() + ": " + body))));
                }
            }
        });
    }

    protected static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
