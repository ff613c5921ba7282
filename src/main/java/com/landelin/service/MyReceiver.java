/*
 * Handles JPush broadcasts by their action string, and only logs registration and unknown actions.
 * A custom message is parsed as JSON and relayed as a local MEDICAL_BROADCAST intent to the
 * screens whose static context field is non-null. An arriving notification is relayed only while a
 * home screen is open. An opened notification starts MainActivity with the push extras. The
 * notification manager is looked up once per receiver instance and kept in nm.
 */
package com.landelin.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.helper.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.MyChatActivity;
import com.landelin.Fragment.RecentMsgFragment;
import com.landelin.MainActivity;
import com.landelin.NetworkModule.AcMainHome;
import com.landelin.NetworkModule.AcMyChat;

public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            // Looked up on the first receive only, then reused by later calls on this receiver
            // instance.
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // The raw custom message text is logged for every action, not only MESSAGE_RECEIVED.
        Log.e("ss", "getAction" + intent.getAction()+"||"+bundle.getString("cn.jpush.android.MESSAGE"));
        Logger.d(TAG, intent.getAction());
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.d(TAG, "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的自定义消息");
            JSONObject json = null;
            // An empty or missing message, or one that is not a JSON object, leaves json null, so
            // toId and myId are sent as null.
            if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.MESSAGE"))) {
                try {
                    // JSON.parseObject throws on text that is not a JSON object, and the catch
                    // keeps a bad message from stopping the relay below.
                    json = JSON.parseObject(bundle.getString("cn.jpush.android.MESSAGE"));
                } catch (RuntimeException e) {
                    json = null;
                }
            }
            // Only the first open screen of chat (either side) or recent messages is notified.
            // The home screen (either home) is checked separately and is notified as well.
            if (MyChatActivity.context != null || AcMyChat.context != null) {
                // When a chat screen and a home screen are both open, two MEDICAL_BROADCAST
                // intents go out, and only this first one carries toId and myId.
                LocalBroadcastManager.getInstance(context).
                        sendBroadcast(new Intent("android.intent.action.MEDICAL_BROADCAST").
                                putExtra("toId", json != null ? json.getString("toId") : null).
                                putExtra("myId", json != null ? json.getString("myId") : null));
                receivingNotification(context, bundle);
            } else if (RecentMsgFragment.context != null) {
                // This broadcast carries no ids, so listeners get only the signal that a message
                // arrived.
                LocalBroadcastManager.getInstance(RecentMsgFragment.context).
                        sendBroadcast(new Intent("android.intent.action.MEDICAL_BROADCAST"));
            }
            if (HomeActivity.context != null || AcMainHome.context != null) {
                LocalBroadcastManager.getInstance(context).
                        sendBroadcast(new Intent("android.intent.action.MEDICAL_BROADCAST"));
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的通知");
            // Unlike custom messages, notifications are relayed only while a home screen is open,
            // and otherwise nothing is sent.
            if (HomeActivity.context != null || AcMainHome.context != null) {
                LocalBroadcastManager.getInstance(context).
                        sendBroadcast(new Intent("android.intent.action.MEDICAL_BROADCAST"));
                receivingNotification(context, bundle);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.d(TAG, "用户点击打开了通知");
            // Runs whichever screens are open, since the static contexts are not checked on this
            // path.
            openNotification(context, bundle);
        } else {
            Logger.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String message = bundle.getString("cn.jpush.android.ALERT");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
    }

    //打开通知
    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Only open the main screen when the extras are valid JSON
        try {
            // The string read here is discarded, because parsing is the check itself. Plain text
            // or a JSON array fails it and returns early without starting an activity.
            new org.json.JSONObject(extras).optString("myKey");
        } catch (Exception e) {
            return;
        }

        Intent mainAct = new Intent(context, MainActivity.class);
        // Copies every push extra, so MainActivity can read the message fields from its intent.
        mainAct.putExtras(bundle);
        // A receiver's context is not an activity, and startActivity from such a context needs
        // this flag.
        mainAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainAct);
    }
}
