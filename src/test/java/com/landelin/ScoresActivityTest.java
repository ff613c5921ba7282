/*
 * Opens the credit score screen from ZzzActivity, waits for the score and its explanation, then
 * opens the record list and checks its first row; the expected 97 is 100 plus 2 minus 5, matching
 * the three records.
 */
package com.landelin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.ScoreRecordsActivity;
import com.landelin.Activity.ScoresActivity;
import com.landelin.Activity.ZzzActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScoresActivityTest extends AppTestBase {

    @Test
    public void creditScoreWithItsExplanationAndRecords() throws Exception {
        login("13912000001", HomeActivity.class);
        ZzzActivity zzz = Robolectric.buildActivity(ZzzActivity.class).setup().get();
        zzz.findViewById(R.id.ll_scores).performClick();
        Intent intent = shadowOf(zzz).getNextStartedActivity();
        assertEquals(ScoresActivity.class.getName(), intent.getComponent().getClassName());
        ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class, intent).setup().get();
        TextView num = scores.findViewById(R.id.scrores_num);
        // 100 on entry, +2 for a week of punches, -5 for a missed one.
        idleUntil(() -> "97".equals(num.getText().toString()));
        assertEquals("信用良好，可享受周薪、奖金与预支工资服务。", ((TextView) scores.findViewById(R.id.scrores_cont)).getText().toString());

        scores.findViewById(R.id.iv_list).performClick();
        intent = shadowOf(scores).getNextStartedActivity();
        assertEquals(ScoreRecordsActivity.class.getName(), intent.getComponent().getClassName());
        ScoreRecordsActivity records = Robolectric.buildActivity(ScoreRecordsActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Three rows are expected, one for each entry behind the score of 97.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Plain sizes are passed as measure specs; with zero mode bits they mean UNSPECIFIED,
        // which is enough for the list to create its first rows.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The first row is expected to be the -5 record for the missed punch.
        assertEquals("迟到未打卡", ((TextView) list.getChildAt(0).findViewById(R.id.score_title)).getText().toString());
        assertEquals("-5", ((TextView) list.getChildAt(0).findViewById(R.id.score_num)).getText().toString());
    }
}
