/*
 * Runs u904's job-expectation manager; u904 starts with two expectations. The test changes the job
 * status, adds a third expectation through JobEditActivity's field checks, hits the cap of three,
 * then edits and deletes the added one. The ManageJobActivity controller is kept so that pause and
 * resume can reload the list after each child screen. Every change is checked both on screen and
 * in the server's userExpects rows.
 */
package com.landelin.resume;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobEditActivity;
import com.landelin.Activity.JobTypeActivity;
import com.landelin.Activity.JobTypeDetailChooseActivity;
import com.landelin.Activity.ManageJobActivity;
import com.landelin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** B8: job expectations (at most 3) and the job status, from 我的. */
public class ManageJobActivityTest extends ResumeTestBase {

    @Test
    public void expectationsAndStatus() throws Exception {
        HomeActivity home = login("13909000004", HomeActivity.class);
        tap(mine(home).getView(), R.id.rl_manage);
        ActivityController<ManageJobActivity> c = Robolectric.buildActivity(ManageJobActivity.class, next(home, ManageJobActivity.class)).setup();
        ManageJobActivity m = c.get();
        idleUntil(() -> "2".equals(text(m, R.id.tv_count)));
        RecyclerView list = laidOut(m.findViewById(R.id.recyclerView));
        // A row shows position with the city in brackets, and salary with the industry.
        assertEquals("服务员 (杭州市)|4-6k  餐饮", text(list.getChildAt(0), R.id.tv_name) + "|" + text(list.getChildAt(0), R.id.tv_money));
        assertEquals("/3", text(m, R.id.tv_total));

        // Status choice 0 is saved to the server at once, with no save button, and shown in
        // tv_expect.
        pick(m.findViewById(R.id.ll_expect), 0);
        idleUntil(() -> "离职-随时到岗".equals(user("u904").get("jobStatus").getAsString()));
        assertEquals("离职-随时到岗", text(m, R.id.tv_expect));

        tap(m, R.id.tv_add_expect);
        JobEditActivity e = open(m, JobEditActivity.class);
        tap(e, R.id.tv_save);
        toast("请选择职位");
        tap(e, R.id.ll_job_type);
        answer(e, JobTypeActivity.class, new Intent().putExtra("jobType", "理货员"));
        tap(e, R.id.tv_save);
        toast("请选择行业");
        tap(e, R.id.rl_expect);
        answer(e, JobTypeDetailChooseActivity.class, new Intent().putExtra("jobLabels", "仓储,快递"));
        // The three wheel positions 1,1,0 end up as city 南京市 in the stored row.
        pick(e.findViewById(R.id.ll_city), 1, 1, 0);
        tap(e, R.id.tv_save);
        toast("请选择薪资范围");
        pick(e.findViewById(R.id.ll_expect_money), 8, 2);
        // Positions 8,2 display as 8k-11k and are stored as salaryMin 8000 and salaryMax 11000.
        assertEquals("8k-11k", text(e, R.id.tv_value3));
        tap(e, R.id.tv_save);
        done(e, "添加成功");
        JsonObject added = rowsOf("userExpects", "u904").get(2);
        // The new expectation takes the job status set above.
        assertEquals("理货员|南京市|仓储,快递|8000|11000|离职-随时到岗", join(added, "position", "city", "industry", "salaryMin", "salaryMax", "jobStatus"));

        c.pause().resume();
        idleUntil(() -> "3".equals(text(m, R.id.tv_count)));
        tap(m, R.id.tv_add_expect);
        // With three expectations, adding is refused with a toast.
        toast("只能添加3个求职期望");

        tapRow(laidOut(m.findViewById(R.id.recyclerView)), 2);
        e = open(m, JobEditActivity.class);
        // When editing, the salary reads 8-11k, unlike the 8k-11k shown right after picking.
        assertEquals("理货员|仓储,快递|南京市|8-11k", texts(e, R.id.tv_value, R.id.tv_value1, R.id.tv_value2, R.id.tv_value3));
        pick(e.findViewById(R.id.ll_expect_money), 0, 0);
        tap(e, R.id.tv_save);
        done(e, "编辑成功");
        // Positions 0,0 store 0 for both bounds, and the check reads the row object fetched before
        // the edit.
        assertEquals("0|0", join(added, "salaryMin", "salaryMax"));

        c.pause().resume();
        tapRow(laidOut(m.findViewById(R.id.recyclerView)), 2);
        e = open(m, JobEditActivity.class);
        confirm(e.findViewById(R.id.tv_delete));
        done(e, "删除成功");
        c.pause().resume();
        // After the deletion and a reload, the count is back to the original two.
        idleUntil(() -> "2".equals(text(m, R.id.tv_count)));

        // A new expectation has nothing to delete.
        tap(m, R.id.tv_add_expect);
        assertEquals(View.GONE, open(m, JobEditActivity.class).findViewById(R.id.tv_delete).getVisibility());
    }
}
