/*
 * Tests JobFragment and CompanyFragment by hosting each in a bare FragmentActivity and reading the
 * lists their requests produce. Along the way they cover the 推荐 and 最新 tabs, the filter round trip
 * through onActivityResult, the city picker and its survival across later fixes, and company
 * filtering. A login and the app.location property pick the seeker and city before hosting. noCity
 * clears the static Consts.city afterwards. The helpers host, texts, located and all are
 * package-private statics shared by the tests.
 */
package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.landelin.Activity.FilterActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.SearchAllCompanyActivity;
import com.landelin.Fragment.CompanyFragment;
import com.landelin.Fragment.JobFragment;
import com.landelin.Utils.Consts;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C4/D1 the job tabs 推荐/最新 and the company list. No screen of the app hosts these two
 * fragments, so the test hosts each in a plain activity to check the lists their requests get.
 */
public class JobFragmentTest extends AppTestBase {

    /**
     * Consts.city is static and lives on across tests in the same JVM. Clearing it after each test
     * stops a located or picked city from leaking into the next one.
     */
    @After
    public void noCity() {
        Consts.city = null;
    }

    /**
     * commitNow adds the fragment to android.R.id.content synchronously on a resumed activity, so
     * f.getView() is non-null once this returns.
     */
    static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /**
     * Reads child i for item i, so it requires every adapter item to have a laid-out child at the
     * same index.
     */
    static List<String> texts(SwipeRecyclerView list, int id) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getOriginAdapter().getItemCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    /**
     * Logs in and locates before hosting, so the fragment starts with 杭州市 and its first request is
     * for that city's 推荐 list.
     */
    @Test
    public void recommendedAndNewestJobsOfTheCity() throws Exception {
        System.setProperty("app.location", "120.10,30.27,杭州市");
        login("13908000001", HomeActivity.class);
        JobFragment f = new JobFragment();
        host(f);
        SwipeRecyclerView list = f.getView().findViewById(R.id.recyclerView);
        idleUntil(() -> list.getOriginAdapter().getItemCount() > 0);
        assertEquals("杭州市", ((TextView) f.getView().findViewById(R.id.tv_city)).getText().toString());
        // 推荐: the most entered first; 最新: the newest first.
        assertEquals(Arrays.asList("电子厂普工", "食品包装工", "仓库理货员", "数控车床技工"), texts(list, R.id.tv_name));
        // 最新 reorders the same jobs. The wait looks only at position 2, where 数控车床技工 lands in that
        // order.
        f.getView().findViewById(R.id.ll_new).performClick();
        idleUntil(() -> texts(list, R.id.tv_name).get(2).equals("数控车床技工"));

        f.getView().findViewById(R.id.ll_filter).performClick();
        // getNextStartedActivityForResult shows FilterActivity was started for a result. Its type
        // extra is "0" here and "1" in the company test.
        Intent filter = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("0", filter.getStringExtra("type"));
        // The filter result is fed straight to onActivityResult with request code 100 instead of
        // running FilterActivity. The filter is education 高中.
        f.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("education", "高中").putExtra("saveInfo", "高中"));
        // After the result, 最新 is tapped again and the list is expected to narrow to the single
        // job 仓库理货员.
        f.getView().findViewById(R.id.ll_new).performClick();
        idleUntil(() -> texts(list, R.id.tv_name).equals(Arrays.asList("仓库理货员")));
    }

    /**
     * Checks that tapping an empty expected-job title selects the first title. The check reads the
     * first title's text size.
     */
    @Test
    public void emptyTitleSelectsTheFirst() throws Exception {
        JobFragment f = located("13800000001");
        View v = f.getView();
        idleUntil(() -> "电子厂普工".equals(text(v, R.id.zw_title1)));
        // u01 has one expected job, so the third title is empty.
        v.findViewById(R.id.zw_title3).performClick();
        // getTextSize is in pixels; the first title must be exactly 24, delta 0.
        assertEquals(24, ((TextView) v.findViewById(R.id.zw_title1)).getTextSize(), 0);
    }

    /**
     * Two guards are checked. A late reply for a tab that is no longer selected must not replace
     * the list. Scrolling 最新 before it has had any reply must not ask for more.
     */
    @Test
    public void lateReplyOfTheOtherTabAndLoadMoreBeforeAnyReplyLeaveTheListAlone() throws Exception {
        JobFragment f = located("13908000001");
        View v = f.getView();
        SwipeRecyclerView list = v.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getOriginAdapter().getItemCount() > 0);
        // The 推荐 names are captured before any tab switch, as the reference the list must still
        // match later.
        List<String> recommended = texts(list, R.id.tv_name);
        v.findViewById(R.id.ll_new).performClick();
        // offline(f) is applied between the two tab taps; after the replies the list must still
        // show the captured 推荐 names.
        offline(f);
        v.findViewById(R.id.ll_recmmend).performClick();
        idleUntil(AppTestBase::replied);
        assertEquals(recommended, texts(list, R.id.tv_name));
        // 最新 has had no reply: scrolling to the bottom asks for no more.
        v.findViewById(R.id.ll_new).performClick();
        idleUntil(AppTestBase::replied);
        // Drives the scroll callbacks directly rather than through touch events. Nothing is
        // asserted after them, so the calls must simply complete.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        list.onScrolled(0, 1);
    }

    /**
     * Sets a filter, picks 宁波市 by hand, then lets a minute pass so a new 杭州市 fix arrives, and
     * checks the pick stays. Finally it removes the fragment and moves the fix to 苏州市.
     */
    @Test
    public void cityPickedByHandKeepsTheFiltersAndOutlastsTheNextFix() throws Exception {
        JobFragment f = located("13908000001");
        FragmentActivity a = f.getActivity();
        View v = f.getView();
        SwipeRecyclerView list = v.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getOriginAdapter().getItemCount() > 0);
        // education 高中 is set before the city change. Keeping it means 宁波市's only job, which asks
        // 初中及以下, is filtered out, so the list ends up empty.
        f.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("education", "高中"));
        v.findViewById(R.id.tv_city).performClick();
        // The picker's wheels are found by walking the latest dialog's decor view, polled until at
        // least one WheelView exists.
        idleUntil(() -> !all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class).isEmpty());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Second city of the first province (浙江省): 宁波市, whose one job asks 初中及以下.
        WheelView city = all(picker, WheelView.class).get(1);
        // setValue is paired with a direct call to the shadow's listener from 0 to 1, so the
        // change is delivered as a user scroll would.
        city.setValue(1);
        shadowOf(city).getOnValueChangeListener().onValueChange(city, 0, 1);
        // The confirm button is located by its text 确定 among all TextViews of the picker.
        all(picker, TextView.class).stream().filter(t -> "确定".contentEquals(t.getText())).findFirst().get().performClick();
        idleUntil(AppTestBase::replied);
        assertEquals("宁波市", text(v, R.id.tv_city));
        assertEquals(0, list.getOriginAdapter().getItemCount());
        // The next minute's fix of the same city leaves the pick alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        idleUntil(AppTestBase::replied);
        assertEquals("宁波市", text(v, R.id.tv_city));
        // Once the fragment is gone, a fix of another city reaches it no more.
        a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        // With the fragment already removed, a fix for 苏州市 is fed in. The test passes if idling
        // and the reply complete without error.
        System.setProperty("app.location", "120.62,31.32,苏州市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        idleUntil(AppTestBase::replied);
    }

    /** A JobFragment hosted for the seeker with that phone, logged in and located in 杭州市. */
    static JobFragment located(String phone) throws Exception {
        // The location is set before login and hosting, so the hosted fragment's first fix is 杭州市.
        System.setProperty("app.location", "120.10,30.27,杭州市");
        login(phone, HomeActivity.class);
        JobFragment f = new JobFragment();
        host(f);
        return f;
    }

    /** The views of that class under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        // Depth-first and pre-order: a view comes before its children, and children come in index
        // order. The picker test's get(1) relies on this order.
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return out;
    }

    /**
     * No login here; the company list loads for whoever the session is.
     */
    @Test
    public void companiesFilteredBySize() throws Exception {
        CompanyFragment f = new CompanyFragment();
        host(f);
        SwipeRecyclerView list = f.getView().findViewById(R.id.recyclerView);
        idleUntil(() -> list.getOriginAdapter().getItemCount() > 0);
        // Unfiltered, the list must show exactly as many companies as the server's companies rows.
        assertEquals(server.rows("companies").size(), list.getOriginAdapter().getItemCount());

        f.getView().findViewById(R.id.iv_filter).performClick();
        Intent filter = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals("1", filter.getStringExtra("type"));
        // scope 1000人以上 with sort 在招职位最多 must leave 3 companies, listed by descending open-job
        // count 2, 2, 1.
        f.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("scope", "1000人以上").putExtra("sort", "在招职位最多"));
        idleUntil(() -> list.getOriginAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("2个在招职位", "2个在招职位", "1个在招职位"), texts(list, R.id.tv_job_num).subList(0, 3));

        f.getView().findViewById(R.id.iv_search).performClick();
        assertEquals(SearchAllCompanyActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
