/*
 * Tests the chat screen against the server's chats rows. They cover history paging by pull to
 * refresh, text and contact messages, picture upload, and the greeting, missing-contact and
 * not-interested paths. between() rebuilds a conversation from the server side, oldest first.
 * shown() reads the activity's private records list by reflection, so each check compares what was
 * stored with what is displayed. Each test ends with settle() and destroy() on its controller.
 */
package com.landelin;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.HelloBosActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.InfoEditActivity;
import com.landelin.Activity.MyChatActivity;
import com.landelin.Activity.OnlinePaperDoneActivity;
import com.landelin.Bean.ChatContentBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyChatActivityTest extends AppTestBase {

    /** The messages between two users as the server holds them, oldest first. */
    static List<JsonObject> between(String a, String b) {
        // Keeps messages in either direction between a and b, sorted by createTime ascending.
        // Equal timestamps keep their stream order, since sorted is stable on an ordered stream.
        return server.rows("chats").stream()
                .filter(m -> a.equals(m.get("userId").getAsString()) && b.equals(m.get("toId").getAsString())
                        || b.equals(m.get("userId").getAsString()) && a.equals(m.get("toId").getAsString()))
                .sorted((x, y) -> Long.compare(x.get("createTime").getAsLong(), y.get("createTime").getAsLong()))
                .collect(Collectors.toList());
    }

    /** The messages the chat screen shows (its adapter's list). */
    @SuppressWarnings("unchecked")
    static List<ChatContentBean.ResultBean.RecordsBean> shown(Activity chat) throws Exception {
        // getDeclaredField looks only at the activity's own class, so records must be declared
        // there. The list object held at the call is returned, and tests that keep it rely on the
        // screen adding to that same list.
        Field f = chat.getClass().getDeclaredField("records");
        f.setAccessible(true);
        return (List<ChatContentBean.ResultBean.RecordsBean>) f.get(chat);
    }

    /**
     * Content of the final element; the list must not be empty.
     */
    static String last(List<JsonObject> l) {
        return l.get(l.size() - 1).get("content").getAsString();
    }

    /** F2 and C10: history in pages, text, phone, WeChat id, the job card and the résumé button. */
    @Test
    public void historyTextPhoneWechatCardAndResume() throws Exception {
        // Logs in as the seeker and opens the chat with u03; the first page is expected to hold 10
        // messages, the newest last.
        login("13910000001", HomeActivity.class);
        ActivityController<MyChatActivity> c = Robolectric.buildActivity(MyChatActivity.class,
                new Intent().putExtra("chatId", "u03")).setup();
        MyChatActivity a = c.get();
        List<ChatContentBean.ResultBean.RecordsBean> records = shown(a);
        idleUntil(() -> records.size() == 10);
        List<JsonObject> all = between("u1001", "u03");
        assertEquals(last(all), records.get(9).getContent());
        // mListener is SwipeRefreshLayout's private refresh listener; calling onRefresh on it
        // stands in for a pull without touch events.
        Field l = SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) l.get(a.findViewById(R.id.refresh))).onRefresh();
        // After one refresh up to 20 messages show. With 25 stored, n is 20 and records[0] must be
        // all[5]; with fewer than 20 stored, all of them show.
        int n = Math.min(20, all.size());
        idleUntil(() -> records.size() == n);
        assertEquals(all.get(all.size() - n).get("content").getAsString(), records.get(0).getContent());

        idleUntil(() -> a.findViewById(R.id.view_job).getVisibility() == View.VISIBLE);
        assertEquals("电子厂普工", ((TextView) a.findViewById(R.id.tv_job)).getText().toString());
        assertEquals("4500-6000", ((TextView) a.findViewById(R.id.tv_price)).getText().toString());

        EditText input = a.findViewById(R.id.et_content);
        // Whitespace-only input is sent first. The later count of all.size() + 1 proves it was not
        // stored.
        input.setText("   ");
        a.findViewById(R.id.tv_send).performClick();
        input.setText("明天几点到？");
        a.findViewById(R.id.tv_send).performClick();
        idleUntil(() -> between("u1001", "u03").size() == all.size() + 1);
        assertEquals("明天几点到？", last(between("u1001", "u03")));
        assertEquals("明天几点到？", records.get(records.size() - 1).getContent());
        // The input must be cleared after a successful send.
        assertEquals("", input.getText().toString());
        // ll_tel and ll_wx each send the user's own contact as a text message with the prefix
        // 我的手机号: or 我的微信号:.
        a.findViewById(R.id.ll_tel).performClick();
        idleUntil(() -> last(between("u1001", "u03")).equals("我的手机号: 13910000001"));
        a.findViewById(R.id.ll_wx).performClick();
        idleUntil(() -> last(between("u1001", "u03")).equals("我的微信号: wangfang_10"));

        // ll_jl opens OnlinePaperDoneActivity, and rl_info opens the detail of j01, the job on the
        // card.
        a.findViewById(R.id.ll_jl).performClick();
        assertEquals(OnlinePaperDoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rl_info).performClick();
        assertEquals("j01", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        // settle() lets pending replies finish before the controller destroys the activity.
        settle();
        c.destroy();
    }

    /** F2: up to four pictures are uploaded and sent as picture messages. */
    @Test
    public void picturesAreUploadedAndSent() throws Exception {
        // The chat must first show its 10 messages, so the later counts start from a loaded
        // screen.
        login("13910000001", HomeActivity.class);
        ActivityController<MyChatActivity> c = Robolectric.buildActivity(MyChatActivity.class,
                new Intent().putExtra("chatId", "u03")).setup();
        MyChatActivity a = c.get();
        idleUntil(() -> shown(a).size() == 10);
        int before = between("u1001", "u03").size();
        a.findViewById(R.id.iv_pic).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ClipData clip = null;
        // Five files are picked but only four messages are expected, so the screen takes at most
        // four of the picked items.
        for (int i = 0; i < 5; i++) {
            File f = File.createTempFile("chat", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file holds the first four bytes of the PNG signature plus the index i, so
                // the five contents differ.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            }
            // The first URI creates the ClipData with an empty label; the rest are appended as
            // items, so the result carries five URIs.
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // receiveResult delivers the result to the pending startActivityForResult as if the files
        // had been chosen.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, data);
        idleUntil(() -> between("u1001", "u03").size() == before + 4);
        settle();
        List<JsonObject> sent = between("u1001", "u03").subList(before, before + 4);
        for (JsonObject m : sent) {
            assertEquals("1", m.get("ifCard").getAsString());
            // Each stored message has ifCard "1", and its content is an upload URL under
            // /sys/common/static/upload/ on the test server.
            assertTrue(m.get("content").getAsString().startsWith(server.url() + "/sys/common/static/upload/"));
        }
        List<ChatContentBean.ResultBean.RecordsBean> records = shown(a);
        // 10 loaded plus 4 sent gives 14 records, the last being a picture message.
        assertEquals(14, records.size());
        assertEquals("1", records.get(13).getIfCard());
        settle();
        c.destroy();
    }

    /** F2 rules: the chosen greeting opens an empty chat; no phone, no WeChat id; 暂不感兴趣 closes it. */
    @Test
    public void greetingMissingContactsAndNotInterested() throws Exception {
        // Uses a seeker with no phone or ll_wx contact on file, who has not chatted with u03
        // before.
        login("13910000002", HomeActivity.class);
        HelloBosActivity hello = Robolectric.buildActivity(HelloBosActivity.class).setup().get();
        RecyclerView greetings = hello.findViewById(R.id.myRecycler);
        layout(greetings);
        // Position 2 of the greeting list is chosen. The chat opened next must start with that
        // greeting as its single message.
        greetings.findViewHolderForAdapterPosition(2).itemView.performClick();

        ActivityController<MyChatActivity> c = Robolectric.buildActivity(MyChatActivity.class,
                new Intent().putExtra("chatId", "u03").putExtra("jid", "j01")).setup();
        MyChatActivity a = c.get();
        idleUntil(() -> between("u1002", "u03").size() == 1);
        assertEquals("你好，可以聊聊吗", last(between("u1002", "u03")));
        assertEquals(1, shown(a).size());
        assertEquals(View.GONE, a.findViewById(R.id.view_job).getVisibility());

        a.findViewById(R.id.ll_tel).performClick();
        assertEquals("您还没有手机号信息", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_wx).performClick();
        // The prompt is a DialogFragment added by transaction, so the main looper is idled before
        // looking it up by the tag asa.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("asa");
        assertEquals("请先填写微信号", ((TextView) prompt.getDialog().findViewById(R.id.title_name_tv)).getText().toString());
        prompt.getDialog().findViewById(R.id.btn_ok).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The target is resolved through the package manager rather than read from the intent's
        // component.
        assertEquals(InfoEditActivity.class.getName(), a.getPackageManager().resolveActivity(edit, 0).activityInfo.name);
        // Neither contact button sent anything, so the conversation still holds only the greeting.
        assertEquals(1, between("u1002", "u03").size());

        // ll_no must finish the screen and leave a chatDeletes row for this user and u03.
        a.findViewById(R.id.ll_no).performClick();
        idleUntil(a::isFinishing);
        assertTrue(server.rows("chatDeletes").stream().anyMatch(r -> "u1002".equals(r.get("userId").getAsString())
                && "u03".equals(r.get("chatId").getAsString())));
        settle();
        c.destroy();
    }
}
