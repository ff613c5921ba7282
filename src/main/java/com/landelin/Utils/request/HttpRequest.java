/*
 * Builds OkGo requests from a parameter map and passes each through send. send sets the tag and
 * the stored access token header, and for get and post it also copies the filtered parameters as
 * strings. postJson instead serializes the filtered map into a json body and skips that copy.
 * Results reach the JsonCallBack asynchronously, as the raw body on success or the exception's
 * text on error.
 */
package com.landelin.Utils.request;

import com.google.gson.Gson;
import com.landelin.controller.AppManger;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Requests described by a map: "url" is the address, "tag" an optional log label, every other
 * entry a parameter; null values are left out.
 */
public class HttpRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    // Parameters in the query.
    public void get(Map<String, ?> map, JsonCallBack cb) {
        // The "url" entry must be a String, or this cast throws.
        send(OkGo.<String>get((String) map.get("url")), map, true, cb);
    }

    // Parameters as a form.
    public void post(Map<String, ?> map, JsonCallBack cb) {
        send(OkGo.<String>post((String) map.get("url")), map, true, cb);
    }

    // Parameters as one json object body.
    public void postJson(Map<String, ?> map, JsonCallBack cb) {
        PostRequest<String> request = OkGo.post((String) map.get("url"));
        // Values keep their json types here, unlike in get and post, where they become strings.
        request.upRequestBody(RequestBody.create(JSON, new Gson().toJson(params(map))));
        send(request, map, false, cb);
    }

    private Map<String, Object> params(Map<String, ?> map) {
        // LinkedHashMap keeps the order in which the input map yields its entries, so parameters
        // are sent in that order.
        Map<String, Object> params = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (!"url".equals(entry.getKey()) && !"tag".equals(entry.getKey()) && entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    private void send(Request<String, ?> request, Map<String, ?> map, boolean withParams, final JsonCallBack cb) {
        request.tag(map.get("tag"));
        // The token is read on every send, so a token stored after login applies to the next
        // request.
        request.headers("X-Access-Token", AppManger.getInstance().getToken());
        if (withParams) {
            for (Map.Entry<String, Object> entry : params(map).entrySet()) {
                // Each value becomes text, so the number 3 is sent as "3".
                request.params(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                cb.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Only the exception's text reaches the callback. With no exception,
                // String.valueOf gives "null".
                cb.onFaild(String.valueOf(response.getException()));
            }
        });
    }
}
