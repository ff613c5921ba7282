package com.landelin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user that a newer version exists. The download address is not known to the app.
 */
public class UpdateManager {

    private Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    // The installed versionCode.
    public int getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public void showNoticeDialog(int serverVersion, int localVersion) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("当前版本 " + localVersion + "，最新版本 " + serverVersion + "，请更新到最新版本。")
                .setPositiveButton("确定", null)
                .show();
    }
}
