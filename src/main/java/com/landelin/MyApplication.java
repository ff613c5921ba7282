package com.landelin;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: static initializers of adapters and the session store read it.
        context = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        JPushInterface.init(this);
    }
}
