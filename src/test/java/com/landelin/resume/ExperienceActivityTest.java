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
import com.landelin.Widget.CustomerInfoView;
import com.landelin.Widget.CustomerTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B5 work, B6 project and B7 education entries: added, changed and deleted from the online résumé. */
public class ExperienceActivityTest extends ResumeTestBase {

    private ActivityController<OnlinePaperActivity> paper;

    private OnlinePaperActivity paper() throws Exception {
        login("13909000005", HomeActivity.class);
        paper = Robolectric.buildActivity(OnlinePaperActivity.class).setup();
        idleUntil(() -> "用户5".equals(text(paper.get(), R.id.tv_name)));
        return paper.get();
    }

    /** Back on the résumé, which reloads, and the list of the section. */
    private RecyclerView back(int list, int rows) throws Exception {
        paper.pause().resume();
        RecyclerView rv = paper.get().findViewById(list);
        idleUntil(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    private static void type(Activity a, int id, String s) {
        ((CustomerInfoView) a.findViewById(id)).et_hint.setText(s);
    }

    private static void save(Activity a) {
        ((CustomerTitleView) a.findViewById(R.id.view_title)).tv_right.performClick();
    }

    private static void editOther(Activity a, int row, String content) throws Exception {
        a.findViewById(row).performClick();
        answer(a, EditOtherActivity.class, new Intent().putExtra("content", content));
    }

    @Test
    public void workEntry() throws Exception {
        paper().findViewById(R.id.rl_add_work_exprience).performClick();
        WorkExpericenceActivity a = open(paper.get(), WorkExpericenceActivity.class);
        save(a);
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.view_name, "绍兴某纺织厂");
        save(a);
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
        type(a, R.id.view_industry, "纺织");
        pick(a.findViewById(R.id.tv_start), 118, 2);
        pick(a.findViewById(R.id.tv_end), 117, 0);
        assertEquals("不能小于开始时间", ShadowToast.getTextOfLatestToast());
        pick(a.findViewById(R.id.tv_end), 120, 5);
        save(a);
        assertEquals("请选择职位类型", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.view_job_type).performClick();
        answer(a, JobTypeActivity.class, new Intent().putExtra("jobType", "质检员"));
        type(a, R.id.view_department, "质检部");
        editOther(a, R.id.view_work_content, "成品抽检");
        editOther(a, R.id.view_work_performence, "零客诉");
        save(a);
        idleUntil(a::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> rows = rowsOf("userExperiences", "u905");
        assertEquals("绍兴某纺织厂|纺织|2018-03|2020-06|质检员|质检部|成品抽检|零客诉", String.join("|", rows.get(1).get("companyName").getAsString(),
                rows.get(1).get("industry").getAsString(), rows.get(1).get("begintime").getAsString(), rows.get(1).get("endtime").getAsString(),
                rows.get(1).get("typeOfPosition").getAsString(), rows.get(1).get("department").getAsString(),
                rows.get(1).get("jobContent").getAsString(), rows.get(1).get("performance").getAsString()));

        tapRow(back(R.id.recyclerView_work, 2), 1);
        a = open(paper.get(), WorkExpericenceActivity.class);
        assertEquals("绍兴某纺织厂", ((CustomerInfoView) a.findViewById(R.id.view_name)).et_hint.getText().toString());
        type(a, R.id.view_department, "品管部");
        a.findViewById(R.id.tv_save).performClick();
        idleUntil(a::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("品管部", rowsOf("userExperiences", "u905").get(1).get("department").getAsString());

        tapRow(back(R.id.recyclerView_work, 2), 1);
        a = open(paper.get(), WorkExpericenceActivity.class);
        confirm(a.findViewById(R.id.tv_delete));
        idleUntil(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rowsOf("userExperiences", "u905").size());
    }

    @Test
    public void projectEntry() throws Exception {
        paper().findViewById(R.id.rl_project).performClick();
        ProjectExpericenceActivity a = open(paper.get(), ProjectExpericenceActivity.class);
        save(a);
        assertEquals("请填写项目名称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.view_name, "新车间投产");
        type(a, R.id.view_role, "班组长");
        pick(a.findViewById(R.id.tv_start), 121, 0);
        pick(a.findViewById(R.id.tv_end), 121, 8);
        save(a);
        assertEquals("请填写项目描述", ShadowToast.getTextOfLatestToast());
        editOther(a, R.id.view_project_desc, "设备安装调试");
        editOther(a, R.id.view_edu_performence, "按期投产");
        save(a);
        idleUntil(a::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = rowsOf("userProjects", "u905").get(1);
        assertEquals("新车间投产|班组长|2021-01|2021-09||设备安装调试|按期投产", String.join("|", row.get("name").getAsString(), row.get("role").getAsString(),
                row.get("begintime").getAsString(), row.get("endtime").getAsString(), row.get("url").getAsString(),
                row.get("describle").getAsString(), row.get("achievement").getAsString()));

        tapRow(back(R.id.recyclerView_project, 2), 1);
        a = open(paper.get(), ProjectExpericenceActivity.class);
        type(a, R.id.view_edu_link, "http://example.com/p");
        a.findViewById(R.id.tv_save_pro).performClick();
        idleUntil(a::isFinishing);
        assertEquals("http://example.com/p", row.get("url").getAsString());

        tapRow(back(R.id.recyclerView_project, 2), 1);
        a = open(paper.get(), ProjectExpericenceActivity.class);
        confirm(a.findViewById(R.id.tv_delete));
        idleUntil(a::isFinishing);
        assertEquals(1, rowsOf("userProjects", "u905").size());
    }

    @Test
    public void educationEntry() throws Exception {
        paper().findViewById(R.id.rl_edu).performClick();
        EduExpericenceActivity a = open(paper.get(), EduExpericenceActivity.class);
        save(a);
        assertEquals("请填写学校", ShadowToast.getTextOfLatestToast());
        ((CustomerInfoView) a.findViewById(R.id.view_school)).et_hint.setText("宁波某职业学院");
        save(a);
        assertEquals("请选择学历", ShadowToast.getTextOfLatestToast());
        pick(a.findViewById(R.id.view_edu), 3, 1);
        pick(a.findViewById(R.id.tv_start), 114, 8);
        pick(a.findViewById(R.id.tv_end), 117, 5);
        save(a);
        assertEquals("请填写专业", ShadowToast.getTextOfLatestToast());
        ((CustomerInfoView) a.findViewById(R.id.view_major)).et_hint.setText("数控技术");
        editOther(a, R.id.view_edu_experience, "获得数控中级证");
        save(a);
        idleUntil(a::isFinishing);
        JsonObject row = rowsOf("userEducations", "u905").get(1);
        assertEquals("宁波某职业学院|大专|非全日制|2014-09|2017-06|数控技术|获得数控中级证", String.join("|", row.get("school").getAsString(),
                row.get("education").getAsString(), row.get("fulltime").getAsString(), row.get("begintime").getAsString(),
                row.get("endtime").getAsString(), row.get("major").getAsString(), row.get("experience").getAsString()));
        // The résumé's education is now the highest degree.
        back(R.id.recyclerView_edu, 2);
        assertTrue(text(paper.get(), R.id.tv_info).endsWith("·大专"));

        tapRow(back(R.id.recyclerView_edu, 2), 1);
        a = open(paper.get(), EduExpericenceActivity.class);
        ((CustomerInfoView) a.findViewById(R.id.view_major)).et_hint.setText("机电一体化");
        a.findViewById(R.id.tv_save).performClick();
        idleUntil(a::isFinishing);
        assertEquals("机电一体化|非全日制", row.get("major").getAsString() + "|" + row.get("fulltime").getAsString());

        tapRow(back(R.id.recyclerView_edu, 2), 1);
        a = open(paper.get(), EduExpericenceActivity.class);
        confirm(a.findViewById(R.id.tv_delete));
        idleUntil(a::isFinishing);
        assertEquals(1, rowsOf("userEducations", "u905").size());
    }
}
