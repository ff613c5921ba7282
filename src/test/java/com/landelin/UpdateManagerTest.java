/*
 * Checks the update notice that appears when the home screen starts. With the installed
 * versionCode lowered to 0, below the server's version, a dialog naming both numbers is shown.
 * With the version left as installed, no dialog appears once the server has replied.
 */
package com.landelin;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.landelin.Activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateManagerTest extends AppTestBase {

    @Test
    public void aNewerVersionOnTheServerShowsTheNotice() throws Exception {
        // The package info is edited before the activity is built, so the version check at
        // start-up reads 0.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.landelin");
        installed.versionCode = 0;
        Robolectric.buildActivity(HomeActivity.class).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // the seed's andriodVersion is 1
        assertEquals("当前版本 0，最新版本 1，请更新到最新版本。", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        idleUntil(AppTestBase::replied);
        // The main looper is drained after the reply, so a dialog posted by the reply would exist
        // before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
