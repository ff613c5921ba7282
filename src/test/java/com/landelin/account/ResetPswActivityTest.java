/*
 * Drives the password-reset screen under Robolectric and checks results against the test server's
 * users rows. open reaches the screen the way a user would: it taps the forgotten-password link on
 * a freshly set-up login screen, then builds the reset activity from the intent that login
 * started. The first test walks a successful reset, including the mismatch check and the delayed
 * close. The second covers empty input, a wrong code on a registered phone, and an unregistered
 * phone that leads to registration. password reads the stored password, so each test checks what
 * was persisted and not just the toast.
 */
package com.landelin.account;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.RegisteActivity;
import com.landelin.Activity.ResetPswActivity;
import com.landelin.AppTestBase;
import com.landelin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.landelin.account.LoginActivityTest.started;
import static com.landelin.account.RegisteActivityTest.code;
import static com.landelin.account.RegisteActivityTest.tap;
import static com.landelin.account.RegisteActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPswActivityTest extends AppTestBase {

    /**
     * Building from the intent login actually fired means any extras LoginActivity puts on it
     * reach ResetPswActivity as they would in the app.
     */
    static ResetPswActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget_psw);
        Intent next = started(login, ResetPswActivity.class);
        return Robolectric.buildActivity(ResetPswActivity.class, next).setup().get();
    }

    /**
     * Finds the users row whose id matches and returns its password; findFirst().get() throws if
     * no row has that id, which fails the test.
     */
    static String password(String userId) {
        return server.rows("users").stream().filter(u -> userId.equals(u.get("id").getAsString())).findFirst().get().get("password").getAsString();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ResetPswActivity r = open();
        type(r, R.id.et_account, "13906000004");
        type(r, R.id.et_code, code(r, "13906000004", "2"));
        type(r, R.id.et_psw, "new456");
        type(r, R.id.et_psw2, "new457");
        // A confirmation that differs by one character (new456 vs new457) must be refused with the
        // mismatch toast, asserted at once without idling.
        tap(r, R.id.tv_reset);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_psw2, "new456");
        tap(r, R.id.tv_reset);
        // The reset completes asynchronously, so the test waits for the success toast before
        // reading u604's row, the owner of 13906000004.
        idleUntil(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("new456", password("u604"));
        // Right after success the screen is still open and finishes only after the main looper
        // advances two seconds, so the close is delayed, not immediate.
        assertFalse(r.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(r.isFinishing());
    }

    @Test
    public void unknownPhoneAndWrongCode() throws Exception {
        ResetPswActivity r = open();
        // With every field empty, the account check is the first to fail.
        tap(r, R.id.tv_reset);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_account, "13800000002");
        // A made-up code on the registered phone 13800000002 is refused, and u02 keeps its old
        // password abc123.
        type(r, R.id.et_code, "000000");
        type(r, R.id.et_psw, "abc456");
        type(r, R.id.et_psw2, "abc456");
        tap(r, R.id.tv_reset);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc123", password("u02"));

        // An unregistered number fails already at the code request, with a toast plus a dialog
        // fragment tagged "asasa" whose OK button opens registration and finishes this screen.
        type(r, R.id.et_account, "13906000098");
        tap(r, R.id.tv_code);
        idleUntil(() -> r.getSupportFragmentManager().findFragmentByTag("asasa") != null);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        DialogFragment prompt = (DialogFragment) r.getSupportFragmentManager().findFragmentByTag("asasa");
        assertEquals("您的手机号未注册", ((TextView) prompt.getDialog().findViewById(R.id.title_name_tv)).getText().toString());
        prompt.getDialog().findViewById(R.id.btn_ok).performClick();
        started(r, RegisteActivity.class);
        assertTrue(r.isFinishing());
    }
}
