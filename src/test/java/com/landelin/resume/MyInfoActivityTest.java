package com.landelin.resume;

import android.content.Intent;
import android.net.Uri;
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
import com.landelin.Widget.CustomerTitleView;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B3: the onboarding wizard, after registration and through the work, education and advantage steps. */
public class MyInfoActivityTest extends ResumeTestBase {

    @Test
    public void registrationLeadsThroughBasicInfoToTheJobIntent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_registe).performClick();
        RegisteActivity r = open(login, RegisteActivity.class);
        ((EditText) r.findViewById(R.id.et_account)).setText("13909000009");
        r.findViewById(R.id.tv_code).performClick();
        idleUntil(() -> server.smsCode("13909000009", "1") != null);
        ((EditText) r.findViewById(R.id.et_code)).setText(server.smsCode("13909000009", "1"));
        ((EditText) r.findViewById(R.id.et_psw)).setText("abc123");
        r.findViewById(R.id.tv_registe).performClick();
        idleUntil(r::isFinishing);
        MyInfoActivity a = open(r, MyInfoActivity.class);
        JsonObject u = server.rows("users").stream().filter(x -> "13909000009".equals(x.get("phone").getAsString())).findFirst().get();

        a.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_face).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(a).receiveResult(sent, -1, new Intent().setData(Uri.fromFile(img)));
        idleUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        a.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_women).performClick();
        ((EditText) a.findViewById(R.id.et_name)).setText("陈静");
        pick(a.findViewById(R.id.ll_time), 98, 4);
        a.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择首次参加工作时间", ShadowToast.getTextOfLatestToast());
        pick(a.findViewById(R.id.ll_work_time), 118, 6);
        a.findViewById(R.id.tv_next).performClick();
        idleUntil(a::isFinishing);
        assertEquals("陈静|女|1998-05|2018-07", String.join("|", u.get("name").getAsString(), u.get("sex").getAsString(),
                u.get("birthday").getAsString(), u.get("timeToWork").getAsString()));
        assertTrue(u.get("icon").getAsString().contains("/upload/"));

        MyInfoIntentActivity i = open(a, MyInfoIntentActivity.class);
        i.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择期望职位", ShadowToast.getTextOfLatestToast());
        i.findViewById(R.id.ll_job).performClick();
        answer(i, JobTypeActivity.class, new Intent().putExtra("jobType", "叉车司机"));
        i.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        pick(i.findViewById(R.id.ll_city), 0, 1);
        pick(i.findViewById(R.id.ll_money), 5, 1);
        i.findViewById(R.id.ll_industry).performClick();
        answer(i, JobTypeDetailChooseActivity.class, new Intent().putExtra("jobLabels", "仓储"));
        pick(i.findViewById(R.id.ll_work_status), 1);
        i.findViewById(R.id.tv_next).performClick();
        idleUntil(i::isFinishing);
        JsonObject e = rowsOf("userExpects", u.get("id").getAsString()).get(0);
        assertEquals("叉车司机|宁波市|5000|7000|仓储|在职-月内到岗", String.join("|", e.get("position").getAsString(), e.get("city").getAsString(),
                e.get("salaryMin").getAsString(), e.get("salaryMax").getAsString(), e.get("industry").getAsString(), e.get("jobStatus").getAsString()));
    }

    @Test
    public void workEducationAndAdvantageSteps() throws Exception {
        login("13909000006", HomeActivity.class);
        MyInfoWorkActivity w = Robolectric.buildActivity(MyInfoWorkActivity.class).setup().get();
        w.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        ((EditText) w.findViewById(R.id.et_name)).setText("嘉兴某食品厂");
        pick(w.findViewById(R.id.tv_start_time), 116, 0);
        w.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pick(w.findViewById(R.id.tv_end_time), 119, 11);
        w.findViewById(R.id.ll_job_type).performClick();
        answer(w, JobTypeActivity.class, new Intent().putExtra("jobType", "包装工"));

        // Skills: two from the list, one of one's own, no fourth.
        w.findViewById(R.id.ll_skill).performClick();
        Intent sent = next(w, SkillLabelsActivity.class);
        SkillLabelsActivity s = open(sent, SkillLabelsActivity.class);
        RecyclerView chips = s.findViewById(R.id.recyclerView);
        idleUntil(() -> chips.getAdapter().getItemCount() == server.rows("skills").size() + 1);
        laidOut(chips).getChildAt(0).findViewById(R.id.tv_label).performClick();
        chips.getChildAt(1).findViewById(R.id.tv_label).performClick();
        TextView plus = laidOut(chips).getChildAt(server.rows("skills").size()).findViewById(R.id.tv_label);
        assertEquals("+", plus.getText().toString());
        plus.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).setText("装卸");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        laidOut(chips).getChildAt(2).findViewById(R.id.tv_label).performClick();
        assertEquals("最多可选3个", ShadowToast.getTextOfLatestToast());
        ((CustomerTitleView) s.findViewById(R.id.view_title)).tv_right.performClick();
        reply(w, sent, s);
        assertEquals("3个标签", text(w, R.id.tv_skill));

        w.findViewById(R.id.ll_work_content).performClick();
        answer(w, EditOtherActivity.class, new Intent().putExtra("content", "包装质检"));
        w.findViewById(R.id.tv_next).performClick();
        idleUntil(w::isFinishing);
        List<JsonObject> work = rowsOf("userExperiences", "u906");
        assertEquals("嘉兴某食品厂|2016-01|2019-12|包装工|叉车证,电工证,装卸|包装质检", String.join("|", work.get(0).get("companyName").getAsString(),
                work.get(0).get("begintime").getAsString(), work.get(0).get("endtime").getAsString(), work.get(0).get("typeOfPosition").getAsString(),
                work.get(0).get("skillLable").getAsString(), work.get(0).get("jobContent").getAsString()));

        MyInfoEduActivity d = open(w, MyInfoEduActivity.class);
        d.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写学校名称", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_name)).setText("嘉兴某学院");
        pick(d.findViewById(R.id.rl_xueli), 4, 0);
        d.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择专业", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.tv_zhuanye)).setText("食品工程");
        pick(d.findViewById(R.id.tv_start_time), 112, 8);
        pick(d.findViewById(R.id.tv_end_time), 116, 5);
        d.findViewById(R.id.tv_next).performClick();
        idleUntil(d::isFinishing);
        JsonObject edu = rowsOf("userEducations", "u906").get(0);
        assertEquals("嘉兴某学院|本科|全日制|食品工程|2012-09|2016-06", String.join("|", edu.get("school").getAsString(), edu.get("education").getAsString(),
                edu.get("fulltime").getAsString(), edu.get("major").getAsString(), edu.get("begintime").getAsString(), edu.get("endtime").getAsString()));

        MyInfoAdvantageActivity v = open(d, MyInfoAdvantageActivity.class);
        v.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.et_content)).setText("做事细心");
        v.findViewById(R.id.tv_next).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle) != null);
        // 先这样 submits as it is.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        idleUntil(v::isFinishing);
        assertEquals("做事细心", user("u906").get("personalAdvantage").getAsString());
        next(v, MyInfoIntentActivity.class);
    }
}
