/*
 * Robolectric tests of the store tab on the home screen. shopTab checks the tab's radio button,
 * finds the ShopFragment among the home activity's fragments by type, and returns its root view
 * once the list has rows. names reads the shown store names from the laid-out rows. One test logs
 * in with a located city and narrows the list by area, by the best-rated tab and by a name search,
 * then checks the extras sent to the store page. The other test runs as a guest with no city.
 */
package com.landelin;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.ShopDetailActivity;
import com.landelin.Fragment.ShopFragment;
import com.landelin.Utils.Consts;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** E1 the store tab: area, name search, the three tabs, a row to the store's page. */
public class ShopFragmentTest extends AppTestBase {

    @After
    public void noCity() {
        // Consts.city is static and outlives every activity, so a city located in one test would
        // otherwise carry into the next one.
        Consts.city = null;
    }

    /** The store names the list shows. */
    static List<String> names(SwipeRecyclerView list) {
        // Names are read from child views rather than from the adapter, so the list must be laid
        // out first or there are no children to read.
        layout(list);
        List<String> out = new ArrayList<>();
        // Child i is read for each adapter item. This means every item has to fit on screen as a
        // laid-out child.
        for (int i = 0; i < list.getOriginAdapter().getItemCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_shop_name)).getText().toString());
        return out;
    }

    /**
     * Checking radioCourse switches the home screen to the store tab. The fragment is then looked
     * up by its class, not by a tag or id.
     */
    static View shopTab(HomeActivity home) throws Exception {
        ((RadioButton) home.findViewById(R.id.radioCourse)).setChecked(true);
        // findFirst().get() throws NoSuchElementException if no ShopFragment has been added yet.
        View v = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopFragment).findFirst().get().getView();
        SwipeRecyclerView list = v.findViewById(R.id.recyclerview);
        // The condition for idleUntil is that the adapter holds at least one store, so callers get
        // a list that has already loaded.
        idleUntil(() -> list.getOriginAdapter().getItemCount() > 0);
        return v;
    }

    @Test
    public void storesOfTheCityByAreaNameAndTab() throws Exception {
        // The property gives longitude, latitude and a city name. Together with the location
        // permissions granted next, it lets the login end with Consts.city equal to 杭州市, which is
        // the condition of the idleUntil below.
        System.setProperty("app.location", "120.10,30.27,杭州市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = login("13908000001", HomeActivity.class);
        idleUntil(() -> "杭州市".equals(Consts.city));
        View shop = shopTab(home);
        SwipeRecyclerView list = shop.findViewById(R.id.recyclerview);
        assertEquals("杭州市", ((TextView) shop.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(2, names(list).size());
        // A distance other than "0km" shows that the row's distance was worked out from the
        // supplied coordinates.
        assertNotEquals("0km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());

        // 区域 → 滨江区 keeps the district's store only.
        shop.findViewById(R.id.ll_choose1).performClick();
        // Position 3 of the area popup is 滨江区. Position 0 is 不限, as the guest test shows.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(3);
        idleUntil(() -> names(list).equals(Arrays.asList("滨江门店")));
        assertEquals("滨江区", ((TextView) shop.findViewById(R.id.tv_choose1)).getText().toString());

        // 评分最高 drops the area: the city's stores, best rated first.
        shop.findViewById(R.id.ll_choose3).performClick();
        idleUntil(() -> names(list).equals(Arrays.asList("余杭门店", "滨江门店")));

        // A name search.
        EditText name = shop.findViewById(R.id.et_name);
        name.setText("滨江");
        // The text is set first, and then the search is sent as the IME search action on the same
        // field.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> names(list).equals(Arrays.asList("滨江门店")));

        // After the search the first row is 滨江门店, so the extras checked next belong to store s02.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s02", detail.getStringExtra("storeId"));
        assertEquals("HZ002", detail.getStringExtra("orgCode"));
        assertEquals("0571-88880002", detail.getStringExtra("phone"));
        assertEquals("陈静", detail.getStringExtra("shopOwner"));
    }

    @Test
    public void guestWithoutALocationPicksNoAreaAndIsSentToLogin() throws Exception {
        Consts.city = null;
        // This home screen is built directly, with no login and no located city.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View shop = shopTab(home);
        SwipeRecyclerView list = shop.findViewById(R.id.recyclerview);
        // No city known yet: the area list holds 不限 alone, which keeps every store.
        shop.findViewById(R.id.ll_choose1).performClick();
        // A count of 1 confirms that with no city the popup offers only 不限.
        assertEquals(1, ShadowListPopupWindow.getLatestListPopupWindow().getListView().getCount());
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        settle();
        assertEquals("不限", ((TextView) shop.findViewById(R.id.tv_choose1)).getText().toString());
        // With 不限 chosen, the shown rows match every row of the server's stores table.
        assertEquals(server.rows("stores").size(), names(list).size());
        list.getChildAt(0).performClick();
        // A guest tapping a store goes to LoginActivity instead of the store page.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
