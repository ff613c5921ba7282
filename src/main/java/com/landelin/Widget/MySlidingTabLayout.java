/*
 * Builds a row of equal-width text tabs from a ViewPager's adapter and keeps their look in step
 * with the pager: a tab tap sets the pager's page, and the pager's page-change callback restyles
 * every tab through select. The two text sizes take effect only on the next select, so set them
 * before setViewPager.
 */
package com.landelin.Widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landelin.R;

/**
 * One tab per page title of a ViewPager. Tapping a tab selects its page; the selected tab is teal.
 */
public class MySlidingTabLayout extends LinearLayout {

    private float textSize = 14;
    private float textSelectSize = 14;

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextsize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextSelectSize(float textSelectSize) {
        this.textSelectSize = textSelectSize;
    }

    /**
     * The pager must already have its adapter, since the count and titles come from it; old tabs
     * are removed first so children match pages one to one.
     */
    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly; for example, four pages give each tab a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Styles the tabs for the page shown now, since no page-change event fires for it.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(getResources().getColor(i == position ? R.color.c37C2BC : R.color.color_333333));
            tab.setTextSize(i == position ? textSelectSize : textSize);
        }
    }
}
