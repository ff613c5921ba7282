/*
 * Permission helpers. One passes a request straight to ActivityCompat, and the other shows a
 * dialog that sends the user to this app's system settings page when permissions are missing.
 */
package com.landelin.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

public class PermissionUtils {

    // The permissions are asked in the order given; the host reads the results by index.
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Results arrive later in the activity's onRequestPermissionsResult, under the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void showPermissionDialog(final Activity activity) {
        // The positive button opens the app details settings for this package, and the negative
        // button only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("部分权限未开启，相关功能将无法使用，请在设置中开启。")
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton("取消", null)
                .show();
    }
}
