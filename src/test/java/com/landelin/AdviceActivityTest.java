/*
 * Drives the feedback screen through Robolectric against the stub server. Each case types a
 * report, optionally picks pictures by answering the picker intent a slot tap starts, then submits
 * and checks the toast and the server's stored "feedbacks" row. pick lays the picture list out,
 * taps a slot and replies to the started picker with a small temporary file. The cases cover an
 * upload that succeeds, a picture that is replaced and then removed, a picture file that vanishes
 * before upload, a network failure set up with offline, and a report of only spaces.
 */
package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.AdviceActivity;
import com.landelin.Activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.landelin.AssembleActivityTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdviceActivityTest extends AppTestBase {

    @Test
    public void feedbackWithAPictureIsStored() throws Exception {
        // mine logs in with this phone and selects the 我的 tab; tile 7 of its grid is expected to
        // start the feedback screen, which the next line checks.
        HomeActivity home = (HomeActivity) mine("13913000001").getActivity();
        Intent opened = tapTile(home, 7);
        assertEquals(AdviceActivity.class.getName(), opened.getComponent().getClassName());
        // The screen is built from the intent the tile started, so it gets the same extras a real
        // tap would give it.
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, opened).setup().get();
        ((EditText) advice.findViewById(R.id.report_tv)).setText("拼团页面希望能显示剩余名额");
        // The counter shows how many characters remain: the 13 characters typed leave 187 in the
        // can_input text.
        assertEquals(advice.getString(R.string.can_input, 187), ((TextView) advice.findViewById(R.id.tv_count)).getText().toString());

        RecyclerView pictures = advice.findViewById(R.id.recyclerView);
        pick(advice, pictures, 0);
        // One picked picture plus the trailing add slot gives the adapter two items.
        assertEquals(2, pictures.getAdapter().getItemCount());

        advice.findViewById(R.id.tv_report).performClick();
        // Submitting uploads the picture and then posts the report on OkHttp's threads, so the
        // screen finishing is the sign that both replies were handled.
        idleUntil(advice::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The seeded user for 13913000001 has id u1301; its first stored feedback row is the one
        // just sent.
        JsonObject row = server.rows("feedbacks").stream().filter(f -> f.get("userId").getAsString().equals("u1301")).findFirst().get();
        assertEquals("拼团页面希望能显示剩余名额", row.get("report").getAsString());
        assertEquals("13913000001", row.get("username").getAsString());
        // reportImg must be the URL the stub server gave the upload, under its static upload path,
        // on whichever port the server took.
        assertTrue(row.get("reportImg").getAsString().matches("http://127\\.0\\.0\\.1:\\d+/jeecg-boot/sys/common/static/upload/\\w+\\.jpg"));
    }

    /** Answers the picker the tapped slot opened with a small picture. */
    private static void pick(AdviceActivity advice, RecyclerView pictures, int slot) throws Exception {
        // The list's rows only exist as children after a measure and layout pass; without it
        // getChildAt returns null.
        layout(pictures);
        pictures.getChildAt(slot).performClick();
        File photo = File.createTempFile("advice", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The tap started a picker activity; receiveResult answers that exact intent with
        // RESULT_OK and the file's Uri, as a system picker would.
        shadowOf(advice).receiveResult(shadowOf(advice).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void aReplacedPictureAndAFailedUpload() throws Exception {
        // The screen is built directly below, so only the login session is needed, not the 我的 tab.
        login("13913000006", HomeActivity.class);
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) advice.findViewById(R.id.report_tv)).setText("希望增加夜班岗位");
        RecyclerView pictures = advice.findViewById(R.id.recyclerView);
        pick(advice, pictures, 0);
        // Replacing the picture keeps one add slot.
        pick(advice, pictures, 0);
        // Picking again on slot 0, which now holds a picture, replaces it, so the count stays at
        // one picture plus the add slot.
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Slot 1 is now the add slot, so a second picture raises the count to three.
        pick(advice, pictures, 1);
        assertEquals(3, pictures.getAdapter().getItemCount());

        // The newest picture is gone from the disk before the upload: the user is told and nothing is sent.
        File[] copies = advice.getCacheDir().listFiles((d, n) -> n.startsWith("picture_"));
        // The test relies on the copies' names sorting in the order they were made, so the last
        // entry is the newest picture's copy.
        Arrays.sort(copies);
        assertTrue(copies[copies.length - 1].delete());
        advice.findViewById(R.id.tv_report).performClick();
        idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for every request to end keeps a late reply from acting on the screen after the
        // isFinishing check.
        idleUntil(AppTestBase::replied);
        assertFalse(advice.isFinishing());

        // Without it the second submit sends the other picture once.
        layout(pictures);
        // jx_item_jl on the first row removes that row's picture from the list.
        pictures.getChildAt(0).findViewById(R.id.jx_item_jl).performClick();
        advice.findViewById(R.id.tv_report).performClick();
        idleUntil(advice::isFinishing);
        JsonObject row = server.rows("feedbacks").stream().filter(f -> f.get("userId").getAsString().equals("u1306")).findFirst().get();
        // The pattern [^,]+ allows no comma, so exactly one picture URL was stored, not a joined
        // list.
        assertTrue(row.get("reportImg").getAsString().matches("http://[^,]+\\.jpg"));

        // A report that fails on the network is shown too.
        AdviceActivity again = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.report_tv)).setText("希望增加夜班岗位");
        // offline gives this screen a UrlManage aimed at a closed local port, so its submit fails
        // with a connection error.
        offline(again);
        again.findViewById(R.id.tv_report).performClick();
        idleUntil(() -> "操作失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) advice.findViewById(R.id.report_tv)).setText("   ");
        advice.findViewById(R.id.tv_report).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
    }
}
