/*
 * Follows a job's save state from its detail page to the saved list. Saving flips the icon and
 * adds a jobSaves row, and the mine tab's saved entry opens the list showing that job. Saving
 * again removes the row, and the list is empty after a pause and resume. A second test opens the
 * saved and delivered lists while the server address points to a refused port, then scrolls them
 * so load-more runs with nothing loaded; it passes if nothing throws.
 */
package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.DelivedActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.SaveActivity;
import com.landelin.Fragment.MineFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaveActivityTest extends AppTestBase {

    @Test
    public void savedJobIsListedAndSavingAgainRemovesIt() throws Exception {
        HomeActivity home = login("13907000002", HomeActivity.class);
        JobDetailActivity a = Robolectric.buildActivity(JobDetailActivity.class,
                new Intent(home, JobDetailActivity.class).putExtra("id", "j03")).setup().get();
        // The title text shows the detail request has finished, so the save icon read next
        // reflects the server's state.
        idleUntil(() -> "数控车床技工".equals(((TextView) a.findViewById(R.id.tv_name)).getText().toString()));
        ImageView save = a.findViewById(R.id.iv_save);
        // An unsaved job shows ic_save_n; the check compares resource ids, not pixels.
        assertEquals(R.drawable.ic_save_n, shadowOf(save.getDrawable()).getCreatedFromResId());
        save.performClick();
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_save_y, shadowOf(save.getDrawable()).getCreatedFromResId());
        assertTrue(saved("j03"));

        RadioButton mine = home.findViewById(R.id.radioMine);
        idleUntil(() -> {
            mine.setChecked(true);
            return mine.isChecked();
        });
        // mineView looks up the fragment at call time, so it finds the view once the mine tab is
        // attached.
        mineView(home).findViewById(R.id.ll_save).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<SaveActivity> c = Robolectric.buildActivity(SaveActivity.class, open).setup();
        SwipeRecyclerView list = c.get().findViewById(R.id.recyclerView);
        // names is shared with HomeFragmentTest and gives the job titles of the rows; the list
        // must hold exactly the one saved job.
        idleUntil(() -> HomeFragmentTest.names(list).equals(Arrays.asList("数控车床技工")));

        // The detail activity is still alive, so tapping its icon again toggles the same job off.
        save.performClick();
        idleUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_save_n, shadowOf(save.getDrawable()).getCreatedFromResId());
        assertTrue(!saved("j03"));
        // Back on the saved list, it reloads.
        c.pause().resume();
        idleUntil(() -> list.getOriginAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.view_empty).getVisibility());
    }

    @Test
    public void loadMoreBeforeAnyReplyAsksForNothing() throws Exception {
        login("13907000002", HomeActivity.class);
        for (Class<? extends Activity> screen : Arrays.asList(SaveActivity.class, DelivedActivity.class)) {
            // Opened while the server cannot be reached, so no reply ever comes.
            String url = System.getProperty("app.url");
            // Port 1 on the loopback address refuses connections, so the screen's first request
            // fails; the real address is restored right after setup so only that request is
            // affected.
            System.setProperty("app.url", "http://127.0.0.1:1/jeecg-boot");
            Activity a = Robolectric.buildActivity(screen).setup().get();
            System.setProperty("app.url", url);
            idleUntil(AppTestBase::replied);
            SwipeRecyclerView list = a.findViewById(R.id.recyclerView);
            layout(list);
            // A drag followed by a one-pixel scroll drives the swipe list into its load-more
            // check.
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
            list.onScrolled(0, 1);
        }
    }

    private static boolean saved(String job) {
        // Both user and job must match, so saves by other users or of other jobs do not count.
        for (JsonObject o : server.rows("jobSaves"))
            if ("u0702".equals(o.get("userId").getAsString()) && job.equals(o.get("projectId").getAsString())) return true;
        return false;
    }

    static View mineView(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return f.getView();
        // Thrown when the mine tab has never been attached, so a wrong tab fails loudly.
        throw new AssertionError("no MineFragment");
    }
}
