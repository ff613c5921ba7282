/*
 * Checks that a seeker can reach the companies they follow from the mine tab and open one of them.
 * The test logs in, selects the mine radio button, clicks the attention row in MineFragment and
 * builds AttentionActivity from the captured intent. The list's row count is compared with the
 * companyFollows rows of u01 on the server. Tapping the first row must then start
 * CompanyDetailActivity for company c07.
 */
package com.landelin;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landelin.Activity.AttentionActivity;
import com.landelin.Activity.CompanyDetailActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Fragment.MineFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** D3 the followed companies, from 我的 → 关注. */
public class AttentionActivityTest extends AppTestBase {

    @Test
    public void followedCompaniesOpenTheirPage() throws Exception {
        HomeActivity home = login("13800000001", HomeActivity.class);
        RadioButton mine = home.findViewById(R.id.radioMine);
        // The check is retried on each round of idling until the button reports checked, so that
        // MineFragment is attached before its view is read.
        idleUntil(() -> {
            mine.setChecked(true);
            return mine.isChecked();
        });
        home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment)
                .findFirst().get().getView().findViewById(R.id.ll_attention).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AttentionActivity.class.getName(), opened.getComponent().getClassName());

        AttentionActivity a = Robolectric.buildActivity(AttentionActivity.class, opened).setup().get();
        SwipeRecyclerView list = a.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getOriginAdapter().getItemCount() > 0);
        // The expected count comes from the server's own rows, so each follow of u01 must appear
        // as exactly one row.
        long follows = server.rows("companyFollows").stream().filter(f -> f.get("userId").getAsString().equals("u01")).count();
        assertEquals(follows, list.getOriginAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.view_empty).getVisibility());
        // RecyclerView creates child views only in a layout pass, so getChildAt(0) needs this
        // layout first.
        layout(list);
        assertEquals("鹏辉科技", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent company = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("c07", company.getStringExtra("cid"));
    }
}
