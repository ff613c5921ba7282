/*
 * Title bar callback for a back press, and for a right press that carries the view and an int
 * status.
 */
package com.landelin.interfaces;

import android.view.View;

public interface OnTitleClickListener {
    void onBackPress(View v);

    void onRightPress(View v, int status);

}
