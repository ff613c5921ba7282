/*
 * Robolectric tests of the identity form. In the first, a seeker without verification is sent by a
 * gate dialog to MyAuthorActivity, fills the form, uploads three pictures and moves on to the
 * bank-card step, after which the same home grid item opens the pre-pay screen. The second walks
 * the form's checks one field at a time and ends with an id number that only the server rejects.
 * Helper methods drive the picture picker and wait for request replies.
 */
package com.landelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.landelin.Activity.AddAuthorInfoActivity;
import com.landelin.Activity.AddCardInfoActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.MyAuthorActivity;
import com.landelin.Activity.PrePayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.landelin.MyWalletActivityTest.mineItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddAuthorInfoActivityTest extends AppTestBase {

    /** Waits for the requests in flight and runs their callbacks. */
    static void replies() throws Exception {
        // idleUntil waits for the replies; idling the main looper then runs the callbacks they
        // posted, which the assertions after it read.
        idleUntil(AppTestBase::replied);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a picture slot and hands back a picked image, which the screen uploads. */
    private static void pick(AddAuthorInfoActivity form, int slot) throws Exception {
        // pick waits for the upload's reply; choose alone leaves it pending, which the
        // overlapping-upload check relies on.
        choose(form, slot);
        replies();
    }

    /** Taps a picture slot and hands back a picked image; its upload is left on its way. */
    private static void choose(AddAuthorInfoActivity form, int slot) throws Exception {
        form.findViewById(slot).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivity();
        // Each slot opens the system content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File image = File.createTempFile("idcard", ".jpg");
        // A small temp file whose bytes include the slot id cast to a byte.
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) slot, (byte) 0xFF, (byte) 0xD9});
        // Delivers the pick as the screen's activity result, as the picker would on success.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private static void next(AddAuthorInfoActivity form, String toast) throws Exception {
        form.findViewById(R.id.tv_next).performClick();
        replies();
        // The latest toast, read after any reply, is the screen's answer to this tap.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unverifiedSeekerPassesThePrePayGateByVerifying() throws Exception {
        HomeActivity home = mineItem("13911000003", 1);
        // The grid item raises a gate dialog instead of opening a screen; its positive button
        // leads to verification.
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未认证", shadowOf(gate).getTitle().toString());
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so the click's posted work runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MyAuthorActivity.class.getName(), open.getComponent().getClassName());

        MyAuthorActivity author = Robolectric.buildActivity(MyAuthorActivity.class, open).setup().get();
        replies();
        assertEquals(View.VISIBLE, author.findViewById(R.id.ll_1).getVisibility());
        author.findViewById(R.id.tv_author).performClick();
        AddAuthorInfoActivity form = Robolectric.buildActivity(AddAuthorInfoActivity.class, shadowOf(author).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.view_name)).setText("孙磊");
        ((EditText) form.findViewById(R.id.view_card_no)).setText("32050519980808003X");
        pick(form, R.id.iv_1);
        pick(form, R.id.iv_2);
        pick(form, R.id.iv_3);
        // With the name, the number and all three pictures set, the next tap opens the bank-card
        // form and finishes this one.
        form.findViewById(R.id.tv_next).performClick();
        replies();
        assertEquals(AddCardInfoActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());

        // The server's user row now holds the entered data, and each picture field points at an
        // upload on the test server.
        JsonObject user = server.rows("users").stream().filter(u -> "u1103".equals(u.get("id").getAsString())).findFirst().get();
        assertEquals("32050519980808003X", user.get("idNumber").getAsString());
        assertEquals("孙磊", user.get("realName").getAsString());
        for (String k : new String[]{"idCardFrontImageUrl", "idCardBackImageUrl", "faceImageUrl"})
            assertTrue(user.get(k).getAsString().startsWith(server.url()));

        // Verified now, the same grid item opens the pre-pay screen.
        HomeActivity again = mineItem("13911000003", 1);
        assertEquals(PrePayActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formChecksEachFieldAndTheServerTheIdNumber() throws Exception {
        HomeActivity home = AppTestBase.login("13911000002", HomeActivity.class);
        // As 重新认证 opens it: no bean.
        AddAuthorInfoActivity form = Robolectric.buildActivity(AddAuthorInfoActivity.class, new Intent(home, AddAuthorInfoActivity.class)).setup().get();
        EditText number = form.findViewById(R.id.view_card_no);
        // With nothing filled, the name check answers first.
        next(form, "姓名不能为空");
        ((EditText) form.findViewById(R.id.view_name)).setText("钱芳");
        number.setText("33010619990202002");
        // A 17-character number is refused.
        next(form, "身份证号码不正确");
        number.setText("330106199902020020");
        next(form, "身份证正面为空");
        pick(form, R.id.iv_1);
        next(form, "身份证背面为空");
        pick(form, R.id.iv_2);
        next(form, "自拍照为空");
        pick(form, R.id.iv_3);
        // An 18-character number ending in a letter gets past the form's own checks; the format
        // toast comes with the reply, and the user row keeps an empty idNumber.
        number.setText("33010619990202002A");
        next(form, "身份证号码格式不正确");
        assertFalse(form.isFinishing());
        JsonObject user = server.rows("users").stream().filter(u -> "u1102".equals(u.get("id").getAsString())).findFirst().get();
        assertEquals("", user.get("idNumber").getAsString());

        // A second slot picked while the first upload is on its way: each keeps its own image.
        AddAuthorInfoActivity quick = Robolectric.buildActivity(AddAuthorInfoActivity.class, new Intent(home, AddAuthorInfoActivity.class)).setup().get();
        ((EditText) quick.findViewById(R.id.view_name)).setText("钱芳");
        ((EditText) quick.findViewById(R.id.view_card_no)).setText("330106199902020020");
        // Both picks are delivered before either upload's reply arrives.
        choose(quick, R.id.iv_1);
        choose(quick, R.id.iv_2);
        replies();
        // Only the selfie is reported missing, so both the front and the back kept their pictures.
        next(quick, "自拍照为空");
    }
}
