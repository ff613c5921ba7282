/*
 * Exercises the company screen: its header, the intro tab with its gallery and map link, the jobs
 * tab, follow and unfollow, the refusals for an unknown company and for a guest, and recreation.
 * fromJob opens a job detail, waits for the company name, taps the company card and passes the
 * started intent to open. open creates and starts the activity and idles until the server has
 * replied. Only then does it run postCreate, resume and visible, so the data arrive before the tab
 * pages are laid out. fragment finds a tab's fragment by its class, and followed scans
 * companyFollows for a given user and company pair.
 */
package com.landelin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.CompanyDetailActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.MapActivity;
import com.landelin.Fragment.CompanyIntroFragment;
import com.landelin.Fragment.CompanyJobFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D2 company detail with its intro and jobs tabs; D3 follow and unfollow. */
public class CompanyDetailActivityTest extends AppTestBase {

    /** Opens the company from the card on its job's detail, as the app does. */
    CompanyDetailActivity fromJob(String job) throws Exception {
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("id", job)).setup().get();
        // TextView.length() is the length of the text, so this waits until the detail has bound
        // the company name and the card has a company to open.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_company_name)).length() > 0);
        detail.findViewById(R.id.rl_company).performClick();
        return open(shadowOf(detail).getNextStartedActivity());
    }

    /** The server answers before the first frame lays the tabs out, as a near one does. */
    CompanyDetailActivity open(Intent intent) throws Exception {
        // Only create and start run here; setup() would go on to resume and visible before the
        // reply had arrived.
        ActivityController<CompanyDetailActivity> c = Robolectric.buildActivity(CompanyDetailActivity.class, intent).create().start();
        idleUntil(AppTestBase::replied);
        // postCreate receives null because there is no saved state to restore.
        c.postCreate(null).resume().visible();
        settle();
        return c.get();
    }

    static <T extends Fragment> T fragment(CompanyDetailActivity a, Class<T> c) {
        // get() throws NoSuchElementException when no fragment of that class is attached, which
        // fails the calling test.
        return c.cast(a.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get());
    }

    @Test
    public void companyShowsItsIntroAndItsJobs() throws Exception {
        login("13908000001", HomeActivity.class);
        CompanyDetailActivity a = fromJob("j01");
        assertEquals("华光电子", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1000人以上 | 电子", ((TextView) a.findViewById(R.id.tv_labels)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_zhou).getVisibility());
        assertEquals("+关注", ((TextView) a.findViewById(R.id.tv_right2)).getText().toString());

        View intro = fragment(a, CompanyIntroFragment.class).getView();
        assertEquals("专业生产消费电子元器件。", ((TextView) intro.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(2, ((RecyclerView) intro.findViewById(R.id.recyclerView_gallery)).getAdapter().getItemCount());
        intro.findViewById(R.id.iv_map_view).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("120.01,30.29", map.getStringExtra("location"));
        assertEquals("杭州市余杭区五常大道88号", map.getStringExtra("address"));

        // The jobs tab lists the company's open jobs; a row opens the job.
        ((ViewGroup) a.findViewById(R.id.tab_company)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.myViewPager)).getCurrentItem());
        RecyclerView jobs = fragment(a, CompanyJobFragment.class).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> jobs.getAdapter().getItemCount() > 0);
        // A job counts as open when it belongs to c01 and its recruitmentStatus is "1"; the list
        // must hold exactly that many rows.
        long open = server.rows("jobs").stream().filter(j -> j.get("companyId").getAsString().equals("c01")
                && j.get("recruitmentStatus").getAsString().equals("1")).count();
        assertEquals(open, jobs.getAdapter().getItemCount());
        layout(jobs);
        jobs.getChildAt(0).performClick();
        Intent job = shadowOf(a).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        // The first row is j01, the same job the screen was opened from.
        assertEquals("j01", job.getStringExtra("id"));
    }

    @Test
    public void followThenUnfollow() throws Exception {
        login("13908000001", HomeActivity.class);
        CompanyDetailActivity a = fromJob("j02");
        TextView follow = a.findViewById(R.id.tv_right2);
        follow.performClick();
        // The label flips only after the follow reply arrives, so once this wait ends the server
        // already holds the row that followed checks.
        idleUntil(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(followed("u801", "c02"));
        // A freshly opened screen for the same company must also show the company as followed, so
        // the state comes from the server and not from this screen alone.
        assertEquals("已关注", ((TextView) fromJob("j02").findViewById(R.id.tv_right2)).getText().toString());
        // A second tap on the same button unfollows.
        follow.performClick();
        idleUntil(() -> "+关注".contentEquals(follow.getText()));
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(followed("u801", "c02"));
    }

    @Test
    public void followNeedsALoadedCompanyAndALogin() throws Exception {
        // cid "none" matches no company, and the follow tap is refused with the data-error toast
        // even though this test has not logged in.
        CompanyDetailActivity unknown = open(new Intent().putExtra("cid", "none"));
        unknown.findViewById(R.id.tv_right2).performClick();
        assertEquals("公司信息错误，请联系后台检查数据", ShadowToast.getTextOfLatestToast());

        // Still not logged in, so this screen is opened as a guest, and the intro's
        // customerSortView stays hidden.
        CompanyDetailActivity guest = fromJob("j02");
        View intro = fragment(guest, CompanyIntroFragment.class).getView();
        assertEquals(View.GONE, intro.findViewById(R.id.customerSortView).getVisibility());
        guest.findViewById(R.id.tv_right2).performClick();
        // The login toast is waited for rather than read at once; afterwards the button must keep
        // its unfollowed label.
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+关注", ((TextView) guest.findViewById(R.id.tv_right2)).getText().toString());
    }

    /** Recreated after a rotation, the screen fills the pages it restored once the details come again. */
    @Test
    public void recreatedScreenFillsItsRestoredPages() throws Exception {
        // setup() runs the whole lifecycle at once, unlike open, so here the details may arrive
        // after the pages have been laid out.
        ActivityController<CompanyDetailActivity> c = Robolectric.buildActivity(CompanyDetailActivity.class,
                new Intent().putExtra("cid", "c01")).setup();
        settle();
        // recreate() destroys and rebuilds the activity; the checks read the restored fragments
        // through c.get(), which returns the new instance.
        c.recreate();
        settle();
        assertEquals("华光电子", text(c.get(), R.id.tv_name));
        assertEquals("专业生产消费电子元器件。", text(fragment(c.get(), CompanyIntroFragment.class).getView(), R.id.tv_desc));
    }

    /**
     * Returns true at the first row whose userId and enterpriseId both match, so duplicate rows
     * make no difference.
     */
    static boolean followed(String user, String company) {
        for (JsonObject f : server.rows("companyFollows"))
            if (f.get("userId").getAsString().equals(user) && f.get("enterpriseId").getAsString().equals(company)) return true;
        return false;
    }
}
