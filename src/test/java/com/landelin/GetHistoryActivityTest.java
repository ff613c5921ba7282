/*
 * Checks the records screen reached from the records row of ZzzActivity. After login, the row's
 * intent is built into GetHistoryActivity, whose pager holds one list of paid records and one of
 * failed ones. The test reads each page's RecyclerView through the FragmentPagerAdapter and waits
 * for two paid rows and one failed row. It checks the first paid row after a manual measure and
 * layout, then checks that tapping the second tab moves the pager.
 */
package com.landelin;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.Activity.GetHistoryActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.ZzzActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GetHistoryActivityTest extends AppTestBase {

    @Test
    public void recordsShowPaidAndFailedApplicationsInTwoTabs() throws Exception {
        login("13912000001", HomeActivity.class);
        ZzzActivity zzz = Robolectric.buildActivity(ZzzActivity.class).setup().get();
        zzz.findViewById(R.id.ll_records).performClick();
        Intent intent = shadowOf(zzz).getNextStartedActivity();
        assertEquals(GetHistoryActivity.class.getName(), intent.getComponent().getClassName());
        GetHistoryActivity history = Robolectric.buildActivity(GetHistoryActivity.class, intent).setup().get();

        ViewPager pager = history.findViewById(R.id.myViewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        RecyclerView paid = pages.getItem(0).getView().findViewById(R.id.recyclerView);
        RecyclerView failed = pages.getItem(1).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> paid.getAdapter().getItemCount() == 2 && failed.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, pages.getItem(0).getView().findViewById(R.id.picture).getVisibility());
        // Measuring and laying out at 1080 by 1920 gives the list room to create its child rows,
        // so getChildAt(0) becomes the first record.
        paid.measure(1080, 1920);
        paid.layout(0, 0, 1080, 1920);
        // Newest first: the week of 16 to 22 November, paid.
        assertEquals("2026-11-16至2026-11-22", ((TextView) paid.getChildAt(0).findViewById(R.id.history_qishi)).getText().toString());
        assertEquals("1150.00", ((TextView) paid.getChildAt(0).findViewById(R.id.history_money)).getText().toString());

        // tab_company is the tab strip on this screen too, and its second child is the
        // failed-records tab.
        ViewGroup tabs = history.findViewById(R.id.tab_company);
        assertEquals("失败记录", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
