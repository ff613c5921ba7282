/*
 * Tests of registration, plus helpers that the other account tests share. type and tap act on
 * views by id, and code requests a code and returns it from the server's record. open reaches
 * RegisteActivity from the login screen's tv_registe. One test registers a new phone. The other
 * checks the refusals in the order the screen applies them.
 */
package com.landelin.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.RegisteActivity;
import com.landelin.AppTestBase;
import com.landelin.R;
import com.landelin.controller.AppManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisteActivityTest extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the code button and waits for the code the SMS stand-in sent. */
    static String code(Activity a, String phone, String smsType) throws Exception {
        tap(a, R.id.tv_code);
        // The code's own reply arrives too, so that its toast can't come after the next reply's.
        idleUntil(() -> server.smsCode(phone, smsType) != null && replied());
        // smsType is "1" for registration, "3" for a phone change and "5" for binding, in these
        // tests.
        return server.smsCode(phone, smsType);
    }

    static RegisteActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_registe);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisteActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisteActivity.class, next).setup().get();
    }

    @Test
    public void newPhoneRegistersAndReturnsToLogin() throws Exception {
        RegisteActivity r = open();
        String phone = "13906000091";
        type(r, R.id.et_account, phone);
        // code taps tv_code itself, so the code is fetched before it is typed.
        type(r, R.id.et_code, code(r, phone, "1"));
        type(r, R.id.et_psw, "pass123");
        tap(r, R.id.tv_registe);
        idleUntil(r::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, AppManger.getInstance().getUsername());
        assertEquals("pass123", AppManger.getInstance().getPassword());
        // The new server row must hold the phone, the password and user type "2".
        assertNotNull(server.rows("users").stream().filter(u -> phone.equals(u.get("phone").getAsString())
                && "pass123".equals(u.get("password").getAsString()) && "2".equals(u.get("type").getAsString())).findFirst().orElse(null));
    }

    @Test
    public void refusedInputAndCodes() throws Exception {
        RegisteActivity r = open();
        // A registered phone gets no code.
        type(r, R.id.et_account, "13800000001");
        tap(r, R.id.tv_code);
        idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // No code is recorded for an already registered phone.
        assertNull(server.smsCode("13800000001", "1"));

        String phone = "13906000092";
        type(r, R.id.et_account, phone);
        tap(r, R.id.tv_registe);
        // Registering before a code is entered is refused at once.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = code(r, phone, "1");
        type(r, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(r, R.id.et_psw, "123456");
        tap(r, R.id.tv_registe);
        // The password format is checked before the wrong code is ever sent.
        assertEquals("请输入6-20位数字与字母组合", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_psw, "abc123");
        // Tapping ic_check leaves the agreement unaccepted and tapping ic_check_no accepts it, as
        // the next two toasts show.
        tap(r, R.id.ic_check);
        tap(r, R.id.tv_registe);
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        tap(r, R.id.ic_check_no);
        tap(r, R.id.tv_registe);
        // Only the server finds the wrong code, so the toast is polled.
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
        // The spinner goes away, so the code can be typed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The refused attempt creates no user for the phone.
        assertTrue(server.rows("users").stream().noneMatch(u -> phone.equals(u.get("phone").getAsString())));
    }
}
