/*
 * Drives the home screen's message tab for a logged-in job seeker through the fragment's whole
 * life. It selects the tab, waits for the single conversation row, and checks the row's texts and
 * unread marker. It then taps the row, taps the notice icon, and long-presses the row to delete
 * it, checking the chatDeletes rows the server records. Finally it resumes the fragment to see the
 * empty state, removes the fragment and sends a local broadcast. Each step relies on the state the
 * previous one left, so the order matters.
 */
package com.landelin;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.MyChatActivity;
import com.landelin.Fragment.RecentMsgFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecentMsgFragmentTest extends AppTestBase {

    /** F1: the seeker's conversations with the new-message dot; a tap opens the chat; long-press deletes; a removed list stops listening. */
    @Test
    public void conversationListShowsNewMessageAndDeletes() throws Exception {
        HomeActivity home = login("13910000003", HomeActivity.class);
        RadioButton tab = home.findViewById(R.id.radioMessage);
        // Setting the tab inside the condition re-applies the selection on each retry until the
        // tab reports it as checked.
        idleUntil(() -> {
            tab.setChecked(true);
            return tab.isChecked();
        });
        // The fragment is found by type among those the home screen's manager holds; get() throws
        // if the tab never attached it, so the test fails here rather than later.
        RecentMsgFragment f = (RecentMsgFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof RecentMsgFragment).findFirst().get();
        SwipeRecyclerView list = f.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.getOriginAdapter().getItemCount() == 1);
        // The row views exist only after layout, so getChildAt(0) would return null if the list
        // were merely filled but not laid out.
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("李娜", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("杭州华光电子有限公司", ((TextView) row.findViewById(R.id.tv_nickname2)).getText().toString());
        assertEquals("您正在与李娜沟通", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_number_tip).getVisibility());
        // The header notice icon must have been built from the red drawable while an unread
        // conversation is listed; the check compares resource ids, not pixels.
        assertEquals(R.drawable.ic_msg_red, shadowOf(((ImageView) f.getView().findViewById(R.id.iv_notice)).getDrawable()).getCreatedFromResId());

        row.performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MyChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u03", chat.getStringExtra("chatId"));

        f.getView().findViewById(R.id.iv_notice).performClick();
        assertEquals("Activity.NoticeActivity", shadowOf(home).getNextStartedActivity().getAction());

        row.performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The looper is idled first so the transaction that shows the confirm dialog has run and
        // the tag lookup finds it.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("recentMsg");
        assertEquals("确定删除该会话吗？", ((TextView) dialog.getDialog().findViewById(R.id.title_name_tv)).getText().toString());
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> list.getOriginAdapter().getItemCount() == 0);
        // Only the delete row for user u1003 is checked, since chatDeletes may also hold rows
        // written by other users.
        JsonObject deleted = server.rows("chatDeletes").stream().filter(r -> "u1003".equals(r.get("userId").getAsString())).findFirst().get();
        assertEquals("u03", deleted.get("chatId").getAsString());

        // Coming back to the tab reloads the list, which the server now returns empty.
        f.onResume();
        idleUntil(() -> f.getView().findViewById(R.id.emptyBg).getVisibility() == View.VISIBLE);
        assertTrue(f.getView().findViewById(R.id.refresh).getVisibility() == View.GONE);

        // Once the list is gone, a new-message broadcast no longer reaches it: a reload would
        // reach its detached presenter and crash.
        home.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        // Sent after commitNow, so the fragment is already removed; settle() then runs queued
        // work, and any receiver still registered would fire and fail the test here.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(RecentMsgFragment.INTENT_BROADCAST));
        settle();
    }
}
