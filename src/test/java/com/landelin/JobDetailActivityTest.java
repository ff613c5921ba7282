/*
 * Robolectric tests of the job detail screen. The first test reaches the screen the way a tap on
 * the home list does, then checks the bound fields, four detail sections and the share sheet. The
 * second opens the screen straight from an id, follows the map button into MapActivity and tries
 * both navigation choices. Both tests read the device position from the app.location property that
 * locate() sets. Both wait with idleUntil for the screens' replies before asserting.
 */
package com.landelin;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.MapActivity;
import com.landelin.Widget.NavChooseDialog;
import com.landelin.Widget.ShareBottomDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobDetailActivityTest extends AppTestBase {

    /**
     * Runs before each test, so both screens measure distance from longitude 120.15, latitude
     * 30.28 in 杭州市. The value is longitude, latitude and city name, separated by commas.
     */
    @Before
    public void locate() {
        System.setProperty("app.location", "120.15,30.28,杭州市");
    }

    /**
     * Walks from the home list into the detail, so the Intent under test is the one HomeActivity
     * builds, not one written by hand.
     */
    @Test
    public void tappedHomeJobShowsItsDetailAndShares() throws Exception {
        HomeActivity home = login("13800000001", HomeActivity.class);
        SwipeRecyclerView list = home.findViewById(R.id.recyclerview);
        // Rows exist to lay out and click only after the adapter has items, so the wait comes
        // before layout.
        idleUntil(() -> list.getOriginAdapter().getItemCount() > 0);
        layout(list);
        // Child 1 rather than child 0 is tapped, and the test expects it to open j01.
        list.getChildAt(1).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so it is read once here
        // and reused to build the detail screen.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("j01", open.getStringExtra("id"));

        // setup() runs create, start, postCreate, resume and visible in one call.
        JobDetailActivity a = Robolectric.buildActivity(JobDetailActivity.class, open).setup().get();
        // Only the name is waited for, so the fields asserted next are expected to be bound by the
        // time it appears.
        idleUntil(() -> "电子厂普工".equals(text(a, R.id.tv_name)));
        // The condition line joins three values with " | "; for j01 the middle value is 0.
        assertEquals("杭州市余杭区五常大道88号 | 0 | 初中及以下", text(a, R.id.tv_condition));
        assertEquals("4-6k", text(a, R.id.tv_price));
        assertEquals("4500-6000", text(a, R.id.tv_job_salary));
        assertEquals("800", text(a, R.id.tv_back_price));
        assertEquals("300", text(a, R.id.tv_rem_price));
        assertEquals("面试：12/50", text(a, R.id.tv_logo));
        assertEquals("李娜", text(a, R.id.tv_nickname));
        assertEquals("杭州华光电子有限公司", text(a, R.id.tv_company_name));
        assertEquals("余杭门店", text(a, R.id.tv_shop_name));
        // From the location stand-in's fix (120.15, 30.28) to the job (120.01, 30.29).
        assertEquals("13.5km", text(a, R.id.tv_distance));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_zhou).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_assemble).getVisibility());
        // row() binds the given position on demand, so indexes 4 and 5 work whether or not those
        // rows are laid out.
        assertEquals("高返费金额：入职满30天返800元", row(a, R.id.recyclerView_fanx, 0));
        assertEquals("是否可以二次入厂：是", row(a, R.id.recyclerView_yaoq, 4));
        assertEquals("是否有班车：否", row(a, R.id.recyclerView_shis, 5));
        assertEquals("温馨提示：请携带身份证面试", row(a, R.id.recyclerView_wenxin, 0));

        // The share sheet must be the newest dialog. Tapping tv_py in it is expected to close it.
        a.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareBottomDialog && share.isShowing());
        share.findViewById(R.id.tv_py).performClick();
        assertFalse(share.isShowing());
    }

    /**
     * Opens the detail from an Intent carrying only the id j03, with no login in this test.
     */
    @Test
    public void mapShowsTheDistanceAndOffersNavigation() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("id", "j03");
        JobDetailActivity a = Robolectric.buildActivity(JobDetailActivity.class, open).setup().get();
        idleUntil(() -> "数控车床技工".equals(text(a, R.id.tv_name)));
        // Opened on its own, the detail takes the distance from its own fix.
        assertEquals("9.7km", text(a, R.id.tv_distance));
        // A job without detail sections on file shows them empty.
        assertEquals("高返费金额：", row(a, R.id.recyclerView_fanx, 0));
        // The map button must start MapActivity with the job's position as the string extra
        // location.
        a.findViewById(R.id.iv_map_view).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // Worked distance: from the fix (120.15, 30.28) to (120.21, 30.21), 0.06° of longitude at
        // about 30° north is about 5.8 km and 0.07° of latitude is about 7.8 km. The straight line
        // is about 9.7 km, the figure both screens show.
        assertEquals("120.21,30.21", map.getStringExtra("location"));

        // The map screen is built from the exact intent the detail started, so it receives the
        // same location extra.
        MapActivity m = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        // The distance text starts empty, so waiting for any text is enough before the exact
        // checks.
        idleUntil(() -> !text(m, R.id.tv_distance).isEmpty());
        assertEquals("杭州市滨江区江南大道588号", text(m, R.id.tv_address));
        assertEquals("距当前9.7千米", text(m, R.id.tv_distance));
        // tv_go shows a NavChooseDialog. It is tapped again before the second choice, and the
        // latest dialog is fetched anew each time.
        m.findViewById(R.id.tv_go).performClick();
        Dialog nav = ShadowDialog.getLatestDialog();
        assertTrue(nav instanceof NavChooseDialog && nav.isShowing());
        nav.findViewById(R.id.tv_gaode).performClick();
        // No map app is installed in the Robolectric package manager, so each choice ends in its
        // install toast.
        assertEquals("请先安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        m.findViewById(R.id.tv_go).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baidu).performClick();
        assertEquals("请先安装百度地图客户端", ShadowToast.getTextOfLatestToast());
    }

    /** "label：content" of a detail section's row, as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static String row(android.app.Activity a, int list, int i) {
        // Creates and binds a fresh holder for position i, so the row is read even when it isn't
        // laid out. getAdapter is raw-typed, and the unchecked assignment lets the generic create
        // and bind calls compile.
        RecyclerView rv = a.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(h, i);
        // The label and content are joined with a full-width colon. An empty content leaves just
        // the label and colon, as the j03 check shows.
        return ((TextView) h.itemView.findViewById(R.id.tv_label)).getText() + "：" + ((TextView) h.itemView.findViewById(R.id.tv_labels)).getText();
    }
}
