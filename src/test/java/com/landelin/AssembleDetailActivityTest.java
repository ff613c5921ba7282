/*
 * Covers the group detail screen and the screens around it: the user's group list reached from the
 * 我的 grid, a member quitting, the owner dissolving, and the invite QR code. start builds any
 * activity from an intent retargeted at the given class, so intents captured from other screens,
 * or an empty one, can be replayed. detail opens a group by id and waits until the owner name is
 * filled in, which shows that its reply has been handled. Groups are seeded with liveGroup and
 * join and checked with member from AssembleActivityTest.
 */
package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.landelin.Activity.AskQRActivity;
import com.landelin.Activity.AssembleDetailActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.MyAssembleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.landelin.AssembleActivityTest.join;
import static com.landelin.AssembleActivityTest.liveGroup;
import static com.landelin.AssembleActivityTest.member;
import static com.landelin.AssembleActivityTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssembleDetailActivityTest extends AppTestBase {

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass replaces the intent's component, so the intent launches exactly this screen
        // whatever it was recorded for.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static AssembleDetailActivity detail(String groupId) throws Exception {
        AssembleDetailActivity d = start(AssembleDetailActivity.class, new Intent().putExtra("groupId", groupId));
        TextView owner = d.findViewById(R.id.tv_name);
        idleUntil(() -> owner.getText().length() > 0);
        return d;
    }

    /** Taps 退出拼团 / 解散 and confirms 确定退出吗？. */
    private static void quit(AssembleDetailActivity d, String toast) throws Exception {
        // The confirm prompt is a DialogFragment tagged ptoutgo that is added asynchronously;
        // btn_ok sends the request, and the screen shows the given toast and finishes.
        d.findViewById(R.id.tv_outgo).performClick();
        idleUntil(() -> d.getSupportFragmentManager().findFragmentByTag("ptoutgo") != null);
        DialogFragment prompt = (DialogFragment) d.getSupportFragmentManager().findFragmentByTag("ptoutgo");
        prompt.getDialog().findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isFinishing());
    }

    @Test
    public void myGroupsFromTheMineTabOpenTheirDetail() throws Exception {
        // A fresh open group for u1302; with this account's other groups the list is expected to
        // hold three rows.
        String live = liveGroup("j01", "u1302");
        HomeActivity home = (HomeActivity) mine("13913000002").getActivity();
        // Tile 4 of the 我的 grid starts the user's group list.
        Intent opened = tapTile(home, 4);
        MyAssembleActivity my = start(MyAssembleActivity.class, opened);
        RecyclerView rv = my.findViewById(R.id.recycler);
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        layout(rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = rv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_job_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText());
        }
        assertEquals("[电子厂普工 拼团中, 手机组装工 拼团失败, 主板装配工 拼团完成]", rows.toString());

        // Earlier started intents are cleared so the null check below only reflects the tap on the
        // failed group.
        shadowOf(my).clearNextStartedActivities();
        rv.getChildAt(1).performClick();
        // A failed group opens no detail.
        assertNull(shadowOf(my).getNextStartedActivity());
        rv.getChildAt(0).performClick();
        assertEquals(live, shadowOf(my).getNextStartedActivity().getStringExtra("groupId"));
        rv.getChildAt(2).performClick();
        AssembleDetailActivity done = detail(shadowOf(my).getNextStartedActivity().getStringExtra("groupId"));
        RecyclerView members = done.findViewById(R.id.recycler);
        // The completed group shows all five members, shows the bottom bar and hides the quit
        // button.
        idleUntil(() -> members.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_bottoms).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tv_outgo).getVisibility());
    }

    @Test
    public void aMemberQuitsAndTheOwnerDissolves() throws Exception {
        // u1304 owns the group and u1305 joins it; the login that follows is as the member.
        String live = liveGroup("j01", "u1304");
        join(live, "u1305");
        login("13913000005", HomeActivity.class);
        AssembleDetailActivity d = detail(live);
        assertEquals("杨磊", text(d, R.id.tv_name));
        assertEquals("（杭州华光电子有限公司）", text(d, R.id.tv_com_name));
        RecyclerView members = d.findViewById(R.id.recycler);
        idleUntil(() -> members.getAdapter().getItemCount() == 2);
        // endTime is 24 hours ahead, so the countdown reads 23:59:5x; for example, 3 seconds
        // passing between seeding and display gives 23:59:57.
        assertTrue(text(d, R.id.tv_time).matches("23:59:5\\d"));
        // A member sees 退出拼团, while the owner sees 解散 further down.
        assertEquals("退出拼团", text(d, R.id.tv_outgo));
        quit(d, "已退出拼团");
        assertFalse(member(live, "u1305"));

        // Logging in again switches the session to the owner's account.
        login("13913000004", HomeActivity.class);
        AssembleDetailActivity owner = detail(live);
        assertEquals("解散", text(owner, R.id.tv_outgo));
        quit(owner, "拼团已解散");
        // Dissolving deletes the group's own row, not just a membership.
        assertFalse(server.rows("assembleGroups").stream().anyMatch(g -> live.equals(g.get("id").getAsString())));
    }

    @Test
    public void inviteShowsTheGroupIdAsAQrCode() throws Exception {
        String live = liveGroup("j01", "u1303");
        login("13913000003", HomeActivity.class);
        AssembleDetailActivity d = detail(live);
        d.findViewById(R.id.tv_ask).performClick();
        AskQRActivity ask = start(AskQRActivity.class, shadowOf(d).getNextStartedActivity());
        assertEquals("陈静", text(ask, R.id.tv_nickname));
        // The QR view holds a BitmapDrawable; its pixels are read as ARGB ints for ZXing's
        // luminance source.
        Bitmap qr = ((BitmapDrawable) ((ImageView) ask.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
        // Read as the plain code it is: the finder search misses some random ids in a 1-module margin.
        assertEquals(live, new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());

        // An intent without a groupId leaves the image empty and shows a toast.
        AskQRActivity empty = start(AskQRActivity.class, new Intent());
        assertNull(((ImageView) empty.findViewById(R.id.iv_qr)).getDrawable());
        assertEquals("拼团id为空", ShadowToast.getTextOfLatestToast());
    }
}
