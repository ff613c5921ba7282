/*
 * Base dialog styled with custom_dialog. Its constructor asks the subclass for the content view,
 * stretches the window to the screen width, dims the background by half, then calls init with that
 * view.
 */
package com.landelin.Base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.landelin.R;

public abstract class BaseDilaog  extends Dialog {

    protected Context context;

    public BaseDilaog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        this.context  = context;
        // getview, setgravity and init run inside this constructor, before a subclass's own field
        // initializers, so they must not rely on those fields.
        View view = getview();
        setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =  this.context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = setgravity()<=0?Gravity.CENTER :setgravity();
        lp.dimAmount =0.5f ;
        window.setAttributes(lp);
        init  (view );
    }

    public abstract View getview();


    public abstract void init(View view);

    public abstract int setgravity();

}
