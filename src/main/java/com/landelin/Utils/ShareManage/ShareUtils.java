/*
 * Shares a web page through UMeng and reports the outcome as a short text to a listener held in a
 * static field. Constructing a ShareUtils only registers its listener, while shareWeb is static
 * and needs no instance. Because the field is static, each new instance replaces the previous
 * listener for every later share. If no instance was ever made, report finds no listener and stays
 * silent.
 */
package com.landelin.Utils.ShareManage;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Web page sharing through UMeng. The listener given last to the constructor hears the outcome.
 */
public class ShareUtils {

    private static resultShareUtils listener;

    public ShareUtils(resultShareUtils listener) {
        ShareUtils.listener = listener;
    }

    // The thumbnail is imageUrl, or thumbResId when imageUrl is empty.
    public static void shareWeb(Activity activity, String url, String title, String desc, String imageUrl, int thumbResId, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(TextUtils.isEmpty(imageUrl) ? new UMImage(activity, thumbResId) : new UMImage(activity, imageUrl));
        // The start event does nothing, while success, error and cancel each pass one fixed
        // message to report.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                report("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // The throwable is not passed on, so the listener receives only the fixed failure
                // text.
                report("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                report("取消分享");
            }
        }).share();
    }

    private static void report(String result) {
        if (listener != null) {
            listener.resultShare(result);
        }
    }

    public interface resultShareUtils {
        void resultShare(String result);
    }
}
