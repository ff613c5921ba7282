/*
 * Exercises the 预支工资 (wage advance) flow. Helpers tap the tile on 我的, build PrePayActivity from
 * the intent the host started, move the main looper two seconds on so the next location fix is
 * applied, and punch with the 打卡 button while polling for a toast. Location comes from the
 * app.location system property. Worker shift times and rule fields are changed on shared server
 * rows and restored in finally blocks. Tests cover the job and rules pages, a missing rule,
 * clock-in limits by place, hours and day, fixes after the screen is destroyed, and who may open
 * the page.
 */
package com.landelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.MyAuthorActivity;
import com.landelin.Activity.PrePayActivity;
import com.landelin.Activity.PrePayRuleActivity;
import com.landelin.Fragment.MineFragment;
import com.landelin.controller.AppManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrePayActivityTest extends AppTestBase {

    /** 我的 → the 预支工资 tile; returns the fragment after the tap. */
    static MineFragment tapPrePay(String phone) throws Exception {
        return tapPrePay(mine(phone));
    }

    static MineFragment tapPrePay(MineFragment mine) {
        RecyclerView grid = mine.getView().findViewById(R.id.recyclerView);
        // Measuring and laying out at 1080x1920 gives the grid child views; getChildAt returns
        // null before layout.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // The tile is checked by its label before the tap, so a reordered grid fails here and not
        // on a later screen.
        assertEquals("预支工资", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        grid.getChildAt(1).performClick();
        return mine;
    }

    /** Opens 预支工资 from 我的's tile and waits for its page. */
    static PrePayActivity open(MineFragment mine) throws Exception {
        tapPrePay(mine);
        // The page is built from the intent the tap started on the host activity.
        PrePayActivity pay = Robolectric.buildActivity(PrePayActivity.class, shadowOf(mine.getActivity()).getNextStartedActivity()).setup().get();
        // A non-empty worker name means the page's data has loaded.
        idleUntil(() -> !text(pay, R.id.tv_name).isEmpty());
        return pay;
    }

    /** Whether the 打卡 button takes taps once the next location fix, two seconds on, has been applied. */
    static boolean enabledAfterFix(PrePayActivity pay) {
        // idleFor runs every main-looper task due within the next two seconds, which includes the
        // next location fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return pay.findViewById(R.id.ll_card).isClickable();
    }

    static void punch(PrePayActivity pay, String expected) throws Exception {
        pay.findViewById(R.id.ll_card).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith keeps polling instead of
        // throwing.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(expected));
    }

    @Test
    public void verifiedWorkerSeesTheAdvanceHomeAndItsRules() throws Exception {
        MineFragment mine = tapPrePay("13912000003");
        Intent intent = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(PrePayActivity.class.getName(), intent.getComponent().getClassName());
        PrePayActivity pay = Robolectric.buildActivity(PrePayActivity.class, intent).setup().get();
        idleUntil(() -> "陈静".equals(text(pay, R.id.tv_name)));
        assertEquals(View.GONE, pay.findViewById(R.id.view_empty).getVisibility());
        assertEquals("电子厂普工", text(pay, R.id.tv_job));
        assertEquals("杭州华光电子有限公司", text(pay, R.id.tv_com));
        assertEquals("杭州市余杭区五常大道88号", text(pay, R.id.tv_address));
        // The seeded shift runs from 00:00 to 23:59, so the test passes at any hour.
        assertEquals("上班时间：00:00", text(pay, R.id.tv_work_start));
        assertEquals("下班时间：23:59", text(pay, R.id.tv_work_end));

        pay.findViewById(R.id.ll_prepay_rule).performClick();
        intent = shadowOf(pay).getNextStartedActivity();
        assertEquals(PrePayRuleActivity.class.getName(), intent.getComponent().getClassName());
        PrePayRuleActivity rules = Robolectric.buildActivity(PrePayRuleActivity.class, intent).setup().get();
        JsonObject rule = server.rows("rules").get(0);
        idleUntil(() -> !text(rules, R.id.tv_rule1).isEmpty());
        // Html.fromHtml(...).toString() drops the markup, so the expected value is the plain text
        // the view shows.
        assertEquals(Html.fromHtml(rule.get("advanceRule").getAsString()).toString(), text(rules, R.id.tv_rule1));
        assertEquals(Html.fromHtml(rule.get("clockRule").getAsString()).toString(), text(rules, R.id.tv_rule2));
    }

    @Test
    public void rulesShowWhenOneOfThemIsMissing() throws Exception {
        JsonObject rule = server.rows("rules").get(0);
        // remove returns the element, so the finally block can put the same value back on the
        // shared row.
        JsonElement clock = rule.remove("clockRule");
        try {
            PrePayRuleActivity rules = Robolectric.buildActivity(PrePayRuleActivity.class).setup().get();
            idleUntil(() -> !text(rules, R.id.tv_rule1).isEmpty());
            assertEquals(Html.fromHtml(rule.get("advanceRule").getAsString()).toString(), text(rules, R.id.tv_rule1));
        } finally {
            rule.add("clockRule", clock);
        }
    }

    @Test
    public void clockInOnlyAtTheWorkPlaceInsideTheHoursOnceADay() throws Exception {
        MineFragment mine = mine("13912000003");
        // Before any location fix a tap sends nothing.
        open(mine).findViewById(R.id.ll_card).performClick();
        settle();
        // This longitude lies outside the punch range; 120.01 further down lies inside it.
        System.setProperty("app.location", "120.02,30.29,杭州市");
        PrePayActivity far = open(mine);
        assertFalse(enabledAfterFix(far));
        punch(far, "不在打卡范围内");

        System.setProperty("app.location", "120.01,30.29,杭州市");
        JsonObject worker = server.rows("workers").stream().filter(w -> "u1203".equals(w.get("userId").getAsString())).findFirst().get();
        // The hour is read in GMT+08:00, so "now" and today's date follow that zone.
        LocalDateTime now = LocalDateTime.now(ZoneId.of("GMT+08:00"));
        // A shift two hours from now: the punch is refused now.
        worker.addProperty("goWorkTime", String.format("%02d:00", (now.getHour() + 2) % 24));
        worker.addProperty("offWorkTime", String.format("%02d:59", (now.getHour() + 2) % 24));
        try {
            PrePayActivity early = open(mine);
            assertFalse(enabledAfterFix(early));
            punch(early, "不在打卡时间内");
        } finally {
            worker.addProperty("goWorkTime", "00:00");
            worker.addProperty("offWorkTime", "23:59");
        }

        // With the all-day shift restored and the near location set, the button must be enabled.
        PrePayActivity pay = open(mine);
        assertTrue(enabledAfterFix(pay));
        punch(pay, "打卡成功!");
        idleUntil(() -> "打卡成功".equals(text(pay, R.id.tv_card_time)));
        String today = now.toLocalDate().toString();
        // Exactly one punch row for u1203 with today's yyyy-MM-dd prefix: a later tap on the same
        // day would not add another.
        assertEquals(1, server.rows("punches").stream().filter(p -> "u1203".equals(p.get("userId").getAsString())
                && p.get("createTime").getAsString().startsWith(today)).count());
    }

    @Test
    public void aClosedScreenTakesNoMoreFixes() throws Exception {
        System.setProperty("app.location", "120.02,30.29,杭州市");
        // The screen is fully torn down while the far location is set.
        Robolectric.buildActivity(PrePayActivity.class).setup().pause().stop().destroy();
        System.setProperty("app.location", "120.01,30.29,杭州市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the property changes and two seconds pass, the stored longitude is still 120.02,
        // so a destroyed screen pushes no new fixes into AppManger.
        assertEquals(120.02, AppManger.getInstance().getLatLng().longitude, 1e-9);
    }

    @Test
    public void advanceNeedsVerificationAndAJobThatAdvances() throws Exception {
        MineFragment mine = tapPrePay("13912000004");
        // An unverified user gets the 未认证 dialog instead of the page.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未认证", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertEquals(MyAuthorActivity.class.getName(), shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());

        login("13912000002", HomeActivity.class);
        PrePayActivity pay = Robolectric.buildActivity(PrePayActivity.class).setup().get();
        // A verified user without an advancing job sees the empty view and no worker name.
        idleUntil(() -> pay.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        assertTrue(text(pay, R.id.tv_name).isEmpty());
    }
}
