package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.PublishJobActivity;
import com.landelin.Fragment.MineFragment;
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
        assertTrue(((RadioButton) home.findViewById(R.id.radioMain)).isChecked());
    }

    @Test
    public void seekerWithIncompleteProfileIsSentToPublishJob() throws Exception {
        HomeActivity home = loggedInHome("13800000002", HomeActivity.class);
        ((RadioButton) home.findViewById(R.id.radioMessage)).setChecked(true);
        assertEquals("请先完善基本信息", ShadowToast.getTextOfLatestToast());
        assertEquals(PublishJobActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seekerWithCompleteProfileSeesTheFourTabs() throws Exception {
        HomeActivity home = loggedInHome("13800000001", HomeActivity.class);
        RadioButton mine = home.findViewById(R.id.radioMine);
        idleUntil(() -> {
            mine.setChecked(true);
            return mine.isChecked();
        });
        assertTrue(shown(home, MineFragment.class));
        ((RadioButton) home.findViewById(R.id.radioMessage)).setChecked(true);
        assertTrue(shown(home, RecentMsgFragment.class));
        ((RadioButton) home.findViewById(R.id.radioCourse)).setChecked(true);
        assertTrue(shown(home, ShopFragment.class));
        SwipeRecyclerView stores = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopFragment).findFirst().get().getView().findViewById(R.id.recyclerview);
        idleUntil(() -> stores.getOriginAdapter().getItemCount() > 0);
        assertEquals(server.rows("stores").size(), stores.getOriginAdapter().getItemCount());
    }

    @Test
    public void recruiterGetsTheOtherHome() throws Exception {
        AcMainHome home = loggedInHome("13800000003", AcMainHome.class);
        assertEquals(View.GONE, home.findViewById(R.id.ll_publish).getVisibility());
        ((RadioButton) home.findViewById(R.id.radioMine)).setChecked(true);
        assertTrue(shown(home, FrPersonal.class));
    }

    private static boolean shown(FragmentActivity host, Class<?> fragment) {
        return host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> fragment.isInstance(f) && f.isVisible());
    }

    /**
     * Logs in through LoginActivity and opens the home it starts.
     */
    private <T extends Activity> T loggedInHome(String phone, Class<T> home) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psw)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        idleUntil(login::isFinishing);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(home.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(home, started).setup().get();
        idleUntil(() -> true);
        return activity;
    }
}
