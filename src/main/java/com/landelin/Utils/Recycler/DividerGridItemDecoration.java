package com.landelin.Utils.Recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landelin.Utils.SizeUtils;

/**
 * A divider of size dp and the given colour below each item, and right of it when mode is not 0
 * (grids). A negative size means no divider.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private int mode;
    private int size;
    private Paint paint = new Paint();

    public DividerGridItemDecoration(Context context, int mode, int size, int color) {
        this.mode = mode;
        this.size = size < 0 ? 0 : SizeUtils.dip2px(context, size);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mode == 0 ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (mode == 0 ? 0 : size), child.getBottom() + size, paint);
            if (mode != 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
