// Stand-in backend: the endpoints of accounts and settings (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

/** Password, phone and WeChat binding of the users table. */
final class AccountApi {

    private final StubServer s;

    AccountApi(StubServer s) {
        this.s = s;
        s.on("/sys/user/changAppPassword", this::resetPassword);
        s.on("/sys/user/noCodeUpdatePass", this::changePassword);
        s.on("/sys/user/changAppPhone", this::changePhone);
        s.on("/sys/user/chatRegisterApp", this::bindWeixin);
    }

    /** RESET_PSW: {username, code (smsType 2), newpassword}, no login. */
    private JsonObject resetPassword(Req q) {
        String phone = q.get("username"), pwd = q.get("newpassword");
        JsonObject u = s.find("users", "username", phone);
        if (u == null) u = s.find("users", "phone", phone);
        if (u == null) return fail(500, "该手机号未注册");
        if (pwd == null) return fail(500, "请输入新密码");
        if (!s.useCode(s(u, "phone"), "2", q.get("code"))) return fail(500, "验证码错误");
        u.addProperty("password", pwd);
        return env(200, "密码重置成功", null);
    }

    /** RESET_PSW_2: {newPassWord} for the token's user. */
    private JsonObject changePassword(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        if (q.get("newPassWord") == null) return fail(500, "请输入新密码");
        q.user.addProperty("password", q.get("newPassWord"));
        return env(200, "密码修改成功", null);
    }

    /** MODIFY_PHONE: {username = the new phone, code (smsType 3)}; the phone is also the login name. */
    private JsonObject changePhone(Req q) {
        String phone = q.get("username");
        if (q.user == null) return fail(500, "请先登录");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(500, "请输入正确的手机号");
        if (s.find("users", "phone", phone) != null || s.find("users", "username", phone) != null) return fail(500, "该手机号已被使用");
        if (!s.useCode(phone, "3", q.get("code"))) return fail(500, "验证码错误");
        q.user.addProperty("phone", phone);
        q.user.addProperty("username", phone);
        return env(200, "手机号修改成功", null);
    }

    /**
     * BIND_WX: {captcha (smsType 5), phone, weixinid, registeType, password (new phone only)}. A new
     * phone becomes a user; the WeChat id is then that user's, so LOGIN {weixinid} finds it. A
     * refusal uses 400: the screen closes on 200 and 500.
     */
    private JsonObject bindWeixin(Req q) {
        String phone = q.get("phone"), wx = q.get("weixinid");
        if (wx == null) return fail(400, "微信授权信息错误");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
        JsonObject u = s.find("users", "phone", phone);
        if (u == null && q.get("password") == null) return fail(400, "请输入密码");
        if (!s.useCode(phone, "5", q.get("captcha"))) return fail(400, "验证码错误");
        if (u == null) u = s.newUser(phone, phone, q.get("password"), q.get("registeType"));
        for (JsonObject o : s.rows("users")) if (wx.equals(s(o, "weixinid"))) o.remove("weixinid");
        u.addProperty("weixinid", wx);
        return env(200, "绑定成功", null);
    }

}
