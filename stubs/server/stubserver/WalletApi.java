// Stand-in backend: the endpoints of the wallet (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * Balance ledger, withdrawals, real-name verification and bank card. A user's balance is the sum
 * of their `ledger` rows {id, userId, money, type, remark, createTime}; the verification details
 * sit on the user row (idNumber, realName, picture URLs), the bound card in `bankCards`
 * {id, userId, bankCardNumber, openingBank, openingAddress, phone}.
 */
final class WalletApi {

    private final StubServer s;

    WalletApi(StubServer s) {
        this.s = s;
        s.on("/sys/user/getBalance", this::balance);
        s.on("/sys/user/getBalanceLog", this::balanceLog);
        s.on("/weChatReflect/weChatReflect/reflect", q -> withdraw(q, "微信", q.get("openId") == null ? "微信授权失败" : null));
        s.on("/alipay/alipay/reflect", q -> withdraw(q, "支付宝",
                q.get("name") == null ? "姓名不能为空" : q.get("payeeAccount") == null ? "支付宝账号不能为空" : null));
        s.on("/cmb/cmb/reflect", q -> withdraw(q, "银行卡", q.user != null && card(q.user) == null ? "请先绑定银行卡" : null));
        s.on("/sys/user/getRealNameAuthenticationInfo", this::authInfo);
        s.on("/sys/user/realNameAuthentication", this::authCommit);
        s.on("/sys/user/bingDingBank", this::bindCard);
    }

    /** The sum of the user's ledger rows. */
    private BigDecimal sum(JsonObject u) {
        BigDecimal b = BigDecimal.ZERO;
        for (JsonObject r : s.rows("ledger")) if (s(u, "id").equals(s(r, "userId"))) b = b.add(BigDecimal.valueOf(d(r, "money")));
        return b;
    }

    private JsonObject card(JsonObject u) {
        return s.find("bankCards", "userId", s(u, "id"));
    }

    /** BALANCE: {balance} as a numeric string with two decimals. */
    private JsonObject balance(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject r = new JsonObject();
        r.addProperty("balance", sum(q.user).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return ok(r);
    }

    /** BALANCE_LOG: the user's ledger rows, newest first, with the snake_case keys the list reads. */
    private JsonObject balanceLog(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : s.rows("ledger")) if (s(q.user, "id").equals(s(r, "userId"))) mine.add(r);
        mine.sort(Comparator.comparing((JsonObject r) -> s(r, "createTime")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject r : mine) {
            BigDecimal m = BigDecimal.valueOf(d(r, "money")).setScale(2, RoundingMode.HALF_UP);
            JsonObject o = new JsonObject();
            o.addProperty("id", s(r, "id"));
            o.addProperty("balance", (m.signum() > 0 ? "+" : "") + m.toPlainString());
            o.addProperty("create_time", s(r, "createTime"));
            o.addProperty("user_id", s(r, "userId"));
            o.addProperty("type", s(r, "type"));
            o.addProperty("remarks", s(r, "remark"));
            a.add(o);
        }
        return ok(a);
    }

    /**
     * BIND_WX_TX, BIND_zfb, BIND_AHAO: {money, smsCode, …}. The refusal the channel found (or null),
     * then a positive amount within the balance, then the code sent to the user's phone (smsType 2);
     * the withdrawal is a debit row of the ledger.
     */
    private JsonObject withdraw(Req q, String to, String refused) {
        if (q.user == null) return fail(500, "请先登录");
        if (refused != null) return fail(500, refused);
        BigDecimal money;
        try {
            money = new BigDecimal(q.get("money"));
        } catch (Exception e) {
            return fail(500, "请输入正确的提现金额");
        }
        if (money.signum() <= 0 || money.scale() > 2) return fail(500, "请输入正确的提现金额");
        if (money.compareTo(sum(q.user)) > 0) return fail(500, "余额不足");
        if (!s.useCode(s(q.user, "phone"), "2", q.get("smsCode"))) return fail(500, "验证码错误");
        JsonObject r = new JsonObject();
        r.addProperty("id", newId());
        r.addProperty("userId", s(q.user, "id"));
        r.addProperty("money", money.negate());
        r.addProperty("type", "提现");
        String no = s(card(q.user), "bankCardNumber");
        r.addProperty("remark", "提现到" + to + ("银行卡".equals(to) ? "（" + s(card(q.user), "openingBank") + " 尾号" + no.substring(Math.max(0, no.length() - 4)) + "）"
                : "支付宝".equals(to) ? "（" + q.get("payeeAccount") + "）" : ""));
        r.addProperty("createTime", now());
        s.rows("ledger").add(r);
        return env(200, "提现成功", null);
    }

    /** AUTHEN_INFO: the stored verification and card, empty strings where nothing is stored. */
    private JsonObject authInfo(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject r = new JsonObject(), c = card(q.user);
        for (String k : new String[]{"realName", "idNumber", "idCardFrontImageUrl", "idCardBackImageUrl", "faceImageUrl"})
            r.addProperty(k, s(q.user, k));
        for (String k : new String[]{"bankCardNumber", "openingBank", "openingAddress", "phone"}) r.addProperty(k, s(c, k));
        return ok(r);
    }

    /** AUTHEN_CPMMITE: {realName, idCardNo (18), idCardPictrue "front,back", faceImageUrl}; sets idNumber. */
    private JsonObject authCommit(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        String no = q.get("idCardNo");
        List<String> pics = list(q.get("idCardPictrue") == null ? "" : q.get("idCardPictrue"));
        pics.remove("null");
        if (q.get("realName") == null) return fail(500, "姓名不能为空");
        if (no == null || !no.matches("\\d{17}[\\dXx]")) return fail(500, "身份证号码格式不正确");
        if (pics.size() != 2) return fail(500, "请上传身份证正反面照片");
        if (q.get("faceImageUrl") == null) return fail(500, "自拍照为空");
        q.user.addProperty("realName", q.get("realName"));
        q.user.addProperty("idNumber", no.toUpperCase());
        q.user.addProperty("idCardFrontImageUrl", pics.get(0));
        q.user.addProperty("idCardBackImageUrl", pics.get(1));
        q.user.addProperty("faceImageUrl", q.get("faceImageUrl"));
        return env(200, "认证成功", null);
    }

    /** AUTHEN_CARD: {bankNum, code, openingBank, openingAddress, phone}; the code is smsType 4 to that phone. */
    private JsonObject bindCard(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        for (String[] k : new String[][]{{"openingBank", "开户行不能为空"}, {"openingAddress", "开户行地址不能为空"},
                {"bankNum", "银行卡号不能为空"}, {"phone", "电话号不能为空"}})
            if (q.get(k[0]) == null) return fail(500, k[1]);
        if (!q.get("bankNum").matches("\\d{12,19}")) return fail(500, "银行卡号不正确");
        if (!s.useCode(q.get("phone"), "4", q.get("code"))) return fail(500, "验证码错误");
        JsonObject c = card(q.user);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", newId());
            c.addProperty("userId", s(q.user, "id"));
            s.rows("bankCards").add(c);
        }
        c.addProperty("bankCardNumber", q.get("bankNum"));
        c.addProperty("openingBank", q.get("openingBank"));
        c.addProperty("openingAddress", q.get("openingAddress"));
        c.addProperty("phone", q.get("phone"));
        return env(200, "绑定成功", null);
    }
}
