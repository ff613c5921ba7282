/*
 * Wraps Glide behind one shared instance. url loads use a logo placeholder, displayCircle adds a
 * circle crop on top of that, and resource loads apply no options. Each call ties its request to
 * the ImageView's own context.
 */
package com.landelin.Utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landelin.R;

/**
 * Image loading; a null url shows the logo.
 */
public class BitmapUitls {

    private static BitmapUitls instance = new BitmapUitls();
    /**
     * Built once and reused for every url load. Both option sets use the same placeholder.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_logo);
    private RequestOptions circle = new RequestOptions().placeholder(R.drawable.ic_logo).circleCrop();

    public static BitmapUitls getInstance() {
        return instance;
    }

    public void display(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    public void display(ImageView imageView, int resId) {
        // No placeholder is set here, since a local resource is shown directly.
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    public void displayCircle(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).apply(circle).into(imageView);
    }
}
