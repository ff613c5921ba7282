/*
 * Tests of the login screen. They cover a password login that fills the AppManger session, refused
 * inputs, and the registration prompt for an unknown phone. They also cover WeChat login, with an
 * openid supplied through a system property, for a bound id and for a new id that goes through
 * BindActivity. Two more checks are binding an existing phone and the portal button. started
 * asserts the class of the next started intent and returns that intent.
 */
package com.landelin.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.landelin.Activity.BindActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Activity.RegisteActivity;
import com.landelin.Activity.WebviewActivity;
import com.landelin.AppTestBase;
import com.landelin.R;
import com.landelin.controller.AppManger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.landelin.account.RegisteActivityTest.code;
import static com.landelin.account.RegisteActivityTest.tap;
import static com.landelin.account.RegisteActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @After
    public void noWeChat() {
        // The openid is a JVM-wide property, so leaving it set would affect later tests.
        System.clearProperty("app.wechat.openid");
    }

    static Intent started(Activity a, Class<?> c) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void passwordLoginStoresTheSession() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_psw, "abc123");
        tap(login, R.id.tv_login);
        idleUntil(login::isFinishing);
        started(login, HomeActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        AppManger m = AppManger.getInstance();
        assertEquals("u01", m.getUserInfo().getId());
        assertEquals("张伟", m.getUserInfo().getName());
        // User type "2" matches the type that new registrations are given in RegisteActivityTest.
        assertEquals("2", m.getUserType());
        assertEquals("abc123", m.getPassword());
        assertNotNull(m.getToken());
    }

    @Test
    public void refusedLogins() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "1380000000");
        tap(login, R.id.tv_login);
        // A ten-digit number fails the phone check before any request, so the toast is read at
        // once.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_psw, "abc12");
        tap(login, R.id.tv_login);
        // Five characters is below the six-character minimum.
        assertEquals("请输入6-20位数字与字母组合", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_psw, "wrong123");
        tap(login, R.id.tv_login);
        // The format is valid here, so the refusal comes from the server reply.
        idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // An unknown phone is offered registration.
        type(login, R.id.et_account, "13906000099");
        tap(login, R.id.tv_login);
        // The registration prompt is a DialogFragment added under the tag "asasa".
        idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("asasa") != null);
        DialogFragment prompt = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("asasa");
        assertEquals("您的手机号未注册", ((android.widget.TextView) prompt.getDialog().findViewById(R.id.title_name_tv)).getText().toString());
        assertEquals("去注册", ((android.widget.TextView) prompt.getDialog().findViewById(R.id.btn_ok)).getText().toString());
        prompt.getDialog().findViewById(R.id.btn_ok).performClick();
        started(login, RegisteActivity.class);
    }

    @Test
    public void weChatLoginOfABoundId() throws Exception {
        System.setProperty("app.wechat.openid", "wx_openid_u01");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.iv_wx);
        idleUntil(login::isFinishing);
        started(login, HomeActivity.class);
        assertEquals("u01", AppManger.getInstance().getUserInfo().getId());
    }

    @Test
    public void weChatLoginOfANewIdBindsANewPhone() throws Exception {
        System.setProperty("app.wechat.openid", "wx_openid_601");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.iv_wx);
        // The bind screen is started for a result. peekNextStartedActivityForResult does not
        // consume the start, so started can still read it.
        idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent bindIntent = started(login, BindActivity.class);
        assertEquals("wx_openid_601", bindIntent.getStringExtra("wxId"));

        BindActivity bind = Robolectric.buildActivity(BindActivity.class, bindIntent).setup().get();
        String phone = "13906000095";
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_code, "123456");
        tap(bind, R.id.tv_bind);
        // Typing a code before requesting one is refused.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        // smsType "5" is the code type for binding.
        String code = code(bind, phone, "5");
        // The password row appears for a phone with no account, after the code request.
        idleUntil(() -> bind.findViewById(R.id.ll_psw).getVisibility() == View.VISIBLE);
        type(bind, R.id.et_code, code);
        tap(bind, R.id.tv_bind);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_psw, "wx1234");
        tap(bind, R.id.tv_bind);
        idleUntil(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The new user row must hold the phone, the openid as weixinid, and the chosen password.
        assertTrue(server.rows("users").stream().anyMatch(u -> phone.equals(u.get("phone").getAsString())
                && "wx_openid_601".equals(u.get("weixinid").getAsString()) && "wx1234".equals(u.get("password").getAsString())));

        // The result is passed back to the login screen by hand, which then goes on to
        // HomeActivity as the bound user.
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, null);
        idleUntil(login::isFinishing);
        started(login, HomeActivity.class);
        assertEquals(phone, AppManger.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void bindingAnExistingPhoneAndAWrongCode() throws Exception {
        BindActivity bind = Robolectric.buildActivity(BindActivity.class,
                new Intent().putExtra("wxId", "wx_openid_605")).setup().get();
        String phone = "13906000005";
        type(bind, R.id.et_phone, phone);
        String code = code(bind, phone, "5");
        // Waiting for the 验证码已发送 toast keeps it from being mistaken for a later toast.
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A registered phone needs no password.
        assertEquals(View.GONE, bind.findViewById(R.id.ll_psw).getVisibility());
        type(bind, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(bind, R.id.tv_bind);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        type(bind, R.id.et_code, code);
        tap(bind, R.id.tv_bind);
        idleUntil(bind::isFinishing);
        // The phone's existing user, u605, now carries the openid.
        assertEquals("wx_openid_605", server.rows("users").stream().filter(u -> "u605".equals(u.get("id").getAsString()))
                .findFirst().get().get("weixinid").getAsString());
    }

    @Test
    public void enterprisePortal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_change);
        Intent web = started(login, WebviewActivity.class);
        assertEquals("https://portal.example/#/", web.getStringExtra("content"));
        // The extra defaults to true here, so false proves it was sent as false.
        assertFalse(web.getBooleanExtra("isShowTitle", true));
    }
}
