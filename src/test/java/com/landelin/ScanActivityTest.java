/*
 * Tests joining a group by scanning its code. The scan result is handed back to the home screen as
 * the capture screen would return it, and the page this opens is checked. From the home icon a
 * live group is joined, the user is added, and the join page moves on to the group detail. From
 * the mine tile a register link is refused with a toast. A full group and a group the user is
 * already in each show their own toast and leave the join page open.
 */
package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.landelin.Activity.AssembleDetailActivity;
import com.landelin.Activity.AssembleDetailAddActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Utils.qr.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.landelin.AssembleActivityTest.liveGroup;
import static com.landelin.AssembleActivityTest.member;
import static com.landelin.AssembleActivityTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanActivityTest extends AppTestBase {

    /** Hands the scanned text back to the home as ZXing's capture screen does. */
    private static Intent scanned(HomeActivity home, Intent scan, String text) {
        // Fails first if the tap did not open the scanner, so a wrong tile is reported at its
        // source.
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text));
        // The activity started in response to the scan result is returned for the caller to check.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The join page a scanned group id opens, with its tv_ask (参加拼团) tapped once the group is in. */
    private static AssembleDetailAddActivity joinPage(Intent intent, String toast) throws Exception {
        assertEquals(AssembleDetailAddActivity.class.getName(), intent.getComponent().getClassName());
        AssembleDetailAddActivity add = Robolectric.buildActivity(AssembleDetailAddActivity.class, intent).setup().get();
        TextView rules = add.findViewById(R.id.tv_rules);
        // Non-empty rules text shows the group has loaded, so the join tap acts on real data.
        idleUntil(() -> rules.getText().length() > 0);
        add.findViewById(R.id.tv_ask).performClick();
        // The expected toast differs per case: joined, full, or already a member.
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return add;
    }

    @Test
    public void scanningAGroupCodeOnTheHomeJoinsIt() throws Exception {
        String group = liveGroup("j09", "u1306");
        HomeActivity home = login("13913000008", HomeActivity.class);
        home.findViewById(R.id.iv_qr).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        ScanActivity camera = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // Only checks that the scanner view is inflated; the scan itself is faked by scanned.
        assertNotNull(camera.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner));
        Intent opened = scanned(home, scan, group);
        AssembleDetailAddActivity add = joinPage(opened, "加入拼团成功");
        assertEquals("手机组装工", ((TextView) add.findViewById(R.id.tv_job_name)).getText().toString());
        // member confirms the server now lists this user in the group.
        assertTrue(member(group, "u1308"));
        Intent detail = shadowOf(add).getNextStartedActivity();
        assertEquals(AssembleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(group, detail.getStringExtra("groupId"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void scanFromMineRefusesRegisterCodesFullGroupsAndASecondJoin() throws Exception {
        String own = liveGroup("j01", "u1307");
        HomeActivity home = (HomeActivity) mine("13913000007").getActivity();
        // Tile 5 opens the scanner; a register link is not a group id and must be refused.
        scanned(home, tapTile(home, 5), "http://share.app.example/h5_code_register.html?shareUserId=u012");
        assertEquals("请使用微信扫描", ShadowToast.getTextOfLatestToast());

        // The join must be refused as full, and the user must not be added to that group.
        AssembleDetailAddActivity full = joinPage(scanned(home, tapTile(home, 5), "13a00000000000000000000000000001"), "该团已满员");
        assertFalse(full.isFinishing());
        assertFalse(member("13a00000000000000000000000000001", "u1307"));
        // own was set up with u1307, the user checked as not added to the full group, so a second
        // join is refused.
        AssembleDetailAddActivity again = joinPage(scanned(home, tapTile(home, 5), own), "您已在该团中");
        assertFalse(again.isFinishing());
    }
}
