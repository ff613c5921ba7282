/*
 * Follows the detail entry of PrePayActivity into PrePayDetailActivity for user 13912000005
 * (u1205). The test picks an advance option that the punched days allow, commits it, checks the
 * ledger and advance rows it creates, then steps back month by month to November 2026 to check
 * that month's counters and calendar marks. marked counts marked calendar days by walking the view
 * tree.
 */
package com.landelin;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.PrePayActivity;
import com.landelin.Activity.PrePayDetailActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrePayDetailActivityTest extends AppTestBase {

    /** Calendar days drawn with a scheme mark. */
    static int marked(View v) {
        // Each TextView counts as one marked day when it has a background; views that are neither
        // TextView nor ViewGroup count zero.
        if (v instanceof TextView) return v.getBackground() != null ? 1 : 0;
        int n = 0;
        // Groups add up their children recursively, so days nested at any depth are counted.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += marked(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void pickAnAdvanceOfThePunchedDaysAndSeeEarlierMonths() throws Exception {
        login("13912000005", HomeActivity.class);
        PrePayActivity pay = Robolectric.buildActivity(PrePayActivity.class).setup().get();
        pay.findViewById(R.id.ll_prepay_detail).performClick();
        Intent intent = shadowOf(pay).getNextStartedActivity();
        assertEquals(PrePayDetailActivity.class.getName(), intent.getComponent().getClassName());
        PrePayDetailActivity detail = Robolectric.buildActivity(PrePayDetailActivity.class, intent).setup().get();
        SwipeRecyclerView list = detail.findViewById(R.id.recyclerView);
        // Ten punched days: only the 7-day option of 7, 15 and 30 can be taken.
        idleUntil(() -> list.getOriginAdapter().getItemCount() == 3);
        assertEquals("剩余可预支天数（10天）", text(detail, R.id.tv_count));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View button = detail.findViewById(R.id.btn_commit);
        // Tapping the option at child 2 leaves the commit button off, and its text explains the
        // shortfall; the option at child 1 turns the button on.
        list.getChildAt(2).performClick();
        assertFalse(button.isClickable());
        assertEquals("签到打卡不足15日，无法预支工资", ((TextView) list.getChildAt(2).findViewById(R.id.tv_des1)).getText().toString());
        list.getChildAt(1).performClick();
        assertTrue(button.isClickable());

        button.performClick();
        // The remaining days fall from 10 to 3, so the committed advance used 7 days.
        idleUntil(() -> "剩余可预支天数（3天）".equals(text(detail, R.id.tv_count)));
        // The reloaded month has nothing checked: the button is off and a tap sends nothing.
        assertFalse(button.isClickable());
        button.performClick();
        settle();
        // The latest toast is still the success toast, which shows that the second tap raised no
        // new toast.
        assertEquals("预支成功，已发放至余额", ShadowToast.getTextOfLatestToast());
        // The first ledger row of u1205 must be the advance credit.
        JsonObject paid = server.rows("ledger").stream().filter(l -> "u1205".equals(l.get("userId").getAsString())).findFirst().get();
        assertEquals(1120.0, paid.get("money").getAsDouble(), 0.001);
        assertEquals(1, server.rows("advances").stream().filter(a -> "u1205".equals(a.get("userId").getAsString())
                && "7".equals(a.get("days").getAsString()) && "1".equals(a.get("applyStatus").getAsString())).count());

        // Back to November 2026: its ten punched days are marked, no options are offered.
        LocalDate now = LocalDate.now();
        // Months are counted as year*12+month, with one tap per month: from March 2027 (24327)
        // down to November 2026 (24323) that makes 4 taps, and none at all if now is not later
        // than November 2026.
        for (int i = now.getYear() * 12 + now.getMonthValue(); i > 2026 * 12 + 11; i--) detail.findViewById(R.id.iv_pre).performClick();
        // The month is reloaded when no days remain and 10 punched days are shown.
        idleUntil(() -> "剩余可预支天数（0天）".equals(text(detail, R.id.tv_count)) && "10".equals(text(detail, R.id.tv_count_card)));
        assertEquals("2026年11月", text(detail, R.id.tv_day));
        assertEquals("5", text(detail, R.id.tv_continue_card));
        // The ten marked calendar days match the month's ten punches.
        assertEquals(10, marked(detail.findViewById(R.id.calendarView)));
        assertEquals(0, list.getOriginAdapter().getItemCount());
    }
}
