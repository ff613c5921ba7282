// Stand-in for the UMeng share/sign-in API (a sign-in service, so the answer comes from a system property).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** The action code UMeng passes for a user-info request. */
    private static final int ACTION_INFO = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Answers on the main thread: onComplete with {"openid": system property app.wechat.openid},
     * or onCancel when that property is unset.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openid = System.getProperty("app.wechat.openid");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openid == null) {
                listener.onCancel(platform, ACTION_INFO);
            } else {
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                listener.onComplete(platform, ACTION_INFO, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
