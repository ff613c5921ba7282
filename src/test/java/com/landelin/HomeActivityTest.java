/*
 * Checks which home each kind of user gets and what its bottom tabs do. A guest who picks the mine
 * tab is sent to LoginActivity, and the main tab stays checked. A seeker with an incomplete
 * profile who picks messages gets a toast and PublishJobActivity. A seeker with a complete profile
 * can open messages and the course tab, whose store list matches the server's stores rows. A
 * recruiter lands on AcMainHome, without the publish entry, where mine shows FrPersonal.
 */
package com.landelin;

import android.view.View;
import android.widget.RadioButton;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.PublishJobActivity;
import com.landelin.Fragment.RecentMsgFragment;
import com.landelin.Fragment.ShopFragment;
import com.landelin.NetworkModule.AcMainHome;
import com.landelin.NetworkModule.FrPersonal;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void guestTappingMineIsSentToLogin() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> true);
        ((RadioButton) home.findViewById(R.id.radioMine)).setChecked(true);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After the redirect to login, the checked tab returns to the main tab.
        assertTrue(((RadioButton) home.findViewById(R.id.radioMain)).isChecked());
    }

    @Test
    public void seekerWithIncompleteProfileIsSentToPublishJob() throws Exception {
        HomeActivity home = login("13800000002", HomeActivity.class);
        ((RadioButton) home.findViewById(R.id.radioMessage)).setChecked(true);
        // The toast and the PublishJobActivity intent are both present as soon as setChecked
        // returns.
        assertEquals("请先完善基本信息", ShadowToast.getTextOfLatestToast());
        assertEquals(PublishJobActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seekerWithCompleteProfileSeesTheFourTabs() throws Exception {
        HomeActivity home = login("13800000001", HomeActivity.class);
        assertTrue(mine(home).isVisible());
        ((RadioButton) home.findViewById(R.id.radioMessage)).setChecked(true);
        assertTrue(shown(home, RecentMsgFragment.class));
        ((RadioButton) home.findViewById(R.id.radioCourse)).setChecked(true);
        assertTrue(shown(home, ShopFragment.class));
        SwipeRecyclerView stores = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopFragment).findFirst().get().getView().findViewById(R.id.recyclerview);
        idleUntil(() -> stores.getOriginAdapter().getItemCount() > 0);
        // The store count must equal the number of stores rows on the server.
        assertEquals(server.rows("stores").size(), stores.getOriginAdapter().getItemCount());
    }

    @Test
    public void recruiterGetsTheOtherHome() throws Exception {
        AcMainHome home = login("13800000003", AcMainHome.class);
        // The recruiter's home hides the publish entry that the seeker's home offers.
        assertEquals(View.GONE, home.findViewById(R.id.ll_publish).getVisibility());
        ((RadioButton) home.findViewById(R.id.radioMine)).setChecked(true);
        assertTrue(shown(home, FrPersonal.class));
    }
}
