// Stand-in for the UMeng share config.
package com.umeng.socialize;

/** Accepted and ignored: the stand-in sign-in always returns the openid. */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
