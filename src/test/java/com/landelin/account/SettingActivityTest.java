/*
 * Checks the settings screen and the screens only it opens, for a user logged in through the
 * normal login flow. The first test taps every row and expects the matching activity to start. It
 * then logs out and checks that the settings and home screens both finish, that AppManger's user
 * info, token and password are null, and that logging in again brings the same user back. The
 * other tests cover the change-user page's two exits and the greeting list, whose chosen text,
 * index and on/off flag are read back from AppManger.
 */
package com.landelin.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landelin.Activity.AboutUsActivity;
import com.landelin.Activity.AccountBindActivity;
import com.landelin.Activity.ChangeUserActivity;
import com.landelin.Activity.HelloBosActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.SettingActivity;
import com.landelin.Activity.WebviewActivity;
import com.landelin.AppTestBase;
import com.landelin.R;
import com.landelin.controller.AppManger;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.landelin.account.LoginActivityTest.started;
import static com.landelin.account.RegisteActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 设置 (opened from 我的) and the screens only it opens. */
public class SettingActivityTest extends AppTestBase {

    /**
     * Depth-first search of the view tree: true as soon as v or any descendant is a TextView whose
     * text equals text exactly; any other view, or an empty group, gives false.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void rowsOpenTheirScreensAndLogoutLeadsBackToLogin() throws Exception {
        HomeActivity home = login("13906000001", HomeActivity.class);
        // Settings is built on its own, not tapped from 我的; home is kept only so the test can
        // check that it also finishes on logout.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(s, R.id.tv_about);
        // The about page is built from the intent settings started, and its content root is
        // searched for the page title.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started(s, AboutUsActivity.class)).setup().get();
        assertTrue(shows(about.findViewById(android.R.id.content), "关于优职聘"));
        tap(s, R.id.tv_account);
        started(s, AccountBindActivity.class);
        tap(s, R.id.tv_hello);
        started(s, HelloBosActivity.class);
        tap(s, R.id.tv_change_user);
        started(s, ChangeUserActivity.class);

        tap(s, R.id.tv_logout);
        started(s, LoginActivity.class);
        // Logout has to finish the home screen underneath as well, not just start the login
        // screen.
        assertTrue(s.isFinishing() && home.isFinishing());
        assertNull(AppManger.getInstance().getUserInfo());
        assertNull(AppManger.getInstance().getToken());
        assertNull(AppManger.getInstance().getPassword());
        // A fresh login after the clear must set user u601 again.
        login("13906000001", HomeActivity.class);
        assertEquals("u601", AppManger.getInstance().getUserInfo().getId());
    }

    @Test
    public void changeUserOpensThePortal() {
        ChangeUserActivity c = Robolectric.buildActivity(ChangeUserActivity.class).setup().get();
        // tv_change finishes the page and opens the web view with the portal address in the
        // content extra; tv_back1 on a second instance only finishes it.
        tap(c, R.id.tv_change);
        assertTrue(c.isFinishing());
        Intent web = started(c, WebviewActivity.class);
        assertEquals("https://portal.example/#/", web.getStringExtra("content"));
        ChangeUserActivity back = Robolectric.buildActivity(ChangeUserActivity.class).setup().get();
        tap(back, R.id.tv_back1);
        assertTrue(back.isFinishing());
    }

    @Test
    public void greetingChoiceIsStored() {
        HelloBosActivity h = Robolectric.buildActivity(HelloBosActivity.class).setup().get();
        RecyclerView list = h.findViewById(R.id.myRecycler);
        // The list is measured and laid out by hand at 1080 by up to 1920 px so that the row at
        // adapter position 2 has a bound view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getAdapter().getItemCount());
        // The default greeting is 你好; after the first tap of select the flag reads false, and
        // after the second tap it reads true.
        assertEquals("你好", AppManger.getInstance().getSelectBeanName());
        tap(h, R.id.select);
        assertFalse(AppManger.getInstance().isHelloSelect());
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("你好，可以聊聊吗", ((TextView) row.findViewById(R.id.hello_tv)).getText().toString());
        // Clicking the row stores both its text and its adapter position, 2.
        row.performClick();
        assertEquals("你好，可以聊聊吗", AppManger.getInstance().getSelectBeanName());
        assertEquals(2, AppManger.getInstance().getHelloIndex());
        tap(h, R.id.select);
        assertTrue(AppManger.getInstance().isHelloSelect());
    }
}
