package com.landelin.Utils.pictureManage;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.landelin.Utils.BitmapUitls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a photo; the host forwards its results here.
 */
public class SelectPhotoUtils {

    private static final int REQUEST_PICK = 1001;

    private Activity activity;
    private ImageView target;
    private resultImageUrl callBack;

    public SelectPhotoUtils(Activity activity) {
        this.activity = activity;
    }

    public void onClickTakePhoto(ImageView target, resultImageUrl callBack) {
        this.target = target;
        this.callBack = callBack;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    // The picked image is copied to a file in the cache dir, shown in the target and its path
    // handed to the callback. Other request codes are not ours.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        BitmapUitls.getInstance().display(target, file.getPath());
        callBack.resultString(file.getPath());
    }

    // Picking needs no permission.
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public interface resultImageUrl {
        void resultString(String path);
    }
}
