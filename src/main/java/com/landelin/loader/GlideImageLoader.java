/*
 * Image loader for the banner library that hands any path Glide accepts to Glide and draws it into
 * the given view. Each call builds its own options object, so calls share no state.
 */
package com.landelin.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
        requestOptions.fitCenter();
        Glide.with(context).load(path).apply(requestOptions).into(imageView);
    }
}
