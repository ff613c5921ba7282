/*
 * Checks the filter screen in both of its modes by the options it returns on save. open starts the
 * screen with a type and the previous choice as keywords, then waits until the option groups have
 * arrived. tap lays out the whole window and searches its view tree depth first for a tv_filter
 * whose text equals the name. It clicks that view, and fails the test if none is found. The tests
 * then press save or clear and read the result intent and result code from the activity's shadow.
 */
package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.landelin.Activity.FilterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C6 filter conditions, started as the job list (type "0") and the company list (type "1") start it. */
public class FilterActivityTest extends AppTestBase {

    static FilterActivity open(String type, String keywords) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("type", type).putExtra("keywords", keywords);
        FilterActivity a = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ExpandableListView groups = a.findViewById(R.id.expandableListView);
        // The group count stays zero until the conditions arrive, and taps made before that would
        // find no options.
        idleUntil(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        return a;
    }

    /** Taps the option with that name. */
    static void tap(Activity a, String name) {
        View root = a.getWindow().getDecorView();
        // Without a layout pass the expandable list has no child rows for the search to find.
        layout(root);
        assertTrue(name, tap(root, name));
    }

    private static boolean tap(View v, String name) {
        // Only views with id tv_filter are compared, so a title or other text with the same words
        // is never clicked.
        if (v.getId() == R.id.tv_filter && name.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), name)) return true;
        return false;
    }

    @Test
    public void jobConditionsComeBackByGroup() throws Exception {
        FilterActivity a = open("0", null);
        assertEquals(6, ((ExpandableListView) a.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount());
        tap(a, "大专");
        tap(a, "本科");
        tap(a, "5K-10K");
        tap(a, "1000人以上");
        a.findViewById(R.id.tv_save).performClick();
        assertTrue(a.isFinishing());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The two education picks are joined with a comma in tap order, and a group left
        // untouched, such as experience, comes back as an empty string.
        assertEquals("大专,本科", r.getStringExtra("education"));
        assertEquals("5K-10K", r.getStringExtra("salary"));
        assertEquals("1000人以上", r.getStringExtra("scope"));
        assertEquals("", r.getStringExtra("experience"));
        // saveInfo joins every picked option across all groups, here in the order they were
        // tapped: 大专, 本科, 5K-10K, 1000人以上.
        assertEquals("大专,本科,5K-10K,1000人以上", r.getStringExtra("saveInfo"));
    }

    @Test
    public void firstGroupLeftOnItsDefaultIsNotSavedAsNull() throws Exception {
        FilterActivity a = open("0", null);
        tap(a, "5K-10K");
        a.findViewById(R.id.tv_save).performClick();
        // With only the salary picked, saveInfo holds just that option and no null entry for the
        // untouched first group; the same holds in company mode with 在招职位最多.
        assertEquals("5K-10K", shadowOf(a).getResultIntent().getStringExtra("saveInfo"));
        a = open("1", null);
        tap(a, "在招职位最多");
        a.findViewById(R.id.tv_save).performClick();
        assertEquals("在招职位最多", shadowOf(a).getResultIntent().getStringExtra("saveInfo"));
    }

    @Test
    public void companyConditionsRestoredFromTheLastChoice() throws Exception {
        // The keywords carry the last choice, so 50-200人 comes back in scope without being tapped.
        FilterActivity a = open("1", "50-200人");
        tap(a, "在招职位最多");
        tap(a, "上市公司");
        a.findViewById(R.id.tv_save).performClick();
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("50-200人", r.getStringExtra("scope"));
        assertEquals("在招职位最多", r.getStringExtra("sort"));
        assertEquals("上市公司", r.getStringExtra("stage"));
    }

    @Test
    public void oneSalaryOnlyClearAndNoConditions() throws Exception {
        // Restoring two salaries from the keywords makes save refuse with a toast and leaves the
        // screen open.
        FilterActivity a = open("0", "3K-5K,5K-10K");
        a.findViewById(R.id.tv_save).performClick();
        assertEquals("薪资待遇只能选择一个", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.tv_clear).performClick();
        a.findViewById(R.id.tv_save).performClick();
        assertEquals("", shadowOf(a).getResultIntent().getStringExtra("salary"));
        // After a clear, salary comes back empty and saveInfo is absent altogether.
        assertNull(shadowOf(a).getResultIntent().getStringExtra("saveInfo"));

        // Saving before the conditions have arrived.
        synchronized (server) {
            FilterActivity early = Robolectric.buildActivity(FilterActivity.class, a.getIntent()).setup().get();
            early.findViewById(R.id.tv_save).performClick();
        }
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
    }
}
