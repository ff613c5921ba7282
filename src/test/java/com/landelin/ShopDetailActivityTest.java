/*
 * Checks a store's page as the store list opens it. opener builds the extras from a stores row on
 * the test server. The test waits for the staff and job lists, checks the header and rows, and
 * opens a job. It then toggles the follow button on and off against the storeFollows rows, and
 * expects a dial intent for the store's phone.
 */
package com.landelin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.ShopDetailActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E2 a store's page: header, staff, follow toggle, jobs, call. */
public class ShopDetailActivityTest extends AppTestBase {

    /** The extras the store tab passes for the tapped row. */
    static Intent opener(JsonObject st) {
        // Every extra but the job count comes from the row, so each key must be present;
        // getAsString on a missing one throws. The job count text is fixed here instead.
        return new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("shopName", st.get("storeName").getAsString()).putExtra("jobCount", "在招职位2个")
                .putExtra("shopOwner", st.get("shopowner").getAsString()).putExtra("shopAddress", st.get("storeAddress").getAsString())
                .putExtra("logo", st.get("storeIcon").getAsString()).putExtra("orgCode", st.get("orgCode").getAsString())
                .putExtra("phone", st.get("phone").getAsString()).putExtra("storeId", st.get("id").getAsString());
    }

    @Test
    public void storePageWithStaffJobsFollowAndCall() throws Exception {
        login("13908000001", HomeActivity.class);
        ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class, opener(server.rows("stores").get(0))).setup().get();
        RecyclerView staff = a.findViewById(R.id.rv_adviser);
        SwipeRecyclerView jobs = a.findViewById(R.id.recyclerView);
        TextView follow = a.findViewById(R.id.tv_attention);
        // Staff and jobs load from separate requests, so both counts must be non-zero before any
        // rows are read.
        idleUntil(() -> staff.getAdapter().getItemCount() > 0 && jobs.getOriginAdapter().getItemCount() > 0);
        assertEquals("余杭门店", ((TextView) a.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("王强", ((TextView) a.findViewById(R.id.tv_shop_owner)).getText().toString());
        layout(staff);
        // Staff rows join role and name with a middle dot, with the owner listed first.
        assertEquals("店长·王强", ((TextView) staff.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("网招经理·李娜", ((TextView) staff.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, jobs.getOriginAdapter().getItemCount());
        layout(jobs);
        assertEquals("电子厂普工", ((TextView) jobs.getChildAt(0).findViewById(R.id.tv_job_name)).getText().toString());
        jobs.getChildAt(0).performClick();
        Intent job = shadowOf(a).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("j01", job.getStringExtra("id"));

        // The page starts unfollowed for this user.
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        idleUntil(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following adds exactly one storeFollows row for this user, and unfollowing below removes
        // it, so the toggle must not pile up rows.
        assertEquals(1, server.rows("storeFollows").stream().filter(f -> f.get("userId").getAsString().equals("u801")).count());
        follow.performClick();
        idleUntil(() -> "+关注".contentEquals(follow.getText()));
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.rows("storeFollows").stream().filter(f -> f.get("userId").getAsString().equals("u801")).count());

        a.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the store phone as a tel URI; ACTION_DIAL opens the dialer
        // without placing the call.
        assertEquals("tel:0571-88880001", dial.getData().toString());
    }
}
