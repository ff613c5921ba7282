/*
 * Exercises adding, editing and deleting the work, project and education entries of u905's online
 * résumé; u905 starts with one entry of each kind. paper logs in and keeps the résumé's controller
 * in a field, so that added can pause and resume it, wait for the second row and open it. Each
 * test first trips the form's checks one by one, then fills the form, saves it and compares the
 * new server row field by field as a pipe-joined string. The edit then changes one field of that
 * same row, and deleteAdded removes it, leaving one row.
 */
package com.landelin.resume;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.landelin.Activity.EditOtherActivity;
import com.landelin.Activity.EduExpericenceActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobTypeActivity;
import com.landelin.Activity.OnlinePaperActivity;
import com.landelin.Activity.ProjectExpericenceActivity;
import com.landelin.Activity.WorkExpericenceActivity;
import com.landelin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B5 work, B6 project and B7 education entries: added, changed and deleted from the online résumé. */
public class ExperienceActivityTest extends ResumeTestBase {

    /**
     * Set by paper() and reused by added(), so each test must call paper() before anything that
     * touches it.
     */
    private ActivityController<OnlinePaperActivity> paper;

    private OnlinePaperActivity paper() throws Exception {
        login("13909000005", HomeActivity.class);
        paper = Robolectric.buildActivity(OnlinePaperActivity.class).setup();
        // Waits until the résumé shows the name 用户5, meaning u905's data has arrived.
        idleUntil(() -> "用户5".equals(text(paper.get(), R.id.tv_name)));
        return paper.get();
    }

    /** Back on the résumé, which reloads, then the added (second) row of the section tapped. */
    private <T extends Activity> T added(int list, Class<T> cls) throws Exception {
        // The wait for exactly two rows holds only with one pre-existing entry plus the new one,
        // which is why row index 1 is the added entry.
        paper.pause().resume();
        RecyclerView rv = paper.get().findViewById(list);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        tapRow(rv, 1);
        return open(paper.get(), cls);
    }

    private void deleteAdded(int list, Class<? extends Activity> cls, String table) throws Exception {
        Activity a = added(list, cls);
        // Deleting goes through a confirmation on tv_delete; afterwards only the original row is
        // left in the given table.
        confirm(a.findViewById(R.id.tv_delete));
        done(a, "删除成功");
        assertEquals(1, rowsOf(table, "u905").size());
    }

    private static void save(Activity a) {
        // Adding saves through the title bar's right-hand action; the edit paths below tap a
        // separate save view instead.
        right(a, R.id.view_title);
    }

    private static void editOther(Activity a, int row, String content) throws Exception {
        tap(a, row);
        // Opens the long-text editor for the tapped row and hands back its result with the text
        // under the content extra.
        answer(a, EditOtherActivity.class, new Intent().putExtra("content", content));
    }

    @Test
    public void workEntry() throws Exception {
        tap(paper(), R.id.rl_add_work_exprience);
        WorkExpericenceActivity a = open(paper.get(), WorkExpericenceActivity.class);
        save(a);
        // Checks run field by field, and an empty form stops at the name.
        toast("请填写名称");
        type(a, R.id.view_name, "绍兴某纺织厂");
        type(a, R.id.view_industry, "纺织");
        pick(a.findViewById(R.id.tv_start), 118, 2);
        pick(a.findViewById(R.id.tv_end), 117, 0);
        // The end 117,0 lies before the start 118,2 and is refused at once; per the row assertion
        // below, 118,2 and 120,5 are stored as 2018-03 and 2020-06.
        toast("不能小于开始时间");
        pick(a.findViewById(R.id.tv_end), 120, 5);
        save(a);
        toast("请选择职位类型");
        tap(a, R.id.view_job_type);
        answer(a, JobTypeActivity.class, new Intent().putExtra("jobType", "质检员"));
        type(a, R.id.view_department, "质检部");
        editOther(a, R.id.view_work_content, "成品抽检");
        editOther(a, R.id.view_work_performence, "零客诉");
        save(a);
        done(a, "添加成功");
        // get(1) is the new row, after u905's existing entry.
        JsonObject row = rowsOf("userExperiences", "u905").get(1);
        assertEquals("绍兴某纺织厂|纺织|2018-03|2020-06|质检员|质检部|成品抽检|零客诉",
                join(row, "companyName", "industry", "begintime", "endtime", "typeOfPosition", "department", "jobContent", "performance"));

        a = added(R.id.recyclerView_work, WorkExpericenceActivity.class);
        type(a, R.id.view_department, "品管部");
        tap(a, R.id.tv_save);
        done(a, "编辑成功");
        // row was fetched before the edit, so this check relies on it reflecting the server's
        // change to that same row.
        assertEquals("品管部", row.get("department").getAsString());
        deleteAdded(R.id.recyclerView_work, WorkExpericenceActivity.class, "userExperiences");
    }

    @Test
    public void projectEntry() throws Exception {
        tap(paper(), R.id.rl_project);
        ProjectExpericenceActivity a = open(paper.get(), ProjectExpericenceActivity.class);
        save(a);
        toast("请填写项目名称");
        type(a, R.id.view_name, "新车间投产");
        type(a, R.id.view_role, "班组长");
        pick(a.findViewById(R.id.tv_start), 121, 0);
        pick(a.findViewById(R.id.tv_end), 121, 8);
        save(a);
        toast("请填写项目描述");
        editOther(a, R.id.view_project_desc, "设备安装调试");
        editOther(a, R.id.view_edu_performence, "按期投产");
        save(a);
        done(a, "添加成功");
        JsonObject row = rowsOf("userProjects", "u905").get(1);
        // The empty field between the end date and the description is the url, which adding leaves
        // unset and the edit below fills in.
        assertEquals("新车间投产|班组长|2021-01|2021-09||设备安装调试|按期投产", join(row, "name", "role", "begintime", "endtime", "url", "describle", "achievement"));

        a = added(R.id.recyclerView_project, ProjectExpericenceActivity.class);
        type(a, R.id.view_edu_link, "http://example.com/p");
        tap(a, R.id.tv_save_pro);
        done(a, "编辑成功");
        assertEquals("http://example.com/p", row.get("url").getAsString());
        deleteAdded(R.id.recyclerView_project, ProjectExpericenceActivity.class, "userProjects");
    }

    @Test
    public void educationEntry() throws Exception {
        tap(paper(), R.id.rl_edu);
        EduExpericenceActivity a = open(paper.get(), EduExpericenceActivity.class);
        save(a);
        toast("请填写学校");
        type(a, R.id.view_school, "宁波某职业学院");
        save(a);
        toast("请选择学历");
        // Position 3,1 of the degree picker sets both degree 大专 and study mode 非全日制, as the row
        // assertion shows; dates 114,8 and 117,5 become 2014-09 and 2017-06.
        pick(a.findViewById(R.id.view_edu), 3, 1);
        pick(a.findViewById(R.id.tv_start), 114, 8);
        pick(a.findViewById(R.id.tv_end), 117, 5);
        type(a, R.id.view_major, "数控技术");
        save(a);
        toast("请填写在校经历");
        editOther(a, R.id.view_edu_experience, "获得数控中级证");
        save(a);
        done(a, "添加成功");
        JsonObject row = rowsOf("userEducations", "u905").get(1);
        assertEquals("宁波某职业学院|大专|非全日制|2014-09|2017-06|数控技术|获得数控中级证", join(row, "school", "education", "fulltime", "begintime", "endtime", "major", "experience"));

        // The résumé's education is now the highest degree; an edit keeps the study mode.
        a = added(R.id.recyclerView_edu, EduExpericenceActivity.class);
        assertTrue(text(paper.get(), R.id.tv_info).endsWith("·大专"));
        type(a, R.id.view_major, "机电一体化");
        tap(a, R.id.tv_save);
        done(a, "编辑成功");
        assertEquals("机电一体化|非全日制", join(row, "major", "fulltime"));
        deleteAdded(R.id.recyclerView_edu, EduExpericenceActivity.class, "userEducations");
    }
}
