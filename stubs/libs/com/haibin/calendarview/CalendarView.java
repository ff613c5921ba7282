// Stand-in for the haibin calendarview CalendarView (month view only).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month grid (Sunday first) built from TextViews. Pages are numbered year * 12 + month - 1;
 * moving to another page redraws the grid and reports the new year and month (1 to 12). Days in
 * the scheme map are drawn as circles in their scheme colour.
 */
public class CalendarView extends LinearLayout {
    private final TextView[] cells = new TextView[42];
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final Pager monthPager = new Pager(true);
    private final Pager weekPager = new Pager(false);
    private OnMonthChangeListener listener;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** The month pager shows its page; the week pager only keeps its number (no week mode). */
    public class Pager {
        private final boolean month;
        private int item;

        Pager(boolean month) {
            this.month = month;
        }

        public int getCurrentItem() {
            return item;
        }

        public void setCurrentItem(int item) {
            if (month) {
                show(item);
            } else {
                this.item = item;
            }
        }
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        String names = "日一二三四五六";
        for (int r = 0; r < 7; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setPadding(0, size / 8, 0, size / 8);
            for (int c = 0; c < 7; c++) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                if (r == 0) {
                    tv.setText(names.substring(c, c + 1));
                    tv.setTextColor(0xFF999999);
                } else {
                    cells[(r - 1) * 7 + c] = tv;
                }
                // Square day cells, centred in equal columns, so a marked day shows a circle.
                FrameLayout cell = new FrameLayout(context);
                cell.addView(tv, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
                row.addView(cell, new LayoutParams(0, size, 1));
            }
            addView(row);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Pages count months from year 0 here. The library numbers its month pages from its
        // minimum year, so the same index means another month there.
        monthPager.item = today.get(java.util.Calendar.YEAR) * 12 + today.get(java.util.Calendar.MONTH);
        // Holds the week of the year, and this stub has no week view. The library's week pages
        // count weeks from its minimum date and scroll a week view.
        weekPager.item = today.get(java.util.Calendar.WEEK_OF_YEAR);
        draw();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.listener = listener;
    }

    public Pager getMonthViewPager() {
        return monthPager;
    }

    public Pager getWeekViewPager() {
        return weekPager;
    }

    public void scrollToPre() {
        show(monthPager.item - 1);
    }

    public void scrollToNext() {
        show(monthPager.item + 1);
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        schemes.putAll(map);
        draw();
    }

    public void clearSchemeDate() {
        schemes.clear();
        draw();
    }

    private void show(int item) {
        if (item == monthPager.item) {
            return;
        }
        monthPager.item = item;
        draw();
        if (listener != null) {
            listener.onMonthChange(item / 12, item % 12 + 1);
        }
    }

    private void draw() {
        int year = monthPager.item / 12;
        int month = monthPager.item % 12 + 1;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int first = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        Calendar key = new Calendar();
        key.setYear(year);
        key.setMonth(month);
        for (int i = 0; i < cells.length; i++) {
            TextView tv = cells[i];
            int day = i - first + 1;
            tv.setBackground(null);
            tv.setTextColor(0xFF333333);
            tv.setText("");
            // Cells outside the month stay blank here, while the library by default fills them
            // with the neighbouring months' days.
            if (day < 1 || day > days) {
                continue;
            }
            tv.setText(String.valueOf(day));
            key.setDay(day);
            Calendar scheme = schemes.get(key.toString());
            if (scheme != null) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(scheme.getSchemeColor());
                tv.setBackground(dot);
                tv.setTextColor(Color.WHITE);
            }
        }
    }
}
