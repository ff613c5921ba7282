/*
 * Builds each screen directly, taps its tv_author button and checks what it starts:
 * ApproveActivity starts the phone-change screen and stays open, while MyInnerActivity shows the
 * button and starts nothing when it is tapped.
 */
package com.landelin;

import android.view.View;

import com.landelin.Activity.ApproveActivity;
import com.landelin.Activity.ModifyPhoneActivity;
import com.landelin.Activity.MyInnerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** ApproveActivity and MyInnerActivity, which nothing in the app opens, started by the host. */
public class ApproveActivityTest extends AppTestBase {

    @Test
    public void approveOpensChangePhoneAndInnerAuthorShowsItsButton() {
        ApproveActivity approve = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        approve.findViewById(R.id.tv_author).performClick();
        assertEquals(ModifyPhoneActivity.class.getName(), shadowOf(approve).getNextStartedActivity().getComponent().getClassName());
        assertFalse(approve.isFinishing());

        MyInnerActivity inner = Robolectric.buildActivity(MyInnerActivity.class).setup().get();
        View button = inner.findViewById(R.id.tv_author);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Null means the tap started no activity after the screen was built.
        assertNull(shadowOf(inner).getNextStartedActivity());
    }
}
