/*
 * Checks that opening the advance records lists each of u1205's advances, marks them read on the
 * server, shows at least one refused record, and clears the unread dot (iv_tag3) on a
 * PrePayActivity opened afterwards.
 */
package com.landelin;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.PrePayActivity;
import com.landelin.Activity.PrePayListActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrePayListActivityTest extends AppTestBase {

    @Test
    public void advanceRecordsAreListedAndMarkedRead() throws Exception {
        login("13912000005", HomeActivity.class);
        PrePayActivity pay = Robolectric.buildActivity(PrePayActivity.class).setup().get();
        View dot = pay.findViewById(R.id.iv_tag3);
        // The dot is visible at first, so the user starts with unread advances.
        idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.ll_prepay_list).performClick();
        Intent intent = shadowOf(pay).getNextStartedActivity();
        assertEquals(PrePayListActivity.class.getName(), intent.getComponent().getClassName());
        PrePayListActivity records = Robolectric.buildActivity(PrePayListActivity.class, intent).setup().get();
        SwipeRecyclerView list = records.findViewById(R.id.recyclerView);
        // The expected count comes from the server rows before the list loads.
        long mine = server.rows("advances").stream().filter(a -> "u1205".equals(a.get("userId").getAsString())).count();
        idleUntil(() -> list.getOriginAdapter().getItemCount() == mine);
        // Every u1205 row must reach read "1"; other users' rows pass the check whatever their
        // state.
        idleUntil(() -> server.rows("advances").stream().allMatch(a -> !"u1205".equals(a.get("userId").getAsString()) || "1".equals(a.get("read").getAsString())));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        boolean refused = false;
        // Only the laid-out children are checked; a child without tv_state is skipped by the null
        // check.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView state = list.getChildAt(i).findViewById(R.id.tv_state);
            refused |= state != null && "未通过审核".equals(state.getText().toString());
        }
        assertTrue(refused);

        PrePayActivity again = Robolectric.buildActivity(PrePayActivity.class).setup().get();
        idleUntil(() -> !((TextView) again.findViewById(R.id.tv_name)).getText().toString().isEmpty());
        // The dot becomes INVISIBLE, not GONE, once every record is read.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_tag3).getVisibility());
    }
}
