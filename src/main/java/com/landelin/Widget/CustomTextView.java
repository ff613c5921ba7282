/*
 * Draws the text shifted up by the gap between the font's top and its ascent, so the text sits
 * closer to the view's top edge than the default layout puts it.
 */
package com.landelin.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

    private boolean adjustTopForAscent = true;
    private Paint.FontMetricsInt fontMetricsInt;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(adjustTopForAscent) {
            if (fontMetricsInt == null) {
                // The metrics are measured once, on the first draw, and reused on every later
                // draw.
                fontMetricsInt = new Paint.FontMetricsInt();
                //getPaint()为画笔，getPaint().getFontMetricsInt(fontMetricsInt)使用画笔
                //来测量文字的一些参数，保存在fontMetricsInt中
                getPaint().getFontMetricsInt(fontMetricsInt);
            }
            // Both values are negative (y grows downward) and top is at or above ascent, so the
            // shift is zero or upward. For example, top -30 and ascent -25 move the drawing up 5
            // pixels before the superclass draws.
            canvas.translate(0, fontMetricsInt.top - fontMetricsInt.ascent);
        }
        super.onDraw(canvas);
    }

}
