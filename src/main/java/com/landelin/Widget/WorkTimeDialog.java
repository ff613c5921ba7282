/*
 * Centered info dialog built on BaseDilaog's hooks: the dialog_work_time layout, a setup step and
 * Gravity.CENTER.
 */
package com.landelin.Widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.landelin.Base.BaseDilaog;
import com.landelin.R;

/**
 * Static note about work time and holidays.
 */
public class WorkTimeDialog extends BaseDilaog {

    public WorkTimeDialog(Context context) {
        super(context);
    }

    @Override
    public View getview() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_work_time, null);
    }

    @Override
    public void init(View view) {
        // tv_know is the only control wired, and its tap just dismisses the dialog.
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int setgravity() {
        return Gravity.CENTER;
    }
}
