/*
 * Robolectric check of the staff home screen: after login it switches tabs by checking each radio
 * button and asserts which fragment is shown, then waits for the personal tab's name to load.
 */
package com.landelin;

import android.widget.RadioButton;
import android.widget.TextView;

import com.landelin.Fragment.HomeFragment;
import com.landelin.Fragment.RecentMsgFragment;
import com.landelin.Fragment.ShopFragment;
import com.landelin.NetworkModule.AcMainHome;
import com.landelin.NetworkModule.FrPersonal;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AcMainHomeTest extends AppTestBase {

    /** The staff home: four tabs, its 我的 tab (FrPersonal) shows the recruiter. */
    @Test
    public void staffHomeHasFourTabs() throws Exception {
        AcMainHome home = login("13800000003", AcMainHome.class);
        assertTrue(shown(home, HomeFragment.class));
        ((RadioButton) home.findViewById(R.id.radioCourse)).setChecked(true);
        assertTrue(shown(home, ShopFragment.class));
        ((RadioButton) home.findViewById(R.id.radioMessage)).setChecked(true);
        assertTrue(shown(home, RecentMsgFragment.class));
        ((RadioButton) home.findViewById(R.id.radioMine)).setChecked(true);
        assertTrue(shown(home, FrPersonal.class));
        // The name view is taken from the FrPersonal instance among the activity's fragments,
        // whose view exists once shown has passed.
        TextView name = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FrPersonal)
                .findFirst().get().getView().findViewById(R.id.tv_name);
        // Polled instead of asserted, because the name is filled in only after a request reply.
        idleUntil(() -> "李娜".equals(name.getText().toString()));
        assertEquals("我的", ((TextView) home.findViewById(R.id.home_title)).getText().toString());
    }
}
