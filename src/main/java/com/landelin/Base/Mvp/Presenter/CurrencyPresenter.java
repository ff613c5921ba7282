/*
 * Sends each HTTP request a screen asks for through the model and hands the raw response text back
 * to the view. Every public request method passes the model a callback from stringCallback that
 * carries the caller's type code. On success the body goes to requestCurrencyView with that code.
 * On a request error, or when handling the body throws, requestCurrencyViewFailed is called
 * instead.
 */
package com.landelin.Base.Mvp.Presenter;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.landelin.Base.BasePresenter;
import com.landelin.Base.Mvp.Model.CurrencyModel;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Utils.LogUtils;

import java.util.HashMap;

public class CurrencyPresenter extends BasePresenter<CurrencyView, CurrencyModel> {
    public void requestPost(int type, String url) {
        Logger.e(url);
        getmodle().requestPostHttpModel(url, stringCallback(url, type));
    }

    public void requestPost(int type, String url, HashMap<String, String> params) {
        // params.toString() runs before the request, so a null map throws NullPointerException and
        // nothing is sent; the other overloads that log params behave the same way.
        Logger.e(url + "==>" + params.toString());
        getmodle().requestPostHttpModel(url, params, stringCallback(url, type));
    }

    public void requestPostByRaw(int type, String url, String requestBody) {
        Logger.e(url + "==>" + requestBody);
        getmodle().requestPostHttpModelByRaw(url, requestBody, stringCallback(url, type));
    }

    public void requestPutByRaw(int type, String url, String requestBody) {
        Logger.e(url + "==>" + requestBody);
        getmodle().requestPutHttpModelByRaw(url, requestBody, stringCallback(url, type));
    }

    public void requestPut(int type, String url, HashMap<String, String> params) {
        Logger.e(url + "==>" + params.toString());
        getmodle().requestPutHttpModel(url, params, stringCallback(url, type));
    }

    public void requestGet(int type, String url) {
        Logger.e(url);
        getmodle().requestGetHttpModel(url, stringCallback(url, type));
    }

    public void requestGet(int type, String url, HashMap<String, String> params) {
        Logger.e(url + "==>" + params.toString());
        getmodle().requestGetHttpModel(url, params, stringCallback(url, type));
    }

    public void requestDelete(int type, String url, HashMap<String, String> params) {
        Logger.e(url + "==>" + params.toString());
        getmodle().requestDeleteHttpModel(url, params, stringCallback(url, type));
    }

    /**
     * Same as the three-argument requestGet except nothing is logged, so params is never
     * dereferenced in this method.
     */
    public void requestGet2(int type, String url, HashMap<String, String> params) {
        getmodle().requestGetHttpModel(url, params, stringCallback(url, type));
    }

    /**
     * Captures url and type for each request, so each reply is matched to its caller:
     * requestGet(3, url) ends in requestCurrencyView(3, body).
     */
    private StringCallback stringCallback(final String url, final int type) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String respose = response.body();
                try {
                    LogUtils.e("============request:" + url);
                    LogUtils.json(respose);
                    LogUtils.e("============================");
                    // The view is called inside the try, so an exception it throws while handling
                    // the body is reported through requestCurrencyViewFailed, just like a failed
                    // request.
                    getV().requestCurrencyView(type, respose);
                } catch (Exception e) {
                    Log.e("Exception", "" + e.getLocalizedMessage());
                    e.printStackTrace();
                    getV().requestCurrencyViewFailed();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The failure call carries no type code, so when several requests are in flight
                // the view cannot tell which one failed.
                super.onError(response);
                Log.e("URL", "" + response.getException().getLocalizedMessage());
                getV().requestCurrencyViewFailed();
            }
        };
    }
}
