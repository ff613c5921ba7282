/*
 * Walks the onboarding wizard. In the first test a new user registers, then fills in the basic
 * info and the job intent. In the second, existing user u906 goes through the work, education and
 * advantage steps. The third shows the errors when the device is offline. Each step is driven by
 * tapping tv_next; while a field is missing, the tap shows that field's toast, so the order of the
 * toast checks follows the step's own checking order. When a step finishes, the next one is opened
 * from the intent it started, and the rows it wrote are compared as pipe-joined strings.
 */
package com.landelin.resume;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.EditOtherActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobTypeActivity;
import com.landelin.Activity.JobTypeDetailChooseActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.MyInfoActivity;
import com.landelin.Activity.MyInfoAdvantageActivity;
import com.landelin.Activity.MyInfoEduActivity;
import com.landelin.Activity.MyInfoIntentActivity;
import com.landelin.Activity.MyInfoWorkActivity;
import com.landelin.Activity.RegisteActivity;
import com.landelin.Activity.SkillLabelsActivity;
import com.landelin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B3: the onboarding wizard, after registration and through the work, education and advantage steps. */
public class MyInfoActivityTest extends ResumeTestBase {

    @Test
    public void registrationLeadsThroughBasicInfoToTheJobIntent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_registe);
        RegisteActivity r = open(login, RegisteActivity.class);
        type(r, R.id.et_account, "13909000009");
        tap(r, R.id.tv_code);
        // server.smsCode(phone, "1") is polled until the code request has been recorded, then its
        // value is typed in.
        idleUntil(() -> server.smsCode("13909000009", "1") != null);
        type(r, R.id.et_code, server.smsCode("13909000009", "1"));
        type(r, R.id.et_psw, "abc123");
        tap(r, R.id.tv_registe);
        idleUntil(r::isFinishing);
        // Successful registration finishes the register screen, which has started the basic-info
        // step.
        MyInfoActivity a = open(r, MyInfoActivity.class);
        // u is read once, before any step saves, and the checks after the step read it again.
        JsonObject u = server.rows("users").stream().filter(x -> "13909000009".equals(x.get("phone").getAsString())).findFirst().get();

        tap(a, R.id.tv_next);
        // An avatar is required before anything else, and one refused attempt comes before the
        // image is supplied.
        toast("请选择头像");
        refusedAvatar(a);
        tap(a, R.id.iv_face);
        image(a);
        tap(a, R.id.tv_next);
        toast("请选择性别");
        tap(a, R.id.tv_women);
        type(a, R.id.et_name, "陈静");
        // Per the assertion below, positions 98,4 are stored as birthday 1998-05 and 118,6 as
        // timeToWork 2018-07; 女 comes from tv_women.
        pick(a.findViewById(R.id.ll_time), 98, 4);
        tap(a, R.id.tv_next);
        toast("请选择首次参加工作时间");
        pick(a.findViewById(R.id.ll_work_time), 118, 6);
        tap(a, R.id.tv_next);
        idleUntil(a::isFinishing);
        assertEquals("陈静|女|1998-05|2018-07", join(u, "name", "sex", "birthday", "timeToWork"));
        assertTrue(u.get("icon").getAsString().contains("/upload/"));

        MyInfoIntentActivity i = open(a, MyInfoIntentActivity.class);
        tap(i, R.id.tv_next);
        toast("请选择期望职位");
        tap(i, R.id.ll_job);
        answer(i, JobTypeActivity.class, new Intent().putExtra("jobType", "叉车司机"));
        tap(i, R.id.tv_next);
        toast("请选择城市");
        // City positions 0,1 give 宁波市, and salary positions 5,1 give 5000 to 7000.
        pick(i.findViewById(R.id.ll_city), 0, 1);
        pick(i.findViewById(R.id.ll_money), 5, 1);
        tap(i, R.id.ll_industry);
        answer(i, JobTypeDetailChooseActivity.class, new Intent().putExtra("jobLabels", "仓储"));
        // Status position 1 is stored as 在职-月内到岗.
        pick(i.findViewById(R.id.ll_work_status), 1);
        tap(i, R.id.tv_next);
        idleUntil(i::isFinishing);
        // The new user has no earlier expectations, so this step's row is index 0.
        JsonObject e = rowsOf("userExpects", u.get("id").getAsString()).get(0);
        assertEquals("叉车司机|宁波市|5000|7000|仓储|在职-月内到岗", join(e, "position", "city", "salaryMin", "salaryMax", "industry", "jobStatus"));
    }

    @Test
    public void workEducationAndAdvantageSteps() throws Exception {
        login("13909000006", HomeActivity.class);
        MyInfoWorkActivity w = Robolectric.buildActivity(MyInfoWorkActivity.class).setup().get();
        tap(w, R.id.tv_next);
        toast("请填写公司名称");
        type(w, R.id.et_name, "嘉兴某食品厂");
        pick(w.findViewById(R.id.tv_start_time), 116, 0);
        tap(w, R.id.tv_next);
        // With the start set, the next missing field is the end; 116,0 to 119,11 are stored as
        // 2016-01 to 2019-12.
        toast("请选择结束时间");
        pick(w.findViewById(R.id.tv_end_time), 119, 11);
        tap(w, R.id.ll_job_type);
        answer(w, JobTypeActivity.class, new Intent().putExtra("jobType", "包装工"));

        // Skills: two from the list, one of one's own, no fourth.
        tap(w, R.id.ll_skill);
        Intent sent = next(w, SkillLabelsActivity.class);
        SkillLabelsActivity s = open(sent, SkillLabelsActivity.class);
        RecyclerView chips = s.findViewById(R.id.recyclerView);
        // One chip per skills row, plus a trailing + chip for a label of one's own.
        idleUntil(() -> chips.getAdapter().getItemCount() == server.rows("skills").size() + 1);
        // The first two server skills are chosen; per the saved row these are 叉车证 and 电工证.
        tap(laidOut(chips).getChildAt(0), R.id.tv_label);
        tap(chips.getChildAt(1), R.id.tv_label);
        TextView plus = laidOut(chips).getChildAt(server.rows("skills").size()).findViewById(R.id.tv_label);
        assertEquals("+", plus.getText().toString());
        plus.performClick();
        // The custom-label dialog is polled until its OK button exists.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).setText("装卸");
        tap(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        // With the custom label, three slots are full, so chip 2 is refused with the limit toast.
        tap(laidOut(chips).getChildAt(2), R.id.tv_label);
        toast("最多可选3个");
        right(s, R.id.view_title);
        reply(w, sent, s);
        // Back on the work step, the row shows how many labels came back.
        assertEquals("3个标签", text(w, R.id.tv_skill));

        tap(w, R.id.ll_work_content);
        answer(w, EditOtherActivity.class, new Intent().putExtra("content", "包装质检"));
        tap(w, R.id.tv_next);
        idleUntil(w::isFinishing);
        List<JsonObject> work = rowsOf("userExperiences", "u906");
        // skillLable joins the chosen labels with commas, with the custom 装卸 last.
        assertEquals("嘉兴某食品厂|2016-01|2019-12|包装工|叉车证,电工证,装卸|包装质检", join(work.get(0), "companyName", "begintime", "endtime", "typeOfPosition", "skillLable", "jobContent"));

        MyInfoEduActivity d = open(w, MyInfoEduActivity.class);
        tap(d, R.id.tv_next);
        toast("请填写学校名称");
        type(d, R.id.et_name, "嘉兴某学院");
        // Degree positions 4,0 store 本科 and 全日制; school and degree alone are not enough, and the
        // next toast asks for the major.
        pick(d.findViewById(R.id.rl_xueli), 4, 0);
        tap(d, R.id.tv_next);
        toast("请选择专业");
        type(d, R.id.tv_zhuanye, "食品工程");
        pick(d.findViewById(R.id.tv_start_time), 112, 8);
        // Dates 112,8 and 116,5 are stored as 2012-09 and 2016-06.
        pick(d.findViewById(R.id.tv_end_time), 116, 5);
        tap(d, R.id.tv_next);
        idleUntil(d::isFinishing);
        JsonObject edu = rowsOf("userEducations", "u906").get(0);
        assertEquals("嘉兴某学院|本科|全日制|食品工程|2012-09|2016-06", join(edu, "school", "education", "fulltime", "major", "begintime", "endtime"));

        MyInfoAdvantageActivity v = open(d, MyInfoAdvantageActivity.class);
        tap(v, R.id.tv_next);
        toast("请输入内容");
        type(v, R.id.et_content, "做事细心");
        tap(v, R.id.tv_next);
        // Submitting the advantage shows a dialog first, and the test polls until its cancel
        // button exists.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle) != null);
        // 先这样 submits as it is.
        tap(ShadowDialog.getLatestDialog(), R.id.btn_cancle);
        idleUntil(v::isFinishing);
        // The advantage is stored on u906, and the step then starts the job-intent step.
        assertEquals("做事细心", user("u906").get("personalAdvantage").getAsString());
        next(v, MyInfoIntentActivity.class);
    }

    @Test
    public void requestsThatFailOnTheNetworkAreShown() throws Exception {
        login("13909000006", HomeActivity.class);
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Offline after setup, the avatar upload fails with the upload-failure toast.
        offline(a);
        tap(a, R.id.iv_face);
        image(a);
        idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));

        MyInfoIntentActivity i = Robolectric.buildActivity(MyInfoIntentActivity.class).setup().get();
        tap(i, R.id.ll_job);
        answer(i, JobTypeActivity.class, new Intent().putExtra("jobType", "叉车司机"));
        pick(i.findViewById(R.id.ll_city), 0, 1);
        pick(i.findViewById(R.id.ll_money), 5, 1);
        // The form is filled while online and taken offline just before submitting.
        offline(i);
        tap(i, R.id.tv_next);
        idleUntil(() -> "操作失败！".equals(ShadowToast.getTextOfLatestToast()));
        // Once the failure toast is shown, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
