/*
 * End-to-end Robolectric flow for the staff chat: from the message tab's recent list it opens one
 * seeker's chat, checks the header card filled from the server and the dial intent, and checks
 * that a pushed message both grows the shown records and lights the unread marker on the home
 * screen.
 */
package com.landelin;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landelin.Bean.ChatContentBean;
import com.landelin.Fragment.RecentMsgFragment;
import com.landelin.NetworkModule.AcMainHome;
import com.landelin.NetworkModule.AcMyChat;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AcMyChatTest extends AppTestBase {

    /** F3: the recruiter opens a seeker's chat from the list, sees the seeker card, dials, and gets pushed messages live. */
    @Test
    public void staffSeesSeekerCardCallsAndGetsLiveMessages() throws Exception {
        AcMainHome home = login("13800000003", AcMainHome.class);
        ((RadioButton) home.findViewById(R.id.radioMessage)).setChecked(true);
        RecentMsgFragment f = (RecentMsgFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof RecentMsgFragment).findFirst().get();
        SwipeRecyclerView list = f.getView().findViewById(R.id.recycler_view);
        // Waits until the list's reply has filled the adapter before laying it out.
        idleUntil(() -> list.getOriginAdapter().getItemCount() > 0);
        // Without a measure and layout pass the RecyclerView has no child rows; a fixed width and
        // a tall height let it bind rows for the loop below to search by name.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nickname);
            if (name != null && "王芳".equals(name.getText().toString())) list.getChildAt(i).performClick();
        }
        // The row click starts AcMyChat; the captured intent carries the peer's id in the chatId
        // extra.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AcMyChat.class.getName(), open.getComponent().getClassName());
        assertEquals("u1001", open.getStringExtra("chatId"));

        // Built from the captured intent so the chat screen gets the same extras.
        ActivityController<AcMyChat> c = Robolectric.buildActivity(AcMyChat.class, open).setup();
        AcMyChat a = c.get();
        idleUntil(() -> "王芳".equals(((TextView) a.findViewById(R.id.chat_phone_name)).getText().toString()));
        assertEquals("女", ((TextView) a.findViewById(R.id.chat_phone_sex)).getText().toString());
        assertEquals("26岁   杭州市余杭区五常街道", ((TextView) a.findViewById(R.id.chat_phone_cont)).getText().toString());
        assertEquals("13910000001", ((TextView) a.findViewById(R.id.phone_number)).getText().toString());
        assertEquals("电子厂普工", ((TextView) a.findViewById(R.id.tv_job)).getText().toString());
        a.findViewById(R.id.chat_phone_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13910000001", dial.getDataString());

        // The returned list is polled for growth below, so it is the screen's live record list;
        // ten records have loaded before the push.
        List<ChatContentBean.ResultBean.RecordsBean> records = MyChatActivityTest.shown(a);
        idleUntil(() -> records.size() == 10);
        // Before the push the home screen's unread marker is hidden.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.message_news).getVisibility());
        PushTest.sendAs("13910000001", "u03", "我到门口了");
        PushTest.deliverPush("u03");
        // The pushed text lands as the eleventh record, at index 10, and the marker then shows.
        idleUntil(() -> records.size() == 11);
        assertEquals("我到门口了", records.get(10).getContent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.message_news).getVisibility());
        // Settles pending work, then destroys the chat activity.
        settle();
        c.destroy();
    }
}
