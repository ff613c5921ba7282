/*
 * Covers the first-run path through MainActivity. An agreement dialog comes first, then a
 * three-page guide whose start button launches HomeActivity and finishes MainActivity. The home
 * list is then checked against the server's open jobs. A second launch after accepting and
 * skipping must go straight home. A separate test taps the agreement's second link and expects
 * WebviewActivity titled 隐私政策. shownJobNames reads names by binding each adapter position itself,
 * not by reading laid-out rows.
 */
package com.landelin;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.WebviewActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Runs the steps in the order a user meets them, all in one test.
     */
    @Test
    public void firstStartShowsAgreementThenGuideThenHomeWithServedJobs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        TextView message = agreement.findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("《隐私政策》"));
        // The yes button must close the agreement before the guide pager is used.
        agreement.findViewById(R.id.yes).performClick();
        assertFalse(agreement.isShowing());

        ViewPager guide = main.findViewById(R.id.viewPager);
        assertEquals(3, guide.getAdapter().getCount());
        // smoothScroll false jumps straight to index 2, the last of the 3 pages. The helper then
        // polls the pager's children for a visible iv_start.
        guide.setCurrentItem(2, false);
        idleUntil(() -> startButton(guide) != null);
        startButton(guide).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Starting home also finishes MainActivity, so pressing back can't return to the guide.
        assertTrue(main.isFinishing());

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        SwipeRecyclerView jobs = homeActivity.findViewById(R.id.recyclerview);
        idleUntil(() -> !shownJobNames(jobs).isEmpty());
        List<String> open = new ArrayList<>();
        // Collects the names of jobs whose recruitmentStatus is "1". Every shown name must be
        // among them, so a job with any other status on home fails the test.
        for (JsonObject job : server.rows("jobs")) {
            if ("1".equals(job.get("recruitmentStatus").getAsString())) open.add(job.get("jobName").getAsString());
        }
        assertTrue(open.containsAll(shownJobNames(jobs)));
    }

    /**
     * Within one test the first launch accepts the agreement and skips the guide from page 0 via
     * tv_skip. That state carries over, so a second MainActivity must start HomeActivity at once
     * and finish.
     */
    @Test
    public void secondStartGoesStraightHome() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ((TextView) ((ViewPager) first.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.tv_skip)).performClick();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheTermsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        android.text.Spanned text = (android.text.Spanned) message.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // links[1] is the second span getSpans returns. Its onClick is called directly with the
        // message view.
        links[1].onClick(message);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
    }

    /**
     * Returns the first pager child whose iv_start is visible, or null while none is. Every child
     * page must contain iv_start, since the lookup result is used without a null check.
     */
    private static View startButton(ViewPager guide) {
        for (int i = 0; i < guide.getChildCount(); i++) {
            View start = guide.getChildAt(i).findViewById(R.id.iv_start);
            if (start.getVisibility() == View.VISIBLE) return start;
        }
        return null;
    }

    /**
     * The job names the list's own adapter binds.
     */
    @SuppressWarnings("unchecked")
    static List<String> shownJobNames(SwipeRecyclerView list) {
        // A fresh holder is created and bound for each position, so items off screen count too.
        // Rows whose view type lacks tv_job_name are skipped.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getOriginAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView name = row.itemView.findViewById(R.id.tv_job_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}
