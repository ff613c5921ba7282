// Stand-in for the picture selector: Android's image picker in, files in the cache dir out, plus a simple preview.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    // Kept from the last create/forResult for obtainMultipleResult, which gets only the Intent.
    private static Context appContext;
    static int maxSelectNum = 1;
    static boolean compress;

    final Activity activity;
    private int theme = android.R.style.Theme_Black_NoTitleBar_Fullscreen;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are picked, whatever the type. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        theme = themeStyleId;
        return this;
    }

    /** A full-screen dialog with the image at position (its path, else its compressed path); a tap closes it. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        final Dialog dialog = new Dialog(activity, theme);
        ImageView iv = new ImageView(activity);
        iv.setBackgroundColor(Color.BLACK);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LocalMedia media = medias.get(position);
        Glide.with(activity).load(media.getPath() != null ? media.getPath() : media.getCompressPath()).into(iv);
        dialog.setContentView(iv);
        dialog.show();
    }

    /** Copies each returned image into the cache dir; the copy is both path and (with compress) compressed path. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= maxSelectNum) break;
            File file = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + result.size() + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                Log.e("PictureSelector", "copy failed: " + uri, e);
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            if (compress) media.setCompressPath(file.getPath());
            result.add(media);
        }
        return result;
    }
}
