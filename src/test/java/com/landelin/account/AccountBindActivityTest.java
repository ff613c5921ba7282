/*
 * Tests of the account and security screen. They read the masked phone, tap into ModifyPswActivity
 * or ModifyPhoneActivity, and build that screen from the intent just started. Input uses
 * RegisteActivityTest's type, tap and code helpers. Each change is checked in three places: the
 * refusal toasts in order, the user's row on the server, and the AppManger session. Each change is
 * then used again: the new password logs in on a fresh login screen, and the new phone drives a
 * silent login that renews the token.
 */
package com.landelin.account;

import android.widget.TextView;

import com.landelin.Activity.AccountBindActivity;
import com.landelin.Activity.ApproveActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.ModifyPhoneActivity;
import com.landelin.Activity.ModifyPswActivity;
import com.landelin.AppTestBase;
import com.landelin.R;
import com.landelin.controller.AppManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.landelin.account.LoginActivityTest.started;
import static com.landelin.account.RegisteActivityTest.code;
import static com.landelin.account.RegisteActivityTest.tap;
import static com.landelin.account.RegisteActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 设置 → 账号与安全: change password (ModifyPsw) and bound phone (ModifyPhone). */
public class AccountBindActivityTest extends AppTestBase {

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        login("13906000002", HomeActivity.class);
        AccountBindActivity account = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        // The number is masked to its first three and last four digits, so 13906000002 shows as
        // 139****0002.
        assertEquals("139****0002", ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
        tap(account, R.id.rl_psw);
        ModifyPswActivity m = Robolectric.buildActivity(ModifyPswActivity.class, started(account, ModifyPswActivity.class)).setup().get();
        // "123456" is digits only and fails the format rule. "chg789" mixes letters and digits and
        // passes it.
        type(m, R.id.et_psw, "123456");
        tap(m, R.id.tv_done);
        assertEquals("请输入6-20位数字与字母组合", ShadowToast.getTextOfLatestToast());
        type(m, R.id.et_psw, "chg789");
        // The two entries are compared only after the format check passes, so the mismatch toast
        // comes second.
        type(m, R.id.et_psw2, "chg788");
        tap(m, R.id.tv_done);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(m, R.id.et_psw2, "chg789");
        tap(m, R.id.tv_done);
        idleUntil(m::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password must reach both the server row and the stored session.
        assertEquals("chg789", user("u602").get("password").getAsString());
        assertEquals("chg789", AppManger.getInstance().getPassword());
        assertEquals("13906000002", AppManger.getInstance().getUsername());

        com.landelin.Activity.LoginActivity login = Robolectric.buildActivity(com.landelin.Activity.LoginActivity.class).setup().get();
        type(login, R.id.et_account, "13906000002");
        type(login, R.id.et_psw, "chg789");
        tap(login, R.id.tv_login);
        idleUntil(login::isFinishing);
        started(login, HomeActivity.class);
    }

    @Test
    public void changeBoundPhone() throws Exception {
        HomeActivity home = login("13906000003", HomeActivity.class);
        // The controller is kept so the same account screen can be paused and resumed after the
        // phone changes.
        ActivityController<AccountBindActivity> c = Robolectric.buildActivity(AccountBindActivity.class).setup();
        tap(c.get(), R.id.rl_account);
        ModifyPhoneActivity m = Robolectric.buildActivity(ModifyPhoneActivity.class, started(c.get(), ModifyPhoneActivity.class)).setup().get();
        assertEquals("139****0003", ((TextView) m.findViewById(R.id.tv_phone)).getText().toString());
        type(m, R.id.et_account, "13906000003");
        tap(m, R.id.tv_code);
        // This toast is read without waiting, so requesting a code for the current number is
        // refused before any request is sent.
        assertEquals("输入的号码为当前手机号", ShadowToast.getTextOfLatestToast());
        type(m, R.id.et_account, "13800000001");
        tap(m, R.id.tv_code);
        // A number that belongs to another user is refused only after a reply, so the test polls.
        idleUntil(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        String phone = "13906000093";
        type(m, R.id.et_account, phone);
        tap(m, R.id.tv_sure);
        // Confirming with no code typed is refused at once.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // smsType "3" is the code type for a phone change.
        String code = code(m, phone, "3");
        // A wrong code is picked so that it always differs from the real one: if the sent code is
        // 000000, 111111 is typed, otherwise 000000.
        type(m, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(m, R.id.tv_sure);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());
        type(m, R.id.et_code, code);
        tap(m, R.id.tv_sure);
        idleUntil(m::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, user("u603").get("phone").getAsString());
        assertEquals(phone, AppManger.getInstance().getUserInfo().getPhone());
        // The masked phone is expected to update after a pause and resume of the same screen, with
        // no new screen built.
        c.pause().resume();
        assertEquals("139****0093", ((TextView) c.get().findViewById(R.id.tv_phone)).getText().toString());

        // 我的 logs in again silently with the new phone and renews the session.
        String token = AppManger.getInstance().getToken();
        mine(home);
        idleUntil(() -> !token.equals(AppManger.getInstance().getToken()));
    }

    @Test
    public void approveScreenOpensPhoneChange() {
        // ApproveActivity is built with no login.
        ApproveActivity a = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        tap(a, R.id.tv_author);
        started(a, ModifyPhoneActivity.class);
    }
}
