package com.landelin.Utils;

import com.landelin.MyApplication;

import java.io.File;

public class Consts {

    // Image folder inside the app's own storage, so it can always be created.
    public static final String IMG_PATH = new File(MyApplication.context.getCacheDir(), "img").getPath();

    // The current city name, with its city suffix; null until located or chosen.
    public static String city;

    // JPush registration id, sent to the server as equipmentId.
    public static String pushId;

    public static String tempStatus;
}
