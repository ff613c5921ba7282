/*
 * Walks the basic-info form reached from the home's publish button. Confirm is tapped after each
 * missing or wrong field, to check that validation reports name, sex, phone format, place and job
 * in that order. Pickers are answered with wheel row indices, and the job type with a RESULT_OK
 * reply for JobTypeActivity. The final submit is checked against the stored user row, and then the
 * home's message tab must open.
 */
package com.landelin.resume;

import android.content.Intent;
import android.widget.RadioButton;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobTypeActivity;
import com.landelin.Activity.PublishJobActivity;
import com.landelin.Fragment.RecentMsgFragment;
import com.landelin.R;
import com.landelin.Widget.CustomerInfoView;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B1: a seeker with an incomplete profile fills the basic info from the home's publish button. */
public class PublishJobActivityTest extends ResumeTestBase {

    @Test
    public void completingTheBasicInfoOpensTheGates() throws Exception {
        HomeActivity home = login("13909000001", HomeActivity.class);
        tap(home, R.id.ll_publish);
        PublishJobActivity a = open(home, PublishJobActivity.class);
        CustomerInfoView name = a.findViewById(R.id.view_name), phone = a.findViewById(R.id.view_phone);
        // This waits until the phone field is prefilled with the login number.
        idleUntil(() -> "13909000001".contentEquals(phone.et_hint.getText()));

        tap(a, R.id.bt_confirm);
        toast("请填写姓名");
        name.et_hint.setText("王芳");
        tap(a, R.id.bt_confirm);
        toast("请选择性别");
        // Sex row 1 and age row 7 come back as the stored sex and the age 25 checked below.
        pick(a.findViewById(R.id.view_sex), 1);
        pick(a.findViewById(R.id.view_age), 7);
        // Ten digits trigger the phone format check.
        phone.et_hint.setText("1390900000");
        tap(a, R.id.bt_confirm);
        toast("请输入正确的手机号");
        // The spaces around the number are absent from the stored resumePhone, so the form trims
        // them.
        phone.et_hint.setText(" 13700001111 ");
        tap(a, R.id.bt_confirm);
        toast("请选择期望工作地");
        // Rows 0, 0 and 2 on the three wheels become the three-level place path stored below.
        pick(a.findViewById(R.id.view_job_address), 0, 0, 2);
        tap(a, R.id.bt_confirm);
        toast("请选择期望职位");
        tap(a, R.id.view_job_name);
        answer(a, JobTypeActivity.class, new Intent().putExtra("jobType", "装配工"));
        // Salary rows 5 and 1 are stored as salaryMin 5000 and salaryMax 7000.
        pick(a.findViewById(R.id.view_job_money), 5, 1);

        tap(a, R.id.bt_confirm);
        done(a, "提交成功");
        JsonObject u = user("u901");
        assertEquals("王芳|女|25|装配工|浙江省/杭州市/西湖区|13700001111|5000|7000", join(u, "name", "sex", "age", "expectWork", "expectPlace", "resumePhone", "salaryMin", "salaryMax"));
        // The login phone stays unchanged and separate from resumePhone.
        assertEquals("13909000001", u.get("phone").getAsString());

        // BusRefreshInfo made the home ask again: the message tab now opens.
        RadioButton message = home.findViewById(R.id.radioMessage);
        // The tab is checked again on each idle pass, because the home refreshes after submit; the
        // wait ends once RecentMsgFragment is shown.
        idleUntil(() -> {
            message.setChecked(true);
            return shown(home, RecentMsgFragment.class);
        });
        assertTrue(message.isChecked());
    }
}
