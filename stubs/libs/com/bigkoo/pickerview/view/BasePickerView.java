// Stand-in for the picker's base view: a bottom Dialog with a title bar and up to three wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final View root;
    protected final List<WheelView> wheels = new ArrayList<>();
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context c = options.context;
        if (options.layoutRes != 0) {
            root = LayoutInflater.from(c).inflate(options.layoutRes, null);
            // Wheels are found by type in tree order here, while the library looks them up in a
            // custom layout by its own fixed view IDs.
            findWheels(root);
            if (options.customListener != null) options.customListener.customLayout(root);
        } else {
            root = defaultLayout(c);
        }
        // Always shown as a bottom Dialog here. Unless set to dialog mode, the library adds the
        // picker to the activity's decor view instead.
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window w = dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void findWheels(View v) {
        if (v instanceof WheelView) {
            wheels.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) findWheels(g.getChildAt(i));
        }
    }

    private View defaultLayout(Context c) {
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF2F2F2);
        TextView cancel = text(c, "取消", options.cancelColor);
        TextView title = text(c, options.title, options.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(c, "确定", options.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        layout.addView(bar);
        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < 3; i++) {
            WheelView wheel = new WheelView(c);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels.add(wheel);
        }
        layout.addView(row);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        return layout;
    }

    private static TextView text(Context c, String s, int color) {
        TextView t = new TextView(c);
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setTextSize(16);
        t.setTextColor(color);
        t.setText(s);
        return t;
    }

    /** Hands the current selection to the listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
