/*
 * Robolectric tests of the bank-card step after identity verification. A verified seeker binds a
 * card with an SMS code, a bare form shows its checks field by field and a wrong code leaves no
 * card on the server, and a seeker with everything on file sees the stored details read-only.
 * Helpers open the verification screen from the mine tab and read a user's card row from the test
 * server.
 */
package com.landelin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.AddAuthorInfoActivity;
import com.landelin.Activity.AddCardInfoActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.MyAuthorActivity;
import com.landelin.Widget.CustomerInfoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.landelin.AddAuthorInfoActivityTest.replies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddCardInfoActivityTest extends AppTestBase {

    private static EditText field(AddCardInfoActivity card, int id) {
        // The editable part of a CustomerInfoView row.
        return ((CustomerInfoView) card.findViewById(id)).et_hint;
    }

    /** MyAuthorActivity as 我的 → 实名认证 opens it, once its reply has arrived. */
    private static MyAuthorActivity author(String phone) throws Exception {
        Fragment mine = MyWalletActivityTest.mine(phone);
        mine.getView().findViewById(R.id.rl_author).performClick();
        // Built from the intent that the row click started, then given time for its request to
        // reply.
        MyAuthorActivity author = Robolectric.buildActivity(MyAuthorActivity.class, shadowOf(mine.getActivity()).getNextStartedActivity()).setup().get();
        replies();
        return author;
    }

    private static JsonObject card(String userId) {
        // Returns null when the user has no card row.
        return server.rows("bankCards").stream().filter(c -> userId.equals(c.get("userId").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void verifiedSeekerBindsABankCard() throws Exception {
        MyAuthorActivity author = author("13911000004");
        assertEquals(View.VISIBLE, author.findViewById(R.id.ll_1).getVisibility());
        author.findViewById(R.id.tv_author).performClick();
        AddAuthorInfoActivity form = Robolectric.buildActivity(AddAuthorInfoActivity.class, shadowOf(author).getNextStartedActivity()).setup().get();
        // The identity form opens prefilled with the number already on file.
        assertEquals("330203199703030044", ((EditText) form.findViewById(R.id.view_card_no)).getText().toString());
        // No wait follows: the next tap opens the card form at once.
        form.findViewById(R.id.tv_next).performClick();
        AddCardInfoActivity card = Robolectric.buildActivity(AddCardInfoActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // Hidden on an empty form and shown once the four fields are filled.
        assertEquals(View.GONE, card.findViewById(R.id.ll_code).getVisibility());

        field(card, R.id.view_bank).setText("工商银行");
        field(card, R.id.view_bank_adrr).setText("宁波分行鄞州支行");
        field(card, R.id.view_bank_no).setText("6222021234567890123");
        field(card, R.id.view_phone).setText("13911000004");
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_code).getVisibility());
        TextView send = card.findViewById(R.id.tv_code);
        send.performClick();
        // The send tap makes a request, and the toast comes with its reply.
        replies();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.et_code)).setText(server.smsCode("13911000004", "4"));
        // The countdown keeps the code button off while the user types.
        assertFalse(send.isClickable());
        card.findViewById(R.id.tv_next).performClick();
        replies();
        // A right code binds the card and closes the screen; the row stored for the user holds the
        // typed values.
        assertTrue(card.isFinishing());
        JsonObject bound = card("u1104");
        assertEquals("6222021234567890123", bound.get("bankCardNumber").getAsString());
        assertEquals("工商银行", bound.get("openingBank").getAsString());
        assertEquals("13911000004", bound.get("phone").getAsString());
    }

    @Test
    public void formChecksEachFieldAndTheServerTheCode() throws Exception {
        HomeActivity home = login("13911000002", HomeActivity.class);
        // As AddAuthorInfoActivity opens it after a first verification: no bean.
        AddCardInfoActivity card = Robolectric.buildActivity(AddCardInfoActivity.class, new Intent(home, AddCardInfoActivity.class)).setup().get();
        // Each pair is the toast expected while that field is empty and the value then typed into
        // it, in the order the form checks them.
        String[][] steps = {{"开户行不能为空", "工商银行"}, {"开户行地址不能为空", "杭州分行"}, {"银行卡号不能为空", "6222021234567890000"},
                {"电话号不能为空", "13911000002"}};
        int[] ids = {R.id.view_bank, R.id.view_bank_adrr, R.id.view_bank_no, R.id.view_phone};
        // Each round fills one more field, so the next tap stops at the following one: the first
        // tap names the bank, the fourth the phone.
        for (int i = 0; i < ids.length; i++) {
            card.findViewById(R.id.tv_next).performClick();
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            field(card, ids[i]).setText(steps[i][1]);
        }
        card.findViewById(R.id.tv_next).performClick();
        // The empty-code check answers without a request, so no wait is needed.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.et_code)).setText("000000");
        card.findViewById(R.id.tv_next).performClick();
        replies();
        // The wrong code is refused in the server's reply.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The screen still closes, and no card row is stored for the user.
        assertTrue(card.isFinishing());
        assertNull(card("u1102"));
    }

    @Test
    public void verifiedSeekerReviewsTheDetailsOnFile() throws Exception {
        MyAuthorActivity author = author("13911000001");
        // With everything on file the verification screen shows rl_hide and hides ll_1, and its
        // check button opens the form for review.
        assertEquals(View.VISIBLE, author.findViewById(R.id.rl_hide).getVisibility());
        assertEquals(View.GONE, author.findViewById(R.id.ll_1).getVisibility());
        author.findViewById(R.id.tv_check).performClick();
        AddAuthorInfoActivity form = Robolectric.buildActivity(AddAuthorInfoActivity.class, shadowOf(author).getNextStartedActivity()).setup().get();
        assertEquals("赵强", ((EditText) form.findViewById(R.id.view_name)).getText().toString());
        // The picture slots have no click handler in review.
        assertFalse(form.findViewById(R.id.iv_1).hasOnClickListeners());
        form.findViewById(R.id.tv_next).performClick();
        AddCardInfoActivity card = Robolectric.buildActivity(AddCardInfoActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // The card form shows the stored card's values.
        assertEquals("6225880112346789", field(card, R.id.view_bank_no).getText().toString());
        assertEquals("招商银行", field(card, R.id.view_bank).getText().toString());
        card.findViewById(R.id.tv_next).performClick();
        // Next closes the screen at once, with no reply to wait for.
        assertTrue(card.isFinishing());
    }
}
