/*
 * Tests of the 我的 tab after a login. Opening the tab fills the name and counters and renews the
 * session token. A user shown the portal button is sent to WebviewActivity with the stored
 * account. Two ways lead into SettingActivity. For a user with history, the counters match the
 * server's rows and the VIP badge shows.
 */
package com.landelin.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.SettingActivity;
import com.landelin.Activity.WebviewActivity;
import com.landelin.AppTestBase;
import com.landelin.R;
import com.landelin.controller.AppManger;

import org.junit.Test;

import static com.landelin.account.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的: the silent session refresh, the counters, the portal button and the ways into 设置. */
public class MineFragmentTest extends AppTestBase {

    @Test
    public void openingMineRefreshesTheSessionAndCounters() throws Exception {
        HomeActivity home = login("13906000001", HomeActivity.class);
        String token = AppManger.getInstance().getToken();
        View v = mine(home).getView();
        // The name and counters are filled only after a reply, so both are polled together.
        idleUntil(() -> "赵敏".equals(text(v, R.id.tv_name)) && "2".equals(text(v, R.id.tv_save)));
        idleUntil(() -> !token.equals(AppManger.getInstance().getToken()));
        assertEquals("在职-考虑机会", text(v, R.id.tv_job_status));
        assertEquals("0", text(v, R.id.tv_goutong));
        assertEquals("0", text(v, R.id.tv_yitou));
        assertEquals("0", text(v, R.id.tv_guanzhu));
        assertEquals(View.GONE, v.findViewById(R.id.iv_vip).getVisibility());

        // netUserType "1": the button to the web portal, signed in with the stored account.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_change).getVisibility());
        v.findViewById(R.id.tv_change).performClick();
        Intent web = started(home, WebviewActivity.class);
        // The portal address carries the stored username and password as query parameters.
        assertEquals("https://portal.example/#/?username=13906000001&userpassword=abc123", web.getStringExtra("content"));

        v.findViewById(R.id.rl_setting).performClick();
        started(home, SettingActivity.class);
        RecyclerView grid = v.findViewById(R.id.recyclerView);
        // The grid is measured and laid out by hand because findViewHolderForAdapterPosition
        // returns null for positions that have no bound view.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        // Tile 8 also opens SettingActivity.
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        started(home, SettingActivity.class);
        ImageView award = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_item);
        // getCreatedFromResId checks which drawable resource tile 2 shows.
        assertEquals(R.drawable.ic_mine_zzz_gff, shadowOf(award.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void countersAndVipOfASeekerWithHistory() throws Exception {
        HomeActivity home = login("13800000001", HomeActivity.class);
        View v = mine(home).getView();
        // Expected counts are taken from the server rows and turned into strings. tv_goutong and
        // tv_yitou both show the delivery count.
        String deliveries = "" + server.rows("communications").stream().filter(r -> "u01".equals(r.get("userId").getAsString())).count();
        String follows = "" + server.rows("companyFollows").stream().filter(r -> "u01".equals(r.get("userId").getAsString())).count();
        idleUntil(() -> v.findViewById(R.id.iv_vip).getVisibility() == View.VISIBLE
                && deliveries.equals(text(v, R.id.tv_goutong)) && deliveries.equals(text(v, R.id.tv_yitou)) && follows.equals(text(v, R.id.tv_guanzhu)));
        // This user is not shown the portal button.
        assertEquals(View.GONE, v.findViewById(R.id.tv_change).getVisibility());
    }
}
