// Stand-in for the donkingliang LabelsView label group.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each label as a TextView, in rows that wrap to the view's width. A tap selects the tapped
 * label, deselects the previous one and reports the tapped label with isSelect true.
 */
public class LabelsView extends ViewGroup {
    private final int gap;
    private OnLabelSelectChangeListener listener;
    private TextView selected;

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(8);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener l) {
        listener = l;
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        selected = null;
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final String data = labels.get(i);
            final TextView tv = new TextView(getContext());
            tv.setText(data);
            tv.setTextSize(13);
            tv.setPadding(dp(10), dp(4), dp(10), dp(4));
            mark(tv, false);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected != null) {
                        // The previous label is unmarked without a callback here. In the library's
                        // single-select mode, the listener is also called for it, with isSelect
                        // false.
                        mark(selected, false);
                    }
                    selected = tv;
                    mark(tv, true);
                    if (listener != null) {
                        listener.onLabelSelectChange(tv, data, true, position);
                    }
                }
            });
            addView(tv);
        }
    }

    private void mark(TextView tv, boolean on) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        bg.setColor(on ? 0xFF37C2BC : 0xFFF2F2F2);
        tv.setBackground(bg);
        tv.setTextColor(on ? Color.WHITE : 0xFF333333);
        tv.setSelected(on);
    }

    /** Places the children in wrapping rows (or only measures when layout is false); returns the height. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int right = width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // A label never gets wider than the view.
        int widthSpec = width == Integer.MAX_VALUE ? spec
                : MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.AT_MOST);
        // Width of everything on one row, used when the parent lets the view wrap its content.
        int oneRow = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthSpec, spec);
            oneRow += getChildAt(i).getMeasuredWidth() + (i > 0 ? gap : 0);
        }
        setMeasuredDimension(resolveSize(oneRow, widthMeasureSpec), resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }
}
