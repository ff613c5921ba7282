// Stand-in for the JPush client API (a push service: no server, pushes arrive as broadcasts).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    /** Registers the device, i.e. makes sure it has a registration id. */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /** A random id made on first use and kept in shared preferences, so it stays the same. */
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
