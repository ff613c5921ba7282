/*
 * Starts WebviewActivity with the intents that the 我的 tab sends from grid tiles 0 and 2 and from
 * its tv_search link. For each page it checks the title and the URL recorded by the WebView
 * shadow. Each URL carries the logged-in user's id as userId.
 */
package com.landelin;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.WebviewActivity;
import com.landelin.Fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.landelin.AssembleActivityTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebviewActivityTest extends AppTestBase {

    /** Opens the page as the app started it; returns "title url". */
    private static String page(Intent intent) {
        // setup runs create, start and resume, so the URL the activity loads while starting up is
        // already recorded.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webView);
        return ((TextView) web.findViewById(R.id.tv_title)).getText() + " " + shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void theH5PagesOfTheMineTab() throws Exception {
        HomeActivity home = (HomeActivity) mine("13913000001").getActivity();
        // tapTile, from AssembleActivityTest, returns the intent started by the tile at the given
        // grid position.
        assertEquals("查询工资 http://h5.example/#/pages/index/index?userId=u1301", page(tapTile(home, 0)));
        assertEquals("高返费 http://h5.example/#/pages/landelin/salary-award/salary-award?userId=u1301", page(tapTile(home, 2)));
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
        // tv_search leads to the same salary page as tile 0.
        mine.getView().findViewById(R.id.tv_search).performClick();
        assertEquals("查询工资 http://h5.example/#/pages/index/index?userId=u1301", page(shadowOf(home).getNextStartedActivity()));
    }
}
