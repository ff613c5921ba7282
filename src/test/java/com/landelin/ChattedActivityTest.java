/*
 * Covers contacting a recruiter from a job's detail and the two lists that this contact fills. The
 * first test taps the chat button on job j02 and expects MyChatActivity with recruiter u03 and the
 * job as extras, plus one communications row for j02. It then opens the chatted and delivered
 * lists from the mine tab and checks that each shows that job. The second test checks the two
 * refusals: an incomplete profile is sent to PublishJobActivity, and a recruiter cannot contact
 * himself about his own job, so no row is written. The third makes a reload fail offline and
 * expects the spinner to stop.
 */
package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.ChattedActivity;
import com.landelin.Activity.DelivedActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.MyChatActivity;
import com.landelin.Activity.PublishJobActivity;
import com.landelin.NetworkModule.AcMainHome;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChattedActivityTest extends AppTestBase {

    @Test
    public void contactOpensTheChatWithTheRecruiterAndListsTheJob() throws Exception {
        HomeActivity home = login("13907000002", HomeActivity.class);
        JobDetailActivity a = detail(home, "j02");
        a.findViewById(R.id.tv_go_chat1).performClick();
        // The chat starts only after a reply, so the test idles until a queued intent with a
        // component appears; peek leaves that intent in place for getNextStartedActivity.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MyChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u03", chat.getStringExtra("chatId"));
        assertEquals("j02", chat.getStringExtra("jid"));
        // contacts ignores rows of u01, so this count of 1 is the single row the click just added.
        assertEquals(1, contacts("j02"));

        RadioButton mine = home.findViewById(R.id.radioMine);
        idleUntil(() -> {
            mine.setChecked(true);
            return mine.isChecked();
        });
        // Both rows are clicked on the same mine view, and each click queues its own intent on
        // home.
        SaveActivityTest.mineView(home).findViewById(R.id.ll_chatted).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ChattedActivity.class.getName(), open.getComponent().getClassName());
        ChattedActivity chatted = Robolectric.buildActivity(ChattedActivity.class, open).setup().get();
        SwipeRecyclerView list = chatted.findViewById(R.id.recyclerView);
        idleUntil(() -> HomeFragmentTest.names(list).equals(Arrays.asList("食品包装工")));

        SaveActivityTest.mineView(home).findViewById(R.id.ll_delived).performClick();
        open = shadowOf(home).getNextStartedActivity();
        assertEquals(DelivedActivity.class.getName(), open.getComponent().getClassName());
        DelivedActivity delived = Robolectric.buildActivity(DelivedActivity.class, open).setup().get();
        SwipeRecyclerView sent = delived.findViewById(R.id.recyclerView);
        idleUntil(() -> sent.getOriginAdapter().getItemCount() == 1);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = sent.getOriginAdapter();
        // The delivered row is bound by hand: a holder is created and bound for position 0, so its
        // name can be read without laying out the list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(sent, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("食品包装工", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void contactNeedsACompleteProfileAndSomeoneElsesJob() throws Exception {
        HomeActivity seeker = login("13800000002", HomeActivity.class);
        JobDetailActivity a = detail(seeker, "j02");
        a.findViewById(R.id.tv_go_chat1).performClick();
        assertEquals("请先完善基本信息", ShadowToast.getTextOfLatestToast());
        // No idling is needed between the click and these checks, because the toast and the queued
        // PublishJobActivity intent are present when the click returns.
        assertEquals(PublishJobActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // u0701 recruits for j701 himself.
        AcMainHome recruiter = login("13907000001", AcMainHome.class);
        JobDetailActivity own = detail(recruiter, "j701");
        own.findViewById(R.id.ll_chat).performClick();
        assertEquals("自己不能跟自己沟通", ShadowToast.getTextOfLatestToast());
        // j701 has no communications row from anyone other than u01, so the refused contact wrote
        // nothing.
        assertEquals(0, contacts("j701"));
    }

    /** A reload that fails on the network stops the spinner. */
    @Test
    public void failedReloadStopsTheSpinner() throws Exception {
        login("13907000002", HomeActivity.class);
        ChattedActivity chatted = Robolectric.buildActivity(ChattedActivity.class, new Intent().putExtra("title", "沟通过")).setup().get();
        settle();
        offline(chatted);
        SwipeRefreshLayout refresh = chatted.findViewById(R.id.refresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so reflection
        // reads that field and calls onRefresh directly, the way a pull gesture would, after
        // setRefreshing(true) has shown the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
    }

    /** The detail the app opens for a job, once its replies (detail, completeness) have come. */
    private static JobDetailActivity detail(Activity from, String job) throws Exception {
        JobDetailActivity a = Robolectric.buildActivity(JobDetailActivity.class,
                new Intent(from, JobDetailActivity.class).putExtra("id", job)).setup().get();
        // A non-empty job name shows the detail reply has been bound; replied() must hold as well
        // before the caller clicks anything.
        idleUntil(() -> replied()
                && !((TextView) a.findViewById(R.id.tv_name)).getText().toString().isEmpty());
        return a;
    }

    /**
     * Counts the job's communications rows whose userId is anything but u01, so rows that u01 has
     * in the fixture do not count.
     */
    private static int contacts(String job) {
        int n = 0;
        for (JsonObject o : server.rows("communications"))
            if (job.equals(o.get("projectId").getAsString()) && !"u01".equals(o.get("userId").getAsString())) n++;
        return n;
    }
}
