/*
 * Covers the two pickers the résumé forms use. JobTypeActivity's top list of position categories
 * leads to a two-column detail screen and returns the chosen position as jobType.
 * JobTypeDetailChooseActivity lists industry groups with label chips, caps the selection at three
 * and returns the labels comma-joined as jobLabels, or RESULT_CANCELED when none is chosen. chip
 * builds a group's chip row on its own so the test can click single labels.
 */
package com.landelin.resume;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.landelin.Activity.JobTypeActivity;
import com.landelin.Activity.JobTypeDetailActivity;
import com.landelin.Activity.JobTypeDetailChooseActivity;
import com.landelin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B9: a position from the position tree, up to 3 industries from the industry tree. */
public class JobTypeActivityTest extends ResumeTestBase {

    @Test
    public void pickPosition() throws Exception {
        JobTypeActivity a = Robolectric.buildActivity(JobTypeActivity.class, new Intent().putExtra("keywords", "")).setup().get();
        RecyclerView top = a.findViewById(R.id.recyclerView);
        // The top list counts as loaded once it has one item per positions row on the server.
        idleUntil(() -> top.getAdapter().getItemCount() == server.rows("positions").size());
        assertEquals("技工", text(laidOut(top).getChildAt(1), R.id.tv_name));
        tapRow(top, 1);
        Intent sent = next(a, JobTypeDetailActivity.class);
        JobTypeDetailActivity d = open(sent, JobTypeDetailActivity.class);
        RecyclerView left = laidOut(d.findViewById(R.id.recyclerView1)), right = laidOut(d.findViewById(R.id.recyclerView2));
        // Before any tap there are the left categories 机械加工 and 质量管理 and 3 positions on the right;
        // tapping 质量管理 puts 质检员 first.
        assertEquals("机械加工|质量管理|3", text(left.getChildAt(0), R.id.tv_type_left) + "|" + text(left.getChildAt(1), R.id.tv_type_left) + "|" + right.getAdapter().getItemCount());
        tapRow(left, 1);
        assertEquals("质检员", text(laidOut(right).getChildAt(0), R.id.tv_right));
        tapRow(right, 0);
        // The detail screen's result goes back to JobTypeActivity, which then finishes with
        // RESULT_OK and the chosen name as jobType.
        reply(a, sent, d);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("质检员", shadowOf(a).getResultIntent().getStringExtra("jobType"));
    }

    @Test
    public void pickUpToThreeIndustries() throws Exception {
        JobTypeDetailChooseActivity a = Robolectric.buildActivity(JobTypeDetailChooseActivity.class, new Intent().putExtra("keywords", "电子")).setup().get();
        ExpandableListView groups = a.findViewById(R.id.myexlist);
        idleUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        // With keywords 电子 the counter starts at 1/3, so the keyword counts as one chosen
        // industry; two more chips bring it to 3.
        assertEquals("1/3", text(a, R.id.tv_num) + text(a, R.id.tv_total));
        chip(groups, 1, 0).performClick();
        chip(groups, 1, 1).performClick();
        assertEquals("3", text(a, R.id.tv_num));
        chip(groups, 2, 0).performClick();
        // A fourth chip is refused with the limit toast, and the count stays at 3 until the
        // removal below.
        toast("最多可选3个");
        // Tapping a chosen chip on top removes it.
        tapRow(laidOut(a.findViewById(R.id.recyclerView)), 0);
        assertEquals("2", text(a, R.id.tv_num));
        tap(a, R.id.tv_save2);
        // Removing top chip 0, the preselected 电子, leaves the two picked labels, joined with
        // commas in the order picked.
        assertEquals("餐饮,零售", shadowOf(a).getResultIntent().getStringExtra("jobLabels"));

        // Nothing chosen: nothing returned.
        JobTypeDetailChooseActivity none = Robolectric.buildActivity(JobTypeDetailChooseActivity.class).setup().get();
        tap(none, R.id.tv_save2);
        // With no keywords extra and nothing chosen, save returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    /** The label of an industry group's chip row, laid out. */
    private static View chip(ExpandableListView groups, int group, int index) {
        // Asks the adapter for the group's first child, which holds the chip list, passing no view
        // to recycle, then returns the label view of chip index.
        View row = groups.getExpandableListAdapter().getChildView(group, 0, true, null, groups);
        return laidOut(row.findViewById(R.id.recyclerView)).getChildAt(index).findViewById(R.id.tv_label);
    }
}
