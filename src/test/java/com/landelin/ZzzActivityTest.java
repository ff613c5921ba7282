/*
 * Tests of ZzzActivity. The zzz helper opens it from the 我的 tab and returns it once its status
 * fields are filled. One worker applies for the bonus and weekly pay on the screen itself. A
 * monthly-paid worker applies through SubmitZjActivity instead. A second application while one is
 * pending is refused. Applications are checked in the server's examines rows by user id, status
 * and kind. The last test opens the extra service screens.
 */
package com.landelin;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.landelin.Activity.OnlineWorkPaperActivity;
import com.landelin.Activity.PunchActivity;
import com.landelin.Activity.SubmitZjActivity;
import com.landelin.Activity.WorkTimeActivity;
import com.landelin.Activity.ZzzActivity;
import com.landelin.Fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZzzActivityTest extends AppTestBase {

    /** 我的 → 周知 (tv_zzz), loaded. */
    static ZzzActivity zzz(String phone) throws Exception {
        MineFragment mine = mine(phone);
        mine.getView().findViewById(R.id.tv_zzz).performClick();
        Intent intent = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(ZzzActivity.class.getName(), intent.getComponent().getClassName());
        ZzzActivity zzz = Robolectric.buildActivity(ZzzActivity.class, intent).setup().get();
        // The condition is that clockDay starts with 剩余打卡, the prefix the filled screen shows.
        idleUntil(() -> text(zzz, R.id.clockDay).startsWith("剩余打卡"));
        return zzz;
    }

    /**
     * The toast follows a server reply, so the latest toast is polled instead of being read once.
     */
    static void toast(String expected) throws Exception {
        idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Collects the kind of each examines row with a matching userId and status. It returns an
     * empty list when nothing matches. In the asserts below, new applications carry status "0".
     */
    static List<String> kinds(String userId, String status) {
        List<String> out = new ArrayList<>();
        for (JsonObject e : server.rows("examines"))
            if (userId.equals(e.get("userId").getAsString()) && status.equals(e.get("status").getAsString())) out.add(e.get("kind").getAsString());
        return out;
    }

    @Test
    public void longTermWorkerSeesStatusAndAppliesForBonusAndWeeklyPay() throws Exception {
        ZzzActivity zzz = zzz("13912000001");
        assertEquals("周薪领取", text(zzz, R.id.tv_cash_draw));
        assertEquals("杭州华光电子有限公司", text(zzz, R.id.enterprise));
        assertEquals("电子厂普工", text(zzz, R.id.jobName));
        assertEquals("2026-09-01", text(zzz, R.id.entryTime));
        assertEquals("1150.00", text(zzz, R.id.weeklySalary));
        assertEquals("剩余打卡0天", text(zzz, R.id.clockDay));
        assertEquals("(3)", text(zzz, R.id.recordCount));
        assertEquals("97", text(zzz, R.id.creditScore));
        assertEquals(View.VISIBLE, zzz.findViewById(R.id.weekly).getVisibility());
        View bonus = zzz.findViewById(R.id.bonus), cash = zzz.findViewById(R.id.tv_cash_draw);
        // The bonus button is enabled before any application is made.
        assertTrue(bonus.isEnabled());

        bonus.performClick();
        toast("申请成功，请等待审核");
        // After a successful bonus application the bonus button is disabled, while the pay button
        // stays enabled.
        assertFalse(bonus.isEnabled());
        assertTrue(cash.isEnabled());
        cash.performClick();
        // The weekly application disables the pay button only after the reply, so the test polls
        // for it.
        idleUntil(() -> !cash.isEnabled());
        assertTrue(kinds("u1201", "0").contains("bonus") && kinds("u1201", "0").contains("week"));

        // Back on the screen: the applied bonus stays off; a second weekly application waits for the first.
        ZzzActivity again = Robolectric.buildActivity(ZzzActivity.class).setup().get();
        idleUntil(() -> text(again, R.id.clockDay).startsWith("剩余打卡"));
        assertFalse(again.findViewById(R.id.bonus).isEnabled());
        again.findViewById(R.id.tv_cash_draw).performClick();
        toast("您已有待审核的申请，请耐心等待");
        // A count of one weekly row proves that the refused second tap added nothing.
        assertEquals(1, kinds("u1201", "0").stream().filter("week"::equals).count());
    }

    @Test
    public void monthlyPaidWorkerAppliesThroughTheSubmitScreen() throws Exception {
        ZzzActivity zzz = zzz("13912000002");
        // The label reads 申请薪资 for this worker, where the weekly worker's reads 周薪领取.
        assertEquals("申请薪资", text(zzz, R.id.tv_cash_draw));
        assertEquals("短期工", text(zzz, R.id.employmentPeriod));
        assertEquals("剩余打卡30天", text(zzz, R.id.clockDay));
        assertFalse(zzz.findViewById(R.id.bonus).isEnabled());

        zzz.findViewById(R.id.tv_cash_draw).performClick();
        Intent intent = shadowOf(zzz).getNextStartedActivity();
        assertEquals(SubmitZjActivity.class.getName(), intent.getComponent().getClassName());
        // salaryType "1" shows as 月薪 on the submit screen.
        assertEquals("1", intent.getStringExtra("salaryType"));
        SubmitZjActivity submit = Robolectric.buildActivity(SubmitZjActivity.class, intent).setup().get();
        assertEquals("月薪", text(submit, R.id.tv_type));
        submit.findViewById(R.id.tv_submit).performClick();
        // The submit screen finishing is the sign of a successful submission.
        idleUntil(submit::isFinishing);
        assertEquals("申请成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(1, kinds("u1202", "0").stream().filter("month"::equals).count());

        // The same intent is reused. With a month application still pending, the second submit is
        // refused and the screen stays open.
        SubmitZjActivity twice = Robolectric.buildActivity(SubmitZjActivity.class, intent).setup().get();
        twice.findViewById(R.id.tv_submit).performClick();
        toast("您已有待审核的申请，请耐心等待");
        assertFalse(twice.isFinishing());
    }

    @Test
    public void moreServicesOpenLeaveNotePunchAndSalarySlip() throws Exception {
        // ZzzActivity is built directly here, without a login or a wait for data, so these entries
        // must work on an unfilled screen.
        ZzzActivity zzz = Robolectric.buildActivity(ZzzActivity.class).setup().get();
        zzz.findViewById(R.id.tv_holidy).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        // tv_know dismisses the leave note.
        note.findViewById(R.id.tv_know).performClick();
        assertFalse(note.isShowing());

        zzz.findViewById(R.id.tv_card).performClick();
        Intent intent = shadowOf(zzz).getNextStartedActivity();
        assertEquals(PunchActivity.class.getName(), intent.getComponent().getClassName());
        PunchActivity punch = Robolectric.buildActivity(PunchActivity.class, intent).setup().get();
        // Tapping ll_punch hides the punch screen's tv_card.
        punch.findViewById(R.id.ll_punch).performClick();
        assertEquals(View.GONE, punch.findViewById(R.id.tv_card).getVisibility());

        zzz.findViewById(R.id.tv_cash).performClick();
        intent = shadowOf(zzz).getNextStartedActivity();
        assertEquals(OnlineWorkPaperActivity.class.getName(), intent.getComponent().getClassName());
        // Not finishing right after setup means the salary slip screen accepts the intent it was
        // started with.
        assertFalse(Robolectric.buildActivity(OnlineWorkPaperActivity.class, intent).setup().get().isFinishing());
        // Nothing opens the work-time screen; the host starts it.
        assertFalse(Robolectric.buildActivity(WorkTimeActivity.class).setup().get().isFinishing());
    }
}
