package com.landelin.Utils.request;

import android.util.Log;

/**
 * Reply of a request made through HttpRequest, on the main thread.
 */
public abstract class JsonCallBack {

    // The raw body of any HTTP reply; callers read its code themselves.
    public abstract void onSuccess(String json);

    // The request got no reply.
    public void onFaild(String msg) {
        Log.e("JsonCallBack", "" + msg);
    }
}
