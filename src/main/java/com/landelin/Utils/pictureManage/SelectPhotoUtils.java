package com.landelin.Utils.pictureManage;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.landelin.Utils.BitmapUitls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick one; the host forwards its results here.
 */
public class SelectPhotoUtils {

    private static final int REQUEST_PICK = 1001;

    private Activity activity;
    private ImageView target;
    private resultImageUrl callBack;
    private File photo;

    public SelectPhotoUtils(Activity activity) {
        this.activity = activity;
    }

    public void onClickTakePhoto(ImageView target, resultImageUrl callBack) {
        this.target = target;
        this.callBack = callBack;
        photo = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The camera writes into photo through the app's FileProvider.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "选择照片").putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        activity.startActivityForResult(chooser, REQUEST_PICK);
    }

    // A taken photo is already in the cache dir; a picked image is copied there. Either is shown in
    // the target and its path handed to the callback. Other request codes are not ours.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = photo;
        if (data != null && data.getData() != null) {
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
        }
        if (!file.exists()) {
            return;
        }
        BitmapUitls.getInstance().display(target, file.getPath());
        callBack.resultString(file.getPath());
    }

    // Nothing to do: the home screens ask for the camera permission at start.
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public interface resultImageUrl {
        void resultString(String path);
    }
}
