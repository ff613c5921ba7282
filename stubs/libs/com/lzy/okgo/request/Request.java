// Stand-in for OkGo's request builder: collects tag, headers and params, then runs the call on okhttp3.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request<T, R>> {
    private final String url;
    private final String method;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    // Values are String or File, in the order they were added.
    private final List<Object[]> params = new ArrayList<>();
    private boolean multipart;
    private RequestBody body;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(String key, String value) {
        if (value != null) headers.put(key, value);
        return self();
    }

    /** Null values and empty keys are skipped. */
    public R params(String key, String value) {
        if (value != null && key != null && !key.isEmpty()) params.add(new Object[]{key, value});
        return self();
    }

    public R params(String key, File file) {
        if (file != null) params.add(new Object[]{key, file});
        return self();
    }

    public R isMultipart(boolean multipart) {
        this.multipart = multipart;
        return self();
    }

    public R upRequestBody(RequestBody body) {
        this.body = body;
        return self();
    }

    /** The url with the String params as its query. */
    public String getCacheKey() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) return url;
        HttpUrl.Builder b = parsed.newBuilder();
        for (Object[] p : params) {
            if (p[1] instanceof String) b.addQueryParameter((String) p[0], (String) p[1]);
        }
        return b.build().toString();
    }

    private okhttp3.Request build() {
        boolean query = "GET".equals(method) || body != null;
        okhttp3.Request.Builder b = new okhttp3.Request.Builder()
                .url(query ? getCacheKey() : url).tag(tag);
        for (Map.Entry<String, String> h : headers.entrySet()) b.header(h.getKey(), h.getValue());
        if ("GET".equals(method)) return b.get().build();
        RequestBody rb = body;
        if (rb == null) {
            boolean hasFile = false;
            for (Object[] p : params) hasFile |= p[1] instanceof File;
            if (multipart || hasFile) {
                MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Object[] p : params) {
                    if (p[1] instanceof File) {
                        File f = (File) p[1];
                        String type = URLConnection.guessContentTypeFromName(f.getName());
                        mb.addFormDataPart((String) p[0], f.getName(),
                                RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), f));
                    } else {
                        mb.addFormDataPart((String) p[0], (String) p[1]);
                    }
                }
                rb = mb.build();
            } else {
                FormBody.Builder fb = new FormBody.Builder();
                for (Object[] p : params) fb.add((String) p[0], (String) p[1]);
                rb = fb.build();
            }
        }
        return b.method(method, rb).build();
    }

    /** Any reply with a body goes to onSuccess, a failure to onError; both on the main thread. */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okhttp3.Request request;
        try {
            request = build();
        } catch (final Exception e) {
            okGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new Response<T>(null, e));
                }
            });
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Status codes are not checked, so a 404 or 5xx reply is also converted and
                    // passed to onSuccess; OkGo reports those replies to onError instead.
                    deliver(call, callback.convertResponse(response), null);
                } catch (Throwable e) {
                    deliver(call, null, e);
                } finally {
                    response.close();
                }
            }

            private void deliver(final Call call, final T result, final Throwable e) {
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) return;
                        if (e == null) callback.onSuccess(new Response<>(result, null));
                        else callback.onError(new Response<T>(null, e));
                    }
                });
            }
        });
    }
}
