/*
 * Sends HTTP requests through OkGo and hands each string response to the caller's StringCallback.
 * Every method builds a fresh POST, PUT, GET or DELETE request for the given URL, adds the
 * X-Access-Token header from AppManger, then adds either form parameters from a map or a raw JSON
 * body. It executes the request and logs the request's cache key. Each call overwrites the shared
 * request field for its verb, so those fields only ever hold the most recently built request of
 * that kind.
 */
package com.landelin.Base.Mvp.Model;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.landelin.Base.BaseModle;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 公共模块
 */

public class CurrencyModel extends BaseModle {

    /**
     * Content type for the raw-body methods, so the server receives the string as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Last request built per HTTP verb; every request method reassigns one of these before
     * executing.
     */
    PostRequest<String> postRequest;
    GetRequest<String> getRequest;
    DeleteRequest<String> deleteRequest;
    PutRequest<String> putRequest;

    /**
     * Receive the result of chained params() calls; OkGo's params() returns the request itself, so
     * they end up as the same object as the request.
     */
    PostRequest<String> paramsPost = null;
    GetRequest<String> paramsGet = null;

    public void requestPostHttpModel(String url, StringCallback stringCallback) {
        postRequest = OkGo.post(url);
        // Tagging with this model lets OkGo cancel every request from this instance together by
        // tag.
        postRequest.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken()).execute(stringCallback);
        Log.e("URL", postRequest.getCacheKey());
    }

    public void requestPostHttpModel(String url, HashMap<String, String> map, StringCallback stringCallback) {
        postRequest = OkGo.post(url);
        postRequest.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken());
        // Each map entry becomes one form parameter; an empty map sends the POST with no
        // parameters, and a null map fails on keySet().
        List<String> keys = new ArrayList<String>(map.keySet());
        paramsPost = postRequest;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String values = map.get(key);
            paramsPost = postRequest.params(key, values);
        }
        paramsPost.execute(stringCallback);
        Log.e("URL", postRequest.getCacheKey());
    }

    public void requestPostHttpModelByRaw(String url, String json, StringCallback stringCallback) {
        postRequest = OkGo.post(url);
        RequestBody body = RequestBody.create(JSON, json);
        // The JSON string becomes the whole request body instead of form fields.
        postRequest.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken()).upRequestBody(body);
        paramsPost = postRequest.params("", "");
        paramsPost.execute(stringCallback);
        Log.e("URL", postRequest.getCacheKey());
    }

    /**
     * Map entries become PUT parameters; when the map is empty, a single parameter with an empty
     * name and value is added instead.
     */
    public void requestPutHttpModel(String url, HashMap<String, String> map, StringCallback stringCallback) {
        putRequest = OkGo.put(url);
        putRequest.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken());
        List<String> keys = new ArrayList<String>(map.keySet());
        if (keys.size() == 0) {
            putRequest = putRequest.params("", "");
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String values = map.get(key);
            putRequest = putRequest.params(key, values);
        }
        putRequest.execute(stringCallback);
        Log.e("URL", putRequest.getCacheKey());
    }

    public void requestPutHttpModelByRaw(String url, String json, StringCallback stringCallback) {
        putRequest = OkGo.put(url);
        // Same as the raw POST: the JSON string is sent as the request body with the JSON content
        // type.
        RequestBody body = RequestBody.create(JSON, json);
        putRequest.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken()).upRequestBody(body);
        putRequest = putRequest.params("", "");
        putRequest.execute(stringCallback);
        Log.e("URL", putRequest.getCacheKey());
    }

    public void requestGetHttpModel(String url, StringCallback stringCallback) {
        getRequest = OkGo.get(url);
        getRequest.tag(this).headers("X-Access-Token", AppManger.getInstance().getToken()).execute(stringCallback);
        Log.e("URL", getRequest.getCacheKey());
    }

    public void requestGetHttpModel(String url, HashMap<String, String> map, StringCallback stringCallback) {
        getRequest = OkGo.get(url);
        getRequest.headers("X-Access-Token", AppManger.getInstance().getToken());
        getRequest.tag(this);
        // For GET, OkGo appends these parameters to the URL as a query string, e.g. {"page":"1"}
        // gives url?page=1.
        List<String> keys = new ArrayList<String>(map.keySet());
        paramsGet = getRequest;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String values = map.get(key);
            paramsGet = getRequest.params(key, values);
        }
        paramsGet.execute(stringCallback);
        Log.e("URL", getRequest.getCacheKey());
    }

    public void requestDeleteHttpModel(String url, HashMap<String, String> map, StringCallback stringCallback) {
        deleteRequest = OkGo.delete(url);
        deleteRequest.headers("X-Access-Token", AppManger.getInstance().getToken());
        deleteRequest.tag(this);
        List<String> keys = new ArrayList<String>(map.keySet());
        // Each map entry is added as a parameter on the DELETE request before it is executed.
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String values = map.get(key);
            deleteRequest = deleteRequest.params(key, values);
        }
        deleteRequest.execute(stringCallback);
        Log.e("URL", deleteRequest.getCacheKey());
    }
}
