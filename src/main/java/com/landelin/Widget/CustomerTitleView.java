/*
 * Compound title bar: the constructor inflates its layout into this FrameLayout, keeps the title,
 * right-hand text and back arrow in public fields for screens to change later, fills both texts
 * from the ctv_title and ctv_right attributes and wires the arrow to finish the host.
 */
package com.landelin.Widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.R;

/**
 * Title bar with a back arrow (finishes the host activity), a title and a right-hand action text.
 */
public class CustomerTitleView extends FrameLayout {

    public TextView tvTitle;
    public TextView tv_right;
    public ImageView iv_back;

    public CustomerTitleView(Context context) {
        this(context, null);
    }

    public CustomerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_customer_title, this);
        tvTitle = findViewById(R.id.tv_title_ctv);
        tv_right = findViewById(R.id.tv_right);
        iv_back = findViewById(R.id.iv_back);
        // An attribute missing from the XML reads as null and leaves that text empty; recycle
        // frees the array once both are read.
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.CustomerTitleView);
        tvTitle.setText(arrays.getString(R.styleable.CustomerTitleView_ctv_title));
        tv_right.setText(arrays.getString(R.styleable.CustomerTitleView_ctv_right));
        arrays.recycle();
        // The cast needs the view's context to be an Activity, so inflate it with the activity,
        // not the application context.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * GONE, not INVISIBLE, so the hidden text also gives up its space.
     */
    public void hideRight(boolean hide) {
        tv_right.setVisibility(hide ? GONE : VISIBLE);
    }
}
