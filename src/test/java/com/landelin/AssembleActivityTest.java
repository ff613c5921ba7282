/*
 * Exercises the 拼团 page against the stub server: its job header and rules, starting a group
 * through the "add" dialog, the checks on group size, and joining an open group from the "list"
 * dialog. The package-level helpers seed the server's assembleGroups and assembleMembers rows
 * directly and are shared with the feedback and group-detail tests. open waits for the rules text,
 * which shows that the page's first reply has been applied. rows lays a list out and reduces each
 * row to its count text and button text, which the assertions compare with strings such as
 * "(5人团)已拼团;".
 */
package com.landelin;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.AssembleActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.PublishJobActivity;
import com.landelin.Fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssembleActivityTest extends AppTestBase {

    /** A group in progress on the job, made by its owner a moment ago; returns its id. */
    static String liveGroup(String job, String owner) {
        // A random UUID with its dashes removed gives a 32-character hex id, the same length
        // startAGroupOfFive expects of ids the app creates.
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("projectId", job);
        g.addProperty("userId", owner);
        g.addProperty("groupNum", "5");
        g.addProperty("createTime", "2026-01-01 00:00:00");
        // endTime is Unix seconds one day ahead, so the group is still open during the test; for
        // example, a clock at 1,700,000,000 s gives 1,700,086,400.
        g.addProperty("endTime", String.valueOf(System.currentTimeMillis() / 1000 + 24 * 3600));
        JsonObject m = new JsonObject();
        m.addProperty("groupId", id);
        // The owner is also stored as a member, so a new group starts with one of its five places
        // taken.
        m.addProperty("userId", owner);
        // Both rows are added while holding the server's monitor, so code that locks the same
        // object sees both rows or neither.
        synchronized (server) {
            server.rows("assembleGroups").add(g);
            server.rows("assembleMembers").add(m);
        }
        return id;
    }

    static void join(String groupId, String user) {
        JsonObject m = new JsonObject();
        m.addProperty("groupId", groupId);
        m.addProperty("userId", user);
        synchronized (server) {
            server.rows("assembleMembers").add(m);
        }
    }

    /** Taps a tile of the 我的 grid and returns the screen it starts. */
    static Intent tapTile(HomeActivity home, int position) {
        // The 我的 fragment must already be attached, as after mine; otherwise get throws.
        Fragment f = home.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof MineFragment).findFirst().get();
        RecyclerView grid = f.getView().findViewById(R.id.recyclerView);
        // Grid tiles only exist as children after layout.
        layout(grid);
        grid.getChildAt(position).performClick();
        // Null if the tile started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    static boolean member(String groupId, String user) {
        // Matches on the groupId and userId pair alone; any matching row counts.
        return server.rows("assembleMembers").stream().anyMatch(m ->
                groupId.equals(m.get("groupId").getAsString()) && user.equals(m.get("userId").getAsString()));
    }

    /** Taps 拼团 on the job's detail page and returns what it starts. */
    private static Intent tapAssemble(String jobId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("id", jobId);
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        // Waiting for every reply lets the detail page load the data its 拼团 button decides on
        // before it is tapped.
        idleUntil(AppTestBase::replied);
        detail.findViewById(R.id.tv_assemble).performClick();
        // A complete profile gets AssembleActivity here; an incomplete one gets
        // PublishJobActivity, as anIncompleteProfileIsSentToFillItIn checks.
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The group page as JobDetailActivity's 拼团 button opens it, once the header is in. */
    private static AssembleActivity open(String jobId) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), AssembleActivity.class).putExtra("jobId", jobId));
    }

    private static AssembleActivity open(Intent intent) throws Exception {
        AssembleActivity a = Robolectric.buildActivity(AssembleActivity.class, intent).setup().get();
        TextView rules = a.findViewById(R.id.tv_rules);
        // Non-empty rules text means the page's reply has been applied.
        idleUntil(() -> rules.getText().length() > 0);
        return a;
    }

    /** The "(N人团)" and button texts of the rows of a group list. */
    private static String rows(RecyclerView rv) {
        // Laying out binds the rows; only the rows that fit on the 1920-pixel-high screen become
        // children and are read.
        layout(rv);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            b.append(((TextView) row.findViewById(R.id.tv_assemble_count)).getText())
                    .append(((TextView) row.findViewById(R.id.bt_add)).getText()).append(';');
        }
        return b.toString();
    }

    private static View dialog(AssembleActivity a, String tag) throws Exception {
        // DialogFragments are added asynchronously, so this polls until the tag is registered and
        // then returns the dialog's content view.
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void startAGroupOfFive() throws Exception {
        login("13913000001", HomeActivity.class);
        AssembleActivity a = open(tapAssemble("j01"));
        assertEquals("杭州华光电子有限公司", ((TextView) a.findViewById(R.id.tv_job_name)).getText().toString());
        assertEquals("（电子厂普工）", ((TextView) a.findViewById(R.id.tv_com_name)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_rules)).getText().toString().contains("满团后统一安排面试"));

        a.findViewById(R.id.tv_assemble).performClick();
        View add = dialog(a, "add");
        // Choosing rb2 and confirming creates a group whose groupNum is 5, as checked below.
        add.findViewById(R.id.rb2).performClick();
        add.findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> "发起拼团成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject group = server.rows("assembleGroups").stream()
                .filter(g -> g.get("userId").getAsString().equals("u1301") && g.get("projectId").getAsString().equals("j01")).findFirst().get();
        assertEquals("5", group.get("groupNum").getAsString());
        // 32 characters is the length of a dashless UUID, like the ids liveGroup makes.
        assertEquals(32, group.get("id").getAsString().length());
        assertTrue(member(group.get("id").getAsString(), "u1301"));
        RecyclerView groups = a.findViewById(R.id.recycler);
        // After the list reloads, the owner's own group shows the 已拼团 button.
        idleUntil(() -> rows(groups).contains("(5人团)已拼团"));
    }

    @Test
    public void anIncompleteProfileIsSentToFillItIn() throws Exception {
        login("13800000002", HomeActivity.class);
        // This account's profile is incomplete, so 拼团 sends it to PublishJobActivity instead of
        // the group page.
        assertEquals(PublishJobActivity.class.getName(), tapAssemble("j01").getComponent().getClassName());
        assertEquals("请先完善基本信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupSizeUnderFiveOrNoneIsRefused() throws Exception {
        login("13913000008", HomeActivity.class);
        // This open builds the group page directly, without going through the job detail page.
        AssembleActivity a = open("j01");
        a.findViewById(R.id.tv_assemble).performClick();
        View add = dialog(a, "add");
        // 10人团 and then back to 自定义 with an empty field
        add.findViewById(R.id.rb3).performClick();
        add.findViewById(R.id.rb1).performClick();
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择拼团人数", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_custome)).setText("3");
        add.findViewById(R.id.tv_confirm).performClick();
        // 3 is below the minimum of 5, so the last check confirms that no group was stored for
        // u1308.
        assertEquals("拼团人数不能小于5", ShadowToast.getTextOfLatestToast());
        assertFalse(server.rows("assembleGroups").stream().anyMatch(g -> g.get("userId").getAsString().equals("u1308")));
    }

    @Test
    public void joinAnOpenGroupFromTheListButNotAFullOne() throws Exception {
        // A group on j09 owned by u1303 with only its owner in it, so u1307 can join it.
        String open = liveGroup("j09", "u1303");
        login("13913000007", HomeActivity.class);
        AssembleActivity a = open("j09");
        RecyclerView groups = a.findViewById(R.id.recycler);
        // 插队拼团 is the button shown on an open group the user has not joined.
        idleUntil(() -> rows(groups).contains("(5人团)插队拼团"));
        a.findViewById(R.id.ll_more).performClick();
        RecyclerView listed = dialog(a, "list").findViewById(R.id.recycler);
        // Called only to lay the dialog's list out, so that its first row exists before it is
        // tapped.
        rows(listed);
        listed.getChildAt(0).findViewById(R.id.bt_add).performClick();
        idleUntil(() -> "加入拼团成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(member(open, "u1307"));
        // startsWith is used because the list may show further groups after the one just joined.
        idleUntil(() -> rows(groups).startsWith("(5人团)已拼团"));

        // the seeded group of j06 has its five members
        AssembleActivity full = open("j06");
        RecyclerView fullGroups = full.findViewById(R.id.recycler);
        // equals checks both that there is a single row and that its button reads 已满.
        idleUntil(() -> rows(fullGroups).equals("(5人团)已满;"));
        // A full group's button is also made unclickable, not just given a new label.
        assertFalse(fullGroups.getChildAt(0).findViewById(R.id.bt_add).isClickable());
    }
}
