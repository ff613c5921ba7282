/*
 * Exercises the job home in HomeFragment, hosted both by HomeActivity and by SearchJobActivity.
 * The location is fed in through the app.location system property, which each test sets before
 * building the activity. names binds every adapter position into a fresh view holder and reads its
 * job name. shows waits until those names equal an expected list, and pick opens a filter popup
 * and clicks the entry with the given text in the latest ListPopupWindow. The tests cover the
 * filters, the welfare tags, search, paging, the nav categories, the city picker and failed
 * location fixes.
 */
package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.SearchJobActivity;
import com.landelin.Fragment.HomeFragment;
import com.landelin.Utils.Consts;
import com.landelin.Widget.CustomerTitleView;
import com.landelin.Widget.city.CityPickerActivity;
import com.landelin.controller.AppManger;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestBase {

    @Before
    public void locate() {
        // The value is longitude, latitude and city, in that order; a later assertion reads
        // latitude 30.28 from it.
        System.setProperty("app.location", "120.15,30.28,杭州市");
    }

    @Test
    public void homeListsTheJobsOfTheLocatedCityAndItsFiltersNarrowThem() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View v = home(home).getView();
        SwipeRecyclerView list = v.findViewById(R.id.recyclerview);
        // The first page goes out before the location fix, so it is not yet narrowed to the city.
        idleUntil(() -> names(list).size() == 10);
        assertEquals("杭州市", ((TextView) v.findViewById(R.id.tv_city)).getText().toString());
        String[] all = {"电子厂普工", "食品包装工", "数控车床技工", "仓库理货员"};
        // The area pick reloads the list with the city now known, so it holds only the four jobs
        // of all.
        pick(v, R.id.ll_choose1, "不    限");
        shows(list, all);
        // The banner's first child is its ViewPager, whose adapter is set only when the banner
        // data arrive; three pages are expected.
        ViewPager banner = (ViewPager) ((ViewGroup) v.findViewById(R.id.banner)).getChildAt(0);
        idleUntil(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());

        // Each pick waits for its list: replies to quick picks may come back out of order.
        pick(v, R.id.ll_choose3, "3K-5K");
        shows(list, "电子厂普工", "食品包装工");
        // Filters combine: while salary stays at 3K-5K, the area 余杭区 leaves one of the two jobs,
        // and resetting the area brings the second back.
        pick(v, R.id.ll_choose1, "余杭区");
        shows(list, "电子厂普工");
        pick(v, R.id.ll_choose1, "不    限");
        shows(list, "电子厂普工", "食品包装工");
        pick(v, R.id.ll_choose4, "名    企");
        shows(list, "电子厂普工");
        pick(v, R.id.ll_choose4, "不    限");
        shows(list, "电子厂普工", "食品包装工");
        pick(v, R.id.ll_choose3, "不    限");
        shows(list, all);
        pick(v, R.id.ll_choose2, "技工");
        shows(list, "数控车床技工");
        pick(v, R.id.ll_choose2, "不    限");
        shows(list, all);
        // A welfare tag of the grid under the filters.
        RecyclerView tags = v.findViewById(R.id.rv_menu);
        layout(tags);
        // The fifth tag in the grid toggles: the first tap narrows the list to 仓库理货员, and the
        // second restores all four jobs.
        tags.getChildAt(4).findViewById(R.id.tv_menu_name).performClick();
        shows(list, "仓库理货员");
        tags.getChildAt(4).findViewById(R.id.tv_menu_name).performClick();
        shows(list, all);

        EditText search = v.findViewById(R.id.et_name);
        search.setText("包装");
        // Sending IME_ACTION_SEARCH to the field runs the search as the keyboard's search key
        // does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(list, "食品包装工");

        // A guest who taps a job is asked to log in first.
        layout(list);
        list.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        // With no location set, the list is not narrowed, so the next page adds two more jobs: 10,
        // then 12.
        System.clearProperty("app.location");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SwipeRecyclerView list = home(home).getView().findViewById(R.id.recyclerview);
        idleUntil(() -> names(list).size() == 10);
        // Scrolling to the last row is what triggers the load of the next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> names(list).size() == 12);
    }

    @Test
    public void navCategoryOpensItsJobsInTheShownCity() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View v = home(home).getView();
        idleUntil(() -> "杭州市".equals(((TextView) v.findViewById(R.id.tv_city)).getText().toString()));
        RecyclerView nav = v.findViewById(R.id.rv_nav);
        layout(nav);
        nav.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchJobActivity.class.getName(), open.getComponent().getClassName());
        // The first nav entry opens SearchJobActivity with classify 小时工, and that screen hosts its
        // own HomeFragment.
        assertEquals("小时工", open.getStringExtra("classify"));

        SearchJobActivity page = Robolectric.buildActivity(SearchJobActivity.class, open).setup().get();
        assertEquals("小时工", ((CustomerTitleView) page.findViewById(R.id.view_title)).tvTitle.getText().toString());
        View pv = home(page).getView();
        // The category page hides its search box and lists only that category's jobs in 杭州市.
        assertEquals(View.GONE, pv.findViewById(R.id.search_container).getVisibility());
        SwipeRecyclerView list = pv.findViewById(R.id.recyclerview);
        idleUntil(() -> names(list).equals(Arrays.asList("电子厂普工", "食品包装工")));
    }

    @Test
    public void pickedCityReloadsTheListAndCancelKeepsIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View v = home(home).getView();
        SwipeRecyclerView list = v.findViewById(R.id.recyclerview);
        idleUntil(() -> "杭州市".equals(((TextView) v.findViewById(R.id.tv_city)).getText().toString()));
        v.findViewById(R.id.ll_city).performClick();
        Intent pickIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(CityPickerActivity.class.getName(), pickIntent.getComponent().getClassName());
        assertEquals("杭州市", pickIntent.getStringExtra("city"));

        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pickIntent).setup().get();
        // Backing out sets no result, so home is handed RESULT_CANCELED with null data and must
        // keep its city.
        picker.onBackPressed();
        assertNull(shadowOf(picker).getResultIntent());
        // The picker's result is passed to home by hand through receiveResult, with the same
        // intent home started.
        shadowOf(home).receiveResult(pickIntent, Activity.RESULT_CANCELED, null);
        assertEquals("杭州市", ((TextView) v.findViewById(R.id.tv_city)).getText().toString());

        v.findViewById(R.id.ll_city).performClick();
        pickIntent = shadowOf(home).getNextStartedActivity();
        picker = Robolectric.buildActivity(CityPickerActivity.class, pickIntent).setup().get();
        ListView cities = picker.findViewById(R.id.lv_city);
        int at = -1;
        for (int i = 0; i < cities.getCount(); i++) if ("苏州市".equals(cities.getItemAtPosition(i))) at = i;
        cities.performItemClick(null, at, at);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("苏州市", ((TextView) v.findViewById(R.id.tv_city)).getText().toString());
        // The list reloads for the picked city and holds its three jobs.
        idleUntil(() -> names(list).equals(Arrays.asList("主板装配工", "叉车司机", "奶茶店店员")));
    }

    @Test
    public void failedFixesNeitherHideTheCityNorMoveThePositionAndStopWithTheHome() throws Exception {
        // The value none makes the location fix fail.
        System.setProperty("app.location", "none");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        View v = home(c.get()).getView();
        idleUntil(AppTestBase::replied);
        // The first fix failed; the next one, 20 s later, still fills the title bar.
        System.setProperty("app.location", "120.15,30.28,杭州市");
        // idleFor moves the main looper's clock ahead 20 seconds, which reaches the next fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("杭州市", ((TextView) v.findViewById(R.id.tv_city)).getText().toString());
        System.setProperty("app.location", "none");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // A later failed fix leaves the last position, latitude 30.28, in place.
        assertEquals(30.28, AppManger.getInstance().getLatLng().latitude, 0);
        // After destroy, a fix for 苏州市 must not reach Consts.city, which keeps 杭州市, showing that
        // the fixes stop with the home.
        c.destroy();
        System.setProperty("app.location", "120.62,31.32,苏州市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("杭州市", Consts.city);
    }

    private static void shows(SwipeRecyclerView list, String... jobs) throws Exception {
        idleUntil(() -> names(list).equals(Arrays.asList(jobs)));
    }

    private static HomeFragment home(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return (HomeFragment) f;
        // No attached HomeFragment fails the test with this message.
        throw new AssertionError("no HomeFragment");
    }

    /** Opens a filter popup and taps the entry with that text. */
    private static void pick(View v, int filter, String text) throws Exception {
        v.findViewById(filter).performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        for (int i = 0; i < popup.getListView().getCount(); i++) {
            if (text.equals(popup.getListView().getItemAtPosition(i))) {
                popup.performItemClick(i);
                return;
            }
        }
        // The loop returns at the first entry equal to the text, and no match fails the test
        // naming that text.
        throw new AssertionError("no entry " + text);
    }

    /** The job names the list's adapter binds, in order. */
    @SuppressWarnings("unchecked")
    static List<String> names(SwipeRecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getOriginAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own holder, created and bound by hand, so rows off screen
            // count too and no layout is needed.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.tv_job_name)).getText().toString());
        }
        return names;
    }
}
